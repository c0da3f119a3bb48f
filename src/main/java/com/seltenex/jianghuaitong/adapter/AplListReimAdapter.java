/*
 * Binds expense-reimbursement applications to an approval list with agree and reject actions.
 * getView caches each row's child views in a ViewHolder. It then writes the avatar, the name, the
 * total amount, the expense type, the expense time and the creation time. Only state "1" shows the
 * action buttons, and other states show a status label. One shared click listener resolves the
 * tapped button's position tag to an item and passes it to the callback set by addCallback.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.IAplListReimlnfo;

import java.util.List;

public class AplListReimAdapter extends BaseAdapter {
    private Context mContext;
    private List<IAplListReimlnfo> mList;
    private IAplReimItemCallback mCallback;
    /**
     * Both buttons of every row share this listener. The view id picks agree or reject, and the
     * Integer tag written in getView indexes mList. Without a callback, nothing happens.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.item_apl_list_reim_agree){
                if(mCallback != null){
                    mCallback.onAgree(mList.get((Integer) v.getTag()));
                }
            }else if(v.getId() == R.id.item_apl_list_reim_reject){
                if(mCallback != null){
                    mCallback.onReject(mList.get((Integer) v.getTag()));
                }
            }
        }
    };


    public AplListReimAdapter(Context context, List<IAplListReimlnfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view is inflated and its children stored in a ViewHolder tag,
        // and a reused view reads that tag back.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_list_reim, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_apl_list_reim_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_apl_list_reim_name);
            holder.money = (TextView) convertView.findViewById(R.id.item_apl_list_reim_money);
            holder.type = (TextView) convertView.findViewById(R.id.item_apl_list_reim_type);
            holder.expenseTime = (TextView) convertView.findViewById(R.id.item_apl_list_reim_expensetime);
            holder.aplTime = (TextView) convertView.findViewById(R.id.item_apl_list_reim_apltime);
            holder.reject = (Button) convertView.findViewById(R.id.item_apl_list_reim_reject);
            holder.agree = (Button) convertView.findViewById(R.id.item_apl_list_reim_agree);
            holder.status = (TextView) convertView.findViewById(R.id.item_apl_list_reim_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IAplListReimlnfo item = (IAplListReimlnfo) getItem(position);
        // Underscores in the logo become slashes before the host is prepended. For example,
        // "a_b.png" loads HOST_IMAGE_URL + "a/b.png".
        if(!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            // With no logo, the avatar shows the name's last two characters, for example "abcd"
            // gives "cd". A short name shows whole, and a null name shows empty text. Glide.clear
            // first stops a pending load from a previous item from replacing the text.
            String userName = item.getUser_Name() == null ? "" : item.getUser_Name();
            Glide.clear(holder.avatar);
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(item.getUser_Name());
        // A localized prefix is joined to the raw value, so a missing amount, type or time shows
        // as "null".
        holder.money.setText(mContext.getString(R.string.reimbursement_money) + item.getTotalAmount());
        holder.type.setText(mContext.getString(R.string.reimbursement_type) + item.getType());
        holder.expenseTime.setText(mContext.getString(R.string.expense_time) + item.getExpense_Time());
        holder.aplTime.setText(item.getCreate_Time());
        // Only state "1" shows the agree and reject buttons. Other states hide them and show
        // waiting, agreed, rejected or revoked for 0, 2, 3 or 4.
        if("1".equals(item.getState())){
            holder.reject.setVisibility(View.VISIBLE);
            holder.agree.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }else{
            holder.reject.setVisibility(View.GONE);
            holder.agree.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            if("0".equals(item.getState())){
                holder.status.setText(R.string.wait_for_approval);
            }else if("2".equals(item.getState())){
                holder.status.setText(R.string.agreed);
            }else if("3".equals(item.getState())){
                holder.status.setText(R.string.rejected);
            }else if("4".equals(item.getState())){
                holder.status.setText(R.string.revoked);
            }
        }
        // The position is refreshed on every bind, since the listener relies on the tag and rows
        // are reused.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);
        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Keeps only the most recent callback.
     */
    public void addCallback(IAplReimItemCallback callback){
        mCallback = callback;
    }

    /**
     * Caches a row's child views; it is stored as the row view's tag.
     */
    class ViewHolder{
        AvatarImageView avatar;
        TextView name;
        TextView money;
        TextView type;
        TextView expenseTime;
        TextView aplTime;
        TextView status;
        Button reject;
        Button agree;
    }

    /**
     * Receives the reimbursement item whose agree or reject button was tapped.
     */
    public interface IAplReimItemCallback{
        void onAgree(IAplListReimlnfo info);
        void onReject(IAplListReimlnfo info);
    }
}

/*
 * Shows friends as selectable rows with an avatar, a name and a checkbox, and reports each check
 * change made by the user to the OnItemCheckChangeListener given at construction. getView compares
 * each row's user id against the shared SelectContactFirstAct.mOnlyMemberSelected list. Members
 * already in that list are shown checked and locked, and the rest get live listeners. Tapping
 * anywhere on an unlocked row toggles its checkbox, which in turn fires the listener, so the
 * caller is the one that updates the selection list.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class SSFriendSelectAdapter extends BaseAdapter {

    private int IMAGE_URL = 100;
    private Context mContext;
    private List<StructureBean> mList;
    /**
     * Receives the StructureBean and its new checked state whenever the checkbox of an unlocked
     * row changes.
     */
    private OnItemCheckChangeListener mListener;

    public SSFriendSelectAdapter(Context context, List<StructureBean> list, @NonNull OnItemCheckChangeListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public StructureBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder set as the tag lets recycled rows skip the
            // view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ss_friend_select,null);
            holder.aiv = (AvatarImageView) convertView.findViewById(R.id.ss_friend_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.ss_friend_username);
            holder.cb = (CheckBox) convertView.findViewById(R.id.member_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StructureBean bean = getItem(position);
        holder.name.setText(bean.getUser_Name());
        //头像： 有头像则加载，否则取username最后两位
        if (!TextUtils.isEmpty(bean.getUser_Logo())) {
            // Underscores in the logo path become slashes, e.g. "x_y.jpg" is requested as
            // HOST_IMAGE_URL + "x/y.jpg".
            String logUrl = IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/");
            Glide.with(mContext)
                    .load(logUrl)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.aiv);
        } else {
            String name = bean.getUser_Name();
            if(name.length() > 2){
                name = name.substring(name.length() - 2);
            }
            holder.aiv.setTextAndColor(name,Color.parseColor("#FF9913"));
        }
        // Listeners from the row's previous binding are cleared first. Otherwise the setChecked
        // calls below would report a change for whichever item this recycled view showed before.
        holder.cb.setOnCheckedChangeListener(null);
        convertView.setOnClickListener(null);
        StructureBean structureBean = null;
        // Linear scan by user id; the matching entry only serves as a found flag.
        for (StructureBean temp : SelectContactFirstAct.mOnlyMemberSelected) {
            if (bean.getUser_Id().equals(temp.getUser_Id())) {
                structureBean = temp;
                holder.cb.setChecked(true);
                // Already-selected members are locked: the checkbox can't be toggled, and because
                // the row click listener stays null, tapping the row does nothing.
                holder.cb.setEnabled(false);
                holder.cb.setClickable(false);
                break;
            }
        }
        if (structureBean == null) {
            holder.cb.setChecked(false);
            holder.cb.setEnabled(true);
            holder.cb.setClickable(true);
            // The position is stored on the checkbox and read back in the callback, so the
            // listener looks up the item in mList at the time of the change.
            holder.cb.setTag(position);
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //注册位置 当前位置
                    int position = (int) buttonView.getTag();
                    //调用注册接口
                    mListener.onItemCheckChanged(mList.get(position),isChecked);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling in code fires the checkbox listener above, so a tap on the row and
                    // a tap on the checkbox report the same way.
                    holder.cb.setChecked(!holder.cb.isChecked());
                }
            });
        }
        return convertView;
    }

    /**
     * Implemented by the screen that owns the selection; it is called only for rows that were not
     * already selected.
     */
    public interface OnItemCheckChangeListener {
        void onItemCheckChanged(StructureBean bean, boolean isChecked);
    }

    class ViewHolder {
        AvatarImageView aiv;
        TextView name;
        CheckBox cb;
    }
}

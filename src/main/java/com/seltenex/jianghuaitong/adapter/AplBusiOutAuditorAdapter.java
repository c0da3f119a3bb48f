/*
 * Shows one row per approver of a business-out application: a state icon, coloured state text,
 * avatar, name and time, with a connecting line under every row except the last. getView inflates
 * a row once and keeps its child views in a ViewHolder set as the row's tag. Later calls reuse
 * those views and bind them from the IAplAuditorInfo at that position.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.IAplAuditorInfo;

import java.util.List;

/**
 * Describe: 业务外出流程已审批人
 */
public class AplBusiOutAuditorAdapter extends BaseAdapter {
    private Context mContext;
    private List<IAplAuditorInfo> mList;

    public AplBusiOutAuditorAdapter(Context context, List<IAplAuditorInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here and its root layout
            // attributes are not resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_busi_out_auditor, null);
            holder.stateImg = convertView.findViewById(R.id.item_apl_busi_out_auditor_stateimg);
            holder.avatar = convertView.findViewById(R.id.item_apl_busi_out_auditor_avatar);
            holder.name = convertView.findViewById(R.id.item_apl_busi_out_auditor_name);
            holder.stateTxt = convertView.findViewById(R.id.item_apl_busi_out_auditor_statetxt);
            holder.date = convertView.findViewById(R.id.item_apl_busi_out_auditor_date);
            holder.bLine = convertView.findViewById(R.id.item_apl_busi_out_auditor_h_b_line);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The last row hides its bottom line so the chain of approvers ends there. The else branch
        // is needed because a recycled view may have had the line hidden.
        if(position == mList.size()-1){
            holder.bLine.setVisibility(View.GONE);
        }else{
            holder.bLine.setVisibility(View.VISIBLE);
        }
        IAplAuditorInfo info = (IAplAuditorInfo)getItem(position);
        // State codes arrive as strings. 0 and 1 share the orange clock, 2 is green and 3 red,
        // while 4 and 5 clear the text and 5 also removes the icon. Any other value leaves
        // whatever the recycled row showed before.
        if("0".equals(info.getState())){//0 待审批--黄色
            holder.stateImg.setImageResource(R.drawable.clock_orange_solid);
            holder.stateTxt.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.stateTxt.setText(R.string.wait_for_approval);
        }else if("1".equals(info.getState())){//1 审批中-- 黄色
            holder.stateImg.setImageResource(R.drawable.clock_orange_solid);
            holder.stateTxt.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.stateTxt.setText(R.string.approvaling);
        }else if("2".equals(info.getState())){//2 已同意--绿色
            holder.stateImg.setImageResource(R.drawable.icon_selected);
            holder.stateTxt.setTextColor(mContext.getResources().getColor(R.color.light_green));
            holder.stateTxt.setText(R.string.approval_ok);
        }else if("3".equals(info.getState())){//3 已拒绝--红色
            holder.stateImg.setImageResource(R.drawable.delete_reject);
            holder.stateTxt.setTextColor(mContext.getResources().getColor(R.color.refuse_red));
            holder.stateTxt.setText(R.string.rejected);
        }else if("4".equals(info.getState())){//4 已撤回
            holder.stateImg.setImageResource(R.drawable.my_float);
            holder.stateTxt.setText("");
        }else if("5".equals(info.getState())){
            holder.stateImg.setImageDrawable(null);
            holder.stateTxt.setText("");
        }
        if(!TextUtils.isEmpty(info.getUser_Logo())){
            // The image URL is the host prefix plus the logo value with every underscore turned
            // into a slash, e.g. "a_b.png" becomes HOST_IMAGE_URL + "a/b.png".
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL+info.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            String userName = info.getUser_Name();
            // Cancels any pending Glide load into this reused avatar, so an earlier image cannot
            // replace the text avatar set next.
            Glide.clear(holder.avatar);
            // Shows the last two characters of the name, e.g. "ABCD" gives "CD"; names of two
            // characters or fewer are shown whole.
            holder.avatar.setTextAndColor(userName.length()>2?userName.substring(userName.length()-2):userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(info.getUser_Name());
        holder.date.setText(info.getCreate_Time());
        return convertView;
    }

    /**
     * Child views are looked up once per inflated row and kept here as the row's tag.
     */
    class ViewHolder {
        ImageView stateImg;//审批状态
        AvatarImageView avatar;//头像
        TextView name;//姓名
        TextView stateTxt;//审批状态
        TextView date;//日期时间
        View bLine;//虚线
    }
}

/*
 * Binds a list of friend entries to ListView rows that show an avatar, a name and an account
 * string, and reuses inflated rows through a ViewHolder kept in each view's tag. getView masks the
 * account when the entry's IsShowAccount field is "1". When a friend has no logo, it draws the
 * last two characters of the name on the avatar instead of loading an image.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;

import java.util.List;

public class SSFriendAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<ISSFriendListEntity.SSFriend> mList;

    public SSFriendAdapter(Context context, List<ISSFriendListEntity.SSFriend> list) {
        mContext = context;
        mList = list;
        isHideMobileNumber = SPUtil.getSharedPreferenceBooleanValue("mobile_number_secret_setting");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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
    private boolean isHideMobileNumber ;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row root from XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ss_friend,null);
            holder.aiv = (AvatarImageView) convertView.findViewById(R.id.ss_friend_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.ss_friend_username);
            holder.account = (TextView) convertView.findViewById(R.id.ss_friend_account);
            // The holder travels with the recycled view, so later binds skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ISSFriendListEntity.SSFriend friend = (ISSFriendListEntity.SSFriend) getItem(position);
        holder.name.setText(friend.User_Name);
        String account = friend.Account;
        //是否隐藏手机号码
        if("1".equals(friend.IsShowAccount)){
            // Only the displayed string changes; friend.Account itself keeps its full value.
            account = CommonUtil.replaceMobileNumberWithChar(account);
        }
        holder.account.setText(account);
       //头像： 有头像则加载，否则取username最后两位
        if (!TextUtils.isEmpty(friend.User_Logo)) {
            // Every underscore in User_Logo becomes a slash before it is appended to the host,
            // e.g. "a_b.png" loads HOST_IMAGE_URL + "a/b.png". The load placeholder shows while
            // loading and default_icon shows on failure.
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + friend.User_Logo.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.aiv);
        } else {
            String name = friend.User_Name;
            // Names of two characters or fewer are drawn whole; a five-character name shows only
            // its last two.
            if(name.length() > 2){
                name = name.substring(name.length() - 2);
            }
            holder.aiv.setTextAndColor(name,Color.parseColor("#FF9913"));
        }
        return convertView;
    }

    class ViewHolder {
        AvatarImageView aiv;
        TextView name;
        TextView account;
    }
}

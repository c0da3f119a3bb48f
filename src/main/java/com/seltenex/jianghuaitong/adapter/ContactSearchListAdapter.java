/*
 * Shows contact search results as rows with a checkbox, avatar, name and phone number. Taps on the
 * row or on its checkbox toggle the box and report the position to an optional
 * OnItemClickListener. Contacts flagged isExit cannot be toggled. The element type is generic, but
 * getView casts each item to ISSFriendListEntity.SSFriend, so only such items can be shown.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.List;

public class ContactSearchListAdapter<T> extends BaseAdapter {

    /**
     * Kept by reference. setDataList swaps it and getDataList returns the same list, so the
     * adapter and its caller share one list.
     */
    private List<T> dataList;

    private OnItemClickListener mOnItemClickListener;

    public ContactSearchListAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the row root's layout
            // params without adding it to the list.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_search_listview, parent, false);
            holder.cbStatus = (CheckBox) view.findViewById(R.id.cb_status);
            holder.ivAvatar = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            holder.tvTopTag = (TextView) view.findViewById(R.id.tv_top_tag);
            holder.tvBottomTag = (TextView) view.findViewById(R.id.tv_bottom_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (dataList != null && dataList.size() > 0) {
            // Throws ClassCastException if T is anything other than SSFriend.
            final ISSFriendListEntity.SSFriend item = (ISSFriendListEntity.SSFriend) getItem(position);
            LogUtil.i("jason","ContactSearchListAdapter item_new_partner_list isCheck=" + item.isCheck);
            //用户名
            holder.tvName.setText(item.User_Name);
            //手机号码
            holder.tvMobile.setText(item.Account);
            //头像
            if (!TextUtils.isEmpty(item.User_Logo)) {
                String url = IParams.URL.HOST_IMAGE_URL + item.User_Logo.replaceAll("_", "/");
                Glide.with(parent.getContext())
                        .load(url)
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.ic_default_avatar)
                        .into(holder.ivAvatar);
            } else {
                String imageUserName = item.User_Name;
                // Without a logo, the avatar shows the last two characters of the name, or the
                // whole name if it has two or fewer. User_Name must not be null.
                holder.ivAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, Color.parseColor("#FF9913"));
            }
            final View rootView = view.findViewById(R.id.rl_root);
            final ViewHolder clickHolder = holder;
            // Contacts marked isExit show the box selected but unchecked, and this branch clears
            // any click listeners left on a recycled row.
            if (item.isExit) {
                // Setting null listeners matters because a recycled row may still hold listeners
                // bound to another contact.
                rootView.setOnClickListener(null);
                holder.cbStatus.setOnClickListener(null);
                holder.cbStatus.setSelected(true);
                holder.cbStatus.setChecked(false);
            } else {
                holder.cbStatus.setSelected(false);
                holder.cbStatus.setChecked(item.isCheck);
                // The box is set to the opposite of item.isCheck, but the item itself is not
                // changed here. The listener gets the state from before the tap, and updating
                // item.isCheck falls to its owner.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 反选
                        if (item.isCheck) {
                            clickHolder.cbStatus.setChecked(false);
                        } else {
                            clickHolder.cbStatus.setChecked(true);
                        }
                        // isExit is read again at click time, since the item's fields can change
                        // after binding.
                        if (mOnItemClickListener != null && !item.isExit) {
                            mOnItemClickListener.onItemClick(position, item.isCheck);
                        }
                    }
                });
                holder.cbStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends checkbox taps through the row's listener so both take the same
                        // toggle path.
                        rootView.performClick();
                    }
                });
            }
        }
        return view;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public CheckBox cbStatus;
        public AvatarImageView ivAvatar;
        public TextView tvName;
        public TextView tvMobile;
        public TextView tvTopTag;
        public TextView tvBottomTag;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Receives the row position and that contact's isCheck value as it was before the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,boolean isCheck);
    }

}

/*
 * Binds each chat group to a row with a nine-grid avatar and a name. getView looks up the group's
 * stored GroupMemberInfo by its group id and uses it for both the name fallback and the avatar
 * cells. The same info entry drives both views: with no entry the row shows only the group's own
 * name and a single group icon. The member-info map is read at bind time, so changes to it show up
 * the next time a row is bound.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat groups with a nine-grid avatar of member logos and the group name. Names and logos come
 * from the locally stored member info, keyed by group id; the group's own name wins when it has
 * one.
 */
public class GroupsAdapter extends BaseAdapter {

    private Context mContext;
    private List<EMGroup> mList;
    private Map<String, GroupMemberInfo> mMemberInfoMap;

    public GroupsAdapter(Context context, List<EMGroup> list, Map<String, GroupMemberInfo> memberInfoMap) {
        mContext = context;
        mList = list;
        mMemberInfoMap = memberInfoMap;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_group_list, parent, false);
            // The unchecked cast pins the grid to String items, which matches the logo strings
            // passed to setImagesData below.
            holder.avatar = (NineGridImageView<String>) convertView.findViewById(R.id.nineGridImageView);
            holder.name = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMGroup group = mList.get(position);
        // A null map is treated like a missing entry, so every row still renders, using only the
        // EMGroup's own data.
        GroupMemberInfo info = mMemberInfoMap == null ? null : mMemberInfoMap.get(group.getGroupId());

        // An unnamed group is shown under its members' names, e.g. "张三、李四".
        String name = group.getGroupName();
        if (TextUtils.isEmpty(name) && info != null) {
            name = info.getUser_Names();
        }
        // If the group has no name and no stored info, the text is set to whatever getGroupName
        // returned, possibly empty.
        holder.name.setText(name);

        // User_Logos is "logo1,logo2,..."; with no stored info a single empty cell draws the group
        // icon.
        List<String> logos = new ArrayList<>();
        if (info != null && !TextUtils.isEmpty(info.getUser_Logos())) {
            // The limit of -1 keeps trailing empty pieces, so every comma yields a cell. For
            // example, "a," gives ["a", ""], two cells, where the second draws the default avatar.
            for (String logo : info.getUser_Logos().split(",", -1)) {
                logos.add(logo);
            }
        } else {
            logos.add("");
        }
        // The cell count is captured for the image callback. The callback uses it to tell the lone
        // placeholder cell (count 1) from empty entries among several members.
        final int size = logos.size();
        // A new grid adapter is set on every bind, so a recycled row's callback uses this row's
        // count and not the previous row's.
        holder.avatar.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String logo) {
                if (TextUtils.isEmpty(logo)) {
                    // One empty cell shows the group icon. Empty cells in a larger grid show a
                    // person placeholder, e.g. "," gives two default avatars.
                    Glide.with(context).load(size > 1 ? R.drawable.ic_default_avatar : R.drawable.ease_group_icon).into(imageView);
                } else {
                    // Stored logo names use "_" where the URL has "/".
                    String url = IParams.URL.HOST_IMAGE_URL + logo.replaceAll("_", "/");
                    // A logo that fails to load falls back to the default avatar, keeping the grid
                    // full.
                    Glide.with(context).load(url).error(R.drawable.ic_default_avatar).into(imageView);
                }
            }
        });
        holder.avatar.setImagesData(logos);
        return convertView;
    }

    static class ViewHolder {
        NineGridImageView<String> avatar;
        TextView name;
    }
}

/*
 * Fills read-only rows for applications copied to the current user. Each row shows an avatar, a
 * title made from the applicant's name and the module type, a check-status string and the creation
 * time. getView recycles rows through a ViewHolder kept in the view's tag. It loads the logo
 * through Glide, or falls back to text initials on the avatar. This list has no buttons and no
 * callback.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplListCopyToMeInfo;

import java.util.List;

public class AplListCopyToMeAdapter extends BaseAdapter {
    private Context mContext;
    private List<IAplListCopyToMeInfo> mList;

    public AplListCopyToMeAdapter(Context context, List<IAplListCopyToMeInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list means an empty list, not a crash.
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
        // A new row is inflated once and its children cached in the holder. A recycled row reuses
        // the holder stored in its tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_list_copy_to_me, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_apl_list_copy_to_me_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_apl_list_copy_to_me_name);
            holder.type = (TextView) convertView.findViewById(R.id.item_apl_list_copy_to_me_state);
            holder.time = (TextView) convertView.findViewById(R.id.item_apl_list_copy_to_me_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IAplListCopyToMeInfo item = (IAplListCopyToMeInfo) getItem(position);
        // The logo path has underscores turned into slashes and is appended to the image host, so
        // "a_b.png" becomes HOST_IMAGE_URL + "a/b.png".
        if(!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            // With no logo, the avatar shows at most the last two characters of the name, so
            // "abcd" gives "cd" and null gives empty text. Clearing Glide first stops an earlier
            // load on this recycled view from replacing the text.
            String userName = item.getUserName() == null ? "" : item.getUserName();
            Glide.clear(holder.avatar);
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        // The title joins the user name, the possessive character 的 and the module type. For
        // example, "abc" and "X" give "abc的X".
        holder.name.setText(item.getUserName() + "的" + item.getModule_Type());
        // The check status is shown exactly as the item returns it, with no mapping to resources.
        holder.type.setText(item.getIsCheck());
        holder.time.setText(mContext.getString(R.string.apl_time) + item.getCreate_Time());
        return convertView;
    }

    class ViewHolder{
        AvatarImageView avatar;
        TextView name;
        TextView type;
        TextView time;
    }

}

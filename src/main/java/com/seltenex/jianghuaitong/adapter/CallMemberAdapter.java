/*
 * Each member cell shows a Glide-loaded logo, or a text avatar when there is no logo, with the
 * member's name under it. The add cell shows the add_gray drawable and hides the name. getView
 * decides which kind to draw by comparing the position with the member list size, and reuses a
 * tagged ViewHolder.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

/**
 * Grid of call members followed by one extra add cell, so the count is one more than the member
 * list, capped at 16 cells. A null list counts as just the add cell.
 */
public class CallMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<StructureBean> mList;

    public CallMemberAdapter(Context context, List<StructureBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Example: 5 members give 6 cells with the add cell at position 5, and 15 members give 16.
        // With 16 or more members all 16 cells are members, so no add cell appears.
        return mList == null ? 1 : Math.min(mList.size() + 1, 16);
    }

    @Override
    public Object getItem(int position) {
        // Reads the member list directly, so this is valid only for member positions. It fails for
        // the add cell and for a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_call_member, null);
            holder.image = v.findViewById(R.id.item_call_member_avatar);
            holder.name = (TextView) v.findViewById(R.id.item_call_member_name);
            holder.layout = v.findViewById(R.id.item_call_member_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        if (position >= 16) {
            return null;
        }

        // The add cell is the position just past the last member. With a null list, position 0 is
        // the add cell.
        if (mList == null || position == mList.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_gray));
            // INVISIBLE keeps the name's space in the layout, unlike GONE.
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            StructureBean bean = mList.get(position);
            // Makes the name visible again, since this recycled view may last have been the add
            // cell.
            holder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getUser_Logo())) {
                Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(holder.image);
            } else {
                // A member without a logo shows the last two characters of the name, e.g. "ABCD"
                // gives "CD". Shorter names are shown whole.
                String name = bean.getUser_Name().length() > 2 ? bean.getUser_Name()
                        .substring(bean.getUser_Name().length() - 2) : bean.getUser_Name();
                holder.image.setTextAndColor(name, Color.parseColor("#FF9913"));
            }
            holder.name.setText(bean.getUser_Name());
        }

        return v;
    }

    class ViewHolder {
        View layout;
        AvatarImageView image;
        TextView name;
    }

}

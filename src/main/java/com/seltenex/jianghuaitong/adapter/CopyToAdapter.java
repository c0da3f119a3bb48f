/*
 * Shows one avatar per StructureBean, reusing each row view through a ViewHolder kept in its tag.
 * The last position always shows the fixed add_gray drawable, whatever bean sits there. Every
 * other position either loads the user's logo with Glide or, when there is no logo, draws the tail
 * of the user's name on an orange background.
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

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class CopyToAdapter extends BaseAdapter {
    private Context mContext;
    private List<StructureBean> mList;

    public CopyToAdapter(Context context, List<StructureBean> itemList) {
        this.mContext = context;
        this.mList = itemList;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflation happens only for a new row; recycled rows take the holder back from the
            // tag below instead of searching the layout again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.s_copy_to_layout, null);
            holder.image = (AvatarImageView) convertView.findViewById(R.id.s_copy_to_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StructureBean bean = mList.get(position);
        // Only the final position is treated as the add button, so callers must keep an extra bean
        // at the end of the list for it.
        if (position == mList.size() - 1) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_gray));
        } else {
            if (!TextUtils.isEmpty(bean.getUser_Logo())) {
                // Underscores in the logo value become slashes before it is appended to
                // HOST_IMAGE_URL, e.g. "a_b.png" loads HOST_IMAGE_URL + "a/b.png".
                Glide.with(mContext)
                        .load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(holder.image);
            } else {
                // Names longer than two characters keep only their last two, e.g. "ABCD" shows
                // "CD"; names of two or fewer characters are shown whole.
                holder.image.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(),Color.parseColor("#FF9913"));
            }
        }
        return convertView;
    }
    class ViewHolder {
        AvatarImageView image;
    }
}

/*
 * Feeds a horizontal list of pictures, where each string is an image name that is turned into a
 * URL and loaded with Glide. updateAdapter either replaces or extends the mList inherited from
 * HListViewAdapter. getView binds one picture per row, and getLastNotesInfo reads the tail of that
 * same list.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.util.List;

public class HLvPicAdapter extends HListViewAdapter<String> {

    private int mMaxSize;

    public HLvPicAdapter(Context context) {
        super(context);
        mMaxSize = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
    }
    /**
     * A first page replaces the whole list, and a null first page empties it, because adding mList
     * to itself right after clear() adds nothing. Later pages are appended, and a null or empty
     * later page leaves both the list and the view unchanged.
     */
    public void updateAdapter(List<String> list, boolean isFirstPage) {
        if (isFirstPage) {
            mList.clear();
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        } else {
            if (list == null || list.size() == 0) {
                return;
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Returns the last picture name. On an empty list it returns null, because get(-1) throws and
     * the catch swallows the exception.
     */
    public String getLastNotesInfo() {
        String info = null;
        try {
            info = mList.get(mList.size() - 1);
        } catch (Exception e) {

        }
        return info;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_contact_detail_image, null);
            viewHolder.mViewLine = convertView.findViewById(R.id.tv_item_line);
            viewHolder.mImage = (ImageView) convertView.findViewById(R.id.civ_item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String picName = mList.get(position);
        boolean isLast = position == mList.size() - 1;
        // The separator line only shows between pictures, so it is hidden on the final row. With
        // three pictures, positions 0 and 1 show it and position 2 hides it.
        viewHolder.mViewLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Underscores in the stored name become path separators, so "a_b_c.jpg" loads
        // HOST_IMAGE_URL + "a/b/c.jpg".
        Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + picName.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(viewHolder.mImage);
        return convertView;
    }

    private class ViewHolder {
        ImageView mImage;
        View mViewLine;
    }
}

/*
 * Lists company notices, showing each one's title and creation time. The list stays empty until
 * updateAdapter supplies one. updateAdapter then holds the caller's list by reference and
 * refreshes the view. Rows are recycled through a holder stored as the view's tag.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.INotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Company notices: title and publish time. getItem returns the INotice, whose id opens the
 * detail.
 */
public class NoticeListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The initial empty list lets the adapter be attached before any data arrives.
     */
    private List<INotice> mList = new ArrayList<>();

    public NoticeListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself (the caller refills the same list), so passing it again is safe;
     * null shows no rows.
     */
    public void updateAdapter(List<INotice> list) {
        mList = list;
        notifyDataSetChanged();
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
        // The holder is built only for a freshly inflated row. A recycled row reuses the views
        // found earlier, skipping findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_list, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_notice_list_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_notice_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        INotice notice = mList.get(position);
        holder.title.setText(notice.getTitle());
        // The creation time is shown exactly as the entity returns it, with no formatting here.
        holder.time.setText(notice.getCreate_Time());
        return convertView;
    }

    static class ViewHolder {
        TextView title, time;
    }
}

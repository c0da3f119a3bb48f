/*
 * Feeds a list view with ScheduleInfo rows, recycling each row view and keeping its two text views
 * in a ViewHolder stored as the view's tag. The list is held by reference, not copied, so changes
 * to it show only after the owner calls notifyDataSetChanged.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.ScheduleInfo;

import java.util.List;

/**
 * The schedule entries of one day: the entry text and its start and end time. getItem returns the
 * ScheduleInfo for the detail and delete actions.
 */
public class ScheduleListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScheduleInfo> mList;

    public ScheduleListAdapter(Context context, List<ScheduleInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the list asks getView and getItem only for positions below
        // this count, so they never touch a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is handed in; otherwise the holder in its
        // tag is reused, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_list, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.item_schedule_list_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_schedule_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScheduleInfo info = mList.get(position);
        holder.content.setText(info.getCalendar_Text());
        // "start - end", or the start alone when the entry has no end time.
        String time = info.getStart_Time() == null ? "" : info.getStart_Time();
        // Start "09:00" with end "10:30" gives "09:00 - 10:30"; an empty end gives "09:00"; a null
        // start with that end gives " - 10:30".
        if (!TextUtils.isEmpty(info.getEnd_Time())) {
            time = time + " - " + info.getEnd_Time();
        }
        holder.time.setText(time);
        return convertView;
    }

    static class ViewHolder {
        TextView content, time;
    }
}

package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsInfo;

import java.util.List;

/**
 * List adapter for missed punches: who missed, on which day, the place on record, and whether the
 * on-duty or the off-duty punch is missing. Uses the abnormal-punch row.
 */
public class ClockStatisticsLackAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockStatisticsInfo> mList;

    public ClockStatisticsLackAdapter(Context context, List<ClockStatisticsInfo> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clock_statistics_abnormal, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_time);
            holder.location = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_location);
            holder.tv = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClockStatisticsInfo info = mList.get(position);
        holder.name.setText(info.getCreate_Name());
        // A missed punch has no punch time, so the record's date is shown instead.
        holder.time.setText(info.getCreate_Time());
        holder.location.setText(info.getPunch_Location_Address());
        // Type "1" is the on-duty punch and "2" the off-duty one; other types show only "缺卡".
        String lackType = "缺卡";
        if ("1".equals(info.getType())) {
            lackType = "上班缺卡";
        } else if ("2".equals(info.getType())) {
            lackType = "下班缺卡";
        }
        holder.tv.setText(lackType);
        return convertView;
    }

    static class ViewHolder {
        TextView
                name, //打卡人姓名
                time, //日期
                location, //地址
                tv; //缺卡类型
    }
}

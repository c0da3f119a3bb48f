/*
 * Shows attendance clock records as rows with the person's name, the clock time after a
 * start-of-work or end-of-work label, and the clock address. getView inflates a row once, caches
 * its three TextViews in a ViewHolder tag, and rebinds them for each position; a null list gives
 * zero rows. It shows no state label, and its list is fixed when the adapter is constructed.
 */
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

public class ClockStatisticsNorAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockStatisticsInfo> mList;

    public ClockStatisticsNorAdapter(Context mContext, List<ClockStatisticsInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clock_statistics_nomal, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_clock_statistics_normal_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_clock_statistics_normal_time);
            holder.location = (TextView) convertView.findViewById(R.id.item_clock_statistics_normal_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClockStatisticsInfo clockStatisticsInfo = mList.get(position);
        holder.name.setText(clockStatisticsInfo.getCreate_Name());
        // Type "1" gives the start-of-work prefix and "2" the end-of-work prefix; anything else,
        // null included, leaves the prefix empty. Example: type "1" and time "08:59" show "上班打卡时间
        // 08:59", with the label's trailing space separating the two.
        String type = "";
        if ("1".equals(clockStatisticsInfo.getType())) {
            type = "上班打卡时间 ";
        } else if ("2".equals(clockStatisticsInfo.getType())) {
            type = "下班打卡时间 ";
        }
        holder.time.setText(type + clockStatisticsInfo.getPunch_Time());
        holder.location.setText(clockStatisticsInfo.getPunch_Location_Address());
        return convertView;
    }

    class ViewHolder {
        TextView
                name, //打卡人姓名
                time, //签到时间
                location; //签到地址
    }

}

/*
 * Shows attendance clock records, each with the person's name, a labeled clock time, the address
 * and a state label for normal, late or early leave. updateAdapter swaps in a new list and calls
 * notifyDataSetChanged, so the ListView rebinds the visible rows through getView. Rows reuse their
 * inflated view through a ViewHolder tag, and a null list gives zero rows.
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

public class ClockStatisticsAbnormalAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockStatisticsInfo> mList;

    public ClockStatisticsAbnormalAdapter(Context mContext, List<ClockStatisticsInfo> mList) {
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

    /**
     * Replaces the list reference without copying it; passing null shows zero rows because
     * getCount guards against null.
     */
    public void updateAdapter(List<ClockStatisticsInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clock_statistics_abnormal, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_time);
            holder.location = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_location);
            holder.tv = (TextView) convertView.findViewById(R.id.item_clock_statistics_abnormal_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClockStatisticsInfo clockStatisticsInfo = mList.get(position);
        holder.name.setText(clockStatisticsInfo.getCreate_Name());
        // Type "1" gives the start-of-work prefix and "2" the end-of-work prefix; any other type,
        // null included, leaves the prefix empty. Example: type "2" with time "18:05" shows
        // "下班打卡时间 18:05".
        String type = "";
        if ("1".equals(clockStatisticsInfo.getType())) {
            type = "上班打卡时间 ";
        } else if ("2".equals(clockStatisticsInfo.getType())) {
            type = "下班打卡时间 ";
        }
        holder.time.setText(type + clockStatisticsInfo.getPunch_Time());
        holder.location.setText(clockStatisticsInfo.getPunch_Location_Address());
        // Punch_State "0", "1" and "2" map to normal, late and early leave; any other value sets
        // an empty string, which still clears the old label on a recycled row.
        String state = "";
        if ("0".equals(clockStatisticsInfo.getPunch_State())) {
            state = "正常";
        } else if ("1".equals(clockStatisticsInfo.getPunch_State())) {
            state = "迟到";
        } else if ("2".equals(clockStatisticsInfo.getPunch_State())){
            state = "早退";
        }
        holder.tv.setText(state);
        return convertView;
    }

    class ViewHolder {
        TextView
                name, //打卡人姓名
                time, //签到时间
                location, //签到地址
                tv; //标识字段
    }

}

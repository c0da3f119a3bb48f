/*
 * Fills a ListView with work reports: avatar, name and creation time, then up to four labeled text
 * sections. Daily_Type "1", "2" or "3" picks the day, week or month label set and report-type
 * text. getView reuses rows through a tagged ViewHolder and loads the avatar, either from the
 * image host or as a text avatar. It then dispatches to one of the three convert methods. The
 * second section is hidden for the day set and shown for the other two.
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
import com.seltenex.jianghuaitong.module.found.bean.ReportDetailInfo;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReportDetailInfo> mList;

    public ReportListAdapter(Context context, List<ReportDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_list, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_report_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_report_list_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_report_list_time);
            holder.type = (TextView) convertView.findViewById(R.id.item_report_list_type);
            holder.type1 = (TextView) convertView.findViewById(R.id.item_report_list_1st_type);
            holder.content1 = (TextView) convertView.findViewById(R.id.item_report_list_1st_content);
            holder.layout2 = convertView.findViewById(R.id.item_report_list_2st_layout);
            holder.type2 = (TextView) convertView.findViewById(R.id.item_report_list_2st_type);
            holder.content2 = (TextView) convertView.findViewById(R.id.item_report_list_2st_content);
            holder.type3 = (TextView) convertView.findViewById(R.id.item_report_list_3st_type);
            holder.content3 = (TextView) convertView.findViewById(R.id.item_report_list_3st_content);
            holder.type4 = (TextView) convertView.findViewById(R.id.item_report_list_4st_type);
            holder.content4 = (TextView) convertView.findViewById(R.id.item_report_list_4st_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportDetailInfo info = (ReportDetailInfo) getItem(position);
        if (!TextUtils.isEmpty(info.getUser_Logo())) {
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + info.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.avatar);
        } else {
            // Cancels any pending image load on the recycled view before showing the last two
            // characters of the name; a name of two characters or fewer is shown whole.
            Glide.clear(holder.avatar);
            String userName = info.getUser_Name();
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(info.getUser_Name());
        holder.date.setText(info.getCreate_Time());
        // A Daily_Type outside "1" to "3" calls no convert method. The labels, contents and
        // second-section visibility then stay as the recycled row last left them.
        if ("1".equals(info.getDaily_Type())) {
            convertDailyData(holder, info);
        } else if ("2".equals(info.getDaily_Type())) {
            convertWeeklyData(holder, info);
        } else if ("3".equals(info.getDaily_Type())) {
            convertMonthlyData(holder, info);
        }
        return convertView;
    }

    private void convertDailyData(ViewHolder holder, ReportDetailInfo info) {
        // Hiding is repeated on every day bind because the view may come from a week or month row
        // that showed this section.
        holder.layout2.setVisibility(View.GONE);
        holder.type.setText(R.string.day_report);
        holder.type1.setText("今日完成工作：");
        holder.content1.setText(info.getThis_Work());
        // In the day layout, the third section shows getNext_Work_Plan under the unfinished-work
        // label.
        holder.type3.setText("未完成工作：");
        holder.content3.setText(info.getNext_Work_Plan());
        holder.type4.setText("需协调工作：");
        holder.content4.setText(info.getNeed_Support());
    }

    private void convertWeeklyData(ViewHolder holder, ReportDetailInfo info) {
        // Made visible again because the recycled view may have come from a day row that hid it.
        holder.layout2.setVisibility(View.VISIBLE);
        holder.type.setText(R.string.week_report);
        holder.type1.setText("本周完成工作：");
        holder.content1.setText(info.getThis_Work());
        holder.type2.setText("本周工作总结：");
        holder.content2.setText(info.getThis_Work_Summary());
        holder.type3.setText("下周工作计划：");
        holder.content3.setText(info.getNext_Work_Plan());
        holder.type4.setText("需协调与帮助：");
        holder.content4.setText(info.getNeed_Support());
    }

    /**
     * Reads the same four fields as the weekly layout; only the label texts and the report-type
     * string differ.
     */
    private void convertMonthlyData(ViewHolder holder, ReportDetailInfo info) {
        holder.layout2.setVisibility(View.VISIBLE);
        holder.type.setText(R.string.month_report);
        holder.type1.setText("本月工作内容：");
        holder.content1.setText(info.getThis_Work());
        holder.type2.setText("本月工作总结：");
        holder.content2.setText(info.getThis_Work_Summary());
        holder.type3.setText("下月工作计划：");
        holder.content3.setText(info.getNext_Work_Plan());
        holder.type4.setText("需协调与帮助：");
        holder.content4.setText(info.getNeed_Support());
    }

    /**
     * Holds the labels and values type1–type4 and content1–content4 as pairs. layout2 wraps the
     * second pair so that it can be hidden as one unit.
     */
    class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        TextView date;
        TextView type;
        TextView type1;
        TextView content1;
        View layout2;
        TextView type2;
        TextView content2;
        TextView type3;
        TextView content3;
        TextView type4;
        TextView content4;
    }
}

/*
 * Lets the user pick which weekdays are working days and set a start and end work time for each,
 * then returns the picked days to the caller. init builds seven fixed entries, Monday to Sunday
 * with ids 1 to 7, all unchecked and set to 09:00–18:00. It then overlays any entries passed in
 * under "date_time_list" by matching id. initData redraws every row from mList, and each checkbox
 * or time change edits mList and redraws again. The commit button returns only the checked
 * entries, under the same key, with RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceDateSelBean;
import com.seltenex.jianghuaitong.utils.DatePickHelper;

import java.util.ArrayList;

/**
 * Description :  选择
 */

public class AttendanceDateTimeSelAct extends BaseTitleAct implements View.OnClickListener {
    private LinearLayout mContainer;
    private LayoutInflater mInflater;
    /**
     * Always holds seven entries in Monday-to-Sunday order. The row index stored in each view tag
     * is an index into this list.
     */
    private ArrayList<AttendanceDateSelBean> mList;
    @Override
    protected int setLayout() {
        return R.layout.act_attendance_datetime_sel;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.attendance_datetime);
    }

    @Override
    protected void init() {
        super.init();
        mContainer = (LinearLayout) findViewById(R.id.act_attendance_date_sel_container);
        findViewById(R.id.act_attendance_date_sel_commit).setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        mList = new ArrayList<>();
        mList.add(new AttendanceDateSelBean(false, "每周一", "09:00", "18:00", 1));
        mList.add(new AttendanceDateSelBean(false, "每周二", "09:00", "18:00", 2));
        mList.add(new AttendanceDateSelBean(false, "每周三", "09:00", "18:00", 3));
        mList.add(new AttendanceDateSelBean(false, "每周四", "09:00", "18:00", 4));
        mList.add(new AttendanceDateSelBean(false, "每周五", "09:00", "18:00", 5));
        mList.add(new AttendanceDateSelBean(false, "每周六", "09:00", "18:00", 6));
        mList.add(new AttendanceDateSelBean(false, "每周日", "09:00", "18:00", 7));
        ArrayList<AttendanceDateSelBean> list = getIntent().getParcelableArrayListExtra("date_time_list");
        // A null or empty extra keeps the defaults. Incoming entries whose id matches none of 1 to
        // 7 are ignored. If two incoming entries share an id, the later one wins because it is
        // copied last. The weekday label is overwritten from the incoming entry too.
        if (list != null && list.size() > 0) {
            for (AttendanceDateSelBean sel : list) {
                for (AttendanceDateSelBean bean : mList) {
                    if (bean.getId()==sel.getId()) {
                        bean.setChecked(sel.isChecked());
                        bean.setWeekDay(sel.getWeekDay());
                        bean.setWorkStart(sel.getWorkStart());
                        bean.setWorkEnd(sel.getWorkEnd());
                    }
                }
            }
        }

        initData();
    }

    private void initData() {
        // Rows are rebuilt from scratch on every change, so mList, not the views, is the source of
        // truth.
        mContainer.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View view = mInflater.inflate(R.layout.item_attendance_datetime_sel, null);
            CheckBox cb = (CheckBox) view.findViewById(R.id.item_attendance_timesel_cb);
            TextView weekday = (TextView) view.findViewById(R.id.item_attendance_timesel_weekday);
            View startLayout = view.findViewById(R.id.item_attendance_timesel_workstart_layout);
            TextView workStart = (TextView) view.findViewById(R.id.item_attendance_timesel_workstart);
            View endLayout = view.findViewById(R.id.item_attendance_timesel_workend_layout);
            TextView workEnd = (TextView) view.findViewById(R.id.item_attendance_timesel_workend);
            // The checked state is set before the listener is attached, so filling a row does not
            // fire onCheckedChanged and start another redraw.
            cb.setChecked(mList.get(i).isChecked());
            weekday.setText(mList.get(i).getWeekDay());
            workStart.setText(mList.get(i).getWorkStart());
            workEnd.setText(mList.get(i).getWorkEnd());
            // The index goes into the view tag because the loop counter changes and cannot be
            // captured by the anonymous listeners. Each listener reads it back from the view it
            // receives.
            cb.setTag(i);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int i = (int) buttonView.getTag();
                    mList.get(i).setChecked(isChecked);
                    // Redrawing replaces this checkbox with a new one that shows the stored state.
                    initData();
                }
            });
            startLayout.setTag(i);
            startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int i = (int) v.getTag();
                    // Only the time result is used; getDate is left empty. The chosen time string
                    // is stored as given, and the rows are redrawn to show it.
                    DatePickHelper.selectTime(AttendanceDateTimeSelAct.this, null, new DatePickHelper.CusDateCallback() {
                        @Override
                        public void getDate(String date) {

                        }
                        @Override
                        public void getTime(String time) {
                            mList.get(i).setWorkStart(time);
                            initData();
                        }
                    });
                }
            });
            endLayout.setTag(i);
            endLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int i = (int) v.getTag();
                    DatePickHelper.selectTime(AttendanceDateTimeSelAct.this, null, new DatePickHelper.CusDateCallback() {
                        @Override
                        public void getDate(String date) {

                        }
                        @Override
                        public void getTime(String time) {
                            // Same flow as the start time, but it writes the end of that day's
                            // working hours.
                            mList.get(i).setWorkEnd(time);
                            initData();
                        }
                    });
                }
            });
            mContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_attendance_date_sel_commit:
                // Filters to checked entries, keeping Monday-to-Sunday order. If none are checked,
                // an empty list is still returned with RESULT_OK.
                ArrayList<AttendanceDateSelBean> list = new ArrayList<>();
                for (AttendanceDateSelBean bean: mList) {
                    if (bean.isChecked()) {
                        list.add(bean);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("date_time_list", list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

/*
 * Shows a month calendar and, below it, the schedule entries for the selected day. Picking a date
 * in the MonthDateView stores it in curDate as a dash-separated year-month-day string and requests
 * that day's entries. onResume repeats the request for curDate, so the list is reloaded each time
 * the activity comes back to the foreground. The activity is itself the SSCallback for these list
 * requests, and each response replaces the contents of mList, which the adapter also holds.
 * Tapping an entry opens its detail screen, while a long press asks for confirmation, deletes the
 * entry on the server and then removes it from the list.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ScheduleListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.shoushou.bean.ScheduleInfo;
import com.seltenex.jianghuaitong.module.shoushou.bean.ScheduleListEntity;
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.calender.MonthDateView;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleShowActivity extends BaseTitleAct implements SSCallback<ScheduleListEntity>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_today;
    private MonthDateView monthDateView;

    /**
     * The same list instance is given to the adapter in init and is only changed in place (clear,
     * addAll, remove), so notifyDataSetChanged picks up every change.
     */
    private List<ScheduleInfo> mList;
    private ScheduleListAdapter mAdapter;
    /**
     * Holds the selected day. It starts as the value from DateHelper, is replaced on each calendar
     * click, and is used both for list requests and for the prefilled time of a new entry.
     */
    private String curDate;
    /**
     * Progress dialog shown only while a delete request runs; both delete callbacks dismiss it if
     * it is still showing.
     */
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_schedule_show;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("日程");
        // The right title-bar button gets an add icon and leads to onTitleBarClickRight.
        right.setVisibility(View.VISIBLE);
        TextViewDrawableUtil.setDrawable(right, R.drawable.contact_add, 0, 0, 60, 60, 20, TextViewDrawableUtil.LEFT);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // The prefilled time is the selected day, a space, then the current time from DateHelper,
        // so a new entry defaults to the day being viewed.
        String time = curDate + " " + DateHelper.getCurrentTime();
        // The add screen is reached through an implicit action string, so the target activity must
        // declare this action.
        startActivity(new Intent("android.intent.xiangyu_action_add_new_schedule")
                .putExtra("EXTRA_SCHEDULE_TIME", time));
    }

    @Override
    protected void init() {
        super.init();
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        mListView = (ListView) findViewById(R.id.act_schedule_show_listview);
        mList = new ArrayList<>();
        mAdapter = new ScheduleListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        tv_date = (TextView) findViewById(R.id.date_text);
        tv_week = (TextView) findViewById(R.id.week_text);
        tv_today = (TextView) findViewById(R.id.tv_today);
        // The month view is given the date and week text views so it can update them itself.
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // The month is incremented by one before padding, so the view's month value is
                // treated as zero-based. For example, month 2 and day 5 give "-03-05" after the
                // year.
                curDate = monthDateView.getmSelYear() + "-" + addZeroToSingle(monthDateView.getmSelMonth() + 1) + "-" + addZeroToSingle(monthDateView.getmSelDay());
                SSManager.getInstance().GetCalendarSingle(curDate, ScheduleShowActivity.this);
            }
        });
        setOnlistener();
        // Until the user taps a day, curDate is the value from DateHelper, and onResume requests
        // that date.
        curDate = DateHelper.getDashSplitDate();
    }

    /**
     * Left-pads a number to two characters. For example, 7 gives "07" and 12 stays "12". Strings
     * already two or more characters long are returned unchanged.
     */
    public static String addZeroToSingle(int date) {
        String targetStr = String.valueOf(date);
        if (targetStr.length() < 2) {
            targetStr = "0" + targetStr;
        }
        return targetStr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init sends no request of its own, so the first load and every reload after returning
        // from the add or detail screens happen here.
        SSManager.getInstance().GetCalendarSingle(curDate, this);
    }

    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow and today buttons only call the month view. Any change of selection or
                // new request depends on that view and its DateClick.
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.setTodayToView();
            }
        });
    }

    @Override
    public void onResponseSuccess(ScheduleListEntity response) {
        // The list is cleared first, so a day whose result is null shows an empty list instead of
        // the previous day's entries.
        mList.clear();
        if (response.getResult() != null) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // On failure the current list is left as is, and the code and message are shown in a
        // dialog.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry is passed as a Parcelable to the detail screen, which is started
        // through an implicit action.
        final ScheduleInfo info = (ScheduleInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent("android.intent.xiangyu_action_schedule_detail");
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_SCHEDULE_INFO", info);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ScheduleInfo info = (ScheduleInfo) parent.getItemAtPosition(position);
        // The dialog title is the delete label followed by the entry text.
        ExtAlertDialog.showSureDlg(this, getString(R.string.delete) + ":" + info.getCalendar_Text(),
                getString(R.string.delete_confirm), null, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Only a result of BTN_SURE deletes the entry; any other result just closes the
                        // dialog.
                        if (result == ExtAlertDialog.BTN_SURE) {
                            mRequestDlg.show();
                            SSManager.getInstance().calendarDelete(info.getCalendar_Id(), new SSCallback<BaseEntity>() {
                                @Override
                                public void onResponseSuccess(BaseEntity baseEntity) {
                                    if (null != mRequestDlg && mRequestDlg.isShowing()) {
                                        mRequestDlg.dismiss();
                                    }
                                    // The entry is removed locally only after the server confirms
                                    // the delete. On failure the list is unchanged and the error
                                    // dialog is shown instead.
                                    mList.remove(info);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onResponseFailure(BaseEntity entity) {
                                    if (null != mRequestDlg && mRequestDlg.isShowing()) {
                                        mRequestDlg.dismiss();
                                    }
                                    ExtAlertDialog.showDialog(ScheduleShowActivity.this, entity.getCode() + "", entity.getMessage());
                                }
                            });
                        }
                    }
                });
        // Returning true consumes the long press, so the normal item click does not also open the
        // detail screen.
        return true;
    }
}

/*
 * Shows the schedule entries for one selected day and lets the user move between days on a month
 * calendar. The selected day is kept in curDate as a year-month-day string joined by dashes. init
 * sets it from DateHelper.getDashSplitDate(), a calendar date tap rebuilds it, and every onResume
 * fetches it again, so coming back from the add or detail screens reloads the list. Fetch results
 * arrive through this activity's FoundCallback methods, which refill the shared mList behind the
 * adapter. Tapping an entry opens its detail screen, and a long press asks for confirmation,
 * deletes the entry on the server, then removes it locally.
 */
package com.seltenex.jianghuaitong.activity.found;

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
import com.seltenex.jianghuaitong.module.found.bean.ScheduleInfo;
import com.seltenex.jianghuaitong.module.found.bean.ScheduleListEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.calender.MonthDateView;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程表显示+日期切换
 *
 */
public class ScheduleShowActivity extends BaseTitleAct implements FoundCallback<ScheduleListEntity>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The single list instance given to the adapter; responses clear and refill it in place, so
     * the adapter always reads the current day's entries without being rebuilt.
     */
    private List<ScheduleInfo> mList;
    private ListView mListView;
    /**
     * Request progress dialog, created once in init and shown only while a delete request is
     * pending.
     */
    private Dialog mRequestDlg;
    private ScheduleListAdapter mAdapter;

    private ImageView iv_left;//上一个月
    private ImageView iv_right;//下一个月
    private MonthDateView monthDateView;
    private TextView tv_date;
    private TextView tv_week;//周
    private TextView tv_today;//今天
    //当前日期
    private String curDate;

    @Override
    protected int setLayout() {
        return R.layout.activity_schedule_show;
    }

    @Override
    protected void onChangedTitleBar(TextView leftTv, TextView centerTv, TextView rightTv) {
        super.onChangedTitleBar(leftTv, centerTv, rightTv);
        centerTv.setText("日程");
        rightTv.setVisibility(View.VISIBLE);
        TextViewDrawableUtil.setDrawable(rightTv, R.drawable.contact_add, 0, 0, 60, 60, 20, TextViewDrawableUtil.LEFT);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The add screen gets the selected day plus the current time of day, separated by a space,
        // so a new entry defaults to the day being viewed rather than to the current date.
        String dateTime = curDate + " " + DateHelper.getCurrentTime();
        // The screen is started by an implicit action string, and the extra key must match what
        // the receiving screen reads.
        startActivity(new Intent("android.intent.xiangyu_action_add_new_schedule").putExtra("EXTRA_SCHEDULE_TIME", dateTime));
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

        // The calendar view is given the date and week text views and keeps them updated itself.
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // One is added to the calendar's month value before padding, and both month and
                // day are padded to two digits: a month value of 8 and day 5 become "09" and "05".
                curDate = monthDateView.getmSelYear() + "-" + addZeroToSingle(monthDateView.getmSelMonth() + 1) + "-" + addZeroToSingle(monthDateView.getmSelDay());
                FoundManager.getInstance().GetCalendarSingle(curDate, ScheduleShowActivity.this);
            }
        });
        setOnlistener();
        // Starting day before any calendar tap; curDate changes only here and in the date click
        // callback.
        curDate = DateHelper.getDashSplitDate();
    }

    //给时间补零
    public static String addZeroToSingle(int date) {
        // Pads a one-character number with a leading zero: 7 gives "07", 12 stays "12", and -5 is
        // already two characters so it is returned unchanged.
        String s = String.valueOf(date);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the selected day on every resume, so entries added or edited on other screens
        // appear without a manual refresh.
        FoundManager.getInstance().GetCalendarSingle(curDate, this);
    }

    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Month paging and the today button are handled entirely inside MonthDateView; the
                // list only reloads when its date click callback fires.
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                monthDateView.setTodayToView();
            }
        });
    }

    @Override
    public void onResponseSuccess(ScheduleListEntity response) {
        // The list is cleared before the null check, so a response without a result empties the
        // list instead of leaving the previous day's entries visible.
        mList.clear();
        if (response.getResult() != null) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // The numeric code is turned into a string by concatenation and shown as the dialog title,
        // with the message as its body.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast directly, so every row must hold a ScheduleInfo.
        ScheduleInfo info = (ScheduleInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent("android.intent.xiangyu_action_schedule_detail");
        Bundle bundle = new Bundle();
        // The entry is passed to the detail screen as a Parcelable under the key that screen
        // reads.
        bundle.putParcelable("EXTRA_SCHEDULE_INFO", info);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ScheduleInfo info = (ScheduleInfo) parent.getItemAtPosition(position);
        // The prompt joins the delete label and the entry's text, so the user sees which entry
        // will be removed.
        ExtAlertDialog.showSureDlg(this, getString(R.string.delete) + ":" + info.getCalendar_Text(), getString(R.string.delete_confirm),
                null, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int data) {
                        // Only a dialog result of BTN_SURE starts the delete. Any other value does
                        // nothing.
                        switch (data) {
                            case ExtAlertDialog.BTN_SURE:
                                // The progress dialog is shown before the request, and both
                                // callbacks below dismiss it if it is still showing.
                                mRequestDlg.show();
                                FoundManager.getInstance().calendarDelete(info.getCalendar_Id(), new FoundCallback<BaseEntity>() {
                                    @Override
                                    public void onResponseSuccess(BaseEntity baseEntity) {
                                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                                            mRequestDlg.dismiss();
                                        }
                                        // Removes the same entry object from the shared list and
                                        // redraws, without fetching the day again.
                                        mList.remove(info);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onResponseFailure(BaseEntity entity) {
                                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                                            mRequestDlg.dismiss();
                                        }
                                        ExtAlertDialog.showDialog(ScheduleShowActivity.this, entity.getCode() + "", entity.getMessage());
                                    }
                                });
                                break;
                        }
                    }
                });
        // Returning true consumes the long press, so the item click and its detail screen do not
        // also fire.
        return true;
    }
}

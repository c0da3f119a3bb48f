/*
 * Screen for viewing and editing an existing schedule entry that arrives as a ScheduleInfo
 * parcelable under EXTRA_SCHEDULE_INFO. initData copies the entry into the views. It translates
 * the stored type back into a display label and shows an empty or sentinel close time as 一直循环.
 * Only after that does it attach the text watchers, which reveal the right title button mTvRight
 * whenever a field changes. Times, frequency and the stop-repeat value are edited through pickers
 * and a separate screen whose result returns in onActivityResult. Submitting validates the fields,
 * turns 一直循环 or an empty value back into the sentinel close time, and calls
 * FoundManager.calendarUpdate with the entry's id.
 */
package com.seltenex.jianghuaitong.activity.found;

import com.seltenex.jianghuaitong.IntentAction;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.ScheduleInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateTimePickDialogUtil;
import com.seltenex.jianghuaitong.utils.JSDialogUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ScheduleDetailActivity extends BaseTitleAct implements View.OnClickListener, TextWatcher, FoundCallback<BaseEntity> {
    private final int REQUEST_LOOP = 1;//修改循环标志

    /**
     * Entry being edited; its Calendar_Id identifies it in the update request.
     */
    private ScheduleInfo mCalendarInfo;
    private TextView mTvCreator;
    private EditText mEtContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvIsLoop;
    private View mStopLoop;
    private TextView mTvStopLoop;
    private EditText mEtRemark;
    private Dialog mRequestDlg;
    /**
     * Display labels, parallel by index to loopUpload; initData maps one way and getType maps the
     * other.
     */
    private String[] loopItem;
    private String[] loopUpload;

    @Override
    protected int setLayout() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.schedule_detail);
        right.setText(R.string.finish);
    }

    @Override
    protected void init() {
        super.init();
        mTvCreator = (TextView) findViewById(R.id.act_schedule_detail_creator);
        mEtContent = (EditText) findViewById(R.id.act_schedule_detail_content);
        mTvStartTime = (TextView) findViewById(R.id.act_edit_schedule_starttime);
        mTvEndTime = (TextView) findViewById(R.id.act_edit_schedule_endtime);
        mTvIsLoop = (TextView) findViewById(R.id.act_edit_schedule_loop);
        mStopLoop = findViewById(R.id.act_edit_schedult_stop_loop_layout);
        mTvStopLoop = (TextView) findViewById(R.id.act_edit_schedult_stop_loop);
        mEtRemark = (EditText) findViewById(R.id.act_edit_schedult_remark);
        findViewById(R.id.act_edit_schedule_starttime_layout).setOnClickListener(this);
        findViewById(R.id.act_edit_schedule_endtime_layout).setOnClickListener(this);
        findViewById(R.id.act_edit_schedule_loop_layout).setOnClickListener(this);
        mStopLoop.setOnClickListener(this);
        // The row stays disabled until initData or the frequency picker finds a repeating type.
        mStopLoop.setClickable(false);
        loopItem = new String[]{"永不", "每天", "每周", "每月"};
        loopUpload = new String[]{"Never", "Day", "Week ", "Moon"};
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        initData();
    }

    private void initData() {
        // The launching intent must carry this extra, because the fields below are read from it
        // with no null check.
        mCalendarInfo = (ScheduleInfo) getIntent().getParcelableExtra("EXTRA_SCHEDULE_INFO");
        mTvCreator.setText("该日程于" + mCalendarInfo.getCreate_Time() + "由" + mCalendarInfo.getCreate_Name() + "创建");
        mEtContent.setText(mCalendarInfo.getCalendar_Text());
        mTvStartTime.setText(mCalendarInfo.getStart_Time());
        mTvEndTime.setText(mCalendarInfo.getEnd_Time());
        // Reverse lookup from the stored type to its label by exact string match. Index 0 keeps
        // the stop-repeat row disabled. When nothing matches, mTvIsLoop keeps its layout text and
        // the row also stays disabled.
        for (int i = 0; i < loopUpload.length; i++) {
            if (loopUpload[i].equals(mCalendarInfo.getType())) {
                mTvIsLoop.setText(loopItem[i]);
                if (i != 0)
                    mStopLoop.setClickable(true);
                break;
            }
        }
        String closeTime = mCalendarInfo.getClose_Time();
        // An empty close time and the sentinel value both mean the repeat never ends;
        // onTitleBarClickRight maps 一直循环 back to the sentinel.
        if (TextUtils.isEmpty(closeTime) || "1970-01-01 00:00".equals(closeTime)) {
            mTvStopLoop.setText("一直循环");
        } else
            mTvStopLoop.setText(closeTime);
        mEtRemark.setText(mCalendarInfo.getNote());
        // Watchers are attached only after every field is filled, so filling them does not count
        // as an edit and does not reveal the title button.
        mTvStartTime.addTextChangedListener(this);
        mTvEndTime.addTextChangedListener(this);
        mEtContent.addTextChangedListener(this);
        mEtRemark.addTextChangedListener(this);
        mTvStopLoop.addTextChangedListener(this);
        mTvIsLoop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going back to the first label clears the stop-repeat value; that setText also
                // fires the activity's own watcher on mTvStopLoop.
                if (loopItem[0].equals(s.toString())) {
                    mTvStopLoop.setText("");
                    mStopLoop.setClickable(false);
                }
                // Any frequency change, including one back to the first label, reveals the right
                // title button.
                mTvRight.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_edit_schedule_endtime_layout:
                choseEndTime();
                break;
            case R.id.act_edit_schedule_loop_layout:
                String loopType = mTvIsLoop.getText().toString().trim();
                int position = 0;
                // The picker opens on the current label; it opens at 0 when nothing matches, and
                // the last match wins because the loop does not break.
                for (int i = 0; i < loopItem.length; i++) {
                    if (loopItem[i].equals(loopType))
                        position = i;
                }
                JSDialogUtils.StringPikerDialog(this, loopItem, position, new JSDialogUtils.JSDlgCallback() {
                    @Override
                    public void onScrollFinished(String itemStr) {
                        mTvIsLoop.setText(itemStr);
                        // Only a repeating choice enables the stop-repeat row.
                        if (!TextUtils.equals(loopItem[0], itemStr)) {
                            mStopLoop.setClickable(true);
                        } else {
                            mStopLoop.setClickable(false);
                        }
                    }
                });
                break;
            case R.id.act_edit_schedule_starttime_layout:
                choseStartTime();
                break;
            case R.id.act_edit_schedult_stop_loop_layout:
                // The stop-repeat screen is given the end time as its reference, so an end time
                // must exist first.
                String endTime = mTvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(endTime)) {
                    ExtAlertDialog.showDialog(this, null, "请先选择日程结束时间");
                    return;
                }
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_STOP_LOOP)
                        .putExtra("EXTRA_SCHEDULE_TIME", endTime), REQUEST_LOOP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOOP && resultCode == RESULT_OK) {
            mTvStopLoop.setText(data == null ? null : data.getStringExtra("EXTRA_RESULT"));
            // A returned stop-repeat value counts as an edit even if the text did not change.
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    private void choseStartTime() {
        new DateTimePickDialogUtil(this, mTvStartTime.getText().toString()).showDateTimePicKDialog(
                new DateTimePickDialogUtil.DateTimePickResultListener( ) {
                    @Override
                    public void onDown(String date) {
                        // Choosing a start time also overwrites the end time with the same value,
                        // keeping the end from falling before the new start.
                        mTvStartTime.setText(date);
                        mTvEndTime.setText(date);
                    }

                    // Cancelling leaves both times as they were.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void choseEndTime() {
        final String startTime = mTvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            ExtAlertDialog.showDialog(this, null, "还没有选择开始日期");
            return;
        }
        new DateTimePickDialogUtil(this, startTime).showDateTimePicKDialog(
                new DateTimePickDialogUtil.DateTimePickResultListener( ) {
                    @Override
                    public void onDown(String date) {
                        // Both strings must hold at least 10 characters; those leading characters
                        // are compared as the day, and a pick on another day is rejected with the
                        // end time left unchanged.
                        if (!TextUtils.equals(date.substring(0, 10), startTime.substring(0, 10))) {
                            ExtAlertDialog.showDialog(ScheduleDetailActivity.this, null, "日程开始与结束时间须在同一天内");
                            return;
                        }
                        // String comparison gives the right order only while both times share the
                        // same fixed-width format.
                        if (startTime.compareTo(date) > 0) {
                            ExtAlertDialog.showDialog(ScheduleDetailActivity.this, null, "开始时间不能大于结束时间！");
                            return;
                        }
                        mTvEndTime.setText(date);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        String content = mEtContent.getText().toString().trim();
        String starttime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String isLoop = mTvIsLoop.getText().toString().trim();
        String loop = mTvStopLoop.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // Checks run in order and return at the first failure.
        if (TextUtils.isEmpty(content)) {
            ExtAlertDialog.showDialog(this, null, "日程内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(starttime)) {
            ExtAlertDialog.showDialog(this, null, "日程开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ExtAlertDialog.showDialog(this, null, "日程结束时间不能为空");
            return;
        }
        // A missing stop-repeat value is accepted here; empty text and 一直循环 are both sent as the
        // sentinel close time that initData reads as repeating without end.
        if (TextUtils.isEmpty(loop) || "一直循环".equals(loop))
            loop = "1970-01-01 00:00";
        mRequestDlg.show();
        // The entry id from the intent tells the server which schedule to update; the request
        // dialog stays up until a response callback closes it.
        FoundManager.getInstance().calendarUpdate(remark, content, starttime, endTime, loop, getType(isLoop),
                mCalendarInfo.getCalendar_Id(), this);
    }

    /**
     * Label-to-type lookup by index; an unmatched label such as empty text is sent as
     * loopUpload[0].
     */
    private String getType(String isLoop) {
        for (int i = 0; i < loopItem.length; i++) {
            if (loopItem[i].equals(isLoop))
                return loopUpload[i];
        }
        return loopUpload[0];
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "更新日程成功");
        dlg.show();
        // new Handler() posts to the calling thread's Looper; after 1000 ms the success dialog
        // closes and the screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                ScheduleDetailActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // The numeric code becomes the dialog title through string concatenation, and the server
        // message becomes its body.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }
}

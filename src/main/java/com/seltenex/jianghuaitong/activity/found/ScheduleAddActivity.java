/*
 * Screen for creating a schedule entry. It fills the start and end time from an intent extra or
 * the current time, and lets the user pick times, a repeat frequency and a stop-repeat value. It
 * then validates the input and sends it through FoundManager.calendarAdd, with itself as the
 * callback. The loopItem labels shown to the user and the loopUpload values sent as the type are
 * parallel arrays matched by index. The stop-repeat row is clickable only while a frequency other
 * than loopItem[0] is chosen, and its value comes back from a separate screen through
 * onActivityResult.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DateTimePickDialogUtil;
import com.seltenex.jianghuaitong.utils.JSDialogUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ScheduleAddActivity extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {
    /**
     * Request code that onActivityResult uses to recognise the stop-repeat screen's result.
     */
    private final int REQUEST_LOOP = 1;

    private Dialog mRequestDlg;
    private RelativeLayout rlIsOrLoop;
    private TextView tvLoopFrequency;
    private EditText mEtContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private RelativeLayout rlStopLoop;
    private TextView mTvStopLoop;
    private EditText mEtRemark;
    /**
     * Initial start and end time, taken from the EXTRA_SCHEDULE_TIME extra or, when that is
     * missing or empty, from the current full time.
     */
    private String scheduleTime;
    /**
     * Display labels for the repeat frequency; label i corresponds to loopUpload[i], so both
     * arrays must keep the same length and order.
     */
    private String[] loopItem;
    /**
     * Values sent as the schedule type; getType translates a label into the entry at the same
     * index.
     */
    private String[] loopUpload;


    @Override
    protected int setLayout() {
        return R.layout.activity_add_new_schedule;
    }

    @Override
    protected void init() {
        super.init();
        // Views must be looked up before initData writes the default times into them.
        initView();
        initData();
    }

    private void initData() {
        scheduleTime = getIntent().getStringExtra("EXTRA_SCHEDULE_TIME");
        if (TextUtils.isEmpty(scheduleTime)) scheduleTime = DateHelper.getCurrentFullTime();
        mTvStartTime.setText(scheduleTime);
        mTvEndTime.setText(scheduleTime);
    }

    private void initView() {
        rlIsOrLoop = (RelativeLayout) findViewById(R.id.rl_is_or_loop);
        tvLoopFrequency = (TextView) findViewById(R.id.tv_loop_frequency);
        rlStopLoop = (RelativeLayout) findViewById(R.id.rl_stop_loop);
        mTvStopLoop = (TextView) findViewById(R.id.act_add_schedult_loop);
        mEtContent = (EditText) findViewById(R.id.act_add_schedule_content);
        mTvStartTime = (TextView) findViewById(R.id.act_add_schedule_starttime);
        mTvEndTime = (TextView) findViewById(R.id.act_add_schedule_endtime);
        mEtRemark = (EditText) findViewById(R.id.act_add_schedule_remark);
        loopItem = new String[]{"永不", "每天", "每周", "每月"};
        loopUpload = new String[]{"Never", "Day", "Week ", "Moon"};
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        rlIsOrLoop.setOnClickListener(this);
        rlStopLoop.setOnClickListener(this);
        // The row starts disabled; the picker callback and the frequency watcher below switch it
        // as the frequency changes.
        rlStopLoop.setClickable(false);
        findViewById(R.id.act_add_schedule_starttime_layout).setOnClickListener(this);
        findViewById(R.id.act_add_schedule_endtime_layout).setOnClickListener(this);
        tvLoopFrequency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going back to the first label drops any chosen stop-repeat value and disables
                // its row again, so a non-repeating entry carries no stop value.
                if (loopItem[0].equals(s.toString())) {
                    mTvStopLoop.setText("");
                    rlStopLoop.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        center.setText("新建日程");
        right.setText("完成");
        left.setText("返回");
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        String content = mEtContent.getText().toString().trim();
        String starttime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String isLoop = tvLoopFrequency.getText().toString().trim();
        String loop = mTvStopLoop.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // Checks run in order and return at the first failure, so one tap shows at most one alert.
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
        // A repeating frequency, meaning any text other than loopItem[0], requires a stop-repeat
        // value before submitting.
        if (!TextUtils.equals(loopItem[0], isLoop) && TextUtils.isEmpty(loop)) {
            ExtAlertDialog.showDialog(this, null, "请设置结束循环的时间");
            return;
        }
        // The dialog stays up until onResponseSuccess or onResponseFailure dismisses it.
        mRequestDlg.show();
        FoundManager.getInstance().calendarAdd(remark, content, starttime, endTime, loop, getType(isLoop), this);
    }

    /**
     * Linear scan from label to upload value, for example the label at index 2 becomes
     * loopUpload[2]; an unmatched label such as empty text falls back to loopUpload[0].
     */
    private String getType(String isLoop) {
        for (int i = 0; i < loopItem.length; i++) {
            if (loopItem[i].equals(isLoop))
                return loopUpload[i];
        }
        return loopUpload[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_is_or_loop:
                String loopType = tvLoopFrequency.getText().toString().trim();
                // The picker opens on the current label; with no match it opens at 0, and because
                // the loop does not break, the last matching index wins.
                int position = 0;
                for (int i = 0; i < loopItem.length; i++) {
                    if (loopItem[i].equals(loopType))
                        position = i;
                }
                JSDialogUtils.StringPikerDialog(this, loopItem, position, new JSDialogUtils.JSDlgCallback() {
                    @Override
                    public void onScrollFinished(String itemStr) {
                        tvLoopFrequency.setText(itemStr);
                        // Same rule as on submit: only a repeating choice enables the stop-repeat
                        // row.
                        if (!TextUtils.equals(loopItem[0], itemStr)) {
                            rlStopLoop.setClickable(true);
                        }else {
                            rlStopLoop.setClickable(false);
                        }
                    }
                });
                break;

            case R.id.act_add_schedule_endtime_layout:
                choseEndTime();
                break;
            case R.id.act_add_schedule_starttime_layout:
                choseStartTime();
                break;
            case R.id.rl_stop_loop:
                // The stop-repeat screen gets the end time as its reference time, so an end time
                // must exist first.
                String endTime = mTvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(endTime)) {
                    ExtAlertDialog.showDialog(this, null, "请先选择日程结束时间");
                    return;
                }
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_STOP_LOOP).
                        putExtra("EXTRA_SCHEDULE_TIME", endTime), REQUEST_LOOP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOOP && resultCode == RESULT_OK) {
            // A result without a data intent sets null text on the view.
            mTvStopLoop.setText(data == null ? null : data.getStringExtra("EXTRA_RESULT"));
        }
    }

    private void choseStartTime() {
        new DateTimePickDialogUtil(this, mTvStartTime.getText().toString()).showDateTimePicKDialog(
                new DateTimePickDialogUtil.DateTimePickResultListener( ) {
                    @Override
                    public void onDown(String date) {
                        // Choosing a start time also overwrites the end time with the same value,
                        // so the end is never left before a new start.
                        mTvStartTime.setText(date);
                        mTvEndTime.setText(date);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling clears the start time, which blocks choseEndTime and
                        // submission until a start is picked again.
                        mTvStartTime.setText("");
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
                        // The first 10 characters of each string are compared as the day part, so
                        // both strings must be at least that long; a pick on another day is
                        // rejected and the old end time stays.
                        if (!TextUtils.equals(date.substring(0, 10), startTime.substring(0, 10))) {
                            ExtAlertDialog.showDialog(ScheduleAddActivity.this, null, "日程开始与结束时间须在同一天内");
                            return;
                        }
                        // Plain string comparison orders the two times correctly only while both
                        // use the same fixed-width format.
                        if (startTime.compareTo(date) > 0) {
                            ExtAlertDialog.showDialog(ScheduleAddActivity.this, null, "开始时间不能大于结束时间！");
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
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "新增日程成功");
        dlg.show();
        // new Handler() posts to the calling thread's Looper; after 1000 ms the success dialog
        // closes and the screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                ScheduleAddActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // The numeric code becomes the dialog title through string concatenation.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }
}

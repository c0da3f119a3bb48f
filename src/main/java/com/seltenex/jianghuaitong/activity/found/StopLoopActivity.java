/*
 * Lets the user choose when a repeating schedule stops and returns the choice to the caller with
 * RESULT_OK under "EXTRA_RESULT". Tapping the "ever" row returns a fixed text at once. Tapping the
 * date row opens DatePickHelper with the "EXTRA_SCHEDULE_TIME" string and returns the chosen date.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.utils.DatePickHelper;

/**
 * 结束循环
 */

public class StopLoopActivity extends BaseTitleAct implements View.OnClickListener {

    private RelativeLayout rlStopLoopDate;
    /**
     * Schedule time string from the intent, passed unchanged to the date picker; it is null if the
     * extra is absent.
     */
    private String minTime;
    private TextView tvStopDate;

    @Override
    protected int setLayout() {
        return R.layout.activity_stop_loop;
    }

    @Override
    protected void init() {
        super.init();
        initView();
        setListeners();
    }

    private void setListeners() {
        rlStopLoopDate.setOnClickListener(this);
        findViewById(R.id.act_stop_loop_ever).setOnClickListener(this);
    }

    private void initView() {
        rlStopLoopDate = (RelativeLayout) findViewById(R.id.rl_stop_date);
        tvStopDate = (TextView) findViewById(R.id.tv_stop_date);
        // Read here, before any click can happen, so onClick always passes the intent's value.
        minTime = getIntent().getStringExtra("EXTRA_SCHEDULE_TIME");
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        left.setText("返回");
        center.setText("结束循环");
    }

    @Override
    public void onClick(View view) {
        // Built on every click. Only getDate returns a result and closes the screen; getTime does
        // nothing.
        DatePickHelper.CusDateCallback cusDateCallback = new DatePickHelper.CusDateCallback() {
            @Override
            public void getTime(String time) {
            }

            @Override
            public void getDate(String date) {
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_RESULT", date));
                finish();
            }
        };
        switch (view.getId()) {
            case R.id.act_stop_loop_ever:
                // The result is this fixed text rather than a date, so callers must compare
                // against the exact same string.
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_RESULT", "一直循环"));
                finish();
                break;
            case R.id.rl_stop_date:
                // The screen stays open until the picker delivers a date through getDate.
                DatePickHelper.selectDate(this, minTime, true, cusDateCallback);
                break;
        }
    }
}

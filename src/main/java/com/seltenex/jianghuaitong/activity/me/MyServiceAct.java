/*
 * Customer-service screen with two rows: one opens MyServiceDialog, and the other starts the
 * helpdesk chat screen built by IntentBuilder.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.MyServiceDialog;

/**
 * 我的客服界面
 */
public class MyServiceAct extends BaseTitleAct implements View.OnClickListener {

    @Override
    protected int setLayout() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleCenter.setText(getString(R.string.customer_service));
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.my_service).setOnClickListener(this);
        findViewById(R.id.online_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_service:
                showServiceDialog();
                break;
            case R.id.online_service:
                // Builds the chat-screen intent for the given service IM number with "在线客服" as its
                // title; the helpdesk library supplies that screen.
                Intent intent = new IntentBuilder(this)
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .setTitleName("在线客服")
                        .build();
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showServiceDialog() {
        // A new dialog is created on every tap.
        new MyServiceDialog(this).show();
    }
}

package com.seltenex.jianghuaitong.chatui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;

/**
 * The voice call screen. Calls go through an outside service that this build does not have,
 * so no call is placed: the screen shows the other side (extra "showname", else "username") and
 * whether the call is outgoing or incoming ("isComingCall"), and hanging up closes it.
 */
public class VoiceCallActivity extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        String username = getIntent().getStringExtra("username");
        String showName = getIntent().getStringExtra("showname");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        ((TextView) findViewById(R.id.tv_call_type)).setText(R.string.attach_voice_call);
        ((TextView) findViewById(R.id.tv_call_name)).setText(TextUtils.isEmpty(showName) ? username : showName);
        int state = isComingCall ? R.string.call_incoming : R.string.call_outgoing;
        ((TextView) findViewById(R.id.tv_call_state)).setText(state);
        findViewById(R.id.btn_call_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

package com.seltenex.jianghuaitong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltenex.jianghuaitong.chatui.ui.VideoCallActivity;
import com.seltenex.jianghuaitong.chatui.ui.VoiceCallActivity;

/**
 * Receives the chat SDK's incoming-call broadcast (registered by HomeTabActivity) and opens the
 * call screen for it: the caller's IM id is the extra "from", and "type" is "video" for a video
 * call (anything else is a voice call).
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            return;
        }
        Class<?> screen = "video".equals(intent.getStringExtra("type"))
                ? VideoCallActivity.class : VoiceCallActivity.class;
        context.startActivity(new Intent(context, screen)
                .putExtra("username", from)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

/*
 * Stand-in for the Tencent XG push SDK (not served; an outside service): the app's push receiver
 * base. It turns the two broadcasts below into the callbacks. Nothing arrives from outside; the
 * stand-in XGPushManager sends the registration answer, and a test may send a message, e.g.
 * new Intent(ACTION_PUSH_MESSAGE).setPackage(pkg).putExtra(EXTRA_CUSTOM_CONTENT, json).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Push receiver; declare the subclass in the manifest with both actions.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** A pass-through message: extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** A result: EXTRA_FEEDBACK names which one, EXTRA_ERROR_CODE holds 0 for success. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_FEEDBACK = "tpush.feedback";
    public static final String EXTRA_ERROR_CODE = "tpush.error_code";
    public static final String EXTRA_TOKEN = "tpush.token";
    public static final String EXTRA_ACCOUNT = "tpush.account";
    public static final String EXTRA_TAG = "tpush.tag";
    public static final String EXTRA_MSG_ID = "tpush.msg_id";
    public static final String EXTRA_TITLE = "tpush.title";
    public static final String EXTRA_CONTENT = "tpush.content";
    public static final String EXTRA_CUSTOM_CONTENT = "tpush.custom_content";
    /** Marks an activity intent as opened from a notification (see XGPushManager.onActivityStarted). */
    public static final String EXTRA_CLICKED = "tpush.clicked";

    /** Values of EXTRA_FEEDBACK. */
    public static final String FEEDBACK_REGISTER = "register";
    public static final String FEEDBACK_UNREGISTER = "unregister";
    public static final String FEEDBACK_SET_TAG = "set_tag";
    public static final String FEEDBACK_DELETE_TAG = "delete_tag";
    public static final String FEEDBACK_CLICKED = "clicked";
    public static final String FEEDBACK_SHOWED = "showed";

    public static final int SUCCESS = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent));
        } else if (ACTION_FEEDBACK.equals(action)) {
            int code = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
            String feedback = intent.getStringExtra(EXTRA_FEEDBACK);
            if (FEEDBACK_REGISTER.equals(feedback)) {
                onRegisterResult(context, code, new XGPushRegisterResult(intent));
            } else if (FEEDBACK_UNREGISTER.equals(feedback)) {
                onUnregisterResult(context, code);
            } else if (FEEDBACK_SET_TAG.equals(feedback)) {
                onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
            } else if (FEEDBACK_DELETE_TAG.equals(feedback)) {
                onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
            } else if (FEEDBACK_CLICKED.equals(feedback)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
            } else if (FEEDBACK_SHOWED.equals(feedback)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

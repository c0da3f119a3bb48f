/*
 * Stand-in for the Tencent XG push SDK (not served; an outside service): registration always
 * succeeds with a device token kept in the app's preferences, and the answer is broadcast to the
 * app's XGPushBaseReceiver. No message arrives unless a test sends one. Not a rebuild of the SDK.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration and notification-click look-up.
 */
public class XGPushManager {

    private static final String PREFS = "tpush_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";

    private XGPushManager() {
    }

    /**
     * Registers this device (bound to the account, which may be empty) and broadcasts the
     * result with the device token to the app's push receiver.
     */
    public static void registerPush(Context context, String account) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_TOKEN, token).putString(KEY_ACCOUNT, account == null ? "" : account).apply();
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    /**
     * The device token of the last registration, or null before any.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }

    /**
     * The notification that opened this activity (its intent carries EXTRA_CLICKED), or null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(XGPushBaseReceiver.EXTRA_CLICKED, false)) {
            return null;
        }
        return new XGPushClickedResult(intent);
    }
}

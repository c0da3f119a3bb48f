package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; a newer toast replaces the one still showing.
 */
public class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * Shows the text briefly; empty text shows nothing.
     */
    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

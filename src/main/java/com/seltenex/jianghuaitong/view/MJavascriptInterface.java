/*
 * Exposes two native methods to web page scripts: one closes the hosting activity, the other opens
 * a payment screen whose result returns to that activity.
 */
package com.seltenex.jianghuaitong.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * A general javascript interface is available for the front end to call the native method
 */

public class MJavascriptInterface {
    private Context mContext;

    /**
     * The context must be an Activity, because both methods cast it to one.
     */
    public MJavascriptInterface(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void finish() {
        ((Activity) mContext).finish();
    }
    @JavascriptInterface
    public void pay(String id, String price) {
        // The id and price are forwarded unchanged as string extras, and the result arrives in the
        // activity's onActivityResult under request code 10005.
        Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.carriage_pay_one");
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        ((Activity) mContext ).startActivityForResult(intent, 10005);
    }
}

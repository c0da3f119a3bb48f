/*
 * Wraps android.util.Log so that each level, with or without a Throwable, writes only while a
 * static debug flag is on. Until init(true) is called the flag is false and every call returns 0
 * without logging.
 */
package com.seltenex.jianghuaitong.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Starts false, so messages sent before init are dropped rather than held back.
     */
    private static boolean mIsDebug;

    /**
     * 必须要在尽可能早的时候初始化
     */
    public static void init(boolean isDebug) {
        mIsDebug = isDebug;
    }

    private LogUtil() {
    }

    public static int v(String tag, String msg) {
        if (!mIsDebug){
            // When disabled, the call returns 0 and writes nothing.
            return 0;
        }
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (!mIsDebug){
            return 0;
        }
        return Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if (!mIsDebug){
            return 0;
        }
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!mIsDebug){
            return 0;
        }
        return Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        if (!mIsDebug){
            return 0;
        }
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (!mIsDebug){
            return 0;
        }
        return Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if (!mIsDebug){
            return 0;
        }
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!mIsDebug){
            return 0;
        }
        return Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        if (!mIsDebug){
            return 0;
        }
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (!mIsDebug){
            return 0;
        }
        return Log.e(tag, msg, tr);
    }
}

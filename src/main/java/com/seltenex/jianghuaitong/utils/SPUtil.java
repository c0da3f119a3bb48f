package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltenex.jianghuaitong.AppContext;

/**
 * Small settings kept in the application's SharedPreferences (saved account, uid, cookies,
 * switches). Missing strings read as "" and missing switches as false.
 */
public class SPUtil {

    private static final String PREFS_NAME = "jianghuaitong_config";

    private SPUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setSharedPreferenceValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getSharedPreferenceStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getSharedPreferenceBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }
}

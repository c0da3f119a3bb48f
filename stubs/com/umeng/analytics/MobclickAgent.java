/* Stand-in for the Umeng analytics SDK (served, but its bytecode does not pass the JVM's verifier,
 * and analytics is an outside service): records the pages shown and the signed-in account
 * locally; nothing is sent. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Page and session events of the app, kept in memory.
 */
public class MobclickAgent {
    private static final List<String> sPages = new ArrayList<String>();
    private static String sProfile;

    public static synchronized void onPageStart(String page) {
        sPages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        sPages.remove(page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void onProfileSignIn(String userId) {
        sProfile = userId;
    }

    public static synchronized void onProfileSignOff() {
        sProfile = null;
    }
}

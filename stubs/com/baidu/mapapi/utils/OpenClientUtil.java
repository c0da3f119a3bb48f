/* Stand-in for the Baidu map SDK (not served; an outside app): offers the map app from the device's app store. */
package com.baidu.mapapi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers about the separate map app.
 */
public class OpenClientUtil {

    /** Package of the separate map app. */
    public static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    private OpenClientUtil() {
    }

    /**
     * Opens the app store page of the map app; does nothing where no store is installed.
     */
    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_APP_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }

    /**
     * Whether the map app is installed.
     */
    public static boolean isMapAppInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(MAP_APP_PACKAGE) != null;
    }
}

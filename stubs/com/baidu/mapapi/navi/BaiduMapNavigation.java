/*
 * Stand-in for the Baidu map SDK (not served; navigation is done by a separate map app): hands
 * the destination to the map app when it is installed, else throws as the SDK does.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.utils.OpenClientUtil;

/**
 * Starts navigation in the separate map app.
 */
public class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    /**
     * Opens the map app at the end point.
     *
     * @throws BaiduMapAppNotSupportNaviException when the map app is not installed
     */
    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        if (para == null || para.endPoint == null) {
            throw new IllegalArgumentException("navigation end point not set");
        }
        if (!OpenClientUtil.isMapAppInstalled(context)) {
            throw new BaiduMapAppNotSupportNaviException("map app not installed");
        }
        String label = para.endName != null ? "(" + Uri.encode(para.endName) + ")" : "";
        Uri uri = Uri.parse("geo:0,0?q=" + para.endPoint.latitude + "," + para.endPoint.longitude + label);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(OpenClientUtil.MAP_APP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

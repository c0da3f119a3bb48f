/*
 * Builds and starts a Volley RequestQueue backed by a disk cache and a network stack. The shorter
 * overloads pass null, which means the default cache directory and a HurlStack.
 */
package com.seltenex.jianghuaitong.utils.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class JiXinVolley {

    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context, File cacheDir, HttpStack stack) {
        if (cacheDir == null) {
            // The default directory is the app's cache directory plus the subdirectory "volley".
            cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        }

        String userAgent = "volley/0";
        // A missing package leaves the fallback "volley/0".
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            // Below GINGERBREAD no stack is created, and BasicNetwork receives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                stack = new HurlStack();
            }
        }

        Network network = new BasicNetwork(stack);
        // DiskBasedCache is used with its default size limit.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Starting the queue launches its cache and network dispatcher threads, so the returned
        // queue accepts requests immediately.
        queue.start();

        return queue;
    }


    public static RequestQueue newRequestQueue(Context context, File cacheDir) {
        return newRequestQueue(context, cacheDir, null);
    }


    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null, null);
    }
}

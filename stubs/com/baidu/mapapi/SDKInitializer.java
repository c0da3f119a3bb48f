/* Stand-in for the Baidu map SDK (not served; a renderer and outside services): keeps the application context. */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Must be called before the map search is used; the search reads its place list through this context.
 */
public class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The context given to {@link #initialize}, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}

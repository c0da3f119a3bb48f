/* Stand-in for the Mob SDK (not served; an outside service): keeps the application context for ShareSDK. */
package com.mob;

import android.content.Context;

/**
 * Start-up of the share and third-party sign-in SDK.
 */
public class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The context given to {@link #init}, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}

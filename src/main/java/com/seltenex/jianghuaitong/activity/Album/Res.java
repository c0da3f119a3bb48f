package com.seltenex.jianghuaitong.activity.Album;

import android.content.Context;

/**
 * Looks up the album screens' texts by resource name (for example "finish"). init must run once
 * before getString; the album screens and PublishDynamicAct call it.
 */
public class Res {

    private static Context sContext;

    private Res() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The string resource with this name, or the name itself when there is none (or before init).
     */
    public static String getString(String name) {
        if (sContext == null) {
            return name;
        }
        int id = sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
        return id == 0 ? name : sContext.getString(id);
    }
}

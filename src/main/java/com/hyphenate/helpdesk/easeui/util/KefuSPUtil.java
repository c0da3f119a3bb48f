/*
 * Stores and reads one string under KEY_ROBOT in the "default" private SharedPreferences file,
 * through a lazily created singleton that keeps the first Context it is given.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class KefuSPUtil {
    private SharedPreferences sharedPreferences;
    private final String KEY_ROBOT = "KEY_ROBOT";

    private static KefuSPUtil instance;
    private Context context;

    private KefuSPUtil(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    public static KefuSPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new KefuSPUtil(context);
        }
        return instance;
    }

    public void saveRobot(String robot){
        if (sharedPreferences != null) {
            // Synchronous commit whose success result is ignored.
            sharedPreferences.edit().putString(KEY_ROBOT, robot).commit();
        }
    }

    public String getRobot(){
        if (sharedPreferences != null) {
            // Returns null until saveRobot has stored a value.
            return sharedPreferences.getString(KEY_ROBOT, null);
        }
        return null;
    }
}

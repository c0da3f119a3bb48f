/*
 * Stores and reads string values in one private preferences file reached through the application
 * context. Writes go through EditorApplier, which uses the editor's asynchronous apply and falls
 * back to commit on a worker thread when apply cannot be found or invoked.
 */
package com.quanetro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedPrefs {

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        EditorApplier.applyOrCommit(editor);
    }

    /**
     * With a null context there is no preferences file, so the caller's default is returned
     * unchanged.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    private static SharedPreferences getPrefs(Context context) {
        SharedPreferences result = null;
        if (context != null) {
            // The application context yields the same file no matter which context the caller
            // passes.
            result = context.getApplicationContext().getSharedPreferences("qrsdk_share_data", Context.MODE_PRIVATE);
        }
        return result;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    private static class EditorApplier {

        /**
         * Looked up once, when the nested class is first used, and stays null when the platform's
         * editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return method;
        }

        public static void applyOrCommit(final SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates the in-memory values at once and writes to disk
                    // asynchronously; any reflection failure below falls through to commit.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException ignored) {
            }

            // Fall back to commit on a background thread
            ExecutorService exeService = Executors.newSingleThreadExecutor();
            // commit writes synchronously, so it runs on a new single-thread executor instead of
            // the caller's thread.
            exeService.execute(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        }
    }
}

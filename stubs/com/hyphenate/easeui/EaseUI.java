/* Stand-in for the EaseUI library's EaseUI entry class (not in the project, not served): holds
 * the application context the UI pieces and EaseDBImpl use, and the new-message notifier. */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Singleton. The application calls {@link #init(Context)} once at start-up, before anything
 * reads {@link #getContext()} (EaseDBImpl opens its database with it).
 */
public class EaseUI {

    private static EaseUI instance;

    private Context appContext;
    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Keeps the application context of the given context. Returns false (and changes nothing)
     * when already initialised.
     */
    public synchronized boolean init(Context context) {
        if (appContext != null) {
            return false;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        notifier = new EaseNotifier(appContext);
        return true;
    }

    /** The application context given to init, or null before init. */
    public Context getContext() {
        return appContext;
    }

    /** The notifier of new messages, or null before init. */
    public EaseNotifier getNotifier() {
        return notifier;
    }
}

package com.seltenex.jianghuaitong;

import android.app.Activity;
import android.app.Application;

import com.seltenex.jianghuaitong.utils.ActivityStackUtils;

/**
 * The application object the screens cast getApplication() to. It holds the forum sign-in state
 * shared by the web views, and names the screen in front for the push receiver.
 */
public class BaseApplication extends Application {
    private static BaseApplication sContext;

    // The forum page reached after signing in; empty until a screen signs in to the forum.
    public String forumRealAddress;
    public boolean hasForumCookie;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static BaseApplication getContext() {
        return sContext;
    }

    /**
     * The screen most recently created and not yet finished, or null when there is none.
     */
    public Activity getCurActivity() {
        return ActivityStackUtils.getInstance().topActivity();
    }
}

package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under the status bar (full-screen video, pay codes, red packets).
 */
public class StatusBarCompat {

    /** Shade kept behind the status bar icons when the background is not hidden. */
    private static final int TRANSLUCENT_SHADE = 0x33000000;

    private StatusBarCompat() {
    }

    /**
     * Lays the content out behind the status bar. With hideStatusBarBackground the bar is fully
     * transparent, otherwise it keeps a light shade so its icons stay readable.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : TRANSLUCENT_SHADE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // The screen's own root must not pad itself below the bar.
            content.getChildAt(0).setFitsSystemWindows(false);
        }
    }
}

package com.seltenex.jianghuaitong.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Base for full-screen pages (login, camera, short videos, red packets) whose content is laid out
 * behind a transparent status bar. Each subclass says through setStatusBarLightStyle whether its
 * page is light, in which case the status bar icons are drawn dark.
 */
public abstract class BaseTranceAct extends BaseAct {

    /**
     * True for a light page (dark status bar icons), false for a dark page (light icons).
     */
    protected abstract boolean setStatusBarLightStyle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translucentStatusBar(setStatusBarLightStyle());
    }

    /**
     * Makes the status bar transparent and lets the content draw under it. Below API 21 the bar is
     * left as the theme has it; the dark-icon flag exists from API 23 on.
     */
    private void translucentStatusBar(boolean lightStyle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightStyle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Hides the soft keyboard of whichever view has the focus (or of the window when none has).
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        View target = focus != null ? focus : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}

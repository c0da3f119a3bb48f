/*
 * Gives subclasses a PopupWindow the size of the display, built around a layout they supply. The
 * constructor inflates the id from addLayoutResID, creates and configures the window, then calls
 * initViews. These subclass hooks therefore run before the subclass's own field initializers and
 * constructor body. Subclasses decide where and how to show and hide the window.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seltenex.jianghuaitong.R;

import java.lang.reflect.Field;

/**
 * base popup
 */
public abstract class BasePopupWindow {

    protected Context mContext;
    protected View mViewContent;
    protected PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // popup size set in makePopupWindow governs.
        mViewContent = View.inflate(mContext, addLayoutResID(), null);
        initPopup();
        initViews();
    }

    protected abstract int addLayoutResID();

    protected abstract void initViews();

    protected void initPopup() {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        WindowManager wm = ((Activity) mContext).getWindow().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // The width is the display width and the height is the display height less the status bar.
        // For example, 1080x1920 with a 63 px bar gives 1080x1857.
        makePopupWindow(outMetrics.widthPixels, outMetrics.heightPixels - getStatusBarHeight(), false);
    }

    protected void makePopupWindow(int width, int height, boolean focusable) {
        mPopupWindow = new PopupWindow(mViewContent, width, height, focusable);
        // A non-null background is what lets the outside-touch setting close the window on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 设置弹窗外部可触摸
        // This is applied after construction, so the window ends up focusable whatever the
        // focusable argument carried.
        mPopupWindow.setFocusable(true); // 设置可以获得焦点
        mPopupWindow.setAnimationStyle(R.style.PopupWindoAlphaStye); // 设置弹窗动画
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Reads the status_bar_height dimension id from the platform's internal R$dimen class by
        // reflection. Any failure is printed and yields 0, in which case the popup covers the full
        // display height.
        try {
            //获取status_bar_height资源的ID
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(c.newInstance()).toString());
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    public abstract void showPopupWindow();

    public abstract void hidePopupWindow();
}

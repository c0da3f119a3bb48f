package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.seltenex.jianghuaitong.view.views.TouchImageView;

/**
 * A ViewPager for zoomable pictures: while the TouchImageView under the finger is zoomed in and
 * can still move sideways, a horizontal drag pans the picture instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // A drag to the right (dx > 0) shows more of the picture's left side.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}

/*
 * Adds pull-to-refresh and pull-to-load-more checks to a swipe-menu list. canPullDown and
 * canPullUp each require two flags: one set by the caller through setPulltoRefreshAndLoadmore, and
 * one recomputed on every touch move from the gesture direction. A move that is mostly horizontal
 * turns both pulls off, so the swipe handling can take it. Layout lookups that throw are caught
 * and answered as false.
 */
package com.seltenex.jianghuaitong.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An enhancement to listView provides pulling down refresh and scrolling up loading
 */
@SuppressLint("ClickableViewAccessibility")
public class PullAndSwipeListView extends SwipeMenuListView implements Pullable {
    private boolean mIsCanRefresh = true;
    private boolean mIsCanLoadmore = true;
    /**
     * These gesture flags keep the value from the last move event until the next move recomputes
     * them.
     */
    private boolean mIsSwipeRefresh = true;
    private boolean mIsSwipeLoadmore = true;
    private float mDownX, mDownY;

    public PullAndSwipeListView(Context context) {
        this(context, null);
    }

    public PullAndSwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullAndSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPulltoRefreshAndLoadmore(boolean isCanRefresh, boolean isCanLoadmore) {
        mIsCanRefresh = isCanRefresh;
        mIsCanLoadmore = isCanLoadmore;
    }

    @Override
    public boolean canPullDown() {
        boolean result = false;
        if (mIsCanRefresh && mIsSwipeRefresh) {
            try {
                // An empty list counts as scrolled to the top. Otherwise the first item must be
                // showing with its top edge at or below the list's top.
                if (getCount() == 0) {
                    result = true;
                } else if (getFirstVisiblePosition() == 0
                        && getChildAt(0).getTop() >= 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public boolean canPullUp() {
        boolean result = false;
        if (mIsCanLoadmore && mIsSwipeLoadmore) {
            if (getCount() == 0) {
                result = true;
            } else if (getLastVisiblePosition() == getCount() - 1) {
                try {
                    int bottom = getChildAt(getLastVisiblePosition()
                            - getFirstVisiblePosition()).getBottom();
                    if ((getChildAt(getLastVisiblePosition()
                            - getFirstVisiblePosition()) != null)
                            && (bottom <= getMeasuredHeight())) {
                        result = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The down point is the origin that each later move is measured against.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical move counts as a refresh/load-more gesture rather than a swipe
                mIsSwipeRefresh = mIsSwipeLoadmore = Math.abs(event.getY() - mDownY) > Math.abs(event.getX() - mDownX);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

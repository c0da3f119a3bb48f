package com.seltenex.jianghuaitong.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal swipe to uncover what lies behind them
 * (a menu the row's own layout places there), up to mMenuWidth. Swiping right, touching another
 * row or scrolling the list closes the open row. Vertical moves scroll the list as usual.
 */
public class SwipeMenuListView extends ListView {
    private final int mTouchSlop;
    /** How far a row may slide, px (80 dp). */
    private final int mMenuWidth;
    private float mDownX, mDownY;
    private View mTouchRow;
    private View mOpenRow;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMenuWidth = (int) (80 * getResources().getDisplayMetrics().density);
    }

    /** Slides the open row, if any, back into place. */
    public void closeMenu() {
        if (mOpenRow != null) {
            mOpenRow.setTranslationX(0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            mTouchRow = position == INVALID_POSITION ? null
                    : getChildAt(position - getFirstVisiblePosition());
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                closeMenu();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchRow != null && (mSwiping || isHorizontalSwipe(ev))) {
                    mSwiping = true;
                    float base = mTouchRow == mOpenRow ? -mMenuWidth : 0;
                    float x = Math.max(-mMenuWidth, Math.min(0, base + ev.getX() - mDownX));
                    mTouchRow.setTranslationX(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping && mTouchRow != null) {
                    mSwiping = false;
                    // A row pulled past half the menu width stays open, otherwise it closes.
                    if (mTouchRow.getTranslationX() < -mMenuWidth / 2f) {
                        mTouchRow.setTranslationX(-mMenuWidth);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.setTranslationX(0);
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    // The swipe ends here; the list must not treat it as a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        closeMenu();
    }
}

package com.seltenex.jianghuaitong.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel of text items: five rows are visible and the middle one is the selection. The
 * wheel is dragged or flung vertically, then settles on the nearest item, and the scrolling
 * listeners are told when it starts moving and when it has settled. A cyclic wheel wraps from
 * the last item to the first.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** Delay between two animation steps of a fling or settle, ms. */
    private static final int FRAME_DELAY = 16;

    private final List<String> mItems = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mItemHeight;

    private int mCurrentItem;
    private boolean mCyclic;
    /** How far the items are drawn below their resting place, px; within ±half an item. */
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private int mLastScrollerY;
    private boolean mScrolling;
    private boolean mSettling;
    private VelocityTracker mVelocityTracker;

    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                boolean stopped = !moveBy(y - mLastScrollerY);
                mLastScrollerY = y;
                invalidate();
                if (!stopped && !mScroller.isFinished()) {
                    postDelayed(this, FRAME_DELAY);
                    return;
                }
                mScroller.forceFinished(true);
            }
            if (!mSettling) {
                settle();
            } else {
                mSettling = false;
                mOffset = 0;
                invalidate();
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.parseColor("#D0D0D0"));
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.4f);
    }

    /** Replaces the items; the selection is kept where possible, else moved to the last item. */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    /** Selects the item at index without animation and without telling the listeners. */
    public void setCurrentItem(int index) {
        if (mItems.isEmpty()) {
            return;
        }
        mCurrentItem = mCyclic ? wrap(index) : Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The selected item's text, or "" when the wheel has no items. */
    public String getCurrentText() {
        return mItems.isEmpty() ? "" : mItems.get(mCurrentItem);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private int wrap(int index) {
        int n = mItems.size();
        return ((index % n) + n) % n;
    }

    private boolean canStep(int step) {
        if (mItems.isEmpty()) {
            return false;
        }
        return mCyclic || (mCurrentItem + step >= 0 && mCurrentItem + step < mItems.size());
    }

    /**
     * Moves the items dy px down (negative: up), stepping the selection each time the offset
     * passes half an item. Returns false when an end of a non-cyclic wheel stopped the move.
     */
    private boolean moveBy(float dy) {
        float half = mItemHeight / 2f;
        mOffset += dy;
        // Items moving down bring the previous item to the middle.
        while (mOffset > half) {
            if (!canStep(-1)) {
                mOffset = half;
                return false;
            }
            mCurrentItem = mCyclic ? wrap(mCurrentItem - 1) : mCurrentItem - 1;
            mOffset -= mItemHeight;
        }
        while (mOffset < -half) {
            if (!canStep(1)) {
                mOffset = -half;
                return false;
            }
            mCurrentItem = mCyclic ? wrap(mCurrentItem + 1) : mCurrentItem + 1;
            mOffset += mItemHeight;
        }
        return true;
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    /** Slides the selected item back to the middle, then tells the listeners. */
    private void settle() {
        mSettling = true;
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 150);
        removeCallbacks(mAnimation);
        postDelayed(mAnimation, FRAME_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mAnimation);
                mScroller.forceFinished(true);
                mSettling = false;
                mDownY = mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrolling || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    startScrolling();
                    moveBy(event.getY() - mLastY);
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (!mScrolling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle moves that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    if (rows == 0) {
                        break;
                    }
                    startScrolling();
                    mOffset += rows * mItemHeight;
                    mCurrentItem = mCyclic ? wrap(mCurrentItem + rows)
                            : Math.max(0, Math.min(mItems.size() - 1, mCurrentItem + rows));
                    mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
                    settle();
                } else if (Math.abs(velocity) > mMinFling) {
                    mSettling = false;
                    mLastScrollerY = 0;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                    postDelayed(mAnimation, FRAME_DELAY);
                } else if (mScrolling) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAnimation);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (120 * getResources().getDisplayMetrics().density),
                widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textShift = -(fm.ascent + fm.descent) / 2;
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = -reach; i <= reach; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // Rows fade with their distance from the middle: the middle row is black, two rows away
            // is light grey.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * 2.5f));
            int grey = (int) (0x99 * distance);
            mTextPaint.setColor(Color.rgb(grey + 0x22, grey + 0x22, grey + 0x22));
            canvas.drawText(mItems.get(index), centerX, y + textShift, mTextPaint);
        }
    }
}

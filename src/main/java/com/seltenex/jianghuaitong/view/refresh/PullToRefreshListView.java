package com.seltenex.jianghuaitong.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when pulled up at its
 * bottom (or, if enabled, when scrolled to its end). The status line ("下拉刷新", "正在刷新"...)
 * is drawn in the band the pull opens, not as a header row, so item positions stay those of the
 * adapter. The owner ends a refresh with refreshFinish and a load with loadmoreFinish.
 */
public class PullToRefreshListView extends ListView implements Pullable {
    /** Result passed to refreshFinish / loadmoreFinish: data arrived. */
    public static final int SUCCEED = 0;
    /** Result: the request failed or brought nothing. */
    public static final int FAIL = 1;
    /** Result: there is no more data. */
    public static final int NO_MORE = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** A refresh or load has ended; its result stays shown until mHideBand runs. */
    private static final int STATE_DONE = 3;
    /** The band follows the finger at half its speed. */
    private static final float RESISTANCE = 2f;
    private static final long RESULT_SHOW_TIME = 800;

    private final int mBand;
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mState = STATE_IDLE;
    /** Height of the band open at the top (pull down) and at the bottom (pull up), px. */
    private float mPullDown;
    private float mPullUp;
    private String mTopText = "";
    private String mBottomText = "";
    private float mLastY;
    private boolean mPulling;

    private boolean mCanPullUp = true;
    private boolean mCanPullDown = true;
    private boolean mAutoLoad = true;

    private OnRefreshListener mRefreshListener;
    private OnRefreshTouchListener mTouchListener;
    private OnScrollListener mScrollListener;

    private final Runnable mHideBand = new Runnable() {
        @Override
        public void run() {
            mPullDown = 0;
            mPullUp = 0;
            mState = STATE_IDLE;
            invalidate();
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBand = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mAutoLoad && !mPulling && canPullUp()) {
                    startLoadMore();
                }
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * @param canPullUp   pulling up at the bottom loads more
     * @param canPullDown pulling down at the top refreshes
     * @param autoLoad    with canPullUp, coming to rest at the end of the list also loads more
     */
    public void setCanPullUpAndDowm(boolean canPullUp, boolean canPullDown, boolean autoLoad) {
        mCanPullUp = canPullUp;
        mCanPullDown = canPullDown;
        mAutoLoad = autoLoad;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Told of every touch that starts on the list (before it scrolls or refreshes). */
    public void setOnRefreTouchListener(OnRefreshTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps its own scroll listener for auto-loading and passes the calls on.
        mScrollListener = listener;
    }

    /** Ends a refresh: shows the result for a moment, then closes the top band. */
    public void refreshFinish(int result) {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mTopText = result == SUCCEED ? "刷新成功" : result == NO_MORE ? "没有更多数据了" : "没有获取到数据";
        endWithResult();
    }

    /** Ends a load: shows the result (NO_MORE: "没有更多数据了") for a moment, then closes the band. */
    public void loadmoreFinish(int result) {
        if (mState != STATE_LOADING) {
            return;
        }
        mBottomText = result == SUCCEED ? "加载成功" : result == NO_MORE ? "没有更多数据了" : "加载失败";
        endWithResult();
    }

    private void endWithResult() {
        mState = STATE_DONE;
        invalidate();
        removeCallbacks(mHideBand);
        postDelayed(mHideBand, RESULT_SHOW_TIME);
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mPullDown = mBand;
        mPullUp = 0;
        mTopText = "正在刷新...";
        invalidate();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mPullUp = mBand;
        mPullDown = 0;
        mBottomText = "正在加载...";
        invalidate();
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore(this);
        }
    }

    @Override
    public boolean canPullDown() {
        if (!mCanPullDown || mState != STATE_IDLE) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!mCanPullUp || mState != STATE_IDLE || getCount() == 0) {
            return false;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getHeight() - getListPaddingBottom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mPulling = false;
            if (mTouchListener != null) {
                mTouchListener.onRefreshTouch();
            }
        }
        float shift = mPullDown - mPullUp;
        if (mPulling || shift == 0) {
            return super.dispatchTouchEvent(ev);
        }
        // While a band is open the rows are drawn moved by it; touches are moved the same way.
        ev.offsetLocation(0, -shift);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, shift);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == STATE_IDLE) {
            float dy = ev.getY() - mLastY;
            if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mState != STATE_IDLE) {
                    break;
                }
                if (mPullDown > 0 || (dy > 0 && mPullUp == 0 && canPullDown())) {
                    mPullDown = Math.max(0, mPullDown + dy / RESISTANCE);
                    mTopText = mPullDown >= mBand ? "释放立即刷新" : "下拉刷新";
                    return pullMoved(ev, mPullDown);
                }
                if (mPullUp > 0 || (dy < 0 && canPullUp())) {
                    mPullUp = Math.max(0, mPullUp - dy / RESISTANCE);
                    mBottomText = mPullUp >= mBand ? "释放立即加载" : "上拉加载更多";
                    return pullMoved(ev, mPullUp);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mState == STATE_IDLE;
                    if (up && mPullDown >= mBand) {
                        startRefresh();
                    } else if (up && mPullUp >= mBand) {
                        startLoadMore();
                    } else if (mState == STATE_IDLE) {
                        mPullDown = 0;
                        mPullUp = 0;
                        invalidate();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Handles a move that opened or changed a band; band is the new height of the open band. */
    private boolean pullMoved(MotionEvent ev, float band) {
        if (!mPulling) {
            // The list itself must not take this gesture as a scroll, tap or long press.
            mPulling = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (band == 0) {
            // Pushed back closed: the rest of the gesture scrolls the list again.
            mPulling = false;
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            down.recycle();
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float shift = mPullDown - mPullUp;
        if (shift == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float center = shift > 0 ? shift / 2 : getHeight() + shift / 2;
        canvas.drawText(shift > 0 ? mTopText : mBottomText, getWidth() / 2f,
                center - (fm.ascent + fm.descent) / 2, mTextPaint);
        int save = canvas.save();
        canvas.translate(0, shift);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideBand);
        if (mState == STATE_DONE) {
            // Closes the band now, so the list is ready again when it comes back.
            mHideBand.run();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Told when the user pulls the list down to refresh or up (or to its end) to load more.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshListView pullToRefreshListView);

        void onLoadMore(PullToRefreshListView pullToRefreshListView);
    }

    /**
     * Told when a touch starts on the list.
     */
    public interface OnRefreshTouchListener {
        void onRefreshTouch();
    }
}

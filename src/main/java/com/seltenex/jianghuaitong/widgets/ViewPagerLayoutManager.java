package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;

/**
 * A LinearLayoutManager that turns a RecyclerView of full-screen items into pages: a swipe always
 * settles on one whole item. The OnViewPagerListener hears when the first page is laid out, when
 * a swipe settles on a page and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /** Sign of the last scroll: > 0 towards later pages. */
    private int mDrift;
    private boolean mInitReported;

    private final RecyclerView.OnChildAttachStateChangeListener mChildListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mListener != null) {
                        // Moving on to later pages releases the earlier one, and the other way round.
                        mListener.onPageRelease(mDrift >= 0, getPosition(view), view);
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(mChildListener);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(mChildListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // A new adapter is a new first page to report.
        mInitReported = false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!mInitReported && getChildCount() > 0 && mListener != null) {
            mInitReported = true;
            mListener.onInitComplete(getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mListener == null) {
            return;
        }
        View page = mSnapHelper.findSnapView(this);
        if (page != null) {
            int position = getPosition(page);
            mListener.onPageSelected(position, position == getItemCount() - 1, page);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

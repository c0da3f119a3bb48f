/*
 * Pages through BannerBean pictures in a horizontal RecyclerView, where a PagerSnapHelper holds
 * one page at a time, and draws a row of dots over them. mCurrent is the shared page index: the
 * auto-turn runnable advances it and scrolls there, the scroll listener resets it from the snapped
 * page once scrolling stops, and dispatchDraw reads it to pick the white dot. scheduleTurn keeps
 * at most one turn pending and posts one only while the view is attached and has two or more
 * pages, so attaching, new data and each finished scroll restart the 3 s wait.
 */
package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.module.found.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sideways paging banner of pictures with a row of dots for the current page. It turns to the
 * next page every 3 s while on screen (after the last comes the first), and a tap on a page
 * hands its BannerBean to the OnPagerClickListener. A bean whose imgUrl is "local_image" shows
 * its drawable imageResourceId; any other is loaded from imgUrl.
 */
public class RecyclerBanner extends FrameLayout {
    private static final String LOCAL_IMAGE = "local_image";
    private static final long INTERVAL = 3000;

    private final List<BannerBean> mData = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private OnPagerClickListener mListener;
    /**
     * Index of the page shown, from 0 to size - 1; with no pages it stays 0.
     */
    private int mCurrent;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; scheduleTurn posts nothing while
     * it is false.
     */
    private boolean mAttached;

    private final Runnable mAutoTurn = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // Wraps to the first page: with 3 pages, index 2 becomes (2 + 1) % 3 = 0.
                mCurrent = (mCurrent + 1) % mData.size();
                mRecyclerView.smoothScrollToPosition(mCurrent);
                invalidate();
            }
            // Posting again here keeps the turns going. The idle event after the smooth scroll
            // posts once more, and scheduleTurn drops the earlier post first.
            scheduleTurn();
        }
    };

    public RecyclerBanner(Context context) {
        this(context, null);
    }

    public RecyclerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotRadius = 3 * getResources().getDisplayMetrics().density;
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new PageAdapter());
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = mSnapHelper.findSnapView(mLayoutManager);
                    if (page != null) {
                        // A drag changes the page without touching mCurrent, so the index is read
                        // back from the page the snap helper settled on.
                        mCurrent = mLayoutManager.getPosition(page);
                        invalidate();
                    }
                    // A page turned by hand gets the full interval before the next automatic turn.
                    scheduleTurn();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these pages from the first one. */
    public void setDataList(List<BannerBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mCurrent = 0;
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Jumps to page 0 without animation so the list agrees with mCurrent = 0.
        mRecyclerView.scrollToPosition(0);
        scheduleTurn();
        invalidate();
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        mListener = listener;
    }

    private void scheduleTurn() {
        // Removing first means repeated calls leave a single pending turn, and its 3 s count
        // starts at the latest call.
        removeCallbacks(mAutoTurn);
        if (mAttached && mData.size() > 1) {
            postDelayed(mAutoTurn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Drops the pending turn so no page turns while the view is off screen.
        removeCallbacks(mAutoTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = mData.size();
        if (n < 2) {
            return;
        }
        // Dots 4 radii apart, centred near the bottom; the current page's dot is white.
        float step = mDotRadius * 4;
        // Centres the row of dots. With 3 dots, a radius of 6 px and a width of 360, the step is
        // 24 and the row spans 48 px, so the first dot sits at x = (360 - 48) / 2 = 156 and the
        // others at 180 and 204.
        float x = (getWidth() - step * (n - 1)) / 2f;
        float y = getHeight() - mDotRadius * 4;
        for (int i = 0; i < n; i++) {
            mDotPaint.setColor(i == mCurrent ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(x + i * step, y, mDotRadius, mDotPaint);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BannerBean bean = mData.get(position);
            ImageView iv = (ImageView) holder.itemView;
            // Calling equals on the constant sends a null imgUrl to the URL branch instead of
            // throwing.
            if (LOCAL_IMAGE.equals(bean.getImgUrl())) {
                Glide.with(iv.getContext()).load(bean.getImageResourceId()).into(iv);
            } else {
                Glide.with(iv.getContext()).load(bean.getImgUrl()).into(iv);
            }
            // The click listener is set again on every bind, so a recycled view reports the bean
            // of its current position.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Told which banner page was tapped.
     */
    public interface OnPagerClickListener {
        void onClick(BannerBean bean);
    }
}

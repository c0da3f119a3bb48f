/*
 * Keeps one child view per adapter item and places them edge to edge, shifted left by mOffset.
 * setAdapter and the data-set observer lead to rebuild, which replaces the children; onMeasure
 * sums their widths into mContentWidth, and onLayout clamps mOffset against that total and
 * positions each child. Drags reach scrollRowBy through the gesture detector, which changes
 * mOffset and asks for a new layout. Child index equals adapter position because rebuild adds one
 * child per item, in order.
 */
package com.seltenex.jianghuaitong.view.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter items laid out left to right that scrolls sideways under the finger. A tap on
 * an item calls the OnItemClickListener with the item's adapter position. Meant for short lists
 * (a few pictures): every item's view is made at once and kept.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /** How far the row is scrolled to the left, px. */
    private int mOffset;
    private int mContentWidth;
    private final GestureDetector mGestureDetector;

    /**
     * A change or invalidation of the data rebuilds every child; mOffset is kept, and onLayout
     * pulls it back into range if the row got shorter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the previous x minus the current x, so a finger moving left gives a
                // positive dx, raising mOffset and moving the items left.
                scrollRowBy((int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child bounds already include the mOffset shift, so the touch x is compared
                    // directly; a tap in the padding or past the last item matches no child and is
                    // not consumed.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffset = 0;
        rebuild();
    }

    /** Makes one child per adapter item, reusing the old child at the same position. */
    private void rebuild() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The current children are saved before removal so getView gets them as convert views;
        // items past the old count get null and build new views.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position starts at the left edge (as far as the row allows). */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // getLeft is padding left minus mOffset plus the widths before the item, so adding it
            // to mOffset brings the item to x 0; scrollRowBy clamps the result. Before the first
            // layout getLeft is 0 and nothing moves.
            scrollRowBy(getChildAt(position).getLeft());
        }
    }

    private void scrollRowBy(int dx) {
        // The limit is content width minus inner width, never negative: content 900 px in a 400 px
        // view without padding gives max 500, so mOffset 450 plus dx 100 becomes 500.
        int max = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int offset = Math.max(0, Math.min(max, mOffset + dx));
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int tallest = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is used exactly; wrap or match width is measured unspecified, so each
            // child takes its natural width and the row can be wider than the view.
            int widthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(widthSpec, heightSpec);
            mContentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        int width = resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clamped again because the width or mContentWidth may have changed since the last scroll,
        // for example after rebuild with fewer items.
        int max = Math.max(0, mContentWidth - (r - l - getPaddingLeft() - getPaddingRight()));
        mOffset = Math.max(0, Math.min(max, mOffset));
        int left = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * DOWN is not intercepted even though onDown claims it, so the item sees the press; the first
     * MOVE for which the detector reports a scroll is taken, and the rest of the drag comes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clickable item views would keep the drag; the row takes it and reports taps itself.
        return mGestureDetector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}

/* Stand-in for the IndexList library's IndexStickyView (cn.ittiger.indexlist, not served): an
 * indexed list built from a support RecyclerView, a sticky index row at the top and a letter bar
 * at the side that jumps to a letter's items. */
package cn.ittiger.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;
import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

/**
 * Shows the blocks added with addIndexHeaderAdapter, then the rows of the adapter set with
 * setAdapter. The index row of the section at the top stays pinned while its items scroll under
 * it; touching a letter in the side bar scrolls to that section.
 */
public class IndexStickyView extends FrameLayout {

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;
    /** View type of the rows of header block i is TYPE_HEADER_BASE + i. */
    private static final int TYPE_HEADER_BASE = 2;
    /** Block number of the main adapter's rows. */
    private static final int BLOCK_CONTENT = -1;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final IndexBar mIndexBar;
    private final TextView mLetterView;

    private final List<IndexHeaderFooterAdapter<?>> mHeaderAdapters = new ArrayList<>();
    private IndexStickyViewAdapter<?> mAdapter;
    private final List<Row> mRows = new ArrayList<>();
    private int mContentStart;

    private RecyclerView.ViewHolder mStickyHolder;
    private int mStickyRow = -1;

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new ListAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateSticky();
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        mLetterView = new TextView(context);
        mLetterView.setGravity(Gravity.CENTER);
        mLetterView.setTextColor(Color.WHITE);
        mLetterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        mLetterView.setBackground(background);
        mLetterView.setVisibility(GONE);
        addView(mLetterView, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    /** Shows the given adapter's rows under the header blocks. */
    public void setAdapter(IndexStickyViewAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.setDataObserver(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refresh();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mRecyclerView.getAdapter().notifyItemRangeChanged(mContentStart + positionStart, itemCount);
                    mStickyRow = -1;
                    updateSticky();
                }
            });
        }
        if (mStickyHolder != null) {
            removeView(mStickyHolder.itemView);
            mStickyHolder = null;
        }
        // A new list adapter, so that no row holder of the previous adapter is reused.
        mRecyclerView.setAdapter(new ListAdapter());
        refresh();
    }

    /** Adds a block of rows above the indexed items (once per adapter). */
    public void addIndexHeaderAdapter(IndexHeaderFooterAdapter<?> adapter) {
        if (!mHeaderAdapters.contains(adapter)) {
            mHeaderAdapters.add(adapter);
            refresh();
        }
    }

    /** Adds a decoration (dividers, for example) to the list. */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    private void refresh() {
        mRows.clear();
        List<String> barIndexes = new ArrayList<>();
        for (int block = 0; block < mHeaderAdapters.size(); block++) {
            IndexHeaderFooterAdapter<?> header = mHeaderAdapters.get(block);
            String name = header.getIndexName();
            if (header.getItemCount() > 0 && name != null && !name.isEmpty() && !barIndexes.contains(name)) {
                barIndexes.add(name);
            }
            if (header.getIndexValue() != null && mAdapter != null) {
                mRows.add(new Row(TYPE_INDEX, block, -1, name, header.getIndexValue()));
            }
            for (int i = 0; i < header.getItemCount(); i++) {
                mRows.add(new Row(TYPE_HEADER_BASE + block, block, i, name, null));
            }
        }
        mContentStart = mRows.size();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                String letter = mAdapter.getIndexName(i);
                boolean index = mAdapter.getItem(i) == null;
                mRows.add(new Row(index ? TYPE_INDEX : TYPE_CONTENT, BLOCK_CONTENT, i, letter, index ? letter : null));
                if (index && !barIndexes.contains(letter)) {
                    barIndexes.add(letter);
                }
            }
        }
        mIndexBar.setIndexes(barIndexes);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mStickyRow = -1;
        post(new Runnable() {
            @Override
            public void run() {
                updateSticky();
            }
        });
    }

    /** Pins the index row of the section at the top, pushed up by the next section's index row. */
    private void updateSticky() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        if (mAdapter == null || first == RecyclerView.NO_POSITION || first >= mRows.size()) {
            hideSticky();
            return;
        }
        int block = mRows.get(first).block;
        int indexRow = -1;
        for (int p = first; p >= 0 && mRows.get(p).block == block; p--) {
            if (mRows.get(p).viewType == TYPE_INDEX) {
                indexRow = p;
                break;
            }
        }
        if (indexRow < 0) {
            hideSticky();
            return;
        }
        if (mStickyHolder == null) {
            mStickyHolder = mAdapter.onCreateIndexViewHolder(this);
            View view = mStickyHolder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, Gravity.TOP);
            addView(view, 1, params);
        }
        if (mStickyRow != indexRow) {
            mStickyRow = indexRow;
            Row row = mRows.get(indexRow);
            mAdapter.onBindIndexViewHolder(mStickyHolder, row.block == BLOCK_CONTENT ? row.localPosition : indexRow, row.title);
        }
        View sticky = mStickyHolder.itemView;
        float offset = 0;
        int next = first + 1;
        if (next < mRows.size() && mRows.get(next).viewType == TYPE_INDEX) {
            View nextView = mLayoutManager.findViewByPosition(next);
            if (nextView != null && nextView.getTop() < sticky.getHeight()) {
                offset = nextView.getTop() - sticky.getHeight();
            }
        }
        sticky.setTranslationY(offset);
        sticky.setVisibility(VISIBLE);
    }

    private void hideSticky() {
        if (mStickyHolder != null) {
            mStickyHolder.itemView.setVisibility(GONE);
        }
    }

    /** Scrolls so that the first row filed under the given side-bar entry is at the top. */
    private void scrollToIndex(String name) {
        for (int p = 0; p < mRows.size(); p++) {
            if (name.equals(mRows.get(p).barIndex)) {
                mLayoutManager.scrollToPositionWithOffset(p, 0);
                return;
            }
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static <T extends BaseEntity> void bindContent(IndexStickyViewAdapter<T> adapter,
            RecyclerView.ViewHolder holder, int position) {
        adapter.onBindContentViewHolder(holder, position, adapter.getItem(position));
    }

    private static <T extends BaseEntity> void clickContent(IndexStickyViewAdapter<T> adapter,
            View view, int position, boolean longClick) {
        T item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (longClick) {
            OnItemLongClickListener<T> listener = adapter.getOnItemLongClickListener();
            if (listener != null) {
                listener.onItemLongClick(view, position, item);
            }
        } else {
            OnItemClickListener<T> listener = adapter.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(view, position, item);
            }
        }
    }

    private static <T> void bindHeader(IndexHeaderFooterAdapter<T> adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position, adapter.getItem(position));
    }

    private static <T> void clickHeader(IndexHeaderFooterAdapter<T> adapter, View view, int position) {
        OnItemClickListener<T> listener = adapter.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(view, position, adapter.getItem(position));
        }
    }

    /** One row of the list. */
    private static final class Row {
        final int viewType;
        /** BLOCK_CONTENT or the number of the header block. */
        final int block;
        /** Position within the row's own adapter (-1 for a header block's index row). */
        final int localPosition;
        /** The side-bar entry the row is filed under. */
        final String barIndex;
        /** Text of an index row. */
        final String title;

        Row(int viewType, int block, int localPosition, String barIndex, String title) {
            this.viewType = viewType;
            this.block = block;
            this.localPosition = localPosition;
            this.barIndex = barIndex;
            this.title = title;
        }
    }

    /** The RecyclerView's adapter over all rows. */
    private final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_INDEX) {
                return mAdapter.onCreateIndexViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = viewType == TYPE_CONTENT
                    ? mAdapter.onCreateContentViewHolder(parent)
                    : mHeaderAdapters.get(viewType - TYPE_HEADER_BASE).onCreateViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(holder, v, false);
                }
            });
            if (viewType == TYPE_CONTENT) {
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onRowClick(holder, v, true);
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.viewType == TYPE_INDEX) {
                mAdapter.onBindIndexViewHolder(holder, row.block == BLOCK_CONTENT ? row.localPosition : position, row.title);
            } else if (row.viewType == TYPE_CONTENT) {
                bindContent(mAdapter, holder, row.localPosition);
            } else {
                bindHeader(mHeaderAdapters.get(row.block), holder, row.localPosition);
            }
        }

        private boolean onRowClick(RecyclerView.ViewHolder holder, View view, boolean longClick) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= mRows.size()) {
                return false;
            }
            Row row = mRows.get(position);
            if (row.viewType == TYPE_CONTENT) {
                if (longClick && mAdapter.getOnItemLongClickListener() == null) {
                    return false;
                }
                clickContent(mAdapter, view, row.localPosition, longClick);
                return true;
            }
            if (row.viewType >= TYPE_HEADER_BASE && !longClick) {
                clickHeader(mHeaderAdapters.get(row.block), view, row.localPosition);
                return true;
            }
            return false;
        }
    }

    /** The side bar of index letters. */
    private final class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> mIndexes = new ArrayList<>();
        private final float mMaxCellHeight;
        private int mSelected = -1;

        IndexBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    context.getResources().getDisplayMetrics()));
            mPaint.setColor(Color.GRAY);
            mMaxCellHeight = dp(18);
        }

        void setIndexes(List<String> indexes) {
            mIndexes.clear();
            mIndexes.addAll(indexes);
            invalidate();
        }

        private float cellHeight() {
            return mIndexes.isEmpty() ? 0 : Math.min(mMaxCellHeight, (float) getHeight() / mIndexes.size());
        }

        private float top() {
            return (getHeight() - cellHeight() * mIndexes.size()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            float top = top();
            float baseline = -(mPaint.ascent() + mPaint.descent()) / 2f;
            for (int i = 0; i < mIndexes.size(); i++) {
                float y = top + cell * i + cell / 2f + baseline;
                canvas.drawText(mIndexes.get(i), getWidth() / 2f, y, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = (int) ((event.getY() - top()) / cellHeight());
                    i = Math.max(0, Math.min(mIndexes.size() - 1, i));
                    if (i != mSelected) {
                        mSelected = i;
                        String name = mIndexes.get(i);
                        mLetterView.setText(name);
                        mLetterView.setVisibility(VISIBLE);
                        scrollToIndex(name);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSelected = -1;
                    mLetterView.setVisibility(GONE);
                    return true;
                default:
                    return true;
            }
        }
    }
}

package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey line under every row of an indexed contact list, except under the last row and under
 * a row that is followed by an index (letter) row, where the letter bar already separates.
 */
public class IndexStickyViewDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mInset;

    public IndexStickyViewDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeight = Math.max(1, Math.round(0.5f * density));
        mInset = Math.round(15 * density);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null
                || position >= adapter.getItemCount() - 1) {
            return false;
        }
        // Rows of the same view type belong together; a change of type starts a new block.
        return adapter.getItemViewType(position) == adapter.getItemViewType(position + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                int top = child.getBottom();
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }
}

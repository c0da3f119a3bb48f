/*
 * Places child views in rows. onMeasure walks the visible children in order and starts a new row
 * when the next child plus the gap would pass the available width, then sizes the group from the
 * widest row and the summed row heights. onLayout repeats the same walk with the width it was
 * given and places each child, so both passes must keep the same wrapping rule for the children to
 * land inside the measured size. GONE children take no space in either pass.
 */
package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right and starts a new line when the next one does not
 * fit, with a gap of 8 dp between tags and between lines.
 */
public class AutoWrapView extends ViewGroup {
    /**
     * Space in px between neighbouring tags in a row and between rows: 8 dp, which is 16 px at
     * density 2.
     */
    private final int mGap;

    public AutoWrapView(Context context) {
        this(context, null);
    }

    public AutoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is Integer.MAX_VALUE, which the wrap test never
        // exceeds, so all tags stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The lineWidth > 0 test keeps at least one tag on each line, even a tag wider than
            // the limit. With a limit of 300 and a gap of 16, widths of 120 and 120 share a line
            // (256 px), but a third tag of 100 would need 372, so it starts the next line.
            if (lineWidth > 0 && lineWidth + mGap + w > maxWidth) {
                height += lineHeight + mGap;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mGap : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is onMeasure's rule again, with the right edge measured from this view's left
            // side, so the rows break where they were counted.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mGap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mGap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

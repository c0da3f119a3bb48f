/* Stand-in for the EaseUI copy's NineGridImageView (not in the project): a square group avatar
 * made of up to nine member pictures. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the first nine items in a square: one item fills it, two to four make a 2x2 grid, more
 * make a 3x3 grid. Rows are centred vertically, and a short first row is centred horizontally.
 *
 * @param <T> the item type the adapter displays
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX = 9;

    private NineGridImageViewAdapter<T> adapter;
    private final List<T> items = new ArrayList<T>();
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the items (at most nine) through the adapter set before. */
    public void setImagesData(List<T> data) {
        removeAllViews();
        items.clear();
        if (data == null || adapter == null) {
            return;
        }
        for (int i = 0; i < data.size() && i < MAX; i++) {
            items.add(data.get(i));
            ImageView imageView = adapter.generateImageView(getContext());
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        return n <= 1 ? 1 : n <= 4 ? 2 : 3;
    }

    private int cellSize(int size) {
        int cols = columns();
        return (size - gap * (cols - 1)) / cols;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? h
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        int cell = Math.max(0, cellSize(size));
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        int size = Math.min(r - l, b - t);
        int cols = columns();
        int rows = (n + cols - 1) / cols;
        int cell = cellSize(size);
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = n - (rows - 1) * cols;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : cols;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            for (int c = 0; c < inRow; c++, index++) {
                int x = left + c * (cell + gap);
                int y = top + row * (cell + gap);
                getChildAt(index).layout(x, y, x + cell, y + cell);
            }
        }
    }
}

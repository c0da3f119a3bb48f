package com.seltenex.jianghuaitong.view.loopview;

import android.content.Context;
import android.util.AttributeSet;

import com.seltenex.jianghuaitong.view.wheelview.OnWheelScrollListener;
import com.seltenex.jianghuaitong.view.wheelview.WheelView;

import java.util.List;

/**
 * A looping wheel of strings: after the last item comes the first again. It reports the index of
 * the item it settles on to its OnItemSelectedListener.
 */
public class LoopView extends WheelView {
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(true);
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (mListener != null) {
                    mListener.onItemSelected(getCurrentItem());
                }
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public boolean isLoop() {
        return isCyclic();
    }

    /**
     * Replaces the items. A looping wheel then starts on item (n + 1) / 2, kept inside the list
     * (5 items: index 3); a non-looping one on item 0. Callers take this as the first choice.
     */
    @Override
    public void setItems(List<String> items) {
        super.setItems(items);
        int n = getItemsCount();
        setCurrentItem(isLoop() ? Math.min((n + 1) / 2, n - 1) : 0);
    }
}

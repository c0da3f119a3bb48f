/*
 * Runs a five-tab bottom bar in which each tab is a container, a label and an icon, indexed by the
 * tab constants. After inflation, each container is tagged with its index and routes clicks here.
 * A click or performClick on a tab other than the current one moves the selected state from the
 * old label and icon to the new ones, then notifies the registered listener. setBarSelected
 * changes only the visuals and does not notify the listener.
 */
package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class MainBottomBar extends LinearLayout implements View.OnClickListener {
    public static final int MESSAGE_TAB = 0;
    public static final int CONTACTS_TAB = 1;
    public static final int FOUND_TAB = 2;
    public static final int EMPLOYMENT_TAB = 3;
    public static final int MINE_TAB = 4;
    private TextView texts[];
    private ImageView imgs[];
    /**
     * Index of the highlighted tab. It starts at MESSAGE_TAB, but no view is marked selected until
     * setBarSelected runs.
     */
    private int curSelIndex;
    private OnBottomBarSelectChangedListener mChangeListener;
    private View layouts[];

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three arrays have five slots, one per tab constant 0 to 4, so every index in this
        // class must stay in that range.
        layouts = new View[5];
        texts = new TextView[5];
        imgs = new ImageView[5];
        curSelIndex = MESSAGE_TAB;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layouts[MESSAGE_TAB] = findViewById(R.id.rl_message);
        layouts[CONTACTS_TAB] = findViewById(R.id.rl_contacts);
        layouts[FOUND_TAB] = findViewById(R.id.rl_center);
        layouts[EMPLOYMENT_TAB] = findViewById(R.id.rl_employment);
        layouts[MINE_TAB] = findViewById(R.id.rl_mine);

        texts[MESSAGE_TAB] = (TextView) findViewById(R.id.tv_message);
        texts[CONTACTS_TAB] = (TextView) findViewById(R.id.tv_contacts);
        texts[FOUND_TAB] = (TextView) findViewById(R.id.tv_center);
        texts[EMPLOYMENT_TAB] = (TextView) findViewById(R.id.tv_employment);
        texts[MINE_TAB] = (TextView) findViewById(R.id.tv_mine);

        imgs[MESSAGE_TAB] = (ImageView) findViewById(R.id.iv_message);
        imgs[CONTACTS_TAB] = (ImageView) findViewById(R.id.iv_contacts);
        imgs[FOUND_TAB] = (ImageView) findViewById(R.id.iv_center);
        imgs[EMPLOYMENT_TAB] = (ImageView) findViewById(R.id.iv_employment);
        imgs[MINE_TAB] = (ImageView) findViewById(R.id.iv_mine);

        // The tag stores the array index, and onClick reads it back to learn which tab was tapped.
        // Containers missing from the layout are skipped.
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i] != null) {
                layouts[i].setTag(i);
                layouts[i].setOnClickListener(this);
            }
        }
    }

    /**
     * The old tab is cleared before the new one is set, so selecting the current tab leaves it
     * selected. Indexes are not range-checked, and the listener is not notified.
     */
    public void setBarSelected(int curIndex) {
        // 先前的选项设为普通
        texts[this.curSelIndex].setSelected(false);
        imgs[this.curSelIndex].setSelected(false);
        texts[curIndex].setSelected(true);
        imgs[curIndex].setSelected(true);
        this.curSelIndex = curIndex;
    }

    @Override
    public void onClick(View v) {
        // The tag was boxed as an Integer in onFinishInflate, so the int cast unboxes it.
        int index = (int) v.getTag();
        if (index != curSelIndex) {
            setBarSelected(index);
            curSelIndex = index;
            if (mChangeListener != null) {
                mChangeListener.onBottomBarSelectChanged(index);
            }
        }
    }

    public void setOnBottomBarSelectChangedListener(OnBottomBarSelectChangedListener listener) {
        mChangeListener = listener;
    }

    public interface OnBottomBarSelectChangedListener {
        void onBottomBarSelectChanged(int currentIndex);
    }

    /**
     * Lets code select a tab as if it were tapped. As in onClick, nothing happens when the
     * position is already selected.
     */
    public void performClick(int position) {
        if (position != curSelIndex) {
            setBarSelected(position);
            curSelIndex = position;
            if (mChangeListener != null) {
                mChangeListener.onBottomBarSelectChanged(position);
            }
        }
    }
}

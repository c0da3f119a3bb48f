/* Stand-in for the red-packet SDK UI (not served): the title bar of the red-packet screens, built
 * in code: a back area on the left, title and subtitle in the middle, an image area on the right. */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar with a left (back) area, title, subtitle and a right image area.
 */
public class RPTitleBar extends LinearLayout {

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mSubTitle;
    private final FrameLayout mRightImageLayout;

    public RPTitleBar(Context context) {
        this(context, null);
    }

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mLeft.setText("\u2039");
        mLeft.setTextSize(24);
        mLeft.setPadding(24, 8, 24, 8);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mSubTitle = new TextView(context);
        mSubTitle.setTextSize(11);
        mSubTitle.setVisibility(GONE);
        middle.addView(mTitle);
        middle.addView(mSubTitle);
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightImageLayout = new FrameLayout(context);
        mRightImageLayout.addView(new ImageView(context));
        addView(mRightImageLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightImageLayoutVisibility(int visibility) {
        mRightImageLayout.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** Shows the subtitle under the title; an empty one hides it. */
    public void setSubTitle(CharSequence subTitle) {
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }
}

package com.seltenex.jianghuaitong.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts a drawable of a given size beside a TextView's text.
 */
public class TextViewDrawableUtil {

    /** Values of the direction argument. */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private TextViewDrawableUtil() {
    }

    /**
     * Sets the drawable with bounds (left, top, right, bottom) in pixels, e.g. 0, 0, 30, 50 gives
     * a 30 x 50 image, on the side given by direction (0 left, 1 top, 2 right, 3 bottom), with
     * padding pixels between it and the text. The other sides are cleared.
     */
    public static void setDrawable(TextView textView, int drawableRes, int left, int top, int right, int bottom,
                                   int padding, int direction) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
        textView.setCompoundDrawablePadding(padding);
        switch (direction) {
            case TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }
}

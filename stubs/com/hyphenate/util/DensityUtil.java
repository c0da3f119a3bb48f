/* Stand-in for the Hyphenate chat SDK's utilities (not served): dp/px conversion. */
package com.hyphenate.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels with the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}

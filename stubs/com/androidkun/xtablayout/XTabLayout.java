/* Stand-in for XTabLayout (com.androidkun.xtablayout, not served): a tab bar, here the support
 * design library's TabLayout under the name the layouts and code use. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab bar; setupWithViewPager and the other tab methods are TabLayout's.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

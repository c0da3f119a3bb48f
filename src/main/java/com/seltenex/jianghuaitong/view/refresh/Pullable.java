package com.seltenex.jianghuaitong.view.refresh;

/**
 * A list that can tell whether a pull-down (refresh) or pull-up (load more) may start now.
 */
public interface Pullable {
    /** True when the content is at its top and pulling down may start a refresh. */
    boolean canPullDown();

    /** True when the content is at its bottom and pulling up may load more. */
    boolean canPullUp();
}

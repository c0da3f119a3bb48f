package com.seltenex.jianghuaitong.adapter;

import android.view.View;

import java.util.List;

/**
 * Banner pager of the office home page; its pages are ready-made views, paged like
 * {@link DiscoverPagerAdapter}.
 */
public class SSPagerAdapter extends DiscoverPagerAdapter {

    public SSPagerAdapter(List<View> views) {
        super(views);
    }
}

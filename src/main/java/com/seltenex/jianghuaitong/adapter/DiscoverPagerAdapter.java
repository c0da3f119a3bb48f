package com.seltenex.jianghuaitong.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made page views. The caller owns the list: it may add, clear or replace pages
 * and then call notifyDataSetChanged; a page whose view is no longer in the list is rebuilt.
 */
public class DiscoverPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public DiscoverPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view that was shown before may still hang under the pager.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mViews.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}

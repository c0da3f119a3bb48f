package com.seltenex.jianghuaitong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, such as the created/joined group tabs or the attendance
 * statistics tabs. The hosting screen draws its own tab bar.
 */
public class GroupsPageAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public GroupsPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * Inflates the fragment_shoujl layout and adds no behavior, since initViews and onAutoRefresh are
 * both empty.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;

import com.seltenex.jianghuaitong.R;

public class ShouJLFragment extends BaseFragment {

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_shoujl;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }
}

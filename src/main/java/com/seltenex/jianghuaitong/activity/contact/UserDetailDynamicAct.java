/*
 * Shows one user's activity feed. The title is the name from EXTRA_USER_NAME, and a
 * UserDynamicFragment is added for EXTRA_USER_ID. The public displayNoDataPrompt toggles a no-data
 * panel.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.UserDynamicFragment;

/**
 * 员工详情页面--动态界面
 */
public class UserDetailDynamicAct extends BaseTitleAct {
    private LinearLayout mLlNoData;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_detail_dynamic;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleCenter.setText(getIntent().getStringExtra("EXTRA_USER_NAME"));
    }

    @Override
    protected void init() {
        super.init();
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        // If the container already holds a fragment, for example one restored after the activity
        // was recreated, no second one is added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_USER_ID", getIntent().getStringExtra("EXTRA_USER_ID"));
        fragment.setArguments(bundle);
        transaction.add(R.id.container, fragment).show(fragment).commit();
    }

    /**
     * 显示无数据提示
     */
    public void displayNoDataPrompt(boolean prompt) {
        // true shows the no-data panel; false removes it from the layout with GONE.
        if (prompt) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
    }
}

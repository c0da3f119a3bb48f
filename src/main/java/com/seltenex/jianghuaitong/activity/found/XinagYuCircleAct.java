/*
 * Hosts a WorkCircleFragment in a container and adds a right-hand title button that opens the
 * publish screen for a result. init reuses a fragment the FragmentManager already holds in the
 * container, and otherwise adds a new one. Either way the transaction is committed with
 * commitAllowingStateLoss, which does not throw if the activity state has already been saved.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.WorkCircleFragment;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

public class XinagYuCircleAct extends BaseTitleAct {

    private WorkCircleFragment mWorkCircleFragment;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_circle;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView TvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, TvCenter, tvRight);
        TvCenter.setText(R.string.xiangyu_circle);
        tvRight.setVisibility(View.VISIBLE);

        TextViewDrawableUtil.setDrawable(tvRight, R.drawable.contact_add,0,0,60,60,20,TextViewDrawableUtil.LEFT);
    }

    @Override
    protected void init() {

        super.init();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looks for a fragment already attached to the container, as after the activity is
        // recreated, so a second copy is not added on top.
        if (mWorkCircleFragment == null) {
            mWorkCircleFragment = (WorkCircleFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.act_xiangyu_circle_container);
        }
        if (mWorkCircleFragment == null) {
            mWorkCircleFragment = new WorkCircleFragment();
            ft.add(R.id.act_xiangyu_circle_container, mWorkCircleFragment);
        } else {
            ft.show(mWorkCircleFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onTitleBarClickRight(View v) {

        super.onTitleBarClickRight(v);
        // Result comes back with DYNAMIC_RELEASE_OK.
        startActivityForResult(new Intent("android.intent.action.xiangyu_publish_dynamic"), IntentAction.CODE.DYNAMIC_RELEASE_OK);

    }
}

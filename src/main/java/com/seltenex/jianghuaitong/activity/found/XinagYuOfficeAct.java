/*
 * Hosts a single ShouShouFragment in the act_xiangyu_office_container under the office title. init
 * first looks for a fragment already attached to that container, for example after the activity is
 * recreated, and adds a new one only when none is found, so the container does not end up holding
 * two copies.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.ShouShouFragment;

public class XinagYuOfficeAct extends BaseTitleAct {
    private ShouShouFragment shouShouFragment;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_office;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_returnBack, TextView tv_title, TextView tv_more) {
        super.onChangedTitleBar(tv_returnBack, tv_title, tv_more);
        tv_title.setText(R.string.office);
    }

    @Override
    protected void init() {
        super.init();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shouShouFragment == null){
            shouShouFragment = (ShouShouFragment) getSupportFragmentManager().findFragmentById(R.id.act_xiangyu_office_container);
        }
        if (shouShouFragment == null){
            shouShouFragment = new ShouShouFragment();
            ft.add(R.id.act_xiangyu_office_container,shouShouFragment);
        }else {
            // The fragment is already attached, so it is only made visible and not added again.
            ft.show(shouShouFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost that this change may not be restored.
        ft.commitAllowingStateLoss();
    }
}

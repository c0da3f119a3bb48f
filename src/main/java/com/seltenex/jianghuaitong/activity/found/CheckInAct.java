/*
 * Hosts two tabs, check-in and statistics, each shown as a fragment in one container. init wires
 * both tab views to onClick and selects the check-in tab at once. updateFragment reuses fragments
 * found by class-name tag, hides the other one and shows the requested one, then updateTitleAndTab
 * updates the title and the tab highlighting. mFragmentCurrent records the tab in view and decides
 * whether the title bar's right action starts another screen.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.fragment.CheckInFragment;
import com.seltenex.jianghuaitong.fragment.CheckinStatisticsFragment;

public class CheckInAct extends BaseTitleAct implements View.OnClickListener {

    // 签到
    private View mCheckIn;
    private ImageView mCheckInImg;
    private TextView mCheckInTxt;
    // 轨迹
    private View mFootPrint;
    private ImageView mFootPrintImg;
    private TextView mFootPrintTxt;
    // fragment
    private BaseFragment mFragmentCurrent;
    private CheckInFragment mCheckInFragment;
    private CheckinStatisticsFragment mCheckinStatisticsFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_check_in;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.s_check_in);
    }

    /**
     * Selecting the check-in tab through onClick gives the first display the same path as a user
     * tap.
     */
    @Override
    protected void init() {
        super.init();

        mCheckIn = findViewById(R.id.s_tag_check_in);
        mCheckInImg = (ImageView) findViewById(R.id.s_tag_check_in_img);
        mCheckInTxt = (TextView) findViewById(R.id.s_tag_check_in_txt);
        mFootPrint = findViewById(R.id.s_tag_footprint);
        mFootPrintImg = (ImageView) findViewById(R.id.s_tag_footprint_img);
        mFootPrintTxt = (TextView) findViewById(R.id.s_tag_footprint_txt);

        mCheckIn.setOnClickListener(this);
        mFootPrint.setOnClickListener(this);

        onClick(mCheckIn);
    }

    @Override
    protected void onTitleBarClickRight(View rightView) {
        // Only the statistics tab has a right-bar action.
        if (mFragmentCurrent instanceof CheckinStatisticsFragment) {
            startActivity(new Intent("android.intent.action.xiangyu_my_check_in"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_tag_check_in:
            case R.id.s_tag_footprint:
                // Both tabs share one branch; the clicked id decides which fragment updateFragment
                // shows.
                updateFragment(v.getId() == R.id.s_tag_check_in);
                break;
        }
    }

    /**
     * 更新Fragment
     *
     * @param isCheckInTab true显示签到，false显示统计
     */
    private void updateFragment(boolean isCheckInTab) {

        // Returns early when the requested tab is already current, so repeated taps create no
        // transaction.
        if ((null != mFragmentCurrent && isCheckInTab && mFragmentCurrent instanceof CheckInFragment) ||
                (null != mFragmentCurrent && !isCheckInTab && mFragmentCurrent instanceof CheckinStatisticsFragment))
            return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragmentCurrent) {
            fragmentTransaction.hide(mFragmentCurrent);
        }

        // After the activity is recreated these fields are null while the fragment manager may
        // still hold the fragments under their class-name tags; looking them up first avoids
        // adding a second copy.
        if (null == mCheckInFragment) {
            mCheckInFragment = (CheckInFragment) getSupportFragmentManager().findFragmentByTag(CheckInFragment.class.getName());
        }
        if (null == mCheckinStatisticsFragment) {
            mCheckinStatisticsFragment = (CheckinStatisticsFragment) getSupportFragmentManager().findFragmentByTag(CheckinStatisticsFragment.class.getName());
        }

        if (isCheckInTab) {
            if (null != mCheckinStatisticsFragment) {
                fragmentTransaction.hide(mCheckinStatisticsFragment);
            }
            if (null == mCheckInFragment) {
                mCheckInFragment = new CheckInFragment();
                // Added with its class name as tag so the lookup above finds it later.
                fragmentTransaction.add(R.id.s_check_in_container, mCheckInFragment, CheckInFragment.class.getName()).show(mCheckInFragment);
            } else {
                fragmentTransaction.show(mCheckInFragment);
            }
            mFragmentCurrent = mCheckInFragment;
        } else {

            if (null != mCheckInFragment) {
                fragmentTransaction.hide(mCheckInFragment);
            }
            if (null == mCheckinStatisticsFragment) {
                mCheckinStatisticsFragment = new CheckinStatisticsFragment();
                fragmentTransaction.add(R.id.s_check_in_container, mCheckinStatisticsFragment, CheckinStatisticsFragment.class.getName()).show(mCheckinStatisticsFragment);
            } else {
                fragmentTransaction.show(mCheckinStatisticsFragment);
            }
            mFragmentCurrent = mCheckinStatisticsFragment;
        }

        // commitAllowingStateLoss lets the switch go through even after the state was saved, at
        // the cost of the change being lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        updateTitleAndTab(isCheckInTab);
    }


    /**
     * 更新标题和签到轨迹
     *
     * @param isCheckInTab true为签到页，false为统计页
     */
    private void updateTitleAndTab(boolean isCheckInTab) {
        // Title and tabs switch together: the active tab gets a selected icon and colorPrimary
        // text, the other an unselected icon and light gray text.
        if (isCheckInTab) {
            mTvCenter.setText(R.string.s_check_in);

            mCheckInImg.setSelected(true);
            mCheckInTxt.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
            mFootPrintImg.setSelected(false);
            mFootPrintTxt.setTextColor(ContextCompat.getColor(this,R.color.color_tip_light_gray_text));

        } else {
            mTvCenter.setText(R.string.s_statistice);

            mCheckInImg.setSelected(false);
            mCheckInTxt.setTextColor(ContextCompat.getColor(this,R.color.color_tip_light_gray_text));
            mFootPrintImg.setSelected(true);
            mFootPrintTxt.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }

    }

}

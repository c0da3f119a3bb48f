/*
 * Turns the community home page's tab views into launchers. initViews registers the fragment as
 * the click listener for each tab, and onClick starts the matching screen by implicit intent
 * action. Page start and end are reported to Umeng analytics under the duke_circle string on
 * resume and pause.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * 首页“社区”Fragment
 */
public class TimeFragment extends BaseFragment implements View.OnClickListener {


    @Override
    protected int addLayoutResID() {
        // Runs xUtils view injection on the host activity before returning the layout id, so it
        // happens each time the layout id is requested.
        x.view().inject(mAct);
        return R.layout.fragment_time;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every tab is looked up through mAct rather than mView, so the ids must be in the
        // activity's current view hierarchy; one shared onClick tells them apart by id.
        mAct.findViewById(R.id.time_tab_xiangyu_circle).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_office).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_scan).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_nearby).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_sport).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_shopping).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_tribe).setOnClickListener(this);
        mAct.findViewById(R.id.time_tab_transit).setOnClickListener(this);
    }


    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.duke_circle));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.duke_circle));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs onAutoRefresh each time the fragment is shown again after being hidden.
        if (!hidden) {
            onAutoRefresh(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_tab_xiangyu_circle:
                //香语圈
                startActivity(new Intent("android.intent.xiangyu_action_xiangyu_circle"));
                break;

            case R.id.time_tab_office:
                //首页办公
                startActivity(new Intent("android.intent.xiangyu_action_xiangyu_office"));
                break;

            case R.id.time_tab_scan:
                //扫一扫
                mAct.startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
                break;

            case R.id.time_tab_nearby:
                //附近的人
                startActivity(new Intent("android.intent.xiangyu_action_nearby_user"));
                break;


            case R.id.time_tab_sport:
                //运动
                startActivity(new Intent("android.intent.xiangyu_action_sport"));
                break;

            case R.id.time_tab_shopping:
                // Shopping and transit open the same web view action and differ only in the
                // EXTRA_WEBVIEW value.
                startActivity(new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_WEBVIEW", "VALUE_SHOPPING"));
                break;

            case R.id.time_tab_transit:
                //转运
                startActivity(new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_WEBVIEW", "VALUE_TRANSIT"));
                break;

            default:
                break;
        }
    }
}

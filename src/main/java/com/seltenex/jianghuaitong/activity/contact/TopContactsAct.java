/*
 * Shows a pull-to-refresh list view from activity_top_contacts. init only looks up the list and
 * sets its pull options; nothing here loads data into it.
 */
package com.seltenex.jianghuaitong.activity.contact;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

/**
 * 置顶联系人界面
 */

public class TopContactsAct extends BaseTitleAct {
    private PullToRefreshListView mListview;

    @Override
    protected int setLayout() {
        return R.layout.activity_top_contacts;
    }

    @Override
    protected void init() {
        super.init();
        mListview = (PullToRefreshListView) findViewById(R.id.lv_act_top_contacts);
        mListview.setCanPullUpAndDowm(false, true, true);
    }
}

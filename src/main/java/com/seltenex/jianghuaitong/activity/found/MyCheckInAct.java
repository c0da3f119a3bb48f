/*
 * Sets up a plain check-in list screen: init binds MyCheckInAdapter to a new, empty mList and sets
 * the title to the same string resource as the "me" home tab. This class makes no request and adds
 * no rows.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.MyCheckInAdapter;
import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCheckInAct extends BaseTitleAct {
    
    private ListView mListView;
    private MyCheckInAdapter mAdapter;
    /**
     * Shared with mAdapter; rows appear only once entries are added here and the adapter is
     * notified.
     */
    private List<MyCheckEntity.MyCheckInfo> mList;
    
    @Override
    protected int setLayout() {
        return R.layout.activity_my_check_in;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.home_tab_me);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_my_checkin_lv);
        // Starts empty, so the list shows no rows until entries are added.
        mList = new ArrayList<MyCheckEntity.MyCheckInfo>();
        mAdapter = new MyCheckInAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

}

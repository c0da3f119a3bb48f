/*
 * Sets up a pull-to-refresh list of transaction details, backed by mList and drawn by
 * ChangeDetailAdapter. The activity registers itself as the list's refresh, load-more, click and
 * long-click listener. getServerData is called once at the end of init, after the adapter and
 * listeners are attached. The title text goes in the left title view rather than the center one.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ChangeDetailAdapter;
import com.seltenex.jianghuaitong.module.me.entity.IChange;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 交易明细
 */
public class ChangeDetailAct extends BaseTitleAct implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemLongClickListener {

    private PullToRefreshListView mListview;
    /**
     * This same list instance is passed to the adapter when it is created.
     */
    private ArrayList<IChange> mList;
    private ChangeDetailAdapter mChangeDetailAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_change_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // Unlike the other screens here, the title is set on the left view.
        left.setText(R.string.change_detail);
    }

    @Override
    protected void init() {
        mListview = (PullToRefreshListView) findViewById(R.id.change_detail_refresh_listview);
        mList = new ArrayList<>();
        mChangeDetailAdapter = new ChangeDetailAdapter(this, mList);
        mListview.setAdapter(mChangeDetailAdapter);
        mListview.setCanPullUpAndDowm(true, true, true);
        mListview.setOnRefreshListener(this);
        mListview.setOnItemClickListener(this);
        mListview.setOnItemLongClickListener(this);

        // Called only after the adapter and listeners are attached.
        getServerData();

    }

    public void getServerData() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {

    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {

    }
}

/*
 * Shows the user's call history. Records are fetched again on every onResume, and the activity
 * itself receives the ContactManager response. The list is refilled in place so the adapter keeps
 * the same instance. Tapping a record opens the call-type screen with that record as a Parcelable
 * under EXTRA_CALLS_MEMBER. CallTypeSelAct turns it into members to call.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CallsRecordsAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录Act
 */

public class CallsRecordsAct extends BaseTitleAct implements AdapterView.OnItemClickListener, ContactCallback<CallsRecordsEntity> {
    private PullToRefreshListView mListView;
    private CallsRecordsAdapter mAdapter;
    private List<CallsRecordsInfo> mList;

    @Override
    protected int setLayout() {
        return R.layout.act_calls_records;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.calls_records);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (PullToRefreshListView) findViewById(R.id.act_calls_records_lv);
        // All three pull options are off; loading happens through onResume instead.
        mListView.setCanPullUpAndDowm(false, false, false);
        mList = new ArrayList<>();
        mAdapter = new CallsRecordsAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init refreshes the list each time the user comes back, for
        // example after placing a call.
        initData();
    }

    private void initData() {
        ContactManager.getInstance().CallRecords(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record is read through the parent's adapter rather than by indexing mList directly.
        CallsRecordsInfo info = (CallsRecordsInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent("android.intent.xiangyu_action_sel_call_type");
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CALLS_MEMBER", info);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(CallsRecordsEntity response) {
        // mList is cleared and refilled, not replaced, because the adapter holds this same list
        // instance.
        mList.clear();
        mList.addAll(response.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}

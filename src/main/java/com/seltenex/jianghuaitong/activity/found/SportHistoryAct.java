/*
 * Lists step-ranking history rows fetched with SevenDaysRanking: init builds the list and adapter,
 * then initData requests the data and replaces the list with the result. Tapping a row opens a
 * detail screen through an implicit intent action, passing that row's date-time as
 * EXTRA_DATE_TIME.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SportHistoryAdapter;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryAct extends BaseTitleAct {

    private RecyclerView mRecyclerView;
    private SportHistoryAdapter mAdapter;
    private List<StepHistoryInfo> mList;

    @Override
    protected int setLayout() {
        return R.layout.act_sport_history;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.step_history_rank);
    }

    @Override
    protected void init() {
        super.init();
        mRecyclerView = (RecyclerView) findViewById(R.id.sport_history_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SportHistoryAdapter(R.layout.item_sport_history,mList);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        setListener();
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        mRequestDialog.show();
        initData();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StepHistoryInfo info = (StepHistoryInfo) adapter.getItem(position);
                assert info != null;
                startActivity(new Intent("android.intent.xiangyu_action_sport_history_detail").putExtra("EXTRA_DATE_TIME",info.getDateTime()));
            }
        });
    }

    private void initData() {
        FoundManager.getInstance().SevenDaysRanking(new FoundCallback<StepHistoryEntity>() {
            @Override
            public void onResponseSuccess(StepHistoryEntity entity) {
                dismissDialog();
                // Clearing and refilling keeps the same list instance the adapter was built with,
                // so notifyDataSetChanged shows the new rows.
                mList.clear();
                mList.addAll(entity.getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // On failure only the dialog is dismissed, so the list stays empty.
                dismissDialog();
            }
        });
    }
}

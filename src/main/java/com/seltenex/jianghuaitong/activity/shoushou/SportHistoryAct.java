/*
 * Lists a seven-day step ranking history. init attaches an adapter that shares mList and loads the
 * data once through SevenDaysRanking. A successful response replaces the list. Tapping a row opens
 * a detail screen for that row's date and time, while a failed request leaves the list empty.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SportHistoryAdapter;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepHistoryInfo;
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryAct extends BaseTitleAct {

    private SportHistoryAdapter mAdapter;
    private List<StepHistoryInfo> mList;
    private RecyclerView mRecyclerView;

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
        mAdapter = new SportHistoryAdapter(R.layout.item_sport_history, mList);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        setListener();
        initData();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's date-time string is passed as an extra to a detail screen that
                // is started through an implicit action.
                StepHistoryInfo stepHistoryInfo = (StepHistoryInfo) adapter.getItem(position);
                assert stepHistoryInfo != null;
                startActivity(new Intent("android.intent.xiangyu_action_sport_history_detail")
                        .putExtra("EXTRA_DATE_TIME", stepHistoryInfo.getDateTime()));
            }
        });
    }

    private void initData() {
        SSManager.getInstance().SevenDaysRanking(new SSCallback<StepHistoryEntity>() {
            @Override
            public void onResponseSuccess(StepHistoryEntity stepHistoryEntity) {
                // The contents are replaced in place instead of assigning a new list, because the
                // adapter keeps a reference to this instance.
                mList.clear();
                mList.addAll(stepHistoryEntity.getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {

            }
        });
    }
}

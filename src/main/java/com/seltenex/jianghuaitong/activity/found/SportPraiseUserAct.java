/*
 * Lists the users who praised one step record, whose id comes from the "EXTRA_ID" extra. Page 1 is
 * requested in init, and more pages are requested on load-more while the last page held 15 users.
 * Each response is kept in lastStepPraiseEntity so that its first-page time goes with later page
 * requests. Page 1 replaces mList, later pages append to it, and the adapter is then refreshed.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SportPraiseUserAdapter;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseUser;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SportPraiseUserAct extends BaseTitleAct {

    /**
     * Last page requested. It is raised by load-more and lowered again when a later page fails, so
     * a retry asks for the same page.
     */
    private int pageIndex = 1;  // start with 1
    /**
     * Record id from the intent, sent with every page request; it is null if the extra is absent.
     */
    private String step_id;

    private RecyclerView mRecyclerView;
    private SportPraiseUserAdapter mAdapter;

    private List<StepPraiseUser> mList;
    private StepPraiseEntity lastStepPraiseEntity;

    /**
     * Set when a response holds no user list or fewer than 15 users; after that, load-more ends
     * without a request.
     */
    private boolean mIsNoneData;

    @Override
    protected int setLayout() {
        return R.layout.act_sport_praise_user;
    }

    @Override
    protected void init() {
        super.init();
        step_id = getIntent().getStringExtra("EXTRA_ID");
        mRecyclerView = (RecyclerView) findViewById(R.id.sport_praise_user_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SportPraiseUserAdapter(R.layout.item_sport_praise_user, mList);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        setListener();
        requestData();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!mIsNoneData) {
                    pageIndex++;
                    requestData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.praise_me_members);
    }

    private void requestData() {
        // The first request has no stored response, so it sends an empty first-page time. Later
        // pages send the time from the previous response.
        FoundManager.getInstance().StepGaugePraiseUserList(step_id, "" + pageIndex, lastStepPraiseEntity == null ? "" : lastStepPraiseEntity.getResult().getFirstPageTime(), new FoundCallback<StepPraiseEntity>() {
            @Override
            public void onResponseSuccess(StepPraiseEntity stepPraiseEntity) {
                lastStepPraiseEntity = stepPraiseEntity;
                // A page of 15 users keeps paging open, while 14, 0 or a null list end it.
                mIsNoneData = (stepPraiseEntity.getResult().getUser() == null || stepPraiseEntity.getResult().getUser().size() < 15);
                boolean hasData = stepPraiseEntity.getResult().getUser() == null || stepPraiseEntity.getResult().getUser().size() <= 0 ? false : true;

                // Page 1 replaces the list and may turn off load-more when the page does not fill
                // the screen. Later pages append and close the pending load-more.
                if(pageIndex == 1){
                    mList.clear();
                    if(hasData)
                        mList.addAll(stepPraiseEntity.getResult().getUser());
                    mAdapter.disableLoadMoreIfNotFullPage();
                }else{
                    if(hasData){
                        mList.addAll(stepPraiseEntity.getResult().getUser());
                    }
                    mAdapter.loadMoreComplete();
                }

                // Runs after either branch, so a short first page also shows the end state.
                if(mIsNoneData) mAdapter.loadMoreEnd();  // loadmore end

               mAdapter.notifyDataSetChanged();
            }

            // A failed later page steps the page index back and marks load-more as failed.
            @Override
            public void onResponseFailure(BaseEntity entity) {
                // A failed first page changes nothing, so the list stays as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}

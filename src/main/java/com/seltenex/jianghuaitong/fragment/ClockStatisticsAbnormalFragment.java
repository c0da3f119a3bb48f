/*
 * Lists the user's abnormal attendance entries for the date chosen in the parent
 * ClockStatisticsFragment, one page at a time. Pull-down refresh restarts at page 1 and pull-up
 * load more advances pageIndex. Both send the same grid request through onAutoRefresh, and the
 * callbacks merge the returned rows into mList and end the list's refresh or load-more state.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ClockStatisticsAbnormalAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsEntity;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ClockStatisticsAbnormalFragment extends BaseFragment implements
        PullToRefreshListView.OnRefreshListener, FoundCallback<ClockStatisticsEntity> {
    private PullToRefreshListView mListView;
    private List<ClockStatisticsInfo> mList;
    private ClockStatisticsAbnormalAdapter mAdapter;
    /**
     * This is the page that was last requested, starting at 1. It goes back by one when a
     * load-more request fails.
     */
    private int pageIndex = 1;
    private boolean mIsNoneData = false;
    /**
     * This is sent as the grid request's type, so the server returns only abnormal entries.
     */
    private final String TYPE = "Abnormal";

    @Override
    protected int addLayoutResID() {
        return R.layout.frag_clock_statistics_nor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (PullToRefreshListView)
                mView.findViewById(R.id.frag_clock_statistics_nor_lv);
        mList = new ArrayList<>();
        mAdapter = new ClockStatisticsAbnormalAdapter(mAct, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // This relies on the activity having added the parent fragment under the tag
        // "mStatisticsFragment". The date always comes from that parent, so a date change there is
        // picked up on the next request.
        ClockStatisticsFragment parent = (ClockStatisticsFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("mStatisticsFragment");
        String currentDate = parent.getCurrentDate();
        FoundManager.getInstance().grid(IHttpPost.getInstance().getUserID(), TYPE,
                currentDate, "" + pageIndex, this);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // A refresh starts again from page 1, so the success callback replaces the list instead of
        // appending to it.
        pageIndex = 1;
        onAutoRefresh(false);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // Once a short page has been seen, load more ends at once with NO_MORE and sends no
        // request.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            onAutoRefresh(false);
        }
    }

    @Override
    public void onResponseSuccess(ClockStatisticsEntity response) {
        // A page of fewer than 10 rows counts as the last page. For example, 7 rows set the flag
        // and stop further load more, while 10 rows allow one more request.
        mIsNoneData = (response.getResult() == null || response.getResult().size()
                < 10);
        boolean hasData = false;
        if (response.getResult() != null && response.getResult()
                .size() != 0) {
            hasData = true;
        }
        // Page 1 replaces the list. Later pages are appended to it.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (hasData) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        // Load more finishes with SUCCEED when rows arrived and NO_MORE when none did. A refresh scrolls to
        // the top and finishes with SUCCEED, or with FAIL when the list is empty.
        if (pageIndex != 1) {
            mListView.loadmoreFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            mListView.setSelection(0);
            mListView.refreshFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
        // A failed load more returns pageIndex to the last good page, so the next pull asks for
        // the same page again.
        if (pageIndex != 1) {
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
    }

    /**
     * This only resets the counter and sends no request. The following onAutoRefresh then fetches
     * page 1, but it appends unless the success path sees page 1.
     */
    public void resetPageIndex() {
        this.pageIndex = 1;
    }
}

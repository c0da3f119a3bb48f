/*
 * Shows a paged, pull-to-refresh list of clock records requested with type "Lack" for the date
 * held by the parent statistics fragment. A pull-down sets pageIndex to 1, a pull-up increments
 * it, and onAutoRefresh sends the request. The response callbacks either replace or extend mList
 * and then finish the list's refresh or load-more state. The parent calls resetPageIndex before
 * onAutoRefresh so that a tab switch or date change starts again from the first page.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ClockStatisticsLackAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsEntity;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: ClockStatisticsLackFragment 
* @Description: 缺卡
*
 */
public class ClockStatisticsLackFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, FoundCallback<ClockStatisticsEntity> {

    private PullToRefreshListView mListView;
    private ClockStatisticsLackAdapter mAdapter;
    /**
     * The adapter gets this same list. It is cleared and filled in place, so notifyDataSetChanged
     * is enough to show the changes.
     */
    private List<ClockStatisticsInfo> mList;
    /**
     * One-based page number that is sent with the request. It also tells a response whether it is
     * a refresh (1) or a load-more.
     */
    private int pageIndex = 1;
    /**
     * Set by each successful response. While true, load-more sends no request.
     */
    private boolean mIsNoneData = false;
    /**
     * Record type passed to grid.
     */
    private final String TYPE = "Lack";

    @Override
    protected int addLayoutResID() {
        return R.layout.frag_clock_statistics_nor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.frag_clock_statistics_nor_lv);
        mList = new ArrayList<>();
        mAdapter = new ClockStatisticsLackAdapter(mAct, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true,true);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The parent is looked up by the tag "mStatisticsFragment" in the activity's fragment
        // manager, so it must be registered under that tag before any request.
        ClockStatisticsFragment parentFrag = (ClockStatisticsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("mStatisticsFragment");
        String dateTime = parentFrag.getCurrentDate();
        // isFocused is not used. The page goes out as a decimal string, for example pageIndex 3
        // becomes "3".
        FoundManager.getInstance().grid(IHttpPost.getInstance().getUserID(),TYPE,dateTime,""+pageIndex,this);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // Setting page 1 makes the response clear the list instead of appending to it.
        pageIndex = 1;
        onAutoRefresh(false);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // Once a short page has arrived, load-more ends at once with NO_MORE and sends no request.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            // The page is incremented before the request. onResponseFailure rolls it back.
            pageIndex++;
            onAutoRefresh(false);
        }
    }
    
    @Override
    public void onResponseSuccess(ClockStatisticsEntity response) {
        // A page with fewer than DEFAULT_PAGE_SIZE items counts as the last. For example, 7 results stop further
        // loading, while exactly 10 allow one more request.
        mIsNoneData = response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE;
        boolean hasList;
        // hasList is true only for a non-null, non-empty result.
        if (response.getResult() != null && response.getResult().size() != 0) {
            hasList = true;
        } else {
            hasList = false;
        }
        
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (hasList) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        
        // Each path reports SUCCEED when items arrived. Otherwise it reports NO_MORE for load-more and FAIL for
        // refresh. A refresh also scrolls back to the top.
        if (pageIndex != 1) {
            mListView.loadmoreFinish(!hasList ? PullToRefreshListView.NO_MORE : PullToRefreshListView.SUCCEED);
        } else {
            mListView.setSelection(0);
            mListView.refreshFinish(!hasList ? PullToRefreshListView.FAIL : PullToRefreshListView.SUCCEED);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // A failed load-more decrements the page, so the next pull asks for the same page again.
        // For example, page 3 fails, pageIndex returns to 2, and the retry requests 3. A failed
        // refresh stays on page 1. The dialog then shows the code and message.
        if (pageIndex != 1) {
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        ExtAlertDialog.showDialog(mAct, entity.getCode()+"", entity.getMessage());
    }
    
    /**
     * This does not clear mIsNoneData. That flag keeps its value until the next successful
     * response.
     */
    public void resetPageIndex() {
        pageIndex = 1;
    }
}

/*
 * Shows a pull-to-refresh list of clock records of type "Normal", one page at a time, for the date
 * shown by the parent statistics fragment. Refresh and load-more set pageIndex, onAutoRefresh
 * builds the request from the user ID, type, date and page, and the two FoundCallback methods
 * update mList and end the list's pending state. The parent fragment uses resetPageIndex followed
 * by onAutoRefresh to restart loading when the tab or date changes.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ClockStatisticsNorAdapter;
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
* @ClassName: ClockStatisticsNormalFragment 
* @Description: 正常
*
 */
public class ClockStatisticsNormalFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, FoundCallback<ClockStatisticsEntity> {

    private PullToRefreshListView mListView;
    private ClockStatisticsNorAdapter mAdapter;
    /**
     * Shared with the adapter and changed only in place, followed by notifyDataSetChanged.
     */
    private List<ClockStatisticsInfo> mList;
    /**
     * Page number sent with each request. A value of 1 marks the response as a refresh, and any
     * higher value marks it as a load-more.
     */
    private int pageIndex = 1;
    /**
     * True after an empty or short page. It blocks further load-more requests.
     */
    private boolean mIsNoneData = false;
    private final String TYPE = "Normal";

    @Override
    protected int addLayoutResID() {
        return R.layout.frag_clock_statistics_nor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.frag_clock_statistics_nor_lv);
        mList = new ArrayList<>();
        mAdapter = new ClockStatisticsNorAdapter(mAct, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true,true);
        mListView.setOnRefreshListener(this);

    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The parent must be present in the activity's fragment manager under the tag
        // "mStatisticsFragment" for the cast and the date read to work.
        ClockStatisticsFragment parentFrag = (ClockStatisticsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("mStatisticsFragment");
        String dateTime = parentFrag.getCurrentDate();
        // pageIndex goes out as a string, for example 2 becomes "2". The isFocused argument plays
        // no part.
        FoundManager.getInstance().grid(IHttpPost.getInstance().getUserID(),TYPE,dateTime,""+pageIndex,this);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // Starting again from page 1 makes the next response replace the list.
        pageIndex = 1;
        onAutoRefresh(false);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // After a short page, load-more ends with NO_MORE and no request is sent.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            // The page is advanced before sending. onResponseFailure undoes this step.
            pageIndex++;
            onAutoRefresh(false);
        }
    }
    
    @Override
    public void onResponseSuccess(ClockStatisticsEntity response) {
        // Fewer than DEFAULT_PAGE_SIZE items marks the last page. For example, 4 results end paging, and 10 allow
        // another request.
        mIsNoneData = response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE;
        boolean hasList;
        // An empty list and a null result both leave hasList false.
        if (response.getResult() != null && response.getResult().size() != 0) {
            hasList = true;
        } else {
            hasList = false;
        }
        
        // On a refresh the old rows are dropped. On a load-more the new rows are added after them.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (hasList) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        
        // Each path reports SUCCEED when items arrived. Otherwise it reports NO_MORE for load-more and FAIL for
        // refresh. A refresh also returns to the top.
        if (pageIndex != 1) {
            mListView.loadmoreFinish(!hasList ? PullToRefreshListView.NO_MORE : PullToRefreshListView.SUCCEED);
        } else {
            mListView.setSelection(0);
            mListView.refreshFinish(!hasList ? PullToRefreshListView.FAIL : PullToRefreshListView.SUCCEED);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // The dialog appears first. A failed load-more then steps pageIndex back, for example from
        // 4 to 3, so the same page is asked for again. A failed refresh stays on page 1.
        ExtAlertDialog.showDialog(mAct, entity.getCode()+"", entity.getMessage());
        if (pageIndex != 1) {
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
    }
    
    /**
     * Only the page is reset. mIsNoneData keeps its value until the next successful response.
     */
    public void resetPageIndex() {
        pageIndex = 1;
    }
}

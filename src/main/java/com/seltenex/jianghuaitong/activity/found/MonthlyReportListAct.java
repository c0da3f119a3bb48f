/*
 * Shows a paged, pull-to-refresh list of monthly reports and opens a report when its row is
 * tapped. init binds the adapter to the shared mList and calls initData, which shows the request
 * dialog and asks FoundManager for page pageIndex, with this activity as the callback. onRefresh
 * resets pageIndex to 1, and onLoadMore advances it unless mIsNoneData says the last page was
 * already reached. The response either replaces or extends mList and then ends the matching
 * refresh or load-more state. A failed load-more rolls the page number back, so the next pull asks
 * for the same page again.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ReportListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ReportDetailInfo;
import com.seltenex.jianghuaitong.module.found.bean.ReportListEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月报列表，（发现模块）> 我的月报
 */
public class MonthlyReportListAct extends BaseTitleAct implements FoundCallback<ReportListEntity>, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    /**
     * List with pull-down refresh and pull-up load more; its adapter reads mList.
     */
    private PullToRefreshListView mListView;
    private Dialog mRequestDlg;
    /**
     * Set by each successful response and read by onLoadMore to stop paging.
     */
    private boolean mIsNoneData = false;
    /**
     * 1-based page number sent with every request; 1 means the response replaces the list, and any
     * higher value appends to it.
     */
    private int pageIndex = 1;
    /**
     * Shared with mAdapter and changed in place before each notifyDataSetChanged, so the adapter
     * always sees the same list object.
     */
    private List<ReportDetailInfo> mList;
    private ReportListAdapter mAdapter;
    /**
     * Empty-state text, updated only after a first-page response.
     */
    private TextView       mTvNoneData;


    @Override
    protected int setLayout() {
        return R.layout.act_monthly_report_list;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.my_month_report);
    }

    @Override
    protected void init() {
        super.init();
        mTvNoneData = (TextView) findViewById(R.id.act_monthly_report_none_data);
        mListView = (PullToRefreshListView) findViewById(R.id.act_monthly_report_list_lv);
        mList = new ArrayList<>();
        mAdapter = new ReportListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Both pull gestures reach this activity through the refresh listener set on the next
        // line.
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // 提示dialog
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // Loads the first page right away, because pageIndex starts at 1.
        initData();
    }

    private void initData() {
        // Shown before each request and dismissed by both callbacks; the page number is sent as a
        // string.
        mRequestDlg.show();
        // 请求服务器，月报列表
        FoundManager.getInstance().GridCreate("3", pageIndex + "", this);
    }

    @Override
    public void onResponseSuccess(ReportListEntity reportListEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // Pages are taken to hold DEFAULT_PAGE_SIZE items. A null result or fewer than DEFAULT_PAGE_SIZE items marks this as the
        // last page, for example 7 items. After that, onLoadMore stops requesting.
        mIsNoneData = reportListEntity.getResult() == null || reportListEntity.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE;
        // Separate from mIsNoneData: only a null or empty page counts as no list. For example,
        // page 3 returning 7 items sets mIsNoneData but not isNoneList, so the footer ends with
        // SUCCEED and the next pull-up gets NO_MORE from onLoadMore.
        boolean isNoneList = reportListEntity.getResult() == null || reportListEntity.getResult().size() == 0;
        // A first page drops all earlier rows so a refresh shows no stale data; later pages
        // append.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (reportListEntity.getResult() != null) {
            mList.addAll(reportListEntity.getResult());
        }
        mAdapter.notifyDataSetChanged();
        // Pages above 1 come from onLoadMore, so the footer state is closed; page 1 comes from
        // init or onRefresh, so the header state is closed.
        if (pageIndex != 1) {
            // NO_MORE：没有更多数据，SUCCEED：加载完成
            mListView.loadmoreFinish(isNoneList ? PullToRefreshListView.NO_MORE : PullToRefreshListView.SUCCEED);
        } else {
            // After a refresh the list scrolls back to the top.
            mListView.setSelection(0);
            // SUCCEED：刷新完成，FAIL：没有数据
            mListView.refreshFinish(isNoneList ? PullToRefreshListView.FAIL : PullToRefreshListView.SUCCEED);
            // The empty-state text is updated only on page 1, because appending rows can never
            // empty the list.
            if (mList != null && mList.size() != 0) {
                mTvNoneData.setVisibility(View.GONE);
            } else {
                mTvNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // Undoes the increment made in onLoadMore. For example, a failure on page 3 sets pageIndex
        // back to 2, and the next pull-up raises it to 3 again.
        if (pageIndex != 1) {
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        // The alert shows the server's code and message.
        ExtAlertDialog.showDialog(MonthlyReportListAct.this, baseEntity.getCode() + "", baseEntity.getMessage());
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the AdapterView, which maps the clicked position to its adapter
        // item.
        ReportDetailInfo item = (ReportDetailInfo) parent.getItemAtPosition(position);
        // Opens the detail screen through an implicit action, passing the report id under
        // EXTRA_DAILY_ID.
        startActivity(new Intent("android.intent.action.xiangyu_monthly_report_detail")
                .putExtra("EXTRA_DAILY_ID", item.getDaily_Id()));
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // Restarts paging; the response to page 1 then clears mList.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // The last page came back short, so no request is sent and the footer shows that there is
        // no more data.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }
}

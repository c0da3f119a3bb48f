/*
 * Shows the signed-in user's weekly reports as a paged pull-to-refresh list. The single field
 * pageIndex decides which page initData requests through FoundManager.GridCreate. Refreshing
 * resets it to 1, and loading more increments it unless the previous response marked the last
 * page. A successful page-1 response replaces the list and later pages append to it. A failure
 * rolls the page back. Tapping a row opens the detail screen with that report's id.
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

public class WeeklyReportListAct extends BaseTitleAct implements FoundCallback<ReportListEntity>,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
    private Dialog mRequestDlg;
    private PullToRefreshListView mListView;
    private ReportListAdapter mAdapter;
    private List<ReportDetailInfo> mList;
    private TextView mTvNoneData;
    /**
     * Set by each successful response and read by onLoadMore, so no request is made past the last
     * page.
     */
    private boolean mIsNoneData = false;
    /**
     * A 1-based page number. It always holds the page being requested or last loaded.
     */
    private int pageIndex = 1;

    @Override
    protected int setLayout() {
        return R.layout.act_weekly_report_list;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.my_week_report);
    }

    @Override
    protected void init() {

        super.init();
        mTvNoneData = (TextView) findViewById(R.id.act_weekly_report_none_data);
        mListView = (PullToRefreshListView) findViewById(R.id.act_weekly_report_list_lv);
        mList = new ArrayList<>();
        mAdapter = new ReportListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        // Every request, whether a refresh or a load-more, shows the blocking dialog; both
        // callbacks dismiss it.
        FoundManager.getInstance().GridCreate("2", pageIndex + "", this);
    }

    @Override
    public void onResponseSuccess(ReportListEntity response) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        mIsNoneData = false;
        // A page with fewer than DEFAULT_PAGE_SIZE items is taken as the last page, so this relies on a server
        // page size of DEFAULT_PAGE_SIZE.
        if (response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE)
            mIsNoneData = true;
        // hasList marks whether this page brought any rows. It chooses the status reported to the
        // list widget.
        boolean hasList = true;
        if (response.getResult() == null || response.getResult().size() == 0)
            hasList = false;
        // Page 1 replaces the current rows; any later page is appended.
        if (pageIndex == 1)
            mList.clear();
        if (response.getResult() != null)
            mList.addAll(response.getResult());
        mAdapter.notifyDataSetChanged();
        if (pageIndex != 1) {
            mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            mListView.setSelection(0);
            mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
            // The empty-data hint is updated only after a page-1 response.
            if (mList == null || mList.size() == 0) {
                mTvNoneData.setVisibility(View.VISIBLE);
            } else {
                mTvNoneData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity response) {

        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        if (pageIndex != 1) {
            // Rolls back the page that failed so the next load-more asks for it again. For
            // example, loading from page 2 requests 3; on failure pageIndex returns to 2, and the
            // next attempt requests 3 again.
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        ExtAlertDialog.showDialog(this, response.getCode() + "", response.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ReportDetailInfo bean = (ReportDetailInfo) adapterView.getItemAtPosition(position);
        // Passes the report id under the extra name that the detail screen reads.
        startActivity(new Intent("android.intent.action.xiangyu_weekly_report_detail")
                .putExtra("EXTRA_DAILY_ID", bean.getDaily_Id()));
    }

    @Override
    public void onRefresh(PullToRefreshListView parent) {
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView parent) {
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }
}

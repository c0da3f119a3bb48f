/*
 * Pages through the daily report list. init shows the request dialog and loads page 1 through
 * FoundManager.GridCreate with this activity as the callback. pageIndex is the shared cursor: a
 * pull-down resets it to 1, a load-more advances it unless mIsNoneData marks the last page as
 * short, and a failed load-more steps it back. onResponseSuccess replaces the rows on page 1 and
 * appends them on later pages, then ends the matching refresh or load-more state. Tapping a row
 * opens the detail screen for that report.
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
 * @desc 日报列表
 */
public class DailyReportListAct extends BaseTitleAct implements FoundCallback<ReportListEntity>, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView mListView;
    private ReportListAdapter mAdapter;
    private List<ReportDetailInfo> mList;

    /**
     * Recomputed on every successful response, and read only by onLoadMore.
     */
    private boolean mIsNoneData = false;
    private int pageIndex = 1;// 页码
    private Dialog mRequestDlg;

    private TextView mTvNoneData;//提示：没有数据

    @Override
    protected int setLayout() {
        return R.layout.act_daily_report_list;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.my_day_report);
    }

    @Override
    protected void init() {
        super.init();
        mTvNoneData = (TextView) findViewById(R.id.act_daily_report_none_data);
        mListView = (PullToRefreshListView) findViewById(R.id.act_daily_report_list_lv);
        mList = new ArrayList<ReportDetailInfo>();
        mAdapter = new ReportListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));

        initData();

    }

    private void initData() {
        // Every request, including refresh and load-more, shows the dialog; both callbacks dismiss
        // it.
        mRequestDlg.show();
        FoundManager.getInstance().GridCreate("1", pageIndex + "", this);
    }

    @Override
    public void onResponseSuccess(ReportListEntity response) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }

        // 不足一页（DEFAULT_PAGE_SIZE条）视为没有更多数据
        mIsNoneData = !(response.getResult() != null && response.getResult().size() >= IParams.Constant.DEFAULT_PAGE_SIZE);

        // Separate from mIsNoneData: a full page of DEFAULT_PAGE_SIZE sets more-data, while any non-empty page
        // counts as having a list.
        boolean hasList = response.getResult() != null && response.getResult().size() != 0;
        // Page 1 clears the old rows, so a refresh replaces the list instead of appending to it.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (response.getResult() != null) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        // 结束状态：SUCCEED 成功，FAIL 刷新失败，NO_MORE 没有更多数据
        if (pageIndex != 1) {
            mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            mListView.setSelection(0);
            // An empty first page reports FAIL and shows the no-data hint.
            mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
            // The no-data hint is updated only after a page-1 response, based on the whole list.
            if (mList != null && mList.size() != 0) {
                mTvNoneData.setVisibility(View.GONE);
            } else {
                mTvNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        if (pageIndex != 1) {
            // Steps back so the next load-more asks for the same page again, e.g. a failed page 3
            // leaves pageIndex at 2.
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ReportDetailInfo info = (ReportDetailInfo) adapterView.getItemAtPosition(i);
        // Passes Daily_Id as EXTRA_DAILY_ID, the extra the detail screen reads.
        startActivity(new Intent("android.intent.action.xiangyu_daily_report_detail").putExtra("EXTRA_DAILY_ID", info.getDaily_Id()));
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // When the last page was short, load-more ends at once as NO_MORE and sends no request.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }

}

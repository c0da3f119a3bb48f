/*
 * Searches companies by name one page at a time and shows them in a pull-to-refresh list whose
 * rows open a company detail screen. The search button, pull-down refresh and pull-up load-more
 * all lead into doSearchCompany, which sends the trimmed name and the current pageIndex through
 * ContactManager. pageIndex and mList are state shared by these paths. The button and refresh set
 * the index to 1 before the call, so the list is replaced. Load-more increments it first, so
 * results are appended. An item click uses the row position as an index into mList to pick the
 * company to pass on.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CompanySearchAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 查询企业
 */

public class XiangyuCompanySearchAct extends BaseTitleAct implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener  {

   private EditText mEtName;
   private TextView mTvSearch;
   private PullToRefreshListView mListview;

   /**
    * One-based number of the page last requested; 1 means the reply replaces the list, and
    * anything larger means it is appended.
    */
   private int pageIndex = 1;
   /**
    * Results accumulated across pages; the adapter is refreshed from this list and item clicks
    * index into it.
    */
   private List<CompanyDetailInfo> mList;
   private CompanySearchAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_company_search;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.search_enterprise);
    }

    @Override
    protected void init() {
        super.init();
        mEtName = (EditText) findViewById(R.id.act_xiangyu_company_et);
        mTvSearch = (TextView) findViewById(R.id.act_xiangyu_company_search);
        mListview = (PullToRefreshListView) findViewById(R.id.act_xiangyu_company_search_lv);

        mList = new ArrayList<>();
        mAdapter = new CompanySearchAdapter(this);
        mListview.setCanPullUpAndDowm(true, true,true);
        // Sends pull gestures to onRefresh and onLoadMore below.
        mListview.setOnRefreshListener(this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);

        mTvSearch.setOnClickListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Any non-empty raw text shows the button, including text that is only spaces,
                // which is then sent as an empty trimmed name.
                if(content.length() > 0) {
                    mTvSearch.setVisibility(View.VISIBLE);
                } else {
                    mTvSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_xiangyu_company_search:
                // Restarts at the first page so a new search replaces whatever earlier pages were
                // loaded.
                pageIndex = 1;
                doSearchCompany();
                break;
        }
    }

    // 搜索企业
    private void doSearchCompany() {
        mTvSearch.setVisibility(View.GONE);
        String companyStr = mEtName.getText().toString().trim();

        // The callbacks read pageIndex when the reply arrives, not the value it had when the
        // request was sent.
        ContactManager.getInstance().searchCompany(companyStr, String.valueOf(pageIndex), new ContactCallback<CompanyDetailEntity>() {
            @Override
            public void onResponseSuccess(CompanyDetailEntity entity) {
                // A null or empty page ends paging: if page 3 returns zero rows, the list stays
                // unchanged and load-more reports NO_MORE.
                boolean hasMore = true;
                if (entity.getResult() == null || entity.getResult().size() == 0)
                    hasMore = false;
                // Because the list is cleared only on page 1, a fresh search removes old results
                // even when it finds nothing.
                if (pageIndex == 1)
                    mList.clear();
                if (entity.getResult() != null)
                    mList.addAll(entity.getResult());
                mAdapter.updateAdapter(mList);
                // SUCCEED: more pages may follow, NO_MORE: no more data
                if (pageIndex != 1) {
                    mListview.loadmoreFinish(hasMore ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
                } else {
                    // After a first-page load the list scrolls back to the top before the refresh
                    // indicator is closed.
                    mListview.setSelection(0);
                    mListview.refreshFinish(hasMore ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the code and message are shown and the list stays as it is; a failed
                // load-more steps pageIndex back so the same page is requested again.
                if (pageIndex != 1) {
                    // For example, a failed request for page 4 sets pageIndex back to 3, so the
                    // next pull-up asks for page 4 again.
                    pageIndex--;
                    mListview.loadmoreFinish(PullToRefreshListView.FAIL);
                } else {
                    mListview.refreshFinish(PullToRefreshListView.FAIL);
                }
                ExtAlertDialog.showDialog(XiangyuCompanySearchAct.this, entity.getCode() + "", entity.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 企业详情
        Intent intent = new Intent("android.intent.xiangyu_action_company_info");
        Bundle bundle = new Bundle();
        // The clicked position is used directly as an index into mList, so adapter rows and mList
        // must stay in the same order.
        bundle.putParcelable("EXTRA_COMPANY_INTO",mList.get(i));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        // Pull-down starts again from page 1, replacing the list.
        pageIndex = 1;
        doSearchCompany();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
        // Pull-up requests the next page; if that request fails, onResponseFailure steps the index
        // back.
        pageIndex++;
        doSearchCompany();
    }
}

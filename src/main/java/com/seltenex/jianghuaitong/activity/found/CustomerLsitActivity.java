/*
 * Pages through the current user's customers in a pull-to-refresh list and either opens a
 * customer's detail screen or, when started for selection, returns the tapped customer to the
 * caller. pageIndex, mList and mIsNoneData are shared by the refresh, load-more and response
 * paths: a refresh or resume resets to page 1 and replaces the list, and load-more moves to the
 * next page and appends to it. Each request shows the request dialog; both callbacks dismiss it
 * and report back to the list view with a status code.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CustomerListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.CustomerEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 */

public class CustomerLsitActivity extends BaseTitleAct implements FoundCallback<CustomerEntity>,
        PullToRefreshListView.OnRefreshListener{

    private PullToRefreshListView mListView;
    private TextView mTvNoneData;
    /**
     * Page number, counted from 1 and sent with each request; a failed extra page is rolled back.
     */
    private int pageIndex = 1;
    private List<CustomerInfo> mList;
    private CustomerListAdapter mAdapter;
    private Dialog mRequestDlg;//请求对话框
    /**
     * Set by each response; true when the last page came back null or short, and checked in
     * onLoadMore.
     */
    private boolean mIsNoneData = false;
    /**
     * Taken from EXTRA_IS_SEL_CUSTOMER; makes item taps return a result instead of opening the
     * detail screen.
     */
    private boolean mIsSelCustomer = false;


    @Override
    protected int setLayout() {
        return R.layout.activity_customer_lsit;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("客户列表");
    }

    @Override
    protected void init() {
        super.init();
        mListView = (PullToRefreshListView)findViewById(R.id.lv_customer_list);
        mTvNoneData = (TextView)findViewById(R.id.act_customer_list_none_data);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
        mList = new ArrayList<>();
        mAdapter = new CustomerListAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mIsSelCustomer = getIntent().getBooleanExtra("EXTRA_IS_SEL_CUSTOMER",false);
        setListeners();
    }

    /**
     * The list reloads every time the screen comes back, so edits made on the detail screen show
     * up. The request starts again from page 1, which replaces the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        initData();
    }

    private void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mIsSelCustomer){
                    // The tapped customer goes back as a Parcelable under
                    // EXTRA_SEL_CUSTOMER_RESULT with RESULT_OK, and the screen closes.
                    CustomerInfo customerInfo = (CustomerInfo) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_SEL_CUSTOMER_RESULT", customerInfo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    Intent intent = new Intent("android.intent.xiangyu_action.customer_detail");
                    // The detail screen reads its id from the "Customer_id" extra.
                    intent.putExtra("Customer_id",mList.get(position).getCustomer_Id());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        mRequestDlg.show();
        // The page is sent as a decimal string, so page 2 goes out as "2".
        FoundManager.getInstance().customerList(IHttpPost.getInstance().getUserID(),""+pageIndex,this);
    }

    @Override
    public void onResponseSuccess(CustomerEntity response) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // A page is treated as full at DEFAULT_PAGE_SIZE items. A null result or fewer items, for example 7,
        // marks the last page, so onLoadMore stops requesting.
        mIsNoneData = response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE;
        boolean hasList = (null != response.getResult() && response.getResult().size() != 0);
        // Only page 1 clears the list, so later pages append after the rows already shown.
        if(1==pageIndex){
            mList.clear();
        }
        if(hasList){
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        if(pageIndex != 1){
            // An empty extra page finishes with NO_MORE, the same code onLoadMore uses when no pages
            // remain. A page with data finishes with SUCCEED.
            mListView.loadmoreFinish(!hasList?PullToRefreshListView.NO_MORE:PullToRefreshListView.SUCCEED);
        }else {
            // For a first page the list scrolls to the top; an empty first page reports FAIL to
            // the list view and shows the none-data text.
            mListView.setSelection(0);
            mListView.refreshFinish(hasList?PullToRefreshListView.SUCCEED:PullToRefreshListView.FAIL);
            if(mList == null || mList.size() == 0){
                mTvNoneData.setVisibility(View.VISIBLE);
            }else {
                mTvNoneData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        if(pageIndex != 1){
            // Rolling back keeps pageIndex in step with the rows already loaded: if page 3 fails,
            // pageIndex returns to 2 and the next load-more asks for page 3 again.
            pageIndex --;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        }else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        ExtAlertDialog.showDialog(this,
                entity.getCode() + "", entity.getMessage());
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // Uses the flag from the last response, so no request is sent once a short page has been
        // seen.
        if(mIsNoneData){
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        }else {
            pageIndex ++;
            initData();
        }
    }
}

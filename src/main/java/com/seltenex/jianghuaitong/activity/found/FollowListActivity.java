/*
 * Lists one customer's tracking records page by page from the server. onResume and a refresh reset
 * pageIndex to 1 and call initData, while a load-more advances it unless the last page came back
 * short; each request reports back to this activity as its FoundCallback. The two response
 * handlers dismiss the shared request dialog, clear or append rows in mList, which the adapter
 * reads directly, and end the list's refresh or load-more state. The add button hands the customer
 * id to another screen, and the list reloads when this one resumes.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CustomerFollowListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.CustomerTrackingEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerTrackingInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪列表
 */
public class FollowListActivity extends BaseTitleAct implements View.OnClickListener,FoundCallback<CustomerTrackingEntity>,PullToRefreshListView.OnRefreshListener{
	
	private PullToRefreshListView mListView;
	/**
	 * One-based page number sent with each request; a failed load-more steps it back.
	 */
	private int pageIndex = 1;	
	private CustomerFollowListAdapter mAdapter;
	/**
	 * The same list instance the adapter was built with, so it is only cleared and appended to,
	 * each time followed by notifyDataSetChanged.
	 */
	private List<CustomerTrackingInfo> mList;
	private String customer_id;
	private ImageView  iVAddCustomerTracking;
	private TextView mTvNoneData;
	private Dialog mRequestDlg;
	/**
	 * Set by each successful response and read by onLoadMore to skip requests once a short page
	 * has arrived.
	 */
	private boolean mIsNoneData = false;

	@Override
	protected int setLayout() {
		return R.layout.activity_add_tracking_for_customer;
	}
	
	@Override
	protected void onChangedTitleBar(TextView iBtnLeft, TextView tvTitle,
			TextView iBtnRight) {
		super.onChangedTitleBar(iBtnLeft, tvTitle, iBtnRight);
		tvTitle.setText(R.string.customer_traking);
	}	
	
	@Override
	protected void init() {
		super.init();
		customer_id = getIntent().getStringExtra("Customer_Id");
		mListView = (PullToRefreshListView) findViewById(R.id.lv_customer_tracking_list);
		mTvNoneData = (TextView)findViewById(R.id.act_customer_list_none_data);
		iVAddCustomerTracking = (ImageView)findViewById(R.id.iv_add_customer_tracking);
		mRequestDlg = ExtAlertDialog.creatRequestDialog(
				FollowListActivity.this, getString(R.string.requesting));
		mList = new ArrayList<CustomerTrackingInfo>();
		mAdapter = new CustomerFollowListAdapter(FollowListActivity.this, mList);
		mListView.setAdapter(mAdapter);
		
		mListView.setCanPullUpAndDowm(true, true, true);
		mListView.setOnRefreshListener(this);
		
		iVAddCustomerTracking.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, including from the add screen, so new records
		// appear without reading an activity result.
		pageIndex = 1;
		initData();
	}
	
	private void initData() {
		mRequestDlg.show();
		// The page goes out as a string, e.g. "3"; the reply lands in onResponseSuccess or
		// onResponseFailure.
		FoundManager.getInstance().followList(IHttpPost.getInstance().getUserID(), customer_id, pageIndex+"", this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_add_customer_tracking: //添加跟踪
		 Intent intent = new Intent("android.intent.xiangyu_action_add_customer_tracking");
		 intent.putExtra("Customer_Id", customer_id);
		 startActivityForResult(intent, 1);
		break;
		}
	}

	@Override
	public void onResponseSuccess(CustomerTrackingEntity response) {
		if (mRequestDlg != null && mRequestDlg.isShowing()) {
			mRequestDlg.dismiss();
		}
		// Assumes a page size of DEFAULT_PAGE_SIZE. A page of DEFAULT_PAGE_SIZE rows means more may follow; 7 rows, or null,
		// marks the last page. A final page of exactly DEFAULT_PAGE_SIZE costs one more request that comes back
		// empty.
		mIsNoneData = (response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE);
		
		boolean hasData = false;
		hasData = response.getResult() != null && response.getResult().size() != 0;
		// A page-1 reply replaces everything: after three pages are loaded, a refresh leaves only
		// the fresh first page.
		if (pageIndex == 1) {
			mList.clear();
		}
		
		if (response.getResult() != null) {
			mList.addAll(response.getResult());
		}
		mAdapter.notifyDataSetChanged();
		
		if (pageIndex != 1) {
			// NO_MORE is the same code onLoadMore passes when nothing is left to load.
			mListView.loadmoreFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
		} else {
			mListView.setSelection(0);
			// An empty first page reports FAIL to the header even though the request succeeded,
			// and the empty-state text below is shown.
			mListView.refreshFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
			if(mList!=null && mList.size()!=0)
			{
				mTvNoneData.setVisibility(View.GONE);
			}
			else
			{
				mTvNoneData.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResponseFailure(BaseEntity entity) {
		if (mRequestDlg != null && mRequestDlg.isShowing()) {
			mRequestDlg.dismiss();
		}
		// Rolling back keeps the retry on the same page: a failed request for page 3 sets
		// pageIndex to 2, and the next load-more asks for 3 again.
		if (pageIndex != 1) {
			pageIndex -= 1;
			mListView.loadmoreFinish(PullToRefreshListView.FAIL);
		} else {
			mListView.refreshFinish(PullToRefreshListView.FAIL);
		}
		ExtAlertDialog.showDialog(FollowListActivity.this, entity.getCode()+"",entity.getMessage());
	}

	@Override
	public void onRefresh(PullToRefreshListView listView) {
		pageIndex =1;
		initData();
	}

	@Override
	public void onLoadMore(PullToRefreshListView listView) {
		// No request is made and pageIndex stays put, so repeated load-mores at the end cost
		// nothing until a page-1 reply recalculates the flag.
		if (mIsNoneData) {
			mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
		} else {
			pageIndex +=1;
			initData();
		}
	}

}

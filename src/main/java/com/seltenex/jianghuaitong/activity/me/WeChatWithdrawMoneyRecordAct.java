/*
 * Shows a paged, pull-to-refresh list of refund records (WeChatBFRefundRecord) and opens a detail
 * screen for a tapped record. getServerData requests the page in mPageIndex, converts each
 * record's amounts and hands the page to onGetDataSuccess. onGetDataSuccess replaces the list on
 * page 0 and appends on later pages. Load-more raises mPageIndex before its request, and a failed
 * load-more lowers it again. mBFRefundRecordList is the same list object the adapter shows, so
 * appending to it and calling notifyDataSetChanged is how later pages appear.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecord;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class WeChatWithdrawMoneyRecordAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = WeChatWithdrawMoneyRecordAct.class.getSimpleName();
    private BaseQuickAdapter<WeChatBFRefundRecord, BaseViewHolder> mBaseQuickAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvWithDrawMoneyRecordList;
    /**
     * Zero-based page number sent to the server; pull-to-refresh resets it to 0 and load-more
     * moves it up or down.
     */
    private int mPageIndex;
    /**
     * Null until page 0 succeeds; from then on it is the very list passed to setNewData, so later
     * pages are appended to it in place.
     */
    private List<WeChatBFRefundRecord> mBFRefundRecordList;
    /**
     * True once a page came back null or with fewer than 10 records, which is taken to mean no
     * further page exists.
     */
    private boolean mIsNoneData;
    private LinearLayout mLlNoData;

    @Override
    protected int setLayout() {
        return R.layout.activity_we_chat_withdraw_money_record;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLift, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLift, tvCenter, tvRight);
        tvCenter.setText(R.string.withdraw_money_record);
    }

    @Override
    protected void init() {
        initView();
        intData();
        // The blocking dialog is shown only for the first load; pull-to-refresh uses its own
        // spinner, and dismissDialog in either callback closes it.
        mRequestDialog.show();
        getServerData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvWithDrawMoneyRecordList = (RecyclerView) findViewById(R.id.rv_withdraw_money_record_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void intData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWithDrawMoneyRecordList.setLayoutManager(manager);

        // Built while mBFRefundRecordList is still null; onGetDataSuccess supplies the real list
        // later through setNewData.
        mBaseQuickAdapter = new BaseQuickAdapter<WeChatBFRefundRecord, BaseViewHolder>(R.layout.withdraw_money_record_recyclerview_item, mBFRefundRecordList) {
            @Override
            protected void convert(BaseViewHolder helper, WeChatBFRefundRecord item) {
                // The amounts were converted from hundredths once when the page arrived, so the
                // record the detail screen receives carries the converted value.
                helper.setText(R.id.tv_name, R.string.withdraw_money);
                helper.setText(R.id.tv_time, item.getCreate_time());
                String amount = getString(R.string.rmb_sign) + item.getRefund_fee();
                helper.setText(R.id.tv_amount, amount);
            }
        };
        mBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBaseQuickAdapter.bindToRecyclerView(mRvWithDrawMoneyRecordList);
        // Keeps load-more from firing when the first page does not fill the screen.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPageIndex is raised before the request so getServerData sends the next page
                // number; onResponseFailure lowers it again if that page fails.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }

            }
        }, mRvWithDrawMoneyRecordList);
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position can index mBFRefundRecordList directly because the adapter displays
                // that same list.
                WeChatBFRefundRecord bfRefundRecord = mBFRefundRecordList.get(position);
                // Implicit intent resolved by its action string; the whole record is passed as an
                // extra under the key WeChatBFRefundRecord.
                Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_withdraw_money_detail");
                intent.putExtra("WeChatBFRefundRecord", bfRefundRecord);
                startActivity(intent);
            }
        });
    }

    private void getServerData() {
        // Captures the page this request is for, and both callbacks drop the reply if mPageIndex
        // has changed by the time it arrives. Example: a load-more for page 2 is in flight, the
        // user pulls to refresh, mPageIndex becomes 0, and the page-2 reply returns early.
        final int pageIndex = mPageIndex;
        PersonalManager.getInstance().getWeChatRefundOrderList(String.valueOf(mPageIndex), new IPersonalCallback<WeChatBFRefundRecordListEntity>() {
            @Override
            public void onResponseSuccess(WeChatBFRefundRecordListEntity result) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                List<WeChatBFRefundRecord> refundRecordList = result.getResult();
                // The amount arrives as a string in hundredths and is divided by 100 once here, so
                // "1250" becomes 12.5 before formatting.
                if (refundRecordList != null) {
                    for (WeChatBFRefundRecord item : refundRecordList) {
                        Double totalFeeDouble = Double.parseDouble(item.getTotal_fee()) / 100;
                        item.setTotal_fee(CommonUtil.doubleToString(totalFeeDouble));
                        Double refundFeeDouble = Double.parseDouble(item.getRefund_fee()) / 100;
                        item.setRefund_fee(CommonUtil.doubleToString(refundFeeDouble));
                    }
                }
                // Page size is taken as 10: a full page of 10 keeps load-more active, while 7
                // records or a null list marks the last page.
                mIsNoneData = refundRecordList == null || refundRecordList.size() < 10;
                onGetDataSuccess(refundRecordList);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // Only a load-more failure rolls the page back and tells the adapter, so the next
                // load-more retries the same page; a failed page 0 leaves the shown list as it
                // was.
                if (mPageIndex > 0) {
                    mPageIndex--;
                    mBaseQuickAdapter.loadMoreFail();
                }
                ExtAlertDialog.showDialog(WeChatWithdrawMoneyRecordAct.this, getString(R.string.tip), baseEntity.getMessage());
            }
        });
    }

    private void onGetDataSuccess(List<WeChatBFRefundRecord> refundRecordList) {
        // Page 0 comes from the first load or a refresh, so it replaces the list and decides
        // between showing the list and the empty prompt.
        if (mPageIndex == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            mBFRefundRecordList = refundRecordList;
            mBaseQuickAdapter.setNewData(mBFRefundRecordList);
            displayNoDataPrompt(refundRecordList);
        } else {
            if (mIsNoneData) {
                // the last, partial page still has records to show
                if (refundRecordList != null) {
                    mBFRefundRecordList.addAll(refundRecordList);
                    mBaseQuickAdapter.notifyDataSetChanged();
                }
                // Tells the adapter no more pages exist, so it stops asking for more.
                mBaseQuickAdapter.loadMoreEnd();
            } else {
                // No null check is needed here: mIsNoneData being false means the page was
                // non-null with at least 10 records.
                mBFRefundRecordList.addAll(refundRecordList);
                mBaseQuickAdapter.notifyDataSetChanged();
                mBaseQuickAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 also makes any load-more reply still in flight stale, since its
        // captured page no longer matches.
        mPageIndex = 0;
        getServerData();
    }

    public void displayNoDataPrompt(List<WeChatBFRefundRecord> list) {
        // Called only for page 0, so the empty prompt reflects the first page alone.
        if (list == null || list.size() == 0) {
            mRvWithDrawMoneyRecordList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvWithDrawMoneyRecordList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

}

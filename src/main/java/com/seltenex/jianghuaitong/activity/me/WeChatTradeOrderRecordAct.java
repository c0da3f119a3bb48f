/*
 * Lists recharge orders in pages, with pull-to-refresh and load-more. onResume reloads page 0
 * every time the screen is shown, so returning from the detail screen shows updated figures.
 * getServerData records which page it asked for and drops any reply whose page no longer matches
 * mPageIndex. A page shorter than 10 items marks the end of the list. Tapping a row opens the
 * order detail and passes along the balance extra this screen received. The right title button
 * opens the withdrawal record screen.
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
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrder;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * 订单记录
 */
public class WeChatTradeOrderRecordAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = WeChatTradeOrderRecordAct.class.getSimpleName();


    private RecyclerView mRvWithDrawMoneyList;

    private BaseQuickAdapter<WeChatBFRefundOrder, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Zero-based page last requested. Refresh, load-more and the response callbacks all read or
     * change it.
     */
    private int mPageIndex;
    /**
     * Set by each successful reply. It is true when that page had fewer than 10 items or none, and
     * it stops further load-more requests.
     */
    private boolean mIsNoneData;
    /**
     * The adapter's backing list. Page 0 replaces it, and later pages append to it, so item click
     * positions index into it directly.
     */
    private List<WeChatBFRefundOrder> mRefundOrderList;
    private LinearLayout mLlNoData;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_we_chat_trade_order_record;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.order_record);
        right.setText(R.string.withdraw_money_record);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_withdraw_money_record"));
    }

    @Override
    protected void init() {
        initView();
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is closed in whichever callback handles the current page's reply.
        mRequestDialog.show();
        mPageIndex = 0;
        getServerData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvWithDrawMoneyList = (RecyclerView) findViewById(R.id.rv_withdraw_money_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void intData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWithDrawMoneyList.setLayoutManager(manager);
        // Created with no data. onGetDataSuccess supplies the list once page 0 arrives.
        mBaseQuickAdapter = new BaseQuickAdapter<WeChatBFRefundOrder, BaseViewHolder>(R.layout.withdraw_money_recyclerview_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, WeChatBFRefundOrder item) {
                helper.setText(R.id.tv_name, R.string.we_chat_recharge);
                helper.setText(R.id.tv_time, item.getCreate_time());
                String amount = getString(R.string.rmb_sign) + item.getTrans_fee();
                helper.setText(R.id.tv_amount, amount);
            }

        };
        mBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBaseQuickAdapter.bindToRecyclerView(mRvWithDrawMoneyList);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more only asks for the next page while the last reply was a full page.
                // Otherwise it tells the adapter the list has ended.
                if (!mIsNoneData) {
                    mPageIndex ++;
                    getServerData();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }
        }, mRvWithDrawMoneyList);
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is valid here because mRefundOrderList is the same list given to
                // setNewData and later appended to.
                WeChatBFRefundOrder bfRefundOrder = mRefundOrderList.get(position);
                Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_trade_order_detail");
                intent.putExtra("WeChatBFRefundOrder", bfRefundOrder);
                // Forwards the balance this screen received, which the detail screen needs for its
                // withdrawal cap.
                intent.putExtra("EXTRA_BALANCE", getIntent().getStringExtra("EXTRA_BALANCE"));
                startActivity(intent);
            }
        });
    }

    private void getServerData() {
        // For example, if page 2 is loading when the user pulls to refresh, mPageIndex becomes 0.
        // The late page 2 reply then sees 2 != 0 and is ignored.
        final int pageIndex = mPageIndex;
        PersonalManager.getInstance().getWeChatRechargeTradeRecord(String.valueOf(mPageIndex), new IPersonalCallback<WeChatBFRefundOrderListEntity>() {
            @Override
            public void onResponseSuccess(WeChatBFRefundOrderListEntity response) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                List<WeChatBFRefundOrder> refundOrderList = response.getResult();
                // Fewer than 10 items is taken as the final page.
                mIsNoneData = refundOrderList == null || refundOrderList.size() < 10;
                onGetDataSuccess(refundOrderList);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                ExtAlertDialog.showDialog(WeChatTradeOrderRecordAct.this, getString(R.string.tip), entity.getMessage());
                // A failed first page hides the list and shows the empty prompt; a failed later
                // page keeps the loaded orders.
                if (mPageIndex == 0) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    displayNoDataPrompt(null);
                } else {
                    // Stepping back lets the next load-more retry the same page number.
                    mPageIndex--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * A null result on page 0 gives the adapter null data and shows the empty prompt.
     */
    private void onGetDataSuccess(List<WeChatBFRefundOrder> refundOrderList) {
        if (mPageIndex == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            mRefundOrderList = refundOrderList;
            mBaseQuickAdapter.setNewData(mRefundOrderList);
            displayNoDataPrompt(refundOrderList);
        } else {
            if (mIsNoneData) {
                //最后一页不足一页时也要显示
                if (refundOrderList != null && mRefundOrderList != null) {
                    mRefundOrderList.addAll(refundOrderList);
                    mBaseQuickAdapter.notifyDataSetChanged();
                }
                mBaseQuickAdapter.loadMoreEnd();
            } else {
                // No null check is needed here, because mIsNoneData is false only when the reply
                // held at least 10 items.
                mRefundOrderList.addAll(refundOrderList);
                mBaseQuickAdapter.notifyDataSetChanged();
                mBaseQuickAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {//下拉刷新，重新获取第一页数据
        mPageIndex = 0;
        getServerData();
    }
    public void displayNoDataPrompt(List<WeChatBFRefundOrder> refundOrderList) {
        // Null and empty are both shown as no data. The failure path relies on this by passing
        // null.
        if (refundOrderList == null || refundOrderList.size() == 0) {
            mRvWithDrawMoneyList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvWithDrawMoneyList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows a paged, pull-to-refresh list of trade orders fetched through PersonalManager, with a
 * placeholder view when the first page is empty. onResume and onRefresh reset the page index to 0
 * and call getServerData, and scrolling to the end raises the index and calls it again. Each
 * response is checked against the shared mPageIndex. onGetDataSuccess then either replaces the
 * list (page 0) or appends to it, and tells the adapter whether more pages may follow. Tapping a
 * row opens a detail screen for that order, and the title bar's right button opens the withdrawal
 * record screen.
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
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrder;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * 订单记录
 */

public class TradeOrderRecordAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = TradeOrderRecordAct.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvWithDrawMoneyList;
    private LinearLayout mLlNoData;
    private TextView mTvNoneData;

    /**
     * Adapter that renders each BFRefundOrder row. It is created in intData, so it exists only
     * after init has run.
     */
    private BaseQuickAdapter<BFRefundOrder, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Rows currently shown. The page 0 response replaces it, later pages extend it, and item
     * clicks read it by position. It stays null until the first page succeeds, or if that page
     * carries no result.
     */
    private List<BFRefundOrder> mRefundOrderList;

    /**
     * Zero-based page being requested. getServerData sends it, and the callbacks compare against
     * it to drop replies that are out of date.
     */
    private int mPageIndex;  //分页索引
    /**
     * Set on each successful response. It is true when the reply had no list or fewer than 10
     * entries, which is treated as the last page and stops further load-more requests.
     */
    private boolean mIsNoneData;

    @Override
    protected int setLayout() {
        return R.layout.activity_withdraw_money;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.order_record);
        right.setText(R.string.withdraw_money_record);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Launched by an action string rather than a class, so the target is whatever activity the
        // manifest maps to that action.
        startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.withdraw_money_record"));
    }

    @Override
    protected void init() {
        //初始化控件
        initView();
        //初始化相关数据
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from the first page each time the screen becomes visible, including
        // when coming back from the detail screen.
        mRequestDialog.show();
        mPageIndex = 0;
        getServerData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvWithDrawMoneyList = (RecyclerView) findViewById(R.id.rv_withdraw_money_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    /**
     * 初始化相关数据
     */
    private void intData() {
        //初始化SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWithDrawMoneyList.setLayoutManager(manager);
        //实例化BaseQuickAdapter
        mBaseQuickAdapter = new BaseQuickAdapter<BFRefundOrder, BaseViewHolder>(R.layout.withdraw_money_recyclerview_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, BFRefundOrder item) {
                // Every row shows the same fixed title string; only the time and the amount come
                // from the order.
                helper.setText(R.id.tv_name, R.string.duke_recharge);
                helper.setText(R.id.tv_time, item.getCreate_time());
                // Amount text is the currency-sign resource followed by the raw trans_fee value,
                // with no number formatting applied.
                String str = getString(R.string.rmb_sign) + item.getTrans_fee();
                helper.setText(R.id.tv_amount, str);
            }
        };
        //添加动画效果
        mBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //绑定RecyclerView
        mBaseQuickAdapter.bindToRecyclerView(mRvWithDrawMoneyList);
        //如果没有填满,也可以调用
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        //加载更多监听
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the last page has arrived, the request is answered with loadMoreEnd instead
                // of fetching a page that would be empty.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }
        }, mRvWithDrawMoneyList);
        //给adapter添加OnItemClickListener监听器
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mRefundOrderList directly, so the adapter rows must stay in
                // the same order as that list.
                BFRefundOrder bfRefundOrder = mRefundOrderList.get(position);
                Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.trade_order_detail");
                intent.putExtra("BFRefundOrder", bfRefundOrder);
                // The balance handed to this screen by its caller is forwarded unchanged to the
                // detail screen.
                intent.putExtra("EXTRA_BALANCE", getIntent().getStringExtra("EXTRA_BALANCE"));
                startActivity(intent);
            }
        });

    }

    /**
     * 服务器获取数据
     */
    private void getServerData() {
        // Captures the page this request is for. Example: page 2 is in flight when the user pulls
        // to refresh, so mPageIndex becomes 0. When the page 2 reply arrives, 2 != 0 and it is
        // ignored, so it cannot append to the fresh list.
        final int pageIndex = mPageIndex;
        PersonalManager.getInstance().getTradeOrderList(mPageIndex, new IPersonalCallback<BFRefundOrderListEntity>() {
            @Override
            public void onResponseSuccess(BFRefundOrderListEntity response) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                List<BFRefundOrder> refundOrderList = response.getResult();
                // Ten or more entries leave loading open. For example, 10 entries keep it open,
                // while 7 entries or a null list end it.
                mIsNoneData = refundOrderList == null || refundOrderList.size() < 10;
                //数据处理
                onGetDataSuccess(refundOrderList);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                dismissDialog();
                ExtAlertDialog.showDialog(TradeOrderRecordAct.this, getString(R.string.tip), entity.getMessage());
                // On the first page the refresh spinner is stopped and the placeholder shown. On
                // later pages the index steps back so the next load-more retries the same page:
                // page 3 fails, the index returns to 2, and the next scroll asks for 3 again.
                if (mPageIndex == 0) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    displayNoDataPrompt(null);
                } else {
                    mPageIndex--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 数据处理
     */
    private void onGetDataSuccess(List<BFRefundOrder> refundOrderList) {
        // Page 0 replaces the whole list, which also drops any rows loaded by earlier scrolling.
        if (mPageIndex == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            mRefundOrderList = refundOrderList;
            mBaseQuickAdapter.setNewData(mRefundOrderList);
            //判断是否显示 无数据图片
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
                // This is a full page: mIsNoneData is false here, so the response list is
                // non-null.
                mRefundOrderList.addAll(refundOrderList);
                mBaseQuickAdapter.notifyDataSetChanged();
                mBaseQuickAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * SwipeRefreshLayout 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Same reset as onResume but without showing the request dialog; the swipe layout shows
        // its own spinner.
        mPageIndex = 0;
        getServerData();
    }

    /**
     * 判断是否显示无数据图片
     */
    public void displayNoDataPrompt(List<BFRefundOrder> list) {
        // Null and empty are handled alike: the list is hidden and the placeholder shown.
        if (list == null || list.size() == 0) {
            mRvWithDrawMoneyList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvWithDrawMoneyList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }
}

/*
 * Wallet home screen that shows the balance and the status of a QR-collection application, and
 * lists trade details in a pull-to-refresh list. Each onResume resets to page 0 and calls
 * getServerData, which requests the first trade page at once and the balance 500 ms later. The
 * balance reply fills mBFChangeData and mApplyState, which the pay, gather and change buttons read
 * to choose the screen they open through implicit intent actions. Paging shares pageIndex and
 * mIsNoneData between the refresh callbacks and the response handlers.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.BFChangeDetailAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.WalletPromptDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetail;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetailEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class BFWalletAct extends BaseTitleAct implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener,AdapterView.OnItemLongClickListener
        , WalletPromptDialog.OnConfirmDialogClickListener {
    public static final String TAG = BFWalletAct.class.getSimpleName();

    private PullToRefreshListView mListView;
    /**
     * Page size threshold: a reply with fewer than 10 rows marks the last page.
     */
    private final int MAX_RECORD = 10;
    /**
     * 0 means a refresh; the response handlers read this value when the reply arrives to decide
     * between refresh and load-more handling.
     */
    private int pageIndex = 0;
    private BFChangeDetailAdapter mChangeDetailAdapter;
    private ArrayList<BFTradeDetail> mList;
    private LinearLayout mLlNoData;

    private boolean mIsNoneData = false;
    private TextView mTvChange;
    private TextView mTvState;
    private BFChangeData mBFChangeData;
    private WalletPromptDialog mWalletPromptDialog;
    /**
     * Chooses the screen opened on dialog confirm: 0 opens verification with the open-user flag, 1
     * opens cards, and any other value opens nothing.
     */
    private int mOperationStatus = -1;
    /**
     * Stays -1 until the server sends a state; -1, 0 and 2 show a status text, and any other state
     * hides it.
     */
    private int mApplyState = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_bf_wallet;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvTitle, tvRight);
    }

    @Override
    protected void init() {
        mListView = (PullToRefreshListView) findViewById(R.id.prl_trade_detail_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mTvChange = (TextView) findViewById(R.id.tv_change);
        mTvState = (TextView) findViewById(R.id.tv_status);


        mWalletPromptDialog = new WalletPromptDialog(this);


        mList = new ArrayList<>();
        mChangeDetailAdapter = new BFChangeDetailAdapter(this, mList);

        mListView.setAdapter(mChangeDetailAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mWalletPromptDialog.setListener(this);
    }

    /**
     * 获取服务器数据
     */
    private void getServerData() {
        // The balance request is deferred 500 ms on the main thread, while the trade request below
        // is sent at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getChange();
            }
        }, 500);


        getTradeDetail();
    }

    private void getChange() {
        PersonalManager.getInstance().queryBalanceBF(new IPersonalCallback<BFChangeData>() {

            @Override
            public void onResponseSuccess(BFChangeData result) {

                mBFChangeData = result;
                String balance = mBFChangeData.getBalance();
                String apply_state = mBFChangeData.getApplyState();
                if (!TextUtils.isEmpty(apply_state)){
                    // An empty state leaves mApplyState at its previous value.
                    mApplyState = Integer.parseInt(apply_state);
                }

                if (!TextUtils.isEmpty(balance))
                    mTvChange.setText(getString(R.string.money_unit) + " " + balance);

                if (mApplyState == -1){
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText(R.string.not_apply);
                }else if (mApplyState == 0){
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText(R.string.in_audit);
                }else if (mApplyState == 2){
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText(R.string.apply_failure);
                }else {
                    mTvState.setVisibility(View.GONE);
                }


                LogUtil.i(TAG, "BFWalletAct getWalletInfo--> balance = " + result.getCode());

            }

            @Override
            public void onResponseFailure(BaseEntity result) {

                LogUtil.i(TAG, "BFWalletAct getWalletInfo--> balance = " + result.getCode());

            }
        });
    }

    private void getTradeDetail() {
        PersonalManager.getInstance().queryTradeDetailBF(pageIndex, new IPersonalCallback<BFTradeDetailEntity>() {
            @Override
            public void onResponseSuccess(BFTradeDetailEntity baseEntity) {
                // For example 7 rows mark the end, so the next load-more sends no request; exactly
                // 10 rows do not, and if the next page is empty it finishes with NO_MORE.
                mIsNoneData = baseEntity.getResult() == null || baseEntity.getResult().size() < MAX_RECORD;
                final boolean hasResult = baseEntity.getResult() != null && baseEntity.getResult().size() != 0;
                // A refresh replaces the list, while a load-more appends to it.
                if (pageIndex == 0)
                    mList.clear();
                if (baseEntity.getResult() != null)
                    mList.addAll(baseEntity.getResult());
                mChangeDetailAdapter.notifyDataSetChanged();
                if (pageIndex != 0) {
                    // A load-more finishes with SUCCEED when rows came back and NO_MORE when the page was
                    // empty. A refresh uses SUCCEED or FAIL for the same two cases.
                    mListView.loadmoreFinish(hasResult ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
                } else {
                    mListView.setSelection(0);
                    mListView.refreshFinish(hasResult ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
                    // After a refresh, the no-data layout is shown only when the list ended up
                    // empty.
                    controlDisplayArea(mList.size() <= 0);
                }

            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                if (pageIndex != 0) {
                    // A failed load-more rolls the page back, e.g. a failure on page 2 returns to
                    // 1, so the next pull requests page 2 again.
                    pageIndex--;
                    mListView.loadmoreFinish(PullToRefreshListView.FAIL);
                } else {
                    mListView.refreshFinish(PullToRefreshListView.FAIL);
                }
                // On failure the old rows stay, so the no-data layout only appears if the list was
                // already empty.
                controlDisplayArea(mList.size() <= 0);
                LogUtil.i(TAG, "code=" + baseEntity.getCode() + ",message=" + baseEntity.getMessage());
            }
        });
    }

    public void onPayClick(View view) {
        if (mBFChangeData != null){

            // An empty balance counts as 0; for example "0.80" and "1.00" bring the recharge
            // prompt, and "5.00" opens the pay QR screen.
            float balance = TextUtils.isEmpty(mBFChangeData.getBalance()) ? 0f : Float.parseFloat(mBFChangeData.getBalance());

            if (balance <= 1.00f){
                ExtAlertDialog.showSureDlg(this, null, "您的余额已小于1元，请充值",
                        "充值", new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int iClick) {

                                // Recharge opens only for click value 1 of the prompt.
                                if (iClick==1){
                                    startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                                }

                            }
                        });
            } else {
                startActivity(new Intent("com.seltenex.jianghuaitong.bf_wallet_pay_qr"));
            }



        } else {
            // Before any balance reply has arrived, pay goes straight to recharge.
            startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
        }




    }

    public void onGatherClick(View view) {
        if (mBFChangeData != null){

            // Only state 1 opens gathering; every other state, including -1, opens the application
            // screen. Nothing happens before balance data arrives.
            int applystat = mApplyState;

            switch (applystat){
                    case 1:
                    startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.gather_money"));
                    break;
                    default:
                    startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.apply_qr_code_collection"));
                    break;
            }
        }

    }

    public void onSmallChangeClick(View view) {
        Intent intent=new Intent("android.intent.xiangyu_action_wallet_change");

        // Defaults are sent to the change screen when no balance reply has arrived yet.
        String balance = "0.00";
        String isSetPwd = "";

        if (mBFChangeData != null) {
            balance = mBFChangeData.getBalance();
        }

        if (mBFChangeData != null) {
            isSetPwd = mBFChangeData.getIs_set_psw();
        }

        intent.putExtra("EXTRA_BALANCE", balance);
        intent.putExtra("EXTRA_IS_SET_PSW", isSetPwd);

        startActivity(intent);
    }

    public void onCardsClick(View view) {
        startActivity(new Intent("android.intent.xiangyu_action_wallet_cards"));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // A pull-down always restarts from the first page.
        pageIndex = 0;
        getTradeDetail();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        // After a short page, load-more finishes at once with NO_MORE and sends no request.
        if (mIsNoneData)
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        else {
            // The page is advanced before the request and rolled back in the failure handler.
            pageIndex++;
            getTradeDetail();
        }
    }

    @Override
    public void onDialogConfirmClick(View v) {
        if (mOperationStatus == 0){
            startActivity(new Intent("android.intent.xiangyu_action_wallet_veri").putExtra("EXTRA_IS_OPENUSER",true));
        } else if (mOperationStatus == 1){
            startActivity(new Intent("android.intent.xiangyu_action_wallet_cards"));
        }

    }

    /**
     * True shows the no-data layout and false hides it; the list view itself is left visible
     * either way.
     */
    public void controlDisplayArea(boolean isDisplayNoDataLayout) {
        if (isDisplayNoDataLayout) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched on every resume, so returning from recharge, pay or card screens shows
        // the current balance. The trade query restarts from page 0.
        pageIndex = 0;
        getServerData();
    }
}

/*
 * Shows the wallet screen: a paged, pull-to-refresh list of payment records, plus pay,
 * small-change and card buttons that lead to other screens by intent action. onResume resets to
 * page 1 and calls getServerData. getServerData loads the wallet balance into mIWalletInfo after a
 * short delay and loads the records through getConsumeDetail, whose callbacks update the shared
 * list and finish the list's refresh or load-more state. The button handlers read the logged-in
 * user's account and card flags. When a step is missing, they record it in mOperationStatus and
 * show one reused prompt dialog, whose confirm callback sends the user to the matching step.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ChangeDetailAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.WalletPromptDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.entity.IChange;
import com.seltenex.jianghuaitong.module.me.entity.IChangeData;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 江湖通钱包
 */
public class WalletAct extends BaseTitleAct implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemLongClickListener,
        WalletPromptDialog.OnConfirmDialogClickListener {

    public static final String TAG = WalletAct.class.getSimpleName();

    /**
     * Page size, used both as the request count and as the offset step between pages.
     */
    private final int MAX_RECORD = 8; // 申请数量
    private PullToRefreshListView mListView;
    private ChangeDetailAdapter mChangeDetailAdapter;
    /**
     * One-based page number. onRefresh and onResume set it to 1, onLoadMore raises it, and a
     * failed load-more lowers it again, so it always names the last page asked for.
     */
    private int pageIndex = 1;
    /**
     * The adapter's own backing list: it is changed in place and then notifyDataSetChanged is
     * called, so it must never be replaced by a new list.
     */
    private ArrayList<IChange> mList;
    private LinearLayout mLlNoData;//无数据显示UI布局
    /**
     * Stays null until the first successful getWalletInfo, and a failed fetch keeps the previous
     * value; the pay and small-change handlers check for null before using it.
     */
    private IWalletInfo mIWalletInfo;//钱包实体

    /**
     * Recomputed on every successful response. It is true when the page was null or had fewer than
     * MAX_RECORD items, and then onLoadMore ends without sending a request.
     */
    private boolean mIsNoneData = false;// 是否无数据

    /**
     * One dialog instance for both prompts: its text is set just before each show, and its confirm
     * button is routed through mOperationStatus.
     */
    private WalletPromptDialog mWalletPromptDialog;

    /**
     * 当前操作状态
     * 0,未开户，1,未绑卡，-1，则无操作
     */
    private int mOperationStatus = -1;

    /**
     * 获取到对应资源文件
     *
     * @return
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_wallet;
    }

    /**
     * 自定义TitleBar
     *
     * @param left
     * @param center
     * @param right
     */
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.bus_card);
    }

    /**
     * 初始化基本数据
     */
    @Override
    protected void init() {
        mListView = (PullToRefreshListView) findViewById(R.id.change_detail_refresh_listview);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        mWalletPromptDialog = new WalletPromptDialog(this);

        mList = new ArrayList<>();

        mChangeDetailAdapter = new ChangeDetailAdapter(this, mList);

        mListView.setAdapter(mChangeDetailAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);

        // This activity gets the refresh and load-more callbacks, which drive pageIndex and
        // getConsumeDetail.
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);



        mWalletPromptDialog.setListener(this);

    }

    /**
     * The two requests do not depend on each other: the record list is requested at once, while
     * the balance request is posted 500 ms later on the main thread.
     */
    private void getServerData() {
        // 获取钱包余额
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWalletInfo();
            }
        }, 500);

        // 获取消费记录
        getConsumeDetail();
    }


    /**
     * On success it only stores the entity and logs it, so the balance is read later, when a
     * button is pressed; a failure just logs the code and message.
     */
    private void getWalletInfo() {
        PersonalManager.getInstance().getWalletInfo(new IPersonalCallback<IWalletInfo>() {
            @Override
            public void onResponseSuccess(IWalletInfo iWalletInfo) {
                mIWalletInfo = iWalletInfo;

                LogUtil.i("jason", "WalletAct getWalletInfo--> balance = " + iWalletInfo.getBalance());
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                LogUtil.i(TAG, "code=" + entity.getCode() + ",message=" + entity.getMessage());
            }
        });
    }

    /**
     * 获取消费明细
     */
    private void getConsumeDetail() {
        // Offset is (pageIndex - 1) * MAX_RECORD; for example, page 3 asks for 8 records starting
        // at offset 16.
        PersonalManager.getInstance().getConsumeDetail((pageIndex - 1) * MAX_RECORD, MAX_RECORD, new IPersonalCallback<IChangeData>() {
            @Override
            public void onResponseSuccess(IChangeData changeData) {
                // Decided from this page alone: a null or empty page shows the no-data layout, and
                // any non-empty page hides it.
                controlDisplayArea(changeData.getPaybillList() == null || changeData.getPaybillList().size() <= 0);
                // For example, a page of 5 records sets it true, so the next load-more ends with
                // NO_MORE without a request; a full page of 8 leaves it false, and the next page
                // is fetched even if it turns out empty.
                mIsNoneData = changeData.getPaybillList() == null || changeData.getPaybillList().size() < MAX_RECORD;
                boolean hasList = (null != changeData.getPaybillList() && changeData.getPaybillList().size() != 0);

                // Page 1 replaces the list contents, and later pages are appended.
                if (pageIndex == 1) {
                    mList.clear();
                }
                if (hasList) {
                    mList.addAll(changeData.getPaybillList());
                }
                mChangeDetailAdapter.notifyDataSetChanged();
                // Finishes the gesture that started the request. An empty refresh ends as FAIL,
                // while an empty load-more ends as NO_MORE.
                if (pageIndex != 1) {
                    mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
                } else {
                    mListView.setSelection(0);
                    mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
                }

            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // A failed load-more steps back a page and finishes the load-more with FAIL;
                // any other failure finishes as a refresh with FAIL.
                if (pageIndex != 1) {
                    pageIndex--;
                    mListView.loadmoreFinish(PullToRefreshListView.FAIL);
                } else {
                    mListView.refreshFinish(PullToRefreshListView.FAIL);
                }
                LogUtil.i(TAG, "code=" + entity.getCode() + ",message=" + entity.getMessage());
            }
        });
    }

    /**
     * Opens the payment code screen only when both flags equal "1" and the balance is known and at
     * least 3. Otherwise it prompts for account creation, card binding, a retry or a recharge.
     */
    public void onPayClick(View v) {
        IUserInfo userInfo = IHttpPost.getInstance().getUser();
        String createdAccount = userInfo.getIsAccount();
        String boundCard = userInfo.getIsBcard();

        LogUtil.i("jason", "createdAccount=" + createdAccount + ",boundCard=" + boundCard);

        if ("1".equals(createdAccount)) {
            if ("1".equals(boundCard)) {
                // 判断余额是否低于3元
                if (mIWalletInfo == null) {
                    ExtAlertDialog.showDialog(this, null, "网络不给力，请稍后再试");
                    return;
                } else {
                    // For example, "2.50" parses to 2.5, which is below 3, so the recharge prompt
                    // appears and the method returns before the payment screen is started.
                    double balance = Double.parseDouble(mIWalletInfo.getBalance());
                    if (balance < 3) {
                        ExtAlertDialog.showSureDlg(this, null, "您的余额已小于3元，请充值", "充值", new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int result) {
                                // Only a result of 1 from the dialog opens the recharge screen;
                                // any other result closes it with no action.
                                if (1 == result) {
                                    startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                                }
                            }
                        });

                        return;
                    }
                }

                startActivity(new Intent("android.intent.xiangyu_action_wallet_pay_qr"));

            } else {
                // Remembers that the card step is missing, so onDialogConfirmClick opens the cards
                // screen.
                mOperationStatus = 1;
                mWalletPromptDialog.setContent("您未绑卡，是否立即绑定银行卡");
                mWalletPromptDialog.show();
            }
        } else {
            // Remembers that the account step is missing, so onDialogConfirmClick opens
            // verification with the open-user flag.
            mOperationStatus = 0;
            mWalletPromptDialog.setContent("您未开户，是否立即创建账户");
            mWalletPromptDialog.show();
        }

    }

    /**
     * Uses the same account and card checks as onPayClick, without the balance limit.
     */
    public void onSmallChangeClick(View v) {
        IUserInfo userInfo = IHttpPost.getInstance().getUser();
        String createdAccount = userInfo.getIsAccount();
        String boundCard = userInfo.getIsBcard();

        LogUtil.i("jason", "createdAccount=" + createdAccount + ",boundCard=" + boundCard);

        if ("1".equals(createdAccount)) {
            if ("1".equals(boundCard)) {
                Intent changeIntent = new Intent("android.intent.xiangyu_action_wallet_change");
                // If the balance has not loaded yet, "0.00" is passed instead.
                changeIntent.putExtra("EXTRA_BALANCE", mIWalletInfo != null ? mIWalletInfo.getBalance() : "0.00");
                startActivity(changeIntent);
            } else {
                mOperationStatus = 1;
                mWalletPromptDialog.setContent("您未绑卡，是否立即绑定银行卡");
                mWalletPromptDialog.show();
            }
        } else {
            mOperationStatus = 0;
            mWalletPromptDialog.setContent("您未开户，是否立即创建账户");
            mWalletPromptDialog.show();
        }
    }

    /**
     * Checks only the account flag. Without an account it opens the same verification intent as
     * confirming status 0.
     */
    public void onCardsClick(View v) {
        IUserInfo userInfo = IHttpPost.getInstance().getUser();
        String createdAccount = userInfo.getIsAccount();
        if ("1".equals(createdAccount)) {
            startActivity(new Intent("android.intent.xiangyu_action_wallet_cards"));
        } else {
            startActivity(new Intent("android.intent.xiangyu_action_wallet_veri").putExtra("EXTRA_IS_OPENUSER", true));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // Going back to page 1 makes the success callback clear the list and finish as a refresh.
        pageIndex = 1;
        getConsumeDetail();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        // A short previous page ends the load-more here and sends no request.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            getConsumeDetail();
        }
    }

    /**
     * Only 0 and 1 start a screen; the initial -1 does nothing.
     */
    @Override
    public void onDialogConfirmClick(View v) {
        if (mOperationStatus == 0) {
            startActivity(new Intent("android.intent.xiangyu_action_wallet_veri").putExtra("EXTRA_IS_OPENUSER", true));
        } else if (mOperationStatus == 1) {
            startActivity(new Intent("android.intent.xiangyu_action_wallet_cards"));
        }
    }

    /**
     * 控制展示区域
     *
     * @param isDisplayNoDataLayout true:展示无数据界面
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
        // Runs on every return to the foreground, including the first one after init, so both the
        // balance and page 1 of the records are fetched again each time.
        pageIndex = 1;
        getServerData();
    }

}

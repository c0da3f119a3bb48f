/*
 * Shows one recharge order and lets the user withdraw part of it back. init reads the order and
 * the account balance from the intent, binds the views, and fills them through setUIData, which
 * also sets the withdrawal cap. The amount field's watcher turns the next button on or off. The
 * button opens a password popup, and a completed entry calls withdrawMoney. withdrawMoney checks
 * the amount, updates the order in place before sending the request, and puts the saved fields
 * back if the reply lacks SUCCESS or the request fails.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrder;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

/**
 * 微信订单详情
 */
public class WeChatTradeOrderDetailAct extends BaseTitleAct implements BFSelectPopupWindow.OnPopWindowClickListener {


    private TextView mTvWeChatOrderNumber;
    private TextView mTvBusinessOrderNumber;
    private TextView mTvRechargeAmount;
    private LinearLayout mLlWithdrawMoneyContainer;
    private TextView mTvAlreadyWithdrawMoneyAmount;
    private TextView mTvAlreadyWithdrawMoneyTimes;
    private TextView mTvRemainWithdrawMoneyAmount;
    private TextView mTvCreateTime;
    /**
     * The order on screen. withdrawMoney changes it in place, and setUIData draws it again after a
     * successful withdrawal.
     */
    private WeChatBFRefundOrder mBFRefundOrder;
    /**
     * Account balance string from the intent. It is one of the two values whose minimum becomes
     * mMaxLimit.
     */
    private String mBalance;
    private Button mBtnNext;
    private SLEditTextView mEtWithdrawMoney;

    @Override
    protected int setLayout() {
        return R.layout.activity_we_chat_trade_order_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.we_chat_order_detail);
    }

    @Override
    protected void init() {
        // These extra keys match the ones WeChatTradeOrderRecordAct puts when an order row is
        // tapped.
        mBFRefundOrder = getIntent().getParcelableExtra("WeChatBFRefundOrder");
        mBalance = getIntent().getStringExtra("EXTRA_BALANCE");
        initView();
        // Runs after initView because it writes into the views that initView looks up.
        setUIData(mBFRefundOrder);
    }

    private void initView() {
        mTvWeChatOrderNumber = (TextView) findViewById(R.id.tv_we_chat_order_number);
        mTvBusinessOrderNumber = (TextView) findViewById(R.id.tv_business_order_number);
        mTvRechargeAmount = (TextView) findViewById(R.id.tv_recharge_amount);
        mLlWithdrawMoneyContainer = (LinearLayout) findViewById(R.id.ll_withdraw_money_container);
        mTvAlreadyWithdrawMoneyAmount = (TextView) findViewById(R.id.tv_already_withdraw_money_amount);
        mTvAlreadyWithdrawMoneyTimes = (TextView) findViewById(R.id.tv_already_withdraw_money_times);
        mTvRemainWithdrawMoneyAmount = (TextView) findViewById(R.id.tv_remain_withdraw_money_amount);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtWithdrawMoney = (SLEditTextView) findViewById(R.id.et_withdraw_money);
        mEtWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String withdrawMoneyAmount = s.toString().trim();
                // An empty field or a lone "." holds no amount, so the button is turned off before
                // parsing is tried. A lone "." would throw in Double.valueOf.
                if (withdrawMoneyAmount.length() == 0 || (withdrawMoneyAmount.length() == 1 && withdrawMoneyAmount.indexOf(".") == 0) ) {
                    setButtonEnable(false);
                    return;
                }
                try {
                    double withdrawMoneyAmountDouble = Double.valueOf(withdrawMoneyAmount);
                    int pointIndex = withdrawMoneyAmount.indexOf(".");
                    // Zero values turn the button off. For example, "0.00" has a point and length
                    // 4, so it takes the first branch. "0" has no point, so
                    // getPointPartAmountLength returns 1, which is below 9.
                    if (withdrawMoneyAmountDouble == 0) {
                        if (pointIndex >= 0 && withdrawMoneyAmount.length() > 2) {
                            String[] parts = s.toString().split("\\.");
                            if (parts.length == 2 && (parts[1].equals("00"))) {
                                setButtonEnable(false);
                            } else {
                                setButtonEnable(false);
                            }
                        } else if (getPointPartAmountLength(s.toString()) < 9) {
                            setButtonEnable(false);
                        }
                    }
                    // Any nonzero amount with a point meets this condition at once.
                    // Short-circuiting keeps getPointPartAmountLength, whose Integer.parseInt
                    // would throw on "12.5", from seeing decimal strings. The upper limit is not
                    // checked here; withdrawMoney checks it.
                    if (withdrawMoneyAmountDouble != 0 && (pointIndex >= 0 || !withdrawMoneyAmount.startsWith("0") || !(withdrawMoneyAmountDouble >= 1)
                            || getPointPartAmountLength(withdrawMoneyAmount) != 9)) {
                        setButtonEnable(true);
                    }
                } catch(NumberFormatException e) {
                    // Text that does not parse, such as "1.2.3", is only logged, and the button
                    // keeps its previous state.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * A null order leaves every view at its layout default. Both init and the success callback of
     * withdrawMoney call this.
     */
    private void setUIData(WeChatBFRefundOrder bfRefundOrder) {
        if (bfRefundOrder != null) {
            mTvWeChatOrderNumber.setText(bfRefundOrder.getWx_transaction_id());//微信单号
            mTvBusinessOrderNumber.setText(bfRefundOrder.getWx_out_trande_no());//业务订单号
            mTvRechargeAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getTrans_fee()));//充值金额
            mTvAlreadyWithdrawMoneyAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getRefund_fee()));//已提现金额
            mTvAlreadyWithdrawMoneyTimes.setText(bfRefundOrder.getRefund_count());//已提现次数
            mTvRemainWithdrawMoneyAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getBalance()));//可提现余额
            mTvCreateTime.setText(bfRefundOrder.getCreate_time());//订单时间
            // The cap is recomputed on each call. Once the withdraw container is hidden for a cap
            // of zero or less, this method never shows it again.
            setMaxLimit(mBalance, bfRefundOrder.getBalance());
            if (mMaxLimit <= 0) {
                mLlWithdrawMoneyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Upper bound for one withdrawal, set by setMaxLimit and checked in withdrawMoney.
     */
    protected double mMaxLimit;
    /**
     * The float literal 0.01f widens to about 0.0099999998, so an entry of exactly 0.01 passes the
     * minimum check.
     */
    protected double MINI_LIMIT = 0.01f;
    /**
     * Takes the smaller of the two balances. For example, balance "50" and remaining "30" give 30.
     * An empty remaining balance counts as 0, so the cap is then at most 0.
     */
    private void setMaxLimit(String balance, String remainWithdrawBalance){
        Double balanceDouble = Double.valueOf(balance);
        Double remainWithdrawBalanceDouble = 0.0;
        if (!TextUtils.isEmpty(remainWithdrawBalance)) {
            remainWithdrawBalanceDouble = Double.valueOf(remainWithdrawBalance);
        }
        mMaxLimit = Math.min(balanceDouble, remainWithdrawBalanceDouble);
    }

    public void nextClick(View view) {

        // Withdrawal does not start here. It waits until the popup reports a complete password
        // through onPopWindowClickListener.
        showPopWindow();

    }

    private void withdrawMoney(String payPassword) {
        String refundAmount = mEtWithdrawMoney.getText().toString().trim();
        double refundAmountDouble = Double.parseDouble(refundAmount);
        // Amounts below the minimum get a tip dialog and no request.
        if (refundAmountDouble < MINI_LIMIT) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), String.format(getString(R.string.withdraw_money_not_less_than), 0.01));
            return;
        }
        // For example, with mMaxLimit 30, an entry of 30.5 shows the limit in a dialog and returns
        // without a request.
        if (refundAmountDouble > mMaxLimit) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), String.format(getString(R.string.withdraw_money_not_greater_than), mMaxLimit));
            return;
        }
        // Amounts go to the server in hundredths, rounded to the nearest one, e.g. 12.5 becomes
        // 1250.
        int refundAmountInt = (int) Math.round(refundAmountDouble * 100);
        //业务交易金额
        String originalOrderAmount = mBFRefundOrder.getTrans_fee();
        double originalOrderDouble = Double.parseDouble(originalOrderAmount);
        // The original order amount is converted to hundredths the same way, so "100" becomes
        // 10000.
        int originalOrderInt = (int) Math.round(originalOrderDouble* 100);
        //设置已提现余额
        final String oldBalance = mBFRefundOrder.getBalance();
        final String oldRefundCount = mBFRefundOrder.getRefund_count();
        final String oldRefundFee = mBFRefundOrder.getRefund_fee();
        // The remaining balance is lowered before the request. For example, "30" minus 12.5 is
        // stored as doubleToString of 17.5.
        double balanceDouble = Double.parseDouble(mBFRefundOrder.getBalance());
        balanceDouble -= refundAmountDouble;
        mBFRefundOrder.setBalance(CommonUtil.doubleToString(balanceDouble));
        //提现次数加1
        int refundCount = 0;
        // An empty count is treated as 0, so the first withdrawal stores "1".
        if (!TextUtils.isEmpty(mBFRefundOrder.getRefund_count())) {
            refundCount = Integer.parseInt(mBFRefundOrder.getRefund_count());
        }
        refundCount ++;
        mBFRefundOrder.setRefund_count(String.valueOf(refundCount));
        //设置已提现金额
        Double refundFeeDouble = Double.parseDouble(mBFRefundOrder.getRefund_fee());
        refundFeeDouble += refundAmountDouble;
        mBFRefundOrder.setRefund_fee(CommonUtil.doubleToString(refundFeeDouble));
        //微信单号
        String weChatOrderNumber = mBFRefundOrder.getWx_transaction_id();
        //业务订单号
        String businessOrderNumber = mBFRefundOrder.getWx_out_trande_no();
        // Turning the button off while the request is pending blocks a second submission. Both
        // callbacks turn it back on.
        setButtonEnable(false);
        //申请提现
        PersonalManager.getInstance().applyWeChatRefund(String.valueOf(refundAmountInt), String.valueOf(originalOrderInt), weChatOrderNumber, businessOrderNumber, payPassword, new IPersonalCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                setButtonEnable(true);
                // Success is judged only by the raw response text containing "SUCCESS".
                if (response.contains("SUCCESS")) {
                    mEtWithdrawMoney.setText("");
                    // Redraws the locally updated order and recomputes mMaxLimit from the
                    // unchanged mBalance and the new order balance.
                    setUIData(mBFRefundOrder);
                    ExtAlertDialog.showDialog(WeChatTradeOrderDetailAct.this, getString(R.string.tip), getString(R.string.withdraw_success));
                } else {
                    // Undoes the local changes made before the request, so the screen and the next
                    // attempt use the old figures.
                    mBFRefundOrder.setBalance(oldBalance);
                    mBFRefundOrder.setRefund_count(oldRefundCount);
                    mBFRefundOrder.setRefund_fee(oldRefundFee);
                    ExtAlertDialog.showDialog(WeChatTradeOrderDetailAct.this, R.string.tip, R.string.withdraw_fail);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                setButtonEnable(true);
                mBFRefundOrder.setBalance(oldBalance);
                mBFRefundOrder.setRefund_count(oldRefundCount);
                mBFRefundOrder.setRefund_fee(oldRefundFee);
                ExtAlertDialog.showDialog(WeChatTradeOrderDetailAct.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    private void showPopWindow() {
        BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
        menuWindow.setTitle(R.string.input_pay_password);

        //计算窗口底部被遮挡的高度，弹窗显示在其上方
        Rect rect= new Rect();
        WeChatTradeOrderDetailAct.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = WeChatTradeOrderDetailAct.this.getWindow().getDecorView().getHeight();
        // The y offset is the height covered at the bottom of the window. For example, a decor
        // height of 1920 and a visible bottom of 1776 lift the popup by 144.
        menuWindow.showAtLocation(WeChatTradeOrderDetailAct.this.getWindow().getDecorView(), Gravity.BOTTOM,
                0, winHeight - rect.bottom);
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Only a completed password starts a withdrawal. Partial input is ignored.
        if (complete) {
            withdrawMoney(psw);
        }
    }

    private void setButtonEnable(boolean enable) {
        mBtnNext.setEnabled(enable);
    }

    /**
     * Returns the full length for a zero value. Otherwise it returns the length minus the digits
     * of the integer value, so "05" gives 2 - 1 = 1. Integer.parseInt throws NumberFormatException
     * on decimal strings like "1.5".
     */
    public int getPointPartAmountLength(String moneyAmount) {
        //数值为0时直接返回整个字符串的长度
        if (Double.valueOf(moneyAmount) == 0) {
            return moneyAmount.length();
        }
        return moneyAmount.length() - String.valueOf(Integer.parseInt(moneyAmount)).length();
    }

}

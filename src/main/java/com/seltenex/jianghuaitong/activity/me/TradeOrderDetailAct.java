/*
 * Shows one refund order passed in the intent and lets the user withdraw part of it after entering
 * a pay password in a popup. init reads the order and a balance string, binds the views and fills
 * them; setUIData also sets mMaxLimit to the smaller of that balance and the order's remaining
 * balance and hides the input area when that limit is not positive. A text watcher toggles the
 * next button from the typed amount; the button opens the password popup, whose completed input
 * calls withdrawMoney, which range-checks the amount, calls applyRefund and on success updates the
 * order locally and redraws it.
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
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrder;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class TradeOrderDetailAct extends BaseTitleAct implements
        BFSelectPopupWindow.OnPopWindowClickListener,
        BFSelectPopupWindow.OnPopWindowDismissListener {

    /**
     * Order read from the intent; after a successful refund its balance, refund count and refund
     * fee are changed in place and it is drawn again.
     */
    private BFRefundOrder mBFRefundOrder;
    /**
     * Parsed by setMaxLimit with Double.valueOf, so it must be numeric text; null or other text
     * throws there.
     */
    private String mBalance;
    private TextView mTvRechargeOrderNumber;
    private TextView mTvRechargeAmount;
    private LinearLayout mLlWithdrawMoneyContainer;
    private TextView mTvAlreadyWithdrawMoneyAmount;
    private TextView mTvAlreadyWithdrawMoneyTimes;
    private TextView mTvRemainWithdrawMoneyAmount;
    private SLEditTextView mEtWithdrawMoney;
    private Button mBtnNext;
    private TextView mTvCreateTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_trade_order_detail;
    }

    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.order_detail);
    }

    @Override
    protected void init() {
        mBFRefundOrder = getIntent().getParcelableExtra("BFRefundOrder");
        mBalance = getIntent().getStringExtra("EXTRA_BALANCE");
        initView();
        setUIData(mBFRefundOrder);
    }

    private void initView() {
        mTvRechargeOrderNumber = (TextView) findViewById(R.id.tv_recharge_order_number);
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
                // Empty text or a lone "." counts as no amount and disables the button; anything
                // else is parsed, and text that does not parse, such as "1.2.3", is only logged
                // and leaves the button as it was.
                String withdrawMoneyAmount = s.toString().trim();
                if (withdrawMoneyAmount.length() != 0
                        && !(withdrawMoneyAmount.length() == 1 && withdrawMoneyAmount.indexOf(".") == 0)) {
                    try {
                        double withdrawMoneyAmountDouble = Double.valueOf(withdrawMoneyAmount);
                        int pointIndex = withdrawMoneyAmount.indexOf(".");
                        // Zero values: with a point and more than two characters, such as "0.00",
                        // the button is turned off; otherwise, as with "0", "0." or ".0", it is
                        // turned off when getPointPartAmountLength, which here returns the raw
                        // text length, is under 9.
                        if (withdrawMoneyAmountDouble == 0) {
                            if (pointIndex >= 0 && withdrawMoneyAmount.length() > 2) {
                                String[] moneyAmountStringArray = s.toString().split("\\.");
                                if (moneyAmountStringArray.length == 2) {
                                    if (moneyAmountStringArray[1].equals("00")) {
                                        setButtonEnable(false);
                                    } else {
                                        setButtonEnable(false);
                                    }
                                } else {
                                    setButtonEnable(false);
                                }

                            } else {
                                if (getPointPartAmountLength(s.toString()) < 9) {
                                    setButtonEnable(false);
                                }
                            }
                        } else if (pointIndex < 0
                                && withdrawMoneyAmount.startsWith("0")
                                && withdrawMoneyAmountDouble >= 1
                                && getPointPartAmountLength(withdrawMoneyAmount) == 9) {
                        } else {
                            // Reached for every non-zero amount except an integer with exactly
                            // nine leading zeros, e.g. "0000000005" (10 characters minus 1 for "5"
                            // = 9), which takes the empty branch and keeps the current button
                            // state. pointIndex < 0 is tested first, so getPointPartAmountLength
                            // only ever sees integer text there.
                            setButtonEnable(true);
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    setButtonEnable(false);
                }
            }
        });
    }

    /**
     * Does nothing for a null order. Called again after each successful refund, so the shown
     * totals and mMaxLimit follow the locally updated order.
     */
    private void setUIData(BFRefundOrder bfRefundOrder) {
        if (null != bfRefundOrder) {
            mTvRechargeOrderNumber.setText(bfRefundOrder.getTrans_id());
            mTvRechargeAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getTrans_fee()));
            mTvAlreadyWithdrawMoneyAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getRefund_fee()));
            mTvAlreadyWithdrawMoneyTimes.setText(bfRefundOrder.getRefund_count());
            mTvRemainWithdrawMoneyAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundOrder.getBalance()));
            mTvCreateTime.setText(bfRefundOrder.getCreate_time());
            // Example: intent balance "50" and order balance "20.5" give mMaxLimit 20.5; a limit
            // of 0 or less hides the withdrawal input.
            setMaxLimit(mBalance, bfRefundOrder.getBalance());
            if (mMaxLimit <= 0) {
                mLlWithdrawMoneyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty remaining balance counts as 0.0, which caps the limit at 0 or below and so hides
     * the input in setUIData.
     */
    private void setMaxLimit(String balance, String remainWithdrawBalance) {
        Double bigTeamTotalResidueFeeDouble = Double.valueOf(balance);
        Double remainWithdrawBalanceDouble = 0.0;
        if (!TextUtils.isEmpty(remainWithdrawBalance)) {
            remainWithdrawBalanceDouble = Double.valueOf(remainWithdrawBalance);
        }
        mMaxLimit = Math.min(bigTeamTotalResidueFeeDouble, remainWithdrawBalanceDouble);
    }

    /**
     * Has the public void (View) shape that a layout onClick attribute needs; it only opens the
     * password popup, and the amount is checked later in withdrawMoney.
     */
    public void nextClick(View view) {
        showPopWindow();
    }

    private void withdrawMoney(String psw) {
        String refundAmount = mEtWithdrawMoney.getText().toString().trim();
        final double refundAmountDouble = Double.parseDouble(refundAmount);
        // Amounts under MINI_LIMIT or over mMaxLimit only show a tip. The button is disabled only
        // once a request is really sent, so it cannot start a second request until a callback
        // turns it back on.
        if (refundAmountDouble < MINI_LIMIT) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), String.format(getString(R.string.withdraw_money_not_less_than), 0.01));
        } else if (refundAmountDouble > mMaxLimit) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), String.format(getString(R.string.withdraw_money_not_greater_than), mMaxLimit));
        } else {
            String transId = mBFRefundOrder.getTrans_id();
            setButtonEnable(false);
            // The trimmed field text, not the parsed double, is sent as the refund amount.
            PersonalManager.getInstance().applyRefund(transId, refundAmount, psw, new IPersonalCallback<BFBaseEntity>() {
                @Override
                public void onResponseSuccess(BFBaseEntity baseEntity) {
                    // The order is updated locally instead of fetched again: e.g. balance 20.5,
                    // refund 5, count "2" and fee 10 become balance 15.5, count 3 and fee 15. An
                    // empty count is taken as 0.
                    double balanceDouble = Double.parseDouble(mBFRefundOrder.getBalance()) - refundAmountDouble;
                    mBFRefundOrder.setBalance(CommonUtil.doubleToString(balanceDouble));
                    int refundCount = 0;
                    if (!TextUtils.isEmpty(mBFRefundOrder.getRefund_count())) {
                        refundCount = Integer.parseInt(mBFRefundOrder.getRefund_count());
                    }
                    refundCount = refundCount + 1;//已提现次数加1
                    mBFRefundOrder.setRefund_count(String.valueOf(refundCount));//已提现次数加1
                    Double refundFeeDouble = Double.parseDouble(mBFRefundOrder.getRefund_fee()) + refundAmountDouble;
                    mBFRefundOrder.setRefund_fee(CommonUtil.doubleToString(refundFeeDouble));//已提现总额加上本次提现额
                    setButtonEnable(true);
                    // Clearing the field fires the text watcher, which disables the button again
                    // for the now-empty text.
                    mEtWithdrawMoney.setText("");//清空输入框
                    // Redrawing recomputes mMaxLimit from the unchanged intent balance and the
                    // order's new balance.
                    setUIData(mBFRefundOrder);
                    ExtAlertDialog.showDialog(TradeOrderDetailAct.this, getString(R.string.tip), baseEntity.getResp_msg());
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    setButtonEnable(true);
                    ExtAlertDialog.showDialog(TradeOrderDetailAct.this, getString(R.string.tip), entity.getMessage());
                }
            });
        }
    }

    private void showPopWindow() {
        BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
        menuWindow.setTitle(R.string.input_pay_password);
        menuWindow.setOnPopWindowDismissListener(this);//设置弹窗关闭监听
        // The popup sits at the bottom, lifted by the window height minus the visible frame's
        // bottom; e.g. a 1920 px window whose visible frame ends at 1200 lifts it 720 px, above
        // whatever covers that strip, such as a soft keyboard.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = getWindow().getDecorView().getHeight();
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    @Override
    public void onPopWindowDismiss() {
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Calls with complete false are ignored; only a finished password entry starts the
        // withdrawal.
        if (complete) {
            withdrawMoney(psw); //提现
        }
    }

    private void setButtonEnable(boolean b) {
        mBtnNext.setEnabled(b);
    }

    /**
     * For a zero value returns the whole text length. Otherwise returns how many characters the
     * text has beyond the integer's own digits, i.e. its leading zeros: "007" gives 3 - 1 = 2.
     * Integer.parseInt throws NumberFormatException for decimal text or integers outside int
     * range.
     */
    public int getPointPartAmountLength(String moneyAmount) {
        if (Double.valueOf(moneyAmount) == 0) {
            return moneyAmount.length();
        } else {
            return moneyAmount.length() - String.valueOf(Integer.parseInt(moneyAmount)).length();
        }
    }

    /**
     * Upper bound for one withdrawal, set in setMaxLimit; it stays 0.0 until setUIData runs with a
     * non-null order.
     */
    protected double mMaxLimit;
    /**
     * Lower bound checked in withdrawMoney before any request is sent.
     */
    protected double MINI_LIMIT = 0.01f;
}

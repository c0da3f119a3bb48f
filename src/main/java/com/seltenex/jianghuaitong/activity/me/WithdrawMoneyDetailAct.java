/*
 * Loads one refund record by the id extra, fills the detail fields from it, and lets the user
 * re-query that record's status with a button. getServerDa fetches the record into
 * mBFRefundRecord, and setUIData shows it and enables the button. orderStatusClick disables the
 * button, and queryOrderStatus then sends the record's refund order number and id, updating the
 * status text on success. The button is re-enabled on both outcomes of the status query.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderStatusEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecord;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordDetailEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class WithdrawMoneyDetailAct extends BaseTitleAct {

    private TextView mTvRechargeTradeOrder;
    private TextView mTvWithdrawMoneyAmount;
    private TextView mTvWithdrawMoneyTradeNumber;
    private TextView mTvOrderStatus;
    private TextView mTvWithdrawMoneyTradeOrder;
    private TextView mTvCreateTime;
    private Button mBtnOrderStatus;
    /**
     * Set only by a successful detail request; queryOrderStatus reads its order number and id.
     */
    private BFRefundRecord mBFRefundRecord;

    @Override
    protected int setLayout() {
        return R.layout.withdraw_money_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLift, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLift, tvCenter, tvRight);
        tvCenter.setText(R.string.withdraw_money_detail);
    }

    @Override
    protected void init() {
        // The id comes from WithdrawMoneyRecordAct, which puts the tapped record's getId() under
        // this key.
        String id = getIntent().getStringExtra("id");
        initView();
        // initView must run first because setUIData writes into the views it looks up.
        getServerDa(id);
    }

    private void getServerDa(String id) {
        PersonalManager.getInstance().getRefundOrderDetail(id, new IPersonalCallback<BFRefundRecordDetailEntity>() {
            @Override
            public void onResponseSuccess(BFRefundRecordDetailEntity result) {
                dismissDialog();
                mBFRefundRecord = result.getResult();
                setUIData(mBFRefundRecord);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // A failed load leaves mBFRefundRecord null and never reaches
                // setButtonEnable(true).
                ExtAlertDialog.showDialog(WithdrawMoneyDetailAct.this, getString(R.string.tip), baseEntity.getMessage());
            }
        });
    }

    private void initView() {
        mTvRechargeTradeOrder = (TextView) findViewById(R.id.tv_recharge_trade_order);
        mTvWithdrawMoneyTradeOrder = (TextView) findViewById(R.id.tv_withdraw_money_trade_order);
        mTvWithdrawMoneyTradeNumber = (TextView) findViewById(R.id.tv_withdraw_money_trade_number);
        mTvWithdrawMoneyAmount = (TextView) findViewById(R.id.tv_withdraw_money_amount);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mBtnOrderStatus = (Button) findViewById(R.id.btn_order_status);
    }

    private void setUIData(BFRefundRecord bfRefundRecord) {
        // A null result leaves the fields blank and the button state unchanged.
        if (bfRefundRecord != null) {
            mTvRechargeTradeOrder.setText(bfRefundRecord.getTrans_id());
            mTvWithdrawMoneyTradeOrder.setText(bfRefundRecord.getRefund_order_no());
            mTvWithdrawMoneyTradeNumber.setText(bfRefundRecord.getTrans_serial_no());
            // The amount goes through the rmb_sign_combine format string, not the plain
            // concatenation the list screens use.
            mTvWithdrawMoneyAmount.setText(String.format(getString(R.string.rmb_sign_combine), bfRefundRecord.getRefund_amt()));
            mTvOrderStatus.setText(bfRefundRecord.getResp_msg());
            mTvCreateTime.setText(bfRefundRecord.getCreate_time());
            // Enabled only now, after mBFRefundRecord holds the record that queryOrderStatus
            // reads.
            setButtonEnable(true);
        }

    }

    /**
     * Takes a View so it can act as a click handler; disabling the button first stops repeated
     * taps from sending overlapping status queries.
     */
    public void orderStatusClick(View view) {
        setButtonEnable(false);
        queryOrderStatus();
    }

    private void queryOrderStatus() {
        PersonalManager.getInstance().getRefundOrderStatus(mBFRefundRecord.getRefund_order_no(), mBFRefundRecord.getId(), new IPersonalCallback<BFRefundOrderStatusEntity>() {
            @Override
            public void onResponseSuccess(BFRefundOrderStatusEntity result) {
                setButtonEnable(true);
                // The new status replaces the one shown from the detail request and is also shown
                // in a dialog.
                mTvOrderStatus.setText(result.getResp_msg());
                ExtAlertDialog.showDialog(WithdrawMoneyDetailAct.this, getString(R.string.tip), result.getResp_msg());
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                setButtonEnable(true);
                ExtAlertDialog.showDialog(WithdrawMoneyDetailAct.this, getString(R.string.tip), baseEntity.getMessage());
            }
        });
    }

    private void setButtonEnable(boolean isEnabled) {
        mBtnOrderStatus.setEnabled(isEnabled);
    }

}

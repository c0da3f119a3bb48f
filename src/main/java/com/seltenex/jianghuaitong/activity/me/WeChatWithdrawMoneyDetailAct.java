/*
 * Shows the stored fields of one withdrawal record, read from the intent under
 * "WeChatBFRefundRecord". The screen is read-only: init reads the record, binds the views, then
 * fills them. If the extra is missing, the views keep their layout defaults.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecord;

/**
 * 微信提现详情
 */
public class WeChatWithdrawMoneyDetailAct extends BaseTitleAct {

    private TextView mTvWeChatOrderNumber;
    private TextView mTvBusinessOrderNumber;
    private TextView mTvBusinessRefundOrderNumber;
    private TextView mTvOrderAmount;
    private TextView mTvWithdrawMoneyAmount;
    private TextView mTvCreateTime;
    /**
     * Record taken from the intent in init. It is read only by setUIData.
     */
    private WeChatBFRefundRecord mWeChatBFRefundRecord;

    @Override
    protected int setLayout() {
        return R.layout.we_chat_withdraw_money_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.we_chat_withdraw_money_detail);
    }

    @Override
    protected void init() {
        mWeChatBFRefundRecord = getIntent().getParcelableExtra("WeChatBFRefundRecord");
        initView();
        // Runs after initView because it writes into the views found there.
        setUIData(mWeChatBFRefundRecord);
    }

    private void initView() {
        mTvWeChatOrderNumber = (TextView) findViewById(R.id.tv_we_chat_order_number);
        mTvBusinessOrderNumber = (TextView) findViewById(R.id.tv_business_order_number);
        mTvBusinessRefundOrderNumber = (TextView) findViewById(R.id.tv_business_refund_order_number);
        mTvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        mTvWithdrawMoneyAmount = (TextView) findViewById(R.id.tv_withdraw_money_amount);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
    }

    private void setUIData(WeChatBFRefundRecord bfRefundRecord) {
        if (bfRefundRecord != null) {
            mTvWeChatOrderNumber.setText(bfRefundRecord.getTransaction_id());//微信单号
            mTvBusinessOrderNumber.setText(bfRefundRecord.getOut_trand_no());//业务订单号
            mTvBusinessRefundOrderNumber.setText(bfRefundRecord.getOut_refund_no());//业务退款单号
            // Amounts are shown as the raw strings from the record, with no currency sign added,
            // unlike the order detail screen.
            mTvOrderAmount.setText(bfRefundRecord.getTotal_fee());//订单金额
            mTvWithdrawMoneyAmount.setText(bfRefundRecord.getRefund_fee());//提现金额
            mTvCreateTime.setText(bfRefundRecord.getCreate_time());//订单时间
        }
    }
}

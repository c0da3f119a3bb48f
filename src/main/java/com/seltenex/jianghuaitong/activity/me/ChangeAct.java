/*
 * Shows the wallet balance passed in by the caller and gates recharge and withdrawal on a
 * pay-password flag from the Intent. Only the flag value "1" counts as set; any other value,
 * including a missing extra, brings up a prompt that can lead to the set-password screen.
 * Withdrawal opens a two-choice popup whose positions follow the order of the string list built in
 * init. Every navigation away finishes this screen, and the balance is forwarded to both
 * withdrawal screens.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.popup.TwoChoicePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零钱首页
 */
public class ChangeAct extends BaseTitleAct implements View.OnClickListener, TwoChoicePopup.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();
    private String mBalance;
    /**
     * Kept as a string; only "1" means a pay password exists.
     */
    private String mIsSetPwd;
    private TextView mTvAmount;
    private TwoChoicePopup mTwoChoicePopup;

    @Override
    protected int setLayout() {
        return R.layout.activity_change;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.change);
    }

    @Override
    protected void init() {
        mBalance = getIntent().getStringExtra("EXTRA_BALANCE");
        mIsSetPwd = getIntent().getStringExtra("EXTRA_IS_SET_PSW");
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvAmount.setText(mBalance);

        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.btn_we_chat_recharge).setOnClickListener(this);
        findViewById(R.id.fl_withdraw_money).setOnClickListener(this);

        // The order of these ids sets positions 0 and 1 as they arrive in onItemClick.
        List<Integer> list = new ArrayList<>();
        list.add(R.string.du_ke_withdraw_money);
        list.add(R.string.we_chat_withdraw_money);
        mTwoChoicePopup = new TwoChoicePopup(this).onCreate(list);
        mTwoChoicePopup.setmOnItemClickListener(this);
    }

    private void notSetPayPasswordPrompt() {
        ExtAlertDialog.showSureDlg(this, getString(R.string.prompt), getString(R.string.you_have_not_set_pay_password_please_setting), getString(R.string.cancel),
                getString(R.string.confirm), false, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Result 1 opens the set-password screen and closes this one; any other
                        // answer leaves the user here.
                        if (result == 1) {
                            startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_setting_pay_password"));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge://充值
                // Calling equals on the literal also treats a missing extra as not set.
                if (!"1".equals(mIsSetPwd)) {
                    notSetPayPasswordPrompt();
                } else {
                    // Finishing here means going back from the recharge screen skips this page.
                    startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                    finish();
                }
                break;
            case R.id.btn_we_chat_recharge://微信充值
                if (!"1".equals(mIsSetPwd)) {
                    notSetPayPasswordPrompt();
                } else {
                    startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_recharge_change"));
                    finish();
                }

                break;
            case R.id.fl_withdraw_money://提现
                if (!"1".equals(mIsSetPwd)) {
                    notSetPayPasswordPrompt();
                } else {
                    // Withdrawal first asks which channel to use; the choice arrives in
                    // onItemClick.
                    mTwoChoicePopup.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0://提现交易记录
                Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.trade_order_record");
                // The balance is forwarded because the withdrawal screen receives it only through
                // this extra.
                intent.putExtra("EXTRA_BALANCE", mBalance);
                startActivity(intent);
                finish();
                break;
            case 1://微信提现记录
                Intent weChatIntent = new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_trade_order_record");
                // Same extra key as the first option, so both withdrawal screens read the balance
                // the same way.
                weChatIntent.putExtra("EXTRA_BALANCE", mBalance);
                startActivity(weChatIntent);
                finish();
                break;

            default:
                break;
        }
    }
}

/*
 * Shown after an account is opened, with two actions: start the bank-card number screen by its
 * intent action, or call closeAllBeforActs, inherited from WalletOpenUserBaseAct.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * 开户成功
 */
public class CreateAccountSuccessAct extends WalletOpenUserBaseAct {

    @Override
    protected int setLayout() {
        return R.layout.activity_create_account_success;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.create_account_success);
    }

    public void onBindBankCard(View view) {
        startActivity(new Intent("android.intent.xiangyu_action_wallet_cardadd_num"));
    }

    public void onReturnMainMenu(View view) {
        closeAllBeforActs();
    }
}

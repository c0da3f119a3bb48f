/*
 * Second card-binding step: reads the card info, number and name passed by the number step and
 * shows the bank name with a card-type label. nextClick checks the phone number, then forwards all
 * three values plus the phone under EXTRA_ACCOUNT to the verification action.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;

/**
 * 添加银行卡-输入手机号码
 */
public class WalletCardAddTelAct extends WalletBindCardBaseAct {

    private TextView mTvCardType;
    private EditText mEtTelNum;

    private IWalletCardInfoEntity mCardInfo;
    private String mCardNum;
    private String mUserName;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet_card_tel;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.add_bank_card);
    }

    @Override
    protected void init() {
        super.init();

        mTvCardType = (TextView) findViewById(R.id.activity_card_tel_cardtype);
        mEtTelNum = (EditText) findViewById(R.id.activity_card_tel_telnum);

        mCardInfo = getIntent().getParcelableExtra("EXTRA_BANKCARD_INFO");
        mCardNum = getIntent().getStringExtra("EXTRA_BANKCARD_NUM");
        mUserName = getIntent().getStringExtra("EXTRA_USER_NAME");

        // If any extra is missing, the dialog's button finishes the screen, and the return skips
        // filling the card-type label.
        if (mCardInfo == null || TextUtils.isEmpty(mCardNum) || TextUtils.isEmpty(mUserName)) {
            ExtAlertDialog.showSureDlg(this, null, "银行卡信息有误，请返回重新填写", getString(R.string.return_back), false, new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
            return;
        }

        // A card_type of "2" gets the debit-card label and "3" the credit-card label; any other
        // value leaves only the bank name and two spaces.
        mTvCardType.setText(mCardInfo.getBank_name() + "  " + ("2".equals(mCardInfo.getCard_type()) ? "储蓄卡" : (("3".equals(mCardInfo.getCard_type())) ? "信用卡" : "")));
    }

    public void nextClick(View v) {
        String tel_num = mEtTelNum.getText().toString().trim();

        // An invalid number only shows an error; the stored extras are forwarded unchanged on a
        // later valid attempt.
        if (!RegExpValidatorUtils.isPhoneNum(tel_num)) {
            ExtAlertDialog.showDialog(this, null, "手机号码错误");
        } else {
            Intent intent = new Intent("android.intent.xiangyu_action_wallet_veri");

            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_BANKCARD_INFO", mCardInfo);
            bundle.putString("EXTRA_BANKCARD_NUM", mCardNum);
            bundle.putString("EXTRA_USER_NAME", mUserName);
            bundle.putString("EXTRA_ACCOUNT", tel_num);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}

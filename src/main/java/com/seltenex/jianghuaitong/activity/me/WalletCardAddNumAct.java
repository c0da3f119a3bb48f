/*
 * First card-binding step: checks the entered name and card number, asks PersonalManager to look
 * up the card, and on success opens the phone-number step. The card info entity, the number and
 * the name are put into that intent's bundle.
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
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 添加银行卡-输入银行卡号
 */
public class WalletCardAddNumAct extends WalletBindCardBaseAct {

    private final String TAG = "WalletCardAddNumAct";
    private EditText mEtName;
    private EditText mEtCardNum;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet_card_num;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.add_bank_card);
    }

    @Override
    protected void init() {
        super.init();

        mEtName = (EditText) findViewById(R.id.activity_card_num_name);
        mEtCardNum = (EditText) findViewById(R.id.activity_card_num_cardnum);

    }

    public void nextClick(View v) {
        final String name = mEtName.getText().toString().trim();
        final String card_num = mEtCardNum.getText().toString().trim();
        // An empty name is checked before the card number, so at most one error dialog appears per
        // click.
        if (TextUtils.isEmpty(name)) {
            ExtAlertDialog.showDialog(this, null, "姓名不能为空");
        } else if (!RegExpValidatorUtils.IsBankCard(card_num)) {
            ExtAlertDialog.showDialog(this, null, "您输入的银行卡号不正确，请重新输入");
        } else {
            // 查询卡号
            PersonalManager.getInstance().bankcardbin(card_num, new IPersonalCallback<IWalletCardInfoEntity>() {
                @Override
                public void onResponseSuccess(IWalletCardInfoEntity iWalletCardInfoEntity) {
                    LogUtil.d(TAG, "查询银行卡成功");
                    // 需要填写手机号码
                    Intent intent = new Intent("android.intent.xiangyu_action_wallet_cardadd_tel");
                    Bundle bundle = new Bundle();
                    // The next step reads these three keys from its intent extras; it shows an
                    // error and finishes if any of them is missing or empty.
                    bundle.putParcelable("EXTRA_BANKCARD_INFO", iWalletCardInfoEntity);
                    bundle.putString("EXTRA_BANKCARD_NUM", card_num);
                    bundle.putString("EXTRA_USER_NAME", name);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    // Shows the server's code as the title and its message as the text; the user
                    // stays on this screen.
                    ExtAlertDialog.showDialog(WalletCardAddNumAct.this, entity.getCode() + "", entity.getMessage());
                }
            });
        }
    }

}

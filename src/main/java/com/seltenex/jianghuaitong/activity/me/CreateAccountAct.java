/*
 * Collects a name, an ID card number and a pay password with its confirmation, checks them, and
 * opens a wallet account. As the user types, both password fields are cut to six characters.
 * onNext runs the checks in a fixed order and shows only the first failure. When all checks pass,
 * it sends the user id without hyphens, the name, a fixed "0", the ID number, the password and the
 * wallet token from shared preferences. On success it sets is_account_created and starts the
 * success screen by its action string.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.IOpenUserEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 开户（输入用户信息）
 */
public class CreateAccountAct extends WalletOpenUserBaseAct {

    private EditText mEtName;
    private EditText mEtIDCard;
    private EditText mEtPayPassword;
    private EditText mEtRepPassword;

    @Override
    protected int setLayout() {
        return R.layout.activity_create_account;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.create_account);
    }

    @Override
    protected void init() {
        super.init();

        mEtName = (EditText) findViewById(R.id.activity_create_account_name);
        mEtIDCard = (EditText) findViewById(R.id.activity_create_id_card);
        mEtPayPassword = (EditText) findViewById(R.id.activity_create_paypassword);
        mEtRepPassword = (EditText) findViewById(R.id.activity_create_reply_paypassword);

        mEtPayPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempPsw = s.toString();
                // Longer input is cut back to its first six characters. setText fires this watcher
                // again, but that pass sees length 6 and stops, so there is no loop. For example,
                // typing 1234567 leaves 123456.
                if (tempPsw.length() > 6) {
                    tempPsw = tempPsw.substring(0, 6);
                    mEtPayPassword.setText(tempPsw);
                }
            }
        });

        mEtRepPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempPsw = s.toString();
                // The confirmation field has the same six-character cap, so both fields hold at
                // most six characters when compared.
                if (tempPsw.length() > 6) {
                    tempPsw = tempPsw.substring(0, 6);
                    mEtRepPassword.setText(tempPsw);
                }
            }
        });

    }

    public void onNext(View v) {
        String name = mEtName.getText().toString().trim();
        String id_card = mEtIDCard.getText().toString().trim();
        String pay_password = mEtPayPassword.getText().toString().trim();
        String rep_password = mEtRepPassword.getText().toString().trim();

        // Checks run in this order and only the first failure is shown: an empty name, then an ID
        // number that RegExpValidatorUtils.IsIDcard rejects, then either password empty, then a
        // mismatch.
        if (TextUtils.isEmpty(name)) {
            ExtAlertDialog.showDialog(CreateAccountAct.this, null, "姓名不能为空");
        } else if (!RegExpValidatorUtils.IsIDcard(id_card)) {
            ExtAlertDialog.showDialog(CreateAccountAct.this, null, "身份证号不正确");
        } else if (TextUtils.isEmpty(pay_password) || TextUtils.isEmpty(rep_password)) {
            ExtAlertDialog.showDialog(CreateAccountAct.this, null, "支付密码不能为空");
        } else if (!TextUtils.equals(pay_password, rep_password)) {
            ExtAlertDialog.showDialog(CreateAccountAct.this, null, "两次输入的密码不一致，请重新输入");
        } else {
            // Every hyphen is removed from the user id before sending; for example, a-b-c becomes
            // abc.
            PersonalManager.getInstance().openuser(IHttpPost.getInstance().getUserID().replaceAll("-", ""),
                    name, "0", id_card, pay_password, SPUtil.getSharedPreferenceStringValue("EXTRA_WALLET_TOKEN"), new IPersonalCallback<IOpenUserEntity>() {
                        @Override
                        public void onResponseSuccess(IOpenUserEntity result) {
                            // The flag is saved before the success screen starts, and this screen
                            // is not finished here, so it stays in the back stack.
                            SPUtil.setSharedPreferenceValue("is_account_created", true);
                            startActivity(new Intent("android.intent.xiangyu_action_wallet_create_account_success"));
                        }

                        @Override
                        public void onResponseFailure(BaseEntity result) {
                            ExtAlertDialog.showDialog(CreateAccountAct.this, "" + result.getCode(), result.getMessage());
                        }
                    });
        }
    }


}

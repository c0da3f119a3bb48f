/*
 * Confirms an account change by comparing the code typed into the Code view with the security code
 * passed in EXTRA_SECURITY_CODE. On a match it sends userUpdate for the "Account" field with the
 * new account from EXTRA_ACCOUNT. It then stores the account in the user object and shared
 * preferences and starts a follow-up screen for result. Whatever that screen returns,
 * onActivityResult sets RESULT_OK and finishes this one, and the soft keyboard is toggled shortly
 * after start and on each tap of the code view.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.Code;

/**
 * 修改登录账号
 */
public class UpdateNumVerificationAct extends BaseTitleAct {

    private TextView mTvNum;
    private Code mCodeView;
    private Button mBtnNext;
    /**
     * Expected code, compared as plain text on the client before any request is sent.
     */
    private String mVerifyCode;
    /**
     * New account taken from the intent; the same value is displayed and submitted.
     */
    private String mNum;

    @Override
    protected int setLayout() {
        return R.layout.activity_update_num_verification;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        left.setText(getString(R.string.return_back));
        center.setText(getString(R.string.input_verification_code));
    }

    @Override
    protected void init() {
        super.init();
        mTvNum = (TextView) findViewById(R.id.act_update_num_verify_num);
        mCodeView = (Code) findViewById(R.id.act_update_num_verify_code);
        mBtnNext = (Button) findViewById(R.id.act_update_num_verify_next);
        mTvNum.setText(getIntent().getStringExtra("EXTRA_ACCOUNT"));
        mVerifyCode = getIntent().getStringExtra("EXTRA_SECURITY_CODE");
        mNum = getIntent().getStringExtra("EXTRA_ACCOUNT");
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeView.getVerificationCode();
                // TextUtils.equals accepts null on either side, so a missing extra does not throw
                // here.
                if (!TextUtils.equals(mVerifyCode, code)) {
                    ExtAlertDialog.showDialog(UpdateNumVerificationAct.this, null, getString(R.string.security_code_err));
                } else {
                    PersonalManager.getInstance().userUpdate(IHttpPost.getInstance().getUserID(), "Account", mNum, new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            IHttpPost.getInstance().getUser().setAccount(mNum);
                            SPUtil.setSharedPreferenceValue("ACCOUNT", mNum);
                            // RESULT_OK is set straight away, so even if this screen is left
                            // before the follow-up finishes, the caller sees success; the account
                            // has already been saved at that point.
                            startActivityForResult(new Intent("android.intent.action.xiangyu_update_num_set_pass"), 1);
                            setResult(RESULT_OK);
                        }
                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            ExtAlertDialog.showDialog(UpdateNumVerificationAct.this, "" + entity.getCode(), entity.getMessage());
                        }
                    });
                }
            }
        });
        mCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrCloseKeyboard();
            }
        });
        // The first toggle runs 200 ms after init. Because it is a toggle, a later tap on the code
        // view hides the keyboard again rather than reopening it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openOrCloseKeyboard();
            }
        }, 200);
    }

    /**
     * toggleSoftInput flips the keyboard between shown and hidden rather than forcing either
     * state.
     */
    private void openOrCloseKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored, so even a cancelled follow-up screen closes this
        // one with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}

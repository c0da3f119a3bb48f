/*
 * Lets the user set a new password, typed twice, and submits it through
 * CLoginManager.updatePassWord together with the current user's stored password and account. On
 * success, the in-memory user gets the MD5 form of the new password and shared preferences get the
 * plain one. A confirmation dialog then closes the screen with RESULT_OK after two seconds.
 * Failures show the server's code and message, and the two checkboxes only switch their fields
 * between visible and masked text.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.Md5Helper;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class UpdateNumSetPassAct extends BaseTitleAct {

    private EditText mEtPassword;
    private EditText mEtRepeat;
    private CheckBox mCbVisiable;
    private CheckBox mCbRepeat;
    private Button mBtnDown;

    @Override
    protected int setLayout() {
        return R.layout.activity_update_num_set_pass;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        left.setText(getString(R.string.return_back));
        center.setText(getString(R.string.set_password));
    }

    @Override
    protected void init() {
        super.init();
        mEtPassword = (EditText) findViewById(R.id.act_new_num_setpass_et);
        mEtRepeat = (EditText) findViewById(R.id.act_new_num_repeatpass_et);
        mCbVisiable = (CheckBox) findViewById(R.id.act_new_num_setpass_cb);
        mCbRepeat = (CheckBox) findViewById(R.id.act_new_num_repeatpass_cb);
        mBtnDown = (Button) findViewById(R.id.act_new_num_setpass_next);
        // Changing the input type moves the cursor, so the selection is put back at the end of the
        // typed text.
        mCbVisiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {//否则隐藏密码
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });
        mCbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    mEtRepeat.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {//否则隐藏密码
                    mEtRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEtRepeat.setSelection(mEtRepeat.getText().toString().length());
            }
        });
        mBtnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed before checking, so "abc " and "abc" match, and a
                // password made only of spaces counts as empty.
                final String password = mEtPassword.getText().toString().trim();
                String repeat = mEtRepeat.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ExtAlertDialog.showDialog(UpdateNumSetPassAct.this, null, getString(R.string.password_must_not_empty));
                } else if (!TextUtils.equals(password, repeat)) {
                    ExtAlertDialog.showDialog(UpdateNumSetPassAct.this, null, getString(R.string.password_repeat_not_match));
                } else {
                    // Arguments are the new password, the password currently held by the user
                    // object (the same field this callback overwrites with an MD5 hash on
                    // success), and the account.
                    CLoginManager.getInstance().updatePassWord(password,
                                    IHttpPost.getInstance().getUser().getPassWord(),
                                    IHttpPost.getInstance().getUser().getAccount(),
                                    new ILoginCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            // Memory keeps the MD5 hash, while shared preferences keep the plain
                            // text under PASSWORD, so the two stores hold the password in
                            // different forms.
                            String passwordMD5 = Md5Helper.generatePassword(password);
                            IHttpPost.getInstance().getUser().setPassWord(passwordMD5);
                            SPUtil.setSharedPreferenceValue("PASSWORD", password);
                            showModifyOkDialog();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            ExtAlertDialog.showDialog(UpdateNumSetPassAct.this, "" + entity.getCode(), entity.getMessage());
                        }
                    });
                }
            }
        });
        // A caller passing EXTRA_SET_PASS_INFO as true hides the tips view; the default of false
        // keeps it visible.
        if (getIntent().getBooleanExtra("EXTRA_SET_PASS_INFO", false)) {
            findViewById(R.id.act_new_num_setpass_tips).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the success dialog and, after 2000 ms, dismisses it, sets RESULT_OK and finishes. The
     * caller therefore gets the result only after the dialog has been on screen.
     */
    private void showModifyOkDialog() {
        final Dialog dlg = ExtAlertDialog.createModifyPasswordOkDialog(this);
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, 2000);
    }
}

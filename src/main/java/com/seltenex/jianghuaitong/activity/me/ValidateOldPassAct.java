/*
 * Changes the password by sending the old password and a new one to PersonalManager.newsPassWord.
 * After validation the request dialog is shown and the call made, and both callbacks dismiss that
 * dialog. On success, the new password is stored as MD5 in the user object and as plain text in
 * shared preferences. A confirmation then closes the screen with RESULT_OK after two seconds, and
 * the three checkboxes switch their fields between visible and masked text.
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
import com.seltenex.jianghuaitong.module.me.entity.IPassResetEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.Md5Helper;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ValidateOldPassAct extends BaseTitleAct {

    private EditText mEtOld;
    private EditText mEtPassword;
    private EditText mEtRepeat;
    private CheckBox mCbOld;
    private CheckBox mCbVisiable;
    private CheckBox mCbRepeat;
    private Button mBtnDown;

    /**
     * Progress dialog created once in init and reused for every submit. It is shown before the
     * request and dismissed by either callback.
     */
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.act_validate_old_password;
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
        mEtOld = (EditText) findViewById(R.id.act_validate_oldpass_et);
        mEtPassword = (EditText) findViewById(R.id.act_validate_setpass_et);
        mEtRepeat = (EditText) findViewById(R.id.act_validate_repeatpass_et);
        mCbOld = (CheckBox) findViewById(R.id.act_validate_oldpass_cb);
        mCbVisiable = (CheckBox) findViewById(R.id.act_validate_setpass_cb);
        mCbRepeat = (CheckBox) findViewById(R.id.act_validate_repeatpass_cb);
        mBtnDown = (Button) findViewById(R.id.act_validate_setpass_next);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        mCbOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    mEtOld.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {//否则隐藏密码
                    mEtOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Switching the input type moves the cursor, so it is placed back at the end of
                // the text.
                mEtOld.setSelection(mEtOld.getText().toString().length());
            }
        });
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
                // All three fields are trimmed, so surrounding spaces are never sent and a field
                // of only spaces counts as empty.
                final String oldPassword = mEtOld.getText().toString().trim();
                final String password = mEtPassword.getText().toString().trim();
                String repeat = mEtRepeat.getText().toString().trim();
                // Checks run in order and stop at the first failure. They test for an empty old
                // password, then the format of both new entries (that branch shows nothing itself
                // and sends no request), then a mismatch between the two entries.
                if (TextUtils.isEmpty(oldPassword)) {
                    // This prompt is a literal string, unlike the other prompts, which come from
                    // string resources.
                    ExtAlertDialog.showDialog(ValidateOldPassAct.this, null, "原密码不能为空");
                } else if (!CommonUtil.isCorrectPasswordFormat(ValidateOldPassAct.this, password) ||
                        !CommonUtil.isCorrectPasswordFormat(ValidateOldPassAct.this, repeat)) {
                    //密码格式不正确，不提交
                } else if (!TextUtils.equals(password, repeat)) {
                    ExtAlertDialog.showDialog(ValidateOldPassAct.this, null, getString(R.string.password_repeat_not_match));
                }
                else {
                    // Each callback dismisses this dialog only if it still exists and is showing,
                    // so a dialog already closed by other means is left alone.
                    mRequestDlg.show();
                    PersonalManager.getInstance().newsPassWord(oldPassword, password, new IPersonalCallback<IPassResetEntity>() {
                        @Override
                        public void onResponseSuccess(IPassResetEntity iPassResetEntity) {
                            if (null != mRequestDlg && mRequestDlg.isShowing()) {
                                mRequestDlg.dismiss();
                            }
                            // The hash is made from the trimmed new password, the same text that
                            // was sent to the server.
                            String passwordMD5 = Md5Helper.generatePassword(password);
                            IHttpPost.getInstance().getUser().setPassWord(passwordMD5);
                            SPUtil.setSharedPreferenceValue("PASSWORD", password);
                            showModifyOkDialog();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            if (null != mRequestDlg && mRequestDlg.isShowing()) {
                                mRequestDlg.dismiss();
                            }
                            // The title is the numeric response code turned into text, and the
                            // message is the server's own message.
                            ExtAlertDialog.showDialog(ValidateOldPassAct.this,
                                    "" + entity.getCode(), entity.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * After 2000 ms the dialog is dismissed, RESULT_OK is set and the screen finishes. The caller
     * therefore learns of success only after the confirmation has been on screen.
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

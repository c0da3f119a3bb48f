/*
 * Final step of password recovery: the user types a new password twice, can reveal either field
 * with its checkbox, and submits it for the account passed in as EXTRA_ACCOUNT. submitPass sends
 * the update through CLoginManager only after AccountHelper accepts the pair. On success it opens
 * the login screen and closes the activity stack; on failure it shows the server's code and
 * message.
 */
package com.seltenex.jianghuaitong.activity.regist;

import com.seltenex.jianghuaitong.IntentAction;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * describe：忘记密码——重置密码Activity
 */
public class ResetPasswordAct extends BaseTitleAct implements View.OnClickListener {

    private EditText mEtNew, mEtConf;
    private CheckBox mBtnViewNew, mBtnViewConf;
    private Button mBtnConf;
    private String mAccount;

    @Override
    protected int setLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init() {
        super.init();
        mEtNew = (EditText) findViewById(R.id.act_resetpass_newpass);
        mEtConf = (EditText) findViewById(R.id.act_resetpass_confpass);
        mBtnViewNew = (CheckBox) findViewById(R.id.act_resetpass_viewnew);
        mBtnViewConf = (CheckBox) findViewById(R.id.act_resetpass_viewconf);
        mBtnConf = (Button) findViewById(R.id.act_resetpass_conf);

        // Read once in init; this is the account whose password the update request changes.
        mAccount = getIntent().getStringExtra("EXTRA_ACCOUNT");

        mBtnConf.setOnClickListener(this);

        mBtnViewNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text plainly; unchecked restores the password variation, which
                // masks the characters.
                if (isChecked)
                    mEtNew.setInputType(InputType.TYPE_CLASS_TEXT);
                else
                    mEtNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the caret, so it is put back at the end of the
                // current text.
                mEtNew.setSelection(mEtNew.getText().toString().length());
            }
        });

        mBtnViewConf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mEtConf.setInputType(InputType.TYPE_CLASS_TEXT);
                else
                    mEtConf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtConf.setSelection(mEtConf.getText().toString().length());
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // The title is always the password-recovery string, however this screen was opened.
        mTvCenter.setText(getString(R.string.get_back_pass));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_resetpass_conf:
                submitPass();
                break;
        }
    }


    private void submitPass() {
        String new_pass = mEtNew.getText().toString().trim();
        String conf_pass = mEtConf.getText().toString().trim();

        // The request goes out only when AccountHelper returns true for the new and confirmation
        // values; the arguments are the new password, null, and the account from the intent.
        if (AccountHelper.isCorrectPass(this, new_pass, conf_pass)) {
            CLoginManager.getInstance().updatePassWord(new_pass, null, mAccount, new ILoginCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    Toast.makeText(ResetPasswordAct.this, "修改密码成功！", Toast.LENGTH_LONG).show();
                    // Order on success: the login screen is launched first, then
                    // ActivityStackUtils finishes the stacked activities, then this activity
                    // finishes itself.
                    startActivity(new Intent(IntentAction.ACTION.ACTION_LOGIN)); //请求重置密码成功, 跳登录界面
                    ActivityStackUtils.getInstance().finishAllActivity(ResetPasswordAct.this, false);
                    finish();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    // The screen stays open with the typed passwords, so the user can submit
                    // again.
                    ExtAlertDialog.showDialog(ResetPasswordAct.this, entity.getCode() + "", entity.getMessage());
                }
            });
        }
    }
}

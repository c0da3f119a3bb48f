/*
 * Collects a new phone number, checks its form locally, and asks the login service for a security
 * code of type "user". On success it opens a verification screen with that code and the number.
 * When that screen returns RESULT_OK for request 1, this screen reports RESULT_OK to its own
 * caller and closes, so the outcome travels back up the chain. Any other result leaves the user
 * here to edit the number.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 输入新手机号
 */
public class NewNumAct extends BaseTitleAct {
    private EditText mEtNum;
    private Button mBtnClear;
    private Button mBtnNext;

    @Override
    protected int setLayout() {
        return R.layout.activity_new_num;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        left.setText(getString(R.string.return_back));
        center.setText(getString(R.string.input_new_num));
    }

    @Override
    protected void init() {
        super.init();
        mEtNum = (EditText) findViewById(R.id.act_new_num_et);
        mBtnClear = (Button) findViewById(R.id.act_new_num_clear);
        mBtnNext = (Button) findViewById(R.id.act_new_num_next);
        // Clearing sets the text to empty, which fires the watcher below and hides this button
        // again.
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtNum.setText("");
            }
        });
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the final text matters: the clear button is shown exactly when the field holds
            // at least one character.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    mBtnClear.setVisibility(View.GONE);
                }else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces neither fail the check nor get sent. The final
                // local is captured by the callback for the verification extras.
                final String num=mEtNum.getText().toString().trim();
                if(!AccountHelper.accountCheck(num)){
                    ExtAlertDialog.showDialog(NewNumAct.this,null,getString(R.string.tel_num_error));
                    return;
                }
            // No request is sent for a number that failed the check. The returned code is passed
            // along as an extra rather than compared here.
            CLoginManager.getInstance().getsecuritycode(num, "user",new ILoginCallback<ISecurityCodeEntity>() {
                @Override
                public void onResponseSuccess(ISecurityCodeEntity iSecurityCodeEntity) {
                    Intent intent=new Intent("android.intent.action.xiangyu_update_num_verify");
                    intent.putExtra("EXTRA_SECURITY_CODE",iSecurityCodeEntity.getResult().getSecurityCode());
                    intent.putExtra("EXTRA_ACCOUNT",num);
                    startActivityForResult(intent,1);
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    // The numeric error code is turned into a string and used as the dialog title,
                    // with the server message as the body.
                    ExtAlertDialog.showDialog(NewNumAct.this,""+entity.getCode(),entity.getMessage());
                }
            });

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call above. A cancelled verification
        // falls through and keeps this screen open.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}

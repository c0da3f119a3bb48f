/*
 * Shows the logged-in user's account value and lets the user move on to changing the number only
 * after re-entering the password. The typed password is hashed with Md5Helper.generatePassword and
 * compared with the password held by the IHttpPost user; on a match the new-number screen starts
 * for result with request code 1, and a RESULT_OK from it is passed back to this screen's caller
 * before closing.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.EditPasswordDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.Md5Helper;

public class TelnumAct extends BaseTitleAct {

    private TextView mTvNum;
    private Button mBtnChange;

    @Override
    protected int setLayout() {
        return R.layout.activity_tel_num;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvLeft.setText(getString(R.string.my_info));
        mTvCenter.setText(getString(R.string.change_phone_num));
    }

    @Override
    protected void init() {
        super.init();
        mTvNum = (TextView) findViewById(R.id.act_tel_num);
        mBtnChange = (Button) findViewById(R.id.act_tel_change);

        // Requires IHttpPost to already hold a user, since getUser() is dereferenced directly here
        // and again when checking the password.
        mTvNum.setText(IHttpPost.getInstance().getUser().getAccount());


        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPasswordDialog();
            }
        });
    }

    private void showInputPasswordDialog() {
        new EditPasswordDialog(this)
                .setData(getString(R.string.verification_pass), getString(R.string.password), null)
                .setOnInputFinishCallback(new EditPasswordDialog.OnInputFinishCallback() {
                    @Override
                    public void onInputFinish(String psw) {
                        // The stored password is compared in hashed form, so the input is hashed
                        // the same way first; a mismatch shows an alert and keeps the user on this
                        // screen.
                        String md5Psw = Md5Helper.generatePassword(psw);
                        if (!TextUtils.equals(md5Psw, IHttpPost.getInstance().getUser().getPassWord())) {
                            ExtAlertDialog.showDialog(TelnumAct.this, null, getString(R.string.password_not_match));
                            return;
                        }

                        startActivityForResult(new Intent("android.intent.action.xiangyu_new_num"), 1);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen; a cancelled change leaves it open
        // so the user can try again.
        if (requestCode == 1 && resultCode == RESULT_OK) {//修改手机成功
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Account and security menu that sends two rows to other screens: the login-password row and the
 * pay-password row each start an activity by an implicit intent action, so the screen that opens
 * is whichever activity declares that action. init wires both clicks, then prepares a request
 * dialog.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;

public class AccountAndSecurityAct extends BaseTitleAct implements View.OnClickListener {


    @Override
    protected int setLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_returnBack, TextView tv_title, TextView tv_more) {
        super.onChangedTitleBar(tv_returnBack, tv_title, tv_more);
        tv_title.setText(getString(R.string.account_security));
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.act_account_modify_password).setOnClickListener(this);
        findViewById(R.id.rl_change_pay_password).setOnClickListener(this);
        initData();
    }

    private void initData(){
        // Stores the "requesting" progress dialog in mRequestDialog, a field inherited from
        // BaseTitleAct.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_account_modify_password:
                // The intent names no component, so startActivity throws ActivityNotFoundException
                // if no installed activity declares this action string.
                startActivity(new Intent("android.intent.xiangyu_action_validate_old"));
                break;
            case R.id.rl_change_pay_password:
                startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_change_pay_password"));
                break;
        }
    }
}

/*
 * Shows the company name, company code, administrator name and account passed in as intent extras,
 * with the left title-bar control hidden. Its one button opens the login screen with
 * EXTRA_IS_AUTO_LOGIN set true and asks ActivityStackUtils to finish the stacked activities.
 */
package com.seltenex.jianghuaitong.activity.regist;

import com.seltenex.jianghuaitong.IntentAction;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.TextUtil;

/**
 * describe：显示 公司信息 Activity
 */
public class ShowCompanyInfo extends BaseTitleAct {

    private TextView mTvCompanyName, mTvCompanyCode, mTvAdminName, mTvAdminAccount;
    private Button mBtnDown;

    @Override
    protected int setLayout() {
        return R.layout.activity_show_company_info;
    }

    @Override
    protected void init() {
        mTvCompanyName = (TextView) findViewById(R.id.tv_act_show_company_name);
        mTvCompanyCode = (TextView) findViewById(R.id.tv_act_show_company_code);
        mTvAdminName = (TextView) findViewById(R.id.tv_act_show_company_admin_name);
        mTvAdminAccount = (TextView) findViewById(R.id.tv_act_show_company_admin_account);
        mBtnDown = (Button) findViewById(R.id.btn_act_commit_company_down);

        mBtnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started before the stack is cleared.
                startActivity(new Intent(IntentAction.ACTION.ACTION_LOGIN).putExtra("EXTRA_IS_AUTO_LOGIN", true)); //跳登录界面
                ActivityStackUtils.getInstance().finishAllActivity(ShowCompanyInfo.this, false);
            }
        });

        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        mTvCompanyName.setText(intent.getStringExtra("EXTRA_COMPANY_NAME"));
        mTvCompanyCode.setText(intent.getStringExtra("EXTRA_COMPANY_CODE"));

        // A parenthesised suffix is appended so the span can be located. For the name "Li" the
        // text has 9 characters, the start is 3 (just after "(") and the end is 8, the index of
        // ")". The first "(" is used, so a "(" inside the user name moves the start.
        String name = intent.getStringExtra("EXTRA_USER_NAME") + "(系统管理员)";
        TextUtil.getInstance().setSpannableString(mTvAdminName, name, R.style.green_text, name.indexOf("(") + 1, name.length() - 1);

        mTvAdminAccount.setText(intent.getStringExtra("EXTRA_ACCOUNT"));
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.company_regist));
        // Hides the left title-bar control, so the title bar offers no back action.
        left.setVisibility(View.GONE);
    }
}

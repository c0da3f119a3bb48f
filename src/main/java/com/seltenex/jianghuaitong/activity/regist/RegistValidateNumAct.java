/*
 * Collects a registration form whose fields are bound by xUtils injection, titles the screen from
 * the EXTRA_REGIST_TYPE intent extra, and checks the required inputs when submit is tapped. init
 * injects the views first and only then wires the click listeners in initData, so the listeners
 * attach to bound widgets. The submit check covers name, account, password and confirmation in
 * that order and stops at the first failure with a tip dialog. As a callback for security-code
 * requests, it keeps the returned code data on success and shows the server's code and message on
 * failure.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人用户凭验证码注册
 */
public class RegistValidateNumAct extends BaseTitleAct implements View.OnClickListener, ILoginCallback<ISecurityCodeEntity> {

    @ViewInject(R.id.et_account)
    private EditText mEtAccount;
    @ViewInject(R.id.et_username)
    private EditText mEtUserName;
    @ViewInject(R.id.et_password)
    private EditText mEtPassword;
    @ViewInject(R.id.et_confirm_password)
    private EditText mEtConfirmPassword;
    @ViewInject(R.id.et_qq)
    private EditText mEtQQ;
    @ViewInject(R.id.et_wechat)
    private EditText mEtWeChat;
    @ViewInject(R.id.et_email)
    private EditText mEtEmail;
    @ViewInject(R.id.et_birthday)
    private EditText mEtBirthday;
    @ViewInject(R.id.et_age)
    private EditText mEtAge;
    @ViewInject(R.id.et_stay_address)
    private EditText mEtStayAddress;
    @ViewInject(R.id.ll_upload_avatar)
    private LinearLayout mLlUploadAvatar;
    @ViewInject(R.id.btn_submit)
    private Button mBtnSubmit;

    private TextView mTvSelArea;
    private EditText mEtCode;
    private EditText mEtNum;
    private Button mBtnDel;
    private Button mBtnSendMessage;
    private Button mBtnDown;
    private TextView mTipTxt;
    private boolean isEMP; //true = 个人，false = 公司

    private String entranceExtra;//从哪个注册入口进入的    entranceExtra
    private ISecurityCodeEntity.SecurityInfo securityInfo;//验证码数据

    @Override
    protected int setLayout() {
        return R.layout.activity_regist_validate_num;
    }

    @Override
    protected void init() {
        super.init();
        // Must run before initData, which calls setOnClickListener on the injected fields; until
        // injection those fields are still null.
        x.view().inject(this);
        initData();
    }


    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // Any extra value other than "company" falls through to the personal registration title.
        boolean isCompanyRegist = getIntent().getStringExtra(
                "EXTRA_REGIST_TYPE").equals("company");
        if (isCompanyRegist) {
            mTvCenter.setText(getResources().getString(R.string.company_regist));
        } else {
            mTvCenter.setText(getResources().getString(R.string.emp_regist));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // True only for the exact value "emp"; "company" or any other value leaves it false.
        isEMP = getIntent().getStringExtra("EXTRA_REGIST_TYPE").equals("emp");
        entranceExtra = getIntent().getStringExtra("EXTRA_REGIST_TYPE");
        mLlUploadAvatar.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitJudgeOperate();
                break;
            case R.id.ll_upload_avatar:
                uploadAvatar();
                break;
        }
    }

    /**
     * 提交信息判空操作
     */
    private void submitJudgeOperate() {
        // Each field is trimmed first, so input made only of spaces counts as empty: "   " trims
        // to "" and fails the matching check below.
        String userNameText = mEtUserName.getText().toString().trim();
        String accountText = mEtAccount.getText().toString().trim();
        String passwordText = mEtPassword.getText().toString().trim();
        String confirmPasswordText = mEtConfirmPassword.getText().toString().trim();
        String qqText = mEtQQ.getText().toString().trim();
        String weChatText = mEtWeChat.getText().toString().trim();
        String emailText = mEtEmail.getText().toString().trim();
        String birthdayText = mEtBirthday.getText().toString().trim();
        String ageText = mEtAge.getText().toString().trim();
        String stayAddressText = mEtStayAddress.getText().toString().trim();

        // Checks run top to bottom and each returns right after its dialog, so the user sees only
        // the first problem; a blank name hides a blank password.
        if (TextUtils.isEmpty(userNameText)) {//姓名必填
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.name_must_not_empty);
            return;
        }

        if (TextUtils.isEmpty(accountText)) {//账号
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.account_must_not_empty);
            return;
        }

        if (TextUtils.isEmpty(passwordText)) {//密码必填
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.pass_mast_not_empty);
            return;
        }

        if (TextUtils.isEmpty(confirmPasswordText)) {//确认密码
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.confirm_password_must_not_empty);
            return;
        }

        // Compared after trimming and case-sensitively, so "abc " and "abc" match but "Abc" and
        // "abc" do not.
        if (!passwordText.equals(confirmPasswordText)) {//密码和确认密码要一致
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.pass_not_same);
            return;
        }

    }


    private void uploadAvatar() {

    }

    /**
     * 实现协议-->> 获取验证码成功
     *
     * @param iSecurityCodeEntity
     */
    @Override
    public void onResponseSuccess(ISecurityCodeEntity iSecurityCodeEntity) {
        // Keeps only the result part of the response; each later successful response overwrites
        // it.
        securityInfo = iSecurityCodeEntity.getResult();
    }

    /**
     * 实现协议-->> 获取验证码失败
     *
     * @param entity
     */
    @Override
    public void onResponseFailure(BaseEntity entity) {
        // Concatenating with an empty string turns the code into the String used as the dialog
        // title.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}

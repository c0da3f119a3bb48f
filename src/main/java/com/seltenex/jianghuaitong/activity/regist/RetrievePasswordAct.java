/*
 * Verifies a mobile number by security code, either for password recovery (type 1) or for
 * registration (type 2, company or personal), then forwards to the matching next screen. Tapping
 * the code link disables it, requests a code for a purpose chosen from the type and registration
 * type, and starts a 30-second countdown. A Timer thread feeds that countdown into a main-thread
 * Handler. The success callback stores the returned code data and the number then in the field,
 * and next() continues only when the typed code equals the stored code and the number is
 * unchanged.
 */
package com.seltenex.jianghuaitong.activity.regist;

import com.seltenex.jianghuaitong.IntentAction;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * describe：验证手机Activity（忘记密码 / 注册）
 */

public class RetrievePasswordAct extends BaseTitleAct implements View.OnClickListener, ILoginCallback<ISecurityCodeEntity> {

    @ViewInject(R.id.et_verification_code)
    private EditText mEtVerificationCode;
    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;
    @ViewInject(R.id.et_email)
    private EditText mEtEmail;
    @ViewInject(R.id.tv_get_verification_code)
    private TextView mTvGetVerificationCode;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;
    private String mMobileNumber;//请求验证码成功存入本地，用于判别是否修改了手机号码，修改后不能往下一页走
    private ISecurityCodeEntity.SecurityInfo securityInfo;//验证码数据
    private int mType;//1:忘记密码 2:注册
    private String mRegisterType;//注册类型

    /**
     * Created on the activity's thread, so handleMessage runs on the UI thread; the countdown's
     * Timer thread posts here because it cannot touch views itself. msg.what carries the seconds
     * left.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTvGetVerificationCode.setText(msg.what + " s");
            // At 0 the "0 s" text set just above is replaced at once, and the link is re-enabled
            // for a new request.
            if (msg.what <= 0) {
                mTvGetVerificationCode.setText(getResources().getString(R.string.get_code));
                mTvGetVerificationCode.setSelected(false);
                mTvGetVerificationCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void init() {
        // Intent data is read before the branch below, which depends on mType and mRegisterType,
        // and injection happens before listeners are set on the injected views.
        getIntentDada();
        x.view().inject(this);
        if (mType == 1) {
            mTvCenter.setText(getString(R.string.get_back_pass));
        } else if (mType == 2) {
            if ("company".equals(mRegisterType)) {
                mTvCenter.setText(getResources().getString(R.string.company_regist));
                // The only place isCompany becomes true; next() uses it to choose the company-info
                // screen.
                isCompany = true;
            } else if ("emp".equals(mRegisterType)) {
                mTvCenter.setText(getResources().getString(R.string.user_register));
            }
        }
        mBtnNext.setOnClickListener(this);
        mTvGetVerificationCode.setOnClickListener(this);
    }

    private boolean isCompany;//是否为公司注册

    private void getIntentDada() {
        // Defaults to 1, the password-recovery flow, when the extra is absent.
        mType = getIntent().getIntExtra("type", 1);
        mRegisterType = getIntent().getStringExtra("EXTRA_REGIST_TYPE");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://下一步
                next();
                break;
            case R.id.tv_get_verification_code://获取验证码
                getVerificationCode();
                break;
        }
    }

    /***
     * 下一步监听
     */
    private void next() {
        String mobile = mEtMobile.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String mail = mEtEmail.getText().toString().trim();

        // The format check comes first; only a number that passes it reaches the code checks.
        if (CommonUtil.isCorrectMobileNumberFormat(this, mobile)) {   //手机格式正确后, 进入验证码判断逻辑
            if (TextUtils.isEmpty(verificationCode)) {//验证码不能为空
                ExtAlertDialog.showDialog(this, R.string.tip, R.string.verification_code_not_empty);
                return;
            } else {//验证码非初始值，且非空，且是接口返回值
                // Passes only after a successful code response; until one arrives securityInfo is
                // null and any typed code gets the error dialog.
                if (securityInfo != null && securityInfo.getSecurityCode().equals(verificationCode)) {
                    // mMobileNumber was captured when the code arrived, so editing the number
                    // afterwards blocks continuing until a new code response stores the new
                    // number.
                    if (!mMobileNumber.equals(mobile)) {
                        ExtAlertDialog.showDialog(this, R.string.tip, R.string.mobile_number_not_matching);
                        return;
                    }
                    // Email is optional: an empty value passes, but a non-empty one must pass the
                    // format check, or the method returns without opening a screen.
                    if ( ! (TextUtils.isEmpty(mail) || CommonUtil.isCorrectMailFormat(this, mail)) ) {
                        return;
                    }

                    //验证码符合进入注册或忘记密码流程界面
                    Intent intent = null;
                    // Type 1 goes to reset password and type 2 to company or personal info; for
                    // any other type intent stays null and nothing is started.
                    if (mType == 1) {
                        intent = new Intent(IntentAction.ACTION.ACTION_RESET_PASSWORD);
                        intent.putExtra("EXTRA_ACCOUNT", mMobileNumber);
                        intent.putExtra("EXTRA_SECURITY_CODE", securityInfo.getSecurityCode());
                    } else if (mType == 2) {
                        if (isCompany) {
                            intent = new Intent(IntentAction.ACTION.ACTION_COMMIT_COMPANY_INFO);
                            // The company path forwards user id, name and logo from the code
                            // response; the personal path forwards the code and the registration
                            // type instead.
                            intent.putExtra("EXTRA_USER_ID",securityInfo.getUser_Id());
                            intent.putExtra("EXTRA_USER_NAME",securityInfo.getUser_Name());
                            intent.putExtra("EXTRA_ACCOUNT", mMobileNumber);
                            intent.putExtra("EXTRA_USER_LOGO",securityInfo.getUser_Logo());
                        } else {
                            intent = new Intent(IntentAction.ACTION.ACTION_COMMIT_PERSONAL_INFO);
                            intent.putExtra("EXTRA_ACCOUNT", mMobileNumber);
                            intent.putExtra("EXTRA_SECURITY_CODE", securityInfo.getSecurityCode());
                            intent.putExtra("EXTRA_REGIST_TYPE",mRegisterType);
                        }
                    }
                    if (intent != null)
                        startActivity(intent);
                } else {
                    ExtAlertDialog.showDialog(this, R.string.tip, R.string.security_code_err);
                }
            }
        }
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The link is disabled at once to stop repeated taps, and re-enabled below straight away
        // if the number is empty.
        mTvGetVerificationCode.setSelected(true);
        mTvGetVerificationCode.setEnabled(false);

        String account = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.input_phone_num);
            mTvGetVerificationCode.setSelected(false);
            mTvGetVerificationCode.setEnabled(true);
        } else {
            LogUtil.d("RetrievePasswordAct", "getVerificationCode-->mType = " + mType);
            if (mType == 1) {
                // Purpose sent with the request: "forget" for type 1, and "company" or "user" for
                // the two registration types.
                CLoginManager.getInstance().getsecuritycode(account, "forget", this);
            } else if (mType == 2) {
                if ("company".equals(mRegisterType)) {
                    CLoginManager.getInstance().getsecuritycode(account, "company", this);
                } else if ("emp".equals(mRegisterType)) {
                    CLoginManager.getInstance().getsecuritycode(account, "user", this);
                }
            }
            // The countdown starts as soon as the request is issued, without waiting for the
            // response.
            startCount();
        }
    }

    /**
     * 实现协议-->> 获取验证码成功
     *
     * @param iSecurityCodeEntity
     */
    @Override
    public void onResponseSuccess(ISecurityCodeEntity iSecurityCodeEntity) {
        securityInfo = iSecurityCodeEntity.getResult();
        // Reads the field when the response arrives, not when the request was sent.
        mMobileNumber = mEtMobile.getText().toString().trim();
    }

    /**
     * 实现协议-->> 获取验证码失败
     *
     * @param entity
     */
    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    //30秒，倒计时
    private void startCount() {
        Timer timer = new Timer();
        CountTask task = new CountTask();
        task.timer = timer;
        // First tick after 1 s, then one every second; each call creates its own Timer.
        timer.schedule(task, 1000, 1000);
    }

    //倒计时任务
    class CountTask extends TimerTask {
        /**
         * Sends 30 down to 0, one value per tick. After 0 is sent, i becomes -1, so the task and
         * its timer are cancelled. That makes 31 messages, the last about 31 s after the tap.
         */
        int i = 30;
        Timer timer;

        @Override
        public void run() {
            mHandler.sendEmptyMessage(i--);
            if (i < 0) {
                cancel();
                timer.cancel();
            }
        }
    }
}

/*
 * Collects a mobile number, a security code and a password to register an account linked to a
 * third-party login, then hands the launching intent back as a RESULT_OK result. Tapping the
 * get-code link requests a code for the typed number and starts a Timer countdown, which posts the
 * seconds left to mHandler for display on the main thread. When the code arrives, the response is
 * stored together with the number in the field at that moment. next() checks the typed code and
 * number against both before it checks the password and sends the registration.
 */
package com.seltenex.jianghuaitong.activity.regist;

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
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Describe: 第三方登录输入账号密码信息
 */
public class ThirdPartyUserRegistAct extends BaseTitleAct implements View.OnClickListener, ILoginCallback<ISecurityCodeEntity> {
    @ViewInject(R.id.et_mobile)
    private EditText mEtMobile;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;
    @ViewInject(R.id.et_verification_code)
    private EditText mEtVerificationCode;
    @ViewInject(R.id.tv_get_verification_code)
    private TextView mTvGetVerificationCode;
    @ViewInject(R.id.et_password)
    private EditText mEtPassword;

    /**
     * Set only by the security-code success callback and null until then, so next() reports a code
     * error if no code has been received.
     */
    private ISecurityCodeEntity.SecurityInfo securityInfo;

    /**
     * Both come from the launching intent's extras in init(); ThirdOnly is sent with the
     * registration and put back into the result intent.
     */
    private String  userName, ThirdOnly;
    /**
     * Mobile text recorded when the code response arrives. next() requires the entered number to
     * still equal it, so the number cannot be changed after a code is received.
     */
    private String mMobileNumber;

    /**
     * Receives the seconds left as msg.what from CountTask and shows them, e.g. "12 s". The
     * message carrying 0 restores the get-code label and re-enables the link, so "0 s" never stays
     * on screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTvGetVerificationCode.setText(msg.what + " s");
            if (msg.what <= 0) {
                mTvGetVerificationCode.setText(getResources().getString(R.string.get_code));
                mTvGetVerificationCode.setSelected(false);
                mTvGetVerificationCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void init() {
        // Injection must run before the listener calls below, which need the @ViewInject fields
        // filled.
        x.view().inject(this);
        userName = getIntent().getStringExtra("EXTRA_USER_NAME");
        ThirdOnly=getIntent().getStringExtra("EXTRA_THIRDONLY");
        mBtnNext.setOnClickListener(this);
        mTvGetVerificationCode.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_third_party_user_regist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                next();
                break;

            case R.id.tv_get_verification_code:
                getVerificationCode();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in this order, and each failure shows one dialog and stops: empty code, code
     * match plus unchanged number, then password length. The mobile format check comes first, and
     * if it fails nothing further happens here. Only when every check passes is the registration
     * request sent.
     */
    private void next() {
        String mobileText = mEtMobile.getText().toString().trim();
        String verificationCodeText = mEtVerificationCode.getText().toString().trim();
        String passowrd = mEtPassword.getText().toString().trim();
        if (CommonUtil.isCorrectMobileNumberFormat(this, mobileText)) {
            if (TextUtils.isEmpty(verificationCodeText)) {
                ExtAlertDialog.showDialog(this, R.string.tip, R.string.verification_code_not_empty);
                return;
            } else if (securityInfo != null && securityInfo.getSecurityCode().equals(verificationCodeText)) {
                if (!mMobileNumber.equals(mobileText)) {
                    ExtAlertDialog.showDialog(this, R.string.tip, R.string.mobile_number_not_matching);
                    return;
                }
            } else {
                ExtAlertDialog.showDialog(this, R.string.tip, R.string.security_code_err);
                return;
            }

            if (!RegExpValidatorUtils.IsPasswLength(passowrd)) {
                ExtAlertDialog.showDialog(this, R.string.tip,R.string._6_16_tip);
                return;
            }
            IUserInfo rInfo = new IUserInfo();
            rInfo.setAccount(mobileText);
            rInfo.setUser_Name(userName);
            rInfo.setPassWord(passowrd);
            rInfo.setThirdOnly(ThirdOnly);
            // The registration result comes back through this anonymous callback, not through the
            // activity's own ILoginCallback, which handles only the security code.
            CLoginManager.getInstance().registUser(rInfo, new ILoginCallback<IUserEntity>() {

                @Override
                public void onResponseSuccess(IUserEntity response) {
                    //个人注册 注册成功 的提示框
                    ExtAlertDialog.showDialog(ThirdPartyUserRegistAct.this, getString(R.string.tip),
                                              getString(R.string.personal_regist_success),new ExtAlertDialog.IExtDlgClick() {
                                                  @Override
                                                  public void Oclick(int result) {
                                                      // Reuses the intent that started this activity as
                                                      // the result data and adds the third-party id, so
                                                      // the caller receives it with RESULT_OK.
                                                      Intent data=getIntent();
                                                      data.putExtra("EXTRA_THIRDONLY", ThirdOnly);
                                                      setResult(RESULT_OK,data);
                                                      finish();
                                                  }
                                              });
                    }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    // Server failures are shown with the numeric code as the dialog title and the
                    // message as its body.
                    ExtAlertDialog.showDialog(ThirdPartyUserRegistAct.this, entity.getCode() + "", entity.getMessage());
                }
            });
        }
    }

    /**
     * The link is disabled before the input is read, so repeated taps cannot send several
     * requests; the empty-number branch re-enables it. The countdown starts right after sending
     * without waiting for the response, so the link stays disabled for the whole count even if the
     * request fails.
     */
    private void getVerificationCode() {
        mTvGetVerificationCode.setSelected(true);
        mTvGetVerificationCode.setEnabled(false);
        String account = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.input_phone_num);
            mTvGetVerificationCode.setSelected(false);
            mTvGetVerificationCode.setEnabled(true);
            return;
        } else {
            CLoginManager.getInstance().getsecuritycode(account, "user", this);
            startCount();
        }
    }

    @Override
    public void onResponseSuccess(ISecurityCodeEntity iSecurityCodeEntity) {
        securityInfo = iSecurityCodeEntity.getResult();
        // The field is read now, at response time, so if the user edits the number while the
        // request is pending, next() will require the edited value.
        mMobileNumber = mEtMobile.getText().toString().trim();

    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    /**
     * Counts down once a second. Starting at 30 it posts 30, 29, … 0, which is 31 messages. After
     * 0 is posted, i is -1, so the task and its Timer are both cancelled and the Timer thread
     * ends.
     */
    class CountTask extends TimerTask {
        int i = 30;
        Timer timer;

        @Override
        public void run() {
            // Post-decrement: the value sent is i before subtracting one.
            mHandler.sendEmptyMessage(i--);
            if (i < 0) {
                cancel();
                timer.cancel();
            }
        }
    }

    private void startCount() {
        Timer timer = new Timer();
        CountTask task = new CountTask();
        // The task keeps its own Timer so it can cancel the Timer when the count ends.
        task.timer = timer;
        // The first tick comes one second after the tap and then one each second, so "30 s"
        // appears one second after tapping.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops countdown messages still in the queue when the activity stops. Ticks the Timer
        // posts after this are still handled.
        mHandler.removeCallbacksAndMessages(null);
    }
}

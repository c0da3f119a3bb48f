/*
 * SMS verification screen: it sends a code to the logged-in user's account as soon as init runs
 * and keeps the returned entity, whose token is needed for the check. nextClick sends the typed
 * code with that token and, on success, opens the card-number entry action. It extends
 * BaseTitleAct rather than the card-binding base, so the flow's exit broadcast does not close it.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.IWalletSendSMSEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletViriCodeCheckEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.Code;

/**
 * 添加银行卡验证界面
 */
public class WalletCardAddVerificationAct extends BaseTitleAct implements View.OnClickListener {

    private final String TAG = "WalletCardAddVerificationAct";
    private TextView mTvResend;
    private Dialog mRequestDlg;
    private Code mCode;
    private TextView mTvTip;
    /**
     * Holds the entity from the latest successful send. Each successful resend replaces it, so the
     * check uses the newest token; while it is null, nextClick refuses to check.
     */
    private IWalletSendSMSEntity sendSMSEntity;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet_card_add_verification;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("短信验证");
    }

    @Override
    protected void init() {
        super.init();

        mTvResend = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_resend);
        mCode = (Code) findViewById(R.id.activity_wallet_cardadd_veri_code);
        mTvTip = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_tip);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));

        // The tip names the same account that sendSMSVerificationCode sends the code to.
        mTvTip.setText("验证码已发送至手机：" + IHttpPost.getInstance().getUser().getAccount() + "，请输入验证码");

        mTvResend.setOnClickListener(this);

        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown, so each tap on the code view flips it.
                openOrCloseKeyboard();
            }
        });

        // The 200 ms delay opens the keyboard after the screen is set up rather than during init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openOrCloseKeyboard();
            }
        }, 200);

        //向服务器发送验证码
        sendSMSVerificationCode();

    }

    private void sendSMSVerificationCode() {
        PersonalManager.getInstance().smssend(IHttpPost.getInstance().getUserID(),
                IHttpPost.getInstance().getUser().getAccount(), new IPersonalCallback<IWalletSendSMSEntity>() {
                    @Override
                    public void onResponseSuccess(IWalletSendSMSEntity walletBaseEntity) {
                        sendSMSEntity = walletBaseEntity;
                        LogUtil.d(TAG, "发送验证码成功");
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // A failed send leaves sendSMSEntity unchanged, so the next button reports
                        // that no code was sent unless an earlier send had succeeded.
                        ExtAlertDialog.showDialog(WalletCardAddVerificationAct.this, entity.getCode() + "", entity.getMessage());
                    }
                });
    }

    private void openOrCloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // After one resend the label is no longer clickable for the rest of this screen's life,
        // and its colour is greyed to show that.
        if (v.getId() == R.id.activity_wallet_cardadd_veri_resend) {
            // 重新发送验证码
            sendSMSVerificationCode();

            // 禁止重试
            mTvResend.setClickable(false);
            mTvResend.setTextColor(ContextCompat.getColor(this, R.color.color_tip_light_gray_text));
        }
    }

    public void nextClick(View v) {
        if (sendSMSEntity == null) {
            ExtAlertDialog.showDialog(this, null, "验证码未发送成功");
        } else {
            String code = mCode.getVerificationCode();

            // The request dialog stays up until one of the two callbacks dismisses it.
            mRequestDlg.show();
            PersonalManager.getInstance().smscheck(IHttpPost.getInstance().getUserID(), sendSMSEntity.getToken(), code, new IPersonalCallback<IWalletViriCodeCheckEntity>() {
                @Override
                public void onResponseSuccess(IWalletViriCodeCheckEntity iWalletViriCodeCheckEntity) {
                    if(mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();

                    // On success the card-number entry action is started, and this screen stays in
                    // the back stack.
                    startActivity(new Intent("android.intent.xiangyu_action_wallet_cardadd_num"));
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    if(mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
                    ExtAlertDialog.showDialog(WalletCardAddVerificationAct.this, entity.getCode() + "", entity.getMessage());
                }
            });
        }

    }

}

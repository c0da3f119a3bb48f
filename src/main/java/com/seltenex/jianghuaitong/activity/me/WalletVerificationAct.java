/*
 * Sends an SMS verification code and checks it, in one of two modes chosen by the
 * EXTRA_IS_OPENUSER intent extra. In wallet-opening mode it calls smssend, then smscheck, stores
 * the returned token in shared preferences and starts the wallet account-creation action. In
 * card-binding mode it reads card and phone extras, calls bankcardopenauth, then
 * bankcardauthverfy, then closeAllBeforActs. init requests the code at once, and the send response
 * is held in a field. nextClick refuses to continue until that field is set and the typed code has
 * six characters.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.IBindCardSmsEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletSendSMSEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletViriCodeCheckEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;
import com.seltenex.jianghuaitong.view.Code;

/**
 * 钱包短信验证
 */
public class WalletVerificationAct extends WalletBindCardBaseAct implements View.OnClickListener {

    private final String TAG = "WalletVerificationAct";
    private TextView mTvResend;
    private Code mCode;
    private TextView mTvTip;
    private Dialog mRequestDlg;

    /**
     * Selects the mode for the whole screen; read once in init before the first send, and checked
     * again by every send and by nextClick.
     */
    private boolean isOpenUser;
    /**
     * Stays null until smssend succeeds; nextClick in wallet-opening mode stops with a prompt
     * while it is null.
     */
    private IWalletSendSMSEntity sendSMSEntity; // 发送验证码成功的对象

    // 绑定银行卡使用
    private IBindCardSmsEntity mBindCardSmsEntity;
    /**
     * Filled from intent extras only in card-binding mode, on every send call; nextClick takes the
     * card type and bank name from it.
     */
    private IWalletCardInfoEntity cardInfo;
    private String tel_num;
    private String card_num;
    private String user_name;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet_card_add_verification;
    }

    @Override
    protected void onChangedTitleBar(TextView tvTitleLeft, TextView tvTitle, TextView tvTitleRight) {
        super.onChangedTitleBar(tvTitleLeft, tvTitle, tvTitleRight);
        tvTitle.setText("短信验证");
    }

    @Override
    protected void init() {
        super.init();
        mTvResend = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_resend);
        mCode = (Code) findViewById(R.id.activity_wallet_cardadd_veri_code);
        mTvTip = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_tip);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // A missing extra defaults to false, so the screen runs in card-binding mode unless the
        // caller asks otherwise.
        isOpenUser = getIntent().getBooleanExtra("EXTRA_IS_OPENUSER", false);
        // The phone number shown comes from the logged-in account in wallet-opening mode and from
        // the EXTRA_ACCOUNT extra otherwise, matching the number each branch sends the code to.
        mTvTip.setText("验证码已发送至手机：" + (isOpenUser ? IHttpPost.getInstance().getUser().getAccount() : getIntent().getStringExtra("EXTRA_ACCOUNT")) + "，请输入验证码");
        mTvResend.setOnClickListener(this);
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrCloseKeyboard();
            }
        });
        //输入框延迟显示键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openOrCloseKeyboard();
            }
        }, 200);
        // The first code is requested as soon as the views are set up; afterwards only the resend
        // button triggers another send.
        sendSMSVerificationCode();
    }

    /**
     * 发送短信验证码
     */
    private void sendSMSVerificationCode() {
        if (isOpenUser) {
            // The user ID is sent with every hyphen removed; each request in this class uses the
            // same stripped form.
            PersonalManager.getInstance().smssend(IHttpPost.getInstance().getUserID().replaceAll("-", ""),
                    IHttpPost.getInstance().getUser().getAccount(), new IPersonalCallback<IWalletSendSMSEntity>() {
                        @Override
                        public void onResponseSuccess(IWalletSendSMSEntity sendSMSEntity) {
                            // Keeping the response lets nextClick send its token to smscheck; a
                            // failed send leaves the previous value untouched.
                            WalletVerificationAct.this.sendSMSEntity = sendSMSEntity;
                            LogUtil.d(TAG, "发送验证码成功");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity errorEntity) {
                            ExtAlertDialog.showDialog(WalletVerificationAct.this, "" + errorEntity.getCode(), errorEntity.getMessage());
                        }
                    });
        } else {
            // Extras are re-read on each call, so a resend uses the same card, phone and name as
            // the first send.
            cardInfo = getIntent().getParcelableExtra("EXTRA_BANKCARD_INFO");
            tel_num = getIntent().getStringExtra("EXTRA_ACCOUNT");
            card_num = getIntent().getStringExtra("EXTRA_BANKCARD_NUM");
            user_name = getIntent().getStringExtra("EXTRA_USER_NAME");
            // With an empty phone or card number no request is sent and mBindCardSmsEntity stays
            // null; the dialog's only button closes the screen.
            if (TextUtils.isEmpty(tel_num) || TextUtils.isEmpty(card_num)) {
                ExtAlertDialog.showSureDlg(this, null, "卡号或手机号有误，请返回重新填写", getString(R.string.return_back), false, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int param) {
                        finish();
                    }
                });
                return;
            }
            PersonalManager.getInstance().bankcardopenauth(IHttpPost.getInstance().getUserID().replaceAll("-", ""), card_num, tel_num, new IPersonalCallback<IBindCardSmsEntity>() {
                @Override
                public void onResponseSuccess(IBindCardSmsEntity iBindCardSmsEntity) {
                    // Its token is required by bankcardauthverfy in nextClick.
                    mBindCardSmsEntity = iBindCardSmsEntity;
                }

                @Override
                public void onResponseFailure(BaseEntity errorEntity) {
                    ExtAlertDialog.showDialog(WalletVerificationAct.this, "" + errorEntity.getCode(), errorEntity.getMessage());
                }
            });
        }
    }

    /**
     * The same toggle call both opens and hides the keyboard, so tapping the code view while the
     * keyboard is up hides it.
     */
    private void openOrCloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_wallet_cardadd_veri_resend:
                sendSMSVerificationCode();
                // The resend button is disabled for the rest of this activity's life; nothing in
                // this class makes it clickable again.
                mTvResend.setClickable(false); // 重新发送之后，按钮设置为不可点击状态
                mTvResend.setTextColor(ContextCompat.getColor(this, R.color.color_tip_light_gray_text));
                break;
        }
    }


    /**
     * Validates the state and the entered code, then verifies the code with the server for the
     * current mode, showing the request dialog until the callback arrives.
     */
    public void nextClick(View view) {
        if (isOpenUser) {
            if (sendSMSEntity == null) {
                ExtAlertDialog.showDialog(WalletVerificationAct.this, null, "验证码未发送成功");
                return;
            }
            final String code = mCode.getVerificationCode();
            // The code must be exactly six characters; for example "12345" is rejected before any
            // request is made.
            if (TextUtils.isEmpty(code) || code.length() != 6) {
                ExtAlertDialog.showDialog(WalletVerificationAct.this, null, "验证码不正确，请重新输入");
                return;
            }
            // The dialog is dismissed in both callbacks, each of which checks that it is still
            // showing.
            mRequestDlg.show();
            PersonalManager.getInstance().smscheck(IHttpPost.getInstance().getUserID().replaceAll("-", ""), sendSMSEntity.getToken(),
                    code, new IPersonalCallback<IWalletViriCodeCheckEntity>() {
                        @Override
                        public void onResponseSuccess(IWalletViriCodeCheckEntity iWalletViriCodeCheckEntity) {
                            if (mRequestDlg != null && mRequestDlg.isShowing())
                                mRequestDlg.dismiss();
                            // The token from the check response, not the one from the send, is
                            // what gets saved before moving on.
                            SPUtil.setSharedPreferenceValue("EXTRA_WALLET_TOKEN", iWalletViriCodeCheckEntity.getToken());
                            startActivity(new Intent("android.intent.xiangyu_action_wallet_create_account"));
                            finish();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity errorEntity) {
                            if (mRequestDlg != null && mRequestDlg.isShowing())
                                mRequestDlg.dismiss();
                            ExtAlertDialog.showDialog(WalletVerificationAct.this, "" + errorEntity.getCode(), errorEntity.getMessage());

                        }
                    });
        } else {
            if (mBindCardSmsEntity == null) {
                ExtAlertDialog.showDialog(WalletVerificationAct.this, null, "验证码未发送成功");
                return;
            }
            // Holds the hyphen-stripped user ID, which is passed as the first argument of the
            // verify call.
            String user_type = IHttpPost.getInstance().getUserID().replaceAll("-", "");
            String token = mBindCardSmsEntity.getToken();
            String verify_code = mCode.getVerificationCode();
            if (TextUtils.isEmpty(verify_code) || verify_code.length() != 6) {
                ExtAlertDialog.showDialog(WalletVerificationAct.this, null, "验证码不正确，请重新输入");
                return;
            }
            mRequestDlg.show();
            // Card number and phone come from the fields set during sending, so the verified code
            // matches the card and phone it was sent for.
            PersonalManager.getInstance().bankcardauthverfy(user_type, token, verify_code, card_num, tel_num, cardInfo.getCard_type(), cardInfo.getBank_name(), user_name, new IPersonalCallback<WalletBaseEntity>() {
                @Override
                public void onResponseSuccess(WalletBaseEntity walletBaseEntity) {
                    if (mRequestDlg != null && mRequestDlg.isShowing())
                        mRequestDlg.dismiss();
                    Toast.makeText(WalletVerificationAct.this, "绑定银行卡成功！", Toast.LENGTH_SHORT).show();
                    // On success, control passes to closeAllBeforActs from WalletBindCardBaseAct
                    // instead of a plain finish.
                    closeAllBeforActs();
                }

                @Override
                public void onResponseFailure(BaseEntity errorEntity) {
                    if (mRequestDlg != null && mRequestDlg.isShowing())
                        mRequestDlg.dismiss();
                    ExtAlertDialog.showDialog(WalletVerificationAct.this, "" + errorEntity.getCode(), errorEntity.getMessage());
                }
            });

        }
    }
}

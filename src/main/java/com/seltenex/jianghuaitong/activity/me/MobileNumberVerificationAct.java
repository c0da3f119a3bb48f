/*
 * Verifies the logged-in user's phone number by SMS code. init binds the views, toggles the
 * keyboard after 200 ms and sends a code automatically. A successful send stores an
 * IWalletSendSMSEntity, whose token nextClick pairs with the digits from the Code view in an
 * smscheck request. A successful check starts the next screen through an implicit action. The
 * resend label is grayed and made unclickable when tapped, and a failed send or check restores it.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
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

/**验证手机号
 */
public class MobileNumberVerificationAct extends BaseTitleAct implements View.OnClickListener {

    private TextView mTvResend;
    private final String TAG = "MobileNumberVerificationAct";
    private Code mCode;
    /**
     * Created once in init; shown while smscheck runs and dismissed in both of its callbacks.
     */
    private Dialog mRequestDlg;
    private TextView mTvTip;
    /**
     * Captured before any graying so enableResend can restore the layout's original colors.
     */
    private ColorStateList mResendColors;

    /**
     * Null until a send succeeds; each later successful send replaces it, so nextClick uses the
     * newest token.
     */
    private IWalletSendSMSEntity sendSMSEntity;


    @Override
    protected int setLayout() {
        return R.layout.activity_mobile_number_verification;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.verification_mobile_number);
    }

    @Override
    protected void init() {
        super.init();
        mTvResend = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_resend);
        mResendColors = mTvResend.getTextColors();
        mCode = (Code) findViewById(R.id.activity_wallet_cardadd_veri_code);
        mTvTip = (TextView) findViewById(R.id.activity_wallet_cardadd_veri_tip);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));

        // The phone number shown is the current user's account from IHttpPost.
        mTvTip.setText("验证码已发送至手机：" + IHttpPost.getInstance().getUser().getAccount() +
                "，请输入验证码");
        mTvResend.setOnClickListener(this);
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrCloseKeyboard();
            }
        });
        // toggleSoftInput toggles the keyboard, so this opens it after the layout settles, and a
        // tap on the Code view closes it again if it is open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openOrCloseKeyboard();
            }
        }, 200);

        // The first send happens without a tap; the resend label keeps its layout state until a
        // send fails or it is tapped.
        sendSMSVerificationCode();
    }


    private void sendSMSVerificationCode() {
        PersonalManager.getInstance().smssend(IHttpPost.getInstance().
                getUserID(), IHttpPost.getInstance().getUser().getAccount(), new IPersonalCallback<IWalletSendSMSEntity>() {
            @Override
            public void onResponseSuccess(IWalletSendSMSEntity walletBaseEntity) {
                sendSMSEntity = walletBaseEntity;
                LogUtil.d(TAG, "发送验证码成功");
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // Only failure re-enables resend; after a successful send it stays disabled until
                // a check fails.
                enableResend();
                ExtAlertDialog.showDialog(MobileNumberVerificationAct.this,
                        entity.getCode() + "", entity.getMessage());
            }
        });
    }

    private void enableResend() {
        mTvResend.setClickable(true);
        mTvResend.setTextColor(mResendColors);
    }

    //开启或者关闭键盘
    private void openOrCloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_wallet_cardadd_veri_resend) {
            sendSMSVerificationCode();
            // After one tap, resend becomes unclickable and gray. A failed send or a failed check
            // enables it again.
            mTvResend.setClickable(false);
            mTvResend.setTextColor(ContextCompat.getColor(this, R.color.color_tip_light_gray_text));
        }
    }

    /**
     * A check is refused until a send has succeeded. The entered code is sent without a length or
     * format check.
     */
    public void nextClick(View view) {
        if(sendSMSEntity == null){
            ExtAlertDialog.showDialog(this, null, "验证码未发送成功");
            return;
        }
        String code = mCode.getVerificationCode();
        mRequestDlg.show();
        PersonalManager.getInstance().smscheck(IHttpPost.getInstance().getUserID(), sendSMSEntity.getToken(), code, new IPersonalCallback<IWalletViriCodeCheckEntity>() {
            @Override
            public void onResponseSuccess(IWalletViriCodeCheckEntity iWalletViriCodeCheckEntity) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (mRequestDlg != null && mRequestDlg.isShowing())
                    mRequestDlg.dismiss();
                // This activity is not finished, so it stays in the back stack under the next
                // screen.
                startActivity(new Intent("android.intent.xiangyu_action_wallet_cardadd_num"));

            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                if (mRequestDlg != null && mRequestDlg.isShowing())
                    mRequestDlg.dismiss();
                // A failed check makes resend available again so the user can request a fresh
                // code.
                enableResend();

                ExtAlertDialog.showDialog(MobileNumberVerificationAct.this,
                        entity.getCode() + "", entity.getMessage());
            }
        });
    }
}

/*
 * Shows a wallet payment QR code. On start it ramps the window brightness up and asks
 * PersonalManager for a payment code string, which EncodingUtils draws as a 400 by 400 bitmap in
 * the image view. Tapping the refresh text first queries the wallet balance and asks for a new
 * code only when that balance is above 1.0; otherwise it clears the image and offers a recharge
 * dialog. A single request dialog is shown before each code request and dismissed in either
 * callback, while mCanRefresh blocks a second balance query until the current one answers.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.qrcode.sdk.interf.QrcodeCallback;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import java.util.HashMap;

/**
 * @ClassName: BFWalletPayQrCodeAct
 * @Description: 钱包付款二维码
 */
public class BFWalletPayQrCodeAct extends BaseTitleAct implements View.OnClickListener {

    /** 二维码 */
    private ImageView mIvCode;

    /** 类型 */
    private TextView mTvType;

    /** 刷新二维码 */
    private TextView mTvRefreshQrCode;
    /**
     * Cleared when a balance query starts and set again in both of its callbacks, so refresh taps
     * are ignored while a query is pending.
     */
    private boolean mCanRefresh = true;

    /**
     * Built once in init and reused for every code request; each response callback dismisses it
     * only if it is still showing.
     */
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_bf_wallet_pay_qr_code;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("付款");
        // Animates the window's brightness override from 0 to 1, so the code is shown on a fully
        // bright screen.
        brightBackGround(0f, 1f);
    }

    @Override
    protected void init() {
        super.init();
        mIvCode = findViewById(R.id.wallet_pay_qrcode);
        mTvType = findViewById(R.id.wallet_pay_type);
        mTvRefreshQrCode = findViewById(R.id.tv_refresh_qr_code);
        mTvRefreshQrCode.setOnClickListener(this);

        // The dialog has to exist before initData runs, because generateQrCode calls show on it at
        // once.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // The first code is requested without a balance check; only the refresh path goes through
        // checkBalance.
        initData();
    }

    private void initData() {
        generateQrCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh_qr_code) {
            if (mCanRefresh) {
                checkBalance();
            }
        }
    }

    // 检测余额是否足够
    private synchronized void checkBalance() {
        // 设置不可刷新
        mCanRefresh = false;

        // The request dialog is not shown for the balance query; it appears only once
        // generateQrCode is reached.
        PersonalManager.getInstance().queryBalanceBF(new IPersonalCallback<BFChangeData>() {
            @Override
            public void onResponseSuccess(BFChangeData bfChangeData) {
                mCanRefresh = true;

                // The balance arrives as a string and must parse to more than 1.0: "1.5" leads to
                // a new code, while "1.0", an empty string or a null entity fall into the recharge
                // branch.
                if (bfChangeData != null && !TextUtils.isEmpty(bfChangeData.getBalance())
                        && Float.parseFloat(bfChangeData.getBalance()) > 1.0f) {
                    generateQrCode();
                } else {
                    // Clearing the image keeps an earlier code from staying on screen after the
                    // balance is found too low.
                    mIvCode.setImageBitmap(null);

                    ExtAlertDialog.showSureDlg(BFWalletPayQrCodeAct.this,
                            getString(R.string.prompt),
                            getString(R.string.your_balance_too_less_please_recharge),
                            "充值", new ExtAlertDialog.IExtDlgClick() {
                                @Override
                                public void Oclick(int result) {

                                    // Only result 1 opens the recharge screen through its intent
                                    // action; any other result just closes the dialog.
                                    if (result == 1) {
                                        startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                                    }
                                }
                            });
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // The flag is restored before the error is shown, so the user can tap refresh
                // again.
                mCanRefresh = true;
                ExtAlertDialog.showDialog(BFWalletPayQrCodeAct.this, String.valueOf(entity.getCode()), entity.getMessage());
            }
        });
    }

    // 生成二维码
    private void generateQrCode() {
        // Shown here and dismissed in whichever callback answers, so the user sees the request in
        // progress.
        mRequestDlg.show();

        PersonalManager.getInstance().payQrCodeBF(new IPersonalCallback<BFQrCodeEntity>() {
            @Override
            public void onResponseSuccess(BFQrCodeEntity bfBaseEntity) {
                if (mRequestDlg != null && mRequestDlg.isShowing()) {
                    mRequestDlg.dismiss();
                }
                String info = bfBaseEntity.getQr_code();
                // An empty code string gives a prompt and leaves the current image unchanged;
                // otherwise the string is encoded into a 400 by 400 pixel bitmap.
                if (TextUtils.isEmpty(info)) {
                    ExtAlertDialog.showDialog(BFWalletPayQrCodeAct.this,
                            getString(R.string.prompt),
                            "未获取到二维码");
                } else {
                    Bitmap bitmap = EncodingUtils.createQRCode(info, 400, 400, null);
                    mIvCode.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                if (mRequestDlg != null && mRequestDlg.isShowing()) {
                    mRequestDlg.dismiss();
                }
                // The numeric error code, turned into a string, is used as the dialog title, and
                // the server message as its text.
                ExtAlertDialog.showDialog(BFWalletPayQrCodeAct.this, entity.getCode() + "", entity.getMessage());
            }
        });
    }

    QrcodeCallback callback = new QrcodeCallback() {
        @Override
        public void onSuccess(String qrcode) {
            if (mRequestDlg != null && mRequestDlg.isShowing()) {
                mRequestDlg.dismiss();
            }
            if (TextUtils.isEmpty(qrcode)) {
                ExtAlertDialog.showDialog(BFWalletPayQrCodeAct.this,
                        getString(R.string.prompt),
                        "未获取到二维码");
            } else {
                Bitmap bitmap = EncodingUtils.createQRCode(qrcode, "ISO-8859-1", 400, 400, null);
                mIvCode.setImageBitmap(bitmap);
                LogUtil.i("jason", "BFWalletPayQrCodeAct onSuccess");
            }

        }

        @Override
        public void onError(int code, String msg) {
            if (mRequestDlg != null && mRequestDlg.isShowing()) {
                mRequestDlg.dismiss();
            }
            if (-105 == code) {
                msg = "请求超时";
            } else if (-104 == code) {
                msg = "网络异常";
            }
            ExtAlertDialog.showDialog(BFWalletPayQrCodeAct.this, getString(R.string.tip) + "", msg);
            LogUtil.i("jason", "BFWalletPayQrCodeAct onSuccess --> result=" + msg);
        }
    };

    /**
     * Each animation frame reads the current window attributes, changes only screenBrightness and
     * writes them back, so other layout settings are kept. Over 500 ms the value moves from start
     * to end; with 0f to 1f the screen goes from darkest to full brightness.
     */
    private void brightBackGround(float start, float end) {
        final Window window = getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ddId", "35345dfsdf");
        params.put("wdId", "ab343ef");
        params.put("devInfo", "{}");
        params.put("FFClientVersion", "77");
        params.put("FFClientType", "2");
        params.put("deviceName", "saung 630");
        params.put("appIdType", "FFanTong");
        return params;
    }
}

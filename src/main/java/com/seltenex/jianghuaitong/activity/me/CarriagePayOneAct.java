/*
 * Offers two ways to pay for an order whose id and price arrive in the launching intent. Both pay
 * buttons start disabled and are enabled once the wallet balance query answers; a successful
 * answer also records whether a pay password is set. Wallet pay either prompts the user to set a
 * password or opens a confirmation screen for result, then passes that screen's result code back
 * to its own caller. WeChat pay converts the price to fen, asks the server for a prepay order and
 * hands the returned fields to the WeChat SDK as a PayReq.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPay;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPayEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @ClassName: CarriagePayOneAct
 * @Description: 八驾马车支付 第一步
 */
public class CarriagePayOneAct extends BaseTitleAct implements View.OnClickListener {

    /** 订单金额 */
    private TextView mTvAmount;

    private Button mBtnPay;
    private Button mBtnWeChatPay;

    /** 是否已设置密码 */
    private String mIsSetPwd;

    /** 是否可提交 */
    private boolean mCanSubmit = true;

    /** 订单号 */
    private String mOrderSnId;

    /**
     * Price in yuan as a decimal string from the intent; it is shown in the amount label and
     * parsed in weChatPay.
     */
    private String mPrice;

    /**
     * WeChat SDK handle, created and registered in init; weChatPay sends its PayReq through it.
     */
    private IWXAPI api;

    @Override
    protected int setLayout() {
        return R.layout.activity_carriage_pay_one;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.pay);
    }

    @Override
    protected void init() {
        // The handle is created and registered before any button can be used, so it is ready when
        // weChatPay calls sendReq.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // 订单号
        mOrderSnId = getIntent().getStringExtra("id");
        mPrice = getIntent().getStringExtra("price");

        // 初始化
        mTvAmount = findViewById(R.id.tv_amount);
        mTvAmount.setText(String.format("¥ %s", mPrice));

        // The buttons stay disabled until the balance query answers, so a tap cannot arrive before
        // mIsSetPwd has had a chance to be filled.
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnWeChatPay = findViewById(R.id.btn_we_chat_pay);

        // 设置按钮不可用
        mBtnPay.setEnabled(false);
        mBtnWeChatPay.setEnabled(false);

        mBtnPay.setOnClickListener(this);
        mBtnWeChatPay.setOnClickListener(this);

        // 获取钱包余额信息
        PersonalManager.getInstance().queryBalanceBF(new IPersonalCallback<BFChangeData>() {
            @Override
            public void onResponseSuccess(BFChangeData bfChangeData) {
                onGetDataSuccess(bfChangeData);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the buttons are still enabled, so WeChat pay stays usable. mIsSetPwd
                // stays null, which sends wallet pay to the set-password prompt.
                mBtnPay.setEnabled(true);
                mBtnWeChatPay.setEnabled(true);
                ExtAlertDialog.showDialog(CarriagePayOneAct.this, String.valueOf(entity.getCode()), entity.getMessage());
            }
        });
    }

    // 获取钱包信息成功
    private void onGetDataSuccess(BFChangeData bfChangeData) {
        // A null entity leaves both buttons disabled.
        if (bfChangeData != null) {
            mBtnPay.setEnabled(true);
            mBtnWeChatPay.setEnabled(true);
            mIsSetPwd = bfChangeData.getIs_set_psw();
        }
    }

    // 提示未设置支付密码
    private void notSetPayPasswordPrompt() {
        ExtAlertDialog.showSureDlg(this, getString(R.string.prompt), getString(R.string.you_have_not_set_pay_password_please_setting), getString(R.string.cancel), getString(R.string.confirm),
                false, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Result 1 starts the set-password screen and closes this one; any other
                        // result leaves the user on this page.
                        if (result == 1) {
                            // 设置支付密码
                            startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_setting_pay_password"));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10006 is the request code used in dukePay. The confirmation screen's result code is
        // passed on unchanged and this page closes.
        if (requestCode == 10006) {
            // 支付页面返回后关闭当前页面，把支付结果交给网页
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // 钱包支付
                dukePay();
                break;
            case R.id.btn_we_chat_pay:
                // 微信支付
                weChatPay();
                break;
            default:
                break;
        }
    }

    // 钱包支付
    private void dukePay() {
        // Only the exact string "1" counts as a set password; null, "0" or any other value leads
        // to the prompt.
        if (!"1".equals(mIsSetPwd)) {
            // 未设置支付密码，提示设置
            notSetPayPasswordPrompt();
        } else {
            Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.carriage_pay_two");
            intent.putExtra("EXTRA_TITLE_NAME", getString(R.string.pay));
            intent.putExtra("id", mOrderSnId);
            // The order id and price are forwarded so that the confirmation screen pays for the
            // same order.
            intent.putExtra("price", mPrice);
            // 跳转到支付确认页面
            startActivityForResult(intent, 10006);
        }
    }

    // 微信支付
    private void weChatPay() {
        if (mCanSubmit) {
            // The flag is cleared before the request is sent, so repeated taps send only one
            // prepay request.
            mCanSubmit = false;

            Double price = Double.parseDouble(mPrice);
            // 元转分，四舍五入避免浮点误差
            int dealPrice = (int) Math.round(price * 100);
            // Example: "0.1" times 100 gives 10.000000000000002, which rounds to 10 fen; "12.345"
            // gives 1234.5, which rounds to 1235. The fen value is sent as a string, together with
            // a fixed description and the order id.
            PersonalManager.getInstance().shoppingPay(String.valueOf(dealPrice), "八驾马车-付款", mOrderSnId, new IPersonalCallback<ShoppingPayEntity>() {
                @Override
                public void onResponseSuccess(ShoppingPayEntity response) {
                    mCanSubmit = true;

                    ShoppingPay shoppingPay = response.getResult();

                    // A null result shows a failure toast and sends nothing to WeChat.
                    if (shoppingPay != null) {
                        PayReq payReq = new PayReq(); // 调起微信支付的请求信息
                        payReq.appId = shoppingPay.appid;
                        payReq.partnerId = shoppingPay.partnerid;
                        payReq.prepayId = shoppingPay.prepayid;
                        payReq.nonceStr = shoppingPay.noncestr;
                        payReq.sign = shoppingPay.sign;
                        payReq.timeStamp = shoppingPay.timestamp;
                        payReq.packageValue = shoppingPay.packageValue;

                        Toast.makeText(CarriagePayOneAct.this, "正在调用微信支付", Toast.LENGTH_SHORT).show();
                        // sendReq only hands the request to the WeChat app; the payment outcome is
                        // not reported in this method.
                        api.sendReq(payReq);
                    } else {
                        Toast.makeText(CarriagePayOneAct.this, "调用微信支付失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    mCanSubmit = true;

                    // Only the server message is shown, under the tip title; the error code is not
                    // displayed.
                    ExtAlertDialog.showDialog(CarriagePayOneAct.this, getString(R.string.tip), baseEntity.getMessage());
                }
            });
        }
    }
}

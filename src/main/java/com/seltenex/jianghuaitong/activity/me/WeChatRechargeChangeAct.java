/*
 * Lets the user recharge through WeChat Pay. The amount typed in yuan is checked to be numeric and
 * at least 10, converted to fen, and sent to shoppingPay to create a prepay order. The order
 * fields returned are copied into a PayReq, and the WeChat SDK sends it from a background thread.
 * mCanSubmit blocks duplicate orders while a request is in flight. mIsCallWeChatRecharge makes the
 * screen close once it resumes after WeChat has been launched.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPay;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPayEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatRechargeChangeAct extends BaseTitleAct implements View.OnClickListener {

    private final String TAG = WeChatRechargeChangeAct.class.getSimpleName();

    private EditText mEtAmount;
    private Button mBtnNext;
    /**
     * Starts true and is set false on submit; every path that ends the request, including the
     * missing-user check and both callbacks, sets it back to true.
     */
    private boolean mCanSubmit = true;
    /**
     * Set only once a prepay order has arrived; onResume then closes the screen.
     */
    private boolean mIsCallWeChatRecharge; // 标记是否调用微信

    /**
     * Created and registered in init before any click can use it in getPrePayInfo.
     */
    private IWXAPI api;

    @Override
    protected int setLayout() {
        return R.layout.activity_we_chat_recharge_change;
    }

    @Override
    protected void onChangedTitleBar(TextView tvTitleLeft, TextView tvTitle, TextView tvTitleRight) {
        super.onChangedTitleBar(tvTitleLeft, tvTitle, tvTitleRight);
        tvTitle.setText(R.string.we_chat_recharge);
    }

    @Override
    protected void init() {
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mBtnNext = (Button) findViewById(R.id.btn_next);

        // The same app ID string is used to create the API and to register it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Only trimmed text counts, so a field holding only spaces keeps the button
                // disabled.
                if (content.length() > 0)
                    setNextButtonEnable(true);
                else
                    setNextButtonEnable(false);
            }
        });
        mBtnNext.setOnClickListener(this);

        // The field starts empty, so the button starts disabled to match the watcher's rule.
        setNextButtonEnable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String amount = mEtAmount.getText().toString().trim();
                // Checked again here, and the parse below rejects text the watcher let through,
                // such as "abc".
                if (amount.length() <= 0)
                    ExtAlertDialog.showDialog(WeChatRechargeChangeAct.this, null, "请输入金额");
                else {
                    // 微信充值，单笔最小充值10
                    Double _amount;
                    try {
                        // Input such as "1.2.3" throws, shows the same prompt, and the break
                        // leaves the switch with mCanSubmit unchanged.
                        _amount = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                        ExtAlertDialog.showDialog(WeChatRechargeChangeAct.this, null, "请输入金额");
                        break;
                    }
                    // Amounts under 10 are refused, so "9.99" is rejected and "10" passes.
                    if (_amount < 10) {
                        ExtAlertDialog.showDialog(WeChatRechargeChangeAct.this, null, getString(R.string.single_time_recharge_prompt));
                    } else {
                        if (mCanSubmit) {
                            mCanSubmit = false;
                            // 调用后台接口预生成订单
                            // 以分为单位
                            int amountInteger = (int) Math.round(_amount * 100);
                            getPrePayInfo(String.valueOf(amountInteger));
                        }
                    }
                }
                break;
        }
    }

    private void getPrePayInfo(String amount) {
        // The user ID is only checked for presence here; it is not passed to shoppingPay.
        String userId = IHttpPost.getInstance().getUserID();
        if (TextUtils.isEmpty(userId)) {
            ExtAlertDialog.showDialog(WeChatRechargeChangeAct.this, getString(R.string.tip), getString(R.string.user_not_exist));
            mCanSubmit = true;
            return;
        }
        PersonalManager.getInstance().shoppingPay(amount, "示例商户-充值", null, new IPersonalCallback<ShoppingPayEntity>() {
            @Override
            public void onResponseSuccess(ShoppingPayEntity shoppingPayEntity) {
                // Resetting the flag before the result check lets the user retry even when the
                // result is null.
                mCanSubmit = true;
                final ShoppingPay shoppingPay = shoppingPayEntity.getResult();

                if (shoppingPay != null) {
                    mIsCallWeChatRecharge = true;
                    Toast.makeText(WeChatRechargeChangeAct.this, "正在调用微信支付", Toast.LENGTH_SHORT).show();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {

                            PayReq req = new PayReq();
                            req.appId = shoppingPay.appid;
                            req.partnerId = shoppingPay.partnerid;
                            req.prepayId = shoppingPay.prepayid;
                            req.nonceStr = shoppingPay.noncestr;
                            req.sign = shoppingPay.sign;
                            req.timeStamp = shoppingPay.timestamp;
                            req.packageValue = shoppingPay.packageValue;
                            api.sendReq(req);
                        }
                    };

                    // 在子线程中发起支付请求
                    Thread payThread = new Thread(payRunnable);
                    // sendReq runs on a new thread rather than the callback's thread.
                    payThread.start();
                } else {
                    Toast.makeText(WeChatRechargeChangeAct.this, "调用微信支付失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponseFailure(BaseEntity errorEntity) {
                mCanSubmit = true;
                //提交失败
                ExtAlertDialog.showDialog(WeChatRechargeChangeAct.this, getString(R.string.tip), errorEntity.getMessage());
            }
        });
    }

    private void setNextButtonEnable(boolean isEnable) {
        mBtnNext.setEnabled(isEnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once WeChat has been invoked, coming back to this screen closes it whatever the payment
        // outcome, which is not seen here.
        if (mIsCallWeChatRecharge) {
            finish();
        }
    }
}

/*
 * Collects a new payment password twice through a bottom popup keypad and submits it through
 * PersonalManager. A Handler drives each step by message code: 0 and 1 show the popup with the set
 * or confirm title, 2 finishes the activity, and 3 opens the recharge screen and then finishes.
 * mCurrentMode is also the message code sent, so a completed first entry moves the flow from 0 to
 * 1, and a completed second entry calls onSubmit. A weak first entry, a mismatch or a server
 * failure shows a prompt, and clicking it resets the mode to 0 and shows the set popup again.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class BFSettingPayPasswordAct extends BaseTitleAct
        implements BFSelectPopupWindow.OnPopWindowClickListener, BFSelectPopupWindow.OnPopWindowDismissListener {

    public static final String TAG = BFSettingPayPasswordAct.class.getSimpleName();
    /**
     * Delay in milliseconds between a finished step and the next popup or the final jump.
     */
    private int MESSAGE_DELAY = 500;
    /**
     * 0 while the first entry is taken, 1 while the confirmation is taken; it is passed as the
     * message code, so its values must match handler cases 0 and 1.
     */
    private int mCurrentMode;

    private String mPopupWindowTitle;
    private String mNewPayPassWord;
    private String mConfirmPayPassWord;

    private Dialog mSettingSuccessDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //设置支付密码弹窗
                    mPopupWindowTitle = getString(R.string.setting_pay_password);
                    showPopWindow();
                    break;
                case 1: //确认支付密码弹窗
                    mPopupWindowTitle = getString(R.string.confirm_pay_password);
                    showPopWindow();
                    break;
                case 2: //退出本Activity
                    finish();
                    break;
                case 3: //设置成功后跳转并退出
                    startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_bf_setting_pay_password;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.setting_pay_password);
    }

    @Override
    protected void init() {
        // Stores the request dialog in the field inherited from BaseTitleAct.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(BFSettingPayPasswordAct.this, getString(R.string.requesting));//请求窗口
        // The first popup is shown from the message queue 150 ms later rather than inside init, so
        // showPopWindow reads the decor view after init has returned.
        mHandler.sendEmptyMessageDelayed(0, 150);
    }

    /**
     * 显示弹窗
     */
    private void showPopWindow() {
        // A new popup is built for each step; this activity receives both its click and its
        // dismiss callbacks.
        BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
        menuWindow.setOnPopWindowDismissListener(this);
        menuWindow.setTitle(mPopupWindowTitle);

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 窗口高度与可见区域底部之差作为底部偏移
        int winHeight = getWindow().getDecorView().getHeight();
        // The y offset lifts the popup above the hidden bottom area, e.g. window height 1920 and
        // visible bottom 1794 give an offset of 126; with no hidden area it is 0.
        menuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    /**
     * 支付密码弹窗点击回调
     */
    @Override
    public void onPopWindowClickListener(String password, boolean isComplete) {
        // Partial input is ignored; only a completed entry moves the flow.
        if (isComplete) {
            if (mCurrentMode == 0) { //设置支付密码
                mNewPayPassWord = password;

                // When CommonUtil reports a continuous or same-character password, the entry is
                // rejected, and clicking the prompt restarts at mode 0.
                boolean isContinuity = CommonUtil.isContinuityOrSameCharacter(password);
                if (isContinuity) {
                    String msg = getString(R.string.input_not_continue_and_same_pay_password);
                    ExtAlertDialog.showDialog(BFSettingPayPasswordAct.this,
                            getString(R.string.prompt), msg, new ExtAlertDialog.IExtDlgClick() {
                                @Override
                                public void Oclick(int iClick) {
                                    mCurrentMode = 0;
                                    mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);
                                }
                            });
                } else {
                    // The pre-increment turns mode 0 into 1 and sends message 1, so the confirm
                    // popup appears 500 ms later.
                    mHandler.sendEmptyMessageDelayed(++mCurrentMode, MESSAGE_DELAY);
                }
            } else if (mCurrentMode == 1) { //确认支付密码
                mConfirmPayPassWord = password;
                // mNewPayPassWord was stored in mode 0, which must happen before mode 1 is
                // reached.
                onSubmit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 弹窗消失回调
     */
    @Override
    public void onPopWindowDismiss() {
        // Every popup dismissal queues message 2, which finishes the activity 150 ms later.
        mHandler.sendEmptyMessageDelayed(2, 150);
    }

    /**
     * 确认提交请求
     */
    private void onSubmit() {
        // Only a matching pair reaches the server; a mismatch shows the not-same prompt and
        // restarts at mode 0.
        if (mNewPayPassWord.equals(mConfirmPayPassWord)) {
            PersonalManager.getInstance().settingPayPassword(mNewPayPassWord,
                    new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            // The success dialog is shown first, and message 3 follows 500 ms
                            // later to open the recharge screen and finish.
                            mSettingSuccessDialog = ExtAlertDialog.createModifyPasswordOkDialog(
                                    BFSettingPayPasswordAct.this, getString(R.string.setting_pay_password_success));
                            mSettingSuccessDialog.show();
                            mHandler.sendEmptyMessageDelayed(3, MESSAGE_DELAY);
                        }

                        @Override
                        public void onResponseFailure(BaseEntity baseEntity) {
                            // The server's own message is shown, and clicking it restarts entry at
                            // mode 0.
                            ExtAlertDialog.showDialog(BFSettingPayPasswordAct.this,
                                    getString(R.string.prompt), baseEntity.getMessage(), new ExtAlertDialog.IExtDlgClick() {
                                        @Override
                                        public void Oclick(int iClick) {
                                            mCurrentMode = 0;
                                            mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);
                                        }
                                    });
                        }
                    });
        } else {
            ExtAlertDialog.showDialog(BFSettingPayPasswordAct.this,
                    getString(R.string.prompt), getString(R.string.pass_not_same), new ExtAlertDialog.IExtDlgClick() {
                        @Override
                        public void Oclick(int iClick) {
                            mCurrentMode = 0;
                            mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);
                        }
                    });
        }

        // Only whether the two entries matched is logged, never the passwords themselves.
        LogUtil.i(TAG, "onSubmit --> passwords match=" + mNewPayPassWord.equals(mConfirmPayPassWord));

    }

}

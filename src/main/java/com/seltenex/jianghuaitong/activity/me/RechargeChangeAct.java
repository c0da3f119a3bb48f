/*
 * Runs a two-step quick recharge to a bound bank card. On start it loads the user's bound cards
 * from the server, shows the first card, and lets the user pick another through
 * DepositSelectDialog. After the amount passes the range check, a bottom popup asks for the pay
 * password, which sends the pre-recharge request. When that succeeds, the same popup is reopened
 * to ask for the SMS code, which sends the confirm request with the business number returned by
 * the first step. mCurrentMode and mPopupWindowTitle are the shared state that decides which step
 * the next completed popup input triggers. Closing the popup always resets them to the password
 * step.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.DepositSelectDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousChargeEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RechargeChangeAct extends BaseTitleAct implements View.OnClickListener,
        DepositSelectDialog.OnDepositSelectDialogClickListener, BFSelectPopupWindow.OnPopWindowClickListener,
        BFSelectPopupWindow.OnPopWindowDismissListener {
    private final String TAG = RechargeChangeAct.class.getSimpleName();
    private RelativeLayout mRlDepositCard;
    private TextView mTvDepositCard;
    private EditText mEtAmount;
    private Button mBtnNext;
    private DepositSelectDialog mDepositSelectDialog;
    /**
     * Set to true only when a load returned at least one card; it decides whether a tap opens card
     * selection or the add-card flow.
     */
    private boolean mAlreadyBoundBankCard;
    /**
     * Index into mList, set by the card dialog; it starts at 0, which matches the first card shown
     * by default.
     */
    private int mSelectIndex;
    private List<BFBankCard> mList;
    /**
     * Response from the pre-recharge step; its business number is read by quicklyConfirmRecharge,
     * so confirmation can only follow a successful pre-recharge.
     */
    private BFPreviousChargeEntity mBFBaseEntity;
    /**
     * Together with mPopupWindowTitle, this flag selects the server call made by
     * onPopWindowClickListener.
     */
    private int mCurrentMode;//输入支付密码和短信验证码的标志位0：支付密码 1：短信
    private String mPopupWindowTitle;

    @Override
    protected int setLayout() {
        return R.layout.activity_recharge_change;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.recharge_change);
    }

    @Override
    protected void init() {
        mPopupWindowTitle = getString(R.string.input_pay_password);
        mRlDepositCard = (RelativeLayout) findViewById(R.id.rl_deposit_card);
        mTvDepositCard = (TextView) findViewById(R.id.tv_deposit_card);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mList = new ArrayList<>();
        // 请求中对话框
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        mDepositSelectDialog = new DepositSelectDialog(this, R.style.DialogStyle);
        mRlDepositCard.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mDepositSelectDialog.setListener(this);
        //从服务器获取银行卡信息
        getServerData();
    }

    /**
     * On a non-empty result, appends the cards to mList and builds one label per card in the same
     * order, so a dialog index maps straight to an mList index. A null or empty result sets the
     * bound flag to false.
     */
    private void getServerData() {
        PersonalManager.getInstance().queryBoundCardInfoBF(new IPersonalCallback<BFBankCardData>() {
            @Override
            public void onResponseSuccess(BFBankCardData baseEntity) {
                if (baseEntity != null && baseEntity.getResult() != null && baseEntity.getResult().size() > 0) {
                    mAlreadyBoundBankCard = true;
                    List<BFBankCard> bankCardArrayList = baseEntity.getResult();
                    mList.addAll(bankCardArrayList);
                    //获取list集合里银行卡类型和尾号
                    ArrayList<String> dealList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        BFBankCard bankCard = mList.get(i);
                        // Keeps the last four characters, so a card number ending in 1234 with
                        // bank name N gives the label "N(1234)".
                        String cardNo = bankCard.getCard_no().substring(bankCard.getCard_no().length() - 4);
                        String dealStr = bankCard.getBank_Name() + "(" + cardNo + ")";
                        dealList.add(dealStr);
                    }
                    if (dealList.size() > 0) {
                        mTvDepositCard.setText(dealList.get(0));//默认显示第一张银行卡
                        mDepositSelectDialog.setData(dealList);
                    }
                } else {
                    mAlreadyBoundBankCard = false;
                }
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // A failed load is only logged, so the bound flag keeps its previous value and the
                // card label stays as it was.
                LogUtil.i(TAG, "RechargeChangeAct getServerData onResponseFailure!");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_deposit_card) {   //四要素验证绑定银行卡
            if (!mAlreadyBoundBankCard) {
                startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"), 10002);
            } else {
                mDepositSelectDialog.show();
            }
        } else if (id == R.id.btn_next) {  //单笔以及累计的限额判断
            if (!mAlreadyBoundBankCard) {  //增加一个没有绑定银行卡的判断，当没有绑定银行卡时，不能充值。
                startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"), 10002);
            } else {
                String amount = mEtAmount.getText().toString().trim();
                if (amount.length() <= 0) {
                    ExtAlertDialog.showDialog(this, null, "请输入金额");
                } else {
                    float amountValue;
                    try {
                        // Non-numeric input such as "abc" gets the same prompt as empty input.
                        amountValue = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        ExtAlertDialog.showDialog(this, null, "请输入金额");
                        return;
                    }
                    // Both bounds are inclusive: 10 and 1000 pass, while 9.99 and 1000.01 are
                    // rejected with their own prompts.
                    if (amountValue < 10) {
                        ExtAlertDialog.showDialog(this, null, getString(R.string.single_time_recharge_prompt));
                    } else if (amountValue > 1000) {
                        ExtAlertDialog.showDialog(this, null, getString(R.string.single_day_recharge_prompt));
                    } else {
                        //金额在10~1000之间，符合要求
                        showPopupWindow();
                    }
                }
            }
        }
    }

    /**
     * 调用服务器接口
     * 快捷充值申请
     *
     * @param payPassword 支付密码
     */
    private void quicklyPreviousRecharge(String payPassword) {
        // Sends the bind id of the selected card, the trimmed amount and the password. On success
        // it stores the response, switches to SMS mode and opens a new popup. On failure it shows
        // the server message and reopens the popup with whatever title and mode are set at that
        // moment.
        BFBankCard bankCard = mList.get(mSelectIndex);
        String bind_id = bankCard.getBind_Id();
        String rechargeAmount = mEtAmount.getText().toString().trim();
        PersonalManager.getInstance().quicklyPreviousRechargeBF(bind_id, rechargeAmount, payPassword, new IPersonalCallback<BFPreviousChargeEntity>() {
            @Override
            public void onResponseSuccess(BFPreviousChargeEntity baseEntity) {
                mBFBaseEntity = baseEntity;
                //弹出短信验证码对话框
                mPopupWindowTitle = getString(R.string.input_sms_validate_code);
                mCurrentMode = 1; //设置输入密码的标志为1.
                showPopupWindow();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                ExtAlertDialog.showDialog(RechargeChangeAct.this, getString(R.string.prompt), baseEntity.getMessage(), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int flag) {
                        showPopupWindow();
                    }
                });
            }
        });
    }

    /**
     * 调用服务器接口
     * 快捷充值确认
     *
     * @param smsCode 短信验证码
     */
    private void quicklyConfirmRecharge(String smsCode) {
        // Makes the next button unclickable while the confirm request is pending. Both the success
        // path and the failure path make it clickable again.
        disableNextButton(false);
        String txn_amt = mEtAmount.getText().toString().trim();
        // Relies on mBFBaseEntity from the pre-recharge step for the business number.
        PersonalManager.getInstance().quicklyConfirmRechargeBF(txn_amt, mBFBaseEntity.getBusiness_no(), smsCode, new IPersonalCallback<BFBaseEntity>() {
            @Override
            public void onResponseSuccess(BFBaseEntity baseEntity) {
                dismissDialog();
                Toast.makeText(RechargeChangeAct.this, "充值成功", Toast.LENGTH_SHORT).show();
                disableNextButton(true);
                finish();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // Closes the request dialog that onPopWindowClickListener shows before this call.
                dismissDialog();
                // Resets to password mode first. Choosing flag 0 in the dialog switches back to
                // SMS mode so the code can be entered again; any other flag reopens the popup for
                // the password, which starts a new pre-recharge.
                mPopupWindowTitle = getString(R.string.input_pay_password);
                mCurrentMode = 0;
                ExtAlertDialog.showSureDlg(RechargeChangeAct.this, getString(R.string.prompt), getString(R.string.whether_resend_sms_code), getString(R.string.confirm), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int flag) {
                        if (flag == 0) {
                            mPopupWindowTitle = getString(R.string.input_sms_validate_code);
                            mCurrentMode = 1; //设置输入密码的标志为1.
                        }
                        showPopupWindow();
                    }
                });
                disableNextButton(true);
            }
        });
    }

    private void showPopupWindow() {
        // Builds a new popup on each call, after hiding the keyboard. The y offset is the decor
        // height minus the bottom of the visible frame: for example, a height of 1920 with a
        // visible bottom of 1200 gives 720, which lifts the popup above whatever covers the lower
        // part of the window. The offset is 0 when nothing covers it.
        hideSoftInput();
        BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
        menuWindow.setOnPopWindowDismissListener(this);
        menuWindow.setTitle(mPopupWindowTitle);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = getWindow().getDecorView().getHeight();
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    private void disableNextButton(boolean isEnable) {
        // Passing true makes the button clickable and false blocks taps.
        mBtnNext.setClickable(isEnable);
    }

    //隐藏软键盘
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onPopWindowClickListener(String pwStr, boolean isInputComplete) {
        // Acts only when the popup reports a complete input. Mode 0 treats the input as the pay
        // password; mode 1 treats it as the SMS code and shows the request dialog first.
        if (isInputComplete) {
            if (mCurrentMode == 0) {
                quicklyPreviousRecharge(pwStr);
            } else if (mCurrentMode == 1) {
                mRequestDialog.show();
                quicklyConfirmRecharge(pwStr);
            }
        }
    }

    @Override
    public void onDialogClick(View view, String selectStr, int index) {
        // The index is used as an mList index, which relies on the dialog list having the same
        // order as mList.
        mSelectIndex = index;
        mTvDepositCard.setText(selectStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads the card list only after the add-card flow reports success.
        if (requestCode == 10002 && resultCode == RESULT_OK) { //四要素验证绑定成功.
            //从服务器获取银行卡信息
            getServerData();
        }
    }

    @Override
    public void onPopWindowDismiss() {
        // Any dismissal returns the popup to the pay-password step.
        mPopupWindowTitle = getString(R.string.input_pay_password);
        mCurrentMode = 0;
    }
}

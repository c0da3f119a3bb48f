/*
 * Pays an order's freight charge with a bound bank card in two steps: a payment-password step,
 * then an SMS-code step. On opening, it reads the order id and price from the Intent and loads the
 * bound cards. Those cards fill a picker dialog, or, if there are none, clicks go to the add-card
 * flow. Input from the shared popup is routed by mCurrentMode: mode 0 sends the password to a
 * pre-charge request, whose reply is stored and switches the screen to mode 1. Mode 1 sends the
 * SMS code with that reply's business number and the order id to confirm the payment; on success
 * the screen returns RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * 运费支付
 */
public class CarriagePayTwoAct extends BaseTitleAct implements View.OnClickListener, DepositSelectDialog.OnDepositSelectDialogClickListener,
        BFSelectPopupWindow.OnPopWindowClickListener {

    private final String TAG = CarriagePayTwoAct.class.getSimpleName();
    private LinearLayout mLlDepositCard;
    private Button mBtnNext;
    private TextView mTvDepositCard;
    private List<BFBankCard> mList;
    private DepositSelectDialog mDepositSelectDialog;
    /**
     * Becomes true only when the card query returns a non-empty list; until then both clickable
     * views open the add-card screen instead of using a card.
     */
    private boolean mAlreadyBoundBankCard;
    private String mOrderSnId;

    private TextView mTvAmount;
    private String mPrice;
    private String mPopupWindowTitle;
    private int mCurrentMode;//当前模式：0--到帐申请模式；1--到帐确认模式
    /**
     * Holds the pre-charge reply; confirmation reads its business number, so mode 1 must only be
     * reached after a successful mode 0 call.
     */
    private BFPreviousChargeEntity mBFBaseEntity;
    /**
     * Counts failed confirmations: failures 1 to 5 offer a plain retry of the SMS code, and the
     * sixth asks whether to restart with a new SMS code.
     */
    private int mTryTimes;// 尝试次数
    private final int FIX_TRY_TIMES = 5;
    /**
     * Stays 0 until the user picks a card, matching the first card label shown by default; it
     * indexes mList because the picker labels are built in mList order.
     */
    private int mSelectIndex;// 选择的银行卡索引

    @Override
    protected int setLayout() {
        return R.layout.activity_carriage_pay_two;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.pay);
    }

    @Override
    protected void init() {
        // The "price" extra is shown unchanged, and the amount sent in both payment requests is
        // later read back from this TextView.
        mOrderSnId = getIntent().getStringExtra("id");
        mPrice = getIntent().getStringExtra("price");

        mPopupWindowTitle = getString(R.string.input_pay_password);
        mLlDepositCard = (LinearLayout) findViewById(R.id.rl_deposit_card);
        mTvDepositCard = (TextView) findViewById(R.id.tv_deposit_card);

        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvAmount.setText(mPrice);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mList = new ArrayList<BFBankCard>();
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        mDepositSelectDialog = new DepositSelectDialog(this, R.style.DialogStyle);

        mLlDepositCard.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mDepositSelectDialog.setListener(this);
        // Runs once on opening and again whenever the add-card screen returns RESULT_OK.
        getServerData();
    }

    private void getServerData() {
        PersonalManager.getInstance().queryBoundCardInfoBF(new IPersonalCallback<BFBankCardData>() {
            @Override
            public void onResponseSuccess(BFBankCardData baseEntity) {
                if (baseEntity != null && baseEntity.getResult() != null && baseEntity.getResult().size() > 0) {
                    mAlreadyBoundBankCard = true;
                    List<BFBankCard> bankCardArrayList = baseEntity.getResult();
                    mList.addAll(bankCardArrayList);
                    ArrayList<String> dealList = new ArrayList<String>();
                    for (int i = 0; i < mList.size(); i++) {
                        BFBankCard bankCard = mList.get(i);
                        // Labels a card by bank name plus its last four digits, e.g. a card number
                        // ending in 6789 becomes "Bank(6789)"; substring needs a card number of at
                        // least four characters.
                        String cardNo = bankCard.getCard_no().substring(bankCard.getCard_no().length() - 4);
                        String dealStr = bankCard.getBank_Name() + "(" + cardNo + ")";
                        dealList.add(dealStr);
                    }
                    // The first label is shown by default so the display agrees with mSelectIndex
                    // starting at 0.
                    if (dealList.size() > 0) {
                        mTvDepositCard.setText(dealList.get(0));
                        mDepositSelectDialog.setData(dealList);
                    }
                } else {
                    // A null or empty result counts as unbound, so both clickable views open the
                    // add-card flow. A failed request offers a retry or closes the screen.
                    mAlreadyBoundBankCard = false;
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                LogUtil.i(TAG, "CarriagePayTwoAct getServerData onResponseFailure!");
                // The card state is unknown after a failed query, so the user may retry or leave
                // rather than being sent to add a card.
                ExtAlertDialog.showSureDlg(CarriagePayTwoAct.this, getString(R.string.prompt), entity.getMessage(), "重试", new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Result 1 is the retry button and repeats the query; any other answer
                        // closes the screen.
                        if (result == 1) {
                            getServerData();
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_deposit_card:
                if (!mAlreadyBoundBankCard) {
                    // Request code 10002 is the one onActivityResult checks before reloading the
                    // cards.
                    startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"), 10002);
                } else {
                    mDepositSelectDialog.show();
                }
                break;
            case R.id.btn_next:
                if (!mAlreadyBoundBankCard) {
                    startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"), 10002);
                } else {
                    // Which request the popup's input feeds depends on mCurrentMode at the moment
                    // the user finishes typing.
                    showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 到帐申请
     *
     * @param payPassword String
     */
    private void quicklyPreviousPay(String payPassword) {
        BFBankCard bankCard = mList.get(mSelectIndex);
        String bind_id = bankCard.getBind_Id();
        String amount = mTvAmount.getText().toString().trim();
        PersonalManager.getInstance().quicklyPreviousRechargeBF(bind_id, amount, payPassword, new IPersonalCallback<BFPreviousChargeEntity>() {
            @Override
            public void onResponseSuccess(BFPreviousChargeEntity bfPreviousChargeEntity) {
                // Switching the title and mode before reopening the popup makes the next completed
                // input count as the SMS code, not a password.
                mBFBaseEntity = bfPreviousChargeEntity;
                mPopupWindowTitle = getString(R.string.input_sms_validate_code);
                mCurrentMode = 1;
                showPopupWindow();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // The mode stays 0, so whatever the user answers, the popup reopens asking for the
                // payment password again.
                ExtAlertDialog.showDialog(CarriagePayTwoAct.this, getString(R.string.prompt), entity.getMessage(), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        showPopupWindow();
                    }
                });
            }
        });
    }

    /**
     * 到帐确认
     *
     * @param smsCode String
     */
    private void quicklyConfirmPay(String smsCode) {
        // The next button is made unclickable for the confirm request and made clickable again on
        // both success and failure.
        disableNextButton(false);
        String txn_amt = mTvAmount.getText().toString();
        PersonalManager.getInstance().quicklyConfirmPayCarriage(txn_amt, mBFBaseEntity.getBusiness_no(), smsCode, mOrderSnId, new IPersonalCallback<BFBaseEntity>() {

            @Override
            public void onResponseSuccess(BFBaseEntity bfBaseEntity) {
                dismissDialog();
                Toast.makeText(CarriagePayTwoAct.this, "支付成功", Toast.LENGTH_SHORT).show();
                disableNextButton(true);
                // RESULT_OK tells the calling screen the freight payment went through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                mTryTimes++;
                // Trace: mTryTimes becomes 1 through 5 on the first five failures, each offering a
                // retry; on the sixth it is 6 and the resend prompt below is shown instead.
                if (mTryTimes <= FIX_TRY_TIMES) {
                    ExtAlertDialog.showSureDlg(CarriagePayTwoAct.this, getString(R.string.prompt), entity.getMessage(), "重试", new ExtAlertDialog.IExtDlgClick() {
                        @Override
                        public void Oclick(int result) {
                            // Only the retry button reopens the popup; otherwise the screen stays
                            // in mode 1 with the popup closed.
                            if (result == 1) {
                                showPopupWindow();
                            }
                        }
                    });
                } else {
                    ExtAlertDialog.showSureDlg(CarriagePayTwoAct.this, getString(R.string.prompt), getString(R.string.whether_resend_sms_code), getString(R.string.confirm), new ExtAlertDialog.IExtDlgClick() {
                        @Override
                        public void Oclick(int result) {
                            if (result == 1) {
                                // Confirming restarts from the password step, which requests a new
                                // pre-charge and SMS code, and resets the counter so that attempt
                                // gets five retries again.
                                mPopupWindowTitle = getString(R.string.input_pay_password);
                                mCurrentMode = 0;
                                mTryTimes = 0;
                            } else {
                                // Declining keeps SMS mode without resetting the counter, so the
                                // very next failure brings this prompt back.
                                mPopupWindowTitle = getString(R.string.input_sms_validate_code);
                                mCurrentMode = 1;
                            }
                            showPopupWindow();
                        }
                    });
                }
                // Runs as soon as the dialog is shown, not after the user answers it.
                disableNextButton(true);
            }
        });
    }

    private void showPopupWindow() {
        hideSoftInput();
        // A new popup is built on each call, so it takes whatever title mPopupWindowTitle holds at
        // that moment.
        BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
        menuWindow.setTitle(mPopupWindowTitle);
        Rect rect = new Rect();
        // The gap between the window's height and the bottom of its visible frame is the part
        // covered at the bottom. For example, a height of 1920 with a visible bottom of 1800 shows
        // the popup 120 pixels above the bottom edge.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = getWindow().getDecorView().getHeight();
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    private void disableNextButton(boolean isEnable) {
        // Only clickability changes; the button's enabled look is left as it is.
        mBtnNext.setClickable(isEnable);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Incomplete input is ignored, so a request fires only once the popup reports the entry
        // finished.
        if (complete) {
            if (mCurrentMode == 0) {//到账申请
                quicklyPreviousPay(psw);
            } else if (mCurrentMode == 1) {//到帐确认
                // The request dialog is shown only for confirmation; the pre-charge step runs
                // without it.
                mRequestDialog.show();
                quicklyConfirmPay(psw);
            }
        }
    }

    @Override
    public void onDialogClick(View v, String info, int index) {
        // The picker's index is used directly on mList, which relies on the picker labels being in
        // mList order.
        mSelectIndex = index;
        mTvDepositCard.setText(info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the cards after a card is added, so the picker and mAlreadyBoundBankCard reflect
        // the new card.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            getServerData();
        }
    }
}

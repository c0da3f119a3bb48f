/*
 * Lets the user compose a red packet for one recipient: the RedPacketInfo passed in through init()
 * is read in initViews, and the amount field is checked on every edit and again when it loses
 * focus. Those checks switch the send button on or off, colour the amount views and show or
 * dismiss a popup anchored to the title bar. On send, the amount is checked once more and posted
 * through PersonalManager. A successful reply stores the returned id in mRedPacketInfo, passes it
 * to the RedPacket SDK send callback and finishes the host activity.
 */
package com.seltenex.jianghuaitong.redPacket.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.utils.b;
import com.easemob.redpacketui.widget.RPTitleBar;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.SendRedPacketData;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class SingleSendRedPacketFragment extends SendRedPacketFragment implements View.OnClickListener {

    private TextView mTvMoneyAmount;
    private EditText mEtMoneyAmount;
    private TextView mTvMoneyUnit;
    private TextView mTvMoney;

    private EditText mEtGreetings;
    private Button mBtnSinglePutMoney;

    /**
     * Trimmed amount text captured when send is pressed; isErrorMoneyAccount validates this field,
     * not the live EditText.
     */
    private String mMoneyAmount;
    /**
     * The btn_layout view; clicking it fills the greeting field with the next preset greeting.
     */
    private RelativeLayout mRlRefresh;
    /**
     * Found in the host activity rather than in mView, and used as the anchor for every popup
     * message.
     */
    private RPTitleBar mRPTitleBar ;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_single_send_red_packet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reads the key that init() stores, so the fragment must be built through init() for
        // mRedPacketInfo to be set.
        mRedPacketInfo = getArguments().getParcelable("money_info");
        initView();
        initData();
        mRlRefresh.setOnClickListener(this);
    }

    private void initView() {
        mRPTitleBar = (RPTitleBar)getActivity().findViewById(R.id.title_bar);
        mTvMoneyAmount = (TextView) mView.findViewById(R.id.tv_money_amount);
        mEtMoneyAmount = (EditText) mView.findViewById(R.id.et_money_amount);
        mTvMoneyUnit = (TextView) mView.findViewById(R.id.tv_money_unit);
        mEtGreetings = (EditText) mView.findViewById(R.id.et_greetings);
        mRlRefresh = (RelativeLayout)mView.findViewById(R.id.btn_layout);
        mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
        mBtnSinglePutMoney = (Button) mView.findViewById(R.id.btn_single_put_money);
    }

    @Override
    protected void initData() {
        // Called before the steps below, which read mGreetingArray inherited from
        // SendRedPacketFragment.
        super.initData();
        // The first preset greeting is the hint, and the hint is what gets sent when the greeting
        // field is left empty.
        mEtGreetings.setHint(mGreetingArray[0]);
        mTvMoney.setText(getString(R.string.rp_str_amount_zero));
        setButtonEnable(false);

        //失去焦点时判断金额
        mEtMoneyAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String moneyAmountStr = mEtMoneyAmount.getText().toString();
                    if (!TextUtils.isEmpty(moneyAmountStr)) {
                        if (moneyAmountStr.length() == 1 && moneyAmountStr.indexOf(".") == 0) {
                            setButtonEnable(false);
                            setTextColor();
                            showPopupWindow(mRPTitleBar, mTvPopupMsg, getString(R.string.input_money_error));
                        } else {
                            try {
                                // Zero-valued text such as "0", "0.0" or "00" is an error once the
                                // field loses focus. Text that does not parse only logs a stack
                                // trace and leaves the button state as it was.
                                if (Double.valueOf(moneyAmountStr) == 0) {
                                    setButtonEnable(false);
                                    setTextColor();
                                    showPopupWindow(mRPTitleBar, mTvPopupMsg, getString(R.string.input_money_error));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        });

        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Colours are reset to black before every edit, so red only stays when
                // onTextChanged or the focus check sets it again.
                setLimit();
                 mEtMoneyAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_text_black));
                 mTvMoneyAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_text_black));
                 mTvMoneyUnit.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_text_black));
                 mTvMoney.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_text_black));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                    setButtonEnable(false);
                    dismissPopupWindow();
                } else if (s.length() == 1 && s.toString().indexOf(".") == 0) {
                    setButtonEnable(false);
                    dismissPopupWindow();
                } else {
                    try {
                        double moneyAmountDouble = Double.valueOf(s.toString());
                        int isDotIndex = s.toString().indexOf(".");
                        if (moneyAmountDouble == 0) {
                            // Zero values with a decimal point are told apart by their fraction.
                            // "0.00" splits into "0" and "00" and shows the error popup, while
                            // "0.0" or "0.000" just keeps the zero display silently. "0." is two
                            // characters long, so it goes to the branch below.
                            if (isDotIndex >= 0 && s.length() > 2) {
                                String[] moneyAmount = s.toString().split("\\.");
                                if (moneyAmount.length == 2 && moneyAmount[1].equals("00")) {
                                    mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                                    mTvMoney.setTextColor(getResources().getColor(R.color.rp_text_black));
                                    setButtonEnable(false);
                                    setTextColor();
                                    showPopupWindow(mRPTitleBar, mTvPopupMsg, getString(R.string.input_money_error));
                                } else {
                                    dismissPopupWindow();
                                    mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                                    setButtonEnable(false);
                                }
                            } else {
                                dismissPopupWindow();
                                if (getMoneyAmountLength(s.toString()) < 9) {
                                    mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                                    setButtonEnable(false);
                                }
                            }
                        } else if (!((isDotIndex < 0 && s.toString().startsWith("0") && moneyAmountDouble >= 1 && getMoneyAmountLength(s.toString()) == 9))) {

                            // Below the minimum, mTvMoney keeps its previous text but turns red.
                            // Above the maximum, the rounded amount is shown with the limit
                            // prompt.
                            if (moneyAmountDouble < mMinLimit) {
                                setButtonEnable(false);
                                setTextColor();
                                mTvMoney.setTextColor(getResources().getColor(R.color.rp_money_red_light));
                                String promptStr = String.format(getString(R.string.input_money_limited_minimum), getAheadOfPoint(mMinLimit));
                                showPopupWindow(mRPTitleBar, mTvPopupMsg, promptStr);
                            } else if (moneyAmountDouble > mLimit) {
                                setButtonEnable(false);
                                setTextColor();
                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                String promptStr = String.format(getString(R.string.input_money_limited), getAheadOfPoint(mLimit));
                                showPopupWindow(mRPTitleBar, mTvPopupMsg, promptStr);
                            } else {
                                // Only here, with an amount between mMinLimit and mLimit
                                // inclusive, is the button enabled.
                                setButtonEnable(true);
                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                dismissPopupWindow();
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String moneyAmount = s.toString();
                int isDotIndex = moneyAmount.indexOf(".");
                // Caps the text at nine characters without a point, or two digits after it. For
                // example, "1234567890" has the character at index 9 removed, giving "123456789".
                // "1.234" has its point at 1, so 5 - 1 - 1 = 3 > 2 and delete(4, 5) gives "1.23".
                // Each delete edits the Editable, which runs the watcher again, so longer pasted
                // text is trimmed one character per pass.
                if (isDotIndex < 0) {
                    if (moneyAmount.length() - 1 > 8) {
                        s.delete(9, 10);
                    }
                } else if (moneyAmount.length() - isDotIndex - 1 > 2) {
                    s.delete(isDotIndex + 3, isDotIndex + 4);
                }
            }
        });

        mBtnSinglePutMoney.setOnClickListener(this);
    }

    @Override
    public void onAutoRefresh(boolean ifAutoRefresh) {

    }

    /**
     * Packs info under "money_info", the key initViews reads back.
     */
    public static SingleSendRedPacketFragment init(RedPacketInfo info) {
        SingleSendRedPacketFragment singleSendRedPacketFragment = new SingleSendRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", info);
        singleSendRedPacketFragment.setArguments(bundle);
        return singleSendRedPacketFragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_single_put_money) {
            // Returns without doing anything when b.a() is true.
            if (b.a())
                return;
            hideSoftInput();
            mMoneyAmount = mEtMoneyAmount.getText().toString().trim();
            String greetingStr = mEtGreetings.getText().toString().trim();
            // Stops here when isErrorMoneyAccount has already shown a popup explaining the
            // problem.
            if (isErrorMoneyAccount()) return;
            if (TextUtils.isEmpty(greetingStr)) {
                greetingStr = mEtGreetings.getHint().toString();
            }
            // The stored greeting has line breaks removed, while greetingStr is sent to the server
            // as it is.
            mRedPacketInfo.redPacketAmount = mMoneyAmount;
            mRedPacketInfo.redPacketGreeting = greetingStr.replaceAll("\n|\r","");
            // Disabled while the request is pending; both responses turn it back on.
            setButtonEnable(false);
            PersonalManager.getInstance().sendPersonalRedPacket(mMoneyAmount, mRedPacketInfo.toUserId,greetingStr, new IPersonalCallback<SendRedPacketData>() {
                @Override
                public void onResponseSuccess(SendRedPacketData sendRedPacketData) {
                    setButtonEnable(true);
                    RPSendPacketCallback rpSendCallback = RedPacket.getInstance().getRPSendPacketCallback();
                    // The server's red bag id must be set before the SDK callback receives
                    // mRedPacketInfo.
                    mRedPacketInfo.redPacketId = sendRedPacketData.getRedBagId();
                    rpSendCallback.onSendPacketSuccess(mRedPacketInfo);
                    mAct.finish();
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    setButtonEnable(true);
                    // The failure code and message from the server are shown as the dialog's title
                    // and body.
                    ExtAlertDialog.showDialog(getActivity(),String.valueOf(baseEntity.getCode()),baseEntity.getMessage());
                }
            });
        }
        if (v.getId() == R.id.btn_layout){
            String greetingStr;
            // Cycles through the preset greetings and wraps around at the end. With three
            // greetings, an index of 3 resets to 0, shows greeting 0 and leaves the index at 1.
            if (mGreetingIndex < (mGreetingArray.length)) {
                greetingStr = mGreetingArray[mGreetingIndex];
                mGreetingIndex++;
            } else {
                mGreetingIndex = 0;
                greetingStr = mGreetingArray[mGreetingIndex];
                mGreetingIndex++;
            }
            mEtGreetings.setText(greetingStr);
        }
    }

    /**
     * Returns true, after showing a popup, for empty text, a value of zero or less, or a value
     * above mLimit. Only in that case is the send aborted. mMinLimit is checked only while typing.
     */
    private boolean isErrorMoneyAccount() {
        boolean flag = true;
        if (TextUtils.isEmpty(mMoneyAmount)) {
            showPopupWindow(mRPTitleBar, mTvPopupMsg, getString(R.string.input_money_amount));
        } else if (Double.valueOf(mMoneyAmount) <= 0) {
            showPopupWindow(mRPTitleBar, mTvPopupMsg, getString(R.string.input_money_error));
        } else if (Double.valueOf(mMoneyAmount) > mLimit) {
            String promptStr = String.format(getResources().getString(R.string.input_money_limited), getAheadOfPoint(mLimit));
            showPopupWindow(mRPTitleBar, mTvPopupMsg, promptStr);
        } else {
            flag = false;
        }
        return flag;
    }

    private void setButtonEnable(boolean enable){
        mBtnSinglePutMoney.setEnabled(enable);
    }

    /**
     * Besides turning the amount, label and unit views red, this also disables the button.
     * mTvMoney is not recoloured here, so callers colour it separately.
     */
    private void setTextColor() {
        setButtonEnable(false);
        mEtMoneyAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mTvMoneyAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mTvMoneyUnit.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, since getActivity() is needed for the status bar
        // call.
        StatusBarCompat.translucentStatusBar(getActivity(), true);
    }
}

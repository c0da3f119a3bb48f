/*
 * Builds the screen for sending a single-chat red packet. setupViews binds the views and attaches
 * listeners to the amount field. On each edit, the field's text watcher trims the input to at most
 * 9 integer digits and 2 decimals. It then updates the amount preview, the error colours and tip,
 * and whether the send button is enabled. onClick validates the amount again, fills packetInfo
 * with the amount and greeting, and calls submitPacket. The same click handler also cycles the
 * greeting text through the inherited greetings array.
 */
package com.easemob.redpacketui.ui.singlechat;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.text.SimpleTextWatcher;
import com.easemob.redpacketui.utils.ClickUtils;

/**
 * 发送单聊红包
 */
public class SingleChatPacketFragment extends BaseRedPacketFragment {

    /**
     * The RedPacketInfo is passed through the fragment arguments under the key "money_info", so it
     * survives fragment re-creation.
     */
    public static SingleChatPacketFragment newInstance(RedPacketInfo palcetInfo) {
        Bundle args = new Bundle();
        args.putParcelable("money_info", palcetInfo);
        SingleChatPacketFragment fragment = new SingleChatPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 红包金额输入框
    private EditText et_money;
    // 指定金额时的金额显示控件
    private TextView tv_money;
    // 输入金额时的单位，默认是“元”
    private TextView tv_money_type;
    /**
     * Second unit label next to the amount; it is recoloured together with the other amount views
     * in beforeTextChanged and showErrorState.
     */
    private TextView tv_money_type_second;
    // 留言编辑框
    private EditText et_greetings;
    // "塞钱进红包"按钮
    private Button btn_put;

    @Override
    protected View getTargetLayout() {
        // getView() is non-null only after the fragment view has been created, so this is only
        // usable from then on.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        super.setupViews(view, savedInstanceState);
        et_greetings = (EditText) view.findViewById(R.id.et_greetings);
        et_greetings.setHint(greetings[0]);
        btn_put = (Button) view.findViewById(R.id.btn_single_put_money);
        btn_put.setOnClickListener(this);
        view.findViewById(R.id.btn_layout).setOnClickListener(this);
        // The send button starts disabled and is enabled only in onTextChanged, when a parsed
        // amount is within minAmount..maxAmount.
        setPutButtonEnabled(false);

        tv_money_type = (TextView)view.findViewById(R.id.tv_money_amount);
        tv_money_type_second = (TextView)view.findViewById(R.id.tv_money_unit);
        et_money = (EditText)view.findViewById(R.id.et_money_amount);
        tv_money = (TextView)view.findViewById(R.id.tv_money);

        // The title bar belongs to the hosting activity, not to this fragment's layout; every tip
        // in this class is anchored to it.
        titleBar = getActivity().findViewById(R.id.title_bar);

        initLayout();
        et_greetings.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        tv_money.setText(getString(R.string.rp_str_amount_zero));
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the field, a lone "." or a value that parses to zero (for
                // example "0.0") puts the field into the error state and shows the input error
                // tip.
                if(!hasFocus) {
                    String money = et_money.getText().toString();
                    if (!TextUtils.isEmpty(money)) {
                        if (money.length() == 1 && money.indexOf(".") == 0) {
                            setPutButtonEnabled(false);
                            showErrorState();
                            showTip(titleBar, tipKey, context.getString(R.string.input_money_error));
                            return;
                        }
                        try {
                            double amount = Double.valueOf(money);
                            if(amount == 0) {
                                setPutButtonEnabled(false);
                                showErrorState();
                                showTip(titleBar, tipKey, context.getString(R.string.input_money_error));
                            }
                        } catch (NumberFormatException e) {
                            // Text that does not parse is left as it is; the button state and
                            // colours are not changed.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // clear the error hint
                clearErrorTip();
                // Every edit first resets all amount views to black. Red error styling therefore
                // only stays visible if onTextChanged applies it again for the new text.
                et_money.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                tv_money_type.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                tv_money_type_second.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                tv_money.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // when edittext is empty
                if (s.length() == 0) {
                    tv_money.setText(getString(R.string.rp_str_amount_zero));
                    setPutButtonEnabled(false);
                    resetAmountHint();
                    return;
                }

                // "."  disallow
                if (s.length() == 1 && s.toString().indexOf(".") == 0) {
                    setPutButtonEnabled(false);
                    resetAmountHint();
                    return;
                }
                try {
                    double amount = Double.valueOf(s.toString());
                    int idx = s.toString().indexOf(".");
                    if(amount == 0){
                        // Zero amounts are handled by shape. "0.00" (a dot, more than 2
                        // characters, "00" after the dot) is an error. "0.0" or "0.05"-style
                        // partial input that still parses to zero just shows the zero preview. "0"
                        // or "0." falls to the else branch.
                        if(idx >= 0 && s.length() > 2){
                            String[] arrays = s.toString().split("\\.");
                            if(arrays.length == 2 && arrays[1].equals("00")) {
                                // 金额为0
                                tv_money.setText(getString(R.string.rp_str_amount_zero));
                                tv_money.setTextColor(getResources().getColor(R.color.rp_text_black));
                                setPutButtonEnabled(false);
                                showErrorState();
                                showTip(titleBar, tipKey, context.getString(R.string.input_money_error));
                            } else {
                                resetAmountHint();
                                tv_money.setText(getString(R.string.rp_str_amount_zero));
                                setPutButtonEnabled(false);
                            }
                        }else {
                            resetAmountHint();
                            // The zero preview is refreshed only when the inherited countDigits
                            // reports fewer than 9; otherwise the preview keeps its previous text.
                            if(countDigits(s.toString()) < 9) {
                                tv_money.setText(getString(R.string.rp_str_amount_zero));
                                setPutButtonEnabled(false);
                            }
                        }
                    }else {
                        // For a 9-digit input with a leading zero and no dot that is at least 1
                        // (for example "012345678"), the method returns before any limit check.
                        // The preview and button keep their previous state.
                        if(idx < 0 && s.toString().startsWith("0") && amount >= 1 && countDigits(s.toString()) == 9) {
                            return;
                        }

                        // less than the lowest
                        if (amount < minAmount) {
                            setPutButtonEnabled(false);
                            showErrorState();
                            tv_money.setTextColor(getResources().getColor(R.color.rp_money_red_light));
                            String tip = String.format(getString(R.string.input_money_limited_minimum), formatAmount(minAmount));
                            showTip(titleBar, tipKey, tip);
                        } else if (amount > maxAmount) { // 红包金额最大值
                            setPutButtonEnabled(false);
                            showErrorState();
                            // Above the maximum, the preview still shows the typed amount,
                            // formatted by formatMoney, while the button stays disabled.
                            tv_money.setText(String.format("\uffe5%s", formatMoney(amount)));
                            String tip = String.format(context.getString(R.string.input_money_limited), formatAmount(maxAmount));
                            showTip(titleBar, tipKey, tip);
                        } else { // 正常金额
                            setPutButtonEnabled(true);
                            tv_money.setText(String.format("\uffe5%s", formatMoney(amount)));
                            resetAmountHint();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 整数部分最多9位，小数部分最多2位
                String editable = s.toString();
                int idx = editable.indexOf(".");

                // With no dot, a 10th character is removed. For example, "1234567890" loses its
                // last "0" and becomes "1234567890".substring(0,9). The deletion fires the watcher
                // again with the shortened text.
                if (idx < 0) {
                    if (editable.length() - 1 > 8) {
                        s.delete(9, 10);
                        return;
                    }
                } else {
                    // With a dot, a third decimal is removed. For example, "12.345" has idx 2, and
                    // 6-2-1 = 3 > 2, so index 5 is deleted, leaving "12.34".
                    if (editable.length() - idx - 1  > 2) {
                        s.delete(idx + 3, idx + 4);
                    }
                }
            }
        });
    }

    /**
     * Trimmed amount text captured in onClick and then read by validateAmount, so it must be set
     * before validation runs.
     */
    private String amount;

    /**
     * 设置塞钱按钮状态
     *
     * @param enabled 是否可点击
     */
    private void setPutButtonEnabled(boolean enabled) {
        btn_put.setEnabled(enabled);
    }

    /**
     * 输入错误的金额UI样式
     */
    private void showErrorState() {
        // Error styling turns the input and both unit labels red. It leaves tv_money's colour to
        // the caller, which is why some branches colour tv_money separately.
        setPutButtonEnabled(false);
        et_money.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
        tv_money_type.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
        tv_money_type_second.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
    }

    /**
     * 验证金额是否合法
     */
    private boolean validateAmount() {
        // Returns true when the amount is rejected (empty, not positive, or above maxAmount),
        // after showing the matching tip. The minimum is not rechecked here; only onTextChanged
        // enforces minAmount, through the button state.
        if (TextUtils.isEmpty(amount)) {
            // 未输入金额
            showTip(titleBar, tipKey, context.getString(R.string.input_money_amount));
            return true;
        } else if (Double.valueOf(amount) <= 0) {
            // 金额输入有误
            showTip(titleBar, tipKey, context.getString(R.string.input_money_error));
            return true;
        } else if (Double.valueOf(amount) > maxAmount) {
            // 红包金额最大值
            String tip = String.format(context.getResources().getString(R.string.input_money_limited),formatAmount(maxAmount));
            showTip(titleBar, tipKey, tip);
            return true;
        }

        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_chat_packet;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the two id checks below are independent, so a
        // single view only matches one of them.
        super.onClick(v);
        int viewId = v.getId();
        // 塞钱进红包
        if (viewId == R.id.btn_single_put_money) {
            // 防止重复点击
            if(ClickUtils.isFastClick()) {
                return;
            }
            // 隐藏键盘
            hideKeyboard();
            amount = et_money.getText().toString().trim();
            String greetingsText = et_greetings.getText().toString().trim();

            if (validateAmount()) {
                return;
            }

            if (TextUtils.isEmpty(greetingsText)) {
                // An empty greeting falls back to the current hint. That hint is greetings[0], set
                // in setupViews.
                greetingsText = et_greetings.getHint().toString();
            }

            packetInfo.redPacketAmount = amount;
            // Line breaks are removed from the greeting before it is stored in packetInfo.
            packetInfo.redPacketGreeting = greetingsText.replaceAll("\n|\r", "");

            // The send button is passed on so the base class can act on it during submission.
            submitPacket(btn_put);
        }

        if (viewId == R.id.btn_layout) {
            String hint;
            // Each tap writes the next greeting into the field. When the index reaches the end of
            // the array, it wraps to 0; for example, with 3 greetings the order is 0, 1, 2, 0, ...
            if (greetingIndex < greetings.length) {
                hint = greetings[greetingIndex];
                greetingIndex++;
            } else {
                greetingIndex = 0;
                hint = greetings[greetingIndex];
                greetingIndex++;
            }
            et_greetings.setText(hint);
        }
    }
}

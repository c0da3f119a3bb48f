/* Stand-in for the red-packet SDK UI (not served): the base of its send forms, which the app's copy
 * of SingleChatPacketFragment extends. submitPacket is the paying step: it pays through RPService,
 * which answers unpaid unless a test turns payment on, and then the packet is not sent. */
package com.easemob.redpacketui.ui.singlechat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A red-packet send form: the packet from the "money_info" argument, the amount limits and
 * greetings, a tip under the title bar, and the pay-and-send step.
 */
public abstract class BaseRedPacketFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    /** The host's title bar; tips show under it. */
    protected View titleBar;
    /** Key of the amount tip. */
    protected String tipKey = "amount";
    protected RedPacketInfo packetInfo;
    protected String[] greetings;
    /** Index of the greeting the change button shows next (greetings[0] is the first hint). */
    protected int greetingIndex;
    protected double maxAmount;
    protected double minAmount;

    private PopupWindow mTip;
    private String mTipKey;

    /** The layout of the form. */
    protected abstract int getLayoutId();

    /** The form's root area; a click on it hides the keyboard. */
    protected abstract View getTargetLayout();

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view, savedInstanceState);
    }

    /** Reads the packet, limits and greetings; subclasses call this first, then find their views. */
    protected void setupViews(View view, Bundle savedInstanceState) {
        packetInfo = getArguments() == null ? null : (RedPacketInfo) getArguments().getParcelable("money_info");
        if (packetInfo == null) {
            packetInfo = new RedPacketInfo();
        }
        RPPreferenceManager prefs = RPPreferenceManager.getInstance();
        maxAmount = Double.valueOf(prefs.getLimit());
        minAmount = Double.valueOf(prefs.getMinLimit());
        greetings = prefs.getGreetings();
        if (greetings.length == 0) {
            greetings = getResources().getStringArray(R.array.rp_stub_greetings);
        }
        greetingIndex = 1;
    }

    /** Makes a click on the form's root area hide the keyboard. */
    protected void initLayout() {
        getTargetLayout().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getTargetLayout()) {
            hideKeyboard();
        }
    }

    /** Shows message in a tip under anchor (a toast without one); a new tip replaces the last. */
    protected void showTip(View anchor, String key, String message) {
        if (anchor == null || anchor.getWindowToken() == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTip == null) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(16, 16, 16, 16);
            text.setBackgroundColor(getResources().getColor(R.color.rp_money_red_light));
            mTip = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) mTip.getContentView()).setText(message);
        mTipKey = key;
        if (!mTip.isShowing()) {
            mTip.showAsDropDown(anchor);
        }
    }

    /** Hides the tip, if one shows. */
    protected void clearErrorTip() {
        if (mTip != null && mTip.isShowing()) {
            mTip.dismiss();
        }
        mTipKey = null;
    }

    /** The amount is acceptable again: the amount tip goes. */
    protected void resetAmountHint() {
        if (tipKey.equals(mTipKey)) {
            clearErrorTip();
        }
    }

    /** A limit as the tips show it: 100.0 gives "100", 0.01 gives "0.01". */
    protected String formatAmount(double amount) {
        return new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }

    /** An amount with two decimals, rounded down: 3.999 gives "3.99". */
    protected String formatMoney(double amount) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(amount);
    }

    /** Number of digits before the decimal point: "012" gives 3, "1.5" gives 1. */
    protected int countDigits(String amount) {
        int dot = amount.indexOf('.');
        String whole = dot < 0 ? amount : amount.substring(0, dot);
        int digits = 0;
        for (int i = 0; i < whole.length(); i++) {
            if (Character.isDigit(whole.charAt(i))) {
                digits++;
            }
        }
        return digits;
    }

    protected void hideKeyboard() {
        View view = getView();
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Pays for packetInfo. Paid: the registered RPSendPacketCallback gets the new id and the packet,
     * and the host closes. Unpaid (RPService's default) or refused: the tip shows why, nothing is
     * sent, and the button is enabled again.
     */
    protected void submitPacket(final Button button) {
        button.setEnabled(false);
        RPService.pay(packetInfo, new RPValueCallback<String>() {
            @Override
            public void onSuccess(String redPacketId) {
                button.setEnabled(true);
                RPSendPacketCallback callback = RedPacket.getInstance().getRPSendPacketCallback();
                if (callback != null) {
                    callback.onGenerateRedPacketId(redPacketId);
                    callback.onSendPacketSuccess(packetInfo);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String code, String message) {
                button.setEnabled(true);
                showTip(titleBar, tipKey, message);
            }
        });
    }
}

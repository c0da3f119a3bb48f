/*
 * Base for red-packet sending screens; it holds amount limits, greeting texts and one reusable
 * prompt popup, plus helpers that format amounts. Subclasses call initData to load greetings and
 * build the popup before showPopupWindow can show anything. setLimit replaces the default limits
 * with stored ones.
 */
package com.seltenex.jianghuaitong.redPacket.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.fragment.BaseFragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class SendRedPacketFragment extends BaseFragment {

    /**
     * These limits are defaults that stay in force until setLimit replaces them with stored
     * values.
     */
    protected double mLimit = 100;               //单个红包最大金额

    protected double mMinLimit = 0.01f;          //单个红包最小金额

    protected String[] mGreetingArray;          //默认的祝福语

    protected int mGreetingIndex;              //默认的祝福语索引

    protected TextView mTvPopupMsg;

    protected View mPromptView;

    protected PopupWindow mPopupWindow;

    public RedPacketInfo mRedPacketInfo = new RedPacketInfo();

    protected void initData() {
        // Each call advances the index by one, so it is 1 after the first call.
        mGreetingIndex ++;

        // Stored greetings take precedence, and the bundled array is used only when none are
        // stored.
        if (RPPreferenceManager.getInstance().getGreetings().length == 0) {
            mGreetingArray = getResources().getStringArray(R.array.greetings);
        } else {
            mGreetingArray = RPPreferenceManager.getInstance().getGreetings();
        }

        initPopupWindow();
    }

    protected void initPopupWindow() {
        // The view and window are created lazily, so repeated initData calls reuse the same popup
        // and text view.
        if (mPromptView == null) {
            mPromptView = getActivity().getLayoutInflater().inflate(R.layout.rp_popup_layout, null);
        }

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPromptView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mTvPopupMsg = (TextView) mPromptView.findViewById(R.id.tv_popup_msg);

            mPopupWindow.setOutsideTouchable(false);
        }
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The text is set even when the popup is already showing, so a visible popup just updates its
     * message. It opens at the left edge just below the view: a view at screen y 300 with height
     * 48 gives popupY 348.
     */
    public void showPopupWindow(View view,TextView textView,String toastStr){
        textView.setText(toastStr);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int popupY = location[1] + view.getHeight();

        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, popupY);
        }
    }

    public int getMoneyAmountLength(String s) {
        double i = Double.valueOf(s);
        if (i == 0) {
            return s.length();
        } else {
            return s.length() - String.valueOf(Integer.parseInt(s)).length();
        }
    }

    /**
     * For values of 1 or more, this keeps only the digits before the point, so 12.5 gives "12";
     * values below 1 return the full string, so 0.5 gives "0.5".
     */
    public String getAheadOfPoint(double s) {
        String str = String.valueOf(s);
        if (s >= 1) {
            int i = str.indexOf(".");
            if (i > 0) {
                String[] values = str.split("\\.");
                str = values[0];
            }
        }
        return str;
    }

    /**
     * FLOOR cuts to two decimals instead of rounding, so 1.239 gives "1.23". The pattern keeps at
     * least one integer digit, so 0.5 gives "0.50".
     */
    public String getRoundDecimal(double d) {
        DecimalFormat df = new DecimalFormat("###########0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(d);
    }

    public void setLimit() {
        mLimit = Double.valueOf(RPPreferenceManager.getInstance().getLimit());
        mMinLimit = Double.valueOf(RPPreferenceManager.getInstance().getMinLimit());
    }
}

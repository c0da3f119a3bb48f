/*
 * Collects a group red packet's amount, packet count and greeting, checks them on every edit, and
 * sends them through PersonalManager.sendGroupRedPacket. The static init factory stores the
 * RedPacketInfo under "money_info", and initViews reads it back before binding views in initView
 * and wiring listeners in initData. Two TextWatchers, one on the amount field and one on the count
 * field, each re-evaluate the pair: they paint a row red, show or hide the prompt view, update the
 * money label and toggle the send button. mIsGroupRuleTipsRandom decides whether the amount field
 * holds a total or a per-packet sum. mIsMemberSelected, set from the member picker's result, locks
 * the count to 1, and the inputs saved before picking are put back by restoreRuleState. On send,
 * isErrorMoneyAccount re-checks the input, mRedPacketInfo is filled in, and a successful response
 * is passed to the SDK send callback before the host activity finishes.
 */
package com.seltenex.jianghuaitong.redPacket.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.c.b;
import com.easemob.redpacketui.ui.activity.RPGroupMemberActivity;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.SendRedPacketData;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;

/**
 * 群发红包
 */
public class GroupSendRedPacketFragment extends SendRedPacketFragment implements View.OnClickListener {

    /**
     * Row holding the amount input; it is slid in from the right each time the packet type is
     * toggled.
     */
    private RelativeLayout mRlMoneyAmount;
    private Button mBtnGroupPutMoney;
    private TextView mTvGroupCount;
    private TextView mTvChangeType;
    private TextView mTvTypeInfo;
    private TextView mTvMoneyCount;
    private TextView mTvTotalMoney;
    private TextView mTvMoneyUnit;
    private TextView mTvCountUnit;
    private EditText mEtMoneyAmount;
    private EditText mEtMoneyCount;
    private TextView mTvMoney;
    private EditText mEtGreeting;
    private TextView mTvReceiveName;
    /**
     * Text view and container of the inline prompt: showPromptLayout makes the container visible
     * with a message, and dismissPromptLayout hides it.
     */
    private TextView mTvPromptPopup;
    private View mViewPromptPopup;

    /**
     * When true the amount field is the total and each packet's share is total divided by count;
     * when false the field is the per-packet sum and the total is amount times count.
     */
    private boolean mIsGroupRuleTipsRandom = true;  // 是否为拼手气红包
    /**
     * Set only by onActivityResult when the picker returns a named member; while it is true the
     * count is fixed at 1 and the send type is "member".
     */
    private boolean mIsMemberSelected = false;  // 是否指定了群成员
    private ImageView mIvRandomIcon;
    /**
     * Trimmed amount text captured when send is tapped; isErrorMoneyAccount reads it, so it must
     * be assigned before that check runs.
     */
    private String mMoneyAmountStr;
    /**
     * Packet count, kept current by the count watcher and parsed again on send; it feeds the
     * per-packet math, the total and RedPacketInfo.totalCount.
     */
    private int mMoneyCount = 1;
    /**
     * Member chosen in the picker; onActivityResult sets it together with mIsMemberSelected, so
     * the send path can read its id, nickname and avatar.
     */
    private RPUserBean mRPUserBean;
    /**
     * Member list returned by the picker; it is passed back to the picker in the intent the next
     * time the members row is tapped.
     */
    private ArrayList<RPUserBean> mRPUserBeanList;
    /**
     * Amount and count text saved when the picker is opened with no member selected;
     * restoreRuleState writes them back. They start empty, so restoring before any save clears
     * both fields.
     */
    private String mEtMoneyAmountStr = "";
    private String mEtMoneyCountStr = "";

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_group_send_red_packet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The argument must be read before initView runs, because initView reads groupMemberCount
        // from it.
        mRedPacketInfo = getArguments().getParcelable("money_info");
        initView();
        initData();
    }

    @Override
    public void onAutoRefresh(boolean isVisible) {

    }

    /**
     * Builds the fragment with the packet info in its arguments; the "money_info" key must match
     * the one initViews reads.
     */
    public static GroupSendRedPacketFragment init(final RedPacketInfo redPacketInfo) {
        GroupSendRedPacketFragment groupSendRedPacketFragment = new GroupSendRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        groupSendRedPacketFragment.setArguments(bundle);
        return groupSendRedPacketFragment;
    }

    private void initView() {
        mViewPromptPopup = mView.findViewById(R.id.pop_layout);
        mTvPromptPopup = (TextView) mView.findViewById(R.id.tv_popup_msg);
        mIvRandomIcon = (ImageView) mView.findViewById(R.id.iv_random_icon);
        mTvGroupCount = (TextView) mView.findViewById(R.id.tv_group_count);
        // Shows the member-picker row only when a group member listener is registered and the
        // group has more than one member.
        if(RedPacket.getInstance().getRPGroupMemberListener() != null && mRedPacketInfo.groupMemberCount > 1) {
            mView.findViewById(R.id.layout_members).setVisibility(View.VISIBLE);
        }
        mRlMoneyAmount = (RelativeLayout) mView.findViewById(R.id.money_amount_layout);
        mBtnGroupPutMoney = (Button) mView.findViewById(R.id.btn_group_put_money);
        mTvChangeType = (TextView) mView.findViewById(R.id.tv_change_type);
        mTvTypeInfo = (TextView) mView.findViewById(R.id.tv_type_info);
        View btnLayout = mView.findViewById(R.id.btn_layout);
        // Tapping the greeting button cycles through the preset greetings (see the btn_layout case
        // in onClick).
        btnLayout.setOnClickListener(this);
        mTvMoneyCount = (TextView) mView.findViewById(R.id.tv_money_count);
        mTvTotalMoney = (TextView) mView.findViewById(R.id.tv_total_money);
        mTvMoneyUnit = (TextView) mView.findViewById(R.id.tv_money_unit);
        mTvCountUnit = (TextView) mView.findViewById(R.id.tv_count_unit);
        mEtMoneyAmount = (EditText) mView.findViewById(R.id.et_money_amount);
        mEtMoneyCount = (EditText) mView.findViewById(R.id.et_money_count);
        mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
        mEtGreeting = (EditText) mView.findViewById(R.id.et_greetings);
        mTvReceiveName = (TextView) mView.findViewById(R.id.tv_receive_name);
        // Tapping the members row opens the member picker; its result comes back through
        // onActivityResult with request code 1.
        mView.findViewById(R.id.layout_members).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Lets the superclass run its own setup first; the fields used below, such as
        // mGreetingArray, are not set in this class.
        super.initData();
        mView.findViewById(R.id.layout_members).setVisibility(View.GONE);
        // A non-positive member count hides the label; otherwise the count is formatted into
        // group_member_count, so 8 members fills the placeholder with "8".
        if (mRedPacketInfo.groupMemberCount <= 0) {
            mTvGroupCount.setVisibility(View.GONE);
        } else {
            String memberCount = String.format(getResources().getString(R.string.group_member_count), "" + mRedPacketInfo.groupMemberCount);
            mTvGroupCount.setText(memberCount);
        }
        // The first preset greeting is the hint; on send an empty greeting falls back to this hint
        // text.
        mEtGreeting.setHint(mGreetingArray[0]);
        initPopupWindow();
        // Sending stays disabled until the watchers find a valid amount and count.
        setButtonEnable(false);
        mBtnGroupPutMoney.setOnClickListener(this);
        mTvChangeType.setOnClickListener(this);
        mEtGreeting.addTextChangedListener(new b() {
            // The override only calls through to the superclass.
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        mTvMoney.setText(getString(R.string.rp_str_amount_zero));
        // Runs only when the amount field loses focus: a lone "." or any text parsing to zero,
        // such as "0" or "0.00", turns the amount row red and shows input_money_error; unparseable
        // text is only logged.
        mEtMoneyAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String moneyAmountStr = mEtMoneyAmount.getText().toString();
                    if (!TextUtils.isEmpty(moneyAmountStr)) {
                        if (moneyAmountStr.length() == 1
                                && moneyAmountStr.indexOf(".") == 0) {
                            setTotalAmountLayoutTextColor();
                            showPromptLayout(getString(R.string.input_money_error));
                        } else {
                            try {
                                if (Double.valueOf(moneyAmountStr) == 0) {
                                    setTotalAmountLayoutTextColor();
                                    showPromptLayout(getString(R.string.input_money_error));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // Amount watcher: on every amount edit it re-reads the count field and decides between
        // prompt, red row, money label and button state.
        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit starts from black text with freshly applied limits; onTextChanged then
                // paints any error red again.
                setLimit();
                resetAllTextColor(mAct);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field resets the label to the zero amount, disables sending and
                // clears the prompt without showing an error.
                if (s.length() == 0) {
                    mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                    setButtonEnable(false);
                    dismissPromptLayout();
                } else if (s.length() == 1 && s.toString().indexOf(".") == 0) {
                    setButtonEnable(false);
                    dismissPromptLayout();
                } else {
                    try {
                        double moneyAmountDouble = Double.valueOf(s.toString());
                        String moneyCountStr;
                        // An empty count is read as "0", so typing an amount before a count goes
                        // to the zero-count prompt below.
                        if (TextUtils.isEmpty(mEtMoneyCount.getText().toString().trim())) {
                            moneyCountStr = "0";
                        } else {
                            moneyCountStr = mEtMoneyCount.getText().toString().trim();
                        }

                        int moneyCountInt = Integer.valueOf(moneyCountStr);
                        // With no usable count, the label shows the amount alone in the
                        // detail_money_sign format, and the amount row is marked red with the
                        // zero-count tip.
                        if (moneyCountInt == 0) {
                            setTotalAmountLayoutTextColor();
                            mTvMoney.setText(String.format(getString(R.string.detail_money_sign), getRoundDecimal(moneyAmountDouble)));
                            showPromptLayout(getString(R.string.tip_money_count_zero));
                        } else {
                            dismissPromptLayout();
                            // Too many packets: the label still shows the total (random: the
                            // amount itself; equal: count × amount), and the count row turns red
                            // with the maximum taken from RPPreferenceManager.
                            if (moneyCountInt > RPPreferenceManager.getInstance().getMaxPacketCount()) {
                                if (mIsGroupRuleTipsRandom) {
                                    mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                } else {
                                    mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyCountInt * moneyAmountDouble)));
                                }

                                setMoneyCountLayoutTextColor();
                                showPromptLayout(String.format(getString(R.string.tip_money_count_limit), RPPreferenceManager.getInstance().getMaxPacketCount() + ""));
                            } else {
                                // Amounts that parse to zero split by text shape. "0.00" splits
                                // into ["0","00"] and is an error; "0.0" splits into ["0","0"] and
                                // only disables sending.
                                int aheadPointIndex = s.toString().indexOf(".");
                                if (moneyAmountDouble == 0) {
                                    if (aheadPointIndex >= 0 && s.length() > 2) {
                                        String[] moneyAmountArray = s.toString().split("\\.");
                                        if (moneyAmountArray.length == 2 && moneyAmountArray[1].equals("00")) {
                                            setTotalAmountLayoutTextColor();
                                            showPromptLayout(getString(R.string.input_money_error));
                                        } else {
                                            dismissPopupWindow();
                                            setButtonEnable(false);
                                        }
                                        mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                                    } else {
                                        // Covers zero texts without a decimal part or with only a
                                        // trailing point, such as "0", "00" or "0."; the label
                                        // reset and disable happen only while getMoneyAmountLength
                                        // reports fewer than 9.
                                        dismissPopupWindow();
                                        if (getMoneyAmountLength(s.toString()) < 9) {
                                            mTvMoney.setText(getString(R.string.rp_str_amount_zero));
                                            setButtonEnable(false);
                                        }
                                    }
                                } else {
                                    // Integer text with a leading zero, a value of at least 1 and
                                    // a getMoneyAmountLength of 9 leaves the label, prompt and
                                    // button unchanged.
                                    if (!(aheadPointIndex < 0 && s.toString().startsWith("0") && moneyAmountDouble >= 1 && getMoneyAmountLength(s.toString()) == 9)) {
                                        double perMoneyAmountDouble;
                                        // Per-packet share: in random mode it is the total divided
                                        // by the count (10 over 4 packets gives 2.5); in equal
                                        // mode it is the entered amount. The share is then
                                        // compared with mMinLimit and mLimit.
                                        if (mIsGroupRuleTipsRandom) {
                                            perMoneyAmountDouble = moneyAmountDouble / moneyCountInt;
                                        } else {
                                            perMoneyAmountDouble = moneyAmountDouble;
                                        }

                                        // Below the minimum, the amount row turns red and the
                                        // prompt shows the limit from getAheadOfPoint; the money
                                        // label is left as it was.
                                        if (perMoneyAmountDouble < mMinLimit) {
                                            setTotalAmountLayoutTextColor();
                                            String promptContent = String.format(getString(R.string.input_money_limited_minimum), getAheadOfPoint(mMinLimit));
                                            showPromptLayout(promptContent);
                                        } else if (perMoneyAmountDouble > mLimit) {
                                            setTotalAmountLayoutTextColor();
                                            if (mIsGroupRuleTipsRandom) {
                                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                            } else {
                                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyCountInt * moneyAmountDouble)));
                                            }
                                            String promptContent = String.format(getString(R.string.input_money_limited), getAheadOfPoint(mLimit));
                                            showPromptLayout(promptContent);
                                        } else {
                                            // Enables sending only when the count field has text;
                                            // the label then shows the total for the current mode.
                                            if(!TextUtils.isEmpty(mEtMoneyCount.getText().toString())) {
                                                setButtonEnable(true);
                                            }
                                            if(mIsGroupRuleTipsRandom){
                                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                            }else{
                                                mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyCountInt * moneyAmountDouble)));
                                            }
                                            dismissPromptLayout();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims input after each change: text without a point is cut to 9 characters, and
                // a decimal is cut to 2 fraction digits. For example, "12.345" has its point at
                // index 2, so 6-2-1=3 > 2 and the character at index 5 is removed, giving "12.34".
                String moneyAmountStr = s.toString();
                int pointIndex = moneyAmountStr.indexOf(".");
                if (pointIndex < 0) {
                    if (moneyAmountStr.length() - 1 > 8) {
                        // "1234567890" has length 10 and 10-1 > 8, so the character at index 9 is
                        // deleted, leaving "123456789".
                        s.delete(9, 10);
                    }
                } else {
                    if (moneyAmountStr.length() - pointIndex - 1 > 2) {
                        s.delete(pointIndex + 3, pointIndex + 4);
                    }
                }
            }
        });
        // Count watcher: it mirrors the amount watcher's checks from the count's side, so changes
        // to the limit rules must be made in both.
        mEtMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only resets colours; unlike the amount watcher it does not call setLimit.
                resetAllTextColor(mAct);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied count marks the count row red; setMoneyCountLayoutTextColor also
                // disables sending.
                if (s.length() == 0) {
                    setMoneyCountLayoutTextColor();
                    showPromptLayout(getString(R.string.tip_money_count_zero));
                } else {
                    try {
                        String moneyAmountStr;
                        // An empty amount is read as "0", which reaches the branch below that only
                        // disables sending.
                        if (TextUtils.isEmpty(mEtMoneyAmount.getText().toString().trim())) {
                            moneyAmountStr = "0";
                        } else {
                            moneyAmountStr = mEtMoneyAmount.getText().toString().trim();
                        }
                        double moneyAmountDouble = Double.valueOf(moneyAmountStr);
                        // Stores the parsed count in the field so that the send path and the
                        // per-packet math share it.
                        mMoneyCount = Integer.valueOf(TextUtils.isEmpty(s.toString().trim()) ? "0" : s.toString().trim());

                        if (mMoneyCount == 0) {
                            setMoneyCountLayoutTextColor();
                            showPromptLayout(getString(R.string.tip_money_count_zero));
                        } else {
                            dismissPromptLayout();
                            if (mMoneyCount > RPPreferenceManager.getInstance().getMaxPacketCount()) {
                                setMoneyCountLayoutTextColor();
                                showPromptLayout(String.format(getString(R.string.tip_money_count_limit), RPPreferenceManager.getInstance().getMaxPacketCount() + ""));
                            } else if (moneyAmountDouble == 0) {
                                setButtonEnable(false);
                            } else {
                                // Same share rule as the amount watcher: random divides the total
                                // by the count, equal uses the amount as entered.
                                double perMoneyAmountDouble;
                                if (mIsGroupRuleTipsRandom) {
                                    perMoneyAmountDouble = moneyAmountDouble / mMoneyCount;
                                } else {
                                    perMoneyAmountDouble = moneyAmountDouble;
                                }

                                if (perMoneyAmountDouble < mMinLimit) {
                                    setTotalAmountLayoutTextColor();
                                    String promptContent = String.format(getString(R.string.input_money_limited_minimum), getAheadOfPoint(mMinLimit));
                                    showPromptLayout(promptContent);
                                } else if (perMoneyAmountDouble > mLimit) {
                                    setTotalAmountLayoutTextColor();
                                    if (mIsGroupRuleTipsRandom) {
                                        mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                    } else {
                                        mTvMoney.setText(String.format("￥%s", getRoundDecimal(mMoneyCount * moneyAmountDouble)));
                                    }
                                    String promptContent = String.format(getString(R.string.input_money_limited), getAheadOfPoint(mLimit));
                                    showPromptLayout(promptContent);
                                } else {
                                    // Enables sending only if the amount field has text; the label
                                    // shows the total for the current mode, and the prompt is
                                    // cleared.
                                    if(!TextUtils.isEmpty(mEtMoneyAmount.getText().toString())) {
                                        setButtonEnable(true);
                                    }
                                    if(mIsGroupRuleTipsRandom){
                                        mTvMoney.setText(String.format("￥%s", getRoundDecimal(moneyAmountDouble)));
                                    }else{
                                        mTvMoney.setText(String.format("￥%s", getRoundDecimal(mMoneyCount * moneyAmountDouble)));
                                    }
                                    dismissPromptLayout();
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_group_put_money:
                // Sending is disabled before anything else; each early return and each response
                // callback below enables it again.
                setButtonEnable(false);
                // If com.easemob.redpacketui.utils.b.a() returns true, the button is re-enabled
                // and nothing is sent.
                if (com.easemob.redpacketui.utils.b.a()) {
                    setButtonEnable(true);
                    return;
                }
                hideSoftInput();
                mMoneyAmountStr = mEtMoneyAmount.getText().toString().trim();
                mMoneyCount = Integer.valueOf(mEtMoneyCount.getText().toString());
                String greetingText = mEtGreeting.getText().toString().trim();
                // 金额有错或者单个红包金额不符合要求时
                if (isErrorMoneyAccount()) {
                    setButtonEnable(true);
                    return;
                }
                if (TextUtils.isEmpty(greetingText)) {
                    greetingText = mEtGreeting.getHint().toString();
                }
                // The packet info keeps the greeting with every \n and \r removed.
                mRedPacketInfo.redPacketGreeting = greetingText.replaceAll("\n|\r", "");
                String redPacketTypeStr;
                double moneyAmountDouble;
                // Sets the type and the total to send: "member" and "rand" send the amount as
                // entered, while "avg" multiplies the per-packet amount by the count, so 2.5 with
                // 4 packets sends 10.
                if (mIsMemberSelected) {
                    redPacketTypeStr = "member";
                    moneyAmountDouble = Double.valueOf(mMoneyAmountStr);
                    // mRPUserBean is non-null here, because onActivityResult sets it together with
                    // mIsMemberSelected.
                    mRedPacketInfo.toUserId = mRPUserBean.userId;
                    mRedPacketInfo.toNickName = mRPUserBean.userNickname;
                    mRedPacketInfo.toAvatarUrl = mRPUserBean.userAvatar;
                } else {
                    if (mIsGroupRuleTipsRandom) {
                        redPacketTypeStr = "rand";
                        moneyAmountDouble = Double.valueOf(mMoneyAmountStr);
                    } else {
                        redPacketTypeStr = "avg";
                        moneyAmountDouble = Double.valueOf(mMoneyAmountStr) * mMoneyCount;
                    }
                }
                // The rounded total string from getRoundDecimal is both stored in the packet info
                // and sent in the request below.
                mRedPacketInfo.redPacketAmount = getRoundDecimal(moneyAmountDouble);
                mRedPacketInfo.redPacketType = redPacketTypeStr;
                mRedPacketInfo.totalCount = mMoneyCount;

                // The request carries the greeting as typed, or the hint, together with the count
                // as a string; mRedPacketInfo holds the copy with line breaks removed.
                PersonalManager.getInstance().sendGroupRedPacket(mRedPacketInfo.redPacketAmount, greetingText,  String.valueOf(mMoneyCount), new IPersonalCallback<SendRedPacketData>(){
                    @Override
                    public void onResponseSuccess(SendRedPacketData baseEntity) {
                        setButtonEnable(true);
                        // 发红包回调
                        RPSendPacketCallback rpSendPacketCallback = RedPacket.getInstance().getRPSendPacketCallback();
                        // The server's red bag id must be stored in the packet info before it is
                        // handed to the SDK send callback; the host activity is then closed.
                        mRedPacketInfo.redPacketId = baseEntity.getRedBagId();
                        rpSendPacketCallback.onSendPacketSuccess(mRedPacketInfo);

                        mAct.finish();

                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        setButtonEnable(true);
                        // On failure, sending is re-enabled and a dialog shows the server's code
                        // and message.
                        ExtAlertDialog.showDialog(getActivity(),String.valueOf(entity.getCode()), entity.getMessage());
                    }
                });
                break;
            case R.id.btn_layout:
                String greetingStr;
                // Shows the next preset greeting and wraps to the first once the index passes the
                // end: with 3 greetings, index 3 resets to 0, shows entry 0 and leaves the index
                // at 1.
                if (mGreetingIndex < mGreetingArray.length) {
                    greetingStr = mGreetingArray[mGreetingIndex];
                    mGreetingIndex++;
                } else {
                    mGreetingIndex = 0;
                    greetingStr = mGreetingArray[mGreetingIndex];
                    mGreetingIndex++;
                }
                mEtGreeting.setText(greetingStr);
                break;
            case R.id.layout_members:
                // Saves the inputs only while no member is selected, so visiting the picker again
                // keeps the values from before the first selection.
                if (!mIsMemberSelected) {
                    mEtMoneyAmountStr = mEtMoneyAmount.getText().toString();
                    mEtMoneyCountStr = mEtMoneyCount.getText().toString();
                }

                Intent toRPGroupMemberIntent = new Intent(mAct, RPGroupMemberActivity.class);
                toRPGroupMemberIntent.putExtra("group_id", mRedPacketInfo.toGroupId);
                toRPGroupMemberIntent.putParcelableArrayListExtra("group_members", mRPUserBeanList);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(toRPGroupMemberIntent, 1);
                break;
            case R.id.tv_change_type:
                // The toggle stays disabled until the animation ends, so two flips cannot overlap.
                mTvChangeType.setEnabled(false);
                mIsGroupRuleTipsRandom = !mIsGroupRuleTipsRandom;
                // Slides the amount row from one row-width to the right back to its resting
                // position over 300 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlMoneyAmount, "translationX", mRlMoneyAmount.getWidth(), 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Converts the entered amount to the new mode: switching to random
                        // multiplies by the count (2.5 × 4 gives 10), and switching to equal
                        // divides by it. A count of 0 is treated as 1, and setText runs the amount
                        // watcher again to revalidate.
                        String moneyAmountStr = mEtMoneyAmount.getText().toString();
                        String moneyCountStr = mEtMoneyCount.getText().toString();
                        if(!TextUtils.isEmpty(moneyAmountStr) && !TextUtils.isEmpty(moneyCountStr)) {
                            try {
                            double moneyAmountDouble = Double.valueOf(moneyAmountStr);
                            int moneyCount = Integer.valueOf(moneyCountStr);
                            // 数量为0时按1计算
                            if(moneyCount == 0) {
                                moneyCount = 1;
                            }
                            String moneyAmount;
                            if (mIsGroupRuleTipsRandom) {
                                moneyAmount = getRoundDecimal(moneyCount * moneyAmountDouble);
                            } else {
                                moneyAmount = getRoundDecimal(moneyAmountDouble / moneyCount);
                            }
                            mEtMoneyAmount.setText(moneyAmount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Updates the amount caption, the random icon, the rule text and the
                        // toggle label for the new mode; restoreRuleState applies the same
                        // mapping.
                        if (mIsGroupRuleTipsRandom) {
                            mTvTotalMoney.setText(getString(R.string.group_money_total));
                            mIvRandomIcon.setVisibility(View.VISIBLE);
                            mTvTypeInfo.setText(getString(R.string.group_rule_tips_random));
                            mTvChangeType.setText(getString(R.string.group_change_normal));
                        } else {
                            mTvTotalMoney.setText(getString(R.string.group_money_every));
                            mIvRandomIcon.setVisibility(View.GONE);
                            mTvTypeInfo.setText(getString(R.string.group_rule_tips_normal));
                            mTvChangeType.setText(getString(R.string.group_change_random));
                        }
                        mTvChangeType.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void setButtonEnable(boolean isEnable) {
        mBtnGroupPutMoney.setEnabled(isEnable);
    }

    // 将红包个数一栏文本显示为红色
    private void setMoneyCountLayoutTextColor() {
        // Also disables sending, so every error path that paints a row red blocks the send button
        // too.
        setButtonEnable(false);
        mTvMoneyCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mEtMoneyCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mTvCountUnit.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
    }

    // 将金额一栏文本显示为红色
    private void setTotalAmountLayoutTextColor() {
        // Like the count variant, this disables sending as well as painting the amount row red.
        setButtonEnable(false);
        mTvTotalMoney.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mEtMoneyAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
        mTvMoneyUnit.setTextColor(ContextCompat.getColor(getActivity(), R.color.rp_money_red_light));
    }

    private void showPromptLayout(String promptContent) {
        mViewPromptPopup.setVisibility(View.VISIBLE);
        mTvPromptPopup.setText(promptContent);
    }

    /**
     * Uses the passed context for the colours, so the watchers can call it with mAct.
     */
    private void resetAllTextColor(Context context) {
        mEtMoneyAmount.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
        mEtMoneyCount.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
        mTvTotalMoney.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
        mTvMoneyUnit.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
        mTvMoneyCount.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
        mTvCountUnit.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
    }

    private void dismissPromptLayout(){
        mViewPromptPopup.setVisibility(View.GONE);
    }

    /**
     * Returns true when sending must stop, and shows the matching prompt: an empty amount, an
     * amount that is not above 0, or an amount divided by mMoneyCount that exceeds mLimit (100
     * over 5 packets compares 20 with mLimit).
     */
    private boolean isErrorMoneyAccount() {
        boolean isError = true;
         //  金额为空
        if (TextUtils.isEmpty(mMoneyAmountStr)) {
            String promptContent = getString(R.string.input_money_amount);
            showPromptLayout(promptContent);
        } else {
            //  金额不大于0
            if (Double.valueOf(mMoneyAmountStr) <= 0) {
                String promptContent = getString(R.string.input_money_zero);
                showPromptLayout(promptContent);
            } else {
                double moneyAmountDouble = Double.valueOf(mMoneyAmountStr) / mMoneyCount;
                // 单个红包金额 > 最大红包金额
                if (moneyAmountDouble > mLimit) {
                    String promptContent = String.format(getResources().getString(R.string.input_money_limited), getAheadOfPoint(mLimit));
                    showPromptLayout(promptContent);
                } else {
                    isError = false;
                }
            }
        }
        return isError;
    }

    /**
     * 选择群成员后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code 1 with RESULT_OK and non-null data. A returned
        // nickname equal to tv_all_person means the whole group rather than one member.
        if (data != null && requestCode==1 && resultCode==Activity.RESULT_OK) {
            mRPUserBean = data.getParcelableExtra("group_member");
            mRPUserBeanList = data.getParcelableArrayListExtra("group_members");
            if (!TextUtils.equals(mRPUserBean.userNickname, getString(R.string.tv_all_person))) {
                mIsMemberSelected = true;
                // Member mode: the count is locked at 1 and the amount is cleared, which runs the
                // amount watcher's empty branch. The type toggle is hidden and the exclusive icon
                // replaces the random one.
                mEtMoneyCount.setEnabled(false);
                mEtMoneyCount.setText("1");
                mEtMoneyAmount.setText("");
                mTvTotalMoney.setText("");
                setButtonEnable(false);
                mIvRandomIcon.setVisibility(View.VISIBLE);
                mIvRandomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
                mTvChangeType.setVisibility(View.GONE);
                mTvTotalMoney.setText(getString(R.string.group_money_total));
                // With an unknown member count (0 or less), the label is made visible again with a
                // fixed text; otherwise the count is formatted into group_choose_few_person.
                if (mRedPacketInfo.groupMemberCount <= 0) {
                    mTvGroupCount.setVisibility(View.VISIBLE);
                    mTvGroupCount.setText(R.string.group_choose_few_person2);
                } else {
                    mTvGroupCount.setText(String.format(getResources().getString(R.string.group_choose_few_person), "" + mRedPacketInfo.groupMemberCount));
                }
                mTvTypeInfo.setText(getString(R.string.msg_choose_few_person_red_packet));
            } else {
                // Back to the whole group: the count is editable again, the toggle is shown, and
                // the inputs and labels saved before picking are restored.
                mIsMemberSelected = false;
                mEtMoneyCount.setEnabled(true);
                mTvChangeType.setVisibility(View.VISIBLE);
                if (mRedPacketInfo.groupMemberCount <= 0) {
                    mTvGroupCount.setVisibility(View.GONE);
                } else {
                    mTvGroupCount.setText(String.format(getResources().getString(R.string.group_member_count), "" + mRedPacketInfo.groupMemberCount));
                }
                restoreRuleState();
            }
            // The receiver label shows the returned nickname in both branches.
            mTvReceiveName.setText(mRPUserBean.userNickname);
        }
    }

    /**
     * Writing the saved texts back runs both watchers, so the restored values are validated again.
     * The icon background returns to the random one, and the labels follow the current mode.
     */
    public void restoreRuleState() {
        // 将规则状态恢复成用户点击指定多少个群成员前的状态
        mEtMoneyCount.setText(mEtMoneyCountStr);
        mEtMoneyAmount.setText(mEtMoneyAmountStr);
        mIvRandomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        // 普通状态 恢复成普通红包、拼手气红包
        if (mIsGroupRuleTipsRandom) {
            mTvTotalMoney.setText(getString(R.string.group_money_total));
            mIvRandomIcon.setVisibility(View.VISIBLE);
            mTvTypeInfo.setText(getString(R.string.group_rule_tips_random));
            mTvChangeType.setText(getString(R.string.group_change_normal));
        } else {
            mTvTotalMoney.setText(getString(R.string.group_money_every));
            mIvRandomIcon.setVisibility(View.GONE);
            mTvTypeInfo.setText(getString(R.string.group_rule_tips_normal));
            mTvChangeType.setText(getString(R.string.group_change_random));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the translucent status bar once the host activity exists.
        StatusBarCompat.translucentStatusBar(getActivity(),true);
    }
}

/*
 * Lets the user toggle three contact permissions with checkboxes and commit them, or jump to
 * setting the contact's remark name. setCurrentState records a baseline and ticks the boxes to
 * match. Each checkbox change recomputes whether the ticks differ from that baseline, and confirm
 * is enabled and coloured only while they do. Confirm reports all three current ticks, the remark
 * row triggers its own callback, and cancel just closes. The views are looked up in onCreate, so
 * setCurrentState must follow show().
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * Description: 通讯录权限设置dialog
 */

public class ContactLimitsSettingDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    CheckBox limitsWorkCircleShield;
    CheckBox limitsWorkCircleLimit;
    CheckBox limitsBlockContact;
    TextView limitsCancel;
    TextView limitsComfirm;

    /**
     * These baseline values come from setCurrentState and start false. Comparing the checkboxes
     * against them decides whether confirm is enabled.
     */
    private boolean isCircleShield;
    private boolean isCircleLimited;
    private boolean isBlocked;

    private OnStateChangedListener mListener;

    public ContactLimitsSettingDialog(@NonNull Context context, OnStateChangedListener listener) {
        super(context);
        mListener = listener;
    }

    public ContactLimitsSettingDialog(@NonNull Context context, @StyleRes int themeResId,OnStateChangedListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.limits_setting_dialog);
        // Not cancelable, so outside taps do not close the dialog; only the cancel, confirm and
        // remark rows do.
        setCancelable(false);
        initView();
    }

    private void  initView() {
        limitsWorkCircleShield = ((CheckBox) findViewById(R.id.limits_work_circle_shield));
        limitsWorkCircleLimit = ((CheckBox) findViewById(R.id.limits_work_circle_limit));
        limitsBlockContact = ((CheckBox) findViewById(R.id.limits_block_contact));
        limitsCancel = ((TextView) findViewById(R.id.limits_cancel));
        limitsComfirm = ((TextView) findViewById(R.id.limits_comfirm));

        limitsWorkCircleShield.setOnCheckedChangeListener(this);
        limitsWorkCircleLimit.setOnCheckedChangeListener(this);
        limitsBlockContact.setOnCheckedChangeListener(this);
        limitsCancel.setOnClickListener(this);
        limitsComfirm.setOnClickListener(this);
        findViewById(R.id.rl_setting_remark).setOnClickListener(this);
    }

    /**
     * The baseline fields are assigned before setChecked because each setChecked can fire
     * onCheckedChanged. Since the baseline already matches, isStateChanged returns false and
     * confirm ends up disabled. For example, passing (true, false, false) ticks only the first box
     * and leaves confirm off until some box is toggled.
     */
    public void setCurrentState(boolean isCircleShield, boolean isCircleLimited, boolean isBlocked) {
        this.isCircleShield = isCircleShield;
        this.isCircleLimited = isCircleLimited;
        this.isBlocked = isBlocked;
        limitsWorkCircleShield.setChecked(isCircleShield);
        limitsWorkCircleLimit.setChecked(isCircleLimited);
        limitsBlockContact.setChecked(isBlocked);

    }

    /**
     * True if any single box differs from its baseline, so toggling the same box twice brings it
     * back to false.
     */
    private boolean isStateChanged() {
        return limitsWorkCircleShield.isChecked() != isCircleShield
                ||limitsWorkCircleLimit.isChecked() != isCircleLimited
                || limitsBlockContact.isChecked() != isBlocked;
    }

    private void updateButtonState() {
        if (isStateChanged()) {
            limitsComfirm.setEnabled(true);
            // colorPrimary marks the enabled confirm and colorPrimaryDark the disabled one. Both
            // colours are resolved through the mContext kept by BaseDialog.
            limitsComfirm.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            limitsComfirm.setEnabled(false);
            limitsComfirm.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.limits_cancel:
                dismiss();
                break;
            case R.id.limits_comfirm:
                if (mListener != null) {
                    // Sends the current state of all three boxes, not only the ones that changed.
                    mListener.onStateChangedResult(limitsWorkCircleShield.isChecked(), limitsWorkCircleLimit.isChecked(),limitsBlockContact.isChecked());
                }
                dismiss();
                break;
            // The remark row also closes the dialog, discarding any ticks that were not confirmed.
            case R.id.rl_setting_remark:
                if (mListener != null) {
                    mListener.onSetUserRemarkName(); // 设置好友备注
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnStateChangedListener {
        void onStateChangedResult(boolean isCircleShield,boolean isCircleLimited, boolean isBlocked);
        void onSetUserRemarkName(); // 设置好友备注
    }

}

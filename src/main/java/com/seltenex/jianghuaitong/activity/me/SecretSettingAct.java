/*
 * Lets the user choose whether the mobile number is shown, and keeps a local copy of that choice.
 * The checkbox starts from the saved preference, and each tap sends the new state to the server.
 * Only a success updates the preference, while a failure flips the checkbox back.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.view.View;
import android.widget.CheckBox;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Description：隐私设置界面
 */
public class SecretSettingAct extends BaseTitleAct implements View.OnClickListener {
    private CheckBox mCbShowMobileNumber; // 是否显示手机号

    @Override
    protected int setLayout() {
        return R.layout.activity_secret_settings;
    }

    @Override
    protected void init() {
        super.init();
        mTvCenter.setText(getString(R.string.secret_setting));
        mCbShowMobileNumber = (CheckBox) findViewById(R.id.cb_show_mobile_number);

        // Reads the last state the server accepted, since the preference is written only on a
        // successful update.
        boolean isChecked = SPUtil.getSharedPreferenceBooleanValue("mobile_number_secret_setting");
        mCbShowMobileNumber.setChecked(isChecked);
        mCbShowMobileNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_show_mobile_number:
                // By the time onClick runs the CheckBox has already toggled, so this is the newly
                // wanted state; e.g. tapping an unchecked box gives true and sends "1".
                final boolean checked = mCbShowMobileNumber.isChecked();
                String isShow = checked ? "1" : "0"; // 0不在系统显示 1在系统显示
                LogUtil.i("SecretSettingAct", "checked=" + checked + ",isShow=" + isShow);
                PersonalManager.getInstance().updateMobileNumberSecretSetting(isShow, new IPersonalCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity entity) {
                        // 本地保存状态
                        SPUtil.setSharedPreferenceValue("mobile_number_secret_setting", checked);
                        ExtAlertDialog.showDialog(SecretSettingAct.this, getString(R.string.prompt), entity.getMessage());
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // Undoes the toggle so the box matches the saved state again; the failure
                        // dialog's title is the numeric error code.
                        mCbShowMobileNumber.setChecked(!checked);
                        ExtAlertDialog.showDialog(SecretSettingAct.this, "" + entity.getCode(), entity.getMessage());
                    }
                });
                break;
        }
    }
}

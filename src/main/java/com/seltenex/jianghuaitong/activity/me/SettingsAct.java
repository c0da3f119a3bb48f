/*
 * Shows the settings screen, sends each row tap to another screen by intent action, clears cached
 * files on a worker thread and logs the user out. init builds the non-cancelable progress dialog
 * that cleanMemory shows and the handler later dismisses, so init must run before a click can
 * reach cleanMemory. Logout goes through the Hyphenate ChatClient; whether it succeeds or fails,
 * the same stored credential keys are blanked, the tracked activities are finished and the login
 * screen is opened.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingsAct extends BaseTitleAct implements View.OnClickListener {

    private Dialog cleanDialog;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch the
     * dialog and show a Toast; any message dismisses the dialog, but only what == 0 shows the
     * "done" toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (cleanDialog != null && cleanDialog.isShowing()) {
                cleanDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Toast t = Toast.makeText(SettingsAct.this, "清理完成", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void init() {
        super.init();
        mTvCenter.setText(getString(R.string.settings));
        findViewById(R.id.act_settings_account).setOnClickListener(this);
        findViewById(R.id.act_settings_notification).setOnClickListener(this);
        findViewById(R.id.rl_secret).setOnClickListener(this);
        findViewById(R.id.act_settings_about).setOnClickListener(this);
        findViewById(R.id.act_settings_clear_memory).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);

        // The same dialog object is reused by every cleanMemory call; making it non-cancelable
        // keeps it up until the worker's message arrives and the handler dismisses it.
        cleanDialog = ExtAlertDialog.creatRequestDialog(this, "正在清理，请稍后...");
        cleanDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_settings_account:
                startActivity(new Intent("android.intent.action.xiangyu_account_security"));
                break;
            case R.id.act_settings_clear_memory:
                cleanMemory();
                break;
            case R.id.act_settings_about:
                startActivity(new Intent("android.intent.action.xiangyu_about_ss"));
                break;
            case R.id.btn_logout:
                doLogout();
                break;
            case R.id.rl_secret:
                startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.secret_setting"));
                break;
        }
    }

    private void cleanMemory() {
        cleanDialog.show();
        // The clearing runs off the main thread. The one-second sleep keeps the dialog visible at
        // least that long even when clearing is instant, and the message is still sent if the
        // sleep is interrupted, so the dialog is always dismissed.
        new Thread() {
            public void run() {
                FileUtils.clearAll();
                try {
                    sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);

            }
        }.start();
    }

    private void doLogout() {
        // Both outcomes post their work with runOnUiThread before finishing activities and
        // starting login, since those calls must run on the main thread.
        ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception from the Umeng sign-off is swallowed; the finally block
                            // still clears the stored keys and switches to login.
                            MobclickAgent.onProfileSignOff();
                        } catch (Exception e) {

                        } finally {
                            // 清空
                            SPUtil.setSharedPreferenceValue("ACCOUNT", "");
                            SPUtil.setSharedPreferenceValue("PASSWORD", "");
                            SPUtil.setSharedPreferenceValue("HX_ACCOUNT", "");
                            SPUtil.setSharedPreferenceValue("USER_ID", "");
                            SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
                            SPUtil.setSharedPreferenceValue("UID", "");
                            // Order matters: the keys are blanked first, then the activity stack
                            // is cleared, then login starts and this screen finishes, so login
                            // never sees the old credentials.
                            ActivityStackUtils.getInstance().finishAllActivity(SettingsAct.this, false);
                            startActivity(new Intent("android.intent.action.xiangyu_login"));
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // A failed logout is treated like a successful one apart from the analytics
                // sign-off: local credentials are still blanked and the user is still sent to
                // login.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 清空
                        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
                        SPUtil.setSharedPreferenceValue("PASSWORD", "");
                        SPUtil.setSharedPreferenceValue("HX_ACCOUNT", "");
                        SPUtil.setSharedPreferenceValue("USER_ID", "");
                        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
                        SPUtil.setSharedPreferenceValue("UID", "");
                        ActivityStackUtils.getInstance().finishAllActivity(SettingsAct.this, false);
                        startActivity(new Intent("android.intent.action.xiangyu_login"));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}

/*
 * Confirms a pending login for the channel id passed in the intent, animating a "logging in" text
 * while the request runs. A tap on the login button disables it and starts a one-second Timer
 * whose task posts a rising counter to the Handler. It then calls SXManager.AllowLogin, and the
 * Handler turns each counter into one to three dots. Success cancels the timer and closes the
 * screen; failure cancels it, replaces it with a new Timer and re-enables the button. The cancel
 * button just finishes.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Timer;
import java.util.TimerTask;

public class QrLoginAct extends BaseTranceAct implements View.OnClickListener {

    private TextView mLoginProcess;
    private TextView mLoginBtn;

    private String login_channel;

    private Timer timer;

    /**
     * Created while the activity is constructed on the main thread, so counters sent from the
     * timer thread update the view on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what % 3;
            String process = "正在登录";
            // The counter picks the dots: counts 0, 1, 2 and 3 give "...", ".", ".." and then
            // "..." again.
            process += (index == 0 ? "..." : index == 1 ? "." : index == 2 ? ".." : "");
            mLoginProcess.setText(process);
        }
    };

    @Override
    protected boolean setStatusBarLightStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ar_login);
        findViewById(R.id.rootview).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created in initView during onCreate, so it is set whenever the screen is
        // destroyed.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        login_channel = getIntent().getStringExtra("EXTRA_QRLOGIN_CHANNEL");
        mLoginProcess = (TextView) findViewById(R.id.login_process);
        mLoginBtn = (TextView) findViewById(R.id.act_qr_login_btn);

        findViewById(R.id.act_qr_cancel_btn).setOnClickListener(this);

        mLoginBtn.setOnClickListener(this);

        timer = new Timer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_qr_cancel_btn:
                finish();
                break;
            case R.id.act_qr_login_btn:
                mLoginBtn.setEnabled(false);
                mLoginBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                // A delay of 0 makes the first tick run at once with count 0; later ticks follow
                // every 1000 ms.
                timer.schedule(new MTask(), 0, 1000);
                SXManager.getInstance().AllowLogin(login_channel, new SXCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        timer.cancel();
                        finish();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        timer.cancel();
                        // 已取消的Timer不能再次调度，重试时需新的Timer
                        timer = new Timer();
                        mLoginProcess.setText("");
                        mLoginBtn.setEnabled(true);
                        mLoginBtn.setTextColor(ContextCompat.getColor(QrLoginAct.this, R.color.btn_green_noraml));
                        Toast.makeText(QrLoginAct.this, "登录失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Each task starts its count at zero, so every retry restarts the dot animation from the
     * beginning.
     */
    class MTask extends TimerTask {

        int count;

        @Override
        public void run() {
            // Post-increment sends the current count and then advances it, giving 0, 1, 2 and so
            // on.
            handler.sendEmptyMessage(count++);
        }
    }
}

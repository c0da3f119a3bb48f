/*
 * Splash screen. It shows a full-screen layout and has the chat client load stored conversations
 * and groups into memory. After one second it opens the login screen and closes itself.
 */
package com.seltenex.jianghuaitong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.R;


public class LuncherActivity extends BaseAct {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window flags are set before super.onCreate and setContentView so the layout is drawn
        // full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luncher);
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();

        goToLoginDelayed();
    }
    /**
     * The Handler built here binds to the main thread's looper. Calling finish after startActivity
     * removes the splash from the back stack, so Back does not return to it.
     */
    protected void goToLoginDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                            intent = new Intent("android.intent.action.xiangyu_login");

                        startActivity(intent);
                        finish();
                    }
                });
            }
        }, 1000);
    }
}

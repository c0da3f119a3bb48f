/*
 * Base class for the card-binding screens, which lets any one screen close every open screen of
 * the flow. Each instance registers a receiver for one broadcast action in onCreate and
 * unregisters it in onDestroy. closeAllBeforActs sends that action, and every registered instance
 * whose isclose returns true finishes.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 绑卡流程基类
 */
public abstract class WalletBindCardBaseAct extends BaseTitleAct {

    /**
     * Created and registered in onCreate, and unregistered in onDestroy, so a subclass must call
     * through to both super methods.
     */
    public ExitAllBroadCast exitAllBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitAllBroadCast = new ExitAllBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.walletbindcard.exit.broadcast");
        registerReceiver(exitAllBroadCast, filter);
    }

    @Override
    protected abstract int setLayout();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitAllBroadCast);
    }

    class ExitAllBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Subclasses can override isclose to return false and stay open when the flow is
            // closed.
            if (isclose()) {
                finish();
            }
        }
    }

    /**
     * The sender is registered for the same action, so it finishes too unless its isclose returns
     * false.
     */
    public void closeAllBeforActs() {
        Intent myIntent = new Intent();
        myIntent.setAction("com.walletbindcard.exit.broadcast");
        sendBroadcast(myIntent);
    }

    protected boolean isclose(){
        return true;
    }

}

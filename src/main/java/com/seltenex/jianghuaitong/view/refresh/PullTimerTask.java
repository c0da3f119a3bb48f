/*
 * Timer task that, on each run, sends an empty message to the given Handler's thread.
 */
package com.seltenex.jianghuaitong.view.refresh;

import android.os.Handler;

import java.util.TimerTask;

public class PullTimerTask extends TimerTask {
    private Handler mHandler;

    public PullTimerTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void run() {
        mHandler.obtainMessage().sendToTarget();
    }
}

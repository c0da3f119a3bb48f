/*
 * Base for activities that close together: onCreate registers a receiver for the
 * "com.walletopenuser.exit.broadcast" action and onDestroy unregisters it. When closeAllBeforActs
 * sends that action, each subclass instance still registered calls finish, unless it overrides
 * isclose to return false.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 抽象类：继承这个类的Activity，可以收到全局退出
 */
public abstract class WalletOpenUserBaseAct extends BaseTitleAct {
	public ExitAllBroadCast exitAllBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitAllBroadCast = new ExitAllBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.walletopenuser.exit.broadcast");
		registerReceiver(exitAllBroadCast, filter);
		
	}

	@Override
	protected abstract int setLayout();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(exitAllBroadCast);
	}

	class ExitAllBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isclose())	
				finish();
		}
	}
	
	public void closeAllBeforActs() {
		Intent myIntent =new Intent();
		myIntent.setAction("com.walletopenuser.exit.broadcast");
		// The sending activity is registered for this action too, so it also finishes unless its
		// isclose returns false.
		sendBroadcast(myIntent);
	}
	//是否关闭我们界面
	protected boolean isclose() {
		return true;
	}
}

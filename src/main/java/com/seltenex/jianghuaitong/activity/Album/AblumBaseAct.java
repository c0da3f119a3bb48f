/*
 * Lets album screens close together. Each instance listens for one exit broadcast while it is
 * alive, and closeAllBeforActs sends that broadcast. Every live instance, including the sender,
 * then finishes unless its isclose() returns false.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seltenex.jianghuaitong.activity.BaseAct;

public class AblumBaseAct extends BaseAct {
	public ExitAllBroadCast exitAllBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitAllBroadCast = new ExitAllBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selectpic.exit.broadcast");
		registerReceiver(exitAllBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so a destroyed screen no longer holds or
		// receives the exit broadcast.
		unregisterReceiver(exitAllBroadCast);
	}

	class ExitAllBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isclose()) {
				finish();
			}
		}
	}

	public void closeAllBeforActs() {
		Intent myIntent = new Intent();
		myIntent.setAction("com.selectpic.exit.broadcast");
		sendBroadcast(myIntent);
	}

	/**
	 * Subclasses can override this to return false and stay open when the exit broadcast arrives.
	 */
	protected boolean isclose() {
		return true;
	}
}

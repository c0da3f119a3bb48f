/*
 * Shows the dynamics that reply to the user under the title R.string.reply_to_me by placing one
 * ReplyMeDynamicFragment into the container view.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.ReplyMeDynamicFragment;

public class ReplyMeDynamicAct extends BaseTitleAct  {

	@Override
	protected int setLayout() {
		return R.layout.activity_reply_me_dynamic;
	}

	@Override
	protected void onChangedTitleBar(TextView titleBarLeft,
			TextView titleBarCenter, TextView titleBarRight) {
		super.onChangedTitleBar(titleBarLeft, titleBarCenter, titleBarRight);
		titleBarCenter.setText(R.string.reply_to_me);
	}
	
	@Override
	protected void init() {
		super.init();
		// When the container already holds a fragment, as after the system recreates the activity,
		// adding another would stack a duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ReplyMeDynamicFragment fragment = new ReplyMeDynamicFragment();
		transaction.add(R.id.container, fragment).show(fragment).commit();

	}
}

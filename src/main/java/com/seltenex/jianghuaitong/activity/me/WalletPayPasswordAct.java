/*
 * Collects a six-digit pay password in a Code view and toggles the soft keyboard when the view is
 * tapped, and once more 200 ms after init. nextClick checks only that six characters were entered.
 * It then opens the add-card-number screen by intent action, or shows an error dialog.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.view.Code;

public class WalletPayPasswordAct extends BaseTitleAct {
	private Code mCode;
	@Override
	protected int setLayout() {
		return R.layout.activity_wallet_pay_password;
	}

	@Override
	protected void onChangedTitleBar(TextView left_btn, TextView center_tv,
			TextView right_btn) {
		super.onChangedTitleBar(left_btn, center_tv, right_btn);
		center_tv.setText(R.string.add_bank_card);
	}

	@Override
	protected void init() {
		super.init();
		mCode = (Code) findViewById(R.id.activity_wallet_pay_password_code);
		mCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOrCloseKeyboard();
			}
		});
		
		// The first toggle is posted 200 ms later instead of being called inside init, so it runs
		// after the layout is set up.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openOrCloseKeyboard();
			}
		}, 200);
	}
	
	/**
	 * 打开或者关闭软键盘
	 */
	private void openOrCloseKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
		.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Public with a single View argument, the signature that a layout android:onClick attribute
	 * needs.
	 */
	public void nextClick(View v) {
		String pay_password=mCode.getVerificationCode();
		// Only the length is checked here; for example, "12345" is rejected, and the password
		// value is not passed to the next screen.
		if (!TextUtils.isEmpty(pay_password) && pay_password.length()==6) {
			startActivity(new Intent("android.intent.xiangyu_action_wallet_cardadd_num"));
		} else	{
			ExtAlertDialog.showDialog(this, null, "支付密码不正确，请重新输入");
		}
				
	}
}

/*
 * Changes the payment password in three steps through a popup: old password, new password, then
 * confirmation. mCurrentMode holds the step and is also the Handler message code, so message 0, 1
 * or 2 sets that step's title and shows a new popup. Each completed entry stores the password and
 * posts the next step after a delay, and the confirmation step submits. Message 3 closes the
 * screen after a popup is dismissed, and message 4 closes it after the success dialog.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class BFChangePayPasswordAct extends BaseTitleAct implements BFSelectPopupWindow.OnPopWindowClickListener,
		BFSelectPopupWindow.OnPopWindowDismissListener {

	public static final String TAG = BFChangePayPasswordAct.class.getSimpleName();

	private String mOldPayPassWord;
	private String mNewPayPassWord;
	private String mConfirmPayPassWord;

	/** 弹出框标题 */
	private String mPopupWindowTitle;
	/** 当前的模式 */
	private int mCurrentMode;
	
	private Dialog mChangeSuccessDialog;

	/**
	 * Delay in milliseconds before the next popup or before closing after success.
	 */
	private int MESSAGE_DELAY = 500;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				mPopupWindowTitle = getResources().getString(R.string.input_original_pay_password);
				showPopWindow();
				break;
			case 1:
				mPopupWindowTitle = getString(R.string.setting_new_pay_password);
				showPopWindow();
				break;
			case 2:
				mPopupWindowTitle = getString(R.string.confirm_new_pay_password);
				showPopWindow();
				break;
			case 3:// 返回资金账户设置
				BFChangePayPasswordAct.this.finish();
				break;
			case 4:// 修改成功信息提示
				// onSubmit creates this dialog before it posts message 4, so it is set here.
				mChangeSuccessDialog.dismiss();
				BFChangePayPasswordAct.this.finish();
				break;

			}

		};

	};

	@Override
	protected int setLayout() {
		return R.layout.activity_bf_change_pay_password;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.change_pay_password);
	}

	@Override
	protected void init() {
		// mRequestDialog is an inherited field. The first popup is posted with a 150 ms delay
		// rather than shown directly, so it opens after init returns.
		mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
		mHandler.sendEmptyMessageDelayed(0, 150);

	}

	/**
	 * 显示popView
	 */
	private void showPopWindow() {
		BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(BFChangePayPasswordAct.this, this);
		menuWindow.setOnPopWindowDismissListener(this);
		menuWindow.setTitle(mPopupWindowTitle);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);// 获取需要定位view底部位置的代码

		/** 这里设置高度需要减去他的高度默认弹出見光面的弹出框高度是占用屏幕一半的高度使用窗口的高度-当前view的底部位置就得出高度) */
		int winHeight = getWindow().getDecorView().getHeight();

		// The y offset is the window height minus the bottom of the visible frame, which lifts the
		// popup above any part of the window that is not visible.
		menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
	}

	@Override
	public void onPopWindowClickListener(String psw, boolean complete) {
		if (complete) {
			// mCurrentMode stops at 2, so this check always holds for values set in this class.
			if (mCurrentMode <= 2) {
				if (mCurrentMode == 0) {
					mOldPayPassWord = psw;
					// The pre-increment moves to step 1 and posts message 1 in one statement.
					mHandler.sendEmptyMessageDelayed(++mCurrentMode, MESSAGE_DELAY);
				} else if (mCurrentMode == 1) {
					mNewPayPassWord = psw;

					boolean continuityCharacter = CommonUtil.isContinuityOrSameCharacter(psw);
					// A new password that is rejected as continuous or repeated characters sends
					// the user back to step 1 once the alert is clicked; the old password is kept.
					if (continuityCharacter) {
						ExtAlertDialog.showDialog(this, getString(R.string.prompt), getString(R.string.input_not_continue_and_same_pay_password),
								new ExtAlertDialog.IExtDlgClick() {
							@Override
							public void Oclick(int result) {
								mCurrentMode = 1;
								mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);
							}
						});
					} else {
						mHandler.sendEmptyMessageDelayed(++mCurrentMode, MESSAGE_DELAY);
					}

				} else if (mCurrentMode == 2) {
					mConfirmPayPassWord = psw;
					onSubmit();// 提交支付密码
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages so that no popup is shown and no finish runs after destruction.
		mHandler.removeCallbacksAndMessages(null);// 清空所有停留的信息
	}

	@Override
	public void onPopWindowDismiss() {
		// Any popup dismissal queues message 3, which closes the screen 150 ms later unless
		// onDestroy clears it first.
		mHandler.sendEmptyMessageDelayed(3, 150);
	}

	private void onSubmit() {
		// When the two entries differ, the flow returns to step 1 and both new entries are typed
		// again; the old password is kept.
		if (mNewPayPassWord.equals(mConfirmPayPassWord)) {
			PersonalManager.getInstance().changePayPassWord(mOldPayPassWord, mNewPayPassWord, new IPersonalCallback<BaseEntity>() {

				@Override
				public void onResponseSuccess(BaseEntity baseEntity) {
					dismissDialog();
					mChangeSuccessDialog = ExtAlertDialog.createModifyPasswordOkDialog(BFChangePayPasswordAct.this, getString(R.string.change_pay_password_success));
					mChangeSuccessDialog.show();
					mHandler.sendEmptyMessageDelayed(4, MESSAGE_DELAY);
				}

				@Override
				public void onResponseFailure(BaseEntity entity) {
					dismissDialog();

					ExtAlertDialog.showDialog(BFChangePayPasswordAct.this, getString(R.string.prompt), entity.getMessage(), new ExtAlertDialog.IExtDlgClick() {

						@Override
						public void Oclick(int result) {
							// A server failure restarts the flow from the old-password step.
							mCurrentMode = 0;
							mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);

						}
					});

				}
			});
		} else {
			ExtAlertDialog.showDialog(this, getString(R.string.prompt), getString(R.string.pass_not_same), new ExtAlertDialog.IExtDlgClick() {
				@Override
				public void Oclick(int result) {
					mCurrentMode = 1;
					mHandler.sendEmptyMessageDelayed(mCurrentMode, MESSAGE_DELAY);

				}
			});
		}
		// Logs on both branches once the request has started, before any response arrives.
		LogUtil.i(TAG, "onSubmit");
	}

}

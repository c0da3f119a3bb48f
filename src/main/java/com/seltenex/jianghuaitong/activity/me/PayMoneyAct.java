/*
 * Lets the user pay a typed amount to the recipient passed as "EXTRA_PARCELABLE", from balance,
 * through WeChat, or by bank card. A text watcher enables the confirm button, and confirm fetches
 * the balance and bound cards before showing PayConfirmPopupWindow, whose chosen PayWayBean comes
 * back through onPopWindowClickListener(PayWayBean). Type 1 starts WeChat; other types open
 * BFSelectPopupWindow for a code, which returns through onPopWindowClickListener(String, boolean).
 * There, type 0 pays from balance, and type 2 runs a two-step card flow (password, then SMS code)
 * kept in mCurrentMode, mPreviousPayEntity and mTryTimes. Every success opens the success page and
 * finishes this activity.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.PayWayBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.entity.Banlance;
import com.seltenex.jianghuaitong.module.me.entity.BindId;
import com.seltenex.jianghuaitong.module.me.entity.BindIdAndBalance;
import com.seltenex.jianghuaitong.module.me.entity.BindIdAndBalanceEntity;
import com.seltenex.jianghuaitong.module.me.entity.PreviousPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatPay;
import com.seltenex.jianghuaitong.module.me.entity.WeChatPayEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.popup.PayConfirmPopupWindow;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 付款
 */
public class PayMoneyAct extends BaseTitleAct implements PayConfirmPopupWindow.OnPopWindowClickListener,
		BFSelectPopupWindow.OnPopWindowClickListener {

	private ImageView mIvQrHead;
	private TextView mTvToUserName;
	private EditText mEtPayAmount;
	private Button mBtnConfirm;

	private IUserInfo mIUserInfo;
	private IWXAPI api;
	/**
	 * Payment way picked in the confirm popup; later callbacks and onResume branch on its type (0
	 * balance, 1 WeChat, 2 card).
	 */
	private PayWayBean mPayWayBean;
	/**
	 * Title for the next BFSelectPopupWindow; it switches between the pay-password and SMS-code
	 * prompts as the card flow moves between modes.
	 */
	private String mPopupWindowTitle;

	private int mCurrentMode; //当前模式  0 表示支付密码模式    1 表示短信验证码模式
	protected double MINI_LIMIT = 0.01f;
	/**
	 * Result of the card pre-payment; confirmPay reads its business number, so the SMS step needs
	 * previousPay to have succeeded first.
	 */
	private PreviousPayEntity mPreviousPayEntity;
	/**
	 * Count of failed SMS confirmations; it is reset only when the user chooses to resend the
	 * code.
	 */
	private int mTryTimes;
	private final int FIX_TRY_TIMES = 5;

	@Override
	protected int setLayout() {
		return R.layout.activity_pay_money;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.pay_money);
	}

	@Override
	protected void init() {
		super.init();
		// Recipient of the payment; if it is absent, initData returns early and no listeners are
		// attached.
		mIUserInfo = (IUserInfo) getIntent().getParcelableExtra("EXTRA_PARCELABLE");
		initView();
		initData();
	}

	private void initView() {
		mIvQrHead = (ImageView) findViewById(R.id.act_to_user_avatar);
		mTvToUserName = (TextView) findViewById(R.id.act_to_username);
		mEtPayAmount = (EditText) findViewById(R.id.et_pay_amount);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	private void initData() {
		if (null == mIUserInfo) {
			return;
		}
		// WeChat SDK handle that weChatPay later uses to send the PayReq; it is registered under
		// the same app id it is created with.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		mPopupWindowTitle = getString(R.string.input_pay_password);
		mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.loading_data));
		mTvToUserName.setText(String.format(getString(R.string.pay_money_to_someone), mIUserInfo.getUser_Name()));
		// Underscores in the logo value become slashes, which builds the image path under
		// HOST_IMAGE_URL.
		Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + mIUserInfo.getUser_Logo()
				.replaceAll("_", "/"))
				.transform(new BitmapTransformation[]{new GlideRoundTransform(this)})
				.placeholder(R.drawable.default_icon_load)
				.error(R.drawable.default_icon)
				.into(mIvQrHead);
		// Only onTextChanged does work; the button state follows each edit of the amount.
		mEtPayAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				String payAmountText = charSequence.toString().trim();
				// An empty field or a lone "." cannot be parsed, so the button is disabled before
				// Double.valueOf is reached.
				if (payAmountText.length() == 0) {
					setButtonEnable(false);
					return;
				} else if (payAmountText.length() == 1 && payAmountText.indexOf(".") == 0) {
					setButtonEnable(false);
					return;
				}
				try {
					// Text that is not a number throws here and goes to the catch, which leaves
					// the button as it was.
					double payAmountDouble = Double.valueOf(payAmountText);
					int pointIndex = payAmountText.indexOf(".");
					// Every zero value, such as "0", "0." or "0.00", ends with the button
					// disabled.
					if (payAmountDouble == 0) {

						if (pointIndex >= 0 && payAmountText.length() > 2) {
							String[] amountParts = charSequence.toString().split("\\.");
							if (amountParts.length == 2 && amountParts[1].equals("00")) {
								setButtonEnable(false); //0.00
							} else {
								setButtonEnable(false);
							}
						} else if (getPointPartAmountLength(charSequence.toString()) < 9) {
							setButtonEnable(false);
						}
					}

					//按最小金额更新确认按钮状态
					if (pointIndex >= 0 || !payAmountText.startsWith("0") || !(payAmountDouble >= 1)
							|| getPointPartAmountLength(payAmountText) != 9) {
						// The check is skipped only for a point-less, zero-led value of at least 1
						// with exactly nine extra leading characters, which leaves the state as it
						// was. Example "5": no point and no leading zero, 5 ≥ 0.01, so enabled.
						// Example "0.005": has a point, 0.005 < 0.01, so disabled.
						if (payAmountDouble < MINI_LIMIT) {
							setButtonEnable(false);
						} else {
							setButtonEnable(true);
						}
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Balance and bound cards are fetched on each press, so the popup shows current
				// data.
				PersonalManager.getInstance().getBindIdAndBalance(new IPersonalCallback<BindIdAndBalanceEntity>() {
					@Override
					public void onResponseSuccess(BindIdAndBalanceEntity baseEntity) {
						BindIdAndBalance bindIdAndBalance = baseEntity.getResult();
						Banlance balance = bindIdAndBalance.getBalance();
						ArrayList<BindId> bindIdList = bindIdAndBalance.getBind_IDs();
						// Anything other than "1" in is_set_psw leads to the set-password prompt
						// instead of the payment popup.
						if (!"1".equals(balance.getIs_set_psw())) {
							notSetPayPasswordPrompt();
						} else {
							PayConfirmPopupWindow mPayConfirmPopupWindow = new PayConfirmPopupWindow(PayMoneyAct.this, bindIdList, PayMoneyAct.this);
							mPayConfirmPopupWindow.setOrderAmount(mEtPayAmount.getText().toString().trim(), balance.getBalance());
							mPayConfirmPopupWindow.setOrderInfo(mIUserInfo.getUser_Name());
							// The y offset is the decor height minus the bottom of the visible
							// frame, so the popup sits above whatever covers the bottom. Example:
							// height 1920, visible bottom 1200, offset 720.
							Rect rect = new Rect();
							getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
							int winHeight = getWindow().getDecorView().getHeight();
							mPayConfirmPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
						}
					}

					@Override
					public void onResponseFailure(BaseEntity entity) {
						ExtAlertDialog.showDialog(PayMoneyAct.this, getString(R.string.tip), entity.getMessage());
					}
				});

			}
		});
	}

	//设置下一步是否可用
	private void setButtonEnable(boolean isNextEnable) {
		mBtnConfirm.setEnabled(isNextEnable);
	}


	/**
	 * 获取输入框输入金额小数点后面部分的长度
	 */
	public int getPointPartAmountLength(String inputAmount) {
		if (Double.valueOf(inputAmount) == 0) {
			return inputAmount.length(); // 当用户输入的金额为0时
		}
		int point = Integer.parseInt(inputAmount);
		String str = String.valueOf(point);
		return inputAmount.length() - str.length();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending prompt messages so that none open a dialog after the activity stops.
		mHandler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String prompt = (String) msg.obj;
			ExtAlertDialog.showDialog(PayMoneyAct.this, getString(R.string.tip), prompt);
		}
	};

	@Override
	public void onPopWindowClickListener(PayWayBean payWayBean) {
		mPayWayBean = payWayBean;
		// WeChat skips the code popup, while balance and card both ask for a code first.
		if (mPayWayBean.getType() == 1) {
			weChatPay();
		} else {
			showPopupWindow();
		}
	}

	private void showPopupWindow() {
		BFSelectPopupWindow menuWindow = new BFSelectPopupWindow(this, this);
		menuWindow.setTitle(mPopupWindowTitle);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int winHeight = getWindow().getDecorView().getHeight();
		menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
	}

	@Override
	public void onPopWindowClickListener(String psw, boolean complete) {
		// Nothing happens until the popup reports a complete entry.
		if (complete) {

			if (mPayWayBean.getType() == 0) { //余额支付
				// Dashes are stripped from the recipient id before it is sent, here and in the
				// other payment requests.
				String toUserId = mIUserInfo.getUser_Id().replace("-", "");
				String payAmount = mEtPayAmount.getText().toString().trim();
				String userName = IHttpPost.getInstance().getUser().getUser_Name();
				String toUserName = mIUserInfo.getUser_Name();
				String scanMobileNumber = mIUserInfo.getAccount();
				PersonalManager.getInstance()
						.changePay(toUserId, payAmount, psw, userName, toUserName, scanMobileNumber, new IPersonalCallback<BFBaseEntity>() {
							@Override
							public void onResponseSuccess(BFBaseEntity baseEntity) {
								toPaySuccessPage();
							}

							@Override
							public void onResponseFailure(BaseEntity entity) {
								ExtAlertDialog.showDialog(PayMoneyAct.this, getString(R.string.tip), entity.getMessage());
							}
						});
			} else if (mPayWayBean.getType() == 2) { //银行卡
				// In mode 0 the entry is the pay password, which starts pre-payment; in mode 1 it
				// is the SMS code, which confirms the payment.
				if (mCurrentMode == 0) {
					previousPay(psw);
				} else if (mCurrentMode == 1) {
					mRequestDialog.show();
					confirmPay(psw);
				}
			}
		}
	}


	/**
	 * 银行卡支付 - 预支付（获取短信验证码）
	 *
	 * @param pwd 支付密码
	 */
	private void previousPay(String pwd) {
		// On success it stores the result, switches to mode 1 and reopens the popup with the SMS
		// title, so the next entry is routed to confirmPay.
		PersonalManager.getInstance().previousPayBF(mPayWayBean.getBindId(), mEtPayAmount.getText().toString().trim(), pwd, new IPersonalCallback<PreviousPayEntity>() {
			@Override
			public void onResponseSuccess(PreviousPayEntity baseEntity) {
				mPreviousPayEntity = baseEntity;
				mPopupWindowTitle = getString(R.string.input_sms_validate_code);
				mCurrentMode = 1;
				showPopupWindow();
			}

			@Override
			public void onResponseFailure(BaseEntity entity) {
				ExtAlertDialog.showDialog(PayMoneyAct.this, getString(R.string.tip), entity.getMessage());
			}
		});
	}

	/**
	 * 银行卡支付 - 支付确认
	 *
	 * @param smsCode 短信验证码
	 */
	private void confirmPay(final String smsCode) {
		String businessSerialNumber = mPreviousPayEntity.getBusiness_no();
		String payAmount = mEtPayAmount.getText().toString().trim().trim();
		String toUserId = mIUserInfo.getUser_Id().replace("-", "");
		String toUserName = mIUserInfo.getUser_Name();
		String userName = IHttpPost.getInstance().getUser().getUser_Name();

		// The loading dialog opened by the caller is dismissed on both outcomes.
		PersonalManager.getInstance().confirmPayBF(smsCode, businessSerialNumber, payAmount, toUserId, toUserName, userName, new IPersonalCallback<BFBaseEntity>() {
			@Override
			public void onResponseSuccess(BFBaseEntity baseEntity) {
				dismissDialog();
				toPaySuccessPage();
			}

			@Override
			public void onResponseFailure(BaseEntity entity) {
				dismissDialog();
				mTryTimes++;
				// mTryTimes is incremented first, so failures 1 to 5 offer a plain retry in SMS
				// mode and the sixth shows the resend question. If the user declines, the count is
				// not reset, so each later failure shows that question again.
				if (mTryTimes <= FIX_TRY_TIMES) {
					ExtAlertDialog.showSureDlg(PayMoneyAct.this, getString(R.string.prompt), entity.getMessage(),
							"重试", new ExtAlertDialog.IExtDlgClick() {
								@Override
								public void Oclick(int result) {
									if (result == 1) {
										showPopupWindow();
									}
								}
							});
				} else {
					ExtAlertDialog.showSureDlg(PayMoneyAct.this, getString(R.string.prompt), getString(R.string.whether_resend_sms_code),
							getString(R.string.confirm), new ExtAlertDialog.IExtDlgClick() {
								@Override
								public void Oclick(int result) {
									if (result == 1) { //重新获取短信验证码
										// Resending means starting again from the pay password in
										// mode 0, which runs previousPay again for a fresh SMS
										// code.
										mPopupWindowTitle = getString(R.string.input_pay_password);
										mCurrentMode = 0;
										mTryTimes = 0;
										showPopupWindow();
									} else {
										mPopupWindowTitle = getString(R.string.input_sms_validate_code);
										mCurrentMode = 1;
										showPopupWindow();
									}
								}
							});
				}
			}
		});
	}

	/**
	 * 微信支付
	 */
	private void weChatPay() {
		String payAmount = mEtPayAmount.getText().toString().trim().trim();
		// The amount is converted to cents with rounding, so "12.34" gives 1234 and "0.1" gives
		// round(10.000000000000002) = 10.
		int amountInteger = (int) Math.round(Double.parseDouble(payAmount) * 100);
		String toUserId = mIUserInfo.getUser_Id().replace("-", "");
		String toUserName = mIUserInfo.getUser_Name();

		PersonalManager.getInstance().weChatPay(String.valueOf(amountInteger),
				toUserId, toUserName, "二维码-付款", new IPersonalCallback<WeChatPayEntity>() {
					@Override
					public void onResponseSuccess(WeChatPayEntity baseEntity) {
						final WeChatPay weChatPay = baseEntity.getResult();
						// A success response with no result shows a failure toast and sends
						// nothing.
						if (null != weChatPay) {
							Toast.makeText(PayMoneyAct.this, "正在调用微信支付", Toast.LENGTH_SHORT).show();
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									PayReq payReq = new PayReq();
									payReq.appId = weChatPay.appid;
									payReq.partnerId = weChatPay.partnerid;
									payReq.prepayId = weChatPay.prepayid;
									payReq.nonceStr = weChatPay.noncestr;
									payReq.sign = weChatPay.sign;
									payReq.timeStamp = weChatPay.timestamp;
									payReq.packageValue = weChatPay.packageValue;
									api.sendReq(payReq);
								}
							};
							// The PayReq is built and sent on a new thread.
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						} else {
							Toast.makeText(PayMoneyAct.this, "调用微信支付失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onResponseFailure(BaseEntity entity) {
						ExtAlertDialog.showDialog(PayMoneyAct.this, getString(R.string.tip), entity.getMessage());
					}
				});

	}

	/**
	 * 支付成功页
	 */
	private void toPaySuccessPage() {
		// Opens the success screen by action name, passing the typed amount and the recipient,
		// then finishes this activity.
		Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.paymoney_success");
		intent.putExtra("amount", mEtPayAmount.getText().toString().trim());
		intent.putExtra("EXTRA_PARCELABLE", mIUserInfo);
		startActivity(intent);
		finish();
	}

	/**
	 * 还没有设置支付密码提示
	 */
	private void notSetPayPasswordPrompt() {
		ExtAlertDialog.showSureDlg(this, getString(R.string.prompt),
				getString(R.string.you_have_not_set_pay_password_please_setting),
				getString(R.string.cancel), getString(R.string.confirm), false, new ExtAlertDialog.IExtDlgClick() {
					@Override
					public void Oclick(int result) {
						// Only result 1 opens the pay-password setup screen and closes this one;
						// any other result leaves the user here.
						if (result == 1) {
							PayMoneyAct.this.startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_setting_pay_password"));
							PayMoneyAct.this.finish();
						}
					}
				});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Once WeChat has been chosen, every later resume, such as returning from the WeChat app,
		// goes to the success page. It relies on the chosen type alone.
		if (mPayWayBean != null && mPayWayBean.getType() == 1) {
			toPaySuccessPage();
		}
	}
}

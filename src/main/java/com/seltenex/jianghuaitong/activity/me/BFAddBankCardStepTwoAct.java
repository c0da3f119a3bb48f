/*
 * Second add-card screen: it takes the name, card number, bank name and abbreviation passed by
 * step one, asks for a phone number, an ID number and agreement to the user terms, then binds the
 * card in two server calls. nextClick validates the input and calls quicklyPreviousBindCardBF; on
 * success it keeps the returned entity and opens a popup for the SMS code. A completed code
 * triggers quicklyConfirmBindCardBF with the first call's unique code and the same card details,
 * and success returns RESULT_OK to step one and closes this screen. A failed confirm offers a
 * retry that reopens the popup without repeating the first call.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.DepositSelectDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.BFSelectPopupWindow;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 添加银行卡第二步提交
 * */
public class BFAddBankCardStepTwoAct extends WalletBindCardBaseAct implements DepositSelectDialog.OnDepositSelectDialogClickListener,
		BFSelectPopupWindow.OnPopWindowClickListener, View.OnClickListener {
	private final String TAG = BFAddBankCardStepTwoAct.class.getSimpleName();

	private EditText mEtMobileNumber;
	private EditText mEtIdentityNumber;
	private TextView mTvBankCardType;

	private FrameLayout mFlWhetherAgree;
	private ImageView mIvWhetherAgree;
	private TextView mTvUserAgreement;

	private DepositSelectDialog mDepositSelectDialog;
	private int mSelectIndex = -1;

	private String[] mBankCardTypeNameList;
	private String[] mBankCardTypeAbbreviationList;
	/**
	 * Agreement starts accepted. Clicks on fl_whether_agree toggle it, and nextClick will not send
	 * anything while it is false.
	 */
	private boolean mIsAgree = true;
	/** intent传输过来的 */
	private String mUserName;
	private String mBankCardNumber;
	private String mBankName;

	private String mAbbreviation;

	/**
	 * Set only when the first bind call succeeds. The popup that leads to the confirm call opens
	 * only after this, so its unique code is available there.
	 */
	private BFPreviousBindCardEntity mBFPreviousBindCardEntity;// 缓存的第一步设置成功的对象

	private Dialog mRequestDialog;

	@Override
	protected int setLayout() {
		return R.layout.activity_bf_add_bank_card_step_two;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.add_bank_card);
	}

	@Override
	protected void init() {
		super.init();
		// Intent data is read before intData, because intData displays mBankName. Views are looked
		// up before intData attaches listeners to them.
		getIntentData();
		initView();
		intData();
	}

	public void getIntentData() {
		mUserName = getIntent().getStringExtra("EXTRA_USER_NAME");
		mBankCardNumber = getIntent().getStringExtra("EXTRA_BANK_CARD_NUMBER");
		mBankName = getIntent().getStringExtra("EXTRA_BANK_NAME_");
		mAbbreviation = getIntent().getStringExtra("EXTRA_BANK_ABBREVIATION");

	}

	private void initView() {
		mEtMobileNumber = (EditText) findViewById(R.id.et_mobile_number);
		mEtIdentityNumber = (EditText) findViewById(R.id.et_identity_card_number);
		mTvBankCardType = (TextView) findViewById(R.id.tv_bank_card_type);

		mFlWhetherAgree = (FrameLayout) findViewById(R.id.fl_whether_agree);
		mIvWhetherAgree = (ImageView) findViewById(R.id.iv_whether_agree);
		mTvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
	}

	private void intData() {
		mTvBankCardType.setText(mBankName);
		// The request dialog cannot be cancelled, so it stays up until the confirm call answers.
		// It is shown only around the confirm call, not the first call.
		mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
		mRequestDialog.setCancelable(false);
		mFlWhetherAgree.setOnClickListener(this);
		mTvUserAgreement.setOnClickListener(this);

	}

	/**
	 * 下一步
	 * */
	public void nextClick(View v) {
		String mobileNumberText = mEtMobileNumber.getText().toString().trim();
		String identityNumberText = mEtIdentityNumber.getText().toString().trim();

		// 判断手机号码
		if (!RegExpValidatorUtils.isPhoneNum(mobileNumberText)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.please_input_correct_phone_num));
		}
		// 身份证号码
		else if (TextUtils.isEmpty(identityNumberText)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.please_input_identity_card_number));
		} else if (identityNumberText.length() == 15 && !RegExpValidatorUtils.isCorrectIdentityCardNumber15(identityNumberText)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.please_retry_input_the_correct_identify_card_number));
		} else if (identityNumberText.length() == 18 && !RegExpValidatorUtils.isCorrectIdentityCardNumber18(identityNumberText)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.please_retry_input_the_correct_identify_card_number));
		} else if (identityNumberText.length() != 15 && identityNumberText.length() != 18) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.please_retry_input_the_correct_identify_card_number));
		}
		else if (!mIsAgree) {
			ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, null, getString(R.string.user_agreement_not_select_please_agree));
		} else {
			// The argument order is card number, ID number, name, phone.
			PersonalManager.getInstance().quicklyPreviousBindCardBF(mBankCardNumber, identityNumberText, mUserName, mobileNumberText,
					new IPersonalCallback<BFPreviousBindCardEntity>() {

						@Override
						public void onResponseSuccess(BFPreviousBindCardEntity bfPreviousBindCardEntity) {
							mBFPreviousBindCardEntity = bfPreviousBindCardEntity;
							popInputSmsValidateCodePanel();

						}

						@Override
						public void onResponseFailure(BaseEntity entity) {
							// The error code is turned into text by joining it with an empty
							// string, and it becomes the alert title.
							ExtAlertDialog.showDialog(BFAddBankCardStepTwoAct.this, "" + entity.getCode(), entity.getMessage());

						}
					});

		}
	}

	@Override
	public void onDialogClick(View v, String info, int index) {
		mSelectIndex = index;

	}

	/** 弹出验证码输入弹出框 */
	private void popInputSmsValidateCodePanel() {
		// The keyboard is hidden before the code popup is placed at the bottom of the window.
		hideSoftInput();
		menuWindow = new BFSelectPopupWindow(BFAddBankCardStepTwoAct.this, this);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);// 获取需要定位view底部位置的代码
		int winHeight = getWindow().getDecorView().getHeight();
		// The y offset is the decor height minus the bottom of the visible frame. For example, a
		// decor height of 1920 and rect.bottom of 1794 raise the popup by 126 px above the area
		// that is not visible.
		menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
	}

	/**
	 * 隐藏推到键盘
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Holds the latest popup; it is replaced on each show, including a retry.
	 */
	private BFSelectPopupWindow menuWindow;

	@Override
	public void onPopWindowClickListener(String psw, boolean complete) {
		// Partial input is ignored; only a complete code sends the confirm request.
		if (complete) {
			mRequestDialog.show();
			// Phone and ID are read from the fields again here, not kept from nextClick.
			String mobileNumberText = mEtMobileNumber.getText().toString().trim();
			String identityNumberText = mEtIdentityNumber.getText().toString().trim();
			// psw is the SMS code typed into the popup. It is sent with the unique code returned
			// by the first call.
			PersonalManager.getInstance().quicklyConfirmBindCardBF(mBFPreviousBindCardEntity.getUnique_code(), psw, mBankCardNumber, identityNumberText, mUserName,
					mobileNumberText, mBankName, mAbbreviation, new IPersonalCallback<BFBaseEntity>() {

						@Override
						public void onResponseSuccess(BFBaseEntity bfBaseEntity) {
							if (mRequestDialog != null && mRequestDialog.isShowing()) {
								mRequestDialog.dismiss();
							}
							Toast.makeText(BFAddBankCardStepTwoAct.this, "绑卡成功", Toast.LENGTH_SHORT).show();
							// 数据成功返回绑定银行卡列表
							setResult(Activity.RESULT_OK);
							finish();

						}

						@Override
						public void onResponseFailure(BaseEntity entity) {
							if (mRequestDialog != null && mRequestDialog.isShowing()) {
								mRequestDialog.dismiss();
							}
							ExtAlertDialog.showSureDlg(BFAddBankCardStepTwoAct.this, "" + entity.getCode(), entity.getMessage(), "重试", new ExtAlertDialog.IExtDlgClick() {

								@Override
								public void Oclick(int result) {
									// Only a result of 1 reopens the code popup; any other result
									// leaves the screen as it is. The retry reuses the stored
									// unique code.
									if (result == 1) {
										if (mRequestDialog != null && mRequestDialog.isShowing()) {
											mRequestDialog.dismiss();
										}
										// Places the popup the same way as
										// popInputSmsValidateCodePanel, but without hiding the
										// keyboard first.
										menuWindow = new BFSelectPopupWindow(BFAddBankCardStepTwoAct.this, BFAddBankCardStepTwoAct.this);
										Rect rect = new Rect();
										getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);// 获取需要定位view底部位置的代码
										int winHeight = getWindow().getDecorView().getHeight();
										menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
									}

								}
							});

						}
					});

		}

	}

	// 点击事件回调

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_whether_agree:
			// Flips the flag, and the checkmark visibility follows the new value.
			mIsAgree = !mIsAgree;
			if (mIsAgree) {
				mIvWhetherAgree.setVisibility(View.VISIBLE);

			} else {
				mIvWhetherAgree.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.tv_user_agreement:
			// Opens a web view screen by action; the extra selects the user agreement content.
			startActivity(new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_WEBVIEW", "VALUE_USER_AGREEMENT"));
			break;

		}

	}
}

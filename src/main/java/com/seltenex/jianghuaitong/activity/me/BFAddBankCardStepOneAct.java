/*
 * Collects the cardholder name, card number and bank type as the first of two add-card screens.
 * init builds the bank picker labels by pairing entries of two parallel string arrays, and the
 * picker callback records the chosen index. nextClick checks the input and starts step two with
 * request code 10001, passing the name, the number and the chosen bank's name and abbreviation as
 * extras. When step two reports RESULT_OK, this screen also returns RESULT_OK and closes, so the
 * caller gets one result for the whole flow.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.DepositSelectDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.utils.RegExpValidatorUtils;

import java.util.ArrayList;

/**
 * 新增银行卡第一步
 * 
 */
public class BFAddBankCardStepOneAct extends WalletBindCardBaseAct implements DepositSelectDialog.OnDepositSelectDialogClickListener {
	private final String TAG = BFAddBankCardStepOneAct.class.getSimpleName();

	private EditText mEtName;
	private EditText mEtCardNum;
	private TextView mTvSelectBankCardType;

	private DepositSelectDialog mDepositSelectDialog;
	/**
	 * -1 means no bank type is chosen; init sets it to 0 and onDialogClick replaces it. The value
	 * indexes both bank arrays.
	 */
	private int mSelectIndex = -1;
	/**
	 * Parallel to mBankCardTypeAbbreviationList: the same index names the same bank in both
	 * arrays.
	 */
	private String[] mBankCardTypeNameList;
	private String[] mBankCardTypeAbbreviationList;

	@Override
	protected int setLayout() {
		return R.layout.activity_bf_add_bank_card_step_one;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.add_bank_card);
	}

	@Override
	protected void init() {
		super.init();
		mEtName = (EditText) findViewById(R.id.activity_card_num_name);
		mEtCardNum = (EditText) findViewById(R.id.activity_card_num_cardnum);
		mTvSelectBankCardType = (TextView) findViewById(R.id.tv_select_bank_card_type);

		mDepositSelectDialog = new DepositSelectDialog(this, R.style.DialogStyle);

		mBankCardTypeNameList = getResources().getStringArray(R.array.bank_card_type_name_list);
		mBankCardTypeAbbreviationList = getResources().getStringArray(R.array.bank_card_type_abbreviation_list);

		ArrayList<String> dealList = new ArrayList<String>();

		// The loop runs over the name array's length, so the abbreviation array must have at least
		// as many entries or indexing throws. A name "A" with abbreviation "B" gives the label
		// "A(B)".
		for (int i = 0; i < mBankCardTypeNameList.length; i++) {
			String combineBankName = mBankCardTypeNameList[i] + "(" + mBankCardTypeAbbreviationList[i] + ")";
			dealList.add(combineBankName);
		}

		mDepositSelectDialog.setData(dealList);
		mDepositSelectDialog.setListener(this);

		// 默认选中第一个银行卡类型
		mSelectIndex = 0;
		// The first type is preselected so that nextClick works without opening the picker. An
		// empty name array would make get(0) throw.
		mTvSelectBankCardType.setText(dealList.get(mSelectIndex));
		mTvSelectBankCardType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDepositSelectDialog.show();
			}
		});
	}

	/**
	 * 下一步
	 * 
	 * @param v
	 */
	public void nextClick(View v) {
		// The checks run in order, and only the first failing check shows an alert.
		String name = mEtName.getText().toString().trim();
		String card_num = mEtCardNum.getText().toString().trim();

		// 判断姓名
		if (TextUtils.isEmpty(name)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepOneAct.this, null, getString(R.string.name_can_not_be_empty));
		}
		// 判断银行卡
		else if (!RegExpValidatorUtils.IsBankCard(card_num)) {
			ExtAlertDialog.showDialog(BFAddBankCardStepOneAct.this, null, getString(R.string.please_retry_input_the_correct_bank_card));
		}
		else if (mSelectIndex == -1) {
			ExtAlertDialog.showDialog(BFAddBankCardStepOneAct.this, null, getString(R.string.please_select_bank_card_type));
		}

		else {
			// Step two is reached through an implicit action. The extra keys, including the
			// trailing underscore in "EXTRA_BANK_NAME_", must match the keys that step two reads.
			Intent intent = new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_two");
			intent.putExtra("EXTRA_USER_NAME", name);
			intent.putExtra("EXTRA_BANK_CARD_NUMBER", card_num);
			intent.putExtra("EXTRA_BANK_NAME_", mBankCardTypeNameList[mSelectIndex]);
			intent.putExtra("EXTRA_BANK_ABBREVIATION", mBankCardTypeAbbreviationList[mSelectIndex]);
			startActivityForResult(intent, 10001);
		}
	}

	@Override
	public void onDialogClick(View v, String info, int index) {
		// The index is a position in dealList, which was built in array order, so it selects the
		// same bank in both arrays.
		mSelectIndex = index;
		mTvSelectBankCardType.setText(info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10001:
			// A cancelled or failed step two leaves this screen open so the user can try again.
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

}

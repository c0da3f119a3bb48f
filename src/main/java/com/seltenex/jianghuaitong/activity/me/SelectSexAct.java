/*
 * Picks male (0) or female (1) for the current user and pre-marks the stored value. Each tap on an
 * option updates the marks and sets the activity result at once, so leaving without the finish
 * button still returns the last tapped choice. The finish button sets the result again only when a
 * choice exists.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

public class SelectSexAct extends BaseTitleAct implements View.OnClickListener {
	private ImageView mIvMale, mIvFamale;
	// 性别，0代表男、1代表女
	private int mSex = -1;

	@Override
	protected int setLayout() {
		return R.layout.activity_select_sex;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(getString(R.string.sex));
		right.setVisibility(View.VISIBLE);
		right.setText(getString(R.string.finish));
	}

	@Override
	protected void onTitleBarClickRight(View view) {
		// mSex stays -1 until a stored value is shown or an option is tapped; with -1 no result is
		// set here and the screen just closes.
		if (mSex == 0 || mSex == 1) {
			Intent intent = new Intent();
			intent.putExtra("EXTRA_SEX_RESULT", mSex);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	protected void init() {
		super.init();
		mIvMale = (ImageView) findViewById(R.id.act_sex_male_iv);
		mIvFamale = (ImageView) findViewById(R.id.act_sex_famale_iv);
		findViewById(R.id.act_sex_male).setOnClickListener(this);
		findViewById(R.id.act_sex_famale).setOnClickListener(this);
		String sex = IHttpPost.getInstance().getUser().getSex();
		if (!TextUtils.isEmpty(sex)) {
			// A stored 0 marks male; any other number marks female, e.g. "1" or "2" both show the
			// female mark.
			int sexNumber = Integer.parseInt(sex);
			updateImage(sexNumber == 0 ? true : false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.act_sex_male:
			updateImage(true);
			intent.putExtra("EXTRA_SEX_RESULT", 0);
			setResult(RESULT_OK, intent);
			break;
		case R.id.act_sex_famale:
			updateImage(false);
			intent.putExtra("EXTRA_SEX_RESULT", 1);
			setResult(RESULT_OK, intent);
			break;
		}
	}

	private void updateImage(boolean isMale) {
		// Keeps mSex in step with the visible mark, which onTitleBarClickRight reads.
		mSex = isMale ? 0 : 1;
		if (isMale) {
			mIvMale.setVisibility(View.VISIBLE);
			mIvFamale.setVisibility(View.GONE);
		} else {
			mIvMale.setVisibility(View.GONE);
			mIvFamale.setVisibility(View.VISIBLE);
		}
	}
}

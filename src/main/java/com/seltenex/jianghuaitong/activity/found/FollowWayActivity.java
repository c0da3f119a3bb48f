/*
 * Offers four follow-up methods and returns the label text of the chosen one to the caller under
 * the extra "follow_way" with result code 2, so callers must check for 2 rather than RESULT_OK.
 * Selection is held only in which check icon is visible: a tap hides all four, shows one and goes
 * straight to onTitleBarClickLeft, which reads the first visible icon in fixed order and finishes.
 * The back button takes the same path, so it returns whatever icon is visible at that moment.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 跟踪方式
 */

public class FollowWayActivity extends BaseTitleAct implements
		View.OnClickListener {

	private ImageView mIvPhone, mIvMsg, mIvVisit, mIvEmail;
	private TextView mTvhone, mTvMsg, mTvVisit, mTvEmail;
	private LinearLayout mPhoneLayout, mMsgLayout, mVisitLayout, mEmailLayout;
	// 响应码
	private int RESULT_CODE = 2;

	@Override
	protected int setLayout() {
		return R.layout.activity_tracking_way;
	}

	@Override
	protected void init() {
		super.init();
		// setListeners needs the layouts that initView looks up, so this order must stay.
		initView();
		setListeners();

	}

	private void setListeners() {
		mPhoneLayout.setOnClickListener(this);
		mMsgLayout.setOnClickListener(this);
		mVisitLayout.setOnClickListener(this);
		mEmailLayout.setOnClickListener(this);
	}

	private void initView() {
		mPhoneLayout = (LinearLayout) this
				.findViewById(R.id.ll_follow_way_phone);
		mMsgLayout = (LinearLayout) this.findViewById(R.id.ll_follow_way_msg);
		mVisitLayout = (LinearLayout) this
				.findViewById(R.id.ll_follow_way_home_visit);
		mEmailLayout = (LinearLayout) this
				.findViewById(R.id.ll_follow_way_email);

		mIvPhone = (ImageView) this.findViewById(R.id.iv_follow_way_phone);
		mIvMsg = (ImageView) this.findViewById(R.id.iv_follow_way_msg);
		mIvVisit = (ImageView) this
				.findViewById(R.id.iv_follow_way_home_visit);
		mIvEmail = (ImageView) this.findViewById(R.id.iv_follow_way_email);

		mTvhone = (TextView) this.findViewById(R.id.tv_follow_way_phone);
		mTvMsg = (TextView) this.findViewById(R.id.tv_follow_way_msg);
		mTvVisit = (TextView) this.findViewById(R.id.tv_follow_way_home_visit);
		mTvEmail = (TextView) this.findViewById(R.id.tv_follow_way_email);

	}

	@Override
	protected void onChangedTitleBar(TextView iBtnLeft, TextView tvTitle,
			TextView iBtnRight) {
		tvTitle.setText("跟踪方式");
		iBtnLeft.setText("返回");
	}

	@Override
	public void onClick(View arg0) {
		// Hiding all four first leaves at most one visible, which the in-order checks in
		// onTitleBarClickLeft depend on; an unmatched id leaves none visible.
		mIvPhone.setVisibility(View.GONE);
		mIvMsg.setVisibility(View.GONE);
		mIvVisit.setVisibility(View.GONE);
		mIvEmail.setVisibility(View.GONE);
		switch (arg0.getId()) {
		case R.id.ll_follow_way_phone:
			mIvPhone.setVisibility(View.VISIBLE);
			mIvPhone.setImageResource(R.drawable.icon_follow_way);
			// Choosing a row returns and closes at once; there is no separate confirm step.
			onTitleBarClickLeft(null);
			break;
		case R.id.ll_follow_way_msg:
			mIvMsg.setVisibility(View.VISIBLE);
			mIvMsg.setImageResource(R.drawable.icon_follow_way);
			onTitleBarClickLeft(null);
			break;
		case R.id.ll_follow_way_home_visit:
			mIvVisit.setVisibility(View.VISIBLE);
			mIvVisit.setImageResource(R.drawable.icon_follow_way);
			onTitleBarClickLeft(null);
			break;
		case R.id.ll_follow_way_email:
			mIvEmail.setVisibility(View.VISIBLE);
			mIvEmail.setImageResource(R.drawable.icon_follow_way);
			onTitleBarClickLeft(null);
			break;
		}
	}

	@Override
	protected void onTitleBarClickLeft(View v) {
		String result = "";
		Intent data = new Intent();
		if (mIvPhone.getVisibility() == View.VISIBLE) {
			result = mTvhone.getText().toString();
			data.putExtra("follow_way", result);
			setResult(RESULT_CODE, data);
		} else if (mIvMsg.getVisibility() == View.VISIBLE) {
			result = mTvMsg.getText().toString();
			data.putExtra("follow_way", result);
			setResult(RESULT_CODE, data);
		} else if (mIvVisit.getVisibility() == View.VISIBLE) {
			result = mTvVisit.getText().toString();
			data.putExtra("follow_way", result);
			setResult(RESULT_CODE, data);
		} else if (mIvEmail.getVisibility() == View.VISIBLE) {
			result = mTvEmail.getText().toString();
			data.putExtra("follow_way", result);
			setResult(RESULT_CODE, data);
		}
		// Runs even when no icon is visible; no setResult call was made then, so the caller gets
		// the Activity default canceled result with no data.
		finish();
	}

}

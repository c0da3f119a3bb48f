/*
 * Edits a job name for the calling screen. The field starts with the "jobs_name" extra when that
 * extra is non-empty, and tapping "完成" returns whatever text is there under the same key with
 * result code 22. The text may be empty.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

/**
 * 岗位名称
 */
public class PostNameActivity extends BaseTitleAct {
	private SLEditTextView et_resume_name;

	@Override
	protected int setLayout() {
		return R.layout.activity_post_name;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText("岗位名称");
		right.setText("完成");
		right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		super.init();
		et_resume_name = (SLEditTextView) findViewById(R.id.et_resume_name);
		String jobs_name = getIntent().getStringExtra("jobs_name");
		if (!TextUtils.isEmpty(jobs_name)) {
			et_resume_name.setText(jobs_name);
		}
		// This replaces the base right-button handling, so finishing always returns result 22.
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String jobs_name = et_resume_name.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("jobs_name", jobs_name);
				// Callers must check for code 22, not RESULT_OK, to receive the name.
				setResult(22, intent);
				finish();
			}
		});
	}
}

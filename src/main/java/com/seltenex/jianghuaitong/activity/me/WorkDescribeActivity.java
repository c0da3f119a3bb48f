/*
 * Edits the job description text for a resume entry and returns it to the calling screen when the
 * right title button is tapped.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 简历工作经历——岗位职责
 */
public class WorkDescribeActivity extends BaseTitleAct {


    private EditText et_resume_name;

    @Override
    protected int setLayout() {
        return R.layout.activity_work_describe;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLift, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLift, tvCenter, tvRight);
        tvCenter.setText("工作描述");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();

        et_resume_name = (EditText) findViewById(R.id.et_resume_name);

        String job_description = getIntent().getStringExtra("job_description");

        // Prefills only when the caller passed non-empty text; otherwise the field keeps its
        // layout default.
        if (!TextUtils.isEmpty(job_description)) {
            et_resume_name.setText(job_description);
        }

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is in the field is returned, including an empty string.
                String job_description = et_resume_name.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("job_description", job_description);
                // Result code 44 is the value the launching screen must check for; the text comes
                // back under the same job_description key it was sent with.
                setResult(44, intent);
                finish();
            }
        });
    }
}

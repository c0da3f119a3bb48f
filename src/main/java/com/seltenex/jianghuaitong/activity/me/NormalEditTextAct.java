/*
 * A generic single-field text editor: the caller supplies the title, initial content and edit type
 * through intent extras. The title bar's right button returns the trimmed text under
 * EXTRA_NOMAL_EDIT_RESULT with RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 普通编辑页面
 */
public class NormalEditTextAct extends BaseTitleAct {
    private Button mBtnClear;
    private EditText mEtContent;
    private String mEditType;

    @Override
    protected int setLayout() {
        return R.layout.activity_nomal_edit;
    }

    @Override
    protected void init() {
        super.init();
        mEtContent= (EditText) findViewById(R.id.nomal_edit_et);
        mBtnClear= (Button) findViewById(R.id.nomal_edit_clear);
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtContent.setText("");
            }
        });
        // Registered before the initial content is set, so prefilling also runs afterTextChanged
        // and shows the clear button for non-empty content.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    mBtnClear.setVisibility(View.GONE);
                }else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }

            }
        });
        String content=getIntent().getStringExtra("EXTRA_NOMAL_EDIT_CONTENT");
        if(!TextUtils.isEmpty(content)){
            mEtContent.setText(content);
            // Puts the cursor after the prefilled text, for example at index 5 for a
            // five-character value.
            mEtContent.setSelection(content.length());
        }
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // The edit type only picks the back label: VALUE_SETTING_REMARK shows return_back, and any
        // other value, including null, shows my_info.
        mEditType=getIntent().getStringExtra("EXTRA_EDIT_TYPE");
        String leftText=getString(R.string.my_info);
        if("VALUE_SETTING_REMARK".equals(mEditType)){
            leftText=getString(R.string.return_back);
        }
        left.setText(leftText);
        center.setText(getIntent().getStringExtra("EXTRA_NOMAL_EDIT_TITLE"));
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.finish));
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        // The starting intent is reused, so the caller gets its own extras back alongside the
        // result. Empty or all-space input comes back as an empty string.
        Intent intent=getIntent();
        intent.putExtra("EXTRA_NOMAL_EDIT_RESULT",mEtContent.getText().toString().trim());
        setResult(RESULT_OK,intent);
        finish();
    }
}

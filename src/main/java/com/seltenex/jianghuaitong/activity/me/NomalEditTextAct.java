/*
 * Runs a one-field text editor screen that returns its edited text to the caller. The field is
 * prefilled from the launching intent, a clear button shows only while the field has text, and the
 * title text comes from another intent extra. The title bar's right-hand "finish" action sends the
 * trimmed text back with RESULT_OK. Leaving any other way sends no result extra.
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

public class NomalEditTextAct extends BaseTitleAct
{
    /**
     * Holds the text being edited; its trimmed content is what the finish action returns.
     */
    private EditText mEtContent;
    /**
     * Its visibility follows the field: gone when the field is empty, visible otherwise.
     */
    private Button mBtnClear;
    
    @Override
    protected int setLayout()
    {
        return R.layout.activity_nomal_edit;
    }
    
    /**
     * Listeners are attached before initData fills the field, so the prefilled text already goes
     * through the watcher and the clear button's visibility matches it from the start.
     */
    @Override
    protected void init()
    {
        super.init();
        mEtContent = (EditText) findViewById(R.id.nomal_edit_et);
        mBtnClear = (Button) findViewById(R.id.nomal_edit_clear);
        
        //初始化监听器
        initListener();
        
        //初始化数据
        initData();
    }
    
    private void initListener()
    {
        mBtnClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Setting empty text fires afterTextChanged, which then hides this same button.
                mEtContent.setText("");
            }
        });
        
        mEtContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // isEmpty is true only for zero length, so text of only spaces still shows the
                // clear button.
                if(TextUtils.isEmpty(s))
                {
                    mBtnClear.setVisibility(View.GONE);
                }
                else
                {
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    private void initData()
    {
        // A missing extra gives null; isEmpty treats null and "" alike, so the field keeps its
        // layout default.
        String content = getIntent().getStringExtra("EXTRA_NOMAL_EDIT_CONTENT");
        if(!TextUtils.isEmpty(content))
        {
            mEtContent.setText(content);
            // Puts the cursor after the last prefilled character, e.g. at index 5 for "hello", so
            // typing appends.
            mEtContent.setSelection(content.length());
        }
    }
    
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right)
    {
        super.onChangedTitleBar(left, center, right);
        left.setText(getString(R.string.my_info));
        center.setText(getIntent().getStringExtra("EXTRA_NOMAL_EDIT_TITLE"));
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.finish));
    }
    
    @Override
    protected void onTitleBarClickRight(View view)
    {
        Intent intent = new Intent();
        // Leading and trailing whitespace is dropped, e.g. "  abc " is returned as "abc".
        intent.putExtra("EXTRA_NOMAL_EDIT_RESULT", mEtContent.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}

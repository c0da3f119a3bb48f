/*
 * Collects free-text complaint content. Confirm passes the trimmed text to the callback and closes
 * the dialog, while cancel closes it through cancel() without a callback. An optional hint and
 * prefilled content are applied when the views are created.
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class ComplaintDialog extends BaseDialog {


    private TextView mTvTitle;
    private EditText mEtContent;
    private View mDown;
    private View mCancel;
    private String mHint;
    private String mContent;

    private OnInputFinishCallback callback;

    public ComplaintDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complaint);

        mEtContent = (EditText) findViewById(R.id.dialog_complaint_content);
        mDown = findViewById(R.id.dialog_complaint_confirm);
        mCancel = findViewById(R.id.dialog_complaint_cancel);

        // mHint and mContent are read only here in onCreate. They take effect only if set before
        // the dialog is first shown, and a later change does not reach the field.
        if (!TextUtils.isEmpty(mHint)) {
            mEtContent.setHint(mHint);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            // Putting the cursor at the end lets the user keep typing after the prefilled text.
            // For a 12-character text the selection goes to index 12.
            mEtContent.setSelection(mContent.length());
        }

        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike AddDeptDialog, an empty or whitespace-only entry is still delivered as an
                // empty string, so the callback must handle it.
                String content = mEtContent.getText().toString().trim();
                if (callback != null) {
                    callback.onInputFinish(content);
                }
                dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Returns this so the setter can be chained directly after the constructor.
     */
    public ComplaintDialog setOnInputFinishCallback(OnInputFinishCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OnInputFinishCallback {
        void onInputFinish(String content);
    }

}

/*
 * Text-entry dialog with confirm and cancel buttons. The caller stores a title, hint and initial
 * text with setData, and onCreate binds the layout and applies those values when the dialog is
 * first created. Confirm passes the trimmed input to the registered callback and then dismisses;
 * cancel closes without calling it.
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class EditPasswordDialog extends BaseDialog {

    private TextView mTvTitle;
    private EditText mEtContent;
    private View mDown;
    private View mCancel;

    private String mTitle;
    private String mHint;
    private String mContent;

    private OnInputFinishCallback callback;

    public interface OnInputFinishCallback {
        void onInputFinish(String content);
    }

    public EditPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_password);
        mTvTitle = (TextView) findViewById(R.id.dialog_friend_add_title);
        mEtContent = (EditText) findViewById(R.id.dialog_friend_add_content);
        mDown = findViewById(R.id.dialog_friend_add_confirm);
        mCancel = findViewById(R.id.dialog_friend_add_cancel);

        // A null or empty title, hint or content keeps whatever the layout defines. onCreate reads
        // these fields only once, so setData has to run before the first show to have any effect.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mHint)) {
            mEtContent.setHint(mHint);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            // Places the cursor after the prefilled text, e.g. content "abc" gives selection 3, so
            // typing appends rather than inserting at the start.
            mEtContent.setSelection(mContent.length());
        }
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to an empty string and is still passed to the
                // callback; nothing here checks for emptiness.
                String content = mEtContent.getText().toString().trim();
                if (callback != null)
                    callback.onInputFinish(content);

                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than the confirm path, so the input callback never hears about
                // an abandoned edit.
                cancel();
            }
        });
    }


    public EditPasswordDialog setData(String title, String hint, String content) {
        this.mTitle = title;
        this.mHint = hint;
        this.mContent = content;
        return this;
    }

    public EditPasswordDialog setOnInputFinishCallback(OnInputFinishCallback callback) {
        this.callback = callback;
        return this;
    }

}

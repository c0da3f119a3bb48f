/*
 * Text-entry dialog on the friend-request-info layout. setData stores a title, hint and initial
 * text, onCreate applies them on first creation, and confirm sends the trimmed input to the
 * callback before dismissing. Cancel closes without calling the callback.
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class NomalEditDialog extends BaseDialog {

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

    public NomalEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_friend_request_info);
        mTvTitle = (TextView) findViewById(R.id.dialog_friend_add_title);
        mEtContent = (EditText) findViewById(R.id.dialog_friend_add_content);
        mDown = findViewById(R.id.dialog_friend_add_confirm);
        mCancel = findViewById(R.id.dialog_friend_add_cancel);

        // Null or empty values leave the layout defaults in place. These fields are read only in
        // onCreate, so setData must be called before the first show.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mHint)) {
            mEtContent.setHint(mHint);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            // Moves the cursor after the prefilled text, e.g. "hello" gives selection 5, so the
            // user can keep typing at the end.
            mEtContent.setSelection(mContent.length());
        }
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input into "", which is still delivered; the
                // callback is the place to reject empty input.
                String content = mEtContent.getText().toString().trim();
                if (callback != null)
                    callback.onInputFinish(content);

                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm, this path never reaches the input callback.
                cancel();
            }
        });
    }


    public NomalEditDialog setData(String title, String hint, String content) {
        this.mTitle = title;
        this.mHint = hint;
        this.mContent = content;
        return this;
    }

    public NomalEditDialog setOnInputFinishCallback(OnInputFinishCallback callback) {
        this.callback = callback;
        return this;
    }

}

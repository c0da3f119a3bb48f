/*
 * Confirm/cancel prompt whose message and confirm label can be set. The layout and both click
 * handlers are wired in the constructor. Confirm passes the tapped view to the optional listener
 * and then closes the dialog; cancel only closes it.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * @see 钱包Dialog
 */
public class WalletPromptDialog extends Dialog {
    private final Context mContext;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private OnConfirmDialogClickListener listener;

    public WalletPromptDialog(Context context) {
        super(context);
        this.mContext = context;
        initDialog();
    }

    public void setListener(OnConfirmDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text keeps the label that comes from the layout.
     */
    public void setConfirmText(String text){
        if (!TextUtils.isEmpty(text)){
            mTvConfirm.setText(text);
        }
    }

    /**
     * Null or empty content keeps the message that comes from the layout.
     */
    public void setContent(String content){
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
    }

    private void initDialog() {
        setContentView(R.layout.dialog_wallet_prompt);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses after the callback whether or not a listener is set.
                if(listener != null){
                    listener.onDialogConfirmClick(view);
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmDialogClickListener {
        void onDialogConfirmClick(View view);
    }
}

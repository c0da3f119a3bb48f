/*
 * Common base for dialogs that applies a default style and keeps the context for subclasses. It
 * owns a back-key policy and an optional commit/cancel callback. Subclasses call
 * executeCallbackSuccess or executeCallbackFailure, and these forward to mCallback only when one
 * is set.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seltenex.jianghuaitong.R;

public class BaseDialog extends Dialog implements android.content.DialogInterface.OnKeyListener {
    protected Context mContext;
    protected IDialogCallback mCallback;
    private boolean mIsBackKeyDismiss = false;

    public BaseDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key listener is installed here, so a subclass that overrides onCreate must call
        // super to keep the back-key policy.
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //系统back键处理逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Returning true consumes the key. With the default false flag, the back key therefore
            // does not close the dialog. setBackKeyToDismiss(true) makes this return false, so the
            // normal back-key cancel runs.
            return !mIsBackKeyDismiss;
        }
        return false;
    }

    protected void setBackKeyToDismiss(boolean isBackKeyDismiss) {
        mIsBackKeyDismiss = isBackKeyDismiss;
    }

    protected void executeCallbackSuccess(Object result) {
        if (mCallback != null) {
            mCallback.onDialogCommit(result);
        }


    }

    protected void executeCallbackFailure() {
        if (mCallback != null) {
            mCallback.onDialogCancel();
        }
    }

    public interface IDialogCallback {

        void onDialogCommit(Object result);

        void onDialogCancel();
    }


}

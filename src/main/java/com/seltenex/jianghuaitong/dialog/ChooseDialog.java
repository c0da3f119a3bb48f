/*
 * Offers delete and forward actions for one item. It passes the chosen action constant and the
 * position from setClickPosition to a listener, then closes. The layout and window are built in
 * the constructor, so the views and setters can be used before show().
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {
    public static final int DELETE = 1;
    public static final int FORWARD= 2;

    private TextView mTvDelete;
    private TextView mTvForward;

    /**
     * Stays -1 until setClickPosition is called, and the listener receives that -1 if it never is.
     */
    private int mClickPosition = -1;

    private OnChooseDialogClickListener mOnChooseDialogClickListener;


    public ChooseDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_choose);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mTvForward = (TextView)findViewById(R.id.tv_forward);
        mTvDelete.setOnClickListener(this);
        mTvForward.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The enter and exit animation comes from a style resource, so changing the effect is done
        // in that style.
        window.setWindowAnimations(R.style.dialog_style);

    }

    public void setListener(OnChooseDialogClickListener listener){
        mOnChooseDialogClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss. The dialog closes after any click, including ids that
        // responseClickEvent ignores.
        responseClickEvent(view.getId());
        dismiss();
    }

    /**
     * Public, so a caller can trigger an action by passing a view id directly. Ids other than the
     * two buttons do nothing.
     */
    public void responseClickEvent(int viewId){
        switch (viewId) {
            case R.id.tv_delete:
                if (mOnChooseDialogClickListener != null) {
                    mOnChooseDialogClickListener.onChoose(ChooseDialog.DELETE, mClickPosition);
                }
                break;
            case R.id.tv_forward:
                if (mOnChooseDialogClickListener != null) {
                    mOnChooseDialogClickListener.onChoose(ChooseDialog.FORWARD, mClickPosition);
                }
                break;
        }
    }

    public void setClickPosition(int position) {
        mClickPosition = position;
    }

    public interface OnChooseDialogClickListener{
        void onChoose(int type, int position);
    }
}

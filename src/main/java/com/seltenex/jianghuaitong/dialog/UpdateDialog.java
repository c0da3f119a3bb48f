/*
 * Modal progress dialog for data updates. showDialog shows a spinner with a message, and
 * updateDialog swaps the spinner for an image, replaces the message, and one second later closes
 * the dialog and can finish the activity. The context must be an Activity, because it is cast and
 * kept for finishing the screen and for UI-thread work.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 *
 * @see 更新数据Dialog
 */
public class UpdateDialog extends Dialog{
    private ProgressBar  mDlgProgress;
    private ImageView    mDlgImg;
    private TextView     mDlgTxt;
    private Activity     mActivity;

    public UpdateDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    private UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // Throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        setContentView(R.layout.dialog_update);
        initView();
    }

    /**
     * view初始化
     */
    private void initView() {
        mDlgProgress = (ProgressBar) findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) findViewById(R.id.dlg_text);
    }

    /**
     * 显示dialog
     */
    public void showDialog(String tip) {
        // Resets the spinner and image visibility so a dialog reused after updateDialog shows
        // progress again.
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(tip);
        show();
    }

    /**
     * 完成后更新dialog
     * @param tip
     * @param exit 是否退出当前activity
     */
    public void updateDialog(String tip, final boolean exit) {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);

        // The Handler binds to the calling thread's looper, so updateDialog must be called on a
        // thread that has one. runOnUiThread then keeps the dismissal and finish on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        // Dismiss runs first, so the dialog is gone before the activity finishes.
                        if (exit) mActivity.finish();
                    }
                });
            }
        }, 1000);
    }

    /**
     * 隐藏dialog
     */
    public void dissmissDialog(){
        dismiss();
    }
}

/*
 * Bottom-anchored action sheet for a QR code, with rows for change style, save and cancel. The
 * constructors chain down to one that stores a type flag and builds the layout right away. Type 1
 * hides the change-style row and its divider and relabels the save row. Tapping change style or
 * save reports code 0 or 1 to the optional listener and then closes the dialog; cancel only closes
 * it.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class QrCodeDialog extends Dialog {
    private Context mContext;
    private TextView mTvChangeStyle;
    private TextView mTvSaveQrCode;
    private FrameLayout mFlCancel;
    private FrameLayout mFlChangeStyle;
    private FrameLayout mFlSaveQrCode;
    private View mViewDivider;
    private int mType;
    private OnQrCodeDialogClickListener listener;

    /**
     * 构造方法
     * @param context
     */
    public QrCodeDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public QrCodeDialog(Context context, int themeResId) {
        // Type 0 keeps all three rows visible with their default labels.
        this(context,themeResId,0);
    }

    public QrCodeDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.mContext = context;
        // mType must be set before initDialog, because the layout setup reads it.
        this.mType = type;
        initDialog();
    }

    /**
     * 设置Dialog事件监听
     * @param listener
     */
    public void setListener(OnQrCodeDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化布局
     */
    private void initDialog() {
        setContentView(R.layout.dialog_group_qr_code);
        mFlChangeStyle = (FrameLayout) findViewById(R.id.fl_change_style);
        mTvChangeStyle = (TextView) findViewById(R.id.tv_change_style);
        mTvChangeStyle.setText(R.string.change_style);
        mViewDivider = findViewById(R.id.v_divider);
        mFlSaveQrCode = (FrameLayout) findViewById(R.id.fl_save_qr_code);
        mTvSaveQrCode = (TextView) findViewById(R.id.tv_save_qr_code);
        mTvSaveQrCode.setText(R.string.save_image);
        mFlCancel = (FrameLayout) findViewById(R.id.fl_cancel);

        if(mType == 1){  // 类型1：隐藏切换样式，改为保存图片

            mFlChangeStyle.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
            mTvSaveQrCode.setText(R.string.save_picture);
            
        }

        // Tapping outside or pressing back closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);  //设置显示从底部出现
        window.setWindowAnimations(R.style.dialogstyle);  //设置显示动画
        // Width is forced to match the parent so the sheet spans edge to edge, and height wraps
        // the rows.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initListener();
    }

    private void initListener() {
        mFlChangeStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Code 0 identifies the change-style row to the listener.
                    listener.onDialogClick(0);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        mFlSaveQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // Code 1 identifies the save row for every type, including type 1, where it is
                    // relabelled.
                    listener.onDialogClick(1);
                }
                dismiss();
            }
        });

        mFlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnQrCodeDialogClickListener{
        void onDialogClick(int type);
    }
}

/*
 * Shows a full-width dialog pinned to the bottom of the screen with three fixed choices and a
 * cancel button, and reports each tap to a SelectSexListener as a text label. The constructor
 * stores the listener. onCreate inflates the layout, places the window and makes the dialog the
 * click handler of all four views. onClick then maps the tapped view id to its label.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * 修改资料-选择工作性质
 */

public class WorkNatureDialog extends Dialog implements View.OnClickListener{

    private Context context;

    private TextView text1,text2,text3,cancel_tv;
    private View.OnClickListener onClickListener;
    //添加到购物车--按钮类型
    public static final int ADD_TO_SHOPPING_CART = 100;
    //立即购买--按钮类型
    public static final int BUB_IMMEDIATELY = 101;
    private int mCurrentType;
    private WorkNatureDialog.SelectSexListener listener;

    /**
     * The listener may be null; every click branch checks it first, so with a null listener taps
     * do nothing.
     */
    public WorkNatureDialog(@NonNull Context context, int themeResId, WorkNatureDialog.SelectSexListener listener) {
        super(context,themeResId);
        this.context = context;
        this.onClickListener = onClickListener;
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_work_nature);
        // The changed LayoutParams take effect only once passed back through setAttributes; y = 0
        // keeps the sheet flush with the bottom edge.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {

        // onClick never dismisses the dialog, so closing it after a choice is left to the listener
        // or the caller.
        switch (v.getId()) {
            case R.id.text1:
                if (listener != null) {
                    listener.setActivityText( "全职");
                }
                break;
            case R.id.text2:
                if (listener != null) {
                    listener.setActivityText( "兼职");
                }
                break;
            case R.id.text3:
                if (listener != null) {
                    listener.setActivityText( "实习");
                }
                break;
            // Cancel reports through the same callback with its own label, so the listener must
            // tell it apart from the three choices.
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.setActivityText( "取消");
                }
                break;
            default:
                break;
        }

    }
    public interface SelectSexListener {
        void setActivityText( String text);
    }



}

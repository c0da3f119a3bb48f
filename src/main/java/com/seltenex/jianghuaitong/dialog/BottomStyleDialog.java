/*
 * Shows a full-width sheet pinned to the bottom of the screen with two choices and a cancel row.
 * The tapped row is reported to the listener as a fixed text: 男 (male), 女 (female) or 取消 (cancel).
 * The dialog never closes itself on a tap, so the listener must dismiss it, including on cancel.
 * The caller chooses the theme.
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

public class BottomStyleDialog extends Dialog implements View.OnClickListener{

    private TextView boy_tv,girl_tv,cancel_tv;
    private SelectSexListener listener;
    private View.OnClickListener onClickListener;
    private Context context;

    public static final int ADD_TO_SHOPPING_CART = 100;
    public static final int BUB_IMMEDIATELY = 101;

    private int mCurrentType;

    public interface SelectSexListener{
        void setActivityText(String text);
    }

    public  BottomStyleDialog(@NonNull Context context, int themeResId,
                              SelectSexListener listener) {
        super(context, themeResId);
        this.context=context;
        this.onClickListener = onClickListener;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_style);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Matching the parent width with a zero vertical offset, together with BOTTOM gravity,
        // makes the window span the screen edge to edge and sit flush with the bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);


        boy_tv = (TextView) findViewById(R.id.boy_tv);
        girl_tv = (TextView) findViewById(R.id.girl_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);

        boy_tv.setOnClickListener(this);
        girl_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }


    /**
     * Each branch checks the listener because the constructor accepts null. Ids not listed fall
     * through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_tv:
                if(listener != null){
                    listener.setActivityText("男");
                }
                break;
            case R.id.girl_tv:
                if(listener != null){
                    listener.setActivityText("女");
                }
                break;
            // Cancel is reported as the text 取消 rather than by closing the dialog, so callers must
            // treat that string as the signal to dismiss.
            case R.id.cancel_tv:
                if(listener != null){
                    listener.setActivityText("取消");
                }
                break;
            default:
                break;
        }
    }
}

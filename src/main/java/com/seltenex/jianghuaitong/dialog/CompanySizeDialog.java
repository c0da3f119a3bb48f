/*
 * Shows a full-width sheet anchored to the bottom of the screen that lists five company-size
 * ranges and a cancel row. The tapped row is reported to the listener as a fixed display text.
 * text1 to text5 map in order to under 20 people, 20-99, 100-499, 500-999 and over 1000. Like
 * BottomStyleDialog, it never dismisses itself, so the listener must close it, and cancel arrives
 * as the text 取消.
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

public class CompanySizeDialog extends Dialog implements View.OnClickListener{

    private TextView cancel_tv,text1,text2,text3,text4,text5;
    /**
     * Despite its type name SelectSexListener, this listener receives a company-size label. It may
     * be null, and every branch checks for that.
     */
    private SelectSexListener listener;
    private View.OnClickListener onClickListener;
    private Context context;

    public static final int ADD_TO_SHOPPING_CART = 100;
    public static final int BUB_IMMEDIATELY = 101;

    private int mCurrentType;

    public interface SelectSexListener{
        void setActivityText(String text);
    }

    public  CompanySizeDialog(@NonNull Context context, int themeResId,
                              SelectSexListener listener) {
        super(context, themeResId);
        this.context=context;
        this.onClickListener = onClickListener;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_company_size);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width with y = 0 under BOTTOM gravity stretches the sheet across the screen
        // and keeps it flush with the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);


        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }


    /**
     * The listener receives the label text itself, not an index. A caller comparing against these
     * strings must match them exactly, including the 人 suffix.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                if(listener != null){
                    listener.setActivityText("20人以下");
                }
                break;
            case R.id.text2:
                if(listener != null){
                    listener.setActivityText("20-99人");
                }
                break;
            case R.id.text3:
                if(listener != null){
                    listener.setActivityText("100-499人");
                }
                break;
            case R.id.text4:
                if(listener != null){
                    listener.setActivityText("500-999人");
                }
                break;
            case R.id.text5:
                if(listener != null){
                    listener.setActivityText("1000人以上");
                }
                break;
            // Cancel is delivered as the text 取消 rather than by closing the dialog, so the
            // listener decides whether to dismiss.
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

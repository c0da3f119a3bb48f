/*
 * Bottom-anchored, full-width dialog that lists fixed job-status choices. Every option row and the
 * cancel row go through the single onClick, which sends the matching fixed text to the listener
 * given at construction. onCreate sets the window gravity and width after setContentView and binds
 * and wires the views there too, so clicks only work once the dialog has been shown.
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

public class JobStatusDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View.OnClickListener onClickListener;
    private SelectSexListener listener;

    public JobStatusDialog(@NonNull Context context, int themeResId, SelectSexListener listener) {
        super(context, themeResId);
        this.context = context;
        this.onClickListener = onClickListener;
        this.listener = listener;
    }

    /**
     * Receives the chosen status text. The cancel row also reports through this method, with "取消",
     * so callers have to tell that value apart from a real status.
     */
    public interface SelectSexListener {
        void setActivityText(String text);
    }

    /**
     * 加到购物车
     */
    public static final int ADD_TO_SHOPPING_CART = 100;
    /**
     * 立即购买
     */
    public static final int BUB_IMMEDIATELY = 101;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onClick only forwards text and never calls dismiss() itself; an id not listed falls to
        // default and does nothing.
        switch (id) {
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.setActivityText("取消");
                }
                break;
            case R.id.text1:
                if (listener != null) {
                    listener.setActivityText("已离职，可立即上岗");
                }
                break;
            case R.id.text2:
                if (listener != null) {
                    listener.setActivityText("在职，正考虑换个新环境");
                }
                break;
            case R.id.text3:
                if (listener != null) {
                    listener.setActivityText("在职，暂无跳槽打算");
                }
                break;
            case R.id.text4:
                if (listener != null) {
                    listener.setActivityText("在职，有更好的机会也可以考虑");
                }
                break;
            case R.id.text5:
                if (listener != null) {
                    listener.setActivityText("应届毕业生");
                }
                break;
            default:
                break;
        }
    }

    private TextView cancel_tv, text1, text2, text3, text4, text5;
    private int mCurrentType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_job_status);
        Window dialogWindow = getWindow();
        // Gravity BOTTOM with a y offset of 0 pins the window to the lower screen edge, and
        // MATCH_PARENT width stretches it across, within what the theme passed to the constructor
        // allows.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.y = 0; // y轴偏移
        dialogWindow.setAttributes(lp);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        // All six rows share this one handler, which tells them apart only by view id.
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }
}

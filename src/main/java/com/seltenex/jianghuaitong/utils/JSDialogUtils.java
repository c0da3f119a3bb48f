/*
 * Shows bottom-anchored wheel dialogs: one picks from a list of strings and reports each settled
 * choice, the other picks a date and reports it only on confirm. Both build a WheelMain over the
 * layout's time_picker view, deliver text through JSDlgCallback, and return the dialog already
 * shown.
 */
package com.seltenex.jianghuaitong.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.view.wheelview.OnWheelScrollListener;
import com.seltenex.jianghuaitong.view.wheelview.WheelMain;
import com.seltenex.jianghuaitong.view.wheelview.WheelView;

/**
 * Description:仿IOS的日期时间选择器
 */

public class JSDialogUtils {


    /**
     * jsdlgcallback：返回处理完毕
     *
     * @param context  上下文
     * @param st       时间循环
     * @param current  循环选中第几个
     * @param callback 回调通知
     * @return 拿到dialog
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static Dialog StringPikerDialog(Context context, String[] st, int current, final JSDlgCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        View timepickerview = View.inflate(context, R.layout.dialog_date_loop_picker, null);
        final TextView tv_loop_frequency = (TextView) timepickerview.findViewById(R.id.tv_loop_frequency);
        // current must be a valid index into st, since the label shows st[current] before the
        // wheel is set up.
        tv_loop_frequency.setText(st[current]);
        dialog.setContentView(timepickerview);
        final WheelMain wheelMain = new WheelMain(dialog.findViewById(R.id.time_picker));
        WheelView wv = (WheelView) timepickerview.findViewById(R.id.number);
        wheelMain.initStringPicker(context, st, current); //初始化文字
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // There is no confirm button here; touching outside closes the dialog, and each scroll
        // stop has already been reported.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        // Attached after show(); each time scrolling stops, the callback gets the selected text
        // first and then the label is updated to match.
        wv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (callback != null) {
                    callback.onScrollFinished(wheelMain.getTextItem());
                }
                tv_loop_frequency.setText(wheelMain.getTextItem());
            }
        });

        return dialog;
    }


    /**
     * 显示结束循环日期的dialog
     *
     * @param context  上下文
     * @param callback 成功的回调
     * @return 显示的dialog
     */

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static Dialog DatePikerDialog(Context context, final JSDlgCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        View contentView = View.inflate(context, R.layout.dialog_stop_loop_date_picker, null);
        dialog.setContentView(contentView);
        final WheelMain wheelMain = new WheelMain(dialog.findViewById(R.id.time_picker));
        RelativeLayout rl_select_title = (RelativeLayout) dialog.findViewById(R.id.rl_select_title);
        rl_select_title.setBackgroundColor(context.getResources().getColor(R.color.white));
        wheelMain.initDateTimePicker(context, 1);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tv_stop_loop_cancle);
        TextView tvConFirm = (TextView) dialog.findViewById(R.id.tv_stop_loop_confirm);
        // Cancel closes the dialog without calling the callback.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvConFirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The selected date from getYMD() is passed through onScrollFinished, the same
                    // method the string picker calls on each scroll stop.
                    callback.onScrollFinished(wheelMain.getYMD());
                }
                dialog.dismiss();
            }
        });


        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Outside touches do not close this dialog, leaving the cancel and confirm buttons to
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * One method serves both dialogs: scroll stops in the string picker and the confirm tap in the
     * date picker.
     */
    public interface JSDlgCallback {
        void onScrollFinished(String content);

    }
}

/*
 * A full-width popup for picking a salary range on a two-thumb slider view, which reports the
 * choice when the confirm button is tapped. The slider callback stores the left and right values
 * in fields and rewrites the prompt text. The confirm handler reads those fields and builds a code
 * string of both values times 1000 joined by "-", plus a description. It passes both to the
 * listener, but only if one is set. A left value of 0 means no range was chosen, so the code is
 * empty and the description is the default label.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.SlBothSelectSalaryView;

public class SalaryRangePopup extends PopupWindow {
    private Context mContext;
    /**
     * Both bounds start at 0 and change only through the slider callback, so confirming before any
     * drag reports "no range".
     */
    private int mSalaryLeft;
    private int mSalaryRight;
    private TextView mTvSalaryRange;
    private SlBothSelectSalaryView mCustomerSalaryView;
    private OnPopWindowClickListener listener;
    private TextView mTvConfirm;

    public SalaryRangePopup(Activity context) {
        this(context, null);
    }

    /**
     * mContext and the listener are assigned before initView, which inflates with mContext;
     * initListener must run after initView because it attaches to views found there.
     */
    public SalaryRangePopup(Activity context, OnPopWindowClickListener listener) {
        mContext = context;
        this.listener = listener;
        initView();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_salar_range, null);
        setContentView(contentView);
        //如果宽度是 LayoutParams.MATCH_PARENT,高度是 LayoutParams.WRAP_CONTENT,那么弹出框将填充整个视图的宽度,高度以内容的高度为主
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        setFocusable(true);
        //设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        //设置弹出动画
        setAnimationStyle(R.style.employment_popup);

        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        mTvSalaryRange = (TextView) contentView.findViewById(R.id.tv_salary_range);
        mCustomerSalaryView = (SlBothSelectSalaryView) contentView.findViewById(R.id.customer_salary_view);
        mTvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        mTvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                // Example: left 5 and right 8 give "5000-8000"; whenever left is 0 the code is ""
                // no matter what right holds.
                String code = mSalaryLeft == 0 ? "" : mSalaryLeft * 1000 + "-" + mSalaryRight * 1000;
                String text = "薪资范围";
                // The same zero test as the code string keeps code and description in step: both
                // are empty or default together.
                if (mSalaryLeft != 0) {
                    text = String.format(mContext.getString(R.string.salary_range_description), mSalaryLeft, mSalaryRight);
                }
                listener.onPopWindowClickListener(code, text);
            }
        });
        // This callback is the only writer of mSalaryLeft and mSalaryRight, and it refreshes the
        // prompt on every change.
        mCustomerSalaryView.setSalaryProgressListener((left, right) -> {
            mSalaryLeft = left;
            mSalaryRight = right;
            setUIData();
        });
    }

    /**
     * 设置UI数据
     */
    private void setUIData() {
        mTvSalaryRange.setText(String.format(mContext.getString(R.string.salary_range_prompt), mSalaryLeft, mSalaryRight));
    }

    /**
     * 定义一个接口，设置点击的监听
     */
    public interface OnPopWindowClickListener {

        void onPopWindowClickListener(String salary, String description);
    }

    public void setListener(OnPopWindowClickListener listener) {
        this.listener = listener;
    }
}

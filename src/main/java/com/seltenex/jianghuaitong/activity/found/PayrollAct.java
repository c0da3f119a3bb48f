/*
 * Shows one month's payslip, requested from FoundManager for the month text in the title bar. The
 * title starts at DateHelper.getCurrentMonth() with a down arrow, and that text is both what the
 * user sees and the month sent with the request. init binds the nine amount fields and calls
 * initData. onResponseSuccess fills each field with a "￥" prefix, and dealWithMoney turns empty
 * values into "0". Tapping the title opens a month picker; its getDate writes the chosen month
 * into the title and requests again.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.WageEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 工资单
 */
public class PayrollAct extends BaseTitleAct implements FoundCallback<WageEntity> {

    private Dialog mRequestDlg;
    /**
     * 合计实际工资
     */
    private TextView mTvTotal;
    /**
     * 基本工资
     */
    private TextView mTvBasicSalary;
    /**
     * 实际工资
     */
    private TextView mTvRealWage;
    /**
     * 奖金
     */
    private TextView mTvBonus;
    /**
     * 津贴
     */
    private TextView mTvAllowance;
    /**
     * 应扣工资
     */
    private TextView mTvReim;
    /**
     * 社会保险
     */
    private TextView mTvSecurity;
    /**
     * 住房公积金
     */
    private TextView mTvFund;
    /**
     * 扣款
     */
    private TextView mTvDeductions;

    @Override
    protected int setLayout() {
        return R.layout.activity_payroll;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        // The arrow drawable sits on the right of the title, which onTitleBarClickCenter turns
        // into the month picker.
        TextViewDrawableUtil.setDrawable(mTvCenter, R.drawable.disclosure_indicator_arrow_bottom, 0, 0, 34, 20, 20, TextViewDrawableUtil.RIGHT);
        // initData reads this text back as the month parameter, so the title must keep the format
        // the wage request takes.
        mTvCenter.setText(DateHelper.getCurrentMonth());
    }
    @Override
    protected void init() {
        super.init();
        mTvTotal = (TextView) findViewById(R.id.act_payroll_total);
        mTvBasicSalary = (TextView) findViewById(R.id.act_payroll_basic_salary);
        mTvRealWage = (TextView) findViewById(R.id.act_payroll_real_wages);
        mTvBonus = (TextView) findViewById(R.id.act_payroll_bonus);
        mTvAllowance = (TextView) findViewById(R.id.act_payroll_allowance);
        mTvReim = (TextView) findViewById(R.id.act_payroll_reim);
        mTvSecurity = (TextView) findViewById(R.id.act_payroll_social_security);
        mTvFund = (TextView) findViewById(R.id.act_payroll_housing_fund);
        mTvDeductions = (TextView) findViewById(R.id.act_payroll_deductions);
        // Shown by each initData call and dismissed by both callbacks.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        // The trimmed title text is the month sent; the result comes back to this activity's
        // callbacks.
        FoundManager.getInstance().wage(mTvCenter.getText().toString().trim(), this);
    }

    @Override
    public void onResponseSuccess(WageEntity wageEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // 设置数据
        mTvTotal.setText("￥" + dealWithMoney(wageEntity.getResult().getRealWage()));
        mTvBasicSalary.setText("￥" + dealWithMoney(wageEntity.getResult().getBasicSalary()));
        mTvRealWage.setText("￥" + dealWithMoney(wageEntity.getResult().getRealWages()));
        mTvBonus.setText("￥" + dealWithMoney(wageEntity.getResult().getBonus()));
        mTvAllowance.setText("￥" + dealWithMoney(wageEntity.getResult().getAllowance()));
        mTvReim.setText("￥" + dealWithMoney(wageEntity.getResult().getShouldDeductWage()));
        mTvSecurity.setText("￥" + dealWithMoney(wageEntity.getResult().getSocialSecurity()));
        mTvFund.setText("￥" + dealWithMoney(wageEntity.getResult().getHousingFund()));
        mTvDeductions.setText("￥" + dealWithMoney(wageEntity.getResult().getDeductions()));
    }

    private String dealWithMoney(String str) {
        // A null or empty amount becomes "0" and shows as "￥0"; any other text, such as "1200.50",
        // passes through unchanged.
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The amount fields are not cleared, so they keep whatever values were shown last.
        ExtAlertDialog.showDialog(PayrollAct.this, baseEntity.getCode() + "", baseEntity.getMessage());
    }

    @Override
    protected void onTitleBarClickCenter(View v) {
        // 选择月份
        DatePickHelper.selectMonth(PayrollAct.this, mTvCenter.getText().toString().trim(), new DatePickHelper.CusDateCallback() {

            // Only getDate reacts to a choice; getTime does nothing here.
            @Override
            public void getTime(String time) {
            }

            @Override
            public void getDate(String date) {
                // The title is set before initData because initData reads the month from it.
                mTvCenter.setText(date);
                initData();
            }
        });
    }
}

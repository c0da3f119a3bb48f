/*
 * Shows one month's pay breakdown fetched from the server. The month travels as the text of the
 * title bar's centre view. initData sends that text to SSManager.wage with this activity as the
 * callback, and onResponseSuccess writes each returned amount, prefixed with a yuan sign, into its
 * own TextView. Tapping the title opens a month picker whose choice replaces the title text and
 * triggers a fresh request, so the title text is the only place the selected month is kept.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.shoushou.bean.WageEntity;
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class PayrollAct extends BaseTitleAct implements SSCallback<WageEntity> {
    private TextView mTvTotal;
    private TextView mTvBasicSalary;
    private TextView mTvRealWage;
    private TextView mTvBonus;
    private TextView mTvAllowance;
    private TextView mTvReim;
    private TextView mTvSecurity;
    private TextView mTvFund;
    private TextView mTvDeductions;
    /**
     * Shown at the start of every request and dismissed in both the success and the failure
     * callback.
     */
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_payroll;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvMain, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvMain, tvRight);
        TextViewDrawableUtil.setDrawable(tvMain, R.drawable.disclosure_indicator_arrow_bottom, 0, 0, 34, 20, 20, TextViewDrawableUtil.RIGHT);
        // Seeds the title with the month from DateHelper; the first request made from init sends
        // whatever text mTvCenter holds at that point.
        tvMain.setText(DateHelper.getCurrentMonth());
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

        // Created before initData because initData shows it without a null check.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        // The month is read back from the title text and trimmed, so each request matches what the
        // title currently displays.
        SSManager.getInstance().wage(mTvCenter.getText().toString().trim(), this);
    }

    @Override
    public void onResponseSuccess(WageEntity response) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // Every amount goes through dealWithMoney, so a missing value shows as "￥0" instead of a
        // bare "￥".
        mTvTotal.setText("￥" + dealWithMoney(response.getResult().getRealWage()));
        mTvBasicSalary.setText("￥" + dealWithMoney(response.getResult().getBasicSalary()));
        mTvRealWage.setText("￥" + dealWithMoney(response.getResult().getRealWages()));
        mTvBonus.setText("￥" + dealWithMoney(response.getResult().getBonus()));
        mTvAllowance.setText("￥" + dealWithMoney(response.getResult().getAllowance()));
        mTvReim.setText("￥" + dealWithMoney(response.getResult().getShouldDeductWage()));
        mTvSecurity.setText("￥" + dealWithMoney(response.getResult().getSocialSecurity()));
        mTvFund.setText("￥" + dealWithMoney(response.getResult().getHousingFund()));
        mTvDeductions.setText("￥" + dealWithMoney(response.getResult().getDeductions()));
    }

    /**
     * Returns "0" for null or empty text and the input unchanged otherwise: "" gives "0" and
     * "5200.00" stays "5200.00"; no numeric formatting or parsing is done.
     */
    private String dealWithMoney(String money) {
        return TextUtils.isEmpty(money) ? "0" : money;
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // On failure the amounts from the previous request stay on screen; only the server's code
        // and message are reported.
        ExtAlertDialog.showDialog(PayrollAct.this, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    protected void onTitleBarClickCenter(View v) {
        // The picker opens preset to the month the title currently shows.
        DatePickHelper.selectMonth(this, mTvCenter.getText().toString().trim(), new DatePickHelper.CusDateCallback() {
            @Override
            public void getDate(String date) {
                // The title must be updated before initData, because initData takes the month from
                // the title text.
                mTvCenter.setText(date);
                initData();
            }

            @Override
            public void getTime(String time) {

            }
        });
    }
}

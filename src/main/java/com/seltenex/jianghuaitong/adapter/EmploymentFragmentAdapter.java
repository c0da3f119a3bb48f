/*
 * BaseQuickAdapter for job postings that fills each row from a Recruit: title, monthly pay, area,
 * years of experience, degree, company name and a shortened create time. It then rebuilds the
 * row's tag strip by inflating one small view per welfare entry into an AutoWrapView.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.WelfareTreatment;
import com.seltenex.jianghuaitong.widgets.AutoWrapView;

import java.util.List;

public class EmploymentFragmentAdapter extends BaseQuickAdapter<Recruit, BaseViewHolder> {

    public EmploymentFragmentAdapter(@Nullable List<Recruit> data) {
        super(R.layout.item_employment_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recruit item) {
        helper.setText(R.id.tv_job_name, item.getJob_title());
        helper.setText(R.id.tv_salary, item.getPosition_monthly_count());
        helper.setText(R.id.tv_work_site, item.getWork_area());
        helper.setText(R.id.tv_work_experience, item.getWorking_years());
        helper.setText(R.id.tv_education_situation, item.getDegree_required());
        helper.setText(R.id.tv_company_name, item.getName());
        // Keeps only the first ten characters, such as the date part of a longer timestamp; a
        // create_time shorter than ten characters would throw.
        helper.setText(R.id.tv_time, item.getCreate_time().substring(0, 10));

        AutoWrapView awvTreatment = helper.getView(R.id.awv_treatment);
        // The holder may be recycled, so the previous posting's tags are removed before this
        // posting's tags are added.
        awvTreatment.removeAllViews();
        List<WelfareTreatment> welfareTreatmentList = item.getWelfare_reatment();
        // One tag view is added per welfare entry, in list order; an empty list leaves the strip
        // empty.
        for (WelfareTreatment welfareTreatment : welfareTreatmentList) {
            String name = welfareTreatment.getName();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_employment_fragment_treatment, null, false);
            TextView tvTagName = view.findViewById(R.id.tv_tag_name);
            tvTagName.setText(name);
            awvTreatment.addView(view);
        }
    }
}

/*
 * Binds interview invitations into rows through BaseQuickAdapter, which inflates
 * item_interview_invite and calls convert for each item. Each row shows the company logo, job
 * title, salary, company name, formatted interview time, address and contact details.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.utils.calender.DateUtils;

import java.util.List;

public class InterviewInviteAdapter extends BaseQuickAdapter<InterviewInvite, BaseViewHolder> {
    public InterviewInviteAdapter(@Nullable List<InterviewInvite> data) {
        super(R.layout.item_interview_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterviewInvite item) {
        ImageView ivCompanyPicture=helper.getView(R.id.iv_company_picture);
        // The logo name is appended to HOST_IMAGE_URL unchanged. A failed load shows ic_company,
        // and the placeholder shows while loading.
        String imgUrl= IParams.URL.HOST_IMAGE_URL+item.getEnterprise_logo();
        Glide.with(mContext).load(imgUrl).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_company).into(ivCompanyPicture);
        helper.setText(R.id.tv_job_name,item.getJob_title());
        helper.setText(R.id.tv_salary,item.getPosition_monthly_count());
        helper.setText(R.id.tv_company_name,item.getEnterprise_name());
        helper.setText(R.id.tv_interview_time, DateUtils.transformInterviewTime(item.getInterview_time()));
        helper.setText(R.id.tv_locate,item.getAddress());
        helper.setText(R.id.tv_contact_telephone,item.getContact_phone());
        helper.setText(R.id.tv_contact_name,item.getContact_name());

        // These child views send their taps to the adapter's item-child click listener, so the
        // screen can handle the location and contact areas separately from a tap on the whole row.
        helper.addOnClickListener(R.id.ll_locate).addOnClickListener(R.id.ll_contact);
    }
}

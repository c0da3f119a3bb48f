/*
 * Shows one job posting and lets the user deliver a resume to it. init reads the RECRUIT_ID and
 * WORK_AREA extras and wires the deliver button, then requests the posting by id. On success the
 * first returned RecruitDetail is kept in mRecruitDetail and setUIData copies it into the views.
 * The deliver button posts the recruit id plus that detail's user_resume_id, so delivery only
 * works after the detail has loaded. A posting already delivered to (is_delivery > 0) gets its
 * button disabled.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.WelfareTreatment;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.AutoWrapView;

import java.util.List;

/**
 * <p>职位详情</p>
 */
public class JobDetailActivity extends BaseTitleAct {

    /**
     * Bound once in initView and written only by setUIData, after the detail request succeeds.
     */
    private TextView mTvJobName;
    private TextView mTvWorkSite;
    private TextView mTvWorkExperience;
    private TextView mTvEducationSituation;
    private TextView mTvSalary;
    private TextView mTvTime;
    private TextView mTvSite;
    private TextView mTvCompanyDetailSite;
    private AutoWrapView mAwvJobTreatment;
    private TextView mTvJobDescription;
    private TextView mTvCompanyName;
    private TextView mTvCompanyScale;
    private TextView mTvOther;
    private TextView mTvIndustryCategory;
    private TextView mTvCompanyArea;
    private TextView mTvRecruitCount;
    private ImageView mIvCompanyLogo;
    private Button mBtnDeliverResume;

    /**
     * Sent both in the detail request and in the delivery request.
     */
    private String mRecruitId;
    /**
     * Null until a detail response with at least one element arrives; deliverResumeOperate returns
     * early while it is null, so taps before loading do nothing.
     */
    private RecruitDetail mRecruitDetail;
    /**
     * Supplied by the caller, not by the detail response; it fills two views and prefixes the
     * detailed address.
     */
    private String mWorkArea;

    /**
     * 改变标题
     */
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.job_detail);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_job_detail;
    }

    /**
     * Order matters: initData attaches a listener to the button that initView looks up, and the
     * request's success callback writes into views that must already be bound.
     */
    @Override
    protected void init() {
        initView();
        initData();
        getServerData();
    }

    /**
     * 初始化视图
     */
    void initView() {
        mTvJobName = (TextView) findViewById(R.id.tv_job_name);
        mTvWorkSite = (TextView) findViewById(R.id.tv_work_site);
        mTvWorkExperience = (TextView) findViewById(R.id.tv_work_experience);
        mTvEducationSituation = (TextView) findViewById(R.id.tv_education_situation);
        mTvSalary = (TextView) findViewById(R.id.tv_salary);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvSite = (TextView) findViewById(R.id.tv_site);
        mTvCompanyDetailSite = (TextView) findViewById(R.id.tv_company_detail_site);
        mAwvJobTreatment = (AutoWrapView) findViewById(R.id.awv_job_treatment);
        mTvJobDescription = (TextView) findViewById(R.id.tv_job_description);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyScale = (TextView) findViewById(R.id.tv_company_scale);
        mTvOther = (TextView) findViewById(R.id.tv_other);
        mTvIndustryCategory = (TextView) findViewById(R.id.tv_industry_category);
        mTvCompanyArea = (TextView) findViewById(R.id.tv_company_area);
        mTvRecruitCount = (TextView) findViewById(R.id.tv_recruit_count);
        mIvCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
        mBtnDeliverResume = (Button) findViewById(R.id.btn_deliver_resume);
    }

    private void initData() {
        // getStringExtra returns null when the launching Intent lacks the key.
        mRecruitId = getIntent().getStringExtra("RECRUIT_ID");
        mWorkArea = getIntent().getStringExtra("WORK_AREA");
        mBtnDeliverResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverResumeOperate();
            }
        });
    }

    private void getServerData() {
        showLoading(R.string.loading_data);
        // The response carries a list, but only its first entry is used.
        PersonalManager.getInstance().getRecruitDetail(mRecruitId, new IPersonalCallback<ResultEntity<List<RecruitDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<RecruitDetail>> baseEntity) {
                dismissDialog();
                List<RecruitDetail> recruitDetailList = baseEntity.getData();
                // A null or empty list leaves mRecruitDetail null and the views unchanged; the
                // loading dialog is still dismissed above.
                if (recruitDetailList != null && recruitDetailList.size() > 0) {
                    mRecruitDetail = recruitDetailList.get(0);
                    setUIData();
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // The numeric code becomes the dialog title and the server message its body; any
                // previously loaded detail is kept.
                ExtAlertDialog.showDialog(JobDetailActivity.this,
                        String.valueOf(entity.getCode()), entity.getMessage());
            }
        });
    }

    /**
     * 填充UI数据
     */
    private void setUIData() {

        mTvJobName.setText(mRecruitDetail.getJob_title());
        mTvWorkSite.setText(mWorkArea);
        mTvWorkExperience.setText(mRecruitDetail.getWorking_years());
        mTvEducationSituation.setText(mRecruitDetail.getDegree_required());
        mTvSalary.setText(mRecruitDetail.getPosition_monthly_count());
        mTvTime.setText(TimeSwitcher.getInstance()
                .getTimeFormatText(mRecruitDetail.getCreate_time()));
        mTvSite.setText(mWorkArea);
        // Joined with no separator: area "A" and address "B Road" give "AB Road".
        mTvCompanyDetailSite.setText(mWorkArea + mRecruitDetail.getWork_detailed_address());
        mTvCompanyName.setText(mRecruitDetail.getName());
        // Clears tags from an earlier fill so a repeated call does not duplicate them.
        mAwvJobTreatment.removeAllViews();
        List<WelfareTreatment> welfareTreatmentList = mRecruitDetail.getWelfare_reatment();
        for (WelfareTreatment welfareTreatment : welfareTreatmentList) {
            String name = welfareTreatment.getName();
            // Each welfare name gets its own inflated tag item, added in list order.
            View view = LayoutInflater.from(this).inflate
                    (R.layout.item_employment_fragment_treatment, null, false);
            TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
            tvTagName.setText(name);
            mAwvJobTreatment.addView(view);
        }
        String job_description = mRecruitDetail.getJob_description();
        mTvJobDescription.setText(job_description);
        mTvCompanyScale.setText(mRecruitDetail.getPeople_count());
        mTvOther.setText(mRecruitDetail.getType());
        mTvIndustryCategory.setText(mRecruitDetail.getIndustry_categories_name());
        mTvCompanyArea.setText(mRecruitDetail.getArea());
        String recruitment_count = mRecruitDetail.getRecruitment_count();
        // A count of "0" is shown as "1"; any other value passes through unchanged into the
        // recruit_count format string.
        if ("0".equals(recruitment_count)) {
            recruitment_count = "1";
        }
        mTvRecruitCount.setText(String.format(getString(R.string.recruit_count), recruitment_count));

        // The logo is only loaded when it contains an underscore; every underscore becomes a slash
        // and the result is appended to HOST_IMAGE_URL, so "a_b.png" loads HOST_IMAGE_URL +
        // "a/b.png". Otherwise the ImageView keeps its layout image.
        if (mRecruitDetail.getLogo().contains("_")) {
            String logoUrl = IParams.URL.HOST_IMAGE_URL + mRecruitDetail.getLogo().replace("_", "/");
            Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_company)
                    .into(mIvCompanyLogo);
        }
        // 是否已经投递简历，disable投递简历
        if (mRecruitDetail.getIs_delivery() > 0) {
            // Nothing in this class re-enables the button once it is disabled.
            setDisableDelivery();
        }
    }

    /**
     * 投递简历操作
     */
    private void deliverResumeOperate() {
        if (mRecruitDetail == null) {
            return;
        }
        showLoading();
        // The resume id comes from the fetched detail, not from the user.
        PersonalManager.getInstance().deliverResume(mRecruitId,
                mRecruitDetail.getUser_resume_id(), new IPersonalCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        dismissDialog();
                        // The dialog shows the server's message, and any click on it finishes this
                        // screen.
                        ExtAlertDialog.showDialog(JobDetailActivity.this, getString(R.string.tip),
                                baseEntity.getMessage(),
                                new ExtAlertDialog.IExtDlgClick() {
                                    @Override
                                    public void Oclick(int result) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        dismissDialog();
                        // Every failure gets the same fixed "complete your resume" prompt; the
                        // server's code and message are not shown.
                        ExtAlertDialog.showSureDlg(JobDetailActivity.this, R.string.tip,
                                R.string.complete_the_resume_prompt,
                                R.string.confirm, new ExtAlertDialog.IExtDlgClick() {
                                    @Override
                                    public void Oclick(int result) {
                                        // Only result BTN_SURE opens the resume screen through an
                                        // implicit action. Any other result just closes the
                                        // dialog.
                                        if (result == ExtAlertDialog.BTN_SURE) {
                                            startActivity(new Intent("com.seltenex.jianghuaitong.my_resume"));
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 禁用投递简历按钮
     */
    private void setDisableDelivery() {
        mBtnDeliverResume.setEnabled(false);
        mBtnDeliverResume.setText(R.string.already_deliver_resume);
    }
}

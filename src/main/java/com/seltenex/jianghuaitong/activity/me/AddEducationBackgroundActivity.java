/*
 * Form for adding or editing one education entry on a résumé. The launching intent's "state" extra
 * picks the mode: "1" adds a new entry, any other value edits the EducationBackgroundBean passed
 * as "bean", and "2" also pre-fills the form from that bean. Dates come from DatePickHelper, the
 * degree from DegreeActivity and the major from ProfessionalActivity, and the results of those two
 * screens arrive in onActivityResult. Saving reads the views, sends PersonalManager's add or edit
 * request, and on success returns result code 11 and finishes.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class AddEducationBackgroundActivity extends BaseTitleAct implements View.OnClickListener {

    /**
     * Free-text field whose value is sent as the company_name argument; in mode "2" it is
     * pre-filled with the bean's school name.
     */
    private SLEditTextView company_name_et;
    private LinearLayout begin_time_ll;
    private TextView begin_time_tv;
    private LinearLayout end_time_ll;
    private TextView end_time_tv;
    /**
     * This row opens DegreeActivity, and the text of industry_tv is sent as schooling.
     */
    private LinearLayout industry_ll;
    private TextView industry_tv;
    /**
     * This row opens ProfessionalActivity; the label shows the chosen name, and the matching id is
     * kept in professional_category_id.
     */
    private LinearLayout post_name_ll;
    private TextView post_name_tv;
    private LinearLayout income_ll;
    private TextView income_tv;
    private LinearLayout job_description_ll;
    private TextView job_description_tv;

    /**
     * Mode taken from the "state" intent extra in init: "1" means add, anything else means edit.
     * The caller must always supply it, because init and initView call equals on it.
     */
    private String state;

    /**
     * Set only when state is not "1"; its education_background_id selects which entry the edit
     * request changes.
     */
    private EducationBackgroundBean workExperienceBean;
    String user_resume_id;

    String company_name;
    private String start_time;
    private String end_time;
    private String schooling;
    private String jobs_name;
    private String job_description;
    String industry_categories_id;
    String name;
    /**
     * Sent with both add and edit requests. It is filled from the bean in mode "2", or from the
     * ProfessionalActivity result, and stays null if neither happens.
     */
    String professional_category_id;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_education_bg;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_returnBack, TextView tv_title, TextView tv_more) {
        super.onChangedTitleBar(tv_returnBack, tv_title, tv_more);
        tv_title.setText("教育背景");
        tv_more.setText("保存");
        tv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View mImgMore) {
        // The values are re-read from the views at save time, so text pre-filled from the bean is
        // sent even if the user never touched that row.
        super.onTitleBarClickRight(mImgMore);
        company_name = company_name_et.getText().toString();
        schooling = industry_tv.getText().toString();
        start_time = begin_time_tv.getText().toString();
        end_time = end_time_tv.getText().toString();
        // The add path sends the user id and user_resume_id with the form values and no entry id.
        if (state.equals("1")) {
            PersonalManager.getInstance().addEducationBackground(IHttpPost.getInstance().getUserID(), user_resume_id, company_name, schooling, start_time,
                    end_time, professional_category_id, new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            // The same handler ends both paths: success returns code 11 with an
                            // empty intent, so the caller learns only that the save worked, and
                            // then closes the form.
                            dismissDialog();
                            Intent intent = new Intent();
                            setResult(11, intent);
                            finish();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            // On failure the form stays open and shows the server's message so the
                            // user can correct the input and save again.
                            dismissDialog();
                            ExtAlertDialog.showDialog(AddEducationBackgroundActivity.this, getString(R.string.tip), entity.getMessage());
                        }
                    });
        } else {
            // The edit path sends the same payload as add, preceded by the bean's entry id, so it
            // needs the "bean" extra whenever state is not "1".
            PersonalManager.getInstance().editEducationBackground(workExperienceBean.getEducation_background_id(), IHttpPost.getInstance().getUserID(), user_resume_id, company_name, schooling, start_time,
                    end_time, professional_category_id, new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            dismissDialog();
                            Intent intent = new Intent();
                            setResult(11, intent);
                            finish();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(AddEducationBackgroundActivity.this, getString(R.string.tip), entity.getMessage());
                        }
                    });
        }

    }

    @Override
    protected void init() {
        super.init();
        // The mode must be read before initView, which uses it to decide whether to pre-fill the
        // form.
        state = getIntent().getStringExtra("state");
        if (!state.equals("1")) {
            workExperienceBean = (EducationBackgroundBean) getIntent().getSerializableExtra("bean");
        }
        user_resume_id = getIntent().getStringExtra("user_resume_id");
        initView();
    }

    void initView() {
        company_name_et = (SLEditTextView) findViewById(R.id.company_name_et);
        begin_time_ll = (LinearLayout) findViewById(R.id.begin_time_ll);
        begin_time_tv = (TextView) findViewById(R.id.begin_time_tv);
        end_time_ll = (LinearLayout) findViewById(R.id.end_time_ll);
        end_time_tv = (TextView) findViewById(R.id.end_time_tv);
        industry_ll = (LinearLayout) findViewById(R.id.industry_ll);
        industry_tv = (TextView) findViewById(R.id.industry_tv);
        post_name_ll = (LinearLayout) findViewById(R.id.post_name_ll);
        post_name_tv = (TextView) findViewById(R.id.post_name_tv);
        income_ll = (LinearLayout) findViewById(R.id.income_ll);
        income_tv = (TextView) findViewById(R.id.income_tv);
        job_description_ll = (LinearLayout) findViewById(R.id.job_description_ll);
        job_description_tv = (TextView) findViewById(R.id.job_description_tv);

        begin_time_ll.setOnClickListener(this);
        end_time_ll.setOnClickListener(this);
        industry_ll.setOnClickListener(this);
        post_name_ll.setOnClickListener(this);
        income_ll.setOnClickListener(this);
        job_description_ll.setOnClickListener(this);

        // Only "2" pre-fills. Any other value that is not "1" still edits the bean's entry, but
        // the form starts empty.
        if (state.equals("2")) {

            // Each field is copied only when non-empty, so the layout's default text stays where
            // the bean has no value.
            if (!TextUtils.isEmpty(workExperienceBean.getSchool_name())) {
                company_name_et.setText(workExperienceBean.getSchool_name());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getAdmission_time())) {
                begin_time_tv.setText(workExperienceBean.getAdmission_time());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getGraduation_time())) {
                end_time_tv.setText(workExperienceBean.getGraduation_time());
            }
            // The category id is copied only together with a non-empty name; a bean that has an id
            // but an empty name leaves professional_category_id null until the user picks a major.
            if (!TextUtils.isEmpty(workExperienceBean.getName())) {
                post_name_tv.setText(workExperienceBean.getName());
                professional_category_id = workExperienceBean.getProfessional_category_id();
            }
            if (!TextUtils.isEmpty(workExperienceBean.getSchooling())) {
                industry_tv.setText(workExperienceBean.getSchooling());
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.begin_time_ll:
                // Only getDate is used. The picked date updates start_time and the label, and save
                // then reads the label.
                DatePickHelper.selectDate(this, null, false, true, new DatePickHelper.CusDateCallback() {

                    @Override
                    public void getTime(String time) {
                    }

                    @Override
                    public void getDate(String date) {
                        start_time = date;
                        begin_time_tv.setText(start_time);
                    }
                });
                break;
            case R.id.end_time_ll:
                DatePickHelper.selectDate(this, null, false, true, new DatePickHelper.CusDateCallback() {

                    @Override
                    public void getTime(String time) {

                    }

                    @Override
                    public void getDate(String date) {
                        end_time = date;
                        end_time_tv.setText(end_time);
                    }
                });
                break;
            case R.id.industry_ll:
                Intent intentbt = new Intent(this, DegreeActivity.class);
                // Request code 111 pairs with result code 11 in onActivityResult.
                startActivityForResult(intentbt, 111);
                break;
            case R.id.post_name_ll:
                Intent intentpn = new Intent(this, ProfessionalActivity.class);
                // Request code 222 pairs with result code 22 in onActivityResult.
                startActivityForResult(intentpn, 222);
                break;
            case R.id.income_ll:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only when both codes match. Other combinations, such as a cancelled
        // picker, leave the current values unchanged, so data is read only when a matching result
        // came back.
        if (requestCode == 111 && resultCode == 11) {
            schooling = data.getStringExtra("schooling");
            industry_tv.setText(schooling);
        } else if (requestCode == 222 && resultCode == 22) {
            name = data.getStringExtra("name");
            // The "industry_categories_id" extra from ProfessionalActivity carries the id that is
            // later sent as professional_category_id.
            professional_category_id = data.getStringExtra("industry_categories_id");
            post_name_tv.setText(name);
        }
    }
}

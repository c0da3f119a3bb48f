/*
 * Form for adding or editing one project-experience entry on a résumé, driven by the "state"
 * intent extra: "1" adds, any other value edits the ProjectExperienceBean passed as "bean", and
 * "2" also pre-fills the form. Dates come from DatePickHelper. The description row opens
 * WorkDescribeActivity with the current text and receives the edited text back in
 * onActivityResult. Saving sends the project name, dates and description through PersonalManager's
 * addProject or editProject, and on success returns result code 11 and finishes.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class AddProjectExperienceActivity extends BaseTitleAct implements View.OnClickListener {

    /**
     * Free-text field whose value is sent as the company_name argument; in mode "2" it is
     * pre-filled with the bean's project name.
     */
    private SLEditTextView company_name_et;
    private LinearLayout begin_time_ll;
    private TextView begin_time_tv;
    private LinearLayout end_time_ll;
    private TextView end_time_tv;
    /**
     * In this form the industry row holds the project description: industry_tv shows it, and
     * tapping the row opens WorkDescribeActivity.
     */
    private LinearLayout industry_ll;
    private TextView industry_tv;
    private LinearLayout post_name_ll;
    private TextView post_name_tv;
    private LinearLayout income_ll;
    private TextView income_tv;
    private LinearLayout job_description_ll;
    private TextView job_description_tv;

    /**
     * "1" means add and anything else means edit. It is read from the intent in init, and equals
     * is called on it, so the caller must always supply it.
     */
    private String state;

    /**
     * Set only when state is not "1"; its project-experience id selects the entry that editProject
     * changes.
     */
    private ProjectExperienceBean workExperienceBean;
    String user_resume_id;

    String company_name;
    private String start_time;
    private String end_time;
    /**
     * job_description is the value handed to WorkDescribeActivity and sent on save. It is kept in
     * step with industry_tv by the pre-fill step and by onActivityResult.
     */
    private String jobs_name;
    private String job_description;
    String industry_categories_id;
    String name;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_project_experience;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_returnBack, TextView tv_title, TextView tv_more) {
        super.onChangedTitleBar(tv_returnBack, tv_title, tv_more);
        tv_title.setText("项目经验");
        tv_more.setText("保存");
        tv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View mImgMore) {
        super.onTitleBarClickRight(mImgMore);
        company_name = company_name_et.getText().toString();
        start_time = begin_time_tv.getText().toString();
        end_time = end_time_tv.getText().toString();
        // The description is read back from industry_tv, so save sends whatever the description
        // screen last returned or what the bean pre-filled.
        job_description = industry_tv.getText().toString();
        // The add path sends the user id and user_resume_id with the form values and no entry id.
        if (state.equals("1")) {
            PersonalManager.getInstance().addProject(IHttpPost.getInstance().getUserID(), user_resume_id, company_name, start_time,
                    end_time, job_description, new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            // Success returns code 11 with an empty intent and closes the form;
                            // failure keeps the form open and shows the server message.
                            dismissDialog();
                            Intent intent = new Intent();
                            setResult(11, intent);
                            finish();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(AddProjectExperienceActivity.this, getString(R.string.tip), entity.getMessage());
                        }
                    });
        } else {
            // Same payload as add, preceded by the bean's entry id, so the "bean" extra is
            // required whenever state is not "1".
            PersonalManager.getInstance().editProject(workExperienceBean.getProiect_experience_id(),IHttpPost.getInstance().getUserID(), user_resume_id, company_name,
                    start_time, end_time, job_description, new IPersonalCallback<BaseEntity>() {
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
                            ExtAlertDialog.showDialog(AddProjectExperienceActivity.this, getString(R.string.tip), entity.getMessage());
                        }
                    });
        }

    }

    @Override
    protected void init() {
        super.init();
        // State has to be set before initView, which checks it to decide on pre-filling.
        state = getIntent().getStringExtra("state");
        if (!state.equals("1")) {
            workExperienceBean = (ProjectExperienceBean) getIntent().getSerializableExtra("bean");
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

        // Only "2" pre-fills. Any other value that is not "1" edits the bean's entry, but the form
        // starts empty.
        if (state.equals("2")) {

            if (!TextUtils.isEmpty(workExperienceBean.getProject_name())) {
                company_name_et.setText(workExperienceBean.getProject_name());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getStart_time())) {
                begin_time_tv.setText(workExperienceBean.getStart_time());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getEnd_time())) {
                end_time_tv.setText(workExperienceBean.getEnd_time());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getProject_description())) {
                // The description is copied into job_description as well as shown, so that
                // WorkDescribeActivity opens with the existing text.
                job_description = workExperienceBean.getProject_description();
                industry_tv.setText(workExperienceBean.getProject_description());
            }

        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.begin_time_ll:
                // Only getDate is used. The picked date updates start_time and its label, and save
                // then re-reads the label.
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
                Intent intentjd = new Intent(this, WorkDescribeActivity.class);
                // In add mode this is null until the description screen has returned text once.
                intentjd.putExtra("job_description",job_description);
                // Request code 444 pairs with result code 44 in onActivityResult.
                startActivityForResult(intentjd, 444);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a matching request and result pair is used, so data is read only in that case; any
        // other result, such as a cancel, keeps the previous description.
        if (requestCode == 444 && resultCode == 44) {
            job_description = data.getStringExtra("job_description");
            industry_tv.setText(job_description);
        }
    }
}

/*
 * Adds a new work-experience entry or edits an existing one, depending on the "state" extra. A
 * value of "1" means add. Any other value loads a WorkExperienceBean from the "bean" extra for
 * editing, and "2" also fills the form from that bean. The date rows open DatePickHelper. The
 * industry, post name and description rows open child screens through startActivityForResult, and
 * onActivityResult copies their answers into fields and views. The title-bar save button reads the
 * shown texts and sends an add or edit request through PersonalManager. On success it returns
 * result code 11 and closes; on failure it shows the server's message.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class AddWorkExperienceActivity extends BaseTitleAct implements View.OnClickListener{


    private LinearLayout begin_time_ll;
    private LinearLayout end_time_ll;
    private LinearLayout industry_ll;
    private LinearLayout post_name_ll;
    private LinearLayout income_ll;
    private LinearLayout job_description_ll;
    private SLEditTextView company_name_et;
    private TextView begin_time_tv;
    private TextView end_time_tv;
    private TextView industry_tv;
    private TextView post_name_tv;
    private TextView income_tv;
    private TextView job_description_tv;


    /**
     * "1" selects add mode. Every other value selects edit mode, and only "2" also prefills the
     * form. Both init and initView branch on it, so it must be set before initView runs.
     */
    private String state;

    /**
     * industry_categories_id is never read from a view. It comes only from the industry picker
     * result or the edit prefill, and it is sent unchanged on save. name holds the industry name
     * returned by the picker.
     */
    String user_resume_id,industry_categories_id,company_name,name;
    /**
     * These are also set by the pickers, but onTitleBarClickRight overwrites them from the
     * TextViews before sending, so the request carries whatever the screen shows.
     */
    private String start_time,end_time,job_description,jobs_name;
    private WorkExperienceBean workExperienceBean;
    @Override
    protected int setLayout() {
        return R.layout.activity_add_work_experience;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText("工作/实习经历");
        mTvRight.setText("保存");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Each value is read back from its view at save time, so text the user sees is exactly
        // what is sent. The industry id is the exception, because its TextView shows only the
        // industry name.
        company_name = company_name_et.getText().toString();
        start_time = begin_time_tv.getText().toString();
        end_time = end_time_tv.getText().toString();
        jobs_name = post_name_tv.getText().toString();
        job_description =job_description_tv.getText().toString();


        // Add mode sends no record id. The edit branch sends the id of the bean loaded in init.
        if (state.equals("1")) {
            PersonalManager.getInstance().addWorkExperience(IHttpPost.getInstance().getUserID(), user_resume_id, company_name, start_time, end_time, industry_categories_id, jobs_name, job_description, new IPersonalCallback<BaseEntity>() {

                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    Intent intent = new Intent();
                    // Result code 11 tells the calling screen that a save succeeded. The intent
                    // carries no extras, so the caller has to reload any data it needs.
                    setResult(11,intent);
                    finish();
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(AddWorkExperienceActivity.this,getString(R.string.tip),baseEntity.getMessage());
                }
            });
        }else {
            // Edit mode identifies the record by the bean's work_experience_id. Every other
            // argument is the same as in the add request.
            PersonalManager.getInstance().editWorkExperience(workExperienceBean.getWork_experience_id(),IHttpPost.getInstance().getUserID(), user_resume_id, company_name, start_time, end_time, industry_categories_id, jobs_name, job_description, new IPersonalCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    Intent intent = new Intent();
                    setResult(11,intent);
                    finish();
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(AddWorkExperienceActivity.this,getString(R.string.tip),baseEntity.getMessage());
                }
            });
        }
    }

    @Override
    protected void init() {
        super.init();
        state = getIntent().getStringExtra("state");
        // The bean is read only outside add mode, so in add mode workExperienceBean stays null and
        // only the add request is used.
        if (!state.equals("1")) {
           workExperienceBean = (WorkExperienceBean) getIntent().getSerializableExtra("bean");
        }
        // The resume id is passed through to both the add and the edit request.
        user_resume_id = getIntent().getStringExtra("user_resume_id");
        // initView runs last because its prefill branch needs both state and the bean to be set.
        initView();
    }

    void initView(){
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

        // Each field is copied only when the bean's value is non-empty, so empty values leave the
        // layout's default text in place. jobs_name and job_description are also stored so that
        // their child screens open with the current text.
        if (state.equals("2")){
            if (!TextUtils.isEmpty(workExperienceBean.getCompany_name())){
                company_name_et.setText(workExperienceBean.getCompany_name());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getStart_time())){
                begin_time_tv.setText(workExperienceBean.getStart_time());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getEnd_time())){
                end_time_tv.setText(workExperienceBean.getEnd_time());
            }
            if (!TextUtils.isEmpty(workExperienceBean.getName())){
                industry_tv.setText(workExperienceBean.getName());
                // The industry id is copied only together with a non-empty industry name. If the
                // name is empty, industry_categories_id stays null and is sent as null on save.
                industry_categories_id = workExperienceBean.getIndustry_categories_id();
            }
            if (!TextUtils.isEmpty(workExperienceBean.getJobs_name())){
                jobs_name = workExperienceBean.getJobs_name();
                post_name_tv.setText(workExperienceBean.getJobs_name());
            }

            if (!TextUtils.isEmpty(workExperienceBean.getJob_description())){
                job_description = workExperienceBean.getJob_description();
                job_description_tv.setText(workExperienceBean.getJob_description());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.begin_time_ll:
                // The picked date is stored and shown at once. getTime is left empty, so only the
                // date part is used.
                DatePickHelper.selectDate(AddWorkExperienceActivity.this, null, false, true, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getDate(String date) {
                        start_time = date;
                        begin_time_tv.setText(start_time);
                    }

                    @Override
                    public void getTime(String time) {
                    }
                });

                break;
            case R.id.end_time_ll:
                DatePickHelper.selectDate(AddWorkExperienceActivity.this, null, false, true, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getDate(String date) {
                        end_time = date;
                        end_time_tv.setText(end_time);
                    }
                    @Override
                    public void getTime(String time) {
                    }
                });
                break;
            case R.id.industry_ll:
                // Request code 111 is paired with result code 11 in onActivityResult.
                Intent intentil = new Intent(this,IndustryExperienceActivity.class);
                startActivityForResult(intentil,111);
                break;
            case R.id.post_name_ll:
                Intent intentpn = new Intent(this,PostNameActivity.class);
                // The current post name is passed so PostNameActivity can show it. The answer
                // comes back under request code 222 with result code 22.
                intentpn.putExtra("jobs_name",jobs_name);
                startActivityForResult(intentpn,222);
                break;
            case R.id.job_description_ll:
                Intent intentjd = new Intent(this,WorkDescribeActivity.class);
                intentjd.putExtra("job_description",job_description);
                // The current description is passed for editing. The answer comes back under
                // request code 444 with result code 44.
                startActivityForResult(intentjd,444);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is accepted only with its own result code. Any other pair, such as
        // returning with Back, changes nothing. Example: PostNameActivity finishing with result 22
        // under request 222 updates jobs_name and its TextView.
        if (requestCode==111&&resultCode==11){
            name = data.getStringExtra("name");
            industry_categories_id = data.getStringExtra("industry_categories_id");
            industry_tv.setText(name);
        }else if (requestCode==222&&resultCode==22){
            jobs_name = data.getStringExtra("jobs_name");
            post_name_tv.setText(jobs_name);
        }
        else if (requestCode==444&&resultCode==44){
            job_description = data.getStringExtra("job_description");
            job_description_tv.setText(job_description);
        }


    }
}

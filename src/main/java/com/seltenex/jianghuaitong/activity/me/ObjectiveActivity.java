/*
 * Edits the job-intention part of a resume passed in as the RESUME_INFO parcelable. The form is
 * filled from that resume, and each row opens either a choice dialog or a picker screen. Picker
 * results come back through onActivityResult into the text views and id fields. Saving reads
 * nature, place, salary and work state from the text views but category and industry ids from the
 * fields. It sends them with the resume id to PersonalManager.editJobIntention and returns
 * RESULT_OK when the server accepts.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.JobStatusDialog;
import com.seltenex.jianghuaitong.dialog.WorkNatureDialog;
import com.seltenex.jianghuaitong.module.me.entity.IndustryCategory;
import com.seltenex.jianghuaitong.module.me.entity.JobCategory;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ObjectiveActivity extends BaseTitleAct implements View.OnClickListener{

	private LinearLayout ll_nature_work, work_address_ll, job_category_ll,
			industry_category_ll, expected_salary_ll,job_status_ll;
	private TextView work_nature_tv, work_address_tv, job_category_tv,
			industry_category_tv, expected_salary_tv,job_status_tv;
	/**
	 * Comma-joined id lists and display names for job categories and industries. They are filled
	 * from the resume and replaced by picker results, and the ids are what gets saved.
	 */
	private String mJobCategoryIds, job_category_name, mIndustryIds,
			industry_name, mWorkNature, mWorkingPlace, mExpectSalary,mWorkState;
	private WorkNatureDialog workNatureDialog;
	private JobStatusDialog jobStatusDialog;
	private ResumeInfo mResumeInfo;
	
	@Override
	protected int setLayout() {
		return R.layout.activity_objective;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText("求职意向");
		right.setText("保存");
		right.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onTitleBarClickRight(View view) {
		super.onTitleBarClickRight(view);
		onSaveOperate();
	}

	@Override
	protected void init() {
		// Views must be found before initData, because setUIData writes into them; listeners are
		// attached last.
		initView();
		initData();
		initListener();

	}

	private void initData() {
		mResumeInfo = getIntent().getParcelableExtra("RESUME_INFO");
		// Without a resume there is no id to save against, so the alert closes the screen once it
		// is dismissed.
		if (mResumeInfo == null) {
			ExtAlertDialog.showDialog(ObjectiveActivity.this, getString(R.string.tip),
					"简历信息不能为空！", new ExtAlertDialog.IExtDlgClick() {
						@Override
						public void Oclick(int result) {
							finish();
						}
					});
		} else {
			setUIData();
		}
	}

	private void initListener() {
		ll_nature_work.setOnClickListener(this);
		work_address_ll.setOnClickListener(this);
		job_category_ll.setOnClickListener(this);
		industry_category_ll.setOnClickListener(this);
		expected_salary_ll.setOnClickListener(this);
		job_status_ll.setOnClickListener(this);
	}

	private void initView() {
		ll_nature_work = (LinearLayout) findViewById(R.id.ll_nature_work);
		work_nature_tv = (TextView) findViewById(R.id.work_nature_tv);
		work_address_ll = (LinearLayout) findViewById(R.id.work_address_ll);
		work_address_tv = (TextView) findViewById(R.id.work_address_tv);
		job_category_ll = (LinearLayout) findViewById(R.id.job_category_ll);
		job_category_tv = (TextView) findViewById(R.id.job_category_tv);
		industry_category_ll = (LinearLayout) findViewById(R.id.industry_category_ll);
		industry_category_tv = (TextView) findViewById(R.id.industry_category_tv);
		expected_salary_ll = (LinearLayout) findViewById(R.id.expected_salary_ll);
		expected_salary_tv = (TextView) findViewById(R.id.expected_salary_tv);
		job_status_ll=(LinearLayout) findViewById(R.id.job_status_ll);
		job_status_tv=(TextView)findViewById(R.id.job_status_tv);

	}

	private void onSaveOperate() {
		// Text views, not the fields, are the source for these four values, because the nature and
		// status dialogs and the address picker only update the views.
		mWorkNature = work_nature_tv.getText().toString().trim();
		mWorkingPlace = work_address_tv.getText().toString().trim();
		mExpectSalary = expected_salary_tv.getText().toString();
		mWorkState = job_status_tv.getText().toString();
		// The loading dialog is dismissed in both callbacks. On failure the screen stays open and
		// shows the server message.
		showLoading(R.string.commiting);
		// Category and industry ids come from the fields and stay null if the resume had none and
		// no picker was used.
		PersonalManager.getInstance().editJobIntention(mResumeInfo.getUser_resume_id(), 
				mWorkNature, mWorkingPlace, mJobCategoryIds, mIndustryIds, mExpectSalary,mWorkState,
				new IPersonalCallback<BaseEntity>() {

					@Override
					public void onResponseSuccess(BaseEntity baseEntity) {
						dismissDialog();
						ToastUtils.show(ObjectiveActivity.this, baseEntity.getMessage());
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onResponseFailure(BaseEntity entity) {
						dismissDialog();
						ExtAlertDialog.showDialog(ObjectiveActivity.this,
								getString(R.string.tip), entity.getMessage());
					}
				});
	}
	
	

	private void setUIData() {
		// Empty resume values leave both the view's layout text and the matching field untouched.
		if(!TextUtils.isEmpty(mResumeInfo.getWorking_nature())){
			mWorkNature = mResumeInfo.getWorking_nature();
			work_nature_tv.setText(mResumeInfo.getWorking_nature());
		}
		if(!TextUtils.isEmpty(mResumeInfo.getWorking_place())){
			work_address_tv.setText(mResumeInfo.getWorking_place());
			mWorkingPlace = mResumeInfo.getWorking_place();
		}

		// Names get a comma after each entry, while ids are joined only between entries:
		// categories A(1) and B(2) give the text "A,B," and the ids "1,2". A null or empty list
		// leaves both fields null.
		List<JobCategory> jobCategoryList = mResumeInfo.getJob_category();
		if (jobCategoryList != null && jobCategoryList.size() > 0) {
			StringBuilder jobCategoryBuilder = new StringBuilder();
			for (JobCategory jobCategory : jobCategoryList) {
				jobCategoryBuilder.append(jobCategory.getName()).append(",");
				if(mJobCategoryIds == null){
					mJobCategoryIds = jobCategory.getJob_category_id();
				}else{
					mJobCategoryIds += ","+jobCategory.getJob_category_id();
				}
			}
			job_category_name = jobCategoryBuilder.toString();
			job_category_tv.setText(jobCategoryBuilder.toString());
		}
		// Industries are joined the same way as job categories, into industry_name and
		// mIndustryIds.
		List<IndustryCategory> industryCategoryList = mResumeInfo
				.getIndustry_categories();
		if (industryCategoryList != null && industryCategoryList.size() > 0) {
			StringBuilder industryCategoryBuilder = new StringBuilder();
			for (IndustryCategory industryCategory : industryCategoryList) {
				industryCategoryBuilder.append(industryCategory.getName())
						.append(",");
				if(mIndustryIds == null){
					mIndustryIds = industryCategory.getIndustry_categories_id();
				}else{
					mIndustryIds += ","+industryCategory.getIndustry_categories_id();
				}
			}
			industry_name = industryCategoryBuilder.toString();
			industry_category_tv.setText(industryCategoryBuilder
					.toString());
		}
		
		if(!TextUtils.isEmpty(mResumeInfo.getExpect_monthly_count())){
			expected_salary_tv.setText(mResumeInfo.getExpect_monthly_count());
			mExpectSalary = mResumeInfo.getExpect_monthly_count();
		}
		if(!TextUtils.isEmpty(mResumeInfo.getWorking_state())){
			job_status_tv.setText(mResumeInfo.getWorking_state());
			mWorkState = mResumeInfo.getWorking_state();
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_nature_work:
			workNatureDialog = new WorkNatureDialog(this,
					R.style.recharge_pay_dialog, new WorkNatureDialog.SelectSexListener() {
						@Override
						public void setActivityText(String text) {
							// The dialog reports 取消 for its cancel choice. Any other text becomes
							// the new work nature, and the dialog is closed either way.
							if (!text.equals("取消")) {
								work_nature_tv.setText(text);
							}
							workNatureDialog.dismiss();
						}
					});
			workNatureDialog.show();
			break;
		case R.id.work_address_ll:
			startActivityForResult(new Intent(
					"android.intent.action.xiangyu_select_addr"), 222);
			break;
		case R.id.job_category_ll:
			Intent intentjc=new Intent(ObjectiveActivity.this,JobCategoryActivity.class);
			// The current names and ids go to the picker, which answers with result code 55,
			// handled in onActivityResult.
			intentjc.putExtra("job_category_name", job_category_name);
			intentjc.putExtra("mJobCategoryIds", mJobCategoryIds);  
			startActivityForResult(intentjc, 555);
			break;
		case R.id.industry_category_ll:
			// The industry picker is opened through an action string with the current ids and
			// names. It answers with RESULT_OK under SELECT_INDUSTRY.
			startActivityForResult(
					new Intent("com.seltenex.jianghuaitong.select_industry")
					.putExtra("INDUSTRY_CATEGORY_ID", mIndustryIds)
					.putExtra("INDUSTRY_CATEGORY_NAME", industry_name), IntentAction.CODE.SELECT_INDUSTRY);
			break;
		case R.id.expected_salary_ll:
			Intent intentes=new Intent(ObjectiveActivity.this,ExpectedSalaryActivity.class);
			startActivityForResult(intentes,333);
			break;
		case R.id.job_status_ll:
			// Same 取消 handling as the work nature dialog, applied to the job status view.
			jobStatusDialog = new JobStatusDialog(this,
					R.style.recharge_pay_dialog, new JobStatusDialog.SelectSexListener() {
						@Override
						public void setActivityText(String text) {
							if (!text.equals("取消")) {
								job_status_tv.setText(text);
							}
							jobStatusDialog.dismiss();
						}
					});
			jobStatusDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch pairs a request code from onClick with the result code expected back.
		// Address 222 and industry SELECT_INDUSTRY use RESULT_OK, salary 333 needs 33, and job
		// category 555 needs 55. Any other pairing, such as a cancel, changes nothing.
		if (requestCode == 222 && resultCode == RESULT_OK) {
			String jobAddress = data
					.getStringExtra("EXTRA_ADDR_RESULT");
			work_address_tv.setText(jobAddress);
		} else if (requestCode == 333 && resultCode == 33) {
			// Salary is read under the "schooling" key and stored in both the field and the view.
			mExpectSalary = data.getStringExtra("schooling");
			expected_salary_tv.setText(mExpectSalary);
		} else if (requestCode == IntentAction.CODE.SELECT_INDUSTRY && resultCode == RESULT_OK) {
			industry_name = data
					.getStringExtra("INDUSTRY_CATEGORY_NAME");
			mIndustryIds = data
					.getStringExtra("INDUSTRY_CATEGORY_ID");
			industry_category_tv.setText(industry_name);
		} else if (requestCode == 555 && resultCode == 55) {
			job_category_name = data.getStringExtra("JOB_CATEGORY_NAME");
			mJobCategoryIds = data.getStringExtra("JOB_CATEGORY_ID");
			job_category_tv.setText(job_category_name);
		}
	}

}

/*
 * Collects a resignation request: start and end dates, a handover person, a reason, optional
 * handover notes, and two people lists for approvers and copy recipients. Each people list starts
 * with one placeholder StructureBean that stays last, because deletes skip the last cell and new
 * picks are inserted before it; tapping the placeholder starts the selection screen, whose result
 * onActivityResult routes by request code. commitLeaveJob checks the fields in order, joins the
 * user ids of both lists without the placeholder, and sends them through FoundManager. A
 * successful reply shows a confirmation that closes the screen after one second.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ApproverAdapter;
import com.seltenex.jianghuaitong.adapter.CopyToAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * 离职
 */


public class LeaveJobAct extends BaseTitleAct implements View.OnClickListener,FoundCallback<BaseEntity> {

	private NoScrollGridView mApproverGv,mCopyToGv;
	private List<StructureBean> mApproverList,mCopyToList;
	private ApproverAdapter mApproverAdapter;
	private CopyToAdapter mCopyToAdapter;
	private TextView mTvStartTime,mTvEndTime;
	private EditText mEtTransferName,mEtReason,mEtTransferTxt;
	/**
	 * Request codes that tell onActivityResult which list a picked person joins.
	 */
	private final int REQUEST_APPROVER = 1;
	private final int REQUEST_COPY_TO = 2;
	private Dialog mRequestDlg;
	
	@Override
	protected int setLayout() {
		return R.layout.activity_leave_job;
	}

	@Override
	protected void onChangedTitleBar(TextView iBtnLeft, TextView tvTitle,
			TextView iBtnRight) {
		super.onChangedTitleBar(iBtnLeft, tvTitle, iBtnRight);
		tvTitle.setText(R.string.quit_job);
	}

	@Override
	protected void init() {
		super.init();
		ViewStub mVStub = (ViewStub) findViewById(R.id.viewstub);
		// Inflated before the lookups below, which would return null for any view that exists only
		// in the stub's layout.
		mVStub.inflate();
		mTvStartTime = (TextView) findViewById(R.id.leave_job_starttime_txt);
		mTvEndTime = (TextView) findViewById(R.id.leave_job_endtime_txt);
		mEtTransferName = (EditText) findViewById(R.id.leave_job_transfer_name);
		mEtReason = (EditText) findViewById(R.id.leave_job_reason_txt);
		mEtTransferTxt = (EditText) findViewById(R.id.leave_job_transfer_txt);
		
		mApproverGv = (NoScrollGridView) findViewById(R.id.leave_job_approver);
		mApproverList = new ArrayList<StructureBean>();
		// Placeholder entry, not a person: it must remain the last element, since the click
		// listener, onActivityResult and both id loops all treat the final index as the add cell.
		mApproverList.add(new StructureBean());
		mApproverAdapter = new ApproverAdapter(this, mApproverList);
		mApproverGv.setAdapter(mApproverAdapter);
		mApproverGv.setOnItemClickListener(ApproverListener);
		
		mCopyToGv = (NoScrollGridView) findViewById(R.id.leave_job_copy_to);
		mCopyToList = new ArrayList<StructureBean>();
		mCopyToList.add(new StructureBean());
		mCopyToAdapter = new CopyToAdapter(this, mCopyToList);
		mCopyToGv.setAdapter(mCopyToAdapter);
		mCopyToGv.setOnItemClickListener(CopyToListener);

		
		findViewById(R.id.act_leave_job_commit).setOnClickListener(this);
		findViewById(R.id.leave_job_detail).setOnClickListener(this);
		findViewById(R.id.leave_job_starttime_layout).setOnClickListener(this);
		findViewById(R.id.leave_job_endtime_layout).setOnClickListener(this);
		
		mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_leave_job_commit:
			commitLeaveJob();
			break;
		case R.id.leave_job_detail:
			startActivity(new Intent("android.intent.action.xiangyu_leave_job_list"));
			break;
		case R.id.leave_job_starttime_layout:
			choseStartTime();
			break;
		case R.id.leave_job_endtime_layout:
			choseEndTime();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 审核人
	 */
	private AdapterView.OnItemClickListener ApproverListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
			// Only the last cell opens selection; any other cell, a real person, asks before
			// removing them.
			if (position == mApproverList.size() - 1) {
				Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
				selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
				selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
				startActivityForResult(selLeaderIntent, REQUEST_APPROVER);
			} else {
				ExtAlertDialog.showSureDlg(LeaveJobAct.this, null, "确定删除 " + mApproverList.get(position).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
					@Override
					public void Oclick(int iTag) {
						// Only iTag BTN_SURE removes the person. position is the index fixed when the
						// cell was tapped.
						if (iTag == ExtAlertDialog.BTN_SURE) {
							mApproverList.remove(position);
							mApproverAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	};
	
	/**
	 * 抄送人
	 */
	private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
			if (position == mCopyToList.size() - 1) {
				Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
				selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
				selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
				startActivityForResult(selLeaderIntent, REQUEST_COPY_TO);
			} else {
				ExtAlertDialog.showSureDlg(LeaveJobAct.this, null, "确定删除 " + mCopyToList.get(position).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
					@Override
					public void Oclick(int iTag) {
						if (iTag == ExtAlertDialog.BTN_SURE) {
							mCopyToList.remove(position);
							mCopyToAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	};
	
	/**
	 * 提交
	 */
	private void commitLeaveJob() {
		// Validation stops at the first empty field, in the order start, end, handover person,
		// reason, each with its own message; the handover notes may be empty.
		String startTime = mTvStartTime.getText().toString().trim();
		if (TextUtils.isEmpty(startTime)) {
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "入职时间不能为空");
			return;
		}
		String endTime = mTvEndTime.getText().toString().trim();
		if (TextUtils.isEmpty(endTime)) {
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "离职时间不能为空");
			return;
		}
		String transferName = mEtTransferName.getText().toString().trim();
		if (TextUtils.isEmpty(transferName)) {
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "交接人员不能为空");
			return;
		}
		String reson = mEtReason.getText().toString().trim();
		if (TextUtils.isEmpty(reson)) {
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "离职原因不能为空");
			return;
		}
		String transferTxt = mEtTransferTxt.getText().toString().trim();
		StringBuilder sb = new StringBuilder();
		// The loop breaks on reaching the placeholder's index; with only the placeholder left it
		// appends nothing.
		for (StructureBean approver : mApproverList) {
			if (mApproverList.indexOf(approver) == mApproverList.size() - 1) {
				break;
			}
			sb.append("," + approver.getUser_Id());
		}
		// Each id was written with a leading comma, so dropping the first comma gives the list:
		// ids 12 and 34 make ",12,34" and then "12,34".
		String AuditUserIds = sb.toString().replaceFirst(",", "");
		// At least one approver is required; copy recipients may be none, in which case an empty
		// string is sent.
		if (TextUtils.isEmpty(AuditUserIds)) {
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "审批人不能为空");
			return;
		}
		
		sb = new StringBuilder();
		for (StructureBean copyto : mCopyToList) {
			if (mCopyToList.indexOf(copyto) == mCopyToList.size() - 1) {
				break;
			}
			sb.append("," + copyto.getUser_Id());
		}
		String copyUserIds = sb.toString().replaceFirst(",", "");
		// The request dialog appears only after every check passes; both response handlers dismiss
		// it.
		mRequestDlg.show();
		FoundManager.getInstance().departureApply(startTime, endTime, transferName, reson, transferTxt, AuditUserIds, copyUserIds, this);
	}
	
	/**
	 * 结束日期
	 */
	private void choseEndTime() {
		// An end date needs a start date first, since it is checked against it.
		final String startTime = mTvStartTime.getText().toString().trim();
		if(TextUtils.isEmpty(startTime)){
			ExtAlertDialog.showDialog(LeaveJobAct.this, null, "还没有选择入职日期");
			return;
		}
		DatePickHelper.selectDate(this, null, false, false, new DatePickHelper.CusDateCallback() {
			
			@Override
			public void getTime(String time) {
			}
			
			@Override
			public void getDate(String date) {
				// Plain String.compareTo, which matches date order only when both strings share
				// one zero-padded layout; an end equal to the start is accepted.
				if(startTime.compareTo(date)>0)
				{
					ExtAlertDialog.showDialog(LeaveJobAct.this, null, "离职日期不能小于入职日期！");
				}
				else
				{
					mTvEndTime.setText(date);
				}
			}
		});
	}

	/**
	 * 开始日期
	 */
	private void choseStartTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The current time, in this pattern, is handed to the picker as its starting value.
		String curDate = sdf.format(new Date());
		DatePickHelper.selectDate(this, curDate, false, true, new DatePickHelper.CusDateCallback() {
					@Override
					public void getTime(String time) {
					}
					@Override
					public void getDate(String date) {
						String endTime = mTvEndTime.getText().toString().trim();
						if(!TextUtils.isEmpty(endTime))
						{
							// A new start later than the chosen end clears the end, so the end is
							// never left before the start; the user must then pick the end again.
							if(date.compareTo(endTime)>0)
							{
								mTvEndTime.setText("");
							}
						}
						mTvStartTime.setText(date);
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK picks are taken; a canceled selection changes nothing.
		if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK) {
			String leaderId = data.getStringExtra("EXTRA_USER_ID");
			String leaderName = data.getStringExtra("EXTRA_USER_NAME");
			String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
			StructureBean leader = new StructureBean();
			leader.setUser_Id(leaderId);
			leader.setUser_Name(leaderName);
			leader.setUser_Logo(leaderPic);
			// Inserting at size - 1 keeps the placeholder last: [A, placeholder] becomes [A, B,
			// placeholder]. No duplicate check is made, so picking the same person twice lists
			// them and their id twice.
			mApproverList.add(mApproverList.size() - 1, leader);
			mApproverAdapter.notifyDataSetChanged();
			
		} else if (requestCode == REQUEST_COPY_TO && resultCode == Activity.RESULT_OK) {
			String leaderId = data.getStringExtra("EXTRA_USER_ID");
			String leaderName = data.getStringExtra("EXTRA_USER_NAME");
			String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
			StructureBean leader = new StructureBean();
			leader.setUser_Id(leaderId);
			leader.setUser_Name(leaderName);
			leader.setUser_Logo(leaderPic);
			// Same insertion before the placeholder as for approvers.
			mCopyToList.add(mCopyToList.size() - 1, leader);
			mCopyToAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResponseSuccess(BaseEntity baseEntity) {
		if (mRequestDlg != null && mRequestDlg.isShowing()) {
			mRequestDlg.dismiss();
		}
		final Dialog dlg = ExtAlertDialog.createOkDialog(this, "离职申请已发送");
		dlg.show();
		Handler handler= new Handler();
		// The confirmation stays for 1000 ms, then the dialog is dismissed and the screen
		// finishes.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dlg.dismiss();
				LeaveJobAct.this.finish();
			}
		}, 1000);
	}

	@Override
	public void onResponseFailure(BaseEntity entity) {
		if (mRequestDlg != null && mRequestDlg.isShowing()) {
			mRequestDlg.dismiss();
		}
		// The form keeps its input, so the user can correct it and submit again.
		ExtAlertDialog.showDialog(LeaveJobAct.this, entity.getCode()+"",entity.getMessage());
	}
}

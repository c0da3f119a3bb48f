/*
 * Shows one leave-job application and, when opened for approval, lets the user agree to or reject
 * it. The intent extras read while the title bar is set decide the title, which record is fetched
 * and whether approving is possible. init builds a ListView whose header holds the applicant's
 * details and whose rows are auditor entries, then asks FoundManager for the detail with this
 * activity as callback. inflateData fills the header, replaces the auditor rows and shows the
 * approve bar only when allowed. After a successful approval the detail is fetched again, so the
 * screen reflects the new state.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.AplBusiOutAuditorAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.IAplAuditorInfo;
import com.seltenex.jianghuaitong.module.message.entity.IAplLeaveJobDetailEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplLeaveJobDetailAct extends BaseTitleAct implements FoundCallback<IAplLeaveJobDetailEntity>,
        View.OnClickListener {

    private ListView mListView;

    /**
     * Bar holding the agree and reject buttons; inflateData shows it only when isApprovel is true
     * and the result's IsShow is "1".
     */
    private View mApprovelLayout;
    private TextView mApprovelAgree;
    private TextView mApprovelReject;

    private AvatarImageView mAvatar;
    private TextView mTvName;
    private TextView mTvStatus;
    private TextView mTvDept;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvHandoverPerson;
    private TextView mTvReason;
    private TextView mTvHandoverThings;

    /**
     * Backing list handed to the adapter; inflateData clears and refills it in place so the
     * adapter keeps the same reference.
     */
    private List<IAplAuditorInfo> mList;
    private AplBusiOutAuditorAdapter mAdapter;

    /**
     * Sent only with approval requests, while mLeaveJobModelID below is used both to fetch the
     * detail and to approve.
     */
    private String mLeaveJobID;
    private String mLeaveJobModelID;
    /**
     * Set from the intent with false as the default; it picks the title and gates the approve bar.
     */
    private Boolean isApprovel;

    /**
     * One request-tip dialog reused for every approval; the three views below are its parts,
     * switched between a progress state and a result state.
     */
    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_leave_job_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView leftText, TextView centerText, TextView rightText) {
        super.onChangedTitleBar(leftText, centerText, rightText);
        // The detail request and approvals use these values, and they are set only here; the list
        // screens put the same extra keys into their intents.
        mLeaveJobID = getIntent().getStringExtra("EXTRA_ID");
        mLeaveJobModelID = getIntent().getStringExtra("EXTRA_MODEL_ID");
        isApprovel = getIntent().getBooleanExtra("EXTRA_IS_APPROVEL", false);
        centerText.setText(isApprovel ? R.string.apl_quit_job : R.string.quit_job_application);
    }

    @Override
    protected void init() {
        super.init();
        // Header inflated without a parent and added before setAdapter, which older Android
        // versions require; the header fields are looked up on it, not on the activity layout.
        View header = LayoutInflater.from(this).inflate(R.layout.apl_leave_job_detail_header, null);
        mAvatar = (AvatarImageView) header.findViewById(R.id.act_apl_leave_job_detail_avatar);
        mTvName = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_name);
        mTvStatus = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_status);
        mTvDept = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_dept);
        mTvStartTime = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_starttime);
        mTvEndTime = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_endtime);
        mTvHandoverPerson = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_handover_person);
        mTvReason = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_reason);
        mTvHandoverThings = (TextView) header.findViewById(R.id.act_apl_leave_job_detail_handover_things);

        mListView = (ListView) findViewById(R.id.act_apl_leave_job_detail_lv);
        mListView.addHeaderView(header);

        mApprovelLayout = findViewById(R.id.act_apl_leave_job_detail_approvel_layout);
        mApprovelAgree = (TextView) findViewById(R.id.act_apl_leave_job_detail_approvel_agree);
        mApprovelReject = (TextView) findViewById(R.id.act_apl_leave_job_detail_approvel_reject);

        mList = new ArrayList<>();
        mAdapter = new AplBusiOutAuditorAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mApprovelAgree.setOnClickListener(this);
        mApprovelReject.setOnClickListener(this);

        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);

        // The detail is fetched once here and again only after a successful approval.
        initData();
    }

    private void initData() {
        // This activity is the callback, so the result arrives in onResponseSuccess or
        // onResponseFailure below.
        FoundManager.getInstance().departureDetail(mLeaveJobModelID, AplLeaveJobDetailAct.this);
    }

    @Override
    public void onResponseSuccess(IAplLeaveJobDetailEntity response) {
        inflateData(response);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // No progress dialog is shown for the detail fetch, so nothing is dismissed here; the int
        // code becomes a String by concatenation.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    private void inflateData(IAplLeaveJobDetailEntity entity) {
        // With a logo, underscores become slashes before it is appended to the image host, e.g.
        // "a_b.png" loads HOST_IMAGE_URL + "a/b.png"; default_icon_load shows while loading and
        // default_icon on error.
        if (!TextUtils.isEmpty(entity.getResult().getUser_Logo())) {
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + entity.getResult().getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(mAvatar);
        } else {
            // Without a logo the avatar shows the last two characters of the name in orange, e.g.
            // "ABCD" gives "CD"; a name of two or fewer characters is shown whole.
            String use_Name = entity.getResult().getUser_Name();
            mAvatar.setTextAndColor(use_Name.length() > 2 ? use_Name.substring(use_Name.length() - 2) : use_Name, Color.parseColor("#FF9913"));

        }
        mTvName.setText(entity.getResult().getUser_Name());

        // States "1", "2" and "3" pick the pending, approved and rejected text and colour; "4" and
        // any other value leave mTvStatus unchanged.
        if ("1".equals(entity.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvStatus.setText(R.string.approvaling);
        } else if ("2".equals(entity.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.light_green));
            mTvStatus.setText(R.string.approval_ok);
        } else if ("3".equals(entity.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.refuse_red));
            mTvStatus.setText(R.string.rejected);
        } else if ("4".equals(entity.getResult().getState())) {
        }
        mTvDept.setText(entity.getResult().getDepartment_Name());
        mTvStartTime.setText(entity.getResult().getInductionTime());
        mTvEndTime.setText(entity.getResult().getLeaveTime());
        mTvHandoverPerson.setText(entity.getResult().getHandoverName());
        mTvReason.setText(entity.getResult().getDepartureReason());
        mTvHandoverThings.setText(entity.getResult().getHandoverMatters());

        // Rows are replaced, not appended, so re-fetching after an approval does not duplicate
        // auditors.
        mList.clear();
        mList.addAll(entity.getResult().getAuditList());
        mAdapter.notifyDataSetChanged();

        // Both conditions are rechecked on every fetch, so the re-fetch after approving shows or
        // hides the bar anew.
        if (isApprovel && "1".equals(entity.getResult().getIsShow())) {
            mApprovelLayout.setVisibility(View.VISIBLE);
        } else {
            mApprovelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Agree sends type "2" and reject sends "3", the same codes inflateData reads as
            // approved and rejected.
            case R.id.act_apl_leave_job_detail_approvel_agree://同意

                excuteApprovel("2");
                break;
            case R.id.act_apl_leave_job_detail_approvel_reject://拒绝

                excuteApprovel("3");
                break;
        }
    }

    /**
     * 审批
     *
     * @param type
     */
    private void excuteApprovel(final String type) {
        // The dialog opens before the request and, on success, stays open until updateDialog's
        // delayed dismiss.
        showDialog();
        FoundManager.getInstance().auditDeparture(mLeaveJobModelID, mLeaveJobID, type, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The tip follows the type sent: "2" gives agreed, "3" gives rejected, anything
                // else finish.
                updateDialog("2".equals(type) ? getString(R.string.agreed) :
                        "3".equals(type) ? getString(R.string.rejected) : getString(R.string.finish));
                // Re-fetches the detail so status, auditor rows and approve bar reflect the
                // decision.
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplLeaveJobDetailAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void showDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    /**
     * Swaps the spinner for the result icon and tip, then closes the dialog after 1000 ms through
     * runOnUiThread.
     */
    private void updateDialog(String tip) {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);
        //运动1s后提示框消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Guarded so a dialog already closed, for example by a failure before the delayed dismiss
     * fires, is not dismissed again.
     */
    private void dissmissDialog() {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
    }
}

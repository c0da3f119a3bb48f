/*
 * Shows one leave request's details and the list of its auditors, and lets an approver agree or
 * reject it. onChangedTitleBar reads the ids and the approver flag from the intent and picks the
 * title. init builds a scrolling header above the auditor list and a reusable request dialog, then
 * fetches the details. The activity is its own callback for that fetch, and inflateData fills the
 * header, the auditor list and the approval button row. Agree or reject sends type "2" or "3",
 * shows the outcome in the dialog for about a second, and fetches again so the status and buttons
 * reflect the new state.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplAskForLeaveDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplAuditorInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplAskForLeaveDetailAct extends BaseTitleAct implements FoundCallback<IAplAskForLeaveDetailEntity>, View.OnClickListener {

    /**
     * The detail fetch uses only the model id, while the audit call sends both ids.
     */
    private String mAskForLeaveID, mAskForLeaveModelID;
    /**
     * Chooses the title and is one of the two conditions for showing the agree/reject row.
     */
    private boolean isApprovel;
    private AvatarImageView mAvatar;
    private TextView mTvName, mTvType, mTvStatus, mTvDept, mTvStartTime, mTvEndTime, mTvTimeZone, mTvReason;
    private View mHeaderView;
    private ListView mListView;
    private List<IAplAuditorInfo> mList;
    private AplBusiOutAuditorAdapter mAdapter;
    private View mApprovelLayout;
    private TextView mApprovelAgree, mApprovelReject;

    /**
     * One dialog reused for every request: showDialog puts it in the progress state and
     * updateDialog switches it to an image-and-text result state.
     */
    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_ask_for_leave_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);

        // initData relies on these fields having been set here before init calls it.
        mAskForLeaveID = getIntent().getStringExtra("EXTRA_ID");
        mAskForLeaveModelID = getIntent().getStringExtra("EXTRA_MODEL_ID");
        isApprovel = getIntent().getBooleanExtra("EXTRA_IS_APPROVEL", false);


        center.setText(isApprovel ? R.string.ask_for_leave_apl : R.string.ask_for_leave_apply);
    }

    @Override
    protected void init() {
        super.init();

        // Inflated with no parent and added as a ListView header, so the detail fields scroll
        // together with the auditor rows.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.apl_ask_for_leave__detail_header, null);
        mAvatar = (AvatarImageView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_avatar);
        mTvName = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_name);
        mTvType = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_type);
        mTvStatus = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_status);
        mTvDept = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_dept);
        mTvStartTime = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_starttime);
        mTvEndTime = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_endtime);
        mTvTimeZone = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_timezone);
        mTvReason = (TextView) mHeaderView.findViewById(R.id.act_apl_busi_out_detail_reason);
        mListView = (ListView) findViewById(R.id.act_apl_busi_out_detail_lv);
        // Added before setAdapter is called, which ListView required on older platform versions.
        mListView.addHeaderView(mHeaderView);
        mApprovelLayout = findViewById(R.id.act_apl_busi_out_detail_approvel_layout);
        mApprovelAgree = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_agree);
        mApprovelReject = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_reject);

        mList = new ArrayList<>();
        mAdapter = new AplBusiOutAuditorAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mApprovelAgree.setOnClickListener(this);
        mApprovelReject.setOnClickListener(this);

        // The dialog's child views are looked up once here and reused by showDialog and
        // updateDialog.
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);

        initData();
    }

    private void initData() {
        FoundManager.getInstance().askForLeaveDetail(mAskForLeaveModelID, this);
    }

    @Override
    public void onResponseSuccess(IAplAskForLeaveDetailEntity response) {
        inflateData(response);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // The failure dialog uses the numeric code, turned into a string, as its title.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    private void inflateData(IAplAskForLeaveDetailEntity response) {
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())) {
            // The logo path has its underscores turned into slashes and is appended to the image
            // host; for example, "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mAvatar);
        } else {
            String str = response.getResult().getUser_Name();
            // With no logo, the avatar shows the last two characters of the name in a fixed
            // orange; for example, a three-character name shows its last two characters, and a
            // name of one or two characters is shown whole.
            mAvatar.setTextAndColor(str.length() > 2 ? str.substring(str.length() - 2) : str, Color.parseColor("#FF9913"));
        }

        mTvName.setText(response.getResult().getUser_Name());
        // The type is a 1-based numeric string: "3" selects index 2 of ask_for_leave_types. A
        // non-numeric value throws NumberFormatException, and a value outside the array throws an
        // index exception.
        mTvType.setText(getResources().getString(R.string.ask_for_leave_type) + getResources().getStringArray(R.array.ask_for_leave_types)[Integer.parseInt(response.getResult().getType()) - 1]);

        // States "1", "2" and "3" each set a color and a label; for any other value, including
        // "4", the status view keeps whatever text and color it already had.
        if ("1".equals(response.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvStatus.setText(R.string.approvaling);
        } else if ("2".equals(response.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.light_green));
            mTvStatus.setText(R.string.approval_ok);
        } else if ("3".equals(response.getResult().getState())) {
            mTvStatus.setTextColor(getResources().getColor(R.color.refuse_red));
            mTvStatus.setText(R.string.rejected);
        } else if ("4".equals(response.getResult().getState())) {

        }


        mTvDept.setText(response.getResult().getDepartment_Name());
        mTvStartTime.setText(response.getResult().getStartTime());
        mTvEndTime.setText(response.getResult().getEndTime());
        mTvTimeZone.setText(response.getResult().getTimeLength());
        mTvReason.setText(response.getResult().getReason());

        // Refilled in place because the adapter holds this same list instance.
        mList.clear();
        mList.addAll(response.getResult().getAuditList());
        mAdapter.notifyDataSetChanged();

        // The row is visible only when the screen was opened as an approver and the server sends
        // isShow "1", so the refetch after an audit can hide it.
        if (isApprovel && "1".equals(response.getResult().getIsShow())) {
            mApprovelLayout.setVisibility(View.VISIBLE);
        } else {
            mApprovelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the agree and reject buttons are registered to this listener.
        switch (v.getId()) {
            case R.id.act_apl_busi_out_detail_approvel_agree:
                excuteApprovel("2");
                break;
            case R.id.act_apl_busi_out_detail_approvel_reject:
                excuteApprovel("3");
                break;
        }
    }

    /**
     * 审批
     *
     * @param type 2：同意，3：拒绝
     */
    private void excuteApprovel(final String type) {
        showDialog();
        FoundManager.getInstance().auditAskForLeave(mAskForLeaveModelID, mAskForLeaveID, type, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The success text follows the type that was sent, "2" giving agreed and "3"
                // giving rejected.
                updateDialog("2".equals(type) ? getString(R.string.agreed) : ("3".equals(type) ? getString(R.string.rejected) : getString(R.string.finish)));
                // The refetch starts while the result dialog is still showing.
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the dialog closes at once, without a result state, before the error
                // dialog appears.
                dissmissDialog();
                ExtAlertDialog.showDialog(AplAskForLeaveDetailAct.this, entity.getCode() + "", entity.getMessage());
            }
        });
    }

    private void showDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    private void updateDialog(String tip) {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);

        // The Handler posts to the looper of the thread that calls updateDialog, and after 1000 ms
        // the dismissal itself is routed to the UI thread.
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

    private void dissmissDialog() {
        // Dismisses only when the dialog is showing, so a call made after it has already closed
        // does nothing.
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
    }
}

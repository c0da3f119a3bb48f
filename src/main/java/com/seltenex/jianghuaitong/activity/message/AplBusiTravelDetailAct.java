/*
 * Shows one business-travel request, including its place, and when opened for approval lets the
 * user agree to it or reject it. onChangedTitleBar stores the ids and the approval flag taken from
 * the intent, and init builds the list with a header view for the applicant and adapter rows for
 * the audit entries. init then requests the detail through FoundManager with this activity as the
 * callback. inflateData writes the result into the header, replaces the audit rows and shows or
 * hides the agree/reject bar. A click sends the audit through excuteApprovel, reports progress in
 * one reused dialog and reloads the detail on success.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiTravelDetailEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplBusiTravelDetailAct extends BaseTitleAct implements FoundCallback<IAplBusiTravelDetailEntity>,View.OnClickListener{

    private AvatarImageView mAvatar;
    private TextView mTvName;
    /**
     * Holds the place line, which inflateData prefixes with a label string.
     */
    private TextView mTvLocation;
    private TextView mTvDept;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTimeZone;
    private TextView mTvReason;
    private TextView mTvStatus;

    private ListView mListView;
    private View mApprovelLayout;
    private TextView mApprovelAgree;
    private TextView mApprovelReject;

    /**
     * The same list object is handed to the adapter in init and later cleared and refilled by
     * inflateData.
     */
    private List<IAplAuditorInfo> mList;
    private AplBusiOutAuditorAdapter mAdapter;

    /**
     * The detail request uses only the model id; the audit request sends both the model id and
     * this id.
     */
    private String mBusiTravelID;
    private String mBusiTravelModelID;
    /**
     * Selects the title text and is one of the two conditions for showing the agree/reject bar.
     */
    private Boolean isApprovel;


    /**
     * One dialog serves every audit request. Its spinner, image and text switch between the
     * requesting state and the result state.
     */
    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;
    @Override
    protected int setLayout() {
        return R.layout.act_apl_busi_travel_detail;
    }


    @Override
    protected void  onChangedTitleBar(TextView left ,TextView center ,TextView right) {
        super.onChangedTitleBar(left,center,right);
        mBusiTravelID = getIntent().getStringExtra("EXTRA_ID");
        // A missing extra leaves the field null, and the detail and audit requests would then send
        // null.
        mBusiTravelModelID = getIntent().getStringExtra("EXTRA_MODEL_ID");
        isApprovel = getIntent().getBooleanExtra("EXTRA_IS_APPROVEL",false);
        center.setText(isApprovel?R.string.busi_travel_apl:R.string.busi_travel_apply);
    }

    @Override
    protected void init() {
        super.init();
        // The header views are looked up under the same id names as the business-out header, so
        // apl_busi_travel_detail_header must define those ids.
        View headerView = LayoutInflater.from(this).inflate(R.layout.apl_busi_travel_detail_header,null);
        mAvatar = (AvatarImageView) headerView.findViewById(R.id.act_apl_busi_out_detail_avatar);
        mTvName = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_name);
        mTvLocation = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_location);
        mTvStatus = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_status);
        mTvDept = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_dept);
        mTvStartTime = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_starttime);
        mTvEndTime = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_endtime);
        mTvTimeZone = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_timezone);
        mTvReason = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_reason);
        mListView = (ListView) findViewById(R.id.act_apl_busi_out_detail_lv);
        // The header is added before setAdapter, as older platform versions require, and it
        // scrolls with the audit rows.
        mListView.addHeaderView(headerView);
        mApprovelLayout = findViewById(R.id.act_apl_busi_out_detail_approvel_layout);
        mApprovelAgree = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_agree);
        mApprovelReject = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_reject);

        mList = new ArrayList<>();
        mAdapter = new AplBusiOutAuditorAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mApprovelAgree.setOnClickListener(this);
        mApprovelReject.setOnClickListener(this);

        // The dialog children are found once so the dialog helpers can change them without
        // searching again.
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
        // The detail is requested last, after the adapter and every view exist to receive the
        // response.
        initData();
    }

    
    private void initData() {
        FoundManager.getInstance().evectionDetail(mBusiTravelModelID,this);
    }

    @Override
    public void onResponseSuccess(IAplBusiTravelDetailEntity response) {
        inflateData(response);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // On failure only an alert with the code and message appears, and the screen keeps its
        // earlier content.
        ExtAlertDialog.showDialog(this,entity.getCode()+"",entity.getMessage());
    }

    private void inflateData(IAplBusiTravelDetailEntity response) {
        // A non-empty logo path has "_" replaced by "/" before being appended to the image host:
        // "x_y.png" loads HOST_IMAGE_URL + "x/y.png".
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())){
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_","/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(mAvatar);
        }else{
            String userName = response.getResult().getUser_Name();
            // Without a logo, the avatar text is the last two characters of the name, so "ABC"
            // becomes "BC". A name of up to two characters is shown whole.
            mAvatar.setTextAndColor(userName.length() > 2 ?  userName.substring(userName.length() - 2) : userName,Color.parseColor("#FF9913"));
        }
        mTvName.setText(response.getResult().getUser_Name());
        // The label string is joined directly before the place, with no separator added in this
        // code.
        mTvLocation.setText(getResources().getString(R.string.s_business_travel_location)+response.getResult().getPlace());
        //1：待审批    2：通过    3：拒绝
        if("1".equals(response.getResult().getState())){
            mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvStatus.setText(R.string.approvaling);
        }else if("2".equals(response.getResult().getState())){
            mTvStatus.setTextColor(getResources().getColor(R.color.light_green));
            mTvStatus.setText(R.string.approval_ok);
        }else if("3".equals(response.getResult().getState())){
            mTvStatus.setTextColor(getResources().getColor(R.color.refuse_red));
            mTvStatus.setText(R.string.rejected);
        }else if("4".equals(response.getResult().getState())){

        }

        mTvDept.setText(response.getResult().getDepartment_Name());
        mTvStartTime.setText(response.getResult().getStartTime());
        mTvEndTime.setText(response.getResult().getEndTime());
        mTvTimeZone.setText(response.getResult().getTimeLength());
        mTvReason.setText(response.getResult().getReason());

        // Clearing before adding keeps a reload from duplicating rows that are already shown.
        mList.clear();
        mList.addAll(response.getResult().getAuditList());
        mAdapter.notifyDataSetChanged();

        // The bar appears only when both conditions hold: the screen was opened as approver and
        // the server's isShow is "1". Each reload after an audit decides this again.
        if(isApprovel && "1".equals(response.getResult().getIsShow())){
            mApprovelLayout.setVisibility(View.VISIBLE);
        }else{
            mApprovelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The two buttons map to audit types "2" (agree) and "3" (reject), matching the passed and
        // rejected status codes.
        switch (v.getId()){
            case R.id.act_apl_busi_out_detail_approvel_agree:
                excuteApprovel("2");
                break;
            case R.id.act_apl_busi_out_detail_approvel_reject:
                excuteApprovel("3");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the requesting dialog first, then sends the audit with both ids. Success shows the
     * result tip and reloads the detail so the status, the rows and the bar are refreshed. Failure
     * closes the dialog before showing the error alert.
     */
    private void excuteApprovel(final String type) {
        showDialog();
        FoundManager.getInstance().auditEvection(mBusiTravelModelID, mBusiTravelID, type, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog("2".equals(type)?getString(R.string.agreed):"3".equals(type)?getString(R.string.rejected):getString(R.string.finish));
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplBusiTravelDetailAct.this,entity.getCode()+"",entity.getMessage());
            }
        });
    }

    private void showDialog(){
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    /**
     * Replaces the spinner with the result image and the given tip, then schedules the dialog to
     * close after 1000 ms.
     */
    private void updateDialog(String tip){
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);
        // The Handler uses the calling thread's looper, and runOnUiThread makes sure the dismissal
        // runs on the UI thread.
        new Handler().postDelayed(new Runnable(){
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
     * Checking isShowing makes repeated or late calls do nothing once the dialog is already
     * closed.
     */
    private void dissmissDialog() {
        if(mRequestDlg != null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
    }
}

/*
 * Shows one business-out request and, when opened for approval, lets the user agree to it or
 * reject it. onChangedTitleBar reads the ids and the approval flag from the intent. init builds a
 * list whose header shows the applicant and whose rows show the audit entries, then starts the
 * detail load through FoundManager with this activity as the callback. onResponseSuccess passes
 * the result to inflateData, which fills the header, refills the audit rows and decides whether
 * the agree/reject bar is shown. A click sends an audit through excuteApprovel, which drives the
 * progress dialog with showDialog, updateDialog and dissmissDialog and reloads the detail when the
 * audit succeeds.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiOutDetailEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplBusiOutDetailAct extends BaseTitleAct implements FoundCallback<IAplBusiOutDetailEntity>,View.OnClickListener {


    private AvatarImageView mAvatar;
    private TextView mTvName;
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
     * Rows of the audit list. The same list object is passed to the adapter in init, and
     * inflateData refills it in place.
     */
    private List<IAplAuditorInfo> mList;
    private AplBusiOutAuditorAdapter mAdapter;

    /**
     * Both ids come from the intent. The detail request sends only the model id, while the audit
     * request sends both.
     */
    private String mBusiOutID;
    private String mBusiOutModelID;
    /**
     * True when the screen is opened as approver. It picks the title and is one of the two
     * conditions for showing the agree/reject bar.
     */
    private Boolean isApprovel;
    /**
     * One request-tip dialog is reused for every audit. Its progress bar, image and text are
     * switched between the requesting state and the result state.
     */
    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;
    @Override
    protected int setLayout() {
        return R.layout.act_apl_busi_out_detail;
    }

    @Override
    protected void  onChangedTitleBar(TextView left ,TextView center ,TextView right) {
        super.onChangedTitleBar(left,center,right);
        // getStringExtra yields null for a missing extra, so both later requests send whatever
        // these fields hold after this method runs.
        mBusiOutID = getIntent().getStringExtra("EXTRA_ID");
        mBusiOutModelID = getIntent().getStringExtra("EXTRA_MODEL_ID");
        isApprovel = getIntent().getBooleanExtra("EXTRA_IS_APPROVEL",false);
        center.setText(isApprovel?R.string.busi_out_apl:R.string.busi_out_apply);
    }

    @Override
    protected void init() {
        super.init();
        // The header is inflated without a parent and added before setAdapter, which older
        // platform versions require. Its views scroll together with the audit rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.apl_busi_out_detail_header,null);
        mAvatar = (AvatarImageView) headerView.findViewById(R.id.act_apl_busi_out_detail_avatar);
        mTvName = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_name);
        mTvStatus = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_status);
        mTvDept = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_dept);
        mTvStartTime = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_starttime);
        mTvEndTime = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_endtime);
        mTvTimeZone = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_timezone);
        mTvReason = (TextView) headerView.findViewById(R.id.act_apl_busi_out_detail_reason);
        mListView = (ListView) findViewById(R.id.act_apl_busi_out_detail_lv);
        mListView.addHeaderView(headerView);
        mApprovelLayout = findViewById(R.id.act_apl_busi_out_detail_approvel_layout);
        mApprovelAgree = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_agree);
        mApprovelReject = (TextView) findViewById(R.id.act_apl_busi_out_detail_approvel_reject);

        mList = new ArrayList<>();
        mAdapter = new AplBusiOutAuditorAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mApprovelAgree.setOnClickListener(this);
        mApprovelReject.setOnClickListener(this);

        // The dialog's child views are looked up once here, so showDialog and updateDialog can
        // toggle them directly.
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
        // The load starts only after every view and the adapter exist, because the response is
        // written straight into them.
        initData();
    }

    private void initData() {
        FoundManager.getInstance().goOutDetail(mBusiOutModelID,this);
    }

    @Override
    public void onResponseSuccess(IAplBusiOutDetailEntity response) {
        inflateData(response);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // A failed load only shows the code and message; the header and the list keep their
        // previous content.
        ExtAlertDialog.showDialog(this,entity.getCode()+"",entity.getMessage());
    }

    private void inflateData(IAplBusiOutDetailEntity response) {
        // A non-empty logo path has its underscores turned into slashes and is appended to the
        // image host. For example, "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg". Otherwise the
        // avatar shows text instead of an image.
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())){
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_","/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(mAvatar);
        }else{
            String userName = response.getResult().getUser_Name();
            // The text avatar keeps the last two characters of the name: "ABCD" gives "CD", and a
            // name of two characters or fewer is used whole.
            mAvatar.setTextAndColor(userName.length() > 2 ?  userName.substring(userName.length() - 2) : userName,Color.parseColor("#FF9913"));
        }
        mTvName.setText(response.getResult().getUser_Name());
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

        // Rows are replaced, not appended, so a reload after an audit shows only the server's
        // current audit entries.
        mList.clear();
        mList.addAll(response.getResult().getAuditList());
        mAdapter.notifyDataSetChanged();

        // The bar is visible only when both conditions hold: the screen was opened as approver and
        // the server reports isShow "1". Every reload evaluates this again.
        if(isApprovel && "1".equals(response.getResult().getIsShow())){
            mApprovelLayout.setVisibility(View.VISIBLE);
        }else{
            mApprovelLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // Agree sends type "2" and reject sends "3". These are the same codes the status mapping
        // reads as passed and rejected.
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
     * Shows the requesting dialog, then posts the audit with both ids. On success the dialog turns
     * into a result tip and the detail is reloaded, so the status, the rows and the bar reflect
     * the audit. On failure the dialog is closed before the error alert opens.
     */
    private void excuteApprovel(final String type) {
        showDialog();
        FoundManager.getInstance().auditGoOut(mBusiOutModelID, mBusiOutID, type, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog("2".equals(type)?getString(R.string.agreed):"3".equals(type)?getString(R.string.rejected):getString(R.string.finish));
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplBusiOutDetailAct.this,entity.getCode()+"",entity.getMessage());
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
     * Switches the dialog from the spinner to the result image with the given tip, then closes it
     * after 1000 ms through dissmissDialog.
     */
    private void updateDialog(String tip){
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);
        // The Handler posts to the looper of the calling thread. runOnUiThread then ensures the
        // dismissal itself runs on the UI thread.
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
     * The guard makes the call harmless when the dialog was never shown or is already closed.
     */
    private void dissmissDialog() {
        if(mRequestDlg != null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
    }
}

/*
 * Shows one reimbursement request: who asked for it, its state, amount, type, time and detail,
 * with the list of auditors below. The request ids and the approval-mode flag come from the intent
 * extras. expenseAccountDetail is called with the model id, and this activity, as its
 * FoundCallback, fills the header views and the auditor list. When opened in approval mode, and
 * the server's isShow flag is "1", agree and reject buttons send auditExpenseAccount. On success
 * the detail is fetched again, so the state and buttons match the server. A shared request dialog
 * shows progress and then the outcome.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplReimbursementDetailEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplReimbursementDetailAct extends BaseTitleAct implements FoundCallback<IAplReimbursementDetailEntity>,
        View.OnClickListener {

    /**
     * Request id, sent only when auditing. Filled from EXTRA_ID.
     */
    private String mReimbursementID;
    /**
     * Model id, used both for fetching the detail and for auditing. Filled from EXTRA_MODEL_ID.
     */
    private String mReimbursementModelID;

    private View mHeaderView;
    private AvatarImageView mAvatar;
    private TextView mTvName;
    private TextView mTvStatus;
    private TextView mTvDept;
    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvReimTime;
    private TextView mTvDetail;
    private ListView mListView;

    private View mApprovelLayout;
    private TextView mApprovelAgree;
    private TextView mApprovelReject;

    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;
    /**
     * True only when the caller passes EXTRA_IS_APPROVEL true, as the approval list does. Any
     * other caller gets false from the default.
     */
    private Boolean isApprovel;

    private List<IAplAuditorInfo> mList;
    private AplBusiOutAuditorAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_reimbursement_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // Reads the extras here so that initData and excuteApprovel have their ids, and so the
        // title can depend on the approval flag.
        mReimbursementID = getIntent().getStringExtra("EXTRA_ID");
        mReimbursementModelID = getIntent().getStringExtra("EXTRA_MODEL_ID");
        isApprovel = getIntent().getBooleanExtra("EXTRA_IS_APPROVEL",false);
        center.setText(isApprovel ? R.string.reimbursement_apl : R.string.reimbursement_apply);
    }

    @Override
    protected void init() {
        super.init();
        // The header is inflated without a parent, because the ListView attaches it as a header
        // row rather than it sitting in the activity layout.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.apl_reimbursement_detail_header, null);
        mAvatar = (AvatarImageView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_avatar);
        mTvName = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_name);
        mTvStatus = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_status);
        mTvDept = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_dept);
        mTvMoney = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_money);
        mTvType = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_type);
        mTvReimTime = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_date);
        mTvDetail = (TextView) mHeaderView.findViewById(R.id.act_apl_reimbursement_detail_detail);
        mListView = (ListView) findViewById(R.id.act_apl_reimbursement_detail_lv);
        // The header is added before setAdapter, which older Android versions require for header
        // views to show.
        mListView.addHeaderView(mHeaderView);

        mApprovelLayout = findViewById(R.id.act_apl_reimbursement_detail_approvel_layout);
        mApprovelAgree = (TextView) findViewById(R.id.act_apl_reimbursement_detail_approvel_agree);
        mApprovelReject = (TextView) findViewById(R.id.act_apl_reimbursement_detail_approvel_reject);

        // The auditor adapter holds this same list, so inflateData refills it in place and then
        // notifies.
        mList = new ArrayList<>();
        mAdapter = new AplBusiOutAuditorAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mApprovelAgree.setOnClickListener(this);
        mApprovelReject.setOnClickListener(this);

        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);

        // The first detail request goes out as soon as the views are ready.
        initData();
    }

    private void initData() {
        // Only the model id is needed to load the detail. The request id matters only when
        // auditing.
        FoundManager.getInstance().expenseAccountDetail(mReimbursementModelID, this);
    }

    @Override
    public void onResponseSuccess(IAplReimbursementDetailEntity response) {
        inflateData(response);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this,"" + entity.getCode(), entity.getMessage());
    }

    private void inflateData(IAplReimbursementDetailEntity response) {
        // A non-empty logo path is loaded as an image; otherwise the avatar shows text taken from
        // the user's name.
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())) {
            // Underscores in the stored logo value become path separators. For example, "a_b.png"
            // is loaded as the image host URL followed by "a/b.png".
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL
                    + response.getResult().getUser_Logo().replaceAll("_","/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mAvatar);
        } else {
            String userName = response.getResult().getUser_Name();
            // Names longer than two characters show only their last two. For example, a
            // three-character name "ABC" shows "BC", while a two-character name is shown whole.
            mAvatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName
                    .length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        mTvName.setText(response.getResult().getUser_Name());
        // State "1" is shown as in approval, "2" as approved and "3" as rejected, each in its own
        // colour. Any other value leaves the status view unchanged.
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
        mTvMoney.setText(response.getResult().getTotalAmount());
        mTvType.setText(response.getResult().getType());
        mTvReimTime.setText(response.getResult().getExpense_Time());
        mTvDetail.setText(response.getResult().getDetail());

        // The auditor rows are replaced on every load, so refetching after an audit does not
        // duplicate them.
        mList.clear();
        mList.addAll(response.getResult().getAuditList());
        mAdapter.notifyDataSetChanged();

        // The approve and reject buttons show only when the screen was opened for approval and the
        // server returns isShow "1". A refetch after auditing checks this again.
        if (isApprovel && "1".equals(response.getResult().getIsShow())) {
            mApprovelLayout.setVisibility(View.VISIBLE);
        } else {
            mApprovelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_apl_reimbursement_detail_approvel_agree:
                // "2" and "3" are the agree and reject codes, the same ones the approval list
                // sends.
                excuteApprovel("2");
                break;
            case R.id.act_apl_reimbursement_detail_approvel_reject:
                excuteApprovel("3");
                break;
            default:
                break;
        }
    }

    private void excuteApprovel(final String type) {
        showDialog();
        // The model id goes first and the request id second, the same order the approval list uses
        // with its item's fields.
        FoundManager.getInstance().auditExpenseAccount(mReimbursementModelID, mReimbursementID, type, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // Picks the result text from the decision code sent, falling back to the generic
                // finish text for any other code.
                updateDialog("2".equals(type) ? getString(R.string.agreed) :
                        "3".equals(type) ? getString(R.string.rejected) : getString(R.string.finish));
                // Refetches instead of editing local state, so the status, the auditor list and
                // the button visibility all come from the server.
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplReimbursementDetailAct.this,
                        "" + entity.getCode(), entity.getMessage());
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
     * Shows the outcome in place of the spinner, then posts a close about one second later.
     */
    private void updateDialog(String txt) {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(txt);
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
        // Skips dismiss when the dialog is not showing, for example when a failure has already
        // closed it before the delayed close runs.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
    }
}

/*
 * Shows the resignation approvals list and lets the user approve or reject each request from its
 * row. Every onResume shows the shared request dialog and asks FoundManager for the list, with
 * this activity as the callback. onResponseSuccess refills mList, which the adapter reads
 * directly, or shows the no-data view. Row buttons call onAgree or onReject through the adapter;
 * each posts a decision and, on success, updates that row in place. Tapping a row opens the detail
 * screen through an intent action.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.AplListLeaveJobAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.IAplListLeaveJobEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListLeaveJobInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批管理 -- 申请离职审批
 *
 */
public class AplListLeaveJobAct extends BaseTitleAct implements AdapterView.OnItemClickListener,
        AplListLeaveJobAdapter.IAplLeaveJobItemCallback, FoundCallback<IAplListLeaveJobEntity>{

    private ListView mListView;
    private View mNoDataView;

    private AplListLeaveJobAdapter mAdapter;
    /**
     * Same instance the adapter holds; each load clears and refills it rather than assigning a new
     * list.
     */
    private List<IAplListLeaveJobInfo> mList;

    // Dlg
    private Dialog mRequestDlg;
    /**
     * Views inside the request dialog, toggled between a loading spinner and a result image with a
     * tip.
     */
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_list_leave_job;
    }

    @Override
    protected void onChangedTitleBar(TextView titleLeft, TextView title, TextView titleRight) {
        super.onChangedTitleBar(titleLeft, title, titleRight);
        title.setText(R.string.apl_quit_job);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_apl_list_leave_job_lv);
        mNoDataView = findViewById(R.id.act_apl_list_leave_job_no_data);

        mList = new ArrayList<IAplListLeaveJobInfo>();
        mAdapter = new AplListLeaveJobAdapter(this, mList);
        // Lets the adapter deliver the row agree and reject taps to this activity.
        mAdapter.addCallback(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Dlg
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        // Resolved once here so the dialog helpers below only change visibility and text.
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume, so the list is fetched again whenever the screen comes back
        // into view.
        initData();
    }

    private void initData(){
        showDialog();
        // The list reply is delivered to this activity's onResponseSuccess or onResponseFailure.
        FoundManager.getInstance().auditDepartureList(this);
    }

    @Override
    public void onAgree(final IAplListLeaveJobInfo info) {
        showDialog();
        // Posts decision code "2" with the row's module id and record id; success stores the same
        // code as the row's state.
        FoundManager.getInstance().auditDeparture(info.getModule_Id(), info.getId(), "2",
                new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog(getString(R.string.agreed));
                // Edits the item already inside mList, so notifyDataSetChanged redraws that row
                // without a new list request.
                info.setState("2");
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // A failed decision leaves the row unchanged and shows an alert with the server
                // code as text and its message.
                dissmissDialog();
                ExtAlertDialog.showDialog(AplListLeaveJobAct.this, "" + baseEntity.getCode(),
                        baseEntity.getMessage());
            }
        });
    }

    @Override
    public void onReject(final IAplListLeaveJobInfo info) {
        showDialog();
        // Mirrors onAgree with code "3" and the rejected tip.
        FoundManager.getInstance().auditDeparture(info.getModule_Id(), info.getId(), "3",
                new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        updateDialog(getString(R.string.rejected));
                        info.setState("3");
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onResponseFailure(BaseEntity baseEntity) {
                        dissmissDialog();
                        ExtAlertDialog.showDialog(AplListLeaveJobAct.this, "" + baseEntity.getCode(),
                                baseEntity.getMessage());
                    }
                });
    }

    @Override
    public void onResponseSuccess(IAplListLeaveJobEntity response) {
        // Dismissed before the reply is checked, so the dialog closes on either outcome.
        dissmissDialog();
        mList.clear();
        // A null response, a null result or an empty result all lead to the no-data view; mList
        // was already cleared, so no earlier rows linger.
        if (null != response && null != response.getResult() && 0 != response.getResult().size()) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);

            mList.addAll(response.getResult());
            mAdapter.notifyDataSetChanged();
        }else {
            mListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        dissmissDialog();
        // The code is made into a string by the empty-string prefix and shown with the message in
        // an alert.
        ExtAlertDialog.showDialog(AplListLeaveJobAct.this, "" + baseEntity.getCode(),
                baseEntity.getMessage());
    }

    private void showDialog(){
        // Returns the dialog to loading mode, undoing the image and tip that updateDialog may have
        // set.
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    private void updateDialog(String tip){
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);
        // Leaves the tip up for 1000 ms; the dismissal then runs on the UI thread through
        // runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AplListLeaveJobAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                    }
                });
            }
        }, 1000);
    }

    private void dissmissDialog(){
        // Only dismisses a dialog that is showing, so extra calls do nothing.
        if (null != mRequestDlg && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row through the adapter; the cast assumes it holds
        // IAplListLeaveJobInfo items.
        IAplListLeaveJobInfo info = (IAplListLeaveJobInfo) parent.getItemAtPosition(position);
        // Opens the detail screen by action string with the record id, the module id and a flag
        // marking the approver view.
        startActivity(new Intent("android.intent.action.xiangyu_apl_leave_job_detail")
                .putExtra("EXTRA_ID", info.getId())
                .putExtra("EXTRA_MODEL_ID", info.getModule_Id())
                .putExtra("EXTRA_IS_APPROVEL", true));
    }
}

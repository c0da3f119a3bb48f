/*
 * Lists the items copied to the current user and opens the matching detail screen when one is
 * tapped. Each onResume shows the shared request dialog and calls FoundManager.CopyList, with this
 * activity as the callback. onResponseSuccess then refills mList, which the adapter reads
 * directly, or shows the no-data view instead. Rows carry no agree or reject actions here;
 * onItemClick picks an intent action from the row's module type.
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
import com.seltenex.jianghuaitong.adapter.AplListCopyToMeAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.IAplListCopyToMeEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListCopyToMeInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄送给我的
 */
public class AplListCopyToMeAct extends BaseTitleAct implements FoundCallback<IAplListCopyToMeEntity>,
        AdapterView.OnItemClickListener{

    private ListView mListView;
    private View mNoDataView;

    private AplListCopyToMeAdapter mAdapter;
    /**
     * Shared with the adapter from init onward; reloads clear and refill this same instance rather
     * than replacing it.
     */
    private List<IAplListCopyToMeInfo> mList;

    // Dlg
    private Dialog mRequestDlg;
    /**
     * Dialog child views that let one dialog switch between a loading spinner and a result image
     * with a tip.
     */
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_list_copy_to_me;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.copy_to_msg);
    }


    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_apl_list_copy_to_me_lv);
        mNoDataView = findViewById(R.id.act_apl_list_copy_to_me_no_data);

        mList = new ArrayList<IAplListCopyToMeInfo>();
        // No item callback is registered, since this list only opens details.
        mAdapter = new AplListCopyToMeAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Dlg
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        // Found once in init; later calls only change their visibility and text.
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen fetches the list again.
        initData();
    }

    private void initData(){
        showDialog();

        // The reply comes back to this activity's onResponseSuccess or onResponseFailure.
        FoundManager.getInstance().CopyList(this);
    }

    @Override
    public void onResponseSuccess(IAplListCopyToMeEntity response) {
        // Dismissed before the result is examined, so the dialog closes for both empty and filled
        // replies.
        dissmissDialog();
        mList.clear();
        // A null response, a null result or a result of 0 items hides the list and shows the
        // no-data view; the earlier clear leaves no old rows behind.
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
        // The server code is turned into text by the empty-string prefix and shown in an alert
        // together with its message.
        ExtAlertDialog.showDialog(AplListCopyToMeAct.this, "" + baseEntity.getCode(),
                baseEntity.getMessage());
    }

    private void showDialog(){
        // Puts the dialog back into loading mode, because updateDialog may have switched it to the
        // image and a tip.
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    private void updateDialog(String tip){
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(tip);
        // Shows the tip for 1000 ms, then dismisses the dialog on the UI thread through
        // runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AplListCopyToMeAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                    }
                });
            }
        }, 1000);
    }

    private void dissmissDialog(){
        // The guard makes a call on a closed or never-shown dialog do nothing.
        if (null != mRequestDlg && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetches the tapped item from the adapter; the cast assumes the adapter holds
        // IAplListCopyToMeInfo items.
        IAplListCopyToMeInfo info = (IAplListCopyToMeInfo) parent.getItemAtPosition(position);

        // The module type string chooses the detail action; a type that matches none of the
        // branches leaves the tap without effect.
        if ("请假".equals(info.getModule_Type())) {
            // Approval-type details receive the row id under EXTRA_MODEL_ID along with the
            // approver flag.
            startActivity(new Intent("android.intent.action.xiangyu_apl_ask_for_leave_detail")
                    .putExtra("EXTRA_MODEL_ID", info.getId())
                    .putExtra("EXTRA_IS_APPROVEL", true));
        } else if ("出差".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_apl_busi_travel_detail")
                    .putExtra("EXTRA_MODEL_ID", info.getId())
                    .putExtra("EXTRA_IS_APPROVEL", true));
        } else if ("外出".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_apl_busi_out_detail")
                    .putExtra("EXTRA_MODEL_ID", info.getId())
                    .putExtra("EXTRA_IS_APPROVEL", true));
        } else if ("报销".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_apl_reimbursement_detail")
                    .putExtra("EXTRA_MODEL_ID", info.getId())
                    .putExtra("EXTRA_IS_APPROVEL", true));
        } else if ("离职".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_apl_leave_job_detail")
                    .putExtra("EXTRA_MODEL_ID", info.getId())
                    .putExtra("EXTRA_IS_APPROVEL", true));
        } else if ("日报".equals(info.getModule_Type())) {
            // The report types use EXTRA_DAILY_ID for the row id instead and pass no approver
            // flag.
            startActivity(new Intent("android.intent.action.xiangyu_daily_report_detail")
                    .putExtra("EXTRA_DAILY_ID", info.getId()));
        } else if ("周报".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_weekly_report_detail")
                    .putExtra("EXTRA_DAILY_ID", info.getId()));
        } else if ("月报".equals(info.getModule_Type())) {
            startActivity(new Intent("android.intent.action.xiangyu_monthly_report_detail")
                    .putExtra("EXTRA_DAILY_ID", info.getId()));
        }
    }
}

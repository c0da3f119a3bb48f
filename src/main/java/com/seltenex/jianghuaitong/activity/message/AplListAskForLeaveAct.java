/*
 * Lists leave-request applications awaiting the user's decision and lets each row be agreed to or
 * rejected in place. Every onResume calls initData, which shows the shared progress dialog and
 * asks FoundManager for the list with this activity as callback; onResponseSuccess swaps the list
 * for a no-data view when the result is null or empty. Agree and reject come from the adapter
 * through IAplAskForLeaveItemCallback, send state "2" or "3" for that row and, on success, change
 * the row's state locally instead of reloading. Tapping a row opens the detail screen in approval
 * mode.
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
import com.seltenex.jianghuaitong.adapter.AplListAskForLeaveAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.IAplListAskForLeaveEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListAskForLeaveInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplListAskForLeaveAct extends BaseTitleAct implements FoundCallback<IAplListAskForLeaveEntity>,
        AdapterView.OnItemClickListener, AplListAskForLeaveAdapter.IAplAskForLeaveItemCallback {

    private ListView mListView;
    private View mNoDataView;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * this reference.
     */
    private List<IAplListAskForLeaveInfo> mList;
    private AplListAskForLeaveAdapter mAdapter;

    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_list_ask_for_leave;
    }

    @Override
    protected void onChangedTitleBar(TextView leftText, TextView centerText, TextView rightText) {
        super.onChangedTitleBar(leftText, centerText, rightText);
        centerText.setText(R.string.ask_for_leave_application);
    }

    @Override
    protected void init() {
        super.init();

        mListView = (ListView) findViewById(R.id.act_apl_list_busi_out_lv);
        mNoDataView = findViewById(R.id.act_apl_list_busi_out_no_data);

        mList = new ArrayList<>();
        mAdapter = new AplListAskForLeaveAdapter(this, mList);
        // Registers this activity for the row buttons, whose taps arrive in onAgree and onReject.
        mAdapter.addCallback(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the list after returning from the detail screen,
        // where the item may have been decided.
        super.onResume();
        initData();
    }

    private void initData() {
        showDialog();
        FoundManager.getInstance().auditAskForLeaveList(this);
    }

    @Override
    public void onAgree(final IAplListAskForLeaveInfo info) {
        showDialog();
        // Sends "2" with the row's module id and id; on success only that row object changes and
        // the adapter redraws, with no list reload.
        FoundManager.getInstance().auditAskForLeave(info.getModule_Id(), info.getId(), "2", new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog(getString(R.string.agreed));
                info.setState("2");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplListAskForLeaveAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onReject(final IAplListAskForLeaveInfo info) {
        showDialog();
        // Same request as onAgree but with "3", and the row's state becomes "3" on success.
        FoundManager.getInstance().auditAskForLeave(info.getModule_Id(), info.getId(), "3", new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog(getString(R.string.rejected));
                info.setState("3");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplListAskForLeaveAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onResponseSuccess(IAplListAskForLeaveEntity response) {
        dissmissDialog();
        mList.clear();
        // mList is already cleared for both branches; a null response, null result or zero size
        // hides the list and shows the no-data view.
        if (response == null || response.getResult() == null || response.getResult().size() == 0) {
            mListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            mList.addAll(response.getResult());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        dissmissDialog();
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    private void showDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    /**
     * Replaces the spinner with the result icon and tip, then closes the dialog after 1000 ms.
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
     * Checked first because a failure can close the dialog before the delayed dismiss runs.
     */
    private void dissmissDialog() {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IAplListAskForLeaveInfo info = (IAplListAskForLeaveInfo) parent.getItemAtPosition(position);
        // Extras use the keys AplLeaveJobDetailAct reads; EXTRA_IS_APPROVEL true opens the detail
        // in approval mode.
        startActivity(new Intent("android.intent.action.xiangyu_apl_ask_for_leave_detail")
                .putExtra("EXTRA_ID", info.getId())
                .putExtra("EXTRA_MODEL_ID", info.getModule_Id())
                .putExtra("EXTRA_IS_APPROVEL", true));
    }
}

/*
 * Shows the reimbursement requests waiting for the user's approval, and lets the user agree to or
 * reject each one in place. The list is fetched with FoundManager.auditExpenseAccountList each
 * time the screen resumes. This activity is the FoundCallback for that fetch and fills mList,
 * which also backs AplListReimAdapter. The adapter reports agree and reject taps through
 * IAplReimItemCallback, and each tap sends auditExpenseAccount. One request dialog is shown before
 * each call and is either closed or switched to a result message. Tapping a row opens the detail
 * screen in approval mode.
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
import com.seltenex.jianghuaitong.adapter.AplListReimAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.IAplListReimEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListReimlnfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AplListReimbursementAct extends BaseTitleAct implements AplListReimAdapter.IAplReimItemCallback,
        FoundCallback<IAplListReimEntity>, AdapterView.OnItemClickListener {

    private ListView mListView;
    private View mNoDataView;

    private Dialog mRequestDlg;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;
    /**
     * The adapter holds this same list object, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<IAplListReimlnfo> mList;
    private AplListReimAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.act_apl_list_reimbursement;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.reimbursement_apl);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_apl_list_reim_lv);
        mNoDataView = findViewById(R.id.act_apl_list_reim_no_data);
        mList = new ArrayList<>();
        mAdapter = new AplListReimAdapter(this, mList);
        // Registers this activity so the adapter's agree and reject buttons reach onAgree and
        // onReject.
        mAdapter.addCallback(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The dialog is built once and reused for every request. Only the visibility of its
        // progress bar and image, and its text, change between the waiting state and the result
        // state.
        mRequestDlg = ExtAlertDialog.createRequestTipDialog(this);
        mDlgProgress = (ProgressBar) mRequestDlg.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mRequestDlg.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.dlg_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init means that coming back from the detail screen reloads
        // the list, so any decision made there shows up.
        initData();
    }

    private void initData() {
        showDialog();
        FoundManager.getInstance().auditExpenseAccountList(this);
    }

    @Override
    public void onAgree(final IAplListReimlnfo info) {
        showDialog();
        // State code "2" means agreed, the same code AplReimbursementDetailAct sends from its
        // agree button.
        FoundManager.getInstance().auditExpenseAccount(info.getModule_Id(), info.getId(), "2", new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog(getString(R.string.agreed));
                // Only this item's state changes locally, with no list reload, so the row redraws
                // with its new state after notifyDataSetChanged.
                info.setState("2");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplListReimbursementAct.this,
                        "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onReject(final IAplListReimlnfo info) {
        showDialog();
        // State code "3" means rejected, the same code the detail screen sends from its reject
        // button.
        FoundManager.getInstance().auditExpenseAccount(info.getModule_Id(), info.getId(), "3", new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                updateDialog(getString(R.string.rejected));
                info.setState("3");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dissmissDialog();
                ExtAlertDialog.showDialog(AplListReimbursementAct.this,
                        "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onResponseSuccess(IAplListReimEntity response) {
        dissmissDialog();
        // The list is cleared before the branch, so an empty or null reply also removes any rows
        // from an earlier load. In that case the list view is hidden rather than refreshed.
        mList.clear();
        // A null response, a null result and an empty result all count as no data and show
        // mNoDataView instead of the list.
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
        ExtAlertDialog.showDialog(AplListReimbursementAct.this,
                "" + entity.getCode(), entity.getMessage());
    }

    /**
     * Resets the shared dialog to its waiting look, because updateDialog may have left it showing
     * the image and a result text.
     */
    private void showDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.requesting));
        mRequestDlg.show();
    }

    /**
     * Swaps the spinner for the result image and text, then posts a close about 1000 ms later, so
     * the outcome stays visible for about a second.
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
        // The check keeps dismiss from running on a dialog that is already closed, for example
        // when a failure has closed it before the delayed close fires.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IAplListReimlnfo info = (IAplListReimlnfo) parent.getItemAtPosition(position);
        // Starts the detail screen with an implicit intent action. The extra keys match what
        // AplReimbursementDetailAct reads, and EXTRA_IS_APPROVEL true makes it show the approve
        // and reject controls.
        startActivity(new Intent("android.intent.action.xiangyu_apl_reimbursement_detail")
                .putExtra("EXTRA_ID", info.getId())
                .putExtra("EXTRA_MODEL_ID", info.getModule_Id())
                .putExtra("EXTRA_IS_APPROVEL", true));
    }

}

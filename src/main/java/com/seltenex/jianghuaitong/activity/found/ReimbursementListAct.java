/*
 * Shows the user's reimbursement requests. init attaches an adapter to mList and calls initData,
 * which shows a request dialog and asks FoundManager.expenseAccountList for the entries with this
 * activity as its callback. On success the list contents are replaced and the adapter refreshed;
 * on failure the code and message are shown. Tapping a row opens that request's detail screen and
 * passes the row's id as EXTRA_MODEL_ID.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ReimbursementListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.ReimbursementListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReimbursementListInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ReimbursementListAct extends BaseTitleAct implements FoundCallback<ReimbursementListEntity>, AdapterView.OnItemClickListener {


    private ListView mListView;
    private List<ReimbursementListInfo> mList;
    private ReimbursementListAdapter mAdapter;
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_reimbursement_list;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.reimbursement_application);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_reimbursement_list_lv);
        mList=new ArrayList<>();
        // The adapter keeps this same list, so later changes to mList followed by
        // notifyDataSetChanged update the view.
        mAdapter=new ReimbursementListAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mRequestDlg=ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        FoundManager.getInstance().expenseAccountList(this);
    }

    @Override
    public void onResponseSuccess(ReimbursementListEntity businessOutListEntity) {
        if(mRequestDlg!=null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
        // Clearing first makes each load replace the rows instead of adding to them.
        mList.clear();
        mList.addAll(businessOutListEntity.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if(mRequestDlg!=null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
        ExtAlertDialog.showDialog(this,""+entity.getCode(),entity.getMessage());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter through the parent, so it matches the tapped row.
        ReimbursementListInfo info= (ReimbursementListInfo) parent.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_apl_reimbursement_detail")
                .putExtra("EXTRA_MODEL_ID", info.getId()));
    }
}

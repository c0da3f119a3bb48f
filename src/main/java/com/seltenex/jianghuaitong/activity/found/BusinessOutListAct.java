/*
 * Screen listing the user's own out requests. init binds an empty list to the adapter and then
 * calls initData, which shows the loading dialog and asks FoundManager for the list with this
 * activity as the callback. A successful response replaces the list contents, and tapping a row
 * opens the detail screen with that row's ID.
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
import com.seltenex.jianghuaitong.adapter.BusinessOutListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.BusinessOutListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessOutListInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的外出列表
 */
public class BusinessOutListAct extends BaseTitleAct implements FoundCallback<BusinessOutListEntity>, AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Shared with the adapter, so it is only ever refilled in place and never reassigned.
     */
    private List<BusinessOutListInfo> mList;
    private BusinessOutListAdapter mAdapter;
    private Dialog mRequestDlg;//加载框

    @Override
    protected int setLayout() {
        return R.layout.activity_business_out_list;
    }

    @Override
    protected void onChangedTitleBar(TextView top, TextView title, TextView bottom) {
        super.onChangedTitleBar(top, title, bottom);
        title.setText(R.string.go_out_list);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_business_out_list_lv);
        mList = new ArrayList<>();
        mAdapter = new BusinessOutListAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));

        // Called last because the request needs the dialog and the adapter to exist before a
        // response can arrive.
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        FoundManager.getInstance().goOutList(this);
    }

    @Override
    public void onResponseSuccess(BusinessOutListEntity businessOutListEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // Clearing before adding replaces the previous rows instead of appending to them.
        mList.clear();
        mList.addAll(businessOutListEntity.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        ExtAlertDialog.showDialog(this,""+baseEntity.getCode(),baseEntity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row object comes from the adapter, and its ID is the only data passed to the detail
        // screen.
        BusinessOutListInfo info = (BusinessOutListInfo) adapterView.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_apl_busi_out_detail").putExtra("EXTRA_MODEL_ID",info.getId()));
    }
}

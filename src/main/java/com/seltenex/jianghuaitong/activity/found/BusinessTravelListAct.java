/*
 * Loads the business-trip application list once through FoundManager.evectionList when the screen
 * is initialised and shows it in a ListView. Tapping an entry opens a detail screen, passing that
 * entry's ID.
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
import com.seltenex.jianghuaitong.adapter.BusinessTravelListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.BusinessTravelListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessTravelListInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class BusinessTravelListAct extends BaseTitleAct implements FoundCallback<BusinessTravelListEntity>,AdapterView.OnItemClickListener {
    private Dialog mRequestDlg;
    private ListView mListView;
    private BusinessTravelListAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter sees new rows
     * after notifyDataSetChanged.
     */
    private List<BusinessTravelListInfo> mList;

    @Override
    protected int setLayout() {
        return R.layout.activity_business_travel_list;
    }

    @Override
    protected void onChangedTitleBar(TextView leftTitle, TextView titleTiv, TextView rightTiv) {
        super.onChangedTitleBar(leftTitle, titleTiv, rightTiv);
        titleTiv.setText(R.string.busi_travel_list);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_business_travel_list_lv);
        mList = new ArrayList<>();
        mAdapter = new BusinessTravelListAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
        // Loading starts only after the adapter and the dialog exist, because both callbacks use
        // them.
        initData();
    }

    private void initData(){
        mRequestDlg.show();
        FoundManager.getInstance().evectionList(this);
    }

    @Override
    public void onResponseSuccess(BusinessTravelListEntity businessOutListEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        // Replaces the whole list rather than appending, so a repeated load does not duplicate
        // rows.
        mList.clear();
        mList.addAll(businessOutListEntity.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position, and its ID is passed on as
        // EXTRA_MODEL_ID.
        BusinessTravelListInfo info = (BusinessTravelListInfo) parent.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_apl_busi_travel_detail").
                putExtra("EXTRA_MODEL_ID", info.getId()));
    }
}

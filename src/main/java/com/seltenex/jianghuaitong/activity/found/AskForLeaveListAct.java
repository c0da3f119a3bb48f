/*
 * Requests the leave list from FoundManager as soon as the screen initialises and shows it in a
 * ListView. The activity is the FoundCallback: on success it replaces the adapter's data, and on
 * failure it shows the error code and message. Tapping a row opens the detail screen by implicit
 * action, passing that row's id as EXTRA_MODEL_ID.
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
import com.seltenex.jianghuaitong.adapter.AskForLeaveListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.AskForLeaveListEntity;
import com.seltenex.jianghuaitong.module.found.bean.AskForLeaveListInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假列表界面
 */
public class AskForLeaveListAct extends BaseTitleAct implements AdapterView.OnItemClickListener, FoundCallback<AskForLeaveListEntity> {

    private ListView mListView;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to refresh
     * the list.
     */
    private List<AskForLeaveListInfo> mList;
    private AskForLeaveListAdapter mAdapter;
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_ask_for_leave_list;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.ask_for_leave_application);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_ask_for_leave_lv);
        mList = new ArrayList<>();
        mAdapter = new AskForLeaveListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // Called after mRequestDlg is created, because initData shows it.
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        FoundManager.getInstance().askForLeaveList(this);
    }

    /**
     * listVIew点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's item is taken from the adapter, and its id is the only data passed to
        // the detail screen.
        AskForLeaveListInfo infos = (AskForLeaveListInfo) parent.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_apl_ask_for_leave_detail").putExtra("EXTRA_MODEL_ID", infos.getId()));
    }

    @Override
    public void onResponseSuccess(AskForLeaveListEntity askForLeaveListEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // Clearing before addAll replaces the contents, so a repeated response does not duplicate
        // rows.
        mList.clear();
        mList.addAll(askForLeaveListEntity.getResult());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The server code becomes the dialog title. The list keeps whatever it held before.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}

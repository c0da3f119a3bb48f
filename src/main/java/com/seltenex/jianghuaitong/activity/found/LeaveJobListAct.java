/*
 * Fetches the current leave-job applications through FoundManager, lists them, and opens the
 * detail screen for a tapped entry. init builds the list view over the shared mList and adapter
 * pair, then shows a progress dialog and fires the request. The callbacks dismiss that dialog. On
 * success they refill the shared list; on failure they show the server's error code and message.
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
import com.seltenex.jianghuaitong.adapter.LeaveJobListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.LeaveJobListEntity;
import com.seltenex.jianghuaitong.module.found.bean.LeaveJobListInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class LeaveJobListAct extends BaseTitleAct implements AdapterView.OnItemClickListener, FoundCallback<LeaveJobListEntity> {
    private ListView mListView;
    private LeaveJobListAdapter mAdapter;
    /**
     * Backing list owned by the activity and handed to the adapter by reference, so it is changed
     * in place rather than replaced.
     */
    private List<LeaveJobListInfo> mList;
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_leave_job_list;
    }


    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.quit_job_application);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_leave_job_lv);
        mList = new ArrayList<>();
        mAdapter = new LeaveJobListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // Called last because initData shows the dialog created just above, and the callbacks it
        // triggers update the adapter.
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        FoundManager.getInstance().departureList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row object is read back, and its id is sent under "EXTRA_MODEL_ID" to the
        // screen matched by the custom intent action.
        LeaveJobListInfo info = (LeaveJobListInfo) parent.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_apl_leave_job_detail").
                putExtra("EXTRA_MODEL_ID", info.getId()));
    }

    @Override
    public void onResponseSuccess(LeaveJobListEntity response) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();

        // Clearing before adding makes each successful response replace the rows instead of
        // appending to them.
        mList.clear();
        mList.addAll(response.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();

        // The numeric code becomes the dialog title by string concatenation.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }
}

/*
 * Lists check-in records for a single day. On each resume the date label is reset to today and
 * that day's records are requested. Picking a date sends the same request for the chosen day. A
 * progress dialog is shown for each request and closed by either callback. On success the list
 * shared with the adapter is refilled in place; on failure the server's code and message are
 * shown.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.CheckInStatisticsAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CheckinStatisticsFragment extends BaseFragment implements FoundCallback<MyCheckEntity>, View.OnClickListener {

    private Dialog mRequestDlg;
    private ListView mListView;
    /**
     * The adapter holds this same list, so it must be cleared and refilled, never reassigned.
     */
    private List<MyCheckEntity.MyCheckInfo> mList;
    private CheckInStatisticsAdapter mAdapter;

    private TextView mTvDate;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_checkin_statistics;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (ListView) mView.findViewById(R.id.frag_checkin_statistics_lv);
        mTvDate = (TextView) mView.findViewById(R.id.frag_checkin_statistics_date);
        mView.findViewById(R.id.frag_checkin_statistics_date_layout).setOnClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.requesting));

        mList = new ArrayList<MyCheckEntity.MyCheckInfo>();
        mAdapter = new CheckInStatisticsAdapter(mAct, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onAutoRefresh runs on every resume, coming back to the fragment resets the view
        // to today and drops any date picked earlier.
        onAutoRefresh(false);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The same dash-separated string is both displayed and sent as the request date.
        String date = DateHelper.getDashSplitDate();
        mTvDate.setText(date);
        excuteRequestData(date);
    }

    private void excuteRequestData(String date) {
        // Shown before every request; onResponseSuccess or onResponseFailure dismisses it.
        mRequestDlg.show();
        FoundManager.getInstance().userSignInDayList(date, this);
    }

    @Override
    public void onResponseSuccess(MyCheckEntity myCheckEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // The old rows are replaced, not appended to. For example, a day with three records
        // followed by a day with none leaves the list empty.
        mList.clear();
        mList.addAll(myCheckEntity.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // The numeric code becomes the dialog title and the server message becomes its body.
        ExtAlertDialog.showDialog(mAct, entity.getCode() + "", entity.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.frag_checkin_statistics_date_layout:
                // A picked date updates the label and re-requests for that date.
                DatePickHelper.selectDate(mAct, null, false, false, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getDate(String date) {
                        mTvDate.setText(date);
                        excuteRequestData(date);
                    }

                    @Override
                    public void getTime(String time) {

                    }
                });
                break;
        }
    }
}

/*
 * Manages attendance groups: it loads the group list from FoundManager, shows it through
 * AttendanceTeamAdapter, and lets the user add, edit or delete a group. The activity itself is the
 * callback for the list request. Every reload therefore lands in onResponseSuccess, which replaces
 * the shown list; reloads happen at startup, after a delete, and after a successful add or edit.
 * Add and edit open the same screen, and edit also passes a flag and the selected group.
 */
package com.seltenex.jianghuaitong.activity.found;

import com.seltenex.jianghuaitong.IntentAction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.AttendanceTeamAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamInfo;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamListEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  设置
 */
public class AttendanceSettingsAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<AttendanceTeamListEntity>, AttendanceTeamAdapter.OnAttendanceTeamItemClickListener {
    /**
     * Request codes for the add and edit screens. onActivityResult treats both alike and reloads.
     */
    private final int REQUEST_ADD = 0x01;
    private final int REQUEST_UPDATE = 0x02;
    private ListView mListView;
    /**
     * Shared with the adapter, so it is changed in place and the adapter is notified; it is never
     * reassigned.
     */
    private List<AttendanceTeamInfo> mList;
    private AttendanceTeamAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.act_attendance_settings;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.attendance_team_manage);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_attendance_settings_lv);
        mList = new ArrayList<>();
        mAdapter = new AttendanceTeamAdapter(this, mList);
        mAdapter.setOnAttendanceTeamItemClickListener(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.act_attendance_settings_teamadd).setOnClickListener(this);
        initData();
    }

    private void initData() {
        FoundManager.getInstance().PunchGroupList(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_attendance_settings_teamadd:
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_ATTENDANCE_TEAM_ADD), REQUEST_ADD);
                break;
        }
    }

    @Override
    public void onResponseSuccess(AttendanceTeamListEntity attendanceTeamListEntity) {
        mList.clear();
        // Replaces the whole list with the server result rather than merging, so groups removed on
        // the server disappear from the view.
        mList.addAll(attendanceTeamListEntity.getResult());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // Passes the error code, converted to a string, along with the server message.
        ExtAlertDialog.showDialog(this, entity.getCode()+"", entity.getMessage());
    }

    @Override
    public void onDelete(int position) {
        // Deletes by the group id at the tapped position, and on success reloads the list rather
        // than removing the row locally. A separate callback is used so the delete result is not
        // handled as a list result.
        FoundManager.getInstance().AdvanceDelete(mList.get(position).getPunch_Group_Id(), new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                initData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(AttendanceSettingsAct.this, entity.getCode()+"", entity.getMessage());
            }
        });
    }

    @Override
    public void onUpdate(int position) {
        AttendanceTeamInfo data = mList.get(position);
        Intent intent = new Intent(IntentAction.ACTION.ACTION_ATTENDANCE_TEAM_ADD);
        // The boolean flag marks the request as an edit, and the selected group is passed as a
        // Parcelable under EXTRA_ATTENDANCE_INFO.
        intent.putExtra("EXTRA_IS_EDIT", true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ATTENDANCE_INFO", data);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_UPDATE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen reports RESULT_OK; a cancel leaves the list
        // unchanged.
        if ((requestCode == REQUEST_UPDATE || requestCode == REQUEST_ADD) && resultCode == RESULT_OK) {
            initData();
        }
    }
}

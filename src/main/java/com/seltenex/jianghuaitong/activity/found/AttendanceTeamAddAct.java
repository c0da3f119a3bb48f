/*
 * Lets the user create or edit an attendance group: name, weekly punch days with start and end
 * times, check-in range, departments and members, and the device's current location. Edit mode
 * comes from an intent extra read in onChangedTitleBar, and initData depends on that flag and the
 * passed group already being set when init runs. Selected department and member ids live in static
 * collections on SelectContactAct, shared with the contact picker; this screen seeds them when
 * editing, recounts them on resume, joins them on commit and clears them on destroy. A Baidu
 * LocationClient started in init keeps lastLocation, and commit is refused until a fix has
 * arrived. Commit then sends an add or an update through FoundManager, and the outcome comes back
 * through onResponseSuccess or onResponseFailure.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceDateSelBean;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamInfo;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamTimeInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTeamAddAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    /**
     * False means add mode. The flag picks the title, whether initData fills the fields, and
     * whether commit calls AddPunch_Group or UpdatePunch_Group.
     */
    private boolean mIsEdit = false;
    /**
     * Request code for the day/time picker, matched in onActivityResult.
     */
    private final int REQUEST_DATETIME = 1;
    /**
     * Group being edited, taken from the intent only in edit mode; it also supplies the
     * Punch_Group_Id sent on update.
     */
    private AttendanceTeamInfo mAttendanceInfo;
    private EditText mEtName;
    private TextView mTvDate;
    private TextView mTvCompany;
    private TextView mTvLocation;
    private TextView mTvRange;
    private TextView mTvMembers;
    /**
     * Selected weekdays with their work times. It stays null until the picker returns or edit mode
     * loads it, and commit rejects it when null or empty.
     */
    private ArrayList<AttendanceDateSelBean> mTimeList;
    /**
     * Progress dialog shown just before a request and dismissed in both response callbacks.
     */
    private Dialog mRequestDlg;

    //百度定位
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;
    /**
     * Most recent accepted fix, null until the first GPS, network or offline result; commit reads
     * its coordinates and location description.
     */
    private BDLocation lastLocation;

    @Override
    protected int setLayout() {
        return R.layout.act_attendance_team_add;
    }

    @Override
    protected void onChangedTitleBar(TextView leftTv, TextView centerTv, TextView rightTv) {
        super.onChangedTitleBar(leftTv, centerTv, rightTv);
        mIsEdit = getIntent().getBooleanExtra("EXTRA_IS_EDIT", false);
        if (mIsEdit) {
            centerTv.setText(R.string.attendance_team_edit);
            mAttendanceInfo = getIntent().getParcelableExtra("EXTRA_ATTENDANCE_INFO");
        } else {
            centerTv.setText(R.string.attendance_team_add);
        }
    }

    @Override
    protected void init() {
        super.init();
        mEtName = (EditText) findViewById(R.id.act_attendance_team_add_name);
        mTvDate = (TextView) findViewById(R.id.act_attendance_team_add_date);
        mTvCompany = (TextView) findViewById(R.id.act_attendance_team_add_company);
        mTvLocation = (TextView) findViewById(R.id.act_attendance_team_add_location);
        mTvRange = (TextView) findViewById(R.id.act_attendance_team_add_range);
        mTvMembers = (TextView) findViewById(R.id.act_attendance_team_add_members);
        findViewById(R.id.act_attendance_team_add_date_layout).setOnClickListener(this);
        findViewById(R.id.act_attendance_team_add_range_layout).setOnClickListener(this);
        findViewById(R.id.act_attendance_team_add_members_add).setOnClickListener(this);
        findViewById(R.id.act_attendance_team_add_commit).setOnClickListener(this);
        // Company name comes from the logged-in user held by the IHttpPost singleton.
        mTvCompany.setText(IHttpPost.getInstance().getUser().getCompany_Name());
        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        // The listener is registered and the options are set before start(), so fixes arrive with
        // address and description data.
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();

        // String resource ids for the range popup; the popup's position indexes straight into this
        // list.
        rangeItems = new ArrayList<>();
        rangeItems.add(R.string.meter_100);
        rangeItems.add(R.string.meter_300);
        rangeItems.add(R.string.meter_500);

        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));

        initData();
    }

    private void initData() {
        if (mIsEdit && mAttendanceInfo != null) {
            mEtName.setText(mAttendanceInfo.getPunch_Group_Name());
            mTvLocation.setText(mAttendanceInfo.getPunch_Location_Address());
            // The range is shown with a 米 suffix; commit strips it back off before sending.
            mTvRange.setText(mAttendanceInfo.getPunch_Range() + "米");
            // Builds the day summary from the third character of each week value, e.g. "每周一",
            // "每周三" gives "每周、一、三", and replaceFirst turns that into "每周一、三".
            String timeStr = "每周";
            if (mAttendanceInfo.getPunchGroupTpye() != null) {
            for (AttendanceTeamTimeInfo info : mAttendanceInfo.getPunchGroupTpye()) {
                timeStr = timeStr + "、" + info.getWeek().substring(2, 3);
            }
            }
            mTvDate.setText(timeStr.replaceFirst("、", ""));

            // Counts comma-separated ids, with null or empty giving 0; e.g. "12,15" gives 2.
            int deptNum = TextUtils.isEmpty(mAttendanceInfo.getDepartment_Id()) ? 0 : mAttendanceInfo.getDepartment_Id().split(",").length;
            int memberNum = TextUtils.isEmpty(mAttendanceInfo.getUser_Id()) ? 0 : mAttendanceInfo.getUser_Id().split(",").length;
            mTvMembers.setText("成员：" + deptNum + "部门，" + memberNum + "人");

            // The shared selections are cleared before seeding, so ids left by an earlier screen
            // do not mix with this group's.
            SelectContactAct.mSelectMember.clear();
            SelectContactAct.mSelectDept.clear();
            if (!TextUtils.isEmpty(mAttendanceInfo.getDepartment_Id())) {
                String[] deptIds = mAttendanceInfo.getDepartment_Id().split(",");
                for (String id : deptIds) {
                    SelectContactAct.mSelectDept.add(id);
                }
            }
            if (!TextUtils.isEmpty(mAttendanceInfo.getUser_Id())) {
                String[] memberIds = mAttendanceInfo.getUser_Id().split(",");
                for (String id : memberIds) {
                    SelectContactAct.mSelectMember.add(id);
                }
            }
            // Rebuilds the picker list with every loaded day marked selected. When the group has
            // no day entries, mTimeList stays null and commit blocks until a day is picked.
            if (mAttendanceInfo.getPunchGroupTpye() != null && mAttendanceInfo.getPunchGroupTpye().size() > 0) {
                mTimeList = new ArrayList<>();
                for (AttendanceTeamTimeInfo info : mAttendanceInfo.getPunchGroupTpye()) {
                    AttendanceDateSelBean bean = new AttendanceDateSelBean(true, info.getWeek(), info.getPunch_Start_Time(), info.getPunch_End_Time(), getDateSelId(info.getWeek()));
                    mTimeList.add(bean);
                }
            }
        }
    }

    /**
     * Maps "每周一" through "每周日" to ids 1 to 7; any other value, including null, gives 0.
     */
    private int getDateSelId(String week) {
        if ("每周一".equals(week)) {
            return 1;
        } else if ("每周二".equals(week)) {
            return 2;
        } else if ("每周三".equals(week)) {
            return 3;
        } else if ("每周四".equals(week)) {
            return 4;
        } else if ("每周五".equals(week)) {
            return 5;
        } else if ("每周六".equals(week)) {
            return 6;
        } else if ("每周日".equals(week)) {
            return 7;
        } else {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts from the shared selections on every resume, so counts picked in the contact
        // screen show up here. Because it also runs after init, it replaces the member text
        // initData wrote.
        mTvMembers.setText("已选择：" + SelectContactAct.mSelectMember.size() + "人，" + SelectContactAct.mSelectDept.size() + "部门");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_attendance_team_add_date_layout:
                // Opens the picker through an implicit action and passes the current list, which
                // may be null, so the picker can show the existing selection.
                Intent intent = new Intent("android.intent.action.xiangyu_attendance_datetime_sel");
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("date_time_list", mTimeList);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_DATETIME);
                break;
            case R.id.act_attendance_team_add_range_layout:
                // showMultiSelPop is given resource ids, and setText(int) resolves the chosen id
                // into the label text.
                PopupUtil.showMultiSelPop(this, findViewById(R.id.parent), rangeItems, new PopupUtil.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(int position) {
                        mTvRange.setText(rangeItems.get(position));
                    }
                });
                break;
            case R.id.act_attendance_team_add_members_add:
                // The contact picker edits SelectContactAct's static selections directly and
                // returns no result; onResume picks up the change.
                Intent partiallyIntent = new Intent("android.intent.action.xiangyu_select_contact");
                partiallyIntent.putExtra("EXTRA_VISI_TYPE", true);
                partiallyIntent.putExtra("EXTRA_ONLY_MEMBER", false);
                startActivity(partiallyIntent);
                break;
            case R.id.act_attendance_team_add_commit:
                excuteAttendanceTeamAdd();
                break;
        }
    }

    /**
     * Checks run in a fixed order: location fix, then non-blank name, then at least one day. Each
     * failure shows a dialog and returns before any request or progress dialog.
     */
    private void excuteAttendanceTeamAdd() {
        if (lastLocation == null) {
            ExtAlertDialog.showDialog(this, null, "尚未定位成功，请稍后再试");
            return;
        }
        String attendanceTeamName = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(attendanceTeamName)) {
            ExtAlertDialog.showDialog(this, null, "考勤组名称不能为空");
            return;
        }
        if (mTimeList == null || mTimeList.size() == 0) {
            ExtAlertDialog.showDialog(this, null, "考勤日期不能为空");
            return;
        }
        // Ids are joined with a leading comma that replaceFirst removes; e.g. {"3","7"} gives
        // ",3,7" and then "3,7", and an empty selection gives "".
        StringBuilder deptBuilder = new StringBuilder();
        StringBuilder memberBuilder = new StringBuilder();
        for (String dept : SelectContactAct.mSelectDept) {
            deptBuilder.append(",");
            deptBuilder.append(dept);
        }
        String deptStr = deptBuilder.toString().replaceFirst(",", "");
        for (String member : SelectContactAct.mSelectMember) {
            memberBuilder.append(",");
            memberBuilder.append(member);
        }
        String memberStr = memberBuilder.toString().replaceFirst(",", "");
        // Sent as "latitude,longitude" from the last accepted fix.
        String location = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
        String address = lastLocation.getLocationDescribe();
        // 拼成 {"星期":"上班时间|下班时间",...} 格式
        String type = "{";
        for (int i = 0; i < mTimeList.size(); i++) {
            if (i == mTimeList.size() - 1) {
                type += ("\"" + mTimeList.get(i).getWeekDay() + "\":\"" + mTimeList.get(i).getWorkStart() + "|" + mTimeList.get(i).getWorkEnd() + "\"");
            } else {
                type += ("\"" + mTimeList.get(i).getWeekDay() + "\":\"" + mTimeList.get(i).getWorkStart() + "|" + mTimeList.get(i).getWorkEnd() + "\",");
            }
        }
        type += "}";
        String range = mTvRange.getText().toString().replace("米", "");
        // Shown before the call so both callbacks have a dialog to dismiss.
        mRequestDlg.show();
        if (!mIsEdit) {
            FoundManager.getInstance().AddPunch_Group(attendanceTeamName, deptStr, memberStr, location,
                    range, address, type, this);
        } else {
            // Update reuses the group id from the edit extras; the other fields are the same as
            // for add.
            FoundManager.getInstance().UpdatePunch_Group(mAttendanceInfo.getPunch_Group_Id(), attendanceTeamName, deptStr, memberStr, location,
                    range, address, type, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DATETIME:
                // Only a RESULT_OK from the day picker replaces mTimeList; any other result keeps
                // the earlier selection.
                if (resultCode == Activity.RESULT_OK) {
                    mTimeList = data.getParcelableArrayListExtra("date_time_list");
                    updateTime();
                }
                break;
        }
    }

    private void updateTime() {
        // A null or empty result leaves the previous summary text in place.
        if (mTimeList == null || mTimeList.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("每周");
        // Uses the same third-character summary as initData, e.g. "每周二" and "每周五" give "每周二、五".
        for (AttendanceDateSelBean bean : mTimeList) {
            builder.append("、" + bean.getWeekDay().substring(2, 3));
        }
        mTvDate.setText(builder.toString().replaceFirst("、", ""));
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        // The check avoids dismissing a dialog that is not showing.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, mIsEdit ? "修改考勤组成功" : "新增考勤组成功！");
        dlg.show();
        // After one second the confirmation closes, RESULT_OK is set and the activity finishes, so
        // the caller can tell that the group changed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The server's code is shown as the dialog title and its message as the body; the screen
        // stays open so the user can retry.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode uses GPS together with network positioning.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 高精度，低功耗，仅用设备
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(false);//不按固定频率输出GPS结果
        // Commit and the location label rely on getLocationDescribe, so the description must be
        // requested here.
        option.setIsNeedLocationDescribe(true);//返回的定位结果包含地址描述
        option.setIsNeedLocationPoiList(true);//返回的定位结果包含poi
        option.setIgnoreKillProcess(false);//停止定位时结束定位服务进程
        option.SetIgnoreCacheException(false);//不忽略异常信息收集
        option.setEnableSimulateGps(false);//设置是否添加仿真定位接口，false为在定位结果中过滤掉仿真定位结果
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位结果回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are accepted; any other result type is ignored
            // and lastLocation is left as it was.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                LogUtil.d("map", "On location change received:" + location);
                LogUtil.d("map", "addr:" + location.getAddrStr());
                // A fix with exactly the same latitude and longitude as the stored one is skipped,
                // keeping the earlier object and label.
                if (lastLocation != null) {
                    if (lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
                        LogUtil.d("map", "same location, skip refresh");
                        return;
                    }
                }
                lastLocation = location;
                // The label shows the description of the fix that commit will send.
                mTvLocation.setText(location.getLocationDescribe());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and stops the client so no callback touches this activity after destroy.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        // Clears the shared selections so the next screen using SelectContactAct starts empty.
        SelectContactAct.mSelectDept.clear();
        SelectContactAct.mSelectMember.clear();
    }

    /**
     * Filled in init with three range options and read by the range popup and its click handler.
     */
    List<Integer> rangeItems;
}

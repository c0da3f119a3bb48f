/*
 * Shows the user's attendance card and sends clock-in and clock-out punches. Each refresh loads
 * the avatar and name, then asks FoundManager.judge for the day's state. That reply sets
 * mPunchType, and updateTip redraws the screen from the reply's list of earlier records. A tap on
 * the sign button sends the latest fix, which MyLocationListener stores from the Baidu
 * LocationClient started in initViews, together with mPunchType. The punch reply's type then
 * replaces mPunchType, and the screen is redrawn from the single new record. The record rows sit
 * in ViewStubs that are inflated when a clock-in or clock-out record is shown.
 */
package com.seltenex.jianghuaitong.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.JudegEntity;
import com.seltenex.jianghuaitong.module.found.bean.JudgeInfo;
import com.seltenex.jianghuaitong.module.found.bean.PunchAttendanceEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Attendance punch screen. mPunchType holds the server's state type and selects which views are shown: 0
 * needs no punch, 1 is before clocking in, 2 is clocked in and waiting to clock out, 3 is clocked
 * out.
 */
public class ClockFragment extends BaseFragment implements View.OnClickListener,
        FoundCallback<JudegEntity> {
    private AvatarImageView mAvatar;
    private TextView mTvName;
    private TextView mTvGroup;
    private TextView mTvStatus;

    // 判断处于上班还是下班哪个状态
    private int mPunchType = 0;
    // 考勤UI
    private View mCheckLayout;
    /**
     * Divider between the check area and the clock-in row. It is made visible whenever the
     * clock-in record is drawn.
     */
    private View checkHLine;
    private TextView mTvCheckStatus;
    private TextView mTvCheckStatusDetail;
    private TextView mTvCheckStatusCur;
    private TextView mTvCheckTimeCur;
    /**
     * 已上班UI
     */
    private ViewStub mWorkSign;
    /**
     * The clock-in row views are looked up only after mWorkSign is inflated, so they stay null
     * until a type-2 or type-3 state has been drawn.
     */
    private TextView mTvWorkTime;
    private TextView mTvWorkLocatoin;
    private View mWorkLocationLayout;
    private TextView mTvWorkStatus;
    /**
     * 已下班UI
     */
    private ViewStub mOffWorkSign;
    /**
     * The clock-out row views follow the same rule as the clock-in row views, filled only after
     * mOffWorkSign is inflated.
     */
    private TextView mTvOffWorkTime;
    private TextView mTvOffWorkLocatoin;
    private View mOffWorkLocationLayout;
    private TextView mTvOffWorkStatus;

	// 定位接口
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;

    /**
     * This stays null until the first accepted fix arrives, and onClick refuses to punch while it
     * is null.
     */
    private BDLocation lastLocation;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The outer stub must be inflated first, because the check views looked up below live
        // inside it and findViewById would return null before inflation.
        ViewStub viewStub = (ViewStub) mView.findViewById(R
                .id.frag_clock_viewstub);
        viewStub.inflate();
        mAvatar = (AvatarImageView)
                mView.findViewById(R.id.frag_clock_avatar);
        mTvName = (TextView)
                mView.findViewById(R.id.frag_clock_username);
        mTvGroup = (TextView)
                mView.findViewById(R.id.frag_clock_group);
        mTvStatus = (TextView)
                mView.findViewById(R.id.frag_clock_status);
        mCheckLayout = mView.findViewById(R.id.frag_clock_check_layout);
        checkHLine = mView.findViewById(R.id.frag_clock_check_horizontalline);
        mTvCheckStatus = (TextView)
                mView.findViewById(R.id.frag_clock_check_status);
        mTvCheckStatusDetail = (TextView)
                mView.findViewById(R.id.frag_clock_check_status_detail);
        mTvCheckStatusCur = (TextView)
                mView.findViewById(R.id.frag_clock_check_status_cur);
        mTvCheckTimeCur = (TextView)
                mView.findViewById(R.id.frag_clock_check_time_cur);
        // These stubs are only held here. Each is inflated later, when its record has to be shown.
        mWorkSign = (ViewStub) mView.findViewById(R.id.viewstub_worksign);
        mOffWorkSign = (ViewStub) mView.findViewById(R.id.viewstub_offworksign);
        mView.findViewById(R.id.viewstub_clock_sign_btn).setOnClickListener(this);
        // The current time is written once here, and nothing in this class refreshes it later.
        mTvCheckTimeCur.setText(DateHelper.getCurrentTime());

        /* 启动定位 */
        mLocationClient = new LocationClient(mAct.getApplicationContext());
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    @Override
    public void onDestroyView() {
        // This undoes the setup done in initViews. The listener is removed before the client
        // stops, so no fix is delivered after the views are gone.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        String userLogo = IHttpPost.getInstance().getUser().getUser_Logo();
        String uName = IHttpPost.getInstance().getUser().getUser_Name();
        if(!TextUtils.isEmpty(userLogo)){
            // Underscores in the stored logo name become path separators. For example, a logo of
            // "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
            Glide.with(mAct).load(IParams.URL.HOST_IMAGE_URL + userLogo.replaceAll("_","/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon).into(mAvatar);
        }else {
            // With no logo, the avatar shows the last two characters of the name in a fixed
            // colour. For example, "ABCD" shows "CD", while a name of two characters or fewer is
            // shown whole.
            mAvatar.setTextAndColor(uName.length() > 2 ? uName.substring
                    (uName.length() - 2) : uName, Color
                    .parseColor("#FF9913"));
        }
        mTvName.setText(uName);
        // The state request is sent after the header is filled, so the name and avatar appear even
        // if the request fails.
        initData();
    }

    private void initData() {
        // The server reply comes back to this fragment's own onResponseSuccess or
        // onResponseFailure.
        FoundManager.getInstance().judge(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewstub_clock_sign_btn:
                // A punch needs coordinates, so the user is told to wait until the listener has
                // stored a fix.
                if (lastLocation == null) {
                    ExtAlertDialog.showDialog(mAct, null, "尚未定位成功，请稍后再试");
                    return;
                }
                // The location is sent as "latitude,longitude". The location description is
                // available because initLocation asks for it.
                String lName = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
                String lDesc = lastLocation.getLocationDescribe();
                // The current state type goes with the punch. The reply's type then replaces mPunchType
                // before the UI is redrawn, so a punch in state 1 normally comes back as 2.
                FoundManager.getInstance().addPunch(lName, lDesc, "" + mPunchType,
                        new FoundCallback<PunchAttendanceEntity>() {
                            @Override
                            public void onResponseSuccess(PunchAttendanceEntity response) {
                                // A type that is not numeric makes parseInt throw. For example, a
                                // clock-in punch replied with type "2" moves the screen into the
                                // clock-out layout below.
                                mPunchType = Integer.parseInt(response.getResult().getType());
                                updateUi(response);
                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {
                                // The server's code becomes the dialog title and its message the
                                // body. mPunchType is left unchanged, so a retry sends the same
                                // type.
                                ExtAlertDialog.showDialog(mAct,
                                        "" + entity.getCode(), entity.getMessage());
                            }
                        });
                break;
        }
    }

    /**
     * Redraws the screen from the one record in a punch reply. The JudgeInfo overload, by
     * contrast, reads the stored history list.
     */
    private void updateUi(PunchAttendanceEntity response) {
        if (mPunchType == 1) {
            // 上班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
        } else if (mPunchType == 2) {
            // 下班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
            // The stub is inflated and only then are its rows looked up, because those views do
            // not exist before inflation.
            mWorkSign.inflate();
            checkHLine.setVisibility(View.VISIBLE);
            mTvWorkTime = (TextView) mView.findViewById(R.id.frag_clock_work_time);
            mTvWorkLocatoin = (TextView) mView.findViewById(R.id.frag_clock_work_location);
            mWorkLocationLayout = mView.findViewById(R.id.frag_clock_work_location_layout);
            mTvWorkStatus = (TextView) mView.findViewById(R.id.frag_clock_work_status);
            // Punch state "0" shows as normal on green and "1" as late on orange, together with
            // the punch time and address.
            if ("0".equals(response.getResult().getPunch_State()) ||
                    "1".equals(response.getResult().getPunch_State())) {
                mTvWorkTime.setText("上班打卡时间" + response.getResult().getPunch_Time());
                mTvWorkLocatoin.setText(response.getResult().getPunch_Location_Address());
                mTvWorkStatus.setText("0".equals(response.getResult().getPunch_State()) ?
                        "正常" : "1".equals(response.getResult().getPunch_State()) ? "迟到" : "");
                mTvWorkStatus.setBackgroundResource("0".equals(response.getResult().getPunch_State()) ?
                        R.drawable.textview_shap_solid_green : "1".equals(response.getResult()
                        .getPunch_State()) ? R.drawable.textview_shap_solid_orange :
                        R.drawable.textview_shap_solid_green);
            } else {
                // Any other state hides the address. State "3" reads as a missing punch and
                // anything else as abnormal, both on red. The return leaves the check area still
                // labelled for clock-in.
                mWorkLocationLayout.setVisibility(View.GONE);
                mTvWorkStatus.setText("3".equals(response.getResult().getPunch_State()) ?
                        "缺卡" : "异常");
                mTvWorkStatus.setBackgroundResource(R.drawable.textview_shap_solid_red);
                mTvWorkTime.setText("上班打卡");
                return;
            }
            // After a good clock-in, the check area is relabelled so the next tap is a clock-out.
            mTvCheckStatus.setText("下");
            mTvCheckStatusDetail.setText("下班打卡");
            mTvCheckStatusCur.setText("下班打卡");
        }
        if (mPunchType == 3) {
            // 已下班
            mTvStatus.setText("一天的工作辛苦啦，好好休息！");
            // The check area is hidden in the clock-out state because no further punch is offered.
            mOffWorkSign.inflate();
            mCheckLayout.setVisibility(View.GONE);
            mTvOffWorkTime = (TextView) mView.findViewById(R.id.frag_clock_offwork_time);
            mTvOffWorkLocatoin = (TextView) mView.findViewById(R.id.frag_clock_offwork_location);
            mOffWorkLocationLayout = mView.findViewById(R.id.frag_clock_offwork_location_layout);
            mTvOffWorkStatus = (TextView) mView.findViewById(R.id.frag_clock_offwork_status);
            // Punch state "0" is normal on green and "2" is an early leave on orange. State "3" is
            // a missing punch, and anything else is abnormal, both on red and without the address.
            if ("0".equals(response.getResult().getPunch_State()) ||
                    "2".equals(response.getResult().getPunch_State())) {
                mTvOffWorkTime.setText("下班打卡时间" + response.getResult().getPunch_Time());
                mTvOffWorkLocatoin.setText(response.getResult().getPunch_Location_Address());
                mTvOffWorkStatus.setText("0".equals(response.getResult().getPunch_State()) ?
                        "正常" : "2".equals(response.getResult().getPunch_State()) ? "早退" : "");
                mTvOffWorkStatus.setBackgroundResource("0".equals(response.getResult()
                        .getPunch_State()) ? R.drawable.textview_shap_solid_green :
                        "2".equals(response.getResult().getPunch_State()
                        ) ? R.drawable.textview_shap_solid_orange : R.drawable.textview_shap_solid_green);
            } else {
                mOffWorkLocationLayout.setVisibility(View.GONE);
                mTvOffWorkStatus.setText("3".equals(response.getResult().getPunch_State()) ?
                        "缺卡" : "异常");
                mTvOffWorkStatus.setBackgroundResource(R.drawable
                        .textview_shap_solid_red);
                mTvOffWorkTime.setText("下班打卡");
            }
        }
    }

    /**
     * Redraws from the history records in a judge reply. updateTip calls this only when the list
     * holds enough entries: at least one for type 2 and at least two for type 3.
     */
    private void updateUi(JudgeInfo response) {
        if (mPunchType == 1) {
            // 上班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
        } else if (mPunchType == 2) {
            // 下班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
            // In type 2 only the clock-in record exists, so only that row is drawn and the check
            // area is switched to clock-out.
            inflateWorkLayout(response);
            mTvCheckStatus.setText("下");
            mTvCheckStatusDetail.setText("下班打卡");
            mTvCheckStatusCur.setText("下班打卡");
        }
        if (mPunchType == 3) {
            // 已下班
            mTvStatus.setText("一天的工作辛苦啦，好好休息！");
            // Type 3 shows both rows and hides the check area.
            mCheckLayout.setVisibility(View.GONE);
            inflateWorkLayout(response);
            inflateOffWorkLayout(response);
        }
    }

    private void inflateOffWorkLayout(JudgeInfo response) {
        // A ViewStub leaves its parent when inflated, so a null parent means the stub is already
        // inflated. This check lets repeated refreshes redraw the same row without inflating
        // twice.
        if (mOffWorkSign.getParent() != null) {
            mOffWorkSign.inflate();
        }
        mTvOffWorkTime = (TextView) mView.findViewById(R.id.frag_clock_offwork_time);
        mTvOffWorkLocatoin = (TextView) mView.findViewById(R.id.frag_clock_offwork_location);
        mOffWorkLocationLayout = mView.findViewById(R.id.frag_clock_offwork_location_layout);
        mTvOffWorkStatus = (TextView) mView.findViewById(R.id.frag_clock_offwork_status);
        // Entry 1 of the history list is the clock-out record. For example, a state of "2" shows
        // the time and address with an early-leave label on orange.
        if ("0".equals(response.getOld().get(1).getPunch_State()) ||
                "2".equals(response.getOld().get(1).getPunch_State())) {
            mTvOffWorkTime.setText("下班打卡时间" + response.getOld().get(1)
                    .getPunch_Time());
            mTvOffWorkLocatoin.setText(response.getOld().get(1)
                    .getPunch_Location_Address());
            mTvOffWorkStatus.setText("0".equals(response.getOld().get(1)
                    .getPunch_State()) ? "正常" : "2".equals(response.getOld()
                    .get(1).getPunch_State()) ? "早退" : "3"
                    .equals(response.getOld().get(1)
                            .getPunch_State()) ? "缺卡" : "异常");
            mTvOffWorkStatus.setBackgroundResource
                    ("0".equals(response.getOld().get(1).getPunch_State()) ?
                            R.drawable
                                    .textview_shap_solid_green : "2".equals(response.getOld()
                            .get(1).getPunch_State()) ? R.drawable
                            .textview_shap_solid_orange : R.drawable
                            .textview_shap_solid_red);
        } else {
            // For a clock-out state other than "0" or "2", the address row is hidden. The row
            // shows a missing punch for "3", or abnormal otherwise, on red.
            mOffWorkLocationLayout.setVisibility(View.GONE);
            mTvOffWorkStatus.setText("3".equals(response.getOld().get(1).getPunch_State()) ?
                    "缺卡" : "异常");
            mTvOffWorkStatus.setBackgroundResource(R.drawable
                    .textview_shap_solid_red);
            mTvOffWorkTime.setText("下班打卡");
        }
    }

    /**
     * Entry 0 of the history list is the clock-in record, drawn under the same inflate-once rule
     * as the clock-out row.
     */
    private void inflateWorkLayout(JudgeInfo response) {
        if (mWorkSign.getParent() != null) {
            mWorkSign.inflate();
        }
        checkHLine.setVisibility(View.VISIBLE);
        mTvWorkTime = (TextView) mView.findViewById(R.id.frag_clock_work_time);
        mTvWorkLocatoin = (TextView) mView.findViewById(R.id.frag_clock_work_location);
        mWorkLocationLayout = mView.findViewById(R.id.frag_clock_work_location_layout);
        mTvWorkStatus = (TextView) mView.findViewById(R.id.frag_clock_work_status);
        // For example, with a history of [clock-in "1", clock-out "0"], this row shows late on
        // orange and the clock-out row shows normal on green.
        if ("0".equals(response.getOld().get(0).getPunch_State()) ||
                "1".equals(response.getOld().get(0).getPunch_State())) {
            mTvWorkTime.setText("上班打卡时间" + response.getOld().get(0)
                    .getPunch_Time());
            mTvWorkLocatoin.setText(response.getOld().get(0)
                    .getPunch_Location_Address());
            mTvWorkStatus.setText("0".equals(response.getOld().get(0)
                    .getPunch_State()) ? "正常" : "1".equals(response.getOld()
                    .get(0).getPunch_State()) ? "迟到" : "3"
                    .equals(response.getOld().get(0)
                            .getPunch_State()) ? "缺卡" : "异常");
            mTvWorkStatus.setBackgroundResource
                    ("0".equals(response.getOld().get(0).getPunch_State()) ?
                            R.drawable
                                    .textview_shap_solid_green : "1".equals(response.getOld()
                            .get(0).getPunch_State()) ? R.drawable
                            .textview_shap_solid_orange : R.drawable
                            .textview_shap_solid_red);
        } else {
            mWorkLocationLayout.setVisibility(View.GONE);
            mTvWorkStatus.setText("3".equals(response.getOld().get(0).getPunch_State()) ?
                    "缺卡" : "异常");
            mTvWorkStatus.setBackgroundResource(R.drawable
                    .textview_shap_solid_red);
            mTvWorkTime.setText("上班打卡");
        }
    }

    @Override
    public void onResponseSuccess(JudegEntity response) {
        // The type is kept in mPunchType so that the next punch sends it back.
        mPunchType = Integer.parseInt(response.getResult().getType());
        // The reply's result is passed to updateTip as a whole, since it carries both the group
        // name and the history records.
        updateTip(response);
    }

    private void updateTip(JudegEntity response) {
        mTvGroup.setText("考勤组：" + response.getResult().getPunch_Group());
        // Type "0" changes nothing beyond the group line, and so does any type outside "0" to "3".
        if ("0".equals(response.getResult().getType())) {
            // 无需考勤
        } else if ("1".equals(response.getResult().getType())) {
            // 上班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
        } else if ("2".equals(response.getResult().getType())) {
            // 下班前
            mTvStatus.setText("愉悦的工作，从到达公司的第一刻开始！");
            // A type-2 reply with a null or empty history updates only the status text.
            if (response.getResult().getOld() != null && response.getResult()
                    .getOld().size() > 0) {
                updateUi(response.getResult());
            }
        } else if ("3".equals(response.getResult().getType())) {
            // 已下班
            mTvStatus.setText("一天的工作辛苦啦，好好休息！");
            // Type 3 needs both entries because the clock-in row reads index 0 and the clock-out
            // row reads index 1.
            if (response.getResult().getOld() != null && response.getResult()
                    .getOld().size() > 1) {
                updateUi(response.getResult());
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // A failed state request only shows a dialog. mPunchType and the views keep their previous
        // values.
        ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(false);
        // The location description set here is what onClick sends as the punch location text.
        option.setIsNeedLocationDescribe(true);// 需要位置描述，打卡时使用
        option.setIsNeedLocationPoiList(true);// 需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                // A null location is ignored, so lastLocation keeps its previous value.
                LogUtil.d("map", "On location change received:" + location);
                LogUtil.d("map", "addr:" + location.getAddrStr());

                // Only GPS, network and offline results count as a fix. Any other type is logged
                // and dropped without clearing lastLocation.
                int locType = location.getLocType();
                if (locType != BDLocation.TypeGpsLocation
                        && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    LogUtil.d("map", "location failed, type:" + locType);
                    return;
                }
                // An exact repeat of the stored coordinates is ignored. Only a successful fix that
                // differs from the stored one replaces lastLocation.
                if (lastLocation != null && (lastLocation.getLatitude() == location.getLatitude() &&
                        lastLocation.getLongitude() == location.getLongitude())) {
                    LogUtil.d("map", "same location, skip refresh");
                    return;
                }
                // The accepted fix is stored whole, and the next punch reads its coordinates and
                // description.
                lastLocation = location;
            }
        }
    }
}

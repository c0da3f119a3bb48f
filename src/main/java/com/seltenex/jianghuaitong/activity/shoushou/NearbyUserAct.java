/*
 * Finds the device position with the Baidu location SDK and lists the users the server reports as
 * nearby. init builds the RecyclerView over mList, creates the progress dialog and calls initData.
 * initData registers the location listener, applies the options, shows the dialog and starts
 * locating. A usable fix is passed to getNearbyUser, whose callback refills mList and refreshes
 * the adapter, while onItemClick reads the same list by row position. Tapping a row opens a screen
 * by intent action with the chosen user's id, and onDestroy detaches the listener and stops the
 * client.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.NearbyUserAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.NearybyEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块：附近的人
 */

public class NearbyUserAct extends BaseTitleAct implements NearbyUserAdapter.OnItemClickListener{
    /**
     * Created in initData and released in onDestroy; it stays null if initData never ran, which
     * onDestroy checks for.
     */
    public LocationClient mLocationClient = null;

    private RecyclerView mRecyclerView;
    private NearbyUserAdapter mAdapter;
    /**
     * Filled only by onResponseSuccess, which clears and refills it; onItemClick indexes into it
     * by adapter position.
     */
    private List<NearbyUserInfo> mList;
    /**
     * Shown just before locating starts and dismissed by whichever callback ends the search: a
     * rejected fix, a server success or a server failure.
     */
    private Dialog mReauestDlg;
    public BDLocationListener myListener;

    @Override
    protected int setLayout() {
        return R.layout.act_nearby_user;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvMain, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvMain, tvRight);
        tvMain.setText(R.string.nearby);
    }

    @Override
    protected void init() {
        super.init();
        mRecyclerView = (RecyclerView) findViewById(R.id.act_nearby_user_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new NearbyUserAdapter(this, mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Must exist before initData runs, because initData calls show on it without a null check.
        mReauestDlg = ExtAlertDialog.creatRequestDialog(NearbyUserAct.this, "正在搜索...");
        initData();
    }

    private void initData() {
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 定位失败时只关闭进度框，成功时按经纬度查询附近的人
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                    if (mReauestDlg != null && mReauestDlg.isShowing()) {
                        mReauestDlg.dismiss();
                    }
                } else {
                    getNearbyUser(location);
                }
            }
        };
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        // Options are set before start so the first fix is already produced with them.
        initLocation();
        // Shown before start so that a callback arriving quickly finds the dialog showing and can
        // dismiss it.
        mReauestDlg.show();
        mLocationClient.start();
    }

    private void getNearbyUser(final BDLocation location) {
        // Longitude is sent first and latitude second, each as the decimal text of the double,
        // e.g. 118.78 becomes "118.78".
        ContactManager.getInstance().vicinityUser(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), new ContactCallback<NearybyEntity>() {
            @Override
            public void onResponseSuccess(NearybyEntity result) {
                if (mReauestDlg != null && mReauestDlg.isShowing()) {
                    mReauestDlg.dismiss();
                }
                // Clearing first makes each response replace the rows rather than append to them,
                // so a second fix does not duplicate users.
                mList.clear();
                mList.addAll(result.getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                if (mReauestDlg != null && mReauestDlg.isShowing()) {
                    mReauestDlg.dismiss();
                }
                // The numeric code is turned into text by prefixing an empty string and shown
                // together with the server message; the list keeps whatever rows it already had.
                ExtAlertDialog.showDialog(NearbyUserAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void initLocation(){
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setIsNeedAddress(true);//设置是否需要地址信息

        option.setOpenGps(true);//设置是否使用gps

        option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的进程

        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息

        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against a position past the end: with 3 users, position 2 passes (3 >= 3) but
        // position 3 does not (3 >= 4).
        if (mList != null && mList.size() >= position + 1) {
            // The target screen is chosen by intent action rather than by class, and it receives
            // the tapped user's id under the key EXTRA_USER_ID.
            startActivity(new Intent("android.intent.action.xiangyu_friend_add")
                    .putExtra("EXTRA_USER_ID", mList.get(position).getUser_Id()));
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The listener is removed before stopping, so no further fixes reach this activity
            // once it is being destroyed.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}

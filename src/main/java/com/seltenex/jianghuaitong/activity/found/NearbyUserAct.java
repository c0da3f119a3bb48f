/*
 * Finds the device's position with the Baidu location SDK and lists the users near it that
 * ContactManager returns. initData creates a LocationClient, registers a listener, applies the
 * options from initLocation, shows the searching dialog and starts locating. A GPS, network or
 * offline fix goes to getNearbyUser, whose callback replaces mList, refreshes the adapter and
 * switches between the list and the no-data view. Any other fix only hides the dialog. Tapping a
 * row opens the add-friend screen for that user, and onDestroy unregisters the listener and stops
 * the client.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.NearbyUserAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyUserInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class NearbyUserAct extends BaseTitleAct implements NearbyUserAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayout mLlNoData;
    private NearbyUserAdapter mAdapter;
    /**
     * Progress dialog covering both locating and searching; every outcome of the fix or of the
     * request dismisses it.
     */
    private Dialog mReauestDlg;
    /**
     * Shared with mAdapter; each successful response replaces its contents in place.
     */
    private List<NearbyUserInfo> mList;
    // 百度定位
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;

    @Override
    protected int setLayout() {
        return R.layout.act_nearby_user;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.nearby);
    }

    @Override
    protected void init() {
        super.init();
        mRecyclerView = (RecyclerView) findViewById(R.id.act_nearby_user_rv);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(NearbyUserAct.this));
        mList = new ArrayList<>();
        mAdapter = new NearbyUserAdapter(NearbyUserAct.this, mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Created here but shown only in initData, just before locating starts.
        mReauestDlg = ExtAlertDialog.creatRequestDialog(this, "正在搜索...");
        initData();
    }

    private void initData() {
        // 百度地图
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null or failed location only closes the progress dialog. The list and the
                // no-data prompt keep their current state.
                if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                        && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation
                        && bdLocation.getLocType() != BDLocation.TypeOffLineLocation)) {
                    if (mReauestDlg != null && mReauestDlg.isShowing()) {
                        mReauestDlg.dismiss();
                    }
                } else {
                    getNearbyUser(bdLocation);
                }
            }
        };
        // The listener is registered and the options are set before start(), so the first fix
        // already uses both.
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mReauestDlg.show();
        mLocationClient.start();
    }

    /**
     * 获取附近的人
     *
     * @param bdLocation 当前定位
     */
    private void getNearbyUser(BDLocation bdLocation) {
        // Longitude is passed before latitude, each as the decimal string from String.valueOf.
        ContactManager.getInstance().vicinityUser(String.valueOf(bdLocation.getLongitude()), String.valueOf(bdLocation.getLatitude()), new ContactCallback<NearbyEntity>() {

            @Override
            public void onResponseSuccess(NearbyEntity nearybyEntity) {
                // 数据加载成功
                if (mReauestDlg != null && mReauestDlg.isShowing()) {
                    mReauestDlg.dismiss();
                }
                // The whole list is replaced, not appended to, so each fix shows only the latest
                // result.
                mList.clear();
                mList.addAll(nearybyEntity.getResult());
                mAdapter.notifyDataSetChanged();
                // Shows the list or the no-data view depending on whether the result was empty.
                displayNoDataPrompt(mList);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // 获取数据失败
                if (mReauestDlg != null && mReauestDlg.isShowing()) {
                    mReauestDlg.dismiss();
                }
                // Skips the alert while the activity is finishing, since a dialog cannot be shown
                // for a closing window.
                if (!isFinishing()) {
                    ExtAlertDialog.showDialog(NearbyUserAct.this, baseEntity.getCode() + "", baseEntity.getMessage());
                }
                // Passing null shows the no-data view even if an earlier request had filled mList;
                // the list itself is left as it is.
                displayNoDataPrompt(null);
            }
        });
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
        option.setIsNeedAddress(true);// 返回省市区等
        option.setOpenGps(true);
        option.setLocationNotify(false);// 是否设置发起定位请求时，无论GPS是否有效，都按设置的时间间隔返回一个定位结果
        option.setIsNeedLocationDescribe(true);// 是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);// 是否需要POI结果，可以在BDLocation.getPoiList()中得到
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
        // Applies the options built above to the client created in initData.
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        // The client exists only once initData has run; it is unregistered and stopped before the
        // base onDestroy.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // 添加好友
        if (mList != null && mList.size() >= position + 1) {
            startActivity(new Intent("android.intent.action.xiangyu_friend_add")
                    .putExtra("EXTRA_USER_ID", mList.get(position).getUser_Id()));
        }
    }

    /**
     * 无数据提示
     *
     * @param list 附近的人列表
     */
    public void displayNoDataPrompt(List<NearbyUserInfo> list) {
        // A null list and an empty list both hide the RecyclerView and show the no-data layout.
        if (list == null || list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

}

/*
 * Runs a check-in screen that tracks the device location and shows it on a map. initViews sets the
 * location options and starts the client. Each GPS, network or offline fix that differs from the
 * last one is stored in lastLocation, then the map is redrawn with one marker and the location
 * label is filled. The click handler reads lastLocation and blocks the adjust and check-in buttons
 * until a fix exists. The address picker and customer list send their results back through
 * onActivityResult into the location label and the customer field. The fragment's lifecycle
 * callbacks drive the MapView, and onDestroy also stops the location client.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.CustomerInfo;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.LogUtil;

/**
 * 用户签到的fragment
 */

public class CheckInFragment extends BaseFragment implements View.OnClickListener {
    private BaiduSDKReceiver mBaiduReceiver;

    /**
     * Date and time are set in onAutoRefresh. The location label is set from the fix description
     * in showMap, or later by the address picker's result.
     */
    private TextView mTvDate, mTvCompany, mTvLocation, mTvLocationAdjustment, mTvTime;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Filled by hand or with the selected customer's name; check-in is refused while it is blank
     * after trimming.
     */
    private EditText mEtCustomer;

    //定位相关
    public LocationClient mLocationClient = null;
    /**
     * Kept as a field so onDestroy can unregister the same instance it registered.
     */
    public BDLocationListener myListener;
    // 在调用LocationClient的start()方法，此回调函数会被多次调用

    /**
     * 当前定位的Marker
     */
    private Marker mCurrentMarker;
    private Dialog progressDialog;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_check_in;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mView.findViewById(R.id.frag_check_in_check).setOnClickListener(this);
        mTvDate = (TextView) mView.findViewById(R.id.frag_check_in_date);
        mTvCompany = (TextView) mView.findViewById(R.id.frag_check_in_company);
        mTvLocation = (TextView) mView.findViewById(R.id.frag_check_in_location);
        mTvLocationAdjustment = (TextView) mView.findViewById(R.id.frag_check_in_location_adjustment);
        mMapView = (MapView) mView.findViewById(R.id.frag_check_in_mapview);
        mEtCustomer = (EditText) mView.findViewById(R.id.frag_check_in_customer);
        mTvTime = (TextView) mView.findViewById(R.id.frag_check_in_time);
        mView.findViewById(R.id.frag_check_in_selcustomer).setOnClickListener(this);
        progressDialog = ExtAlertDialog.creatRequestDialog(mAct, "正在定位...");

        // The options must be applied through initLocation before start(), so the first request
        // already asks for the address and location description.
        mLocationClient = new LocationClient(mAct.getApplicationContext());     //声明LocationClient类
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        // After start() the listener may be called many times; onReceiveLocation filters out
        // repeated positions.
        mLocationClient.start();

        mBaiduMap = mMapView.getMap();

    }

    /**
     * Called from the listener for each new fix. The caller clears the map first, so this adds the
     * only marker, centres on it and shows the address.
     */
    private void showMap(double latitude, double longtitude, String address) {
        //定义Maker坐标点
        LatLng llA = new LatLng(latitude, longtitude);

        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(llA);
        converter.from(CoordinateConverter.CoordType.COMMON);
        // Converts the raw fix from the COMMON coordinate type into the coordinate system the
        // Baidu map draws in, so the marker lands where the map expects.
        LatLng convertLatLng = converter.convert();


        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(convertLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))
                .zIndex(4)
                .draggable(true);

        //在地图上添加Marker，并显示
        mCurrentMarker = (Marker) mBaiduMap.addOverlay(ooA);

        //定义地图状态
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(convertLatLng, 18.0f);
        // Zoom 18 centres closely on the marker; animateMapStatus moves the camera smoothly
        // instead of jumping.
        mBaiduMap.animateMapStatus(u);

        mTvLocation.setText(address);

        // The adjustment label only gets a click listener here, so it cannot be tapped before the
        // first fix has been drawn.
        mTvLocationAdjustment.setOnClickListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        mTvDate.setText(DateHelper.getCurrentDate());
        // The company name comes from the user held by the IHttpPost singleton, so a user must be
        // logged in before this refresh runs.
        mTvCompany.setText("当前企业：" + IHttpPost.getInstance().getUser().getCompany_Name());
        mTvTime.setText(DateHelper.getCurrentTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The adjustment case falls through into the check-in case so both share the guard
            // below; the branch then splits on the view id.
            case R.id.frag_check_in_location_adjustment:
            case R.id.frag_check_in_check:
                if (lastLocation == null){
                    ExtAlertDialog.showDialog(mAct,null,"尚未定位成功");
                    return;
                }
                if (v.getId() == R.id.frag_check_in_location_adjustment) {
                    // The picker receives the current BDLocation under "location" and answers with
                    // REQUEST_ADDR, which onActivityResult handles.
                    Intent intent = new Intent("android.intent.action.xiangyu_sel_baidu_addr");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("location", lastLocation);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDR);
                } else if (v.getId() == R.id.frag_check_in_check) {
                    String customer = mEtCustomer.getText().toString().trim();
                    // This may be the map description or an address chosen in the picker,
                    // whichever was set last.
                    String location = mTvLocation.getText().toString().trim();
                    if (TextUtils.isEmpty(customer)) {
                        ExtAlertDialog.showDialog(mAct, null, "拜访对象不能为空");
                        return;
                    }
                    // Only the customer is checked; the location string is passed on as it stands.
                    startActivity(new Intent("android.intent.action.xiangyu_check_in_detail")
                            .putExtra("EXTRA_CUSTOMER", customer)
                            .putExtra("EXTRA_LOCATION", location));
                }
                break;
            case R.id.frag_check_in_selcustomer:
                // The flag opens the customer list in selection mode, and the chosen CustomerInfo
                // comes back under REQUEST_CUSTOMER.
                startActivityForResult(new Intent("android.intent.xiangyu_action_customer_list")
                        .putExtra("EXTRA_IS_SEL_CUSTOMER", true), REQUEST_CUSTOMER);
                break;
        }
    }

    /**
     * These request codes tell the two results apart in onActivityResult.
     */
    private final int REQUEST_ADDR = 1;
    private final int REQUEST_CUSTOMER = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK, such as a cancelled picker, leave the current text unchanged.
        if (requestCode == REQUEST_ADDR && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("EXTRA_ADDR_RESULT");
            mTvLocation.setText(result);
        } else if (requestCode == REQUEST_CUSTOMER && resultCode == Activity.RESULT_OK) {
            // A missing customer extra gives null, and the field then keeps its old text.
            CustomerInfo customerInfo = data.getParcelableExtra("EXTRA_SEL_CUSTOMER_RESULT");
            if (customerInfo != null) {
                mEtCustomer.setText(customerInfo.getCustomer_Name());
            }
        }
    }

    /**
     * Accepts only GPS, network and offline fix types. Other types, such as failures, leave
     * lastLocation and the map as they were.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null or failed results are ignored and keep the previous fix.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                LogUtil.d("map", "On location change received:" + location);
                LogUtil.d("map", "addr:" + location.getAddrStr());
                // 位置未变化时不刷新地图
                if (lastLocation != null 
                    && lastLocation.getLatitude() == location.getLatitude() 
                    && lastLocation.getLongitude() == location.getLongitude()){
                    // The doubles are compared exactly, so any change in either coordinate counts
                    // as a move and causes a redraw.
                    LogUtil.d("map", "same location, skip refresh");
                } else {
                    // Stored before drawing so the click handlers see the new fix. clear() removes
                    // the previous marker, so only one marker is ever shown.
                    lastLocation = location;
                    mBaiduMap.clear();
                    showMap(lastLocation.getLatitude(), lastLocation.getLongitude(),
                            lastLocation.getLocationDescribe());
                }
            }
        }
    }

    private void initLocation() {
        // The address and location description are requested because showMap displays
        // getLocationDescribe as the location text.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);//可选，默认false,设置是否使用gps

        // With notify off, GPS results are not pushed once per second.
        option.setLocationNotify(false);
        //可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”

        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死

        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        // Runs before mLocationClient.start() in initViews, so these options apply from the first
        // request.
        mLocationClient.setLocOption(option);
    }

    /**
     * Null until the first accepted fix. Both the listener and onClick read it.
     */
    private BDLocation lastLocation;

    /**
     * Shows a toast for two action strings, "permission check error" and "network error"; any
     * other action is ignored.
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Looked up on every broadcast, though only the network-error branch uses it.
            String st1 = getResources().getString(R.string.Network_error);
            if (s.equals("permission check error")) {
                String st2 = getResources().getString(R.string.please_check);
                Toast.makeText(mAct, st2, Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(mAct, st1, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and stops the client before the map view is destroyed, so no
        // later fix redraws a destroyed map.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to be told about resume and pause to keep its rendering in step with the
        // fragment.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}

/*
 * Lets the user pick a nearby place and returns it to the calling screen as "city·name". init()
 * takes a start point from the "location" extra, or else starts a Baidu LocationClient whose
 * listener records the first fix. Either way a nearby keyword search is run around that point, and
 * the search box can run more searches. Every search answers through onGetPoiResult, which
 * replaces the list contents. Tapping a row sets the result and finishes the activity.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SelBaiduAddrAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectBaiduAddrAct extends BaseTitleAct implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private Dialog progressDialog;
    private SelBaiduAddrAdapter mAdapter;
    private List<PoiInfo> mList;
    private EditText searchEdit;
    /**
     * The last accepted fix: either the "location" extra or the latest listener update. The
     * listener compares against it to skip repeated coordinates.
     */
    private BDLocation lastLocation;
    /**
     * Search centre, together with mCurrentLongitude. Each nearby search reads these, so they must
     * be set before searchNeayBy runs.
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    /**
     * Only created when no "location" extra was passed; otherwise it stays null.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the Baidu map SDK is set up before any work the base
        // class does while the activity is created.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The client and listener exist only on the branch of init() that had no start location.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_baidu_addr;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("所在位置");
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.act_sel_addr_lv);
        searchEdit = (EditText) findViewById(R.id.search_content);

        mList = new ArrayList<PoiInfo>();
        mAdapter = new SelBaiduAddrAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Shown once here and dismissed in onGetPoiResult. A search that is never answered, or
        // never started, leaves it showing.
        progressDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        progressDialog.show();
        lastLocation = getIntent().getParcelableExtra("location");
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        // No start location was passed, so a fix must be obtained first; the first search then
        // waits for MyLocationListener.
        if (lastLocation == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            myListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myListener);
            initLocation();
            mLocationClient.start();
        } else {
            // With a start location the coordinates are known at once, so the search starts
            // immediately with a fixed keyword.
            mCurrentLantitude = lastLocation.getLatitude();
            mCurrentLongitude = lastLocation.getLongitude();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    searchNeayBy("楼");
                }
            }).start();
        }

        findViewById(R.id.search_top_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty or whitespace-only entry trims to "", which searchNeayBy ignores; the
                // list then keeps its current rows.
                String key = searchEdit.getText().toString().trim();
                searchNeayBy(key);
            }
        });
    }

    // 设置相关参数
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(false);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // These options take effect when mLocationClient.start() is called in init().
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Dismissed on every result, including one with no POIs, so the spinner never outlives the
        // first answer.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Rows are replaced only when the result carries a POI list; a null result or list keeps
        // the previous rows on screen.
        if (poiResult != null && poiResult.getAllPoi() != null) {
            mList.clear();
            mList.addAll(poiResult.getAllPoi());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
        // A POI with city "A" and name "B" yields "A·B".
        String address = poiInfo.city + "·" + poiInfo.name;
        // The caller reads the chosen text from the EXTRA_ADDR_RESULT extra.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_ADDR_RESULT", address));
        finish();
    }

    private void searchNeayBy(String key) {
        // Null or empty keys send no request at all.
        if (!TextUtils.isEmpty(key)) {
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword(key);
            // Nearest results come first, with at most 50 per page.
            option.sortType(PoiSortType.distance_from_near_to_far);
            option.location(new LatLng(mCurrentLantitude, mCurrentLongitude));
            option.radius(android.R.attr.radius);
            option.pageCapacity(50);
            poiSearch.searchNearby(option);
        }
    }

    /**
     * 实现定位监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LogUtil.d("map", "On location change received:" + location);
                LogUtil.d("map", "addr:" + location.getAddrStr());
                // The coordinates are compared exactly. An identical fix is ignored, so one
                // position triggers only one search.
                if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()) {
                    LogUtil.d("map", "same location, skip refresh");
                } else {
                    // Stores the new fix as the search centre before the search thread reads it.
                    lastLocation = location;
                    mCurrentLantitude = lastLocation.getLatitude();
                    mCurrentLongitude = lastLocation.getLongitude();
                    LogUtil.i("jason", "onReceiveLocation --> longtitude=" + location.getLongitude() + ",latitude="
                            + location.getLatitude());
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            searchNeayBy("写字楼");
                        }
                    }).start();
                }
            }

        }

    }

}

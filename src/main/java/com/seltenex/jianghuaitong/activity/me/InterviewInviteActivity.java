/*
 * Shows a paged, pull-to-refresh list of interview invitations fetched through PersonalManager,
 * and lets the user phone the contact of an invite. init sets up the views, then the adapter, then
 * the listeners, and then loads page 1. onRefresh restarts from page 1, while load-more advances
 * mPageIndex, and the shared callback either replaces, appends or rolls back the page. Calling
 * goes through a confirm dialog, a CALL_PHONE runtime check on Android M and above, and a Handler
 * that turns the permission result into the call or into a prompt to open settings. A separate
 * helper starts Baidu Map navigation, or offers to install the app.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.InterviewInviteAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.PermissionListener;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class InterviewInviteActivity extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used only to tag the failure log in getServerData.
     */
    private final String TAG = InterviewInviteActivity.class.getSimpleName();
    /**
     * Replaced by the first page and appended to by later pages. callTelephoneDialog indexes it
     * with adapter positions, so it has to be the same list the adapter is showing.
     */
    private List<InterviewInvite> mInterviewInviteList;
    private RecyclerView mRvInterviewInviteList;

    private InterviewInviteAdapter mAdapter;

    private View mNoDataView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based page counter. It is incremented before a load-more request and decremented again
     * if that request fails, so a retry asks for the same page.
     */
    private int mPageIndex = 1;

    //是否没有数据
    private boolean mIsNoneData;

    /**
     * Taken from getFirstPageTime of every successful response and sent back with each list
     * request. It is null on the first load and again after onRefresh.
     */
    private String mFirstPageTime;

    /**
     * Set when an invite is chosen and read later by callTelephoneOperate, which may run only
     * after a permission round trip, so it is kept in a field rather than passed along.
     */
    private String mTelephoneNumber;

    /**
     * Message codes for mHandler, sent from the permission callbacks in requestPermission.
     */
    private final int REQUEST_PERMISSION_SUCCESS = 1;
    private final int REQUEST_PERMISSION_FAILURE = 2;

    private final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};

    /**
     * Built during construction, so it is tied to the thread that creates the activity. Permission
     * results are posted here so the call or the dialog runs on that thread. Returning false also
     * lets the Handler's own handleMessage run, which does nothing by default.
     */
    private Handler mHandler = new Handler(message -> {
        switch (message.what) {
            case REQUEST_PERMISSION_SUCCESS:
                // 打电话操作
                callTelephoneOperate();
                break;
            case REQUEST_PERMISSION_FAILURE:
                ExtAlertDialog.showSureDlg(InterviewInviteActivity.this,
                        getString(R.string.tip),
                        getString(R.string.call_telephone_permission_prompt),
                        getString(R.string.to_setting),
                        i -> {
                            // Only the button value 1 opens the system details page for this
                            // package, where the user can grant the phone permission by hand.
                            if (i == 1) {
                                //打开系统设置页面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                break;
            default:
                break;
        }
        return false;
    });

    @Override
    protected int setLayout() {
        return R.layout.activity_interview_invite;
    }


    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);

        center.setText(R.string.interview_invite);
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();

        getServerData();
    }

    private void initData() {
        // The view is inflated against the RecyclerView's parent for its layout params but is not
        // attached. It becomes the adapter's empty view when page 1 is empty or fails.
        mNoDataView = LayoutInflater.from(this).inflate(
                R.layout.layout_empty_view, (ViewGroup) mRvInterviewInviteList.getParent(), false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mInterviewInviteList = new ArrayList<>();

        mAdapter = new InterviewInviteAdapter(mInterviewInviteList);
        mAdapter.bindToRecyclerView(mRvInterviewInviteList);
        // Called after bindToRecyclerView, because this check works on the RecyclerView the
        // adapter is bound to.
        mAdapter.disableLoadMoreIfNotFullPage();

        mRvInterviewInviteList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRvInterviewInviteList = findViewById(R.id.rv_interview_invite_list);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(() -> {
            // DEFAULT_PAGE_SIZE items is the page size. A page shorter than that marks the end, so no further
            // request is made.
            if (!mIsNoneData) {
                mPageIndex++;
                getServerData();
            } else {
                // When the last page has already arrived, load-more just ends. If fewer than 10
                // items are shown, true is passed, which hides the end footer.
                mAdapter.loadMoreEnd(mInterviewInviteList.size() < 10);
            }
        }, mRvInterviewInviteList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on the contact view are handled. Any other child click is ignored.
                    case R.id.ll_contact:

                        callTelephoneDialog(position);
                        break;
                }
            }
        });
    }

    /**
     * Shows the loading dialog. This is the form used by init, onRefresh and load-more.
     */
    private void getServerData() {
        getServerData(true);
    }

    private void getServerData(boolean isSHowLoadingDialog) {

        if (isSHowLoadingDialog) {
            showLoading(R.string.loading);
        }

        PersonalManager.getInstance().getInterviewInviteList(mPageIndex, mFirstPageTime,
                new IPersonalCallback<ResultEntity<List<InterviewInvite>>>() {

                    @Override
                    public void onResponseSuccess(ResultEntity<List<InterviewInvite>> result) {

                        dismissDialog();

                        // Stored after every page, not only the first, so the next request always
                        // carries the latest value.
                        mFirstPageTime = result.getFirstPageTime();

                        List<InterviewInvite> interviewInviteList = result.getData();

                        // A full page of exactly DEFAULT_PAGE_SIZE may be followed by more. For example, pages of
                        // 10, 10 and 0 items cause three requests, and the third ends load-more.
                        mIsNoneData = interviewInviteList == null || interviewInviteList.size() == 0
                                || interviewInviteList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;

                        // Page 1 replaces the data, stops the refresh spinner, and turns load-more
                        // back on, since an earlier loadMoreEnd may have switched it off.
                        if (mPageIndex == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);

                            // The field may become null here when the server sends no data.
                            mInterviewInviteList = interviewInviteList;

                            if (mInterviewInviteList != null && mInterviewInviteList.size() > 0) {

                                mRvInterviewInviteList.smoothScrollToPosition(0);
                                mAdapter.setNewData(mInterviewInviteList);
                            } else {
                                // Clearing the data lets the empty view show in place of the list.
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(mNoDataView);
                            }
                        } else {
                            // Last page: whatever arrived is appended and then load-more is ended.
                            // For example, a second page of 4 items adds 4 rows and stops any
                            // further requests.
                            if (mIsNoneData) {
                                if (interviewInviteList != null && interviewInviteList.size() > 0) {
                                    mInterviewInviteList.addAll(interviewInviteList);
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                // A full page is appended and loadMoreComplete is called, so the
                                // next scroll to the bottom fires the listener again with the
                                // following page number.
                                mInterviewInviteList.addAll(interviewInviteList);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // The spinner is stopped here as well, because the failing request may
                        // have started from a pull-to-refresh.
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissDialog();

                        if (mPageIndex == 1) {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(mNoDataView);
                        } else {
                            // The page number is rolled back so that a retry from loadMoreFail
                            // requests the same page again.
                            mPageIndex--;
                            mAdapter.loadMoreFail();
                        }

                        LogUtil.i(TAG, "onResponseFailure=" + entity.getMessage());
                    }
                });
    }

    /**
     * 打电话（显示是否打电话的对话框）
     * @param position 位置
     */
    private void callTelephoneDialog(int position) {

        // The position from the adapter is used directly as an index into mInterviewInviteList.
        InterviewInvite interviewInvite = mInterviewInviteList.get(position);

        mTelephoneNumber = interviewInvite.getContact_phone();

        // The chosen number fills the single placeholder in the call_to_someone string.
        String content = String.format(getString(R.string.call_to_someone), mTelephoneNumber);
        ExtAlertDialog.showSureDlg(this,
                getString(R.string.tip),
                content,
                getString(R.string.confirm),
                new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int i) {
                        if (i == ExtAlertDialog.BTN_SURE) {
                            // 判断打电话操作
                            judgeCallTelephoneOperate();
                        }
                    }
                });

    }

    /**
     * 判断打电话操作
     */
    private void judgeCallTelephoneOperate() {

        // Runtime permission checks apply only from Android M onward; below that, the permission
        // is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lackPermission()) {
                requestPermission();
            } else {
                // 打电话操作
                callTelephoneOperate();
            }
        } else {
            // 打电话操作
            callTelephoneOperate();
        }
    }

    /**
     * 打电话操作
     */
    private void callTelephoneOperate() {

        // ACTION_CALL places the call directly, without showing the dialer. The permission is
        // checked again just before starting it, so if it is not granted, nothing happens.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mTelephoneNumber);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * 判断是否缺少权限
     * return true-表示缺少权限 false-表示权限已开启
     */
    private boolean lackPermission() {
        // Returns true as soon as any entry in PERMISSIONS is denied; the array holds only
        // CALL_PHONE.
        for (int i = 0; i < PERMISSIONS.length; i++) {

            if (checkCallingOrSelfPermission(PERMISSIONS[i]) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求打电话权限
     */
    private void requestPermission() {

        // The results are posted to mHandler rather than handled here. The list form of onGranted
        // is empty, so only the no-argument onGranted leads to the call.
        BaseAct.requestRunTimePermission(PERMISSIONS, new PermissionListener() {
            @Override
            public void onGranted() {

                mHandler.sendEmptyMessage(REQUEST_PERMISSION_SUCCESS);
            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {

                mHandler.sendEmptyMessage(REQUEST_PERMISSION_FAILURE);
            }
        });
    }


    @Override
    public void onRefresh() {

        // Resetting both the page and the timestamp makes the success path take the page-1 branch,
        // which replaces the list instead of appending to it.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /**
     * 开启百度地图进行导航
     * @param context  上下文
     * @param startPoint 起点经纬度
     * @param startName 起点名称
     * @param endPoint 终点经纬度
     * @param endName 终点名称
     */
    public void startBaiDuMapNavi(final Context context, LatLng startPoint, String startName,
                                  LatLng endPoint, String endName) {
        // 构建 导航参数类NaviParaOption 实例:
        final NaviParaOption para = new NaviParaOption()
                // 指定导航起点经纬度
                .startPoint(startPoint)
                // 指定导航起点名称
                .startName(startName)
                // 指定导航终点经纬度
                .endPoint(endPoint)
                // 指定导航终点名称
                .endName(endName);

        // openBaiduMapNavi throws when the Baidu Map app is missing or too old. The catch then
        // shows a dialog: its confirm button calls OpenClientUtil.getLatestBaiduMapApp, and its
        // cancel button only closes the dialog.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, context);

        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }

            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

        }
    }
}

/*
 * Runs the app's main screen: five tab fragments under a bottom bar, with a shared title bar that
 * is reset and rebuilt for each tab. On a fresh start, initData registers push, the call receiver,
 * a chat connection listener and EventBus, binds the step service, and schedules a location upload
 * and a step upload. It may also log in again with saved credentials. The tabs appear only after
 * the storage permission check in judgeVersionOperate leads to showContentOperate. A tab change
 * goes from the bottom bar to onBottomBarSelectChanged, which sets tabIndex and then calls
 * updateTitleBar and switchFragment. Scan results come back to onActivityResult, and onDestroy
 * undoes what initData registered.
 */
package com.seltenex.jianghuaitong.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.DensityUtil;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.BaseApplication;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.MessageCountEvent;
import com.seltenex.jianghuaitong.event.UpdateEvent;
import com.seltenex.jianghuaitong.fragment.ContacterFragment;
import com.seltenex.jianghuaitong.fragment.ConversationFragment;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.fragment.FoundFragment;
import com.seltenex.jianghuaitong.fragment.PersonalSettingFragment;
import com.seltenex.jianghuaitong.interfaces.PermissionListener;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.module.me.entity.AvatarAndNameEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.ContactPopWinMenu;
import com.seltenex.jianghuaitong.receiver.CallReceiver;
import com.seltenex.jianghuaitong.step.bean.StepEntity;
import com.seltenex.jianghuaitong.step.constant.Constant;
import com.seltenex.jianghuaitong.step.service.StepService;
import com.seltenex.jianghuaitong.step.utils.TimeUtil;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.InitCacheFileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.SystemHelper;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.UpdateManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.MainBottomBar;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: bottom-bar selection for tab changes, ILoginCallback for the
 * saved-credential login started in initData, and Handler.Callback for the step service's replies,
 * which arrive through mGetReplyMessenger.
 */
public class HomeTabActivity extends BaseTitleAct implements MainBottomBar.OnBottomBarSelectChangedListener, ILoginCallback<IUserEntity>, Handler.Callback {

    private static String TAG = HomeTabActivity.class.getSimpleName();
    // Toast显示退出信息
    private Toast mExitToast;
    // Fragments
    private Fragment fragments[];
    /**
     * The five fragment fields stay null until showContentOperate creates them, so any code that
     * reads them, such as onUpdateContacter or the title-bar click handlers, needs that method to
     * have run first.
     */
    private ConversationFragment mConversationFragment;
    private ContacterFragment mContactsFragment;
    private FoundFragment mFoundFragment;
    private EmploymentFragment mEmploymentFragment;
    private PersonalSettingFragment personalFragment;
    public MainBottomBar bottomBar;
    /**
     * Last count passed to setUnreadMsgCount, kept so switchFragment can hand it to the found
     * fragment whenever tab 2 is shown.
     */
    private int mUnreadMsgCount;
    private HXConnectionListener mHXConnectionListener;
    //应用是否处于前后台的标志
    private final int FOREGROUND = 1, BACKGROUND = 2;
    //2次点击监听
    private boolean mIsFirstClick = false;
    /**
     * Registered in registerCallReceiver and released in onDestroy; the null check there covers a
     * restored instance, where initData never registered it.
     */
    private CallReceiver mCallReceiver;
    //通知管理器
    private NotificationManager mNotificationManager;
    //发送通知栏id
    private int notificationId = 0;
    //popw
    private ContactPopWinMenu mPopWinMenu;
    private ImageView mIvCenter;
    /**
     * Index of the fragment now visible. It starts at 0, which matches the conversation fragment
     * that showContentOperate adds and shows first.
     */
    private int currentTabIndex;
    //标题数组，这个数组的顺序一定要和Fragment数组的顺序一样.
    private int[] mTitles;

    /**
     * Set from outside through setQrCodeIsSelect; while true, leaving tab 0 restores the saved
     * screen brightness once and clears the flag.
     */
    private boolean qrCodeIsSelect;
    /**
     * Requested tab index, written only by onBottomBarSelectChanged for values 0 to 4; the
     * title-bar handlers and getCurrentFragment use it to index fragments.
     */
    private int tabIndex;
    //屏幕原初始亮度
    private int mSystemBrightness;
    private View mFlBottom;
    private View mVStatusBar;
    //动态权限
    private final int REQUEST_PERMISSION_SUCCESS = 1;
    /**
     * Message codes that requestPermission posts to mHandler, so the permission outcome is handled
     * on the main thread.
     */
    private final int REQUEST_PERMISSION_FAILURE = 2;
    /**
     * Both storage permissions are checked together by lackPermission and requested together, so a
     * single denial sends the flow to the failure dialog.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Main-thread handler for the permission results; executeKeyDownBack also posts its two-second
     * reset here. Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(message -> {
        switch (message.what) {
            case REQUEST_PERMISSION_SUCCESS://权限已授予，显示界面
                showContentOperate();
                break;
            case REQUEST_PERMISSION_FAILURE:
                // The dialog's sure button opens this app's system settings page. The activity
                // finishes whatever button is pressed, so the home screen is not shown without the
                // storage permissions.
                ExtAlertDialog.showSureDlg(HomeTabActivity.this, getString(R.string.get_storage_space),
                        getString(R.string.lack_storage_permission_prompt), getString(R.string.to_setting), new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int result) {
                                if (result == ExtAlertDialog.BTN_SURE) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        });
                break;
        }
        return false;
    });
    /**
     * Reads the phone's contacts and hands them to ContactManager; initData runs it on a new
     * thread so reading the contacts does not block the UI.
     */
    private Runnable getContactRun = new Runnable() {
        @Override
        public void run() {
            List<CSearchBean.SearchInfo> mPhoneContactsList = SystemHelper.getContacsSearch(HomeTabActivity.this);
            ContactManager.getInstance().updateLocalPhoneContacts(mPhoneContactsList);
        }
    };
    /**
     * Holds the return value of bindService, so onDestroy unbinds only if binding actually
     * succeeded, and resets it to false afterwards.
     */
    private boolean isBind = false;
    /*---------------------------------计步-----------------------------------*/
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this)); // 回调由handleMessage处理
    /**
     * Set on every timer tick from the service binder; it is the channel that carries
     * MSG_FROM_CLIENT requests to the step service.
     */
    private Messenger messenger;
    /**
     * Created when the service connects and cancelled in onDestroy; the null check there covers
     * the case where the service never connected.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Date captured when the activity is built; handleMessage logs steps only while this still
     * equals today's date.
     */
    private String curSelDate = TimeUtil.getCurrentDate();
    /**
     * On connect, schedules a TimerTask that runs at once and then every 3000 ms. Each run wraps
     * the binder in a Messenger and sends MSG_FROM_CLIENT with replyTo set, so the service answers
     * into handleMessage.
     */
    private ServiceConnection conn = new ServiceConnection() { // 用于ServiceConnection，用来绑定Service
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A fresh Messenger is built around the same binder on each tick; a
                        // RemoteException only prints a stack trace, and the timer keeps running.
                        messenger = new Messenger(service);
                        Message msg = Message.obtain(null, Constant.MSG_FROM_CLIENT);
                        msg.replyTo = mGetReplyMessenger; // 设置回调
                        messenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The timer thread keeps polling until onDestroy cancels it; onServiceDisconnected
            // only logs and does not stop it.
            timer = new Timer();
            timer.schedule(timerTask, 0, 3000L);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d("HomeTabActivity", "onServiceDisconnected");
        }
    };
    /*---------------------------------计步-----------------------------------*/
    //是否自动登录
    private boolean isAutoLogin;

    /**
     * Click handler for the contacts popup menu; it dismisses the menu first, so every item closes
     * it before opening its own screen or dialog.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopWinMenu.dismiss();
            switch (v.getId()) {
                case R.id.rl_organization://组织架构
                    // The admin flag is compared with the string "1"; any other value, including
                    // null, gets the no-permission dialog.
                    if ("1".equals(IHttpPost.getInstance().getUser().getIsAdmin())) {
                        startActivity(new Intent("android.intent.action.xiangyu_manage_entrance"));
                    } else {
                        //否则提示无相关权限
                        ExtAlertDialog.showDialog(HomeTabActivity.this, R.string.tip, R.string.need_manager_permission);
                    }
                    break;
                case R.id.layout_add_friend://添加好友
                    startActivity(new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
                    break;
                case R.id.layout_scan://扫描
                    startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
                    break;
                case R.id.layout_station://创建群
                    startActivity(new Intent("android.intent.action.xiangyu_create_new_group"));
                    break;
                case R.id.layout_drug://免费入驻
                    // Audit states 0, 1 and 3 each show a prompt, and any other value opens
                    // structure editing. A null user does nothing at all.
                    IUserInfo user = IHttpPost.getInstance().getUser();
                    if (user != null) {
                        if (user.getCompanyAuditState() == 0) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, getString(R.string.prompt), getString(R.string.not_join_in_the_company));
                        } else if (user.getCompanyAuditState() == 1) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, getString(R.string.prompt), getString(R.string.in_review));
                        } else if (user.getCompanyAuditState() == 3) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, getString(R.string.prompt), getString(R.string.not_have_passed));
                        } else {//跳转到编辑组织架构
                            startActivity(new Intent("android.intent.action.xiangyu_structure"));
                        }
                    }
                    break;
                case R.id.layout_company://查找企业
                    startActivity(new Intent("android.intent.xiangyu_action_company_search"));
                    break;
            }
        }
    };

    /**
     * Layout resource the base class inflates as the activity's content.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_home_tab;
    }

    /**
     * Keeps the base behaviour but hides and blanks the left title button, since updateTitleBar
     * never uses it.
     */
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right, TextView right_center) {
        super.onChangedTitleBar(left, center, right, right_center);
        left.setVisibility(View.GONE);
        left.setText("");
    }

    /**
     * Title-bar layout supplied to the base class; mTvLeft, mTvRight, mTvRightCenter and mTvCenter
     * used below come from it.
     */
    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_home_tab_common_titlebar;
    }

    /**
     * Entry point called by the base class. initView must run before initData, because initData
     * hides mVStatusBar right away.
     */
    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mVStatusBar = findViewById(R.id.v_status_bar);
        mFlBottom = findViewById(R.id.fl_bottom);
        bottomBar = (MainBottomBar) findViewById(R.id.main_bottom_bar);
        mIvCenter = (ImageView) findViewById(R.id.iv_center);
    }

    /**
     * On a restored instance (saved state present), it only starts the login screen, so none of
     * the registrations, fragments or services below exist in that instance.
     */
    private void initData() {
        mViewTitleBar.setVisibility(View.GONE);
        mVStatusBar.setVisibility(View.GONE);
        if (mSavedInstanceState != null) {
            startActivity(new Intent("android.intent.action.xiangyu_login"));
        } else {
            mTitles = new int[]{
                    R.string.message,
                    R.string.home_tab_contacts,
                    R.string.home_page,
                    R.string.home_tab_employment,
                    R.string.home_tab_me
            };
            // A single Toast is kept so the second back press can cancel the one the first press
            // showed.
            mExitToast = Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT);
            //获取屏幕原初始亮度
            mSystemBrightness = getSystemBrightness();
            final String account = SPUtil.getSharedPreferenceStringValue("ACCOUNT");
            final String password = SPUtil.getSharedPreferenceStringValue("PASSWORD");
            final String uid = SPUtil.getSharedPreferenceStringValue("UID");
            // Push registration is keyed on the saved account string, which is read before any
            // login runs.
            XGPushManager.registerPush(getApplicationContext(), account);
            //注册通话，广播接收者
            registerCallReceiver();
            mHXConnectionListener = new HXConnectionListener();
            ChatClient.getInstance().addConnectionListener(mHXConnectionListener);
            //获取手机通讯录,开启新线程防止阻塞主线程
            new Thread(getContactRun).start();
            // Paired with the unregister in onDestroy, which runs on every instance; only this
            // branch registers.
            EventBus.getDefault().register(this);
            //定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 10 seconds (1000 * 10 ms) after start-up, so the location fix does not
                    // compete with the start-up work.
                    postSelfLocation();
                }
            }, 1000 * 10);
            //计步
            setupService();
            // Schedules the step upload two seconds later, after setupService has asked the step
            // service to start.
            updateStepCount();
            // Auto login tries account and password first, then the uid alone. If both are empty,
            // neither a login nor judgeVersionOperate runs from here.
            isAutoLogin = getIntent().getBooleanExtra("EXTRA_IS_AUTO_LOGIN", false);
            if (isAutoLogin) {
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    showLoading(R.string.loading);
                    // The result returns to onResponseSuccess or onResponseFailure. On success the
                    // chain goes executeLoginHX, then doHXSuccessOperate, then
                    // judgeVersionOperate, so the tabs appear only after both logins succeed.
                    CLoginManager.getInstance().login(account, password, this);
                } else if (!TextUtils.isEmpty(uid)) {
                    showLoading(R.string.loading);
                    CLoginManager.getInstance().login(uid, this);
                }
            } else {
                // Without auto login, the user is taken as already logged in, and the flow goes
                // straight to the permission check.
                judgeVersionOperate();
            }
        }
    }

    /**
     * Called last in showContentOperate, so bar taps can reach switchFragment only once fragments
     * exists.
     */
    private void initListener() {
        bottomBar.setOnBottomBarSelectChangedListener(this);
    }

    /**
     * Runtime permissions exist only from API 23 (M); on older versions the content is shown at
     * once.
     */
    private void judgeVersionOperate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lackPermission()) {
                requestPermission();
            } else {
                showContentOperate();
            }
        } else {
            showContentOperate();
        }
    }

    /**
     * Builds the five fragments, selects the current tab and adds the conversation fragment. It is
     * reached both from the permission flow and from a successful first login.
     */
    private void showContentOperate() {
        //初始化缓存文件
        InitCacheFileUtils.getInstance().initImageCacheDir();
        //初始化界面数据
        LogUtil.i(TAG, "init --> brightness=" + mSystemBrightness);
        mConversationFragment = new ConversationFragment();
        mContactsFragment = new ContacterFragment();
        mFoundFragment = new FoundFragment();
        mEmploymentFragment = new EmploymentFragment();
        personalFragment = new PersonalSettingFragment();
        // Array order must match mTitles, because both are indexed by the same tabIndex.
        fragments = new Fragment[]{mConversationFragment, mContactsFragment, mFoundFragment, mEmploymentFragment, personalFragment};
        bottomBar.setBarSelected(tabIndex);
        mViewTitleBar.setVisibility(View.GONE);
        // On first run tabIndex and currentTabIndex are both 0, so switchFragment skips its
        // transaction; the transaction below is what adds the first fragment.
        onBottomBarSelectChanged(tabIndex);
        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, mConversationFragment).
                hide(mConversationFragment).show(mConversationFragment).commit();
        // Attached only after fragments exists, so an early bar tap cannot index a null array.
        initListener();
    }

    //判断是否有动态权限需要赋予
    private boolean lackPermission() {
        // Returns true at the first denied permission and stops checking; an empty PERMISSIONS
        // array would return false.
        boolean lackPermission = false;
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (checkCallingOrSelfPermission(PERMISSIONS[i]) == PackageManager.PERMISSION_DENIED) {//弹出授权窗口
                lackPermission = true;
                break;
            }
        }
        return lackPermission;
    }

    //申请权限
    private void requestPermission() {
        // Both callbacks only post a message code, so the UI reaction happens in mHandler on the
        // main thread.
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

    /**
     * A count of -1, or a null event, means the total is read from the chat manager. For example,
     * an event with 5 shows 5, while -1 shows the SDK's current unread total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUnreadMessageCount(MessageCountEvent event) {
        int unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (event != null && event.getCount() != -1) {
            unreadMsgCount = event.getCount();
        }
        LogUtil.i("jasaon", "unreadMsgCount=" + unreadMsgCount);
        setUnreadMsgCount(unreadMsgCount);
    }

    /**
     * Only sets a flag on the contacts fragment; it needs showContentOperate to have created that
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContacter(UpdateEvent event) {
        mContactsFragment.setNeedUpdate(true);
    }

    //注册语音接收通话广播
    private void registerCallReceiver() {
        // Listens for the incoming-call broadcast action that the chat SDK's call manager reports;
        // onDestroy unregisters it.
        mCallReceiver = new CallReceiver();
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        registerReceiver(mCallReceiver, callFilter);
    }

    /**
     * Stores a reLogin flag before the base state is saved; initData checks only whether a saved
     * state exists, not this key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.i("jason", "HomeTabActivity onSaveInstanceState --> ");
        outState.putBoolean("reLogin", true);//记录Activity被回收
        super.onSaveInstanceState(outState);
    }

    /**
     * Pauses whatever video player the shared VideoViewManager currently holds; onResume resumes
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("jason", "HomeTabActivity onPause --> ");
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("jason", "HomeTabActivity onResume --> ");
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("jason", "HomeTabActivity onStop --> ");
    }

    /**
     * Undoes initData's work: it unregisters the call receiver and connection listener, cancels
     * the step timer, unbinds the service if bound, clears pending handler messages and
     * unregisters EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("jason", "HomeTabActivity onDestroy --> ");
        if (mCallReceiver != null) {
            unregisterReceiver(mCallReceiver);
            mCallReceiver = null;
        }
        // Removes the listener added in initData, so a disconnect after destruction cannot open a
        // dialog on this activity.
        ChatClient.getInstance().removeConnectionListener(mHXConnectionListener);
        if (timer != null) {
            timer.cancel();
        }
        if (isBind) {
            getApplicationContext().unbindService(conn);
            isBind = false;
        }
        // Ends the analytics profile started in doHXSuccessOperate with onProfileSignIn.
        MobclickAgent.onProfileSignOff();// 手动注销账号
        // Passing null removes every pending message and Runnable, including the two-second
        // back-press reset and any queued permission result.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other code switch tabs through the bar itself, so the change still flows through
     * onBottomBarSelectChanged.
     */
    public void performClick(int index) {
        bottomBar.performClick(index);
    }

    /**
     * Any index outside 0 to 4 returns at once, leaving tabIndex, the title and the fragment
     * unchanged.
     */
    @Override
    public void onBottomBarSelectChanged(int index) {
        switch (index) {
            case 0:
                tabIndex = 0;
                break;
            case 1:
                tabIndex = 1;
                break;
            case 2:
                tabIndex = 2;
                break;
            case 3:
                tabIndex = 3;
                break;
            case 4:
                tabIndex = 4;
                break;
            default:
                return;
        }
        updateTitleBar(index);
        switchFragment();
    }

    public void setQrCodeIsSelect(boolean qrCodeIsSelect) {
        this.qrCodeIsSelect = qrCodeIsSelect;
    }

    /**
     * Resets every title-bar element to a default state, then applies the settings for the given
     * tab. Tab 2 also hides the bottom frame, while every other tab shows it.
     */
    private void updateTitleBar(int index) {
        if (index == 2) {
            mFlBottom.setVisibility(View.GONE);
        } else {
            mFlBottom.setVisibility(View.VISIBLE);
        }

        mTvLeft.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        mTvRight.setCompoundDrawables(null, null, null, null);
        mTvRight.setText("");
        mTvRightCenter.setVisibility(View.GONE);
        mViewTitleBar.setVisibility(View.VISIBLE);
        // Reads mTitles with tabIndex, which onBottomBarSelectChanged has already set to the same
        // value as index.
        mTvCenter.setText(mTitles[tabIndex]);
        mVStatusBar.setVisibility(View.VISIBLE);
        switch (index) {
            case 0://消息
                mViewTitleBar.setVisibility(View.GONE);
                break;
            case 1://联系人
                // Draws a 60 by 60 add icon on the left of the right-hand button;
                // onTitleBarClickRight opens the contacts popup for this tab.
                TextViewDrawableUtil.setDrawable(mTvRight, R.drawable.contact_add, 0, 0, 60, 60, 0, TextViewDrawableUtil.LEFT);
                mTvRight.setVisibility(View.VISIBLE);
                break;
            case 2://发现
                mViewTitleBar.setVisibility(View.GONE);
                mVStatusBar.setVisibility(View.GONE);
                break;
            case 3://求职
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(R.string.enter);
                break;
            case 4://个人
                // The personal tab uses both right buttons: the QR-code icon goes to
                // onTitleBarClickRight and the scan icon goes to onTitleBarClickRightCenter.
                TextViewDrawableUtil.setDrawable(mTvRight, R.drawable.qr_code_btn, 0, 0, 60, 60, 0, TextViewDrawableUtil.LEFT);
                TextViewDrawableUtil.setDrawable(mTvRightCenter, R.drawable.scan_btn, 0, 0, 60, 60, 0, TextViewDrawableUtil.LEFT);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRightCenter.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For example, going from 0 to 3 hides fragments[0], adds fragments[3] the first time it is
     * used, and shows it. Choosing the same tab again skips the transaction.
     */
    private void switchFragment() {
        if (currentTabIndex != tabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[tabIndex].isAdded()) {
                trx.add(R.id.main_container, fragments[tabIndex]);
            }
            trx.show(fragments[tabIndex]).commit();
        }
        mTvCenter.setText(mTitles[tabIndex]);
        currentTabIndex = tabIndex;
        // Brightness is restored only when the QR flag is set and the new tab is not 0; 255 is
        // passed alongside the saved system brightness.
        if (currentTabIndex != 0 && qrCodeIsSelect) {
            qrCodeIsSelect = false;
            //设置屏幕亮度为原始亮度值
            CommonUtil.brightBackGround(this, 255, mSystemBrightness);
        }
        // Each time tab 2 is shown, the found fragment is told about the selection and given the
        // cached unread count.
        if (currentTabIndex == 2) {
            FoundFragment foundFragments = (FoundFragment) fragments[tabIndex];
            foundFragments.onBottomBarSelectChanged(2);
            foundFragments.setUnreadMsgCount(mUnreadMsgCount);
        }
    }

    /**
     * For example, 150 shows "99+", 7 shows "7", and 0 or any negative value hides the badge view.
     */
    public void setUnreadMsgCount(int unreadMsgCount) {
        mUnreadMsgCount = unreadMsgCount;
        if (unreadMsgCount > 0) {
            ((TextView) bottomBar.findViewById(R.id.unread_msg_number)).setText(unreadMsgCount > 99 ? "99+" : unreadMsgCount + "");
            bottomBar.findViewById(R.id.unread_msg_number).setVisibility(View.VISIBLE);
        } else {
            bottomBar.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
        }
        // On the one manufacturer checked here, the launcher badge is set through a notification;
        // every other device uses ShortcutBadger.applyCount.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            ShortcutBadger.applyCount(this, unreadMsgCount);
        } else {
            //小米手机发角标通知
            setXiaomiBadgeNumber(unreadMsgCount);
        }
    }

    /**
     * A success response with a null result is treated as a failed login, and the user is sent
     * back to the login page.
     */
    @Override
    public void onResponseSuccess(IUserEntity iUserEntity) {
        IUserInfo userInfo = iUserEntity.getResult();
        if (userInfo != null) {
            executeLoginHX(userInfo, false);
        } else {
            dismissDialog();
            ExtAlertDialog.showDialog(this, getString(R.string.prompt), getString(R.string.Login_failed), new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    toLoginPage();
                }
            });
        }
    }

    //使用后台返回的环信账号登录
    private void executeLoginHX(final IUserInfo userInfo, final boolean loginAgain) {
        // An empty IM number shows a dialog only; the chat login and the steps that follow it do
        // not run.
        String userImNumber = userInfo.getUser_IM_Number();
        if (TextUtils.isEmpty(userImNumber)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.user_im_number_not_exist);
        } else {
            //执行环信登陆
            ChatClient.getInstance().login(userImNumber, "YOUR_HX_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                // Conversations and groups are loaded from the SDK database before the UI step,
                // and all UI work is posted with runOnUiThread.
                @Override
                public void onSuccess() {
                    // 登录成功后,从环信SDK数据库里加载数据
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().groupManager().loadAllGroups();

                    // update current user's display name
                    EMClient.getInstance().updateCurrentUserNick(userInfo.getUser_Name());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doHXSuccessOperate(userInfo, loginAgain);
                        }
                    });
                }

                @Override
                public void onError(int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ExtAlertDialog.showDialog(HomeTabActivity.this, getString(R.string.tip),
                                    getString(R.string.Login_failed) + message, new ExtAlertDialog.IExtDlgClick() {
                                        @Override
                                        public void Oclick(int result) {
                                            toLoginPage();
                                        }
                                    });
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    //环信登陆成功后的常规操作
    private void doHXSuccessOperate(IUserInfo userInfo, boolean loginAgain) {
        // When loginAgain is true (a re-login after a remote login), it only closes the loading
        // dialog. The first login stores the user, shows the content and checks for updates.
        dismissDialog();
        if (!loginAgain) {
            //友盟
            MobclickAgent.onProfileSignIn(userInfo.getUser_Id());
            IHttpPost.getInstance().resetUser(userInfo);
            //同步用户id，保存本地
            SPUtil.setSharedPreferenceValue("USER_ID", userInfo.getUser_Id());
            judgeVersionOperate();
            //创建检查更新类，并检查更新
            new UpdateManager(this).checkUpdate();
        }
    }

    /**
     * Blanks the six stored login keys before opening the login screen, so the next launch cannot
     * auto-login with old values.
     */
    private void toLoginPage() {
        //清除本地账号信息
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("PASSWORD", "");
        SPUtil.setSharedPreferenceValue("HX_ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("USER_ID", "");
        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
        SPUtil.setSharedPreferenceValue("UID", "");
        //跳转登陆页
        startActivity(new Intent("android.intent.action.xiangyu_login"));
        finish();
    }

    /**
     * Any failed login response shows the server message, and pressing any button clears the
     * credentials and goes to the login page.
     */
    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        dismissDialog();
        ExtAlertDialog.showDialog(this, getString(R.string.prompt), baseEntity.getMessage(), new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int result) {
                toLoginPage();
            }
        });
    }

    /**
     * A second back press within 2000 ms finishes all activities; the first press only arms the
     * flag and shows the toast. Returning true consumes the key in both cases.
     */
    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        if (mIsFirstClick) {//2点击取消定时任务进行彻底返回
            mExitToast.cancel();
            if (currentTabIndex == 2) {
                FoundFragment foundFragments = (FoundFragment) fragments[tabIndex];
                foundFragments.stopVideo();
            }
            // Stops any playing video on the found tab before every activity is finished.
            ActivityStackUtils.getInstance().finishAllActivity(this, true);
        } else {//1点击
            mIsFirstClick = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsFirstClick = false;
                }
            }, 2 * 1000);
            mExitToast.show();
        }
        return true;
    }

    /**
     * Reacts only to disconnects, and only outside debug mode. Error 206, which the dialog text
     * describes as a login on another device, offers the user a re-login.
     */
    private class HXConnectionListener implements ChatClient.ConnectionListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            //在别的设备登陆
            if (error == 206 && !AppContext.isDebugMode) {//开发模式下测试包，不会弹出弹窗提示在别的设备登录
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExtAlertDialog.showSureDlg(HomeTabActivity.this,
                                "温馨提示",
                                "您的账号在其他设备上登录，是否重新登录？",
                                "重新登录",
                                false,
                                new ExtAlertDialog.IExtDlgClick() {
                                    @Override
                                    public void Oclick(int result) {
                                        if (result == ExtAlertDialog.BTN_CANCEL) {
                                            toLoginPage();
                                        } else if (result == ExtAlertDialog.BTN_SURE){
                                            // Re-logs into chat with the stored user and
                                            // loginAgain set to true, so doHXSuccessOperate skips
                                            // the first-login setup.
                                            executeLoginHX(IHttpPost.getInstance().getUser(), true);
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * The action depends on the type of the current fragment: QR code screen, contacts popup menu,
     * or enterprise screen. Other tabs ignore the click.
     */
    @Override
    protected void onTitleBarClickRight(View v) {
        if (fragments[tabIndex] instanceof PersonalSettingFragment) {
            startActivity(new Intent("android.intent.action.xiangyu_qr_code"));
        } else if (fragments[tabIndex] instanceof ContacterFragment) {
            //弹出联系人菜单
            mPopWinMenu = new ContactPopWinMenu(HomeTabActivity.this, viewClickListener, mTvRight.getWidth() / 2, 0);
            int[] location = new int[2];
            mTvRight.getLocationOnScreen(location);
            boolean outScreen;
            int screenWidth = AppContext.getInstance().getDisplayWidth();
            // For example, with a screen 1080 px wide, density 3, the button at x 1000 and 60 px
            // wide: 1000 + 300 > 1080, so x = 1000 - 300 + 45 + 30 = 775. Otherwise x = left - 180
            // + 30, and y = top + height - 60.
            outScreen = location[0] + DensityUtil.dip2px(HomeTabActivity.this, 100) > screenWidth;
            float x_rect = outScreen ? location[0] - DensityUtil.dip2px(this, 100) + DensityUtil.dip2px(this, 15) + mTvRight.getWidth() / 2 :
                    location[0] - DensityUtil.dip2px(this, 60) + mTvRight.getWidth() / 2;
            float y_rect = location[1] + mTvRight.getHeight() - DensityUtil.dip2px(HomeTabActivity.this, 20);
            mPopWinMenu.showAtLocation(mTvRight, Gravity.NO_GRAVITY, (int) x_rect, (int) y_rect);
        } else if (fragments[tabIndex] instanceof EmploymentFragment) {
            startActivity(new Intent("com.seltenex.jianghuaitong.enterprise"));
        }
    }

    /**
     * Only the personal tab shows this button. Its scan result returns to onActivityResult under
     * REQUEST_SCAN_QR.
     */
    @Override
    protected void onTitleBarClickRightCenter(View v) {
        if (fragments[tabIndex] instanceof PersonalSettingFragment) {
            startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
        }
    }

    /**
     * Handles OK scan results by the shape of the text, checked in this order: exactly 36
     * characters, then http or https, then JSON for login, group join or payment, and anything
     * else is unrecognised.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentAction.CODE.REQUEST_SCAN_QR && Activity.RESULT_OK == resultCode) {
            String result = data.getExtras().getString("result");
            //扫描结果是ID
            if (!TextUtils.isEmpty(result) && result.length() == 36) {
                //到好友添加页面
                Intent intent = new Intent("android.intent.action.xiangyu_friend_add");
                intent.putExtra("EXTRA_USER_ID", result);
                startActivity(intent);
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                //打开网页
                result += (result.contains("?") ? "&" : "?") + "isShow=1";
                // A URL that already contains ? gets &isShow=1; any other URL gets ?isShow=1.
                Intent intent = new Intent("android.intent.action.xiangyu_web_view");
                intent.putExtra("EXTRA_URL", result);
                startActivity(intent);
            } else if (result.startsWith("{") && result.endsWith("}") && result.contains("MainKey")
                    && result.contains("WebXYLogin")) {
                //扫码登陆
                try {
                    // A missing Online_Id key throws a JSONException, which falls into the
                    // unrecognised-code dialog below.
                    JSONObject jsonObject = new JSONObject(result);
                    final String Online_Id = jsonObject.getString("Online_Id");
                    // Sends the scanned online id with the current user's id and IM number; only a
                    // success opens the QR-login screen.
                    SXManager.getInstance().ScanLogin(Online_Id, IHttpPost.getInstance().getUserID(),
                            IHttpPost.getInstance().getUser().getUser_IM_Number(), new SXCallback<BaseEntity>() {
                                @Override
                                public void onResponseSuccess(BaseEntity baseEntity) {
                                    startActivity(new Intent("android.intent.xiangyu_action_qr_login")
                                            .putExtra("EXTRA_QRLOGIN_CHANNEL", Online_Id));
                                }

                                @Override
                                public void onResponseFailure(BaseEntity baseEntity) {
                                    ExtAlertDialog.showDialog(HomeTabActivity.this, baseEntity.getCode() + "", "网络请求失败：" + baseEntity.getMessage());
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ExtAlertDialog.showDialog(this, "!", "无法识别的二维码");
                }
            } else if (result.startsWith("{") && result.endsWith("}") && result.contains("type") && result.contains("groupId")) {//加入群二维码
                try {
                    // JSON with both type and groupId matches this branch before the payment
                    // check, and it needs both groupId and managerId keys.
                    JSONObject jsonObject = new JSONObject(result);
                    final String groupId = jsonObject.getString("groupId");
                    final String groupManagerId = jsonObject.getString("managerId");
                    SXManager.getInstance().groupQrCodeJoin(groupId, groupManagerId, new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, getString(R.string.prompt), "入群申请提交成功，等待群主审核");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity baseEntity) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, baseEntity.getCode() + "", "网络请求失败：" + baseEntity.getMessage());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ExtAlertDialog.showDialog(this, "!", "无法识别的二维码");
                }
            } else if (result.startsWith("{") && result.endsWith("}") && result.contains("type") && result.contains("QRCodePay")) {
                //扫描支付二维码
                try {
                    // Looks up the payee by userId. A null result does nothing; a non-null one is
                    // passed on as a parcelable extra.
                    JSONObject jsonObject = new JSONObject(result);
                    final String toUserId = jsonObject.getString("userId");
                    PersonalManager.getInstance().getAvatarAndNameByScanCode(toUserId, new IPersonalCallback<AvatarAndNameEntity>() {
                        @Override
                        public void onResponseSuccess(AvatarAndNameEntity baseEntity) {
                            IUserInfo userInfo = baseEntity.getResult();
                            if (userInfo != null) {
                                Intent toPayMoneyAc = new Intent("com.seltenex.jianghuaitong.activity.me.pay_money");
                                toPayMoneyAc.putExtra("EXTRA_PARCELABLE", userInfo);
                                startActivity(toPayMoneyAc);
                            }
                        }

                        @Override
                        public void onResponseFailure(BaseEntity baseEntity) {
                            ExtAlertDialog.showDialog(HomeTabActivity.this, baseEntity.getCode() + "", "网络请求失败：" + baseEntity.getMessage());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ExtAlertDialog.showDialog(this, "!", "无法识别的二维码");
                }
            } else {
                ExtAlertDialog.showDialog(this, "!", "无法识别的二维码");
            }
        }
    }

    /**
     * Needs showContentOperate to have run, since fragments is null before that.
     */
    public Fragment getCurrentFragment() {
        return fragments[tabIndex];
    }

    /**
     * Binding through the application context, together with startService, lets the step service
     * outlive the unbind done in onDestroy.
     */
    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        isBind = this.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        this.getApplicationContext().startService(intent);
    }

    /**
     * Replies to the timer's polls arrive here; for now the step count is only logged, and only
     * while curSelDate is still today.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.MSG_FROM_SERVER:
                if (curSelDate.equals(TimeUtil.getCurrentDate())) {
                    int steps = msg.getData().getInt("steps");
                    LogUtil.d("HomeTab", "今天的步数：" + steps);
                }
                break;
        }
        return false;
    }

    /**
     * Sends today's stored step count to the server, using "0" when nothing is stored for today,
     * with a null callback.
     */
    private class UpdateStepRun implements Runnable {
        @Override
        public void run() {
            //读取当天步数
            StepEntity entity = FoundManager.getInstance().getCurDataByDate(TimeUtil.getCurrentDate());
            //更新服务器
            FoundManager.getInstance().StepGaugeAdd(entity == null ? "0" : entity.getSteps(), null);
        }
    }

    /**
     * Posts one upload two seconds after start-up; there is no repeat.
     */
    private void updateStepCount() {

        new Handler().postDelayed(new UpdateStepRun(), 2 * 1000);
    }

    private void getLocalCookie() {
        String cookieStr = SPUtil.getSharedPreferenceStringValue("FORUM_COOKIE");
        LogUtil.i("HomeTabActivity", "onCreate --> cookieStr empty = " + TextUtils.isEmpty(cookieStr));
        if (TextUtils.isEmpty(cookieStr)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((BaseApplication) getApplication()).forumRealAddress = CommonUtil.getLoginRealAddress();
                }
            }).start();
        }
    }

    /**
     * 同时发通知栏
     *
     * @param unreadMsgCount
     */
    private void setXiaomiBadgeNumber(int unreadMsgCount) {
        // Uses the fixed notification id 1000, so each call replaces the previous notification. A
        // count of 0 cancels it and resets the EaseUI notifier.
        String content = String.format(getString(R.string.unread_message), unreadMsgCount);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent nfIntent = new Intent("android.intent.action.xiangyu_home");
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_ONE_SHOT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(getApplicationInfo().icon)  // 设置状态栏里面的图标（小图标）
                .setWhen(System.currentTimeMillis())   // 设置该通知发生的时间，一般用系统当前时间
                .setContentTitle(getString(R.string.app_name))  // 设置通知标题
                .setContentText(content)
                .setTicker("收到" + unreadMsgCount + "条消息")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        if (unreadMsgCount == 0) {
            nm.cancel(1000);
            EaseUI.getInstance().getNotifier().reset();
        } else {
            ShortcutBadger.applyNotification(getApplicationContext(), notification, unreadMsgCount);
            nm.notify(1000, notification);
        }
    }

    /**
     * 获取系统屏幕亮度
     */
    private int getSystemBrightness() {
        // A reading of zero or below, or any exception while reading, falls back to the fixed
        // value 0x36.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (systemBrightness <= 0) {
                systemBrightness = 0x36;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (systemBrightness <= 0) {
                systemBrightness = 0x36;
            }
        }
        return systemBrightness;
    }

    /**
     * A one-shot fix: the listener unregisters itself and stops the client on the first callback,
     * and only a non-null location is sent on.
     */
    private void postSelfLocation() {
        LocationClient mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        //可选，默认值为true，定位结束后是否杀死独立进程 SDK默认在定位结束后会杀死独立定位进程，如果您需要使用其他组件，请设置为false。
        option.setIgnoreKillProcess(false);
        //可选，默认false，是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        //注册监听函数监听定位函数
        BDLocationListener bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stop();
                if (bdLocation != null) {
                    //上传到自己服务器
                    getNearbyUser(bdLocation);
                }
            }
        };
        //注册监听函数
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();
    }

    /**
     * Longitude is passed before latitude, both as decimal strings from String.valueOf.
     */
    private void getNearbyUser(BDLocation bdLocation) {
        ContactManager.getInstance().vicinityUser(String.valueOf(bdLocation.getLongitude()), String.valueOf(bdLocation.getLatitude()),
                new ContactCallback<NearbyEntity>() {
                    @Override
                    public void onResponseSuccess(NearbyEntity nearybyEntity) {

                    }

                    @Override
                    public void onResponseFailure(BaseEntity baseEntity) {

                    }
                });
    }
}

/*
 * Supplies the shared behaviour of the app's screens: status-bar styling or theme choice at
 * creation, registration on a shared activity stack, one reusable loading dialog, page-view
 * analytics, back-key and home hooks, company membership notices, and a runtime-permission helper.
 * onCreate picks either the light status-bar path or the design theme, pushes the activity onto
 * ActivityStackUtils and builds mRequestDialog, and onDestroy hands the activity back to the stack
 * utility. The loading helpers all work on that one dialog, so they expect onCreate to have run.
 * Permission requests are static: requestRunTimePermission stores a listener and asks through the
 * topmost activity, whose onRequestPermissionsResult reports back to it. onResume and onPause
 * bracket each screen for MobclickAgent, naming it through getActivityName.
 */
package com.seltenex.jianghuaitong.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.Album.AlbumActivity;
import com.seltenex.jianghuaitong.activity.Album.GalleryActivity;
import com.seltenex.jianghuaitong.activity.Album.ImageFile;
import com.seltenex.jianghuaitong.activity.Album.PreviewAct;
import com.seltenex.jianghuaitong.activity.Album.ShowAllPhoto;
import com.seltenex.jianghuaitong.activity.contact.AddDeptAct;
import com.seltenex.jianghuaitong.activity.contact.AddEditEMPAct;
import com.seltenex.jianghuaitong.activity.contact.CallTypeSelAct;
import com.seltenex.jianghuaitong.activity.contact.CallsRecordsAct;
import com.seltenex.jianghuaitong.activity.contact.ContactDetailAct;
import com.seltenex.jianghuaitong.activity.contact.ContactSearchAct;
import com.seltenex.jianghuaitong.activity.contact.CreateNewGroupAct;
import com.seltenex.jianghuaitong.activity.contact.EStructureManageAct;
import com.seltenex.jianghuaitong.activity.contact.EditDeptAct;
import com.seltenex.jianghuaitong.activity.contact.FriendAddAct;
import com.seltenex.jianghuaitong.activity.contact.GroupInfoAct;
import com.seltenex.jianghuaitong.activity.contact.GroupMembersAct;
import com.seltenex.jianghuaitong.activity.contact.ManageEntranceAct;
import com.seltenex.jianghuaitong.activity.contact.ManageSelectAct;
import com.seltenex.jianghuaitong.activity.contact.MyGroupsAct;
import com.seltenex.jianghuaitong.activity.contact.PhoneContactsAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendSelectAct;
import com.seltenex.jianghuaitong.activity.contact.SendAddFriendAct;
import com.seltenex.jianghuaitong.activity.contact.StructureAct;
import com.seltenex.jianghuaitong.activity.contact.TopContactsAct;
import com.seltenex.jianghuaitong.activity.contact.UserDetailDynamicAct;
import com.seltenex.jianghuaitong.activity.found.AddCustomerActivity;
import com.seltenex.jianghuaitong.activity.found.AddCustomerTrackingActivity;
import com.seltenex.jianghuaitong.activity.found.AskForLeaveAct;
import com.seltenex.jianghuaitong.activity.found.AskForLeaveListAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceDateTimeSelAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceSettingsAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceTeamAddAct;
import com.seltenex.jianghuaitong.activity.found.BusinessOutAct;
import com.seltenex.jianghuaitong.activity.found.BusinessOutListAct;
import com.seltenex.jianghuaitong.activity.found.BusinessTravelAct;
import com.seltenex.jianghuaitong.activity.found.BusinessTravelListAct;
import com.seltenex.jianghuaitong.activity.found.CheckInAct;
import com.seltenex.jianghuaitong.activity.found.CheckInDetailAct;
import com.seltenex.jianghuaitong.activity.found.CustomerDetailActivity;
import com.seltenex.jianghuaitong.activity.found.CustomerLsitActivity;
import com.seltenex.jianghuaitong.activity.found.DailyReportAct;
import com.seltenex.jianghuaitong.activity.found.DailyReportDetailAct;
import com.seltenex.jianghuaitong.activity.found.DailyReportListAct;
import com.seltenex.jianghuaitong.activity.found.FollowListActivity;
import com.seltenex.jianghuaitong.activity.found.FollowWayActivity;
import com.seltenex.jianghuaitong.activity.found.LeaveJobAct;
import com.seltenex.jianghuaitong.activity.found.LeaveJobListAct;
import com.seltenex.jianghuaitong.activity.found.MonthlyReportAct;
import com.seltenex.jianghuaitong.activity.found.MonthlyReportDetailAct;
import com.seltenex.jianghuaitong.activity.found.MonthlyReportListAct;
import com.seltenex.jianghuaitong.activity.found.MyCheckInAct;
import com.seltenex.jianghuaitong.activity.found.PayrollAct;
import com.seltenex.jianghuaitong.activity.found.ReimbursementAct;
import com.seltenex.jianghuaitong.activity.found.ReimbursementListAct;
import com.seltenex.jianghuaitong.activity.found.ScheduleAddActivity;
import com.seltenex.jianghuaitong.activity.found.ScheduleDetailActivity;
import com.seltenex.jianghuaitong.activity.found.ScheduleShowActivity;
import com.seltenex.jianghuaitong.activity.found.StopLoopActivity;
import com.seltenex.jianghuaitong.activity.found.WeeklyReportAct;
import com.seltenex.jianghuaitong.activity.found.WeeklyReportDetailAct;
import com.seltenex.jianghuaitong.activity.found.WeeklyReportListAct;
import com.seltenex.jianghuaitong.activity.me.AboutSSAct;
import com.seltenex.jianghuaitong.activity.me.AccountAndSecurityAct;
import com.seltenex.jianghuaitong.activity.me.CompanyQrCodeAct;
import com.seltenex.jianghuaitong.activity.me.MyServiceAct;
import com.seltenex.jianghuaitong.activity.me.NewNumAct;
import com.seltenex.jianghuaitong.activity.me.NormalEditTextAct;
import com.seltenex.jianghuaitong.activity.me.PersonalInfoEditAct;
import com.seltenex.jianghuaitong.activity.me.QrCodeAct;
import com.seltenex.jianghuaitong.activity.me.SelectAddrAct;
import com.seltenex.jianghuaitong.activity.me.SelectSexAct;
import com.seltenex.jianghuaitong.activity.me.SettingsAct;
import com.seltenex.jianghuaitong.activity.me.TelnumAct;
import com.seltenex.jianghuaitong.activity.me.UpdateNumSetPassAct;
import com.seltenex.jianghuaitong.activity.me.UpdateNumVerificationAct;
import com.seltenex.jianghuaitong.activity.me.WebViewAct;
import com.seltenex.jianghuaitong.activity.message.AplAskForLeaveDetailAct;
import com.seltenex.jianghuaitong.activity.message.AplBusiOutDetailAct;
import com.seltenex.jianghuaitong.activity.message.AplBusiTravelDetailAct;
import com.seltenex.jianghuaitong.activity.message.AplLeaveJobDetailAct;
import com.seltenex.jianghuaitong.activity.message.AplListAskForLeaveAct;
import com.seltenex.jianghuaitong.activity.message.AplListBusinessOutAct;
import com.seltenex.jianghuaitong.activity.message.AplListBusinessTravelAct;
import com.seltenex.jianghuaitong.activity.message.AplListCopyToMeAct;
import com.seltenex.jianghuaitong.activity.message.AplListLeaveJobAct;
import com.seltenex.jianghuaitong.activity.message.AplListReimbursementAct;
import com.seltenex.jianghuaitong.activity.message.AplListTeamAct;
import com.seltenex.jianghuaitong.activity.message.AplReimbursementDetailAct;
import com.seltenex.jianghuaitong.activity.message.ChatAct;
import com.seltenex.jianghuaitong.activity.message.DynamicVisibilitySettingAct;
import com.seltenex.jianghuaitong.activity.message.FriendApplicationListAct;
import com.seltenex.jianghuaitong.activity.message.JobRelatedAct;
import com.seltenex.jianghuaitong.activity.message.NoticeAddAct;
import com.seltenex.jianghuaitong.activity.message.NoticeDetailAct;
import com.seltenex.jianghuaitong.activity.message.NoticeListAct;
import com.seltenex.jianghuaitong.activity.message.PlayVideoAct;
import com.seltenex.jianghuaitong.activity.message.PublishDynamicAct;
import com.seltenex.jianghuaitong.activity.message.ReplyMeDynamicAct;
import com.seltenex.jianghuaitong.activity.message.SelectBaiduAddrAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.activity.regist.CommitCompanyInfoAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.activity.regist.RegistValidateNumAct;
import com.seltenex.jianghuaitong.activity.regist.ResetPasswordAct;
import com.seltenex.jianghuaitong.activity.regist.RetrievePasswordAct;
import com.seltenex.jianghuaitong.activity.regist.SelectDeptAct;
import com.seltenex.jianghuaitong.activity.regist.ShowCompanyInfo;
import com.seltenex.jianghuaitong.camera.MediaRecorderActivity;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.fragment.ContactFragment;
import com.seltenex.jianghuaitong.fragment.PersonalSettingFragment;
import com.seltenex.jianghuaitong.fragment.ShouShouFragment;
import com.seltenex.jianghuaitong.interfaces.PermissionListener;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.StatusBarUtil;
import com.seltenex.jianghuaitong.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base that concrete screens extend instead of FragmentActivity directly. Subclasses
 * customise it by overriding the protected hooks needReplace, isLightStatusBar and
 * executeKeyDownBack, plus the public onHomeWatcherReceiver; everything else is inherited
 * unchanged. Its per-instance state is two lazily cached pixel heights and the loading dialog,
 * while the permission listener is a static field shared by every instance, so permission handling
 * behaves as one process-wide channel rather than per screen.
 */
public abstract class BaseAct extends FragmentActivity {

    /**
     * Status bar height in pixels, filled lazily by statusHeight. Zero doubles as the "not
     * computed yet" marker, so a failed reflective lookup leaves it at zero and the next call to
     * statusHeight tries the whole lookup again instead of returning a stale value.
     */
    private int mStatusHeight;
    /**
     * Title bar height in pixels, cached by titlebarHeight on its first nonzero result. Once set
     * it is returned for every later call on this activity, whatever resource id that later call
     * passes.
     */
    private int mTitleHeight;

    /**
     * Hook read by onCreate only when isLightStatusBar returns false. Returning true, the default,
     * applies R.style.Base_Theme_DesignTheme; returning false keeps whatever theme the activity
     * already has. Overriding it has no effect on screens that return true from isLightStatusBar,
     * because that branch never calls it.
     */
    protected boolean needReplace() {
        // Default: every non-light screen gets the design theme unless the subclass opts out.
        return true;
    }

    /**
     * Hook that selects the status-bar path in onCreate. The default false sends the activity down
     * the theme branch; a subclass returning true gets the chain of light status-bar attempts
     * instead, and then no theme replacement at all.
     */
    protected boolean isLightStatusBar() {
        // Default is the theme path, so subclasses must opt in to the light status bar.
        return false;
    }

    /**
     * Sets up window styling, stack registration and the loading dialog before the subclass's own
     * setup. A subclass has to call super.onCreate before setContentView and before showLoading,
     * otherwise the theme chosen here would not apply to its inflated views and mRequestDialog
     * would still be null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The platform's creation runs first so the window exists before getWindow() is used
        // below.
        super.onCreate(savedInstanceState);
        // Read once; the two branches that follow are exclusive, so a light status-bar screen
        // never has setTheme applied and a themed screen never has its system UI flags touched
        // here.
        boolean islight = isLightStatusBar();
        // Light mode is tried in a fixed order, each step only when the previous one reports
        // failure: first StatusBarUtil.MIUISetStatusBarLightMode, then
        // StatusBarUtil.FlymeSetStatusBarLightMode, then the platform's own flags chosen by API
        // level. Both helpers receive this window and true, and their boolean result alone decides
        // whether the chain goes on.
        if (islight) {
            //MIUISetStatusBarLightMode
            boolean result = StatusBarUtil.MIUISetStatusBarLightMode(getWindow(), true);
            // A true result from the first helper ends the chain with no further window changes;
            // false falls through to the second helper.
            if (!result) {
                //FlymeSetStatusBarLightMode
                boolean result2 = StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(), true);
                // Only when both StatusBarUtil helpers return false does the code write system UI
                // flags itself.
                if (!result2) {
                    //android6.0+系统
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 the platform supports a light status bar directly:
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status icons, and
                        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets content be laid out beneath the
                        // status bar, so a layout that must stay clear of it can pad its top with
                        // statusHeight(). Both flags are set in one call, which replaces any
                        // visibility flags already present on the decor view rather than adding to
                        // them.
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        // API 21 and 22 have no light status-bar flag, so this branch only lets
                        // the app draw behind and colour the bars; the status icons keep their
                        // default appearance. Below API 21 the fallback changes nothing at all,
                        // and the window keeps its default bars.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //5.0以上
                            // The same window is used for all three steps below.
                            Window window = getWindow();
                            // The translucent flags are cleared first because while they are set
                            // the system draws its own tinted bar background and the window's own
                            // bar colours are not used.
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            // Lays content out behind both the status bar and the navigation bar;
                            // LAYOUT_STABLE keeps the insets reported to views the same when the
                            // bars are later shown or hidden, so the layout does not jump.
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            // Needed for the window to paint the system bar backgrounds itself,
                            // which is what lets a status-bar colour from the theme or code
                            // appear.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        }
                    }
                }
            }
        } else {
            // Non-light screens get the design theme unless they override needReplace. Because
            // this runs after super.onCreate but before the subclass's onCreate continues, views
            // inflated by the subclass's later setContentView pick up the new theme.
            if (needReplace()) {
                // Replaces the theme of this activity only; other screens are not affected.
                setTheme(R.style.Base_Theme_DesignTheme);
            }
        }
        // Every BaseAct whose onCreate runs is pushed onto the shared stack;
        // requestRunTimePermission later asks this stack for its top activity, and onDestroy
        // passes the activity back to finishActivity.
        ActivityStackUtils.getInstance().pushActivity(this);
        // The dialog is built up front with the R.string.loading_data text, so the showLoading
        // overloads normally only swap its text and show it, rather than creating a new dialog on
        // each request.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.loading_data));
    }

    /**
     * Single loading dialog per activity, created in onCreate. showLoading, setDialogTip and
     * dismissDialog all act on this one instance, and the first two change its text through the
     * TextView with id R.id.tvLoad in its layout.
     */
    protected Dialog mRequestDialog;

    /**
     * Tears down in the reverse order of onCreate: platform cleanup, then the stack entry, then
     * Glide.
     */
    @Override
    protected void onDestroy() {
        // The platform's destruction runs before the stack and image-loading cleanup.
        super.onDestroy();
        // Counterpart of pushActivity in onCreate, called for every BaseAct that reaches
        // onDestroy.
        ActivityStackUtils.getInstance().finishActivity(this);
        // Glide requests are paused only when Util.isOnMainThread reports the main thread and the
        // activity is not finishing; an activity that is finishing skips this step entirely.
        if (Util.isOnMainThread() && !isFinishing()) {
            // Pauses the requests Glide ties to this activity's lifecycle, leaving loads for other
            // screens running.
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * Returns the status bar height in pixels, looked up on first use through reflection on the
     * platform's internal dimension resources and then cached in mStatusHeight. When the lookup
     * throws, the stack trace is printed and 0 is returned, so callers must cope with a zero
     * height.
     */
    public int statusHeight() {
        // The cache test uses zero, so any call after a failed lookup repeats the reflection
        // rather than returning a cached failure.
        if (mStatusHeight == 0) {
            try {
                // com.android.internal.R$dimen is the framework's internal resource id class; its
                // field status_bar_height holds the id of the dimension the system uses for the
                // bar.
                Class<?> c = Class.forName("com.android.internal.R$dimen");

                // The static field's value is read through a fresh instance, turned into text and
                // parsed back into an int resource id. A missing class, a missing field, a failed
                // instantiation or a NumberFormatException all end in the catch below, leaving
                // mStatusHeight at zero.
                int x = Integer.parseInt(c.getField("status_bar_height").get(c.newInstance()).toString());

                // getDimensionPixelSize converts the dimension to whole pixels with rounding; for
                // example a 24dp value on a density 3.0 screen gives 72, and on a density 1.5
                // screen gives 36.
                mStatusHeight = getResources().getDimensionPixelSize(x);

            } catch (Exception e1) {
                // Failures are printed and swallowed, so the method never throws to its caller.
                e1.printStackTrace();
            }
        }

        // Either the cached height or 0 when every lookup so far has failed.
        return mStatusHeight;
    }

    /**
     * Resolves a dimension resource to pixels and caches it for the life of the activity. The
     * cache ignores resid once filled: a first call with a 48dp resource on density 2.0 stores 96,
     * and a later call with a different id still returns 96. A resource that resolves to 0 is
     * looked up again on every call.
     */
    public int titlebarHeight(int resid) {
        if (mTitleHeight == 0)
            mTitleHeight = getResources().getDimensionPixelSize(resid);
        // Returns the first nonzero height this activity resolved.
        return mTitleHeight;
    }

    /**
     * Request code that marks permission requests made by requestRunTimePermission.
     * onRequestPermissionsResult passes any other code on to the superclass only, leaving it for
     * subclasses that handle their own requests.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Static, so one listener serves all activities at once: each requestRunTimePermission call
     * replaces the previous listener, and a delivered result does not clear it, so the same
     * listener stays stored until the next request.
     */
    private static PermissionListener mlistener;

    /**
     * Turns the platform's parallel permission and grant arrays into one callback on the stored
     * listener. It runs in the activity the request was made through, which was the stack's top
     * activity when requestRunTimePermission was called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass call keeps fragment-level permission handling working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing is reported when no listener is stored or the code is not
        // REQUEST_PERMISSION_CODE.
        if (requestCode == REQUEST_PERMISSION_CODE && mlistener != null) {
            // Holds only refused permissions, so a listener can tell partial from full refusal.
            List<String> deniedList = new ArrayList<>();
            // The two arrays are paired by index, so entry i of grantResults belongs to
            // permissions[i].
            for (int i = 0; i < grantResults.length; i++) {
                // Anything other than PERMISSION_GRANTED counts as denied. Example: permissions
                // {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} give a denied list of
                // {RECORD_AUDIO}.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            // No denied entries means onGranted; otherwise onDenied receives just the refused
            // names. Exactly one of the two callbacks fires per matching result.
            if (deniedList.isEmpty()) {
                // All entries of grantResults were PERMISSION_GRANTED.
                mlistener.onGranted();
            } else {
                // The list keeps the order in which the permissions appeared in the request.
                mlistener.onDenied(deniedList);
            }
        }
    }

    /**
     * Routes the back key to executeKeyDownBack so subclasses can intercept back without
     * overriding onKeyDown itself; every other key goes straight to FragmentActivity's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is diverted; its return value decides whether the key counts as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return executeKeyDownBack(keyCode, event);
        }
        // Non-back keys keep the platform behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Default back handling, identical to calling the platform's onKeyDown. An override that
     * returns true without calling super consumes the key, so the platform's back handling does
     * not take place; calling super keeps the normal back behaviour.
     */
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // Delegates to FragmentActivity so the default matches an activity with no back override.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty hook with a receiver-style Context and Intent signature; a subclass overrides it to
     * react, and by default the call is ignored.
     */
    public void onHomeWatcherReceiver(Context context, Intent intent) {

    }

    /**
     * Tells the user they have been removed from the company. On the home tab screen it first
     * calls onAutoRefresh(false) on the visible fragment when that fragment is a ContactFragment,
     * PersonalSettingFragment or ShouShouFragment; any other fragment, and any other activity,
     * goes straight to the dialog.
     */
    public void showExitCompanyDlg() {
        // Only HomeTabActivity hosts the fragments that get refreshed here.
        if (this instanceof HomeTabActivity) {
            // getCurrentFragment is called again for each test and for the cast, and the chain
            // stops at the first fragment type that matches, so at most one fragment is refreshed.
            if (((HomeTabActivity) this).getCurrentFragment() instanceof ContactFragment) {
                ((ContactFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            } else if (((HomeTabActivity) this).getCurrentFragment() instanceof PersonalSettingFragment) {
                ((PersonalSettingFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            } else if (((HomeTabActivity) this).getCurrentFragment() instanceof ShouShouFragment) {
                ((ShouShouFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            }
        }
        // Title and message are fixed Chinese text shown through ExtAlertDialog.showDialog, for
        // every caller regardless of which branch above ran.
        ExtAlertDialog.showDialog(this, "温馨提示", "您已经被管理员移出公司");
    }

    /**
     * Same fragment handling as showExitCompanyDlg, followed by a notice that names the company
     * the user has joined.
     */
    public void showEntryComapnyDlg() {
        // As in showExitCompanyDlg, only the home tab screen refreshes a fragment first.
        if (this instanceof HomeTabActivity) {
            // At most one of the three fragment types is refreshed, with the same false argument
            // as on exit.
            if (((HomeTabActivity) this).getCurrentFragment() instanceof ContactFragment) {
                ((ContactFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            } else if (((HomeTabActivity) this).getCurrentFragment() instanceof PersonalSettingFragment) {
                ((PersonalSettingFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            } else if (((HomeTabActivity) this).getCurrentFragment() instanceof ShouShouFragment) {
                ((ShouShouFragment) ((HomeTabActivity) this).getCurrentFragment()).onAutoRefresh(false);
            }
        }
        // The company name is read at display time from IHttpPost.getInstance().getUser(), so the
        // user data must already hold the new company for the message to name it; the name is
        // appended after the fixed prefix.
        ExtAlertDialog.showDialog(this, "温馨提示", "您已被管理员加入：" + IHttpPost.getInstance().getUser().getCompany_Name());

    }

    /**
     * Reports page and session starts to MobclickAgent, paired with onPause.
     */
    @Override
    protected void onResume() {
        // Platform resume runs before analytics reporting.
        super.onResume();
        // HomeTabActivity is left out of page start and end reporting; every other screen reports
        // a page named by getActivityName. The session call below still runs for all activities,
        // the home screen included.
        if (!(this instanceof HomeTabActivity)) {
            // Starts the page under the label for this activity's class.
            MobclickAgent.onPageStart(getActivityName());
        }
        // Session-level resume, sent for every BaseAct.
        MobclickAgent.onResume(this);
    }

    /**
     * Reverse order of onResume: the page is ended before the session is paused.
     */
    @Override
    protected void onPause() {
        // Platform pause runs before analytics reporting.
        super.onPause();
        // Must use the same label as onPageStart; this holds because getActivityName depends only
        // on the activity's class, which does not change between resume and pause.
        if (!(this instanceof HomeTabActivity)) {
            // Closes the page opened in onResume.
            MobclickAgent.onPageEnd(getActivityName());
        }
        // Session-level pause, sent for every BaseAct, matching MobclickAgent.onResume in
        // onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * 页面统计使用的页面名称
     */
    private String getActivityName() {
        // Maps the runtime class to a page label with instanceof tests read from top to bottom;
        // the first match wins, so when one listed activity extends another, the label of
        // whichever appears first is used. An activity matching none of the tests gets
        // "UnknownAct". Example: a LoginAct fails the SplashActivity test, matches the second test
        // and yields "登录".
        String ActivityName =
                this instanceof SplashActivity ? "启动页" :
                        this instanceof LoginAct ? "登录" :
                                this instanceof RetrievePasswordAct ? "忘记密码" :
                                        this instanceof ResetPasswordAct ? "修改密码" :
                                                this instanceof RegistValidateNumAct ? "企业注册/员工注册（获取验证码）" :
                                                        this instanceof RegistValidateNumAct ? "个人信息/员工信息" :
                                                                this instanceof CommitCompanyInfoAct ? "企业信息" :
                                                                        this instanceof ShowCompanyInfo ? "企业注册结果（二维码）" :
                                                                                this instanceof SelectDeptAct ? "选择部门" :
                                                                                        this instanceof TopContactsAct ? "常用联系人" :
                                                                                                this instanceof PhoneContactsAct ? "手机通讯录" :
                                                                                                        this instanceof StructureAct ? "组织架构" :
                                                                                                                this instanceof ContactDetailAct ? "联系人详情" :
                                                                                                                        this instanceof ChatAct ? "聊天/群组聊天" :
                                                                                                                                this instanceof JobRelatedAct ? "工作相关" :
                                                                                                                                        this instanceof AplListTeamAct ? "团队申请" :
                                                                                                                                                this instanceof PublishDynamicAct ? "图片+文字/视频+文字" :
                                                                                                                                                        this instanceof DynamicVisibilitySettingAct ? "工作圈权限" :
                                                                                                                                                                this instanceof SelectContactAct ? "工作圈/考勤 选择组织架构" :
                                                                                                                                                                        this instanceof SelectContactFirstAct ? "工作圈/群组 选择联系人（第一个界面）" :
                                                                                                                                                                                this instanceof ManageEntranceAct ? "管理组织架构（入口）" :
                                                                                                                                                                                        this instanceof UserDetailDynamicAct ? "个人工作圈" :
                                                                                                                                                                                                this instanceof EStructureManageAct ? "管理组织架构" :
                                                                                                                                                                                                        this instanceof AddEditEMPAct ? "管理员工（添加/修改/删除）" :
                                                                                                                                                                                                                this instanceof ManageSelectAct ? "管理-单选联系人/管理-单选部门/售售选择审批人、抄送人" :
                                                                                                                                                                                                                        this instanceof AddDeptAct ? "添加子部门" :
                                                                                                                                                                                                                                this instanceof EditDeptAct ? "管理部门" :
                                                                                                                                                                                                                                        this instanceof SettingsAct ? "设置" :
                                                                                                                                                                                                                                                this instanceof PersonalInfoEditAct ? "我的信息" :
                                                                                                                                                                                                                                                        this instanceof QrCodeAct ? "二维码名片" :
                                                                                                                                                                                                                                                                this instanceof CaptureActivity ? "扫描二维码" :
                                                                                                                                                                                                                                                                        this instanceof NormalEditTextAct ? "更新姓名" :
                                                                                                                                                                                                                                                                                this instanceof SelectSexAct ? "选择性别" :
                                                                                                                                                                                                                                                                                        this instanceof FriendAddAct ? "好友信息（添加好友）" :
                                                                                                                                                                                                                                                                                                this instanceof SendAddFriendAct ? "朋友验证" :
                                                                                                                                                                                                                                                                                                        this instanceof FriendApplicationListAct ? "好友申请" :
                                                                                                                                                                                                                                                                                                                this instanceof SSFriendAct ? "我的好友" :
                                                                                                                                                                                                                                                                                                                        this instanceof SelectAddrAct ? "选择省市" :
                                                                                                                                                                                                                                                                                                                                this instanceof TelnumAct ? "更换手机号" :
                                                                                                                                                                                                                                                                                                                                        this instanceof NewNumAct ? "新手机号" :
                                                                                                                                                                                                                                                                                                                                                this instanceof UpdateNumVerificationAct ? "填写验证码（更换手机号）" :
                                                                                                                                                                                                                                                                                                                                                        this instanceof UpdateNumSetPassAct ? "设置密码（更换手机号）" :
                                                                                                                                                                                                                                                                                                                                                                this instanceof AccountAndSecurityAct ? "账户与安全" :
                                                                                                                                                                                                                                                                                                                                                                        this instanceof MyGroupsAct ? "我的群组" :
                                                                                                                                                                                                                                                                                                                                                                                this instanceof CreateNewGroupAct ? "创建群组" :
                                                                                                                                                                                                                                                                                                                                                                                        this instanceof GroupInfoAct ? "群组详情" :
                                                                                                                                                                                                                                                                                                                                                                                                this instanceof GroupMembersAct ? "群组成员" :
                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof SSFriendSelectAct ? "工作圈/考勤/群组 选择好友" :
                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof MyServiceAct ? "我的客服" :
                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof CompanyQrCodeAct ? "企业二维码名片" :
                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof WebViewAct ? "加入公司（webview）" :
                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AboutSSAct ? "关于售售" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof SelectBaiduAddrAct ? "POI搜索" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof MediaRecorderActivity ? "录制视频" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof PlayVideoAct ? "视频播放" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof ContactSearchAct ? "联系人搜索" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof CheckInAct ? "签到" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof CheckInDetailAct ? "签到详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof MyCheckInAct ? "我的签到" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AttendanceAct ? "考勤打卡" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AskForLeaveAct ? "请假" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof BusinessOutAct ? "外出" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof BusinessTravelAct ? "出差" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof ReimbursementAct ? "报销" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof BusinessOutListAct ? "外出申请列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AskForLeaveListAct ? "请假申请列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplListBusinessOutAct ? "外出审批列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AplBusiOutDetailAct ? "外出详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplListAskForLeaveAct ? "请假审批列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AplAskForLeaveDetailAct ? "请假详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplBusiTravelDetailAct ? "出差详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof ReimbursementListAct ? "报销申请列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplReimbursementDetailAct ? "报销详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof BusinessTravelListAct ? "出差申请列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplListBusinessTravelAct ? "出差审批列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AplListReimbursementAct ? "报销审批列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof NoticeListAct ? "公告" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof NoticeAddAct ? "发公告" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof NoticeDetailAct ? "公告详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AttendanceSettingsAct ? "考勤组管理" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AttendanceTeamAddAct ? "新增考勤组" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AttendanceDateTimeSelAct ? "选择考勤日期" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof DailyReportAct ? "日报" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof WeeklyReportAct ? "周报" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof MonthlyReportAct ? "月报" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof LeaveJobAct ? "离职" :

                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof LeaveJobListAct ? "离职申请列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof AplLeaveJobDetailAct ? "离职详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplListLeaveJobAct ? "离职审批列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof PayrollAct ? "工资单" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AplListCopyToMeAct ? "抄送给我的" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof DailyReportDetailAct ? "日报详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof WeeklyReportDetailAct ? "周报详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof MonthlyReportDetailAct ? "月报详情" :

                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof DailyReportListAct ? "日报记录" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof WeeklyReportListAct ? "周报记录" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof MonthlyReportListAct ? "月报记录" :

                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof ScheduleAddActivity ? "新建日程" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof ScheduleDetailActivity ? "日程详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof StopLoopActivity ? "新建日程-结束循环" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof ScheduleShowActivity ? "日程" :

                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof ReplyMeDynamicAct ? "工作圈未读回复" :

                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AddCustomerActivity ? "新建客户" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof CustomerDetailActivity ? "客户详情" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof CustomerLsitActivity ? "客户列表" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof FollowListActivity ? "客户跟踪" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AddCustomerTrackingActivity ? "客户跟踪-添加跟踪" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof FollowWayActivity ? "客户跟踪-跟进方式" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof CallTypeSelAct ? "售售电话" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof CallsRecordsAct ? "通话记录" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof AlbumActivity ? "图片选择" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof GalleryActivity ? "图片画廊" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof ImageFile ? "图片分组" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        this instanceof PreviewAct ? "图片预览" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                this instanceof ShowAllPhoto ? "显示某文件夹里面的所有图片" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        "UnknownAct";
        // Computed fresh on each call rather than cached; for a given class the result is the same
        // every time, which keeps onPageStart and onPageEnd paired.
        return ActivityName;
    }

    /**
     * Hides the loading dialog if it exists and is showing; otherwise it does nothing, so it can
     * be called from every completion path of a request, including paths where the dialog was
     * never shown.
     */
    protected void dismissDialog() {
        // The isShowing test keeps dismiss from running on a dialog that is not visible.
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            // Dismissed rather than discarded, so showLoading can show the same instance again.
            mRequestDialog.dismiss();
        }
    }

    /**
     * Shows the dialog with a null message. For the dialog built in onCreate, TextView treats null
     * text as empty, so the dialog appears without the loading text it started with.
     */
    protected void showLoading() {
        // Null goes to the String overload, which handles both the existing and the missing
        // dialog.
        showLoading(null);
    }

    /**
     * Resolves a string resource before showing; getString throws Resources.NotFoundException for
     * an id that does not exist.
     */
    protected void showLoading(int resId) {
        // Same path as a plain string message.
        showLoading(getString(resId));
    }

    /**
     * Reuses the dialog created in onCreate by rewriting its tvLoad text, or builds a new one with
     * msg if none exists; either way it is then shown, so repeated calls just replace the text of
     * the visible dialog.
     */
    protected void showLoading(String msg) {

        // Normally false after onCreate, since the dialog is created there.
        if (mRequestDialog == null) {
            // A new dialog takes the message at construction, so no text update is needed in this
            // branch.
            mRequestDialog = ExtAlertDialog.creatRequestDialog(this, msg);
        } else {
            // The cast requires the dialog's layout to contain a TextView with id R.id.tvLoad;
            // this is the same view setDialogTip writes to.
            TextView mTvLoad = (TextView) mRequestDialog.findViewById(R.id.tvLoad);
            // Overwrites any text set earlier by setDialogTip or an earlier showLoading.
            mTvLoad.setText(msg);
        }
        // Guards the case where creatRequestDialog returned null, in which nothing is shown.
        if (mRequestDialog != null) {
            // Calling show on a dialog that is already showing keeps it on screen with the new
            // text.
            mRequestDialog.show();
        }
    }

    /**
     * Checks which of the given permissions are still missing in the stack's top activity and
     * requests only those, reporting through the statically stored listener. The answer comes back
     * through onRequestPermissionsResult of that top activity, so it reaches this listener when
     * that activity is a BaseAct whose base method runs.
     */
    public static void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        // Stored before any check, so it replaces the previous listener even when this call
        // returns early.
        mlistener = listener;
        // The request is made through whichever activity is on top of the shared stack, not
        // through a caller-supplied one.
        Activity topActivity = ActivityStackUtils.getInstance().topActivity();

        // With an empty stack the call ends silently: neither onGranted nor onDenied is invoked.
        if (topActivity == null) {
            return;
        }
        // Collects only the permissions that still need asking for.
        List<String> permissionList = new ArrayList<>();
        // Example: asking for {CAMERA, ACCESS_FINE_LOCATION} when camera is already granted leaves
        // a list holding only ACCESS_FINE_LOCATION.
        for (String permission : permissions) {
            // ContextCompat handles older API levels, where install-time permissions report as
            // granted.
            if (ContextCompat.checkSelfPermission(topActivity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Kept in the order given by the caller.
                permissionList.add(permission);
            }
        }

        // Any missing permission opens the system dialog, and the answer arrives later, tagged
        // with REQUEST_PERMISSION_CODE.
        if (!permissionList.isEmpty()) {
            // The list is copied into an array sized to its contents, as requestPermissions
            // expects.
            ActivityCompat.requestPermissions(topActivity, permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
        } else {
            // When nothing is missing, onGranted runs at once on the calling thread, before this
            // method returns; an empty permissions array also ends here.
            listener.onGranted();
        }
    }

    /**
     * Changes the loading text without showing or hiding the dialog, for updating a dialog that is
     * already visible. A later showLoading call replaces this text with its own message.
     */
    protected void setDialogTip(String tip) {
        // Does nothing when no dialog exists.
        if (mRequestDialog != null) {
            // Same R.id.tvLoad view that showLoading rewrites.
            TextView tvLoadTip = (TextView) mRequestDialog.findViewById(R.id.tvLoad);
            // The new text shows immediately if the dialog is visible, otherwise the next time it
            // appears without a showLoading call.
            tvLoadTip.setText(tip);
        }
    }

}

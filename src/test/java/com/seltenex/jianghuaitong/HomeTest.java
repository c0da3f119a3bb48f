/*
 * Runs the home screen under Robolectric after a real login through the login screen, and checks
 * its tabs, QR-scan routing, pushed company notices and unread badges, position and phone-contact
 * upload, the signed-in-elsewhere dialog and incoming calls. openHome is the common start: it logs
 * in, grants the permissions home asks for, waits for the messages tab and empties the
 * started-activity queue, so each test's getNextStartedActivity sees only screens it caused. Scans
 * go through the real capture screen: cameraFrame draws a QR code into a fake preview frame,
 * scanWithCamera feeds it to the camera callback, and the result is handed back to home.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.contact.FriendAddAct;
import com.seltenex.jianghuaitong.activity.me.PayMoneyAct;
import com.seltenex.jianghuaitong.activity.me.WebViewAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.activity.regist.QrLoginAct;
import com.seltenex.jianghuaitong.chatui.ui.VideoCallActivity;
import com.seltenex.jianghuaitong.fragment.ContacterFragment;
import com.seltenex.jianghuaitong.fragment.ConversationFragment;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.fragment.FoundFragment;
import com.seltenex.jianghuaitong.fragment.PersonalSettingFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.zxing.activity.CaptureActivity;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;

import standin.backend.BackendStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen after signing in: its five tabs, the scan router, notices, position and contacts, calls. */
public class HomeTest extends AppTestBase {

    /**
     * User_Id values of the signed-in user and of another user the store knows; tests compare
     * request fields and store rows against them.
     */
    private static final String ME = "a0000000-0000-4000-8000-000000000001";
    private static final String FRIEND = "a0000000-0000-4000-8000-000000000002";

    /** Signs in as 13800000001 on the login screen and opens home as the login does; the user allows storage. */
    private HomeTabActivity openHome() {
        // Logs in through the real login screen, so home receives whatever intent extras the login
        // passes.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
        ((EditText) login.findViewById(R.id.act_login_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_pass)).setText("123456");
        login.findViewById(R.id.act_login_down).performClick();
        Intent next = waitForNextActivity(login);
        assertEquals(HomeTabActivity.class.getName(), resolve(login, next));
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();
        // Home asks for permissions during setup; they are granted both in the shadow application
        // and through home's own result callback, so later permission checks and the code waiting
        // on the answer both see a grant.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull("home asks for storage", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, matching the array lengths Android
        // passes to onRequestPermissionsResult.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Waits until a visible ConversationFragment is among home's fragments, the tab shown
        // after login.
        waitFor("the messages tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConversationFragment && f.isVisible()));
        // the storage request (answered above) is no screen of the app
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** Taps a tab of the bottom bar and lets the fragment transaction run. */
    private static void tapTab(HomeTabActivity home, int id) {
        home.findViewById(R.id.main_bottom_bar).findViewById(id).performClick();
        // Running the main looper's queued tasks commits the fragment transaction the tap posted,
        // so getCurrentFragment shows the new tab right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View titleBar(HomeTabActivity home, int id) {
        // Looks ids up inside home's shared title view, not inside the current fragment.
        return home.findViewById(R.id.title).findViewById(id);
    }

    private static String titleText(HomeTabActivity home, int id) {
        return ((TextView) titleBar(home, id)).getText().toString();
    }

    /**
     * Walks the tabs in order after login, checking each tab's fragment, its title bar and the
     * first data it loads from the backend.
     */
    @Test
    public void theFiveTabsOpenWithTheirAnswers() {

        HomeTabActivity home = openHome();
        // On the messages tab, home's own title bar is hidden: the title view's first child is
        // expected GONE.
        assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.title)).getChildAt(0).getVisibility());
        assertTrue(home.getCurrentFragment().getView().findViewById(R.id.fl_conversion_container) != null);
        // The work-circle badge count is requested once on opening home, for the signed-in user.
        waitFor("the work-circle badge", () -> backend.requests("GetCardCountByUserId").size() == 1);
        assertEquals(ME, backend.requests("GetCardCountByUserId").get(0).field("loginUserID"));

        tapTab(home, R.id.rl_contacts);
        assertTrue(home.getCurrentFragment() instanceof ContacterFragment);
        assertEquals("联系人", titleText(home, R.id.tv_titlebar_name));
        assertEquals(View.VISIBLE, titleBar(home, R.id.tv_titlebar_right).getVisibility());
        waitFor("the friend list", () -> rowShowing(home.getCurrentFragment().getView(), "李娜") != null);

        tapTab(home, R.id.rl_center);
        FoundFragment found = (FoundFragment) home.getCurrentFragment();
        // The center tab hides the bottom frame; the mine tab at the end shows it again.
        assertEquals(View.GONE, home.findViewById(R.id.fl_bottom).getVisibility());
        ViewPager channels = (ViewPager) found.getView().findViewById(R.id.view_pager);
        waitFor("the video channels", () -> channels.getAdapter() != null);
        // The pager has two fixed pages before one page per stored video category, e.g. three
        // categories give 2 + 3 = 5 pages, and the first category's title is at index 2.
        assertEquals(2 + backend.store().table("video_categories").size(), channels.getAdapter().getCount());
        assertEquals(BackendStore.text(backend.store().table("video_categories").get(0), "title"),
                channels.getAdapter().getPageTitle(2));

        tapTab(home, R.id.rl_employment);
        assertTrue(home.getCurrentFragment() instanceof EmploymentFragment);
        assertEquals("求职", titleText(home, R.id.tv_titlebar_name));
        assertEquals("入驻", titleText(home, R.id.tv_titlebar_right));
        waitFor("the job list", () -> rowShowing(home.getCurrentFragment().getView(), "测试实习生") != null);
        // The job list asks for its first page, pageIndex "1".
        assertEquals("1", backend.requests("GetRecruitmentList").get(0).field("pageIndex"));

        tapTab(home, R.id.rl_mine);
        assertTrue(home.getCurrentFragment() instanceof PersonalSettingFragment);
        assertEquals("我的", titleText(home, R.id.tv_titlebar_name));
        assertEquals(View.VISIBLE, titleBar(home, R.id.tv_titlebar_right).getVisibility());
        assertEquals(View.VISIBLE, titleBar(home, R.id.tv_titlebar_right_center).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_bottom).getVisibility());
    }

    // ---- scanning ----

    /** A camera preview frame (NV21) showing the QR code of the text, drawn by EncodingUtils. */
    private static byte[] cameraFrame(String text, int width, int height) {
        // The code is drawn 40 pixels smaller than the shorter side and centred, leaving a
        // 20-pixel margin; e.g. a 640x480 preview gives a 440-pixel code at left 100, top 20.
        int side = Math.min(width, height) - 40;
        Bitmap code = EncodingUtils.createQRCode(text, side, side, null);
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
        // 1.5 bytes per pixel: 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 235 is video-range white and chroma 128 is neutral, so the frame starts as a plain
        // white image.
        Arrays.fill(frame, 0, width * height, (byte) 235);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the luma plane is written: a pixel whose red value is under 128 becomes
                // dark luma 16, any other becomes 235, since the decoder reads brightness.
                frame[(top + y) * width + left + x] = (byte) (Color.red(code.getPixel(x, y)) < 128 ? 16 : 235);
            }
        }
        return frame;
    }

    /** Opens the scan screen the caller asked for, lets its camera see the code, and returns its answer. */
    private static Intent scanWithCamera(Intent scanIntent, String text) {
        // Granted before setup so the capture screen can open its camera during it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scanIntent)).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.sv_capture_preview)).getFakeSurfaceHolder();
        // Reports the surface as created to every registered callback, iterating a copy so a
        // callback that adds or removes callbacks does not disturb the loop; the preview check
        // below depends on this.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reads the screen's private mCamera field to reach the shadow camera that receives the
        // frame.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // The frame is built at the preview size the screen configured, so the decoder reads it
        // with matching dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One frame is enough: the screen decodes it, finishes with RESULT_OK and releases the
        // camera before this returns, as the checks below require.
        shadowOf(camera).invokePreviewCallback(cameraFrame(text, size.width, size.height));
        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }

    /** Taps "scan" on the me tab, scans the text, and hands the answer back to home. */
    private void scanOnMeTab(HomeTabActivity home, String text) {
        // The scan button in home's title bar starts the capture screen for a result.
        titleBar(home, R.id.tv_titlebar_right_center).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The shadow records a start-for-result in both queues; taking it from the plain queue too
        // keeps the caller's next getNextStartedActivity from returning the scanner instead of the
        // screen the scan routes to.
        assertEquals(asked.intent, shadowOf(home).getNextStartedActivity());
        assertEquals("android.intent.action.xiangyu_scan_qr_code", asked.intent.getAction());
        assertEquals(CaptureActivity.class.getName(), resolve(home, asked.intent));
        // Home then routes the scanned text from its result handler.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, scanWithCamera(asked.intent, text));
    }

    /**
     * One scan per kind of payload, in order: a bare user id, a web link, a web-login JSON, a
     * group JSON, a payment JSON and plain text; each is checked by the screen started or the
     * dialog shown. The rows these routes need, a waiting web login and an audited group, are
     * inserted before home opens.
     */
    @Test
    public void aScannedCodeIsRoutedByWhatItHolds() {
        JsonObject webLogin = new JsonObject();
        webLogin.addProperty("Online_Id", "web-7f3a");
        webLogin.addProperty("State", "waiting");
        backend.store().insert("online_logins", webLogin);
        JsonObject group = new JsonObject();
        group.addProperty("GroupId", "g-100");
        group.addProperty("GroupName", "技术交流群");
        group.addProperty("GroupManager", FRIEND);
        group.addProperty("IsAudit", "1");
        backend.store().insert("groups", group);
        HomeTabActivity home = openHome();
        tapTab(home, R.id.rl_mine);

        scanOnMeTab(home, FRIEND);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendAddAct.class.getName(), resolve(home, next));
        assertEquals(FRIEND, next.getStringExtra("EXTRA_USER_ID"));

        scanOnMeTab(home, "https://www.official-site.example/join?c=JHT001");
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), resolve(home, next));
        // The link is opened with "&isShow=1" added after its existing query.
        assertEquals("https://www.official-site.example/join?c=JHT001&isShow=1", next.getStringExtra("EXTRA_URL"));

        scanOnMeTab(home, "{\"MainKey\":\"WebXYLogin\",\"Online_Id\":\"web-7f3a\"}");
        next = waitForNextActivity(home);
        assertEquals(QrLoginAct.class.getName(), resolve(home, next));
        assertEquals("web-7f3a", next.getStringExtra("EXTRA_QRLOGIN_CHANNEL"));
        // The web-login route first reports the scan with the user's id and chat id, and the
        // waiting row's State becomes scanned before QrLoginAct opens.
        assertEquals(ME, backend.requests("ScanLogin").get(0).field("User_Id"));
        assertEquals("800001", backend.requests("ScanLogin").get(0).field("IM_Id"));
        // webLogin is the object inserted above, so this checks the store updated it in place.
        assertEquals("scanned", webLogin.get("State").getAsString());

        scanOnMeTab(home, "{\"type\":\"group\",\"groupId\":\"g-100\",\"managerId\":\"" + FRIEND + "\"}");
        waitFor("the join request's answer", () -> "入群申请提交成功，等待群主审核".equals(dialogMessage()));
        JsonObject apply = backend.store().find("group_applications", "GroupId", "g-100");
        assertEquals(ME, apply.get("User_Id").getAsString());

        scanOnMeTab(home, "{\"type\":\"QRCodePay\",\"userId\":\"" + FRIEND + "\"}");
        next = waitForNextActivity(home);
        assertEquals(PayMoneyAct.class.getName(), resolve(home, next));
        // The payment route fetches the scanned user with getInfo and passes the result to
        // PayMoneyAct as a parcelable.
        assertEquals("李娜", ((IUserInfo) next.getParcelableExtra("EXTRA_PARCELABLE")).getUser_Name());
        assertEquals(FRIEND, backend.requests("getInfo").get(0).field("UserID"));

        scanOnMeTab(home, "just some words");
        assertEquals("无法识别的二维码", dialogMessage());
        // Unrecognised text shows an error dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The messages tab's own menu starts the same capture screen; the group code it returns is
     * handled as a join request for the signed-in user.
     */
    @Test
    public void theMessagesMenuScanIsRoutedByTheMessagesTab() {
        JsonObject group = new JsonObject();
        group.addProperty("GroupId", "g-200");
        group.addProperty("GroupName", "行政群");
        group.addProperty("GroupManager", ME);
        group.addProperty("IsAudit", "1");
        backend.store().insert("groups", group);
        HomeTabActivity home = openHome();
        ConversationFragment messages = (ConversationFragment) home.getCurrentFragment();

        // The fragment's title-bar button opens a popup; its layout_disease row is the scan entry.
        messages.getView().findViewById(R.id.tv_title_bar_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_disease).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), resolve(home, asked.intent));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK,
                scanWithCamera(asked.intent, "{\"type\":\"group\",\"groupId\":\"g-200\",\"managerId\":\"" + ME + "\"}"));

        // Compared with the string resource rather than a literal, so the check follows the app's
        // text.
        waitFor("the join request's answer", () -> home.getString(R.string.apply_join_the_group_submit_success).equals(dialogMessage()));
        assertEquals(ME, backend.requests("Jobgroups").get(0).field("loginUserID"));
        assertNotNull(backend.store().find("group_applications", "GroupId", "g-200"));
    }

    // ---- notices and badges ----

    private static void push(String customContent) {
        // Sends the push broadcast only to this app's package, with the JSON in the custom-content
        // extra; idling the main looper then runs the receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An AddUserMessage push moves the user into the named company and shows a dialog;
     * deleteUserMessage clears the company id to an empty string; an incoming chat message then
     * raises the unread badge from hidden to 1.
     */
    @Test
    public void companyNoticesAndUnreadMessagesReachHome() {
        HomeTabActivity home = openHome();

        push("{\"categorys\":\"AddUserMessage\",\"Company_Id\":\"c-2\",\"Company_Name\":\"淮南分公司\","
                + "\"Company_Code\":\"JHT002\",\"Company_Logo\":\"/Upload/CompanyLogo/c2.png\"}");
        assertEquals("您已被管理员加入：淮南分公司", dialogMessage());
        assertEquals("c-2", IHttpPost.getInstance().getUser().getCompany_Id());
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();

        push("{\"categorys\":\"deleteUserMessage\"}");
        assertEquals("您已经被管理员移出公司", dialogMessage());
        assertEquals("", IHttpPost.getInstance().getUser().getCompany_Id());

        TextView badge = (TextView) home.findViewById(R.id.main_bottom_bar).findViewById(R.id.unread_msg_number);
        assertEquals(View.GONE, badge.getVisibility());
        // A message addressed to the signed-in chat id and marked as from another user is
        // delivered as incoming.
        EMMessage hello = EMMessage.createTxtSendMessage("下午开会", "800001");
        hello.setFrom("800002");
        EMClient.getInstance().chatManager().deliverIncomingMessage(hello);
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    // ---- position and phone contacts ----

    /** The phone's address book (a device's provider): the given rows of name and number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row holds one value per column of the query's projection, in that order.
         */
        private final Object[][] rows;

        public PhoneBook(Object[]... rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query answers all rows whatever the URI or selection, with the caller's
            // projection as the columns; MatrixCursor.addRow throws IllegalArgumentException if a
            // row's length differs from the projection's.
            MatrixCursor book = new MatrixCursor(projection);
            for (Object[] row : rows) {
                book.addRow(row);
            }
            return book;
        }

        /**
         * Read-only: no type, no inserts, and nothing deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Once open, home reports its position to vicinityUser, stores it as the user's location row,
     * and copies the phone's contacts into the local database, where a search by number finds
     * them.
     */
    @Test
    public void homeSharesItsPositionAndKeepsThePhonesContacts() {
        // Registers the fake address book under the contacts authority, with one number in spaced
        // international form and one plain.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new PhoneBook(new Object[]{"赵六", "+86 139-0000-0006"}, new Object[]{"钱七", "13900000007"}));
        JsonObject colleague = new JsonObject();
        colleague.addProperty("User_Id", FRIEND);
        colleague.addProperty("Longitude", "117.2300");
        colleague.addProperty("Latitude", "31.8220");
        backend.store().insert("locations", colleague);

        openHome();
        // Advances the main looper's clock by ten seconds so tasks home posted with a delay up to
        // that run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("the shared position", () -> !backend.requests("vicinityUser").isEmpty());
        // The reported position is compared as the exact strings the request carries.
        assertEquals("117.2272", backend.requests("vicinityUser").get(0).field("Longitude"));
        assertEquals("31.8206", backend.requests("vicinityUser").get(0).field("Latitude"));
        waitFor("the stored position", () -> backend.store().find("locations", "User_Id", ME) != null);
        JsonObject mine = backend.store().find("locations", "User_Id", ME);
        assertEquals("117.2272", mine.get("Longitude").getAsString());

        List<List<CSearchBean.SearchInfo>> found = new ArrayList<>();
        // Each poll that has no one-row answer yet clears found and starts a new search for
        // "0006"; the callback adds its list, and a later poll ends the wait once the first list
        // holds exactly one contact.
        waitFor("the phone contacts in the local database", () -> {
            if (!found.isEmpty() && found.get(0).size() == 1) {
                return true;
            }
            found.clear();
            ContactManager.getInstance().getLocalPhoneContacts("0006", new ContactCallback<List<CSearchBean.SearchInfo>>() {
                @Override
                public void onResponseSuccess(List<CSearchBean.SearchInfo> list) {
                    found.add(list);
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                }
            });
            return false;
        });
        // The match is the contact with the international number, stored without the country code
        // and separators: "+86 139-0000-0006" becomes the 11-digit "13900000006".
        assertEquals("赵六", found.get(0).get(0).User_Name);
        assertEquals("13900000006", found.get(0).get(0).Account);
    }

    // ---- signed in elsewhere ----

    @Test
    public void signedInElsewhereOffersToSignInAgainOrLeave() {
        HomeTabActivity home = openHome();

        // Logs the chat client out first, so the later sign-in check sees the new login and not
        // the old session.
        EMClient.getInstance().logout(true);
        ChatClient.getInstance().deliverDisconnected(206);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号在其他设备上登录，是否重新登录？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        waitFor("the chat sign-in", () -> "800001".equals(EMClient.getInstance().getCurrentUser()));
        assertFalse(home.isFinishing());

        // A second disconnect shows the dialog again; this time the user declines.
        ChatClient.getInstance().deliverDisconnected(206);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_cancel).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_login", next.getAction());
        assertEquals(LoginAct.class.getName(), resolve(home, next));
        assertTrue(home.isFinishing());
        assertEquals("", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
    }

    // ---- incoming calls ----

    @Test
    public void anIncomingCallOpensTheCallScreenWhileHomeIsOpen() {
        HomeTabActivity home = openHome();
        // Uses the action the call manager reports rather than a fixed string, the action home's
        // receiver listens for.
        String action = EMClient.getInstance().callManager().getIncomingCallBroadcastAction();

        home.sendBroadcast(new Intent(action).putExtra("from", "800002").putExtra("type", "video"));
        shadowOf(Looper.getMainLooper()).idle();
        // The call screen is started from the application context, so the start is read from the
        // application's shadow, not home's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("800002", call.getStringExtra("username"));
        assertTrue(call.getBooleanExtra("isComingCall", false));
    }
}

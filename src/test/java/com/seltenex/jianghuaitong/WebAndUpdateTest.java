/*
 * Drives the app's web-view screens and its version check, and asserts what each screen loads,
 * shows and sends. openWeb builds a WebviewAct from an intent that carries the EXTRA_WEBVIEW kind
 * and, when a URL is given, EXTRA_URL and EXTRA_TITLE_NAME. The helpers webView, loaded and title
 * then read that screen's view, the shadow's last loaded URL and the title bar. Both forum tests
 * share the FORUM_COOKIE preference and the application's forumRealAddress field, so each clears
 * the cookie before it opens anything. The version test seeds app_versions rows through version
 * and then reopens the signed-out login screen, after which a GetVersionInformation request is
 * expected.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.found.WebviewAct;
import com.seltenex.jianghuaitong.activity.me.WebViewAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.dialog.UpdateDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.view.MJavascriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStore;

/** The web views (preset services, forum, scanned links), their file chooser and JS bridge, and the version check. */
public class WebAndUpdateTest extends AppTestBase {

    /**
     * The forum's portal address. The forum tests expect it once the sign-in page has finished, or
     * at once when a cookie is already kept.
     */
    private static final String PORTAL = "http://web.community.example/forum.php?mod=portal&mobile=2";

    /**
     * With a null url, no EXTRA_URL or title extra is added, so the screen has to pick its page
     * and title from the kind alone, as the preset services do.
     */
    private static WebviewAct openWeb(String kind, String url) {
        Intent intent = new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_WEBVIEW", kind);
        if (url != null) {
            // Whenever a url is given, the same fixed title goes with it. The news case checks
            // that this title reaches the title bar.
            intent.putExtra("EXTRA_URL", url).putExtra("EXTRA_TITLE_NAME", "新闻");
        }
        return Robolectric.buildActivity(WebviewAct.class, intent).setup().get();
    }

    private static WebView webView(WebviewAct act) {
        return (WebView) act.findViewById(R.id.act_xiangyu_shopping_wv);
    }

    private static String loaded(WebviewAct act) {
        // The shadow also records javascript: URLs passed to loadUrl, so the payment test can use
        // this to see the script handed back to the page.
        return shadowOf(webView(act)).getLastLoadedUrl();
    }

    private static String title(WebviewAct act) {
        return ((TextView) act.findViewById(R.id.tv_titlebar_name)).getText().toString();
    }

    @Test
    public void presetServicesLoadTheirPages() {
        WebviewAct act = openWeb("VALUE_TRANSIT", null);
        // Resolving the bare action checks that the intent filter reaches this activity, not only
        // the explicit class used to build it.
        assertEquals(WebviewAct.class.getName(), resolve(act, new Intent("android.intent.xiangyu_action_wv")));
        assertEquals(act.getString(R.string.search_transit), title(act));
        assertEquals("http://wx.xiaobu.hk/habus/wx_index.html", loaded(act));

        act = openWeb("VALUE_SHOPPING", "http://mall.example/index.html");
        // Shopping appends loginUserId with the signed-in user's ID to the given url. For example,
        // user ID 7 turns index.html into index.html?loginUserId=7.
        assertEquals("http://mall.example/index.html?loginUserId=" + IHttpPost.getInstance().getUserID(), loaded(act));
        act = openWeb("VALUE_MINI_GAME", null);
        assertEquals(act.getString(R.string.mini_game), title(act));
        assertEquals("http://game.wanyiba.com/game/binghe3/", loaded(act));
        act = openWeb("VALUE_USER_AGREEMENT", null);
        assertEquals(IParams.URL.URL_USER_AGREEMENT, loaded(act));
        act = openWeb("VALUE_TENCENT_CARD", null);
        assertEquals("http://a2.rabbitpre.com/mspa/FVBjmyG", loaded(act));
        act = openWeb("VALUE_NEWS", "http://news.example/a.html");
        assertEquals("新闻", title(act));
        assertEquals("http://news.example/a.html", loaded(act));

        // links stay in the view with a referer; other schemes go to the app that handles them
        shadowOf(webView(act)).getWebViewClient().shouldOverrideUrlLoading(webView(act), "http://news.example/b.html");
        // An http link is loaded inside the same view instead of being handed off.
        assertEquals("http://news.example/b.html", loaded(act));
        shadowOf(webView(act)).getWebViewClient().shouldOverrideUrlLoading(webView(act), "tel:10086");
        // A tel: link is not loaded. An activity is started with the link as its data.
        assertEquals(Uri.parse("tel:10086"), shadowOf(act).getNextStartedActivity().getData());
    }

    @Test
    public void forumSignsInThroughTheSignInCentreThenKeepsItsCookie() {
        // the login screen asks the forum's sign-in centre for the address that logs the web view in
        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
        // Signing in from the login screen is what fills forumRealAddress. The typed phone number
        // is also the forum_logins username looked up below.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
        ((EditText) login.findViewById(R.id.act_login_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_pass)).setText("123456");
        login.findViewById(R.id.act_login_down).performClick();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The address arrives asynchronously after the login click, so the test waits until it is
        // non-null.
        waitFor("the forum address", () -> app.forumRealAddress != null);
        JsonObject session = backend.store().find("forum_logins", "username", "13800000001");
        assertNotNull(session);
        // The address must end with the session's code. For example, code abc gives an address
        // ending in code=abc, which ties the web sign-in to that backend session.
        assertTrue(app.forumRealAddress.endsWith("code=" + BackendStore.text(session, "code")));

        WebviewAct act = openWeb("VALUE_FORUM", null);
        assertEquals(act.getString(R.string.xy_forum), title(act));
        // With no kept cookie, the forum loads the sign-in address first, not the portal.
        assertEquals(app.forumRealAddress, loaded(act));
        // once the sign-in page is done, the portal opens and its cookie is kept
        CookieManager.getInstance().setCookie(app.forumRealAddress, "auth=" + BackendStore.text(session, "code"));
        // Finishing the sign-in page is the trigger. The cookie set just before is the value that
        // must end up copied into FORUM_COOKIE.
        shadowOf(webView(act)).getWebViewClient().onPageFinished(webView(act), app.forumRealAddress);
        waitFor("the portal", () -> PORTAL.equals(loaded(act)));
        assertEquals("auth=" + BackendStore.text(session, "code"), SPUtil.getSharedPreferenceStringValue("FORUM_COOKIE"));

        // with the cookie kept, the forum opens on the portal at once
        WebviewAct again = openWeb("VALUE_FORUM", null);
        // With FORUM_COOKIE non-empty, the sign-in address is skipped entirely.
        assertEquals(PORTAL, loaded(again));
        // Clears the kept cookie so that later tests start signed out of the forum.
        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
    }

    @Test
    public void forumWithoutAddressOffersToSignInAgain() {
        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", "");
        SPUtil.setSharedPreferenceValue("ACCOUNT", "13800000002");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A null address forces the forum screen onto its sign-in failure path.
        app.forumRealAddress = null;
        WebviewAct act = openWeb("VALUE_FORUM", null);
        // The count is taken first, so only a dialog shown after the screen opened counts as the
        // failure.
        int dialogs = ShadowDialog.getShownDialogs().size();
        waitFor("the sign-in failure", () -> ShadowDialog.getShownDialogs().size() > dialogs);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("登录失败！", ((TextView) failed.findViewById(R.id.ext_dlg_message)).getText().toString());
        failed.findViewById(R.id.ext_dlg_sure).performClick(); // sign in again
        // The sure button signs in again with the stored ACCOUNT, and the page then loads the
        // freshly set address.
        waitFor("the forum page", () -> app.forumRealAddress != null && app.forumRealAddress.equals(loaded(act)));
        assertNotNull(backend.store().find("forum_logins", "username", "13800000002"));
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        WebviewAct act = openWeb("VALUE_NEWS", "http://news.example/form.html");
        WebView view = webView(act);
        List<Object> given = new ArrayList<>();
        // Records every value the chooser hands back, in order, including null.
        ValueCallback<Uri[]> callback = given::add;

        // cancelled: the page hears "nothing"
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_popup_cancel).performClick();
        // Cancelling must still answer the callback exactly once, with null, so that the page is
        // not left waiting for a file.
        assertEquals(1, given.size());
        assertNull(given.get(0));

        // picked from the album, then cropped: the page gets the cropped image
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_popup_list);
        // Position 1 of the popup list is the album choice.
        list.performItemClick(null, 1, 1);
        Intent album = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album's result leads straight into a crop request on the picked content URI.
        shadowOf(act).receiveResult(album, WebviewAct.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop answers with a bitmap in the data extra, not with a URI.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        shadowOf(act).receiveResult(crop, WebviewAct.RESULT_OK, cropped);
        assertEquals(2, given.size());
        Uri[] image = (Uri[]) given.get(1);
        // The Uri handed to the page points at a non-empty file, so the cropped bitmap was written
        // out before the callback ran.
        assertTrue(new File(image[0].getPath()).length() > 0);
    }

    @Test
    public void javascriptInterfacePaysAndCloses() {
        WebviewAct act = openWeb("VALUE_NEWS", "http://news.example/pay.html");
        // The bridge is built directly on the activity, so its methods are called just as the
        // page's script would call them.
        MJavascriptInterface js = new MJavascriptInterface(act);
        js.pay("42", "3.50");
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals("com.seltenex.jianghuaitong.activity.me.carriage_pay_one", pay.getAction());
        assertEquals("42", pay.getStringExtra("id"));
        assertEquals("3.50", pay.getStringExtra("price"));
        // the paid result is handed back to the page
        shadowOf(act).receiveResult(pay, WebviewAct.RESULT_OK, new Intent());
        // A paid result makes the screen load payStatus('1') into the view.
        assertEquals("javascript:payStatus('1')", loaded(act));
        js.finish();
        // Calling finish on the bridge closes the hosting screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void scannedLinkOpensInTheWebView() {
        Intent intent = new Intent("android.intent.action.xiangyu_web_view")
                .putExtra("EXTRA_URL", "http://join.example/company.html?id=1&isShow=1");
        // This is the other web-view activity, opened by its own action with only a URL extra.
        WebViewAct act = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
        assertEquals(WebViewAct.class.getName(), resolve(act, new Intent("android.intent.action.xiangyu_web_view")));
        WebView view = (WebView) act.findViewById(R.id.act_xiangyu_shopping_wv);
        assertEquals("http://join.example/company.html?id=1&isShow=1", shadowOf(view).getLastLoadedUrl());
        // The page's received title replaces the title bar text.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "加入企业");
        assertEquals("加入企业", ((TextView) act.findViewById(R.id.tv_titlebar_name)).getText().toString());
    }

    /**
     * Builds an app_versions row of type 5 with the given number and text. The download path built
     * here is the one the last assertion counts requests for.
     */
    private static JsonObject version(int number, String content) {
        JsonObject v = new JsonObject();
        v.addProperty("type", "5");
        v.addProperty("Version_Number", number);
        v.addProperty("Update_Content", content);
        v.addProperty("Is_Require", 0);
        v.addProperty("Download_Address", "/Upload/App/jianghuaitong.apk");
        return v;
    }

    /**
     * Blanking ACCOUNT, PASSWORD and UID before each open makes the login screen start with no
     * saved account.
     */
    private static LoginAct openLoginSignedOut() {
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("PASSWORD", "");
        SPUtil.setSharedPreferenceValue("UID", "");
        return Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        // The installed versionCode is the baseline. A row equal to it must show nothing, and a
        // row one above it must be offered.
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // current: the login screen asks, and nothing is shown
        backend.store().insert("app_versions", version(installed, "当前版本"));
        openLoginSignedOut();
        waitFor("the version check answered", () -> answers("GetVersionInformation") > 0);
        // The version check sends type 5.
        assertEquals("5", backend.requests("GetVersionInformation").get(0).field("type"));
        // Runs pending main-thread work, so any late dialog would already show before the null
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // newer: offered; confirming downloads the package and hands it to the installer
        backend.store().insert("app_versions", version(installed + 1, "修复若干问题"));
        // The login screen is reopened so that it asks again, now with the newer row in the store.
        LoginAct login = openLoginSignedOut();
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = waitForNextActivity(login);
        // Once the download is handed over, the latest dialog is the update dialog, already
        // dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The installer receives a content URI with read permission granted, not a file path.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String apk;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            apk = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The package read back through that URI holds the newer version number, which shows the
        // handed-over file is the downloaded one.
        assertTrue(apk, apk.contains("\"Version_Number\":" + (installed + 1)));
        // The package path is fetched exactly once.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/Upload/App/jianghuaitong.apk")).count());
    }
}

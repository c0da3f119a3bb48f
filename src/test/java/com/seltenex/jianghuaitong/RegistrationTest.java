/*
 * Drives the sign-in-side screens through Robolectric: password reset, company and employee
 * registration, third-party sign-in and approving a computer's sign-in by scanning its code. Tests
 * step between screens by taking the intent the current activity last started, checking that the
 * manifest resolves it to the expected class, and building that class from it. The backend keeps
 * tables and a log of requests, and tests read security codes from it, assert on stored rows, and
 * count requests to prove that a rejected form sent nothing. Third-party sign-in is simulated
 * through static Platform fields, which the After hook clears.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.regist.CommitCompanyInfoAct;
import com.seltenex.jianghuaitong.activity.regist.CommitPersonalInfoAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.activity.regist.QrLoginAct;
import com.seltenex.jianghuaitong.activity.regist.RegistValidateNumAct;
import com.seltenex.jianghuaitong.activity.regist.ResetPasswordAct;
import com.seltenex.jianghuaitong.activity.regist.RetrievePasswordAct;
import com.seltenex.jianghuaitong.activity.regist.SelectDeptAct;
import com.seltenex.jianghuaitong.activity.regist.ShowCompanyInfo;
import com.seltenex.jianghuaitong.activity.regist.ThirdPartyUserRegistAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.popup.RegistEntrancePopup;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;

/** Registration, password recovery, third-party sign-in and signing in on the computer by scanning. */
public class RegistrationTest extends AppTestBase {

    /**
     * The Platform fields are static and set by some tests; clearing them leaves no simulated
     * third-party account for the next test, which the test for a device without an account relies
     * on.
     */
    @After
    public void signOutOfThePlatform() {
        Platform.testSignedInUserId = null;
        Platform.testSignedInUserName = null;
    }

    /**
     * Opens the login screen through its intent action, the starting point of most flows here.
     */
    private static LoginAct openLogin() {
        return Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
    }

    /** Opens the screen the activity started last, checking that the manifest gives it to that class. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started screen; null means the click started nothing, and the message names the
        // screen that failed to move on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen after " + from.getClass().getSimpleName(), intent);
        return open(from, intent, screen);
    }

    private static <T extends Activity> T open(Activity from, Intent intent, Class<T> screen) {
        // Fails unless the manifest resolves the intent to the expected class; the activity gets a
        // copy, and the caller keeps the original to pass to receiveResult as the request later.
        assertEquals(screen.getName(), resolve(from, intent));
        return Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks and waits until the app has handled the server's answer to the action it asked for. */
    private void clickAndWaitForAnswer(View button, String action) {
        // Counts the answers to this action before the click and waits for a strictly larger
        // count, so an earlier answer to the same action cannot end the wait.
        int before = answers(action);
        button.performClick();
        waitFor("the answer to " + action, () -> answers(action) > before);
    }

    private static void confirmDialog() {
        // Clicks the confirm button of the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
    }

    /** Asks for a security code and types the one the server sent to the phone. */
    private void typeSecurityCode(Activity screen, String mobile) {
        // The number is typed first because the code is requested for it; the last stored code for
        // that account is used, so after repeated requests the newest one is typed.
        type(screen, R.id.et_mobile, mobile);
        clickAndWaitForAnswer(screen.findViewById(R.id.tv_get_verification_code), "getsecuritycode");
        List<JsonObject> sent = backend.store().findAll("security_codes", "Account", mobile);
        type(screen, R.id.et_verification_code, sent.get(sent.size() - 1).get("SecurityCode").getAsString());
    }

    private static void pickFromPopup(int position) {
        // Reads the list inside the latest popup window the application shows; the item click
        // passes no view and uses the position as id.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_popup_list);
        list.performItemClick(null, position, position);
    }

    private static String row(ViewGroup rows, int index) {
        // Each row keeps its value's TextView in its tag; the tests read row 0 for the company
        // code, 5 for a person's name, 9 for a date and 13 for the department.
        return ((TextView) rows.getChildAt(index).getTag()).getText().toString();
    }

    /** Picks a photo of the business licence from the album. */
    private static void pickLicenceFromAlbum(CommitCompanyInfoAct commit) throws IOException {
        // Writes a 640×480 solid-colour PNG into the cache directory to serve as the licence
        // photo.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 40));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        commit.findViewById(R.id.btn_act_commit_company_getcompany).performClick();
        // Item 1 of the picker dialog is the album; the started intent must be ACTION_GET_CONTENT,
        // and the photo's file URI is returned to it as a successful result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(commit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(commit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneSignsIn() {
        LoginAct login = openLogin();
        login.findViewById(R.id.act_login_forgot).performClick();
        // The forgot-password link opens the same code-checking screen that registration uses.
        RetrievePasswordAct retrieve = next(login, RetrievePasswordAct.class);
        typeSecurityCode(retrieve, "13800000003");
        retrieve.findViewById(R.id.btn_next).performClick();
        ResetPasswordAct reset = next(retrieve, ResetPasswordAct.class);

        type(reset, R.id.act_resetpass_newpass, "new123");
        // Mismatched confirmation: the mismatch message is shown and no updatePassWord request is
        // sent.
        type(reset, R.id.act_resetpass_confpass, "new124");
        reset.findViewById(R.id.act_resetpass_conf).performClick();
        assertEquals(reset.getString(R.string.pass_not_same), dialogMessage());
        assertTrue(backend.requests("updatePassWord").isEmpty());

        type(reset, R.id.act_resetpass_confpass, "new123");
        reset.findViewById(R.id.act_resetpass_conf).performClick();
        Intent back = waitForNextActivity(reset);
        // The code was requested with page set to forget, and the backend now holds the new
        // password.
        assertEquals("forget", backend.requests("getsecuritycode").get(0).field("page"));
        assertEquals("new123", backend.store().find("users", "Account", "13800000003").get("PassWord").getAsString());

        // The reset screen's next screen is the login screen, where the new password leads to the
        // home action.
        LoginAct again = open(reset, back, LoginAct.class);
        type(again, R.id.act_login_num, "13800000003");
        type(again, R.id.act_login_pass, "new123");
        again.findViewById(R.id.act_login_down).performClick();
        assertEquals("android.intent.action.xiangyu_home", waitForNextActivity(again).getAction());
    }

    @Test
    public void aCompanyIsRegisteredWithItsLicenceAndItsUserAsAdmin() throws IOException {
        LoginAct login = openLogin();
        login.findViewById(R.id.act_login_regist).performClick();
        // Entry 0 of the registration popup is company registration; entry 1, used below, is
        // employee registration.
        pickFromPopup(0);
        RetrievePasswordAct retrieve = next(login, RetrievePasswordAct.class);
        typeSecurityCode(retrieve, "13800000004");
        retrieve.findViewById(R.id.btn_next).performClick();
        CommitCompanyInfoAct commit = next(retrieve, CommitCompanyInfoAct.class);

        // Submitting before a licence photo is picked is refused with the upload prompt.
        commit.findViewById(R.id.btn_act_commit_company_down).performClick();
        assertEquals(commit.getString(R.string.upload_license_picture_please), dialogMessage());

        String name = "江淮示例材料有限公司";
        type(commit, R.id.et_act_commit_company_name, name);
        // Looking up the company by name fills the info rows from the server's answer.
        clickAndWaitForAnswer(commit.findViewById(R.id.btn_act_commit_company_name), "GetDetailsByName");
        ViewGroup rows = (ViewGroup) commit.findViewById(R.id.company_info_container);
        assertEquals("91340100MA2XXXXX0K", row(rows, 0));
        assertEquals("赵敏", row(rows, 5));
        assertEquals("2016-05-18", row(rows, 9));

        // Row 13 opens the department picker; the first department is checked and the title bar's
        // left button ends the picker, whose result is then handed back to the form.
        rows.getChildAt(13).performClick();
        Intent pickDept = shadowOf(commit).getNextStartedActivity();
        SelectDeptAct select = open(commit, pickDept, SelectDeptAct.class);
        ListView depts = (ListView) select.findViewById(R.id.lv_act_select_dept);
        ((CheckBox) depts.getAdapter().getView(0, null, depts).findViewById(R.id.ck_item_seldept_btn)).setChecked(true);
        select.findViewById(R.id.tv_titlebar_left).performClick();
        shadowOf(commit).receiveResult(pickDept, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("研发部", row(rows, 13));

        pickLicenceFromAlbum(commit);
        commit.findViewById(R.id.btn_act_commit_company_down).performClick();
        // With a licence picked, the submit leads to the screen showing the registered company.
        ShowCompanyInfo shown = open(commit, waitForNextActivity(commit), ShowCompanyInfo.class);

        assertEquals(name, ((TextView) shown.findViewById(R.id.tv_act_show_company_name)).getText().toString());
        assertEquals("13800000004", ((TextView) shown.findViewById(R.id.tv_act_show_company_admin_account)).getText().toString());
        JsonObject company = backend.store().find("companies", "Company_Name", name);
        JsonObject admin = backend.store().find("users", "Account", "13800000004");
        // The registering user is tied to the new company by its id and marked as its admin.
        assertEquals(company.get("Company_Id"), admin.get("Company_Id"));
        assertEquals("1", admin.get("IsAdmin").getAsString());
        assertEquals("91340100MA2XXXXX0K", company.get("Company_Code").getAsString());
        String licence = company.get("License").getAsString();
        // The licence is stored under an uploaded file name with this prefix, and a file row with
        // that name exists.
        assertTrue(licence, licence.startsWith("_Upload_Company_"));
        assertNotNull(backend.store().find("files", "Name", licence));
        assertEquals("研发部", backend.store().findAll("departments", "Company_Id",
                company.get("Company_Id").getAsString()).get(0).get("Department_Name").getAsString());

        shown.findViewById(R.id.btn_act_commit_company_down).performClick();
        // Leaving the company screen returns to the login screen.
        assertEquals(LoginAct.class.getName(), resolve(shown, shadowOf(shown).getNextStartedActivity()));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsReportedAfterTheLicenceUpload() throws IOException {
        // Opened directly with the user's extras; the company code is never filled because no
        // lookup is done.
        CommitCompanyInfoAct commit = Robolectric.buildActivity(CommitCompanyInfoAct.class,
                new Intent("android.intent.action.xiangyu_commit_companyinfo")
                        .putExtra("EXTRA_USER_ID", "a0000000-0000-4000-8000-000000000004")
                        .putExtra("EXTRA_USER_NAME", "赵敏")
                        .putExtra("EXTRA_ACCOUNT", "13800000004")).setup().get();
        type(commit, R.id.et_act_commit_company_name, "江淮示例材料有限公司");
        pickLicenceFromAlbum(commit);
        commit.findViewById(R.id.btn_act_commit_company_down).performClick();

        // The missing company code is reported only after the licence upload: exactly one upload
        // request is logged and registcompany is never sent.
        waitFor("the missing company code", () ->
                commit.getString(R.string.company_code_must_not_empty).equals(dialogMessage()));
        assertEquals(1, backend.requests().stream().filter(r -> r.handler.equals("UpLoadFile.ashx")).count());
        assertTrue(backend.requests("registcompany").isEmpty());
    }

    @Test
    public void anEmployeeRegistersAndIsSignedIn() {
        LoginAct login = openLogin();
        login.findViewById(R.id.act_login_regist).performClick();
        pickFromPopup(1);
        RetrievePasswordAct retrieve = next(login, RetrievePasswordAct.class);
        typeSecurityCode(retrieve, "13800000009");
        retrieve.findViewById(R.id.btn_next).performClick();
        CommitPersonalInfoAct personal = next(retrieve, CommitPersonalInfoAct.class);
        // The account field is filled with the number verified on the code screen.
        assertEquals("13800000009",
                ((TextView) personal.findViewById(R.id.et_act_commit_personal_account)).getText().toString());

        type(personal, R.id.et_act_commit_personal_name, "孙悦");
        type(personal, R.id.et_act_commit_personal_password, "pw1234");
        // Mismatched passwords are refused locally, with no registuser request.
        type(personal, R.id.et_act_commit_personal_passconf, "pw1243");
        personal.findViewById(R.id.btn_act_commit_personal_down).performClick();
        assertEquals(personal.getString(R.string.pass_not_same), dialogMessage());
        assertTrue(backend.requests("registuser").isEmpty());

        type(personal, R.id.et_act_commit_personal_passconf, "pw1234");
        clickAndWaitForAnswer(personal.findViewById(R.id.btn_act_commit_personal_down), "registuser");
        assertEquals(personal.getString(R.string.personal_regist_success), dialogMessage());
        // Confirming the success dialog opens the login screen, which then signs in on its own and
        // moves to home.
        confirmDialog();
        LoginAct signIn = next(personal, LoginAct.class);

        assertEquals("android.intent.action.xiangyu_home", waitForNextActivity(signIn).getAction());
        JsonObject user = backend.store().find("users", "Account", "13800000009");
        assertEquals("孙悦", user.get("User_Name").getAsString());
        assertEquals("pw1234", user.get("PassWord").getAsString());
        // The code for employee registration was requested with page set to user.
        assertEquals("user", backend.requests("getsecuritycode").get(0).field("page"));
    }

    @Test
    public void thirdPartySignInWithNoAccountOnTheDeviceSaysSo() {
        LoginAct login = openLogin();
        login.findViewById(R.id.act_login_qq).performClick();
        // Idling the main looper lets the posted result reach the screen before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.act_login_wechat).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // Neither third-party button led to a login request.
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void anUnknownThirdPartyAccountIsBoundToANewPhoneAccountAndSignsIn() {
        // Simulates a signed-in third-party account with no matching user, so the login screen
        // opens the binding form.
        Platform.testSignedInUserId = "qq-openid-0009";
        Platform.testSignedInUserName = "QQ好友";
        LoginAct login = openLogin();
        login.findViewById(R.id.act_login_qq).performClick();
        Intent bind = waitForNextActivity(login);
        ThirdPartyUserRegistAct regist = open(login, bind, ThirdPartyUserRegistAct.class);
        typeSecurityCode(regist, "13800000008");

        // A three-character password is refused with the length tip, and registuser is not sent.
        type(regist, R.id.et_password, "123");
        regist.findViewById(R.id.btn_next).performClick();
        assertEquals(regist.getString(R.string._6_16_tip), dialogMessage());
        assertTrue(backend.requests("registuser").isEmpty());

        type(regist, R.id.et_password, "qq1234");
        clickAndWaitForAnswer(regist.findViewById(R.id.btn_next), "registuser");
        confirmDialog();
        // Hands the binding form's result code and data back to the login screen as the answer to
        // the bind request, which then signs in to home.
        shadowOf(login).receiveResult(bind, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());

        assertEquals("android.intent.action.xiangyu_home", waitForNextActivity(login).getAction());
        // The third-party id is saved as UID, and the new user row links that id to the verified
        // phone number and the platform's user name.
        assertEquals("qq-openid-0009", SPUtil.getSharedPreferenceStringValue("UID"));
        JsonObject user = backend.store().find("users", "ThirdOnly", "qq-openid-0009");
        assertEquals("13800000008", user.get("Account").getAsString());
        assertEquals("QQ好友", user.get("User_Name").getAsString());
    }

    @Test
    public void aThirdPartyAccountIsNotBoundToANumberChangedAfterTheCodeWasSent() {
        ThirdPartyUserRegistAct regist = Robolectric.buildActivity(ThirdPartyUserRegistAct.class,
                new Intent("android.intent.xiangyu_action_third_party_user_regist")
                        .putExtra("EXTRA_USER_NAME", "QQ好友")
                        .putExtra("EXTRA_THIRDONLY", "qq-openid-0010")).setup().get();
        typeSecurityCode(regist, "13800000010");
        // The number is changed after the code was sent for the old one, so the form refuses with
        // the mismatch message and no registuser request.
        type(regist, R.id.et_mobile, "13800000011");
        type(regist, R.id.et_password, "qq1234");
        regist.findViewById(R.id.btn_next).performClick();
        assertEquals(regist.getString(R.string.mobile_number_not_matching), dialogMessage());
        assertTrue(backend.requests("registuser").isEmpty());
    }

    @Test
    public void theOtherRegistrationEntryOpensItsFormWhichChecksThePasswords() {
        LoginAct host = openLogin();
        // Builds the popup directly with the two entries; position 1 picks employee registration,
        // which the form's title confirms.
        new RegistEntrancePopup(host).onCreate(Arrays.asList(R.string.company_regist, R.string.emp_regist))
                .showPopupWindow();
        pickFromPopup(1);
        RegistValidateNumAct form = next(host, RegistValidateNumAct.class);
        assertEquals(form.getString(R.string.emp_regist),
                ((TextView) form.findViewById(R.id.tv_titlebar_name)).getText().toString());

        // Waits for the login screen's version check so its late request cannot change the request
        // count taken next.
        waitFor("the version check's answer", () -> answers("GetVersionInformation") > 0); // the login screen's only request
        int asked = backend.requests().size();
        type(form, R.id.et_username, "周杰");
        type(form, R.id.et_account, "13800000007");
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_confirm_password, "abc124");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.pass_not_same), dialogMessage());
        // The mismatch is caught on the device: the request log is the same size as before the
        // submit.
        assertEquals(asked, backend.requests().size());
    }

    @Test
    public void scanningTheComputersCodeSignsItIn() {
        // Stored credentials let the home screen sign in automatically; storage permissions are
        // granted first.
        SPUtil.setSharedPreferenceValue("ACCOUNT", "13800000002");
        SPUtil.setSharedPreferenceValue("PASSWORD", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home").putExtra("EXTRA_IS_AUTO_LOGIN", true)).setup().get();
        // Fragments appear once the automatic sign-in has finished, and the user id is then set.
        waitFor("the tabs after the sign-in", () -> !home.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("a0000000-0000-4000-8000-000000000002", IHttpPost.getInstance().getUserID());
        // A waiting sign-in row for the computer's code; the later asserts read this same object,
        // which the answers to the scan update in the store.
        JsonObject shown = new JsonObject();
        shown.addProperty("Online_Id", "pc-online-7f3a");
        shown.addProperty("State", "waiting");
        backend.store().insert("online_logins", shown);
        home.findViewById(R.id.rl_mine).performClick();

        home.findViewById(R.id.tv_titlebar_right_center).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_scan_qr_code", scan.getAction());
        // A scanned code without the sign-in key is reported as unrecognised.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{\"type\":\"coupon\"}"));
        assertEquals("无法识别的二维码", dialogMessage());

        home.findViewById(R.id.tv_titlebar_right_center).performClick();
        scan = shadowOf(home).getNextStartedActivity();
        // A code with the sign-in key and a matching Online_Id opens the confirm screen and marks
        // the row scanned with this user's chat id.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"MainKey\":\"WebXYLogin\",\"Online_Id\":\"pc-online-7f3a\"}"));
        QrLoginAct confirm = open(home, waitForNextActivity(home), QrLoginAct.class);
        assertEquals("scanned", shown.get("State").getAsString());
        assertEquals("800002", shown.get("IM_Id").getAsString());

        // Allowing the sign-in closes the confirm screen and marks the row allowed with the user's
        // id.
        clickAndWaitForAnswer(confirm.findViewById(R.id.act_qr_login_btn), "AllowLogin");
        assertTrue(confirm.isFinishing());
        assertEquals("allowed", shown.get("State").getAsString());
        assertEquals("a0000000-0000-4000-8000-000000000002", shown.get("User_Id").getAsString());
    }
}

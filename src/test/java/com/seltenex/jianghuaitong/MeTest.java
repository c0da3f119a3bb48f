/*
 * Exercises the me tab and the screens reached from it under Robolectric, checking each change
 * both on screen and in the test backend's store. Each test signs in first, then opens screens
 * through their intents or by clicking and taking the next started activity. Where a screen
 * returns a result, answer hands it back to the caller through Robolectric's receiveResult. Saves
 * are confirmed by polling the user row and the shared preferences, and the password and number
 * tests end by signing in again with the old and the new credentials.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.contact.ContactDetailAct;
import com.seltenex.jianghuaitong.activity.me.AboutSSAct;
import com.seltenex.jianghuaitong.activity.me.AccountAndSecurityAct;
import com.seltenex.jianghuaitong.activity.me.BFChangePayPasswordAct;
import com.seltenex.jianghuaitong.activity.me.NewNumAct;
import com.seltenex.jianghuaitong.activity.me.NormalEditTextAct;
import com.seltenex.jianghuaitong.activity.me.PersonalInfoEditAct;
import com.seltenex.jianghuaitong.activity.me.QrCodeAct;
import com.seltenex.jianghuaitong.activity.me.SecretSettingAct;
import com.seltenex.jianghuaitong.activity.me.SelectAddrAct;
import com.seltenex.jianghuaitong.activity.me.SelectSexAct;
import com.seltenex.jianghuaitong.activity.me.SettingsAct;
import com.seltenex.jianghuaitong.activity.me.TelnumAct;
import com.seltenex.jianghuaitong.activity.me.UpdateNumSetPassAct;
import com.seltenex.jianghuaitong.activity.me.UpdateNumVerificationAct;
import com.seltenex.jianghuaitong.activity.me.ValidateOldPassAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.fragment.PersonalSettingFragment;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendStore;

/** The me tab: profile, personal information, QR card, settings, privacy, passwords, phone number. */
public class MeTest extends AppTestBase {

    /**
     * User_Id of the account that signs in with 13800000001; the QR card and the user lookups
     * below key on it.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";

    /** Hosts the me tab as HomeTabActivity does: the fragment added to main_container. */
    public static class MeTabHost extends BaseAct {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container needs the main_container id before the transaction runs, because the
            // fragment is added into the view with that id.
            container.setId(R.id.main_container);
            setContentView(container);
            // The tests read the fragment's views through this host, so me_name and the layouts
            // are found by id on the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new PersonalSettingFragment()).commit();
        }
    }

    /** Hands the finished screen's result back to the screen that started it with the request. */
    private static void answer(Activity caller, Intent request, Activity finished) {
        // Asserting that the screen is finishing first makes a screen that stayed open fail here
        // instead of passing on a default result.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String text(Activity a, int id) {
        // Works for any TextView, EditText included, which is how the editors' current values are
        // read as well.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private JsonObject user(String id) {
        // Returns the users row whose User_Id matches; the waits below poll it because saves reach
        // the store asynchronously.
        return backend.store().find("users", "User_Id", id);
    }

    private static PopupWindow latestPopup() {
        // The newest popup the application has shown, or null before any; the pay pad wait relies
        // on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theMeTabShowsTheSignedInUserAndLeadsToItsScreens() {
        signIn("13800000001", "123456");
        MeTabHost host = Robolectric.buildActivity(MeTabHost.class).setup().get();

        assertEquals("张伟", text(host, R.id.me_name));
        assertEquals("专注做好每一件事", text(host, R.id.me_company_sgnature));
        assertEquals("江淮示例科技有限公司", text(host, R.id.me_company_name));
        host.findViewById(R.id.me_personal_info_layout).performClick();
        // getNextStartedActivity removes each intent it returns from Robolectric's queue, so the
        // settings check sees only the intent from the second click.
        assertEquals(PersonalInfoEditAct.class.getName(), resolve(host, shadowOf(host).getNextStartedActivity()));
        host.findViewById(R.id.me_settings_layout).performClick();
        assertEquals(SettingsAct.class.getName(), resolve(host, shadowOf(host).getNextStartedActivity()));
    }

    @Test
    public void personalInfoChangesArePostedAndShownOnTheMeTab() throws Exception {
        signIn("13800000001", "123456");
        MeTabHost host = Robolectric.buildActivity(MeTabHost.class).setup().get();
        host.findViewById(R.id.me_personal_info_layout).performClick();
        Intent editRequest = shadowOf(host).getNextStartedActivity();
        // editRequest is kept so that, at the end, the editor's result can be delivered back to
        // the host that started it.
        PersonalInfoEditAct edit = open(PersonalInfoEditAct.class, editRequest);

        // name, through the one-line editor
        edit.findViewById(R.id.rl_personal_name).performClick();
        Intent nameRequest = shadowOf(edit).getNextStartedActivity();
        NormalEditTextAct name = open(NormalEditTextAct.class, nameRequest);
        assertEquals("张伟", text(name, R.id.nomal_edit_et));
        type(name, R.id.nomal_edit_et, "张大伟");
        name.findViewById(R.id.tv_titlebar_right).performClick();
        // answer hands the typed name back to the edit screen; the store and the label are then
        // polled until the change arrives.
        answer(edit, nameRequest, name);
        waitFor("the name saved", () -> "张大伟".equals(BackendStore.text(user(ZHANG), "User_Name")));
        waitFor("the name shown", () -> "张大伟".equals(text(edit, R.id.tv_personal_name)));

        // sex
        edit.findViewById(R.id.rl_personal_sex).performClick();
        Intent sexRequest = shadowOf(edit).getNextStartedActivity();
        SelectSexAct sex = open(SelectSexAct.class, sexRequest);
        sex.findViewById(R.id.act_sex_famale).performClick();
        sex.findViewById(R.id.tv_titlebar_right).performClick();
        answer(edit, sexRequest, sex);
        // The store records the female choice as "1" while the edit screen shows the matching
        // label.
        waitFor("the sex saved", () -> "1".equals(BackendStore.text(user(ZHANG), "Sex")));
        waitFor("the sex shown", () -> "女".equals(text(edit, R.id.tv_personal_sex)));

        // region: a province, then one of its cities
        edit.findViewById(R.id.rl_personal_region).performClick();
        Intent regionRequest = shadowOf(edit).getNextStartedActivity();
        SelectAddrAct region = open(SelectAddrAct.class, regionRequest);
        // Order matters: the city row is looked for only after the province click, and the saved
        // address is the two names joined with no separator.
        clickRow(region, "安徽省");
        clickRow(region, "合肥市");
        answer(edit, regionRequest, region);
        waitFor("the region saved", () -> "安徽省合肥市".equals(BackendStore.text(user(ZHANG), "Address")));
        waitFor("the region shown", () -> "安徽省合肥市".equals(text(edit, R.id.tv_personal_region)));

        // avatar, picked from the gallery and uploaded
        edit.findViewById(R.id.rl_personal_head).performClick();
        ListView modes = (ListView) latestPopup().getContentView().findViewById(R.id.lv_popup_list);
        // Item 1 of the avatar popup is the entry that starts a gallery pick, as the next
        // assertion confirms.
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 600 by 600 PNG is written to the cache directory so the screen has an image to
        // decode from the returned file URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload shows as a User_Logo with the upload prefix and exactly one row in the files
        // table.
        waitFor("the avatar saved", () -> BackendStore.text(user(ZHANG), "User_Logo").startsWith("_Upload_UserLogo_"));
        assertEquals(1, backend.store().table("files").size());

        edit.findViewById(R.id.tv_titlebar_left).performClick();
        // The me tab's name is checked only after the editor's result reaches the host.
        answer(host, editRequest, edit);
        assertEquals("张大伟", text(host, R.id.me_name));
    }

    /** Clicks the row of the region list that shows the text. */
    private static void clickRow(SelectAddrAct screen, String rowText) {
        ListView list = (ListView) screen.findViewById(R.id.act_sel_addr_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter with no recycled view rather than taken from the
            // list on screen, and the click goes to the item_sel_addr view inside the row, not to
            // the list.
            View row = list.getAdapter().getView(i, null, list);
            if (rowText.equals(((TextView) row.findViewById(R.id.item_sel_addr_txt)).getText().toString())) {
                row.findViewById(R.id.item_sel_addr).performClick();
                return;
            }
        }
        // Reached when no row's text matches, for example when the city list has not appeared
        // after the province click.
        throw new AssertionError("no row " + rowText);
    }

    @Test
    public void theQrCardCarriesMyUserId() throws Exception {
        signIn("13800000001", "123456");
        QrCodeAct card = open(QrCodeAct.class, new Intent("android.intent.action.xiangyu_qr_code"));

        assertEquals("张伟", text(card, R.id.act_qr_name));
        // The code read back from the image must equal ZHANG, the signed-in user's id.
        assertEquals(ZHANG, readCode((ImageView) card.findViewById(R.id.act_qr_code)));
    }

    @Test
    public void settingsClearTheCacheShowAboutAndLogOut() throws Exception {
        signIn("13800000001", "123456");
        SettingsAct settings = open(SettingsAct.class, new Intent("android.intent.action.xiangyu_settings"));

        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        // A file placed in the cache directory before the click must be gone afterwards, showing
        // the clear empties the app's cache dir.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.act_settings_clear_memory).performClick();
        waitFor("the cache cleared", () -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        settings.findViewById(R.id.act_settings_about).performClick();
        AboutSSAct about = open(AboutSSAct.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("版本名：1.0，版本号：1", text(about, R.id.act_about_ss_version));

        // The saved account is checked before logout, so the empty values afterwards show the
        // logout cleared them and not that they were never set.
        assertEquals("13800000001", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
        settings.findViewById(R.id.btn_logout).performClick();
        Intent next = waitForNextActivity(settings);
        assertEquals(LoginAct.class.getName(), resolve(settings, next));
        // After logout both saved credentials are empty, the chat client has no current user and
        // the login screen is next.
        assertEquals("", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
        assertEquals("", SPUtil.getSharedPreferenceStringValue("PASSWORD"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void hidingMyNumberIsPostedAndOthersSeeItMasked() {
        signIn("13800000001", "123456");
        SettingsAct settings = open(SettingsAct.class, new Intent("android.intent.action.xiangyu_settings"));
        settings.findViewById(R.id.rl_secret).performClick();
        SecretSettingAct secret = open(SecretSettingAct.class, shadowOf(settings).getNextStartedActivity());
        secret.findViewById(R.id.cb_show_mobile_number).performClick();
        // One click on the checkbox sets IsShowAccount to "1" in the store and the local
        // preference; both are awaited before switching users.
        waitFor("the setting saved", () -> "1".equals(BackendStore.text(user(ZHANG), "IsShowAccount")));
        waitFor("the answer", () -> SPUtil.getSharedPreferenceBooleanValue("mobile_number_secret_setting"));

        // The second account now views the first user's profile: 13800000001 keeps its first three
        // and last four digits with the middle four masked, giving 138****0001.
        signIn("13800000002", "abc123");
        ContactDetailAct detail = open(ContactDetailAct.class,
                new Intent("com.seltenex.jianghuaitong.contact_detail").putExtra("EXTRA_USER_ID", ZHANG));
        waitFor("my profile as others see it", () -> "138****0001".equals(text(detail, R.id.tv_mobile_number)));
    }

    @Test
    public void aNewLoginPasswordNeedsTheOldOneAndWorksAtTheNextSignIn() {
        signIn("13800000001", "123456");
        AccountAndSecurityAct security = open(AccountAndSecurityAct.class, new Intent("android.intent.action.xiangyu_account_security"));
        security.findViewById(R.id.act_account_modify_password).performClick();
        ValidateOldPassAct change = open(ValidateOldPassAct.class, shadowOf(security).getNextStartedActivity());

        type(change, R.id.act_validate_oldpass_et, "111111");
        type(change, R.id.act_validate_setpass_et, "newpass88");
        type(change, R.id.act_validate_repeatpass_et, "newpass88");
        change.findViewById(R.id.act_validate_setpass_next).performClick();
        // A wrong old password must be refused with a dialog and leave the stored PassWord
        // unchanged.
        waitFor("the refusal", () -> dialogMessages(0).contains("原密码错误"));
        assertEquals("123456", BackendStore.text(user(ZHANG), "PassWord"));

        // Only the old field is retyped; both new fields still hold newpass88 from the first
        // attempt.
        type(change, R.id.act_validate_oldpass_et, "123456");
        change.findViewById(R.id.act_validate_setpass_next).performClick();
        waitFor("the screen closed", change::isFinishing);
        assertEquals("newpass88", SPUtil.getSharedPreferenceStringValue("PASSWORD"));

        // signIn is expected to give null for refused credentials and a value for accepted ones,
        // so the old password must now fail.
        assertNull(signIn("13800000001", "123456"));
        assertNotNull(signIn("13800000001", "newpass88"));
    }

    @Test
    public void aNewPayPasswordIsTypedThreeTimesOnThePad() {
        signIn("13800000001", "123456");
        AccountAndSecurityAct security = open(AccountAndSecurityAct.class, new Intent("android.intent.action.xiangyu_account_security"));
        security.findViewById(R.id.rl_change_pay_password).performClick();
        BFChangePayPasswordAct change = open(BFChangePayPasswordAct.class, shadowOf(security).getNextStartedActivity());

        // Three six-digit entries are typed on the popup pad, and the stored pay password must end
        // up as the repeated second code.
        for (String code : new String[]{"135790", "246802", "246802"}) {
            // A one-slot array lets the lambda hand back the popup it found, since a lambda cannot
            // assign a local variable.
            PopupWindow[] pad = new PopupWindow[1];
            waitFor("the pad", () -> (pad[0] = latestPopup()) != null && pad[0].isShowing());
            GridView keys = (GridView) pad[0].getContentView().findViewById(R.id.bf_pop_keyboard);
            for (char c : code.toCharArray()) {
                // Digits 1 to 9 map to grid positions 0 to 8 and 0 maps to position 10; for 246802
                // the clicks land on 1, 3, 5, 7, 10 and 1.
                int position = c == '0' ? 10 : c - '1';
                keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
            }
        }
        // The pay password row is looked up by User_IM_Number, not by User_Id.
        waitFor("the new pay password", () -> "246802".equals(
                BackendStore.text(backend.store().find("pay_passwords", "User_IM_Number", "800001"), "PayPassWord")));
        waitFor("the screen closed", change::isFinishing);
    }

    /** Opens the change on the number screen and types the login password into its dialog. */
    private static void confirmPassword(TelnumAct tel, String password) {
        tel.findViewById(R.id.act_tel_change).performClick();
        // The change click opens a password dialog, taken here as the latest dialog shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dialog_friend_add_content)).setText(password);
        ask.findViewById(R.id.dialog_friend_add_confirm).performClick();
    }

    @Test
    public void aNewPhoneNumberSignsIn() {
        signIn("13800000001", "123456");
        TelnumAct tel = open(TelnumAct.class, new Intent("android.intent.action.xiangyu_tel_num"));
        assertEquals("13800000001", text(tel, R.id.act_tel_num));
        confirmPassword(tel, "654321");
        // A wrong password shows the mismatch message and starts nothing, so the next started
        // activity stays null.
        assertTrue(dialogMessages(0).contains(tel.getString(R.string.password_not_match)));
        assertNull(shadowOf(tel).getNextStartedActivity());
        confirmPassword(tel, "123456");
        Intent numRequest = shadowOf(tel).getNextStartedActivity();
        NewNumAct num = open(NewNumAct.class, numRequest);

        type(num, R.id.act_new_num_et, "13900000009");
        num.findViewById(R.id.act_new_num_next).performClick();
        Intent verifyRequest = waitForNextActivity(num);
        UpdateNumVerificationAct verify = open(UpdateNumVerificationAct.class, verifyRequest);
        // The test reads the code the backend stored for the new number and types it into the
        // verification field.
        String sent = BackendStore.text(backend.store().find("security_codes", "Account", "13900000009"), "SecurityCode");
        View code = verify.findViewById(R.id.act_update_num_verify_code);
        for (char c : sent.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so digit 7 becomes KEYCODE_0 + 7, which is
            // KEYCODE_7; the code must be all digits for this mapping to hold.
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        verify.findViewById(R.id.act_update_num_verify_next).performClick();
        Intent passRequest = waitForNextActivity(verify);
        // The account number has already changed in the store once verification moves on, before
        // the new password is set.
        assertEquals("13900000009", BackendStore.text(user(ZHANG), "Account"));
        UpdateNumSetPassAct pass = open(UpdateNumSetPassAct.class, passRequest);
        type(pass, R.id.act_new_num_setpass_et, "moved2024");
        type(pass, R.id.act_new_num_repeatpass_et, "moved2024");
        pass.findViewById(R.id.act_new_num_setpass_next).performClick();
        waitFor("the password set", () -> "moved2024".equals(BackendStore.text(user(ZHANG), "PassWord")));
        waitFor("the screen closed", pass::isFinishing);
        // Results are handed back innermost first, each screen to the one that started it, and
        // that chain ends with the number screen finishing.
        answer(verify, passRequest, pass);
        answer(num, verifyRequest, verify);
        answer(tel, numRequest, num);
        assertTrue(tel.isFinishing());

        // After the move, the old number and password must be refused while the new pair signs in.
        assertNull(signIn("13800000001", "123456"));
        assertNotNull(signIn("13900000009", "moved2024"));
    }
}

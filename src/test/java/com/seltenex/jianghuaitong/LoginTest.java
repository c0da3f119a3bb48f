/*
 * Drives the login screen and the home screen under Robolectric against the test backend, checking
 * where each sign-in attempt ends up. The helpers open the login activity through its intent
 * action, fill in both fields and press the login button. Each test then tells success from
 * refusal by reading the recorded login requests, the chat client's current user and the saved
 * preferences.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing in with account and password, and staying signed in. */
public class LoginTest extends AppTestBase {

    private LoginAct openLogin() {
        // setup() carries the activity through creation and resume, so its views exist before
        // signIn looks them up by id.
        return Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
    }

    private void signIn(LoginAct login, String account, String password) {
        ((EditText) login.findViewById(R.id.act_login_num)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(password);
        login.findViewById(R.id.act_login_down).performClick();
    }

    @Test
    public void accountAndPasswordOpenHomeAndAreSaved() {
        LoginAct login = openLogin();
        signIn(login, "13800000001", "123456");
        // The sign-in completes asynchronously, so the test waits for the started activity instead
        // of reading it straight after the click.
        Intent next = waitForNextActivity(login);

        assertEquals("android.intent.action.xiangyu_home", next.getAction());
        assertEquals(HomeTabActivity.class.getName(), resolve(login, next));
        assertEquals("13800000001", backend.requests("login").get(0).field("Account"));
        assertEquals("800001", EMClient.getInstance().getCurrentUser());
        assertEquals("13800000001", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
        assertEquals("123456", SPUtil.getSharedPreferenceStringValue("PASSWORD"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginAct login = openLogin();
        signIn(login, "13800000001", "000000");
        // A refused password leaves no started activity and no saved account; the dialog must show
        // the text the backend answered with.
        waitFor("the failure dialog", () -> "账号或密码错误".equals(dialogMessage()));

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutAsking() {
        LoginAct login = openLogin();
        signIn(login, "13800000001", "");

        // Read without waiting because the empty field is rejected during the click itself; the
        // empty request list shows no login call was made.
        assertEquals(login.getString(R.string.account_pass_must_not_empty), dialogMessage());
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void aSavedAccountSignsInAgainOnHome() {
        // The credentials are seeded before home is built, since the auto-login extra makes home
        // sign in with exactly what the preferences hold.
        SPUtil.setSharedPreferenceValue("ACCOUNT", "13800000002");
        SPUtil.setSharedPreferenceValue("PASSWORD", "abc123");
        Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home").putExtra("EXTRA_IS_AUTO_LOGIN", true)).setup();
        waitFor("the sign-in on home", () -> !backend.requests("login").isEmpty());

        assertEquals("13800000002", backend.requests("login").get(0).field("Account"));
        assertEquals("abc123", backend.requests("login").get(0).field("PassWord"));
        // The chat sign-in may complete after the backend request is recorded, so it is awaited on
        // its own.
        waitFor("the chat sign-in", () -> "800002".equals(EMClient.getInstance().getCurrentUser()));
    }
}

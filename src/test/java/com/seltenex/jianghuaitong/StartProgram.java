/*
 * Drives the app through a Robolectric start as a user would and prints what each screen shows
 * instead of asserting anything. start() sets up two device facts, builds the splash from the
 * package's launch intent and follows the intent it starts. It stops early when that intent is not
 * the login action or when no account property is given. With an account it fills in and submits
 * the login form, answers the home screen's permission request and waits for a visible fragment
 * before printing. The two print overloads walk the window's view tree depth first.
 */
package com.seltenex.jianghuaitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.SplashActivity;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.step.service.StepService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start command, not part of the test suite: starts the program from its launcher
 * with the backend stand-in and prints what each screen shows. Given -Daccount and -Dpassword it
 * signs in and goes on to the home screen.
 */
public class StartProgram extends AppTestBase {

    @Test
    public void start() {
        // What a phone has and Robolectric does not unless told: a screen brightness setting, and
        // binding StepService hands back the service's own binder.
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        Intent step = new Intent(app, StepService.class);
        // Without this registration, binding StepService yields no binder. Here the binder comes
        // from a service instance that Robolectric really creates, built with the same intent the
        // bind uses.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                Robolectric.buildService(StepService.class, step).create().get().onBind(step));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        print(splash);
        // waitForNextActivity hands back the intent the splash started, which is only read here;
        // the activity is then built from it by hand.
        Intent next = waitForNextActivity(splash);
        System.out.println("-> " + next.getAction() + " (" + resolve(splash, next) + ")");
        // Any other action, such as the home action a saved account leads to, ends the run after
        // the arrow line.
        if (!"android.intent.action.xiangyu_login".equals(next.getAction())) {
            return;
        }
        LoginAct login = Robolectric.buildActivity(LoginAct.class, next).setup().get();
        print(login);
        // With no -Daccount property the run stops at the printed login form; the password
        // property defaults to empty as well.
        String account = System.getProperty("account", "");
        if (account.isEmpty()) {
            return;
        }
        ((EditText) login.findViewById(R.id.act_login_num)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.act_login_down).performClick();
        // waitForNextActivity fails with an AssertionError when nothing starts, as when sign-in is
        // refused. The login screen is printed again so its state after the attempt shows, and the
        // run ends without an error.
        try {
            next = waitForNextActivity(login);
        } catch (AssertionError e) {
            print(login);
            return;
        }
        System.out.println("-> " + next.getAction() + " (" + resolve(login, next) + ")");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();
        // The user allows what home asks for (storage), as on a first start.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Null when home asked for nothing. Otherwise every requested permission is granted, and
        // the callback gets PERMISSION_GRANTED for each one, in the same order and with the same
        // request code.
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        waitFor("the home tabs", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isVisible()));
        // After the first tab shows, two seconds of main-looper time let posted and delayed work
        // run before the final print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, Activity activity) {
        // A view that is not VISIBLE is skipped together with its whole subtree, because the
        // return comes before the child loop.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with an id print, named by their resource entry name; buttons and edit
        // texts count because they extend TextView. The hint is appended in parentheses when it is
        // set.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId())
                    + " [" + view.getClass().getSimpleName() + "] " + text.getText()
                    + (text.getHint() == null ? "" : " (" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}

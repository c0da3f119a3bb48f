/*
 * Checks where the launcher's splash screen leads under different backend data and saved
 * preferences. launch() is the common entry: it resolves the package's launch intent, asserts that
 * it names SplashActivity and builds that activity. Tests seed the carousel table through
 * startImage() before launching, then wait on saved preferences or on the next started intent. One
 * test holds back the start-image answer on a latch so the splash can be left before the answer
 * arrives.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.SplashActivity;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Start of the program: the launcher's splash leads to the login or the home screen. */
public class StartTest extends AppTestBase {

    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seltenex.jianghuaitong");
        assertNotNull(launcher);
        // This confirms the manifest's launcher entry, so a wrong launcher activity fails here
        // rather than in later steps.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Stores the start image start2.png with the page it links to. */
    private JsonObject startImage(String pageUrl) {
        JsonObject image = new JsonObject();
        image.addProperty("image_url", "/Upload/StartFigure/start2.png");
        image.addProperty("url", pageUrl);
        // The returned object is the inserted row itself; one test wraps it in an array to use as
        // a custom answer.
        backend.store().insert("carousel", image);
        return image;
    }

    @Test
    public void withoutSavedAccountTheSplashOpensLogin() {
        Activity splash = launch();
        Intent next = waitForNextActivity(splash);

        assertEquals("android.intent.action.xiangyu_login", next.getAction());
        assertEquals(LoginAct.class.getName(), resolve(splash, next));
        assertTrue(splash.isFinishing());
        LoginAct login = Robolectric.buildActivity(LoginAct.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.act_login_num));
        assertNotNull(login.findViewById(R.id.act_login_pass));
    }

    @Test
    public void theSplashShowsTheLastStartImageAndKeepsItForTheNextStart() {
        startImage("http://www.official-site.example/news");

        launch();
        // The preference is empty until the answer has been handled, so a non-empty value shows
        // the splash has processed the image.
        waitFor("the start image", () -> !SPUtil.getSharedPreferenceStringValue("adImageUrl").isEmpty());

        // There is exactly one StartFigure request per start. The stored image URL is
        // HOST_IMAGE_URL followed by the row's relative upload path, while the page link is stored
        // unchanged.
        assertEquals(1, backend.requests("StartFigure").size());
        assertEquals(IParams.URL.HOST_IMAGE_URL + "/Upload/StartFigure/start2.png",
                SPUtil.getSharedPreferenceStringValue("adImageUrl"));
        assertEquals("http://www.official-site.example/news", SPUtil.getSharedPreferenceStringValue("adPageUrl"));
    }

    @Test
    public void tappingTheStartImageWithoutAPageLinkLetsTheSplashGoOnToLogin() {
        // With an empty page link, tapping the image opens no page, and the splash still goes on
        // to the login action.
        startImage("");

        Activity splash = launch();
        waitFor("the start image", () -> !SPUtil.getSharedPreferenceStringValue("adImageUrl").isEmpty());
        splash.findViewById(R.id.iv_pic).performClick();

        assertEquals("android.intent.action.xiangyu_login", waitForNextActivity(splash).getAction());
    }

    @Test
    public void leavingTheSplashBeforeOrDuringTheCountdownOpensNothing() {
        JsonObject image = startImage("");
        JsonArray images = new JsonArray();
        images.add(image);
        CountDownLatch left = new CountDownLatch(1);
        // The handler blocks its answer until the latch opens, so the first splash is destroyed
        // while its request is still pending. If the second splash's request also reaches this
        // handler, it returns at once, because the latch is at zero by then.
        backend.on("recruitment.ashx", "StartFigure", r -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return backend.ok(images);
        });

        // left before the start image's answer comes
        ActivityController<SplashActivity> early = Robolectric.buildActivity(SplashActivity.class).setup();
        early.get().finish();
        early.pause().stop().destroy();
        left.countDown();
        // answers counts answers actually delivered, so this waits until the held reply went out
        // after the activity was gone.
        waitFor("the start image's answer", () -> answers("StartFigure") == 1);
        // Four seconds of looper time give any pending countdown or delayed start the chance to
        // run; none of them may start an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(early.get()).getNextStartedActivity());

        // left with Back while the countdown runs
        ActivityController<SplashActivity> counting = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the start image", () -> !SPUtil.getSharedPreferenceStringValue("adImageUrl").isEmpty());
        counting.get().onBackPressed();
        counting.pause().stop().destroy();
        // The same four-second idle follows Back and the teardown; a countdown that outlived the
        // screen would show up as a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(counting.get()).getNextStartedActivity());
    }

    @Test
    public void withSavedAccountTheSplashOpensHomeWithAutoLogin() {
        // A saved ACCOUNT preference alone makes the splash choose home over login, and the
        // boolean extra marks the start as an automatic login.
        SPUtil.setSharedPreferenceValue("ACCOUNT", "13800000001");
        Activity splash = launch();
        Intent next = waitForNextActivity(splash);

        assertEquals("android.intent.action.xiangyu_home", next.getAction());
        assertEquals(HomeTabActivity.class.getName(), resolve(splash, next));
        assertTrue(next.getBooleanExtra("EXTRA_IS_AUTO_LOGIN", false));
    }
}

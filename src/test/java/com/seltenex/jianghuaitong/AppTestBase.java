package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.image.Bimp;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.backend.BackendStandIn;

/**
 * Runs each test against a fresh backend stand-in on the proxy port the build sets, so every
 * request of the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn backend;

    /** URL and form of each request whose answer the app has handled. */
    private final List<String> answered = new CopyOnWriteArrayList<>();
    private final RequestQueue.RequestFinishedListener<Object> onAnswered = request -> answered.add(describe(request));

    @Before
    public void startBackend() throws Exception {
        Bimp.tempSelectBitmap.clear(); // the pictures chosen, empty at a process's start
        backend = new BackendStandIn(Integer.getInteger("http.proxyPort", BackendStandIn.DEFAULT_PORT));
        backend.start();
        HttpManager.getInstance().getRequestQueue().addRequestFinishedListener(onAnswered);
    }

    @After
    public void stopBackend() {
        HttpManager.getInstance().getRequestQueue().removeRequestFinishedListener(onAnswered);
        // requests still on their way are dropped, as the process ending drops them
        HttpManager.getInstance().getRequestQueue().cancelAll(request -> true);
        HttpManager.getInstance().getRequestQueue().stop();
        backend.stop();
    }

    private static String describe(Request<?> request) {
        try {
            byte[] form = request.getBody();
            return request.getUrl() + "&" + (form == null ? "" : new String(form, StandardCharsets.UTF_8)) + "&";
        } catch (AuthFailureError e) {
            return request.getUrl();
        }
    }

    /** The number of the app's requests of the action whose answers it has handled (Volley delivers them on the main looper). */
    protected int answers(String action) {
        int n = 0;
        for (String request : answered) {
            n += request.contains("&Action=" + action + "&") || request.contains("/" + action + "?") ? 1 : 0;
        }
        return n;
    }

    /** Starts the screen for the intent (a copy: the controller sets the component of the intent it is given). */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    }

    /**
     * Runs the main looper, moving its clock on in small steps, until the condition holds; the
     * backend's answers arrive on other threads meanwhile.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    protected static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The activity class the manifest gives the intent to. */
    protected static String resolve(Activity from, Intent intent) {
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        return info.activityInfo.name;
    }

    /**
     * Signs in through the login screen as after logging out (no saved account); answers the
     * intent of the screen it opens (home), or null when it stays and shows an alert.
     */
    protected static Intent signIn(String account, String password) {
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("PASSWORD", "");
        LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
        ((EditText) login.findViewById(R.id.act_login_num)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(password);
        int dialogs = ShadowDialog.getShownDialogs().size();
        login.findViewById(R.id.act_login_down).performClick();
        waitFor("the login answer", () -> login.isFinishing() || !dialogMessages(dialogs).isEmpty());
        return login.isFinishing() ? shadowOf(login).getNextStartedActivity() : null;
    }

    /** The message of the alert showing last, or null when none shows. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.ext_dlg_message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for a QR code drawn in the image view, and reads it back as a generated code. */
    protected static String readCode(ImageView view) {
        String[] text = new String[1];
        waitFor("the code", () -> {
            if (!(view.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) view.getDrawable()).getBitmap() == null) {
                return false;
            }
            Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int[] pixels = new int[code.getWidth() * code.getHeight()];
            code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                        code.getWidth(), code.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
                return true;
            } catch (ReaderException e) {
                return false;
            }
        });
        return text[0];
    }

    /** The messages of the alerts now showing, of those shown after the first ones given. */
    protected static List<String> dialogMessages(int since) {
        List<String> out = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(Math.min(since, shown.size()), shown.size())) {
            TextView m = d.isShowing() ? (TextView) d.findViewById(R.id.ext_dlg_message) : null;
            if (m != null && m.getText().length() > 0) {
                out.add(m.getText().toString());
            }
        }
        return out;
    }

    /** Waits for an alert with the message, of those shown after the first ones given. */
    protected static void waitForAlert(int since, String message) {
        waitFor("the alert " + message, () -> dialogMessages(since).contains(message));
    }

    /** Clicks the button of the screen that shows the word. */
    protected static void press(Activity a, int word) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(word), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + a.getString(word));
    }

    /** The shown view under the view that is a text view with that text, or null. */
    protected static View shown(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The number of rows of a ListView's, GridView's or RecyclerView's adapter, headers counted. */
    protected static int rowCount(View list) {
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        }
        Adapter adapter = ((AbsListView) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * The row of a ListView, GridView or RecyclerView at the adapter's position (headers counted),
     * brought on screen and laid out; null when the adapter holds no such row. A list the small test
     * screen leaves no room is laid out at a phone's size.
     */
    protected static View rowAt(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < 0 || position >= rowCount(list)) {
            return null;
        }
        View root = list.getRootView();
        layOut(root, root.getWidth(), root.getHeight());
        boolean roomless = list.getWidth() == 0 || list.getHeight() == 0;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        } else {
            ((AbsListView) list).setSelection(position);
        }
        if (roomless) {
            layOut(list, 1080, 1920);
        } else {
            layOut(root, root.getWidth(), root.getHeight());
        }
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }
        return ((AbsListView) list).getChildAt(position - ((AbsListView) list).getFirstVisiblePosition());
    }

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    /**
     * Of the lists (ListView, GridView, RecyclerView) in the view's tree, the first row through
     * their adapters that passes the test, brought on screen; or null.
     */
    protected static View rowWhere(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            for (int position = 0; position < rowCount(view); position++) {
                View row = rowAt(view, position);
                if (row != null && test.test(row)) {
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWhere(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Of the lists in the view's tree, the row that shows the text, brought on screen; or null. */
    protected static View rowShowing(View view, String text) {
        return rowWhere(view, row -> shown(row, text) != null);
    }

    /** Waits until a list of the screen has a row showing the text, and answers it on screen. */
    protected static View waitForRow(Activity activity, String text) {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> (found[0] = rowShowing(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }
}

package com.seltenex.jianghuaitong.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.HttpCallBackListener;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: formats, checks of typed input (which tell the user what is
 * wrong), network state, screen brightness, media files, server URLs and the forum sign-in.
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";
    private static final Pattern URL_IN_TEXT = Pattern.compile("(https?|ftp)://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MAIL = Pattern.compile("^[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /** Two clicks closer than this count as one. */
    private static final long QUICK_CLICK_MS = 1000;
    private static long sLastClickTime;

    private CommonUtil() {
    }

    // ---------------------------------------------------------------- formats

    /**
     * An amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String doubleToString(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * The number with its middle hidden, e.g. "13812345678" gives "138****5678". Numbers shorter
     * than 7 characters are returned as they are.
     */
    public static String replaceMobileNumberWithChar(String number) {
        if (number == null || number.length() < 7) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    /**
     * The music name without a trailing ".mp3" (any case).
     */
    public static String removeMP3SuffixName(String name) {
        if (name != null && name.toLowerCase(Locale.ROOT).endsWith(".mp3")) {
            return name.substring(0, name.length() - 4);
        }
        return name;
    }

    // ---------------------------------------------------------------- checks

    /**
     * Whether the password is one character repeated ("111111") or a run up or down
     * ("123456", "654321").
     */
    public static boolean isContinuityOrSameCharacter(String s) {
        if (s == null || s.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < s.length(); i++) {
            int step = s.charAt(i) - s.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    /**
     * Whether the text is an 11-digit mobile number; if not, the user is told so.
     */
    public static boolean isCorrectMobileNumberFormat(Activity activity, String number) {
        if (TextUtils.isEmpty(number)) {
            ExtAlertDialog.showDialog(activity, R.string.tip, R.string.input_phone_num);
            return false;
        }
        if (!MOBILE.matcher(number.trim()).matches()) {
            ExtAlertDialog.showDialog(activity, R.string.tip, R.string.please_input_correct_phone_num);
            return false;
        }
        return true;
    }

    /**
     * Whether the text is a mail address; if not, the user is told so.
     */
    public static boolean isCorrectMailFormat(Activity activity, String mail) {
        if (mail == null || !MAIL.matcher(mail.trim()).matches()) {
            ExtAlertDialog.showDialog(activity, null, "邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Whether the password has 6 to 16 characters and no spaces; if not, the user is told so.
     */
    public static boolean isCorrectPasswordFormat(Activity activity, String password) {
        if (TextUtils.isEmpty(password)) {
            ExtAlertDialog.showDialog(activity, R.string.tip, R.string.password_must_not_empty);
            return false;
        }
        if (!PASSWORD.matcher(password).matches()) {
            ExtAlertDialog.showDialog(activity, R.string.tip, R.string._6_16_tip);
            return false;
        }
        return true;
    }

    /**
     * True when the previous call was less than a second ago (a double tap); every call counts.
     */
    public static synchronized boolean isQuicklyClick() {
        long now = System.currentTimeMillis();
        boolean quick = now - sLastClickTime < QUICK_CLICK_MS;
        sLastClickTime = now;
        return quick;
    }

    // ---------------------------------------------------------------- network and screen

    /**
     * Whether a network connection is up.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same as {@link #isConnected(Context)}.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * Width of the screen in pixels.
     */
    public static float getWindowWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * The system brightness setting (0 to 255); 0x36 when it cannot be read.
     */
    public static int getSystemBrightness(Context context) {
        try {
            int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            return value > 0 ? value : 0x36;
        } catch (Settings.SettingNotFoundException e) {
            return 0x36;
        }
    }

    /**
     * Moves this window's brightness from one level to another (0 to 255) over a short animation,
     * e.g. to 255 while a pay code is shown and back afterwards. Call on the main thread.
     */
    public static void brightBackGround(final Activity activity, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activity.isFinishing()) {
                    return;
                }
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = Math.max(1, Math.min(255, (Integer) animation.getAnimatedValue())) / 255f;
                activity.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    // ---------------------------------------------------------------- media files

    /**
     * Whether the path or URL names a GIF picture.
     */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.endsWith(".gif");
    }

    /**
     * Whether the background music of that name has been downloaded (into the download folder of
     * the external storage). Names reaching outside that folder count as missing.
     */
    public static boolean isMusicExist(String musicName) {
        if (TextUtils.isEmpty(musicName)) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        File file = new File(dir, musicName);
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return file.isFile() && file.length() > 0;
    }

    /**
     * Width and height (outWidth, outHeight) of a local picture, read without decoding it.
     */
    public static BitmapFactory.Options getLocalImageOption(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    /**
     * The picture scaled down to fit width x height (aspect kept), or null when it cannot be read.
     */
    public static Bitmap compressScaleByWH(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = getLocalImageOption(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap as a JPEG to the path and returns the path, or null when nothing was
     * written.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        return ImageTools.write(bitmap, new File(path)) ? path : null;
    }

    /**
     * A frame of the video to show as its picture, or null.
     */
    public static Bitmap getVideoThumbnailImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "no frame from " + path + ": " + e.getMessage());
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * Length of a local or remote video in milliseconds, or 0 when it cannot be read.
     */
    public static int getVideoDuration(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (pathOrUrl.startsWith("http")) {
                retriever.setDataSource(pathOrUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(pathOrUrl);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "no duration for " + pathOrUrl + ": " + e.getMessage());
            return 0;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
            // already unusable
        }
    }

    /**
     * Size of the local file in bytes (0 when missing).
     */
    public static long getVideoFileLength(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * A content:// URI of the picture file in the media store, adding the file there when it is
     * not yet listed; null when the file does not exist.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            // From Android 10 the media store takes no file path: the file's own Uri serves.
            return Uri.fromFile(imageFile);
        }
    }

    // ---------------------------------------------------------------- URLs

    /**
     * The first web address in a shared text, e.g. "看看 http://a.b/c 吧" gives "http://a.b/c";
     * "" when there is none.
     */
    public static String getCompleteUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = URL_IN_TEXT.matcher(text);
        return m.find() ? m.group() : "";
    }

    /**
     * Whether the URL points at the app's own file or data server.
     */
    public static boolean isOwnServerUrl(String url) {
        return url != null && (url.startsWith(IParams.URL.HOST_IMAGE_URL)
                || url.startsWith(IParams.URL.VIDEO_BASE_URL)
                || url.startsWith(IParams.URL.HOST_BASE_URL));
    }

    /**
     * The URL with spaces and non-ASCII characters percent-encoded (UTF-8), so file names such as
     * "照片 1.jpg" can be downloaded; other characters stay as they are.
     */
    public static String replaceUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            int len = Character.charCount(cp);
            if (cp <= 0x20 || cp >= 0x7F) {
                try {
                    sb.append(URLEncoder.encode(url.substring(i, i + len), "UTF-8").replace("+", "%20"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                sb.appendCodePoint(cp);
            }
            i += len;
        }
        return sb.toString();
    }

    /**
     * The last part of the URL with its leading "/", e.g. ".../img/a.jpg?x=1" gives "/a.jpg", so
     * it can be appended to a folder path.
     */
    public static String subStringOfUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url;
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        int slash = s.lastIndexOf('/');
        return slash >= 0 ? s.substring(slash) : "/" + s;
    }

    // ---------------------------------------------------------------- forum sign-in

    /**
     * Signs the saved account in to the forum's sign-in centre and returns the address that logs
     * the web view in, or null when there is no account or no address came back. Blocks; call it
     * off the main thread.
     */
    public static String getLoginRealAddress() {
        String account = SPUtil.getSharedPreferenceStringValue("ACCOUNT");
        if (TextUtils.isEmpty(account) && IHttpPost.getInstance().getUser() != null) {
            account = IHttpPost.getInstance().getUser().getAccount();
        }
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String body = "username=" + URLEncoder.encode(account, "UTF-8")
                    + "&password=" + URLEncoder.encode(IParams.Constant.FORUM_DEFAULT_PWD, "UTF-8");
            conn = (HttpURLConnection) new URL(IParams.URL.FORUM_OMLOGIN_URL).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "forum sign-in answered HTTP " + conn.getResponseCode());
                return null;
            }
            return addressFrom(PicUtils.readAll(conn.getInputStream()));
        } catch (IOException e) {
            LogUtil.e(TAG, "forum sign-in failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same as {@link #getLoginRealAddress()} on a worker thread; the listener gets the address,
     * or onFailure when there is none.
     */
    public static void getLoginRealAddress(final HttpCallBackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = getLoginRealAddress();
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    listener.onFailure(new IOException("the forum gave no sign-in address"));
                } else {
                    listener.onSuccess(address);
                }
            }
        }).start();
    }

    /**
     * Same as {@link #getLoginRealAddress()}.
     */
    public static String loginForum() {
        return getLoginRealAddress();
    }

    /** The address in a plain-text answer or in the "url" (or "result", "data") of a JSON one. */
    private static String addressFrom(String answer) {
        String text = answer == null ? "" : answer.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                text = json.optString("url", json.optString("result", json.optString("data", ""))).trim();
            } catch (JSONException e) {
                return null;
            }
        }
        return text.startsWith("http") ? text : null;
    }
}

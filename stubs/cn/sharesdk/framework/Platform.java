/*
 * Stand-in for ShareSDK (not served; outside services): a third-party platform on which no
 * account is signed in. Asking for the user answers onError (not signed in; a test may set an
 * account) and sharing answers onError (not available). Not a rebuild of the SDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import com.mob.MobSDK;

/**
 * A third-party platform (sign-in and sharing).
 */
public abstract class Platform {

    /** Action code of {@link #showUser}. */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of {@link #share}. */
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /** Parameters of a share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public String toString() {
            return "ShareParams{type=" + shareType + ", title=" + title + ", titleUrl=" + titleUrl + ", text=" + text
                    + ", imageUrl=" + imageUrl + "}";
        }
    }

    public abstract String getName();

    /** Package of the platform's own app. */
    protected abstract String getClientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whether sign-in may go through the platform's app (false) or only a web page (true).
     */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /**
     * Whether the platform's app is installed on this device.
     */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        return context != null && context.getPackageManager().getLaunchIntentForPackage(getClientPackage()) != null;
    }

    /**
     * For tests alone: the id (and name) of an account to report as signed in on every platform;
     * null, the default, for none.
     */
    public static String testSignedInUserId;
    public static String testSignedInUserName;

    /**
     * Asks for the signed-in user; no account is signed in, so the listener gets onError (unless a
     * test has set {@link #testSignedInUserId}: then onComplete with that account).
     */
    public void showUser(String account) {
        if (testSignedInUserId != null) {
            db.set(testSignedInUserId, testSignedInUserName);
            if (listener != null) {
                HashMap<String, Object> user = new HashMap<String, Object>();
                user.put("id", testSignedInUserId);
                user.put("nickname", testSignedInUserName);
                listener.onComplete(this, ACTION_USER_INFOR, user);
            }
            return;
        }
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException("no " + getName() + " account is signed in on this device"));
        }
    }

    /**
     * Sharing is not available; the listener, if any, gets onError.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new UnsupportedOperationException("sharing to " + getName() + " is not available: " + params));
        }
    }
}

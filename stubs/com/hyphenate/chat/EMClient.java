/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): the client singleton. Sign-in is a plain stand-in that signs in the user id it is
 * given; chat, groups and contacts are kept in memory by its managers. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Entry point of the chat SDK: init, sign-in/out, the current user and the managers.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private volatile String currentUserNick;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMGroupManager groupManager = new EMGroupManager(this);
    private EMContactManager contactManager = new EMContactManager(this);
    private EMCallManager callManager = new EMCallManager(this);

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the options. The app calls it once as its process starts,
     * when nothing is in memory yet: nobody is signed in and the managers start empty.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        currentUser = null;
        currentUserNick = null;
        chatManager = new EMChatManager(this);
        groupManager = new EMGroupManager(this);
        contactManager = new EMContactManager(this);
        callManager = new EMCallManager(this);
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    /**
     * Signs in the given user id (the password is not checked: there is no server) and calls
     * onSuccess; an empty user id gets onError.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().length() == 0) {
            if (callback != null) {
                callback.onError(HyphenateException.INVALID_VALUE, "empty user id");
            }
            return;
        }
        currentUser = username.trim();
        currentUserNick = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Signs out; the user's conversations stay in memory for the next sign-in. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        currentUserNick = null;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Connected while someone is signed in. */
    public boolean isConnected() {
        return currentUser != null;
    }

    /** Sets the current user's display name; false while nobody is signed in. */
    public boolean updateCurrentUserNick(String nickname) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nickname;
        return true;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}

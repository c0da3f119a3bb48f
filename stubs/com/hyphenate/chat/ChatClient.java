/* Stand-in for the Hyphenate helpdesk (kefu) SDK (not served): its client singleton, which signs
 * in and out through the chat stand-in EMClient and tells its connection listeners. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in is a plain stand-in: it signs in the user id it is given (EMClient.login) and calls
 * onSuccess, then tells the listeners onConnected. Callbacks run on the calling thread.
 */
public class ChatClient {

    /** Told when the chat connection comes up or goes down. */
    public interface ConnectionListener {

        void onConnected();

        void onDisconnected(int errorCode);
    }

    /** The options given to init. */
    public static class Options {

        private String appKey;
        private String tenantId;

        public Options setAppkey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public String getAppkey() {
            return appKey;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public String getTenantId() {
            return tenantId;
        }
    }

    private static final ChatClient INSTANCE = new ChatClient();

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Inits the chat client underneath with the application context; true when done. */
    public boolean init(Context context, Options options) {
        EMOptions emOptions = new EMOptions();
        if (options != null) {
            emOptions.setAppKey(options.getAppkey());
        }
        EMClient.getInstance().init(context, emOptions);
        return true;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Signs in the user id; on success the callback hears onSuccess, then the listeners onConnected. */
    public void login(String username, String password, final Callback callback) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (ConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /** Signs out and calls onSuccess. */
    public void logout(boolean unbindToken, Callback callback) {
        EMClient.getInstance().logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /** The signed-in user id, or null. */
    public String currentUserName() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * The stand-in's entry for a dropped connection (there is no server to drop it): a test or
     * tool calls it with the server's error code, e.g. 206 when the account signed in on another
     * device; the listeners hear onDisconnected on the calling thread.
     */
    public void deliverDisconnected(int errorCode) {
        for (ConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }
}

/*
 * Maps a failure from a request to a status code from QrcodeStatus and reports it through the
 * callback. The callback is held by a weak reference, so a discarded callback is not kept alive.
 */
package com.quanetro.qrcode.sdk.rxjava;

import com.quanetro.qrcode.sdk.interf.QrcodeCallback;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import static com.quanetro.qrcode.sdk.interf.QrcodeStatus.SC_NO_NETWORK_ERROR;
import static com.quanetro.qrcode.sdk.interf.QrcodeStatus.SC_TIMEOUT_ERROR;
import static com.quanetro.qrcode.sdk.interf.QrcodeStatus.SC_UNKOWN_ERROR;

/**
 * dispatch Throwable error
 */
public class ErrorDispatcher {

    public static void dispatchError(Throwable throwable, WeakReference<QrcodeCallback> callbackWeakRef) {
        if (callbackWeakRef == null) {
            return;
        }

        // A collected callback or a null reference means the error is dropped without a report.
        QrcodeCallback callback = callbackWeakRef.get();

        if (callback != null) {
            // 没有网络
            if (throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException) {
                // A refused connection and an unresolved host both count as no network.
                callback.onError(SC_NO_NETWORK_ERROR, throwable.getMessage());
            } else if (throwable instanceof SocketTimeoutException) {
                callback.onError(SC_TIMEOUT_ERROR, throwable.getMessage());
            } else if (throwable instanceof SSLHandshakeException) {
                // SSL 握手失败不回调
            } else if (throwable instanceof ServerResponseException) {
                // A server error passes on its own status rather than a fixed code, while an SSL
                // handshake failure above gets no callback at all.
                ServerResponseException serverError = (ServerResponseException)throwable;
                callback.onError(serverError.getStatus(), throwable.getMessage());
            } else {
                callback.onError(SC_UNKOWN_ERROR, throwable.getMessage());
            }
        }
    }
}

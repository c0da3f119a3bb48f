/* Stand-in for the Hyphenate chat SDK (not served): the callback of an asynchronous call. */
package com.hyphenate;

/**
 * Told how an asynchronous call (sign-in, sending a message...) ended.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

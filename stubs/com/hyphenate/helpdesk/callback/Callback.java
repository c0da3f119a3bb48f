/* Stand-in for the Hyphenate helpdesk (kefu) SDK (not served): the callback of its calls. */
package com.hyphenate.helpdesk.callback;

/**
 * Told how a helpdesk call (sign-in, sign-out) ended.
 */
public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

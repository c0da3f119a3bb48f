/* Stand-in for the red-packet SDK (not served): a result callback with a value or an error code and message. */
package com.easemob.redpacketsdk;

/**
 * Receives one result: the value, or an error code and message.
 */
public interface RPValueCallback<T> {

    void onSuccess(T value);

    void onError(String code, String message);
}

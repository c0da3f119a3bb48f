/* Stand-in for the red-packet SDK (not served): the answer to {@link RedPacket#initRPToken}. */
package com.easemob.redpacketsdk;

/**
 * Told whether a red-packet token could be had for the user.
 */
public interface RPTokenCallback {

    void onTokenSuccess();

    /** Settings (limits, greetings) were loaded. */
    void onSettingSuccess();

    void onError(String code, String message);
}

/* Stand-in for the red-packet SDK (not served): the callback of an advertisement packet's detail request. */
package com.easemob.redpacketsdk;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Loading state and result of an advertisement packet's detail.
 */
public interface RPADPacketCallback {

    void showLoading();

    void hideLoading();

    void onDetailSuccess(RedPacketInfo redPacketInfo);

    void onError(String code, String message);
}

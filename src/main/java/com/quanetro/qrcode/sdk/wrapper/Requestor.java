/*
 * Requestor tags that RequestRouter maps to QrcodeRequest implementations; getRequestor adds
 * REQUESTOR_PREFIX to any tag that lacks it.
 */
package com.quanetro.qrcode.sdk.wrapper;

public interface Requestor {

    String REQUESTOR_PREFIX = "requestor_";

    /**
     * 在线
     */
    String REQUESTOR_FFAN_ONLINE = "requestor_ffan_online";

    /**
     * 离线
     */
    String REQUESTOR_FFAN_OFFLINE = "requestor_ffan_offline";

    String REQUESTOR_HAINAN = "requestor_hainan";

    String REQUESTOR_JTB_OFFLINE = "requestor_jtb_offline";

}

package com.quanetro.qrcode.sdk.interf;

/**
 * status code
 */
public interface QrcodeStatus {

    /**
     * 请求成功
     */
    int SC_OK = 200;

    /**
     * 卡状态异常
     */
    int SC_ILLEGAL_CARD_STATE = 5003;

    /**
     * App id 无效
     */
    int SC_INVALID_APPID = -101;

    /**
     * 卡号无效
     */
    int SC_INVALID_CARD_NO = -102;

    /**
     * 卡类型无效
     */
    int SC_INVALID_CARD_TYPE = -103;

    /**
     * 无网络链接
     */
    int SC_NO_NETWORK_ERROR = -104;

    /**
     * 网络连接超时
     */
    int SC_TIMEOUT_ERROR = -105;

    /**
     * 未知错误
     */
    int SC_UNKOWN_ERROR = -100;
}

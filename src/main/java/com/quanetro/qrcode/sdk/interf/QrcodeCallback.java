package com.quanetro.qrcode.sdk.interf;

public interface QrcodeCallback {
    /**
     * 二维码获取成功
     *
     * @param content 二维码内容
     */
    void onSuccess(String content);

    /**
     * 二维码获取失败
     *
     * @param status  失败错误码，参考 {@code QrcodeStatus}
     * @param message 错误信息
     */
    void onError(int status, String message);
}

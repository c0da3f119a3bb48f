package com.quanetro.qrcode.sdk.interf;

import java.util.HashMap;

/**
 * 提供二维码服务实现
 */
public interface QrcodeRequest {

    /**
     * 请求二维码
     * @param cardNo 卡号
     * @param cardType 卡类型
     * @param params 用户参数，包含经纬度等
     * @param requestor 请求能力标签
     * @param callback 结果回调
     */
    void requestQrcode(String cardNo, String cardType, HashMap<String, String> params, String requestor, QrcodeCallback callback);

    /**
     * 设置是否开启调试
     * @param debug true 开启，false 关闭
     */
    void setDebug(boolean debug);

    /**
     * 设置请求地址
     * @param url 二维码服务地址
     */
    void setUrl(String url);
}

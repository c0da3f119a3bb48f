package com.quanetro.qrcode.sdk.wrapper;

import com.quanetro.qrcode.sdk.interf.QrcodeCallback;

import java.util.HashMap;

/**
 * 二维码对外接口服务定义
 */
public interface IQRW {

    /**
     * 获取二维码
     * @param cardHolder 卡持有者信息,参考 {@code CardHolder}
     * @param params     发送到服务端的参数，需要用户提供，例如位置经纬度信息，{@code QrcodeConstants}
     * @param callback   请求结果返回接口
     * @param r          请求能力标签，为空或无效时使用 cardHolder 中的 requestor
     */
    void requestQrcode(CardHolder cardHolder, HashMap<String, String> params, String r, QrcodeCallback callback);

    /**
     * 设置是否开启调试
     * @param debug true 开启，false 关闭
     */
    void setDebug(boolean debug);

    /**
     * 设置二维码服务地址
     * @param url 接口地址
     */
    void setUrl(String url);
}

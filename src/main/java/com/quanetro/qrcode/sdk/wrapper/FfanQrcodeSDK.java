package com.quanetro.qrcode.sdk.wrapper;

import android.content.Context;

/**
 * 二维码 SDK 入口类，请在 Application 中完成调用
 */
public class FfanQrcodeSDK {

    private static FfanQrcodeSDK instance = new FfanQrcodeSDK();

    private final RequestRouter requestRouter = new RequestRouter();

    private Context context;

    private FfanQrcodeSDK() {}

    public static Context getContext() {
        return instance.context;
    }

    /**
     * SDK 初始化
     * @param context {@link Application} 上下文
     * @param appId 请求二维码服务的访问授权号
     */
    public static void init(Context context, String appId) {
        instance.context = context.getApplicationContext();
        // SDK AppId
        instance.requestRouter.setAppId(appId);
    }

    /**
     * 请求二维码接口访问
     * @return {@link IQRW}
     */
    public static IQRW getQrcodeRequest() {
        return instance.requestRouter;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

}

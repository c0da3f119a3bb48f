/*
 * Routes each QR code request to a QrcodeRequest chosen by requestor tag. One instance per tag is
 * created on first use with the current appId and SDK context, then cached. As a result, a later
 * setAppId does not reach cached instances, and FfanQrcodeSDK.init must run before the first
 * request. The debug flag and url are pushed to the chosen instance before every call, and an
 * sdkVersion entry is added to the params.
 */
package com.quanetro.qrcode.sdk.wrapper;

import com.quanetro.qrcode.hainan.HainanQrcodeProvider;
import com.quanetro.qrcode.sdk.interf.QrcodeCallback;
import com.quanetro.qrcode.sdk.interf.QrcodeRequest;
import com.quanetro.qrcode.sdk.request.DebugQrcodeRequest;
import com.quanetro.qrcode.sdk.request.TokenQrcodeRequest;

import java.util.HashMap;

/**
 * 二维码请求代理，实际执行二维码请求的封装
 */
class RequestRouter implements IQRW {

    private boolean debug;
    private String appId;
    private String url;
    /**
     * Cache keyed by the prefixed tag; entries are never removed, so each tag keeps the instance
     * made on its first request.
     */
    private HashMap<String, QrcodeRequest> requestors = new HashMap<>();

    private QrcodeRequest selectRequestor(CardHolder cardHolder, String r) {
        String requestor = null;
        // The explicit tag r wins only when it already carries the prefix. For example, r =
        // "hainan" is ignored and the card holder's tag is used.
        boolean rValid = r != null && r.startsWith(Requestor.REQUESTOR_PREFIX);

        if (rValid) {
            requestor = r;
        }
        requestor = requestor == null ? cardHolder.getRequestor() : requestor;
        return getRequestor(requestor);
    }

    private HashMap<String, String> addDefaultParams(HashMap<String, String> params) {

        if (params == null) {
            params = new HashMap<>();
        }

        // Writes into the caller's map when one is given, overwriting any sdkVersion entry already
        // there.
        params.put("sdkVersion", FfanQrcodeSDK.getSdkVersion());

        return params;
    }

    private QrcodeRequest getRequestor(String requestor) {
        if (requestor != null) {
            // Tags are cached with the prefix, so "hainan" and "requestor_hainan" both select and
            // cache the same HainanQrcodeProvider.
            if (!requestor.startsWith(Requestor.REQUESTOR_PREFIX)) {
                requestor = Requestor.REQUESTOR_PREFIX + requestor;
            }
        } else {
            throw new IllegalArgumentException("requestor is null");
        }

        QrcodeRequest qrcodeRequest = requestors.get(requestor);

        // 创建新的
        if (qrcodeRequest == null) {
            switch (requestor) {
                case Requestor.REQUESTOR_FFAN_OFFLINE:
                    qrcodeRequest = new TokenQrcodeRequest(FfanQrcodeSDK.getContext(), appId);
                    break;
                case Requestor.REQUESTOR_HAINAN:
                    qrcodeRequest = new HainanQrcodeProvider(appId, FfanQrcodeSDK.getContext());
                    break;
                case Requestor.REQUESTOR_JTB_OFFLINE:
                    qrcodeRequest = new DebugQrcodeRequest(FfanQrcodeSDK.getContext(), appId);
                    break;
                // Any other tag, including REQUESTOR_FFAN_ONLINE, gets a TokenQrcodeRequest cached
                // under that tag.
                default:
                    qrcodeRequest = new TokenQrcodeRequest(FfanQrcodeSDK.getContext(), appId);
                    break;
            }
            requestors.put(requestor, qrcodeRequest);
        }

        return qrcodeRequest;
    }

    /**
     * set sdk appId
     */
    public void setAppId(String id) {
        appId = id;
    }

    /**
     * @param cardHolder 卡持有者信息
     * @param params     经纬度参数
     * @param r          请求能力标签
     * @param callback   回调接口
     */
    @Override
    public void requestQrcode(CardHolder cardHolder, HashMap<String, String> params, String r, QrcodeCallback callback) {
        // A null card holder returns without calling the callback.
        if (cardHolder != null) {
            QrcodeRequest requestor = selectRequestor(cardHolder, r);
            if (requestor != null) {
                requestor.setDebug(debug);
                requestor.setUrl(url);
                // The original r is passed on, not the tag that was selected.
                requestor.requestQrcode(cardHolder.getCardNo(), cardHolder.getCardType(), addDefaultParams(params), r, callback);
            }
        }
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}

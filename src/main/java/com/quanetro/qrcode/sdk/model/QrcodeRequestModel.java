/*
 * Request fields that are only set here and are read by reflection in QueryEncoder.
 */
package com.quanetro.qrcode.sdk.model;

/**
 * Request model
 */
public class QrcodeRequestModel extends RequestModel {

    @QueryField
    private String appId;

    @QueryField
    private String pubKey;

    @QueryField
    private String requestTime;

    private String signature;

    /**
     * cardNo and cardType have defaults, so they are encoded even if never set.
     */
    @QueryField
    private String cardNo = "11213";

    @QueryField
    private String cardType = "3";

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

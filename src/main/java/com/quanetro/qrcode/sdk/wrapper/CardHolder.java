/*
 * Immutable card number, card type and requestor tag handed to IQRW.requestQrcode, built only
 * through the create factories.
 */
package com.quanetro.qrcode.sdk.wrapper;

/**
 * 持卡信息
 */
public class CardHolder {

    private String cardNo;
    private String cardType;
    private String requestor;

    private CardHolder(String cardNo, String cardType) {
        // Without a tag, the holder uses REQUESTOR_FFAN_OFFLINE, which RequestRouter falls back to
        // when the call gives no valid tag.
        this(cardNo, cardType, Requestor.REQUESTOR_FFAN_OFFLINE);
    }

    private CardHolder(String cardNo, String cardType, String requestor) {
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.requestor = requestor;
    }

    public static CardHolder create(String cardNo, String cardType) {
        return new CardHolder(cardNo, cardType);
    }

    public static CardHolder create(String cardNo, String cardType, String requestor) {
        return new CardHolder(cardNo, cardType, requestor);
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRequestor() {
        return requestor;
    }
}

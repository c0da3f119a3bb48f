package com.quanetro.qrcode.sdk.model;

import com.quanetro.qrcode.sdk.interf.QrcodeStatus;

import java.util.ArrayList;

/**
 * Reply of the token request: a status ({@link QrcodeStatus}), its message, and the token data.
 */
public class QrcodeResponseModel {

    private int status;

    private String message;

    private Data data;

    public boolean isSuccess() {
        return status == QrcodeStatus.SC_OK;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The token (tokenValue), its end (tokenTime, yyyyMMddHHmmss) and the codes issued with it;
     * for the card schemes also the code's lifetime in seconds and the channel's extension (hex).
     */
    public static class Data {

        private String tokenValue;

        private String tokenTime;

        private ArrayList<QrCode> qrcodeList;

        private int durationTime;

        private String channelExtends;

        public String getTokenValue() {
            return tokenValue;
        }

        public String getTokenTime() {
            return tokenTime;
        }

        public ArrayList<QrCode> getQrcodeList() {
            return qrcodeList;
        }

        public int getDurationTime() {
            return durationTime;
        }

        public String getChannelExtends() {
            return channelExtends;
        }
    }

    /**
     * One code issued with a token.
     */
    public static class QrCode {

        private String codeKey;

        public String getCodeKey() {
            return codeKey;
        }
    }
}

package com.garlavex.bean;

/**
 * The user certificate the server sends (JSON): key and QR versions, the issuer's key certificate
 * (keyCer, 265 bytes as hex) and the issuer's signature for this user (cer, 155 bytes as hex).
 */
public class UserCert {

    private int keyVersion;

    private int QRVersion;

    private String keyCer;

    private String cer;

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getQRVersion() {
        return QRVersion;
    }

    public String getKeyCer() {
        return keyCer;
    }

    public String getCer() {
        return cer;
    }
}

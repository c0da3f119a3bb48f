package com.garlavex.bean;

import org.litepal.crud.DataSupport;

/**
 * The user certificate as SignatureUtil.writeUserCert reads it: versions and key index as two hex
 * digits, the issuer's key certificate and the issuer's signature (cer) as hex, the recovered
 * signature block, and the end of validity in seconds.
 */
public class SignatureBean extends DataSupport {

    private String pk;

    private String keyVersion;

    private String QRVersion;

    private String keyIndex;

    private String keyCer;

    private String signatureFianlEncoded;

    private String signature1Plain;

    private long validTime;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getQRVersion() {
        return QRVersion;
    }

    public void setQRVersion(String QRVersion) {
        this.QRVersion = QRVersion;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getKeyCer() {
        return keyCer;
    }

    public void setKeyCer(String keyCer) {
        this.keyCer = keyCer;
    }

    public String getSignatureFianlEncoded() {
        return signatureFianlEncoded;
    }

    public void setSignatureFianlEncoded(String signatureFianlEncoded) {
        this.signatureFianlEncoded = signatureFianlEncoded;
    }

    public String getSignature1Plain() {
        return signature1Plain;
    }

    public void setSignature1Plain(String signature1Plain) {
        this.signature1Plain = signature1Plain;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}

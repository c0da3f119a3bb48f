package com.garlavex.bean;

import org.litepal.crud.DataSupport;

/**
 * The app's own RSA key for the QR code signature: modulus N and private exponent D, as hex.
 */
public class KeyBean extends DataSupport {

    private String pk;

    private String keyN;

    private String keyD;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getKeyN() {
        return keyN;
    }

    public void setKeyN(String keyN) {
        this.keyN = keyN;
    }

    public String getKeyD() {
        return keyD;
    }

    public void setKeyD(String keyD) {
        this.keyD = keyD;
    }
}

package com.garlavex.exception;

/**
 * A signing step that cannot be done (no key, no certificate, wrong length); code names which.
 */
public class QRSDKException extends RuntimeException {

    private final String code;

    public QRSDKException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

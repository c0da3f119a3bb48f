package com.quanetro.qrcode.sdk.rxjava;

/**
 * A reply of the server that is no success: its status and message.
 */
public class ServerResponseException extends Exception {

    private final int status;

    public ServerResponseException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

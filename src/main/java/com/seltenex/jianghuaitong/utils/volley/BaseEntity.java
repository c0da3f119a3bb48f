package com.seltenex.jianghuaitong.utils.volley;

/**
 * Common part of every reply of the app's server: Gson fills code and message from the JSON keys
 * "code" and "message". A failure built on this side carries only its message.
 */
public class BaseEntity {
    private int code;
    private String message;

    public BaseEntity() {
    }

    public BaseEntity(String message) {
        this.message = message;
    }

    public BaseEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

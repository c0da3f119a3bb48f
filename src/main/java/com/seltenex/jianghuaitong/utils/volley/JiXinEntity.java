/*
 * Holds a numeric code, stored in the field _success, and a message. The message-only constructor
 * fills the code with CODE_VOLLEY.
 */
package com.seltenex.jianghuaitong.utils.volley;

public class JiXinEntity {
    public static final int CODE_VOLLEY = 1234567890;

    private int _success;
    private String _msg;

    public JiXinEntity() {

    }

    public JiXinEntity(String msg) {
        this(CODE_VOLLEY, msg);
    }

    public JiXinEntity(int code, String msg) {
        _success = code;
        _msg = msg;
    }

    public int getCode() {
        return _success;
    }

    public void setCode(int code) {
        this._success = code;
    }

    public String getMsg() {
        return _msg;
    }

    public void setMsg(String msg) {
        this._msg = msg;
    }

}

package com.seltenex.jianghuaitong.utils.volley;

/**
 * Common part of the payment channel's replies: Gson fills resp_code ("0000" on success) and
 * resp_msg.
 */
public class BFBaseEntity {
    private String resp_code;
    private String resp_msg;

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }
}

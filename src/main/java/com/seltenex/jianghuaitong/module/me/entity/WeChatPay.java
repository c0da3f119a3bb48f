/*
 * Same seven public fields as ShoppingPay. packageValue defaults to a fixed literal and the rest
 * default to null.
 */
package com.seltenex.jianghuaitong.module.me.entity;

/**
 * 微信支付返回信息
 */

public class WeChatPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue = "Sign=WXPay";
    public String noncestr;
    public String timestamp;
    public String sign;
}

/*
 * Public fields for a payment request. packageValue starts at a fixed literal; every other field
 * starts null.
 */
package com.seltenex.jianghuaitong.module.me.entity;

/**
 * 购物车支付返回信息
 */

public class ShoppingPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue = "Sign=WXPay";
    public String noncestr;
    public String timestamp;
    public String sign;
}

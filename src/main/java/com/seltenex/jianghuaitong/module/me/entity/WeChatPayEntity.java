package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply to a pay-by-QR-code order: result holds the signed WeChat pay request, or is null when
 * the server made none.
 */
public class WeChatPayEntity extends BaseEntity {
    private WeChatPay result;

    public WeChatPay getResult() {
        return result;
    }
}

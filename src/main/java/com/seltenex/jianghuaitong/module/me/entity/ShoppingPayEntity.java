package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply to a shopping or recharge payment order: result holds the signed WeChat pay request, or
 * is null when the server made none.
 */
public class ShoppingPayEntity extends BaseEntity {
    private ShoppingPay result;

    public ShoppingPay getResult() {
        return result;
    }
}

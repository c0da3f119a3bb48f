package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

/**
 * Reply to the first step of a payment with the payment channel: business_no names the pending
 * order for the confirming step.
 */
public class PreviousPayEntity extends BFBaseEntity {
    private String business_no;

    public String getBusiness_no() {
        return business_no;
    }
}

package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

/**
 * Reply to the first step of binding a card with the payment channel: unique_code names the
 * pending binding for the confirming step.
 */
public class BFPreviousBindCardEntity extends BFBaseEntity {
    private String unique_code;

    public String getUnique_code() {
        return unique_code;
    }
}

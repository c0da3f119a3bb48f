/*
 * Extends BaseEntity with one extra string id, which is stored and returned as given, with no
 * checks.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 发红包提交订单后返回的对象
 */
public class SendRedPacketData extends BaseEntity {
     //平台红包id
    private String redBagId;

    public String getRedBagId() {
        return redBagId;
    }

    public void setRedBagId(String redBagId) {
        this.redBagId = redBagId;
    }
}

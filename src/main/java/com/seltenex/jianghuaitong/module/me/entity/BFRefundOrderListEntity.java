/*
 * Extends BFBaseEntity with a List of BFRefundOrder objects under result, handed out and stored by
 * reference through its getter and setter.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

import java.util.List;

public class BFRefundOrderListEntity extends BFBaseEntity {


    private List<BFRefundOrder> result;

    public List<BFRefundOrder> getResult() {
        return result;
    }

    public void setResult(List<BFRefundOrder> result) {
        this.result = result;
    }
}

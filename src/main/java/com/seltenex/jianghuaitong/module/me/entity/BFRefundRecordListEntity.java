/*
 * Extends BFBaseEntity with a List of BFRefundRecord under result; the getter returns the stored
 * list itself, so changes made through it affect this object.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

import java.util.List;

public class BFRefundRecordListEntity extends BFBaseEntity {


    private List<BFRefundRecord> result;

    public List<BFRefundRecord> getResult() {
        return result;
    }

    public void setResult(List<BFRefundRecord> result) {
        this.result = result;
    }
}

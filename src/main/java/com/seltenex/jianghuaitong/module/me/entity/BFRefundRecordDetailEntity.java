/*
 * Extends BFBaseEntity with a single BFRefundRecord under result, where BFRefundRecordListEntity
 * holds a list.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

public class BFRefundRecordDetailEntity extends BFBaseEntity {


    private BFRefundRecord result;

    public BFRefundRecord getResult() {
        return result;
    }

    public void setResult(BFRefundRecord result) {
        this.result = result;
    }
}

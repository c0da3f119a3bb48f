/*
 * Extends BaseEntity, not BFBaseEntity, with a List of BFTradeDetail held under result and exposed
 * through a plain getter and setter.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class BFTradeDetailEntity extends BaseEntity {


    private List<BFTradeDetail> result;

    public List<BFTradeDetail> getResult() {
        return result;
    }

    public void setResult(List<BFTradeDetail> result) {
        this.result = result;
    }
}

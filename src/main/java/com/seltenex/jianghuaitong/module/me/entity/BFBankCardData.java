/*
 * Extends BaseEntity with a list of BFBankCard objects under result; the getter and setter hand
 * over that list directly, with no copying or null checks.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class BFBankCardData extends BaseEntity {


    private List<BFBankCard> result;

    public List<BFBankCard> getResult() {
        return result;
    }

    public void setResult(List<BFBankCard> result) {
        this.result = result;
    }
}

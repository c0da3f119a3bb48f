/*
 * Wraps a server response whose result is a list of company detail records, added to the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class CompanyDetailEntity extends BaseEntity {
    private List<CompanyDetailInfo> result;

    public List<CompanyDetailInfo> getResult() {
        return result;
    }

    public void setResult(List<CompanyDetailInfo> result) {
        this.result = result;
    }
}

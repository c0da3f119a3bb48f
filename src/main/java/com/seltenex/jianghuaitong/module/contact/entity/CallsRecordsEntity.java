/*
 * Wraps a server response whose result is a list of call records, added to the fields inherited
 * from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class CallsRecordsEntity extends BaseEntity {
    private List<CallsRecordsInfo> result;

    public List<CallsRecordsInfo> getResult() {
        return result;
    }

    public void setResult(List<CallsRecordsInfo> result) {
        this.result = result;
    }
}

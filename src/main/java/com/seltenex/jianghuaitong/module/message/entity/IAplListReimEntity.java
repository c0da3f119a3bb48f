/*
 * Wraps a list of IAplListReimlnfo items under result on top of BaseEntity. The list stays null
 * until setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListReimEntity extends BaseEntity {

    private List<IAplListReimlnfo> result;

    public List<IAplListReimlnfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListReimlnfo> result) {
        this.result = result;
    }

}

/*
 * Wraps a list of IAplListBusiTravelnfo items under result on top of BaseEntity. The list stays
 * null until setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListBusiTravelEntity extends BaseEntity {
    private List<IAplListBusiTravelnfo> result;

    public List<IAplListBusiTravelnfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListBusiTravelnfo> result) {
        this.result = result;
    }
}

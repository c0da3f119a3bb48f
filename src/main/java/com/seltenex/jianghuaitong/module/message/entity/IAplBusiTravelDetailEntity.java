/*
 * Wraps one IAplBusiTravelDetailInfo under result on top of BaseEntity. The field is null until
 * setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IAplBusiTravelDetailEntity extends BaseEntity {


    private IAplBusiTravelDetailInfo result;

    public IAplBusiTravelDetailInfo getResult() {
        return result;
    }

    public void setResult(IAplBusiTravelDetailInfo result) {
        this.result = result;
    }
}

/*
 * Wraps one IAplBusiOutDetailInfo under result on top of BaseEntity. The field is null until
 * setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IAplBusiOutDetailEntity extends BaseEntity {


    private IAplBusiOutDetailInfo result;

    public IAplBusiOutDetailInfo getResult() {
        return result;
    }

    public void setResult(IAplBusiOutDetailInfo result) {
        this.result = result;
    }
}

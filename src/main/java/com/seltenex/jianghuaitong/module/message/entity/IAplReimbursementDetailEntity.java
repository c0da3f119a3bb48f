/*
 * Wraps one IAplReimbursementDetailInfo under result on top of BaseEntity. The field is null until
 * setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IAplReimbursementDetailEntity extends BaseEntity {


    private IAplReimbursementDetailInfo result;

    public IAplReimbursementDetailInfo getResult() {
        return result;
    }

    public void setResult(IAplReimbursementDetailInfo result) {
        this.result = result;
    }
}

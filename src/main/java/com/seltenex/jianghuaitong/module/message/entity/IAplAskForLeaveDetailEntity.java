/*
 * Wraps a single IAplAskForLeaveDetailInfo under result on top of BaseEntity. The field is null
 * until setResult assigns it.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IAplAskForLeaveDetailEntity extends BaseEntity {


    private IAplAskForLeaveDetailInfo result;

    public IAplAskForLeaveDetailInfo getResult() {
        return result;
    }

    public void setResult(IAplAskForLeaveDetailInfo result) {
        this.result = result;
    }
}

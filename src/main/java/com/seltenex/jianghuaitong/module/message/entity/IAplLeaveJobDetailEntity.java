/*
 * Wraps one IAplLeaveJobDetailInfo under result on top of BaseEntity. The field is null until
 * setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IAplLeaveJobDetailEntity extends BaseEntity {


    private IAplLeaveJobDetailInfo result;

    public IAplLeaveJobDetailInfo getResult() {
        return result;
    }

    public void setResult(IAplLeaveJobDetailInfo result) {
        this.result = result;
    }
}

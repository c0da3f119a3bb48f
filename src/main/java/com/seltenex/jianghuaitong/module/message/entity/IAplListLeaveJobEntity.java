/*
 * Wraps a list of IAplListLeaveJobInfo under result on top of BaseEntity. The list stays null
 * until setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListLeaveJobEntity extends BaseEntity {

    private List<IAplListLeaveJobInfo> result;

    public List<IAplListLeaveJobInfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListLeaveJobInfo> result) {
        this.result = result;
    }
}

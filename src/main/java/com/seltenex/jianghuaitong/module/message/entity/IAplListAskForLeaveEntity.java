/*
 * Wraps a list of IAplListAskForLeaveInfo under result on top of BaseEntity. The list stays null
 * until setResult assigns it.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListAskForLeaveEntity extends BaseEntity {
    private List<IAplListAskForLeaveInfo> result;

    public List<IAplListAskForLeaveInfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListAskForLeaveInfo> result) {
        this.result = result;
    }
}

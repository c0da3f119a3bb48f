/*
 * Response wrapper whose result holds a list of AskForLeaveListInfo records, on top of the fields
 * it inherits from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class AskForLeaveListEntity extends BaseEntity {

    private List<AskForLeaveListInfo> result;

    public List<AskForLeaveListInfo> getResult() {
        return result;
    }

    public void setResult(List<AskForLeaveListInfo> result) {
        this.result = result;
    }
}

/*
 * Response wrapper that adds a list of LeaveJobListInfo, held in result, to what BaseEntity
 * carries; null until set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class LeaveJobListEntity extends BaseEntity {
 private List<LeaveJobListInfo> result;

    public List<LeaveJobListInfo> getResult() {
        return result;
    }

    public void setResult(List<LeaveJobListInfo> result) {
        this.result = result;
    }
}

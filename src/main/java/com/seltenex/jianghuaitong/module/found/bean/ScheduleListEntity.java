/*
 * Response wrapper that adds a list of ScheduleInfo, held in result, to what BaseEntity carries;
 * null until set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ScheduleListEntity extends BaseEntity {
    private List<ScheduleInfo>result;

    public List<ScheduleInfo> getResult() {
        return result;
    }

    public void setResult(List<ScheduleInfo> result) {
        this.result = result;
    }
}

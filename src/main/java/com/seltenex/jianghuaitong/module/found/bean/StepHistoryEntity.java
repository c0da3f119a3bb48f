/*
 * Wraps a list of StepHistoryInfo as result on top of BaseEntity's fields; the list is null until
 * set and may be empty.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class StepHistoryEntity extends BaseEntity {
    private List<StepHistoryInfo> result;

    public List<StepHistoryInfo> getResult() {
        return result;
    }

    public void setResult(List<StepHistoryInfo> result) {
        this.result = result;
    }
}

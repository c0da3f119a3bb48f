/*
 * Response wrapper that adds a list of ReimbursementListInfo, held in result, to what BaseEntity
 * carries; null until set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ReimbursementListEntity extends BaseEntity {
    private List<ReimbursementListInfo> result;

    public List<ReimbursementListInfo> getResult() {
        return result;
    }

    public void setResult(List<ReimbursementListInfo> result) {
        this.result = result;
    }
}

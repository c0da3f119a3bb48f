/*
 * Response wrapper that adds a list of ReportDetailInfo, held in result, to what BaseEntity
 * carries; null until set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ReportListEntity extends BaseEntity {
    private List<ReportDetailInfo> result;

    public List<ReportDetailInfo> getResult() {
        return result;
    }

    public void setResult(List<ReportDetailInfo> result) {
        this.result = result;
    }
}

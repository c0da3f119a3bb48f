/*
 * Response wrapper that adds a single ReportDetailInfo, held in result, to what BaseEntity
 * carries.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ReportDetailEntity extends BaseEntity {
    private ReportDetailInfo result;

    public ReportDetailInfo getResult() {
        return result;
    }

    public void setResult(ReportDetailInfo result) {
        this.result = result;
    }
}

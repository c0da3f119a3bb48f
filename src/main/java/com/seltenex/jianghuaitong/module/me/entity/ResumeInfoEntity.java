/*
 * Response wrapper on BaseEntity whose result is a list of ResumeInfo. The list is null until set
 * and is returned as stored.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ResumeInfoEntity extends BaseEntity {
    private List<ResumeInfo> result;

    public List<ResumeInfo> getResult() {
        return result;
    }

    public void setResult(List<ResumeInfo> result) {
        this.result = result;
    }
}

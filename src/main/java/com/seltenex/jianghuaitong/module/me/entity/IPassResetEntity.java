/*
 * Response wrapper on BaseEntity whose single result field holds an IPassResetInfo. It does no
 * parsing or checking of its own.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IPassResetEntity extends BaseEntity {
    private IPassResetInfo result;

    public IPassResetInfo getResult() {
        return result;
    }

    public void setResult(IPassResetInfo result) {
        this.result = result;
    }
}

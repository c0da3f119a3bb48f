/*
 * Wraps a single WageInfo as result on top of BaseEntity's fields; result stays null until set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class WageEntity extends BaseEntity {
    private WageInfo result;

    public WageInfo getResult() {
        return result;
    }

    public void setResult(WageInfo result) {
        this.result = result;
    }
}

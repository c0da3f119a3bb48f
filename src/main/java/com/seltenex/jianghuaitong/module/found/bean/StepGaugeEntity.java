/*
 * Wraps a single StepGaugeInfo as result on top of BaseEntity's fields; result stays null until
 * set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class StepGaugeEntity extends BaseEntity {
    private StepGaugeInfo result;

    public StepGaugeInfo getResult() {
        return result;
    }

    public void setResult(StepGaugeInfo result) {
        this.result = result;
    }
}

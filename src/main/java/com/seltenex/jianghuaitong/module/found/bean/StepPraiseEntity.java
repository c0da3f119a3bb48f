/*
 * Wraps a single StepPraiseInfo as result on top of BaseEntity's fields; result stays null until
 * set.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class StepPraiseEntity extends BaseEntity {
    private StepPraiseInfo result;

    public StepPraiseInfo getResult() {
        return result;
    }

    public void setResult(StepPraiseInfo result) {
        this.result = result;
    }
}

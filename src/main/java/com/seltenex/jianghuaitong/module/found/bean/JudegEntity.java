/*
 * Response wrapper that adds a single JudgeInfo, held in result, to what BaseEntity carries.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class JudegEntity extends BaseEntity {
  private JudgeInfo result;

    public JudgeInfo getResult() {
        return result;
    }

    public void setResult(JudgeInfo result) {
        this.result = result;
    }
}

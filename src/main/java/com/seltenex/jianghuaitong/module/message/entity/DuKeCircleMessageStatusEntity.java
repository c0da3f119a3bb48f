/*
 * Wraps a list of DuKeCircleMessageStatus items under result. The field stays null until setResult
 * is called, so a reader must null-check it before iterating.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class DuKeCircleMessageStatusEntity extends BaseEntity {

    private List<DuKeCircleMessageStatus> result;

    public List<DuKeCircleMessageStatus> getResult() {
        return result;
    }

    public void setResult(List<DuKeCircleMessageStatus> result) {
        this.result = result;
    }

}

/*
 * Response wrapper that adds a list of CustomerTrackingInfo, held in result, to what BaseEntity
 * carries; result stays null until setResult supplies it.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class CustomerTrackingEntity extends BaseEntity {
    private List<CustomerTrackingInfo> result;

    public List<CustomerTrackingInfo> getResult() {
        return result;
    }

    public void setResult(List<CustomerTrackingInfo> result) {
        this.result = result;
    }
}

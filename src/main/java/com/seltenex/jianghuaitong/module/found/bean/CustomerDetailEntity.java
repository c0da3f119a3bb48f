/*
 * Response wrapper that holds a single CustomerInfo as result, rather than a list, plus the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class CustomerDetailEntity extends BaseEntity {

    private CustomerInfo result;

    public CustomerInfo getResult() {
        return result;
    }

    public void setResult(CustomerInfo result) {
        this.result = result;
    }
}

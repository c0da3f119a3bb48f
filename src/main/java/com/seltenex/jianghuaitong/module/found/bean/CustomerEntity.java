package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply of the customer-list request: one page of customers, null when the page is empty.
 */
public class CustomerEntity extends BaseEntity {

    private List<CustomerInfo> result;

    public List<CustomerInfo> getResult() {
        return result;
    }
}

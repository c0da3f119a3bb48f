/*
 * Response wrapper that adds a list of BusinessTravelListInfo records, as result, to what
 * BaseEntity already holds, such as the reply code and message.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class BusinessTravelListEntity extends BaseEntity {

    private List<BusinessTravelListInfo> result;

    public List<BusinessTravelListInfo> getResult() {
        return result;
    }

    public void setResult(List<BusinessTravelListInfo> result) {
        this.result = result;
    }
}

/*
 * Response wrapper whose result holds the BusinessOutListInfo records of a reply, with the code
 * and other fields inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class BusinessOutListEntity extends BaseEntity {

    private List<BusinessOutListInfo> result;

    public List<BusinessOutListInfo> getResult() {
        return result;
    }

    public void setResult(List<BusinessOutListInfo> result) {
        this.result = result;
    }
}

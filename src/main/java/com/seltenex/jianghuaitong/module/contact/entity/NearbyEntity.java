/*
 * Wraps a server response whose result is a list of NearbyUserInfo records, added to the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class NearbyEntity extends BaseEntity {
    private List<NearbyUserInfo> result;

    public List<NearbyUserInfo> getResult() {
        return result;
    }

    public void setResult(List<NearbyUserInfo> result) {
        this.result = result;
    }
}

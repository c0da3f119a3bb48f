/*
 * Wraps a server response whose result is a list of GroupUserInfo records, added to the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class GroupAllUserEntity extends BaseEntity {
    private List<GroupUserInfo> result;

    public List<GroupUserInfo> getResult() {
        return result;
    }

    public void setResult(List<GroupUserInfo> result) {
        this.result = result;
    }
}

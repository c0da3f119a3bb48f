/*
 * Wraps a server response whose result is a single GroupUserInfo record, added to the BaseEntity
 * fields.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class GroupUserEntity extends BaseEntity {
    private GroupUserInfo result;

    public GroupUserInfo getResult() {
        return result;
    }

    public void setResult(GroupUserInfo result) {
        this.result = result;
    }
}

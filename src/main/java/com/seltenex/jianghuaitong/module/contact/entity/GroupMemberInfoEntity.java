/*
 * Wraps a server response whose result is a single GroupMemberInfo object, added to the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class GroupMemberInfoEntity extends BaseEntity {
     private GroupMemberInfo result;

    public GroupMemberInfo getResult() {
        return result;
    }

    public void setResult(GroupMemberInfo result) {
        this.result = result;
    }
}

package com.seltenex.jianghuaitong.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply of the group-list requests. result is null when the reply carries no list.
 */
public class GroupListEntity extends BaseEntity {

    private List<Group> result;

    public List<Group> getResult() {
        return result;
    }

    public void setResult(List<Group> result) {
        this.result = result;
    }
}

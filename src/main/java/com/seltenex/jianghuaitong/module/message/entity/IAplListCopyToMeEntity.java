/*
 * Wraps a list of IAplListCopyToMeInfo under result on top of BaseEntity. The list stays null
 * until setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListCopyToMeEntity extends BaseEntity {
    private List<IAplListCopyToMeInfo> result;

    public List<IAplListCopyToMeInfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListCopyToMeInfo> result) {
        this.result = result;
    }
}

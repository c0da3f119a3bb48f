/*
 * Wraps a list of IAplListBusiOutInfo under result on top of BaseEntity. The list stays null until
 * setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IAplListBusiOutEntity extends BaseEntity {
    private List<IAplListBusiOutInfo> result;

    public List<IAplListBusiOutInfo> getResult() {
        return result;
    }

    public void setResult(List<IAplListBusiOutInfo> result) {
        this.result = result;
    }
}

package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply of the collection-list request: one page of collected items, null when the page is empty.
 */
public class ICollectionListEntity extends BaseEntity {

    private List<ICollectionInfo> result;

    public List<ICollectionInfo> getResult() {
        return result;
    }
}

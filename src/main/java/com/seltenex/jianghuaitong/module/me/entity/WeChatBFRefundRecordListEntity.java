/*
 * Same shape as the refund order list wrapper, but its result list holds WeChatBFRefundRecord
 * entries. The list is stored and returned as given.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

import java.util.List;

/**
 * 微信微付通退款记录--退款记录列表实体
 */

public class WeChatBFRefundRecordListEntity extends BFBaseEntity {
    private List<WeChatBFRefundRecord> result;

    public List<WeChatBFRefundRecord> getResult() {
        return result;
    }

    public void setResult(List<WeChatBFRefundRecord> result) {
        this.result = result;
    }
}

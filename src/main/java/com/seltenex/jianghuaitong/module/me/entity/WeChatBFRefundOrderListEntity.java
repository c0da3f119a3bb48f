/*
 * Response wrapper on BFBaseEntity whose result is a list of WeChatBFRefundOrder. The list is null
 * until set and is stored and returned as given.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

import java.util.List;

/**
 * 退款单列表实体
 */
public class WeChatBFRefundOrderListEntity  extends BFBaseEntity{
    private List<WeChatBFRefundOrder> result;

    public List<WeChatBFRefundOrder> getResult() {
        return result;
    }

    public void setResult(List<WeChatBFRefundOrder> result) {
        this.result = result;
    }
}

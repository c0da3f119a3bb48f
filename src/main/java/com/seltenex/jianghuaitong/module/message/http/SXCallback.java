/*
 * Callback pair that delivers either a parsed response bean or a failure entity.
 */
package com.seltenex.jianghuaitong.module.message.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * desc:回调
 */
public interface SXCallback<T> {
    void onResponseSuccess(T responseBean);

    void onResponseFailure(BaseEntity baseEntity);
}

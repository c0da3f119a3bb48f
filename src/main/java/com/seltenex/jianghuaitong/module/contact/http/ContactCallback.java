/*
 * Callback interface through which contact requests report either a typed result or a failed
 * BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Query network提供网络请求回调
 */
public interface ContactCallback<T> {
    void onResponseSuccess(T result);
    void onResponseFailure(BaseEntity baseEntity);
}

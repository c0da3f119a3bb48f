/*
 * Generic callback with two outcomes: a success path that receives the typed result, and a failure
 * path that receives the BaseEntity response instead.
 */
package com.seltenex.jianghuaitong.module.me.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 接口回调接口
 */
public interface IPersonalCallback<T> {

    void onResponseSuccess(T t);

    void onResponseFailure(BaseEntity baseEntity);
}

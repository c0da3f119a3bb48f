/*
 * Receives the outcome of a login-module request: a typed result on success, or a BaseEntity
 * describing the error on failure.
 */
package com.seltenex.jianghuaitong.module.login.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 登录模块，回调
 */

public interface ILoginCallback<T> {
    void onResponseFailure(BaseEntity entity);

    void onResponseSuccess(T t);
}

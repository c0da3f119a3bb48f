/*
 * Result callback: a typed success value, or a BaseEntity on failure.
 */
package com.seltenex.jianghuaitong.module.shoushou.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public interface SSCallback<T> {

    void onResponseSuccess(T response);

    void onResponseFailure(BaseEntity response);
}

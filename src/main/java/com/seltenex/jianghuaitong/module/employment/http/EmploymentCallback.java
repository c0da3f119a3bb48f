/*
 * Reports the outcome of a request: the result on success, or a BaseEntity on failure.
 */
package com.seltenex.jianghuaitong.module.employment.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public interface EmploymentCallback<T> {
    void onResponseSuccess(T t);

    void onResponseFailure(BaseEntity entity);
}

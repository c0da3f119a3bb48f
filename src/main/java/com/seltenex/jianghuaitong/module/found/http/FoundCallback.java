/*
 * Carries a result back: a T entity on success, a BaseEntity on failure.
 */
package com.seltenex.jianghuaitong.module.found.http;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public interface FoundCallback<T> {
    void onResponseSuccess(T entity);

    void onResponseFailure(BaseEntity entity);
}

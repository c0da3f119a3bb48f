/*
 * Has the same shape as DataEntity, except the payload field is named result. getData and setData
 * read and write it, and Gson's default mapping would therefore expect the JSON key "result".
 */
package com.seltenex.jianghuaitong.utils.volley;

public class ResultEntity<T> extends BaseEntity {
    T result;
    private String firstPageTime;

    public String getFirstPageTime() {
        return firstPageTime;
    }

    public void setFirstPageTime(String firstPageTime) {
        this.firstPageTime = firstPageTime;
    }

    public T getData() {
        return result;
    }

    public void setData(T data) {
        this.result = data;
    }


}

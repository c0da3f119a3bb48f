/*
 * Generic response holder extending BaseEntity with a typed data payload and a firstPageTime
 * string, each exposed through getters and setters.
 */
package com.seltenex.jianghuaitong.utils.volley;

public class DataEntity<T> extends BaseEntity {
    private String firstPageTime;
    T data;

    public String getFirstPageTime() {
        return firstPageTime;
    }

    public void setFirstPageTime(String firstPageTime) {
        this.firstPageTime = firstPageTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}

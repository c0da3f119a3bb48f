package com.seltenex.jianghuaitong.task;

/**
 * Carries the result of a task from the worker thread to its callback.
 */
public class Message<T> {

    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}

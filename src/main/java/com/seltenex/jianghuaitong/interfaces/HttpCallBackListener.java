/*
 * Callback pair for fetching data: onSuccess receives the result string, onFailure receives the
 * exception.
 */
package com.seltenex.jianghuaitong.interfaces;

/**
 * 用于在拿数据时各种情况的回调
 *
 */
public interface HttpCallBackListener {

  public abstract void onSuccess(String result);

  public abstract void onFailure(Exception e);

}

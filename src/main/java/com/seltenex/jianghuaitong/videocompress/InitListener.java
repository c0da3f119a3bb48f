/*
 * Callbacks that report whether a load step succeeded, or failed with a reason string.
 */
package com.seltenex.jianghuaitong.videocompress;

public interface InitListener {

    /**
     * 载入成功时的回调
     */
    void onLoadSuccess();

    /**
     * 载入失败时的回调
     */
    void onLoadFail(String reason);
}

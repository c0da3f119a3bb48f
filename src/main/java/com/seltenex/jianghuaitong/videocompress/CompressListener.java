/*
 * Callbacks through which a video compression job reports success, failure, or progress as text
 * messages.
 */
package com.seltenex.jianghuaitong.videocompress;

public interface CompressListener {

    /**
     * 压缩成功
     */
    void onExecSuccess(String message);

    /**
     * 压缩失败
     */
    void onExecFail(String reason);

    /**
     * 压缩进度
     */
    void onExecProgress(String message);
}

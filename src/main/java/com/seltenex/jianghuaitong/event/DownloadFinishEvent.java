/*
 * Event carrying a count, which stays 0 when built with the no-argument constructor.
 */
package com.seltenex.jianghuaitong.event;

/**
 * 下载结束的事件
 */

public class DownloadFinishEvent {
    private int count = 0;
    public DownloadFinishEvent() {

    }

    public DownloadFinishEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

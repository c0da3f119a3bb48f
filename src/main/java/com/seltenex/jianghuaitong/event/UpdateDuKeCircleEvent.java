/*
 * Event type whose only field has no accessor, so its class alone carries meaning.
 */
package com.seltenex.jianghuaitong.event;

/**
 * 更新独课-圈子
 */

public class UpdateDuKeCircleEvent {

    private int count;
}

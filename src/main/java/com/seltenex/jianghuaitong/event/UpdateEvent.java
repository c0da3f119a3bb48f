package com.seltenex.jianghuaitong.event;

/**
 * Event type whose only field has no accessor, so its class alone carries meaning.
 */
public class UpdateEvent {

    private int count;
}

/*
 * Event type with no readable data; it carries meaning only through its class.
 */
package com.seltenex.jianghuaitong.event;

/**
 * 退出应用
 */

public class ExitAppEvent {

    private int count;
}

/*
 * Shared constants: an account-removed key and the client and server message-origin flags.
 */
package com.seltenex.jianghuaitong.step.constant;

public class Constant {

    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * 发送的消息来自client
     */
    public static final int MSG_FROM_CLIENT = 0;
    /**
     * 标示接收的来自Server
     */
    public static final int MSG_FROM_SERVER = 1;
}

package com.seltenex.jianghuaitong.event;

/**
 * 外部分享事件
 */

public class OuterShareEvent {
}

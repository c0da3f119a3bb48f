package com.seltenex.jianghuaitong.module.me.entity;

/**
 * One row of the payment channel's trade list (BFTradeDetailEntity). No caller reads a value of
 * it, so it carries none.
 */
public class BFTradeDetail {
}

package com.seltenex.jianghuaitong.module.me.entity;

/**
 * The result of a password change (IPassResetEntity). No caller reads a value of it, so it
 * carries none: the reply's code and message say whether the change was made.
 */
public class IPassResetInfo {
}

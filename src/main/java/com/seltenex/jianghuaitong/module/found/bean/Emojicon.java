package com.seltenex.jianghuaitong.module.found.bean;

/**
 * A big expression picked in the comment input menu. The comment screen takes no action on it,
 * so it carries nothing yet.
 */
public class Emojicon {
}

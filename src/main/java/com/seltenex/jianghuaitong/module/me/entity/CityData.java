/*
 * A plain holder that pairs an id string with display text.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class CityData {
    public String id;
    public String text;
}

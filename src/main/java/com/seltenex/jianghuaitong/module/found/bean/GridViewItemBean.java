/*
 * Holds an action string and two resource ids, starting as null and 0.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class GridViewItemBean {
    public String intentAction = null; // 启动Activity的action
    public int imageResourceId = 0;//显示在GridView上的图片
    public int textResourceId = 0;// 显示在GridView上的文字

}

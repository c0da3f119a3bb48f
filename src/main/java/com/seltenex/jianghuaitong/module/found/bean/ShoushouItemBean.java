/*
 * Pairs two int values, a picture id and a text id, set together by the constructor and changeable
 * later; nothing checks them, so 0 or negative is stored.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class ShoushouItemBean {
    private int picResID;
    private int txtResID;

    public ShoushouItemBean(int picResID, int txtResID) {
        this.picResID = picResID;
        this.txtResID = txtResID;
    }

    public int getPicResID() {
        return picResID;
    }

    public void setPicResID(int picResID) {
        this.picResID = picResID;
    }

    public int getTxtResID() {
        return txtResID;
    }

    public void setTxtResID(int txtResID) {
        this.txtResID = txtResID;
    }
}

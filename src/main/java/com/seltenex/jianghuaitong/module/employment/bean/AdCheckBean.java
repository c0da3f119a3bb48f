/*
 * Holds one boolean, isPlayAd, which stays false unless the constructor is given true or setPlayAd
 * changes it.
 */
package com.seltenex.jianghuaitong.module.employment.bean;

public class AdCheckBean {

    private boolean isPlayAd = false;

    public AdCheckBean() {
    }

    public AdCheckBean(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }


    public boolean isPlayAd() {
        return isPlayAd;
    }

    public void setPlayAd(boolean playAd) {
        isPlayAd = playAd;
    }
}

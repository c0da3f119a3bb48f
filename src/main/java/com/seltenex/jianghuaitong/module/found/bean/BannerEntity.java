/*
 * Response wrapper whose result holds an ArrayList of BannerBean items, next to the fields
 * inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;

public class BannerEntity extends BaseEntity{

    private ArrayList<BannerBean> result;

    public ArrayList<BannerBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<BannerBean> result) {
        this.result = result;
    }

}

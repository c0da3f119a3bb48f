package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the news-list request: one page of news, null when the page is empty.
 */
public class NewsEntity extends BaseEntity {

    private ArrayList<News> result;

    public ArrayList<News> getResult() {
        return result;
    }
}

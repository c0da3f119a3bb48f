package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One short-video channel: its category id (the server's key is "cation_id") and its title. The
 * found page also makes two local tabs, "recommend" and "live".
 */
public class Tab {

    private String cation_id;
    private String title;

    public Tab(String cation_id, String title) {
        this.cation_id = cation_id;
        this.title = title;
    }

    public String getCation_id() {
        return cation_id;
    }

    public String getTitle() {
        return title;
    }
}

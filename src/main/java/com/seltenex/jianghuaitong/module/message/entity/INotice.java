package com.seltenex.jianghuaitong.module.message.entity;

/**
 * One notice in the notice list; Id opens its detail.
 */
public class INotice {

    private String Id;
    private String Title;
    private String Create_Time;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreate_Time() {
        return Create_Time;
    }
}

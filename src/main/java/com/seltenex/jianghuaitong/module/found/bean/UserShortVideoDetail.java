package com.seltenex.jianghuaitong.module.found.bean;

import java.util.List;

/**
 * A user's short-video page: the user's name, logo and signature and the user's videos. Gson fills
 * videolist with an ArrayList, which one caller relies on.
 */
public class UserShortVideoDetail {

    private String user_name;
    private String user_logo;
    private String signature;
    private List<ShortVideo> videolist;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getSignature() {
        return signature;
    }

    public List<ShortVideo> getVideolist() {
        return videolist;
    }
}

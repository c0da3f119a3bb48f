package com.seltenex.jianghuaitong.module.found.bean;

/**
 * A user who praised a step record, and when.
 */
public class StepPraiseUser {

    private String User_Name;
    private String User_Logo;
    private String Create_Time;

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getCreate_Time() {
        return Create_Time;
    }
}

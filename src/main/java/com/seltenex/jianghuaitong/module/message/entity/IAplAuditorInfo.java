package com.seltenex.jianghuaitong.module.message.entity;

/**
 * One step of an approval's audit list: the auditor, the state ("0" waiting to "5") and when.
 */
public class IAplAuditorInfo {

    private String User_Name;
    private String User_Logo;
    private String State;
    private String Create_Time;

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getState() {
        return State;
    }

    public String getCreate_Time() {
        return Create_Time;
    }
}

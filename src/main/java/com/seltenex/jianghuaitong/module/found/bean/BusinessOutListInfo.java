package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One going-out request as listed. State is the review state as text; Picture holds picture names
 * separated by commas.
 */
public class BusinessOutListInfo {

    private String Id;
    private String User_Name;
    private String User_Logo;
    private String StartTime;
    private String EndTime;
    private String Picture;
    private String State;
    private String Create_Time;

    public String getId() {
        return Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getPicture() {
        return Picture;
    }

    public String getState() {
        return State;
    }

    public String getCreate_Time() {
        return Create_Time;
    }
}

package com.seltenex.jianghuaitong.module.message.entity;

/**
 * One business-trip request in the approval list; the name ends in "lnfo" (lower-case L), as its
 * users spell it. State is the review state as text ("0" to "4"); the list screen sets it after an
 * approval. Module_Id and Id together name the request in the audit calls.
 */
public class IAplListBusiTravelnfo {

    private String Id;
    private String Module_Id;
    private String User_Name;
    private String User_Logo;
    private String Place;
    private String StartTime;
    private String EndTime;
    private String TimeLength;
    private String State;
    private String Create_Time;

    public String getId() {
        return Id;
    }

    public String getModule_Id() {
        return Module_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getPlace() {
        return Place;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getTimeLength() {
        return TimeLength;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreate_Time() {
        return Create_Time;
    }
}

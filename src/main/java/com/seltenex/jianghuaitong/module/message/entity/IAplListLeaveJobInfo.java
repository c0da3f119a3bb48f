/*
 * Plain data holder for one row in a leave-job list. It carries the same user, date and handover
 * fields as IAplLeaveJobDetailInfo, plus Create_Time, Module_Id, Module_Type, Content and Picture.
 * It has no company, department, IsShow or audit-list fields, so code moving from list rows to
 * detail views cannot get those from this type. Every field is a String that starts as null, and
 * the accessors only store and return values.
 */
package com.seltenex.jianghuaitong.module.message.entity;

public class IAplListLeaveJobInfo {


    private String Id;
    private String Create_Time;
    /**
     * Module_Id and Module_Type are separate Strings from Id, so a row has both its own id and a
     * module reference.
     */
    private String Module_Id;
    private String Module_Type;
    /**
     * Stored as raw text with no defined set of values, so callers compare strings.
     */
    private String State;
    private String Content;
    /**
     * Plain String with no list or separator handling here; any splitting into several pictures is
     * left to callers.
     */
    private String Picture;
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String InductionTime;
    /**
     * The only lowercase field in this class, so its accessors are getLeaveTime and setLeaveTime.
     */
    private String leaveTime;
    private String HandoverName;
    private String DepartureReason;
    private String HandoverMatters;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getModule_Id() {
        return Module_Id;
    }

    public void setModule_Id(String module_Id) {
        Module_Id = module_Id;
    }

    public String getModule_Type() {
        return Module_Type;
    }

    public void setModule_Type(String module_Type) {
        Module_Type = module_Type;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getInductionTime() {
        return InductionTime;
    }

    public void setInductionTime(String inductionTime) {
        InductionTime = inductionTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getHandoverName() {
        return HandoverName;
    }

    public void setHandoverName(String handoverName) {
        HandoverName = handoverName;
    }

    public String getDepartureReason() {
        return DepartureReason;
    }

    public void setDepartureReason(String departureReason) {
        DepartureReason = departureReason;
    }

    public String getHandoverMatters() {
        return HandoverMatters;
    }

    public void setHandoverMatters(String handoverMatters) {
        HandoverMatters = handoverMatters;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }


}

/*
 * Plain data holder for one leave-job record: identity, user display data, dates, handover
 * details, state, company and department names, and a list of IAplAuditorInfo entries. Every
 * scalar field is a String, dates and flags included. No parsing or validation happens here, so
 * any comparison or date arithmetic is left to callers. All fields start as null, auditList
 * included, until their setters run.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import java.util.List;

public class IAplLeaveJobDetailInfo {

    /**
     * Field names mix capitalised and underscore forms; each getter and setter pair follows its
     * field name exactly, for example getUser_Id for User_Id.
     */
    private String Id;
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String InductionTime;
    /**
     * The only field starting lowercase; its accessors are getLeaveTime and setLeaveTime, unlike
     * the capitalised fields around it.
     */
    private String leaveTime;
    private String HandoverName;
    private String HandoverMatters;
    /**
     * Kept as raw text; the class defines no set of allowed values, so callers compare the string
     * directly.
     */
    private String State;
    private String Company_Name;
    private String Department_Name;
    /**
     * A String rather than a boolean, so callers must compare its text; null means it was never
     * set.
     */
    private String IsShow;
    private String DepartureReason;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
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

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public void setDepartment_Name(String department_Name) {
        Department_Name = department_Name;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    /**
     * Declared after the accessors but part of the same object. It is stored and returned by
     * reference, so changing the list a caller holds also changes what this object returns.
     */
    private List<IAplAuditorInfo> auditList;

    public List<IAplAuditorInfo> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<IAplAuditorInfo> auditList) {
        this.auditList = auditList;
    }


}

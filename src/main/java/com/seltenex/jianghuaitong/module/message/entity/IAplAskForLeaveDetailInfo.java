package com.seltenex.jianghuaitong.module.message.entity;

import java.util.List;

/**
 * Detail of one leave request with its audit list. Type is the 1-based index into the leave types,
 * State the review state and IsShow "1" when the viewer may approve; all as text.
 */
public class IAplAskForLeaveDetailInfo {

    private String User_Name;
    private String User_Logo;
    private String Department_Name;
    private String Type;
    private String StartTime;
    private String EndTime;
    private String TimeLength;
    private String Reason;
    private String State;
    private String IsShow;
    /**
     * Same key as in the other approval details; null until filled.
     */
    private List<IAplAuditorInfo> auditList;

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public String getType() {
        return Type;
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

    public String getReason() {
        return Reason;
    }

    public String getState() {
        return State;
    }

    public String getIsShow() {
        return IsShow;
    }

    public List<IAplAuditorInfo> getAuditList() {
        return auditList;
    }
}

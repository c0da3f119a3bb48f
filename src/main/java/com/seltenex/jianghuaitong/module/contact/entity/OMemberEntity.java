/*
 * Holds one company member's record as read-only text: with no setters and only the default
 * constructor, every field is filled by reflection, such as a JSON mapper, and each getter returns
 * it unchanged, possibly null.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * A member of the company structure. IsAdmin is sent as text.
 */
public class OMemberEntity {
    private String User_Id;
    private String User_Name;
    private String Job_Name;
    private String User_Logo;
    private String Mobile;
    private String Department_Id;
    private String Department_Name;
    private String User_IM_Number;
    private String IsAdmin;

    public String getUser_Id() {
        return User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getJob_Name() {
        return Job_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    /**
     * Returns the flag as text, not a boolean, so callers must compare strings and handle null
     * themselves.
     */
    public String getIsAdmin() {
        return IsAdmin;
    }
}

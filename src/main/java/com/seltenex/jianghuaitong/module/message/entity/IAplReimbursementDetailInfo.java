/*
 * Plain data holder for one reimbursement record: amount, type, detail text, picture, state, user
 * fields, expense time, company and department names, a show flag, and a list of IAplAuditorInfo.
 * Every scalar field is a String, so nothing is parsed or validated here. Every field starts as
 * null until its setter runs.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import java.util.List;

public class IAplReimbursementDetailInfo {

    private String Id;
    /**
     * The amount is held as text, so summing or comparing amounts requires parsing it first, and a
     * parse can fail on null or non-numeric content.
     */
    private String TotalAmount;
    /**
     * Free text with no defined set of values in this class.
     */
    private String Type;
    private String Detail;
    private String Picture;
    private String State;
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String Expense_Time;
    private String Company_Name;
    private String Department_Name;
    /**
     * A text flag, not a boolean; callers compare its string value.
     */
    private String IsShow;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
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

    public String getExpense_Time() {
        return Expense_Time;
    }

    public void setExpense_Time(String expense_Time) {
        Expense_Time = expense_Time;
    }

    /**
     * Declared after the accessors. It is stored and returned by reference, so edits to the
     * returned list show up in this object.
     */
    private List<IAplAuditorInfo> auditList;

    public List<IAplAuditorInfo> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<IAplAuditorInfo> auditList) {
        this.auditList = auditList;
    }


}

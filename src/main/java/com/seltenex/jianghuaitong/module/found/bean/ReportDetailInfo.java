/*
 * Holds one work report: its id, this period's work and summary, the next plan, support needed, a
 * note, a type code, a picture address, the creator id, the creation time, and the reporter's
 * avatar and name. The same class serves as the single report in ReportDetailEntity and as each
 * row of ReportListEntity, so a change here affects both responses. All twelve fields are Strings
 * with plain getters and setters.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class ReportDetailInfo {
    /**
     *日报id
     */
    private String Daily_Id;
    /**
     *本次工作
     */
    private String This_Work;
    /**
     *本次总结
     */
    private String This_Work_Summary;
    /**
     *下次计划
     */
    private String Next_Work_Plan;
    /**
     *需要支持
     */
    private String Need_Support;
    /**
     *备注
     */
    private String Daily_Note;

    /**
     *类型(0:日报，1:周报，月报）
     */
    private String Daily_Type;
    /**
     *图片地址
     */
    private String Daily_Picture;
    /**
     *创建人id
     */
    private String Create_Id;
    /**
     *创建时间
     */
    private String Create_Time;

    /**
     *提报人头像
     */
    private String User_Logo;
    /**
     *提报人
     */
    private String User_Name;

    public String getDaily_Id() {
        return Daily_Id;
    }

    public void setDaily_Id(String daily_Id) {
        Daily_Id = daily_Id;
    }

    public String getThis_Work() {
        return This_Work;
    }

    public void setThis_Work(String this_Work) {
        This_Work = this_Work;
    }

    public String getThis_Work_Summary() {
        return This_Work_Summary;
    }

    public void setThis_Work_Summary(String this_Work_Summary) {
        This_Work_Summary = this_Work_Summary;
    }

    public String getNext_Work_Plan() {
        return Next_Work_Plan;
    }

    public void setNext_Work_Plan(String next_Work_Plan) {
        Next_Work_Plan = next_Work_Plan;
    }

    public String getNeed_Support() {
        return Need_Support;
    }

    public void setNeed_Support(String need_Support) {
        Need_Support = need_Support;
    }

    public String getDaily_Note() {
        return Daily_Note;
    }

    public void setDaily_Note(String daily_Note) {
        Daily_Note = daily_Note;
    }

    /**
     * Daily_Type is a String code, so comparisons use string equality, e.g.
     * "0".equals(getDaily_Type()), and a null value fails every such check.
     */
    public String getDaily_Type() {
        return Daily_Type;
    }

    public void setDaily_Type(String daily_Type) {
        Daily_Type = daily_Type;
    }

    /**
     * Returns the picture value exactly as stored; nothing here splits or checks it.
     */
    public String getDaily_Picture() {
        return Daily_Picture;
    }

    public void setDaily_Picture(String daily_Picture) {
        Daily_Picture = daily_Picture;
    }

    public String getCreate_Id() {
        return Create_Id;
    }

    public void setCreate_Id(String create_Id) {
        Create_Id = create_Id;
    }

    /**
     * Creation time is kept as text, so any sorting or date arithmetic needs a parse by the
     * caller.
     */
    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }
}

/*
 * Holds one entry in a step list: a record id, a user id, name and logo, a date-time, the step
 * count, the times praised and a flag for whether it has been praised.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class StepGaugeUser {
    private String Id; //用户记录的编号
    private String User_Id; //用户id
    private String User_Name;
    private String User_Logo;
    private String DateTime;
    /**
     * StepCount and PraiseCount are text, so parse them before adding or comparing them.
     */
    private String StepCount; //步数
    private String PraiseCount; //被赞次数
    /**
     * IsPraise is a String, not a boolean, so callers compare its text; this class does not fix
     * which values mean yes or no.
     */
    private String IsPraise; //是否赞过

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getStepCount() {
        return StepCount;
    }

    public void setStepCount(String stepCount) {
        StepCount = stepCount;
    }

    public String getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        PraiseCount = praiseCount;
    }

    public String getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(String isPraise) {
        IsPraise = isPraise;
    }
}

/*
 * Holds one step-history row: a ranking, a step count, a user logo and name, and two separate date
 * values, DateTime and Date. Each has its own accessors, and nothing here derives one from the
 * other.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class StepHistoryInfo {
    /**
     * Ranking and StepCount are Strings, so "10" compares below "9" as text; parse them before
     * ordering rows.
     */
    private String Ranking; //排名
    private String StepCount; //步数
    private String User_Logo;
    private String User_Name;
    private String DateTime;
    private String Date;

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    public String getStepCount() {
        return StepCount;
    }

    public void setStepCount(String stepCount) {
        StepCount = stepCount;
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

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}

/*
 * Holds one user's step record (ids, name, logo, ranking, step count and times praised) together
 * with a FirstPageTime value and a list of StepGaugeUser entries under User. It extends BaseEntity
 * like the wrapper that carries it, and every member is plain data with no logic.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class StepGaugeInfo extends BaseEntity {
    private String Id;
    private String User_Id; //用户id
    private String User_Name;
    private String User_Logo;
    private String Ranking;
    /**
     * Ranking, StepCount and PraiseCount are Strings, so parse them before doing arithmetic or
     * sorting; compared as text, "10" sorts before "9".
     */
    private String StepCount; //步数
    private String PraiseCount; //被赞次数
    private String FirstPageTime;
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it change
     * this object's list.
     */
    private List<StepGaugeUser> User;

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

    public String getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        PraiseCount = praiseCount;
    }

    public String getFirstPageTime() {
        return FirstPageTime;
    }

    public void setFirstPageTime(String firstPageTime) {
        FirstPageTime = firstPageTime;
    }

    public List<StepGaugeUser> getUser() {
        return User;
    }

    public void setUser(List<StepGaugeUser> user) {
        User = user;
    }
}

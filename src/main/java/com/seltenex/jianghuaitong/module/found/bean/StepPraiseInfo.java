/*
 * Pairs a FirstPageTime string with a list of StepPraiseUser entries. Unlike StepGaugeInfo it
 * extends nothing, and the list getter returns the stored list itself.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import java.util.List;

public class StepPraiseInfo {
    private String FirstPageTime;
    private List<StepPraiseUser> User;

    public String getFirstPageTime() {
        return FirstPageTime;
    }

    public void setFirstPageTime(String firstPageTime) {
        FirstPageTime = firstPageTime;
    }

    public List<StepPraiseUser> getUser() {
        return User;
    }

    public void setUser(List<StepPraiseUser> user) {
        User = user;
    }
}

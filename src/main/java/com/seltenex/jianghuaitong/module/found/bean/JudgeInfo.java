/*
 * Holds a work-shift judgement: a Type string, a Punch_Group string and a list of AttendanceInfo
 * items, each reached through a plain getter and setter.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import java.util.List;

public class JudgeInfo {
    /**
     *上下班判断
     */
    private String Type;
    /**
     *打卡种类
     */
    private String Punch_Group;
    /**
     * Null until setOld supplies a list, so callers iterating getOld must handle null.
     */
    private List<AttendanceInfo> Old;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPunch_Group() {
        return Punch_Group;
    }

    public void setPunch_Group(String punch_Group) {
        Punch_Group = punch_Group;
    }

    public List<AttendanceInfo> getOld() {
        return Old;
    }

    public void setOld(List<AttendanceInfo> old) {
        Old = old;
    }
}

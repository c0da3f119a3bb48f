/*
 * Holds the outcome of one punch: its time, state, location address and a Type value, all Strings
 * behind plain getters and setters.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class PunchAttendanceInfo {
    /**
     *签到时间
     */
    private String Punch_Time;
    /**
     *签到状态
     */
    private String Punch_State;
    /**
     *打卡地址
     */
    private String Punch_Location_Address;
    /**
     *是否为上班
     */
    private String Type;

    public String getPunch_Time() {
        return Punch_Time;
    }

    public void setPunch_Time(String punch_Time) {
        Punch_Time = punch_Time;
    }

    public String getPunch_State() {
        return Punch_State;
    }

    public void setPunch_State(String punch_State) {
        Punch_State = punch_State;
    }

    public String getPunch_Location_Address() {
        return Punch_Location_Address;
    }

    public void setPunch_Location_Address(String punch_Location_Address) {
        Punch_Location_Address = punch_Location_Address;
    }

    /**
     * Type is text and not a boolean, so a check on whether the punch is for going on duty has to
     * compare strings.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}

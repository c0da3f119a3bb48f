/*
 * Plain holder for one punch: its time, location address and state, all kept as text. Each field
 * has a getter and a setter, and nothing checks the values.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class AttendanceInfo {
    private String Punch_Time;

    public String getPunch_Time() {
        return Punch_Time;
    }

    public void setPunch_Time(String punch_Time) {
        Punch_Time = punch_Time;
    }

    public String getPunch_Location_Address() {
        return Punch_Location_Address;
    }

    public void setPunch_Location_Address(String punch_Location_Address) {
        Punch_Location_Address = punch_Location_Address;
    }

    private String Punch_Location_Address;

    public String getPunch_State() {
        return Punch_State;
    }

    public void setPunch_State(String punch_State) {
        Punch_State = punch_State;
    }

    private String Punch_State;
}

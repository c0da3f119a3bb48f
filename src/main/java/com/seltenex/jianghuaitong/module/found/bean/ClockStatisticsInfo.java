/*
 * Holds one punch record for clock statistics: record id, group id, type, creator id and name,
 * creation and punch times, location, address and state. All ten are kept as text, with a getter
 * and a setter each.
 */
package com.seltenex.jianghuaitong.module.found.bean;

/**
 * Unlike AttendanceTeamInfo, it implements neither Parcelable nor Serializable, so it cannot be
 * put into an Intent extra as it stands.
 */
public class ClockStatisticsInfo {

    /**
     * Shares its name and String type with the group id field of AttendanceTeamInfo.
     */
    private String Punch_Group_Id;

    public String getPunch_Record_Id() {
        return Punch_Record_Id;
    }

    public void setPunch_Record_Id(String punch_Record_Id) {
        Punch_Record_Id = punch_Record_Id;
    }

    private String Punch_Record_Id;

    /**
     * Type and Punch_State are free text, and no value is checked or converted here.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    private String Type;

    public String getCreate_Id() {
        return Create_Id;
    }

    public void setCreate_Id(String create_Id) {
        Create_Id = create_Id;
    }

    public String getCreate_Name() {
        return Create_Name;
    }

    public void setCreate_Name(String create_Name) {
        Create_Name = create_Name;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getPunch_Time() {
        return Punch_Time;
    }

    public void setPunch_Time(String punch_Time) {
        Punch_Time = punch_Time;
    }

    public String getPunch_Location() {
        return Punch_Location;
    }

    public void setPunch_Location(String punch_Location) {
        Punch_Location = punch_Location;
    }

    public String getPunch_Location_Address() {
        return Punch_Location_Address;
    }

    public void setPunch_Location_Address(String punch_Location_Address) {
        Punch_Location_Address = punch_Location_Address;
    }


    private String Create_Id;
    private String Create_Name;
    private String Create_Time;
    private String Punch_Time;
    private String Punch_Location;
    private String Punch_Location_Address;
    public String getPunch_Group_Id() {
        return Punch_Group_Id;
    }

    public void setPunch_Group_Id(String punch_Group_Id) {
        Punch_Group_Id = punch_Group_Id;
    }

    public String getPunch_State() {
        return Punch_State;
    }

    public void setPunch_State(String punch_State) {
        Punch_State = punch_State;
    }

    private String Punch_State;
}

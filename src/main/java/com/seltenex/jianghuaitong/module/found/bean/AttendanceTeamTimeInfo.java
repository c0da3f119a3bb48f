/*
 * Holds one day of an attendance group's schedule: a weekday plus start and end punch times as
 * strings such as 08:00:00. It is Parcelable so it can sit inside AttendanceTeamInfo's parcelled
 * list.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceTeamTimeInfo implements Parcelable {
    /**
     * Android rebuilds instances and arrays from a Parcel through this CREATOR.
     */
    public static final Creator<AttendanceTeamTimeInfo> CREATOR = new Creator<AttendanceTeamTimeInfo>() {
        @Override
        public AttendanceTeamTimeInfo createFromParcel(Parcel in) {
            return new AttendanceTeamTimeInfo(in);
        }

        @Override
        public AttendanceTeamTimeInfo[] newArray(int size) {
            return new AttendanceTeamTimeInfo[size];
        }
    };
    private String Week;

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getPunch_Start_Time() {
        return Punch_Start_Time;
    }

    public void setPunch_Start_Time(String punch_Start_Time) {
        Punch_Start_Time = punch_Start_Time;
    }

    public String getPunch_End_Time() {
        return Punch_End_Time;
    }

    public void setPunch_End_Time(String punch_End_Time) {
        Punch_End_Time = punch_End_Time;
    }

    private String Punch_Start_Time;
    private String Punch_End_Time;

    /**
     * Reads the three strings in the order writeToParcel writes them: Week, start time, end time.
     * Both methods must change together.
     */
    protected AttendanceTeamTimeInfo(Parcel in) {
        Week = in.readString();
        Punch_Start_Time = in.readString();
        Punch_End_Time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Week);
        dest.writeString(Punch_Start_Time);
        dest.writeString(Punch_End_Time);
    }
}

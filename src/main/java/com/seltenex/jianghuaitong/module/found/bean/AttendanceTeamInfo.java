/*
 * Describes one attendance group: its id, name, location, address, range, department, user,
 * creation time and a list of per-weekday punch times. It can travel through Android Parcels. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, and the time list
 * comes last.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttendanceTeamInfo implements Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<AttendanceTeamInfo> CREATOR = new Creator<AttendanceTeamInfo>() {
        @Override
        public AttendanceTeamInfo createFromParcel(Parcel in) {
            return new AttendanceTeamInfo(in);
        }

        @Override
        public AttendanceTeamInfo[] newArray(int size) {
            return new AttendanceTeamInfo[size];
        }
    };
    private String Punch_Group_Id;

    public String getPunch_Group_Id() {
        return Punch_Group_Id;
    }

    public void setPunch_Group_Id(String punch_Group_Id) {
        Punch_Group_Id = punch_Group_Id;
    }

    public String getPunch_Group_Name() {
        return Punch_Group_Name;
    }

    public void setPunch_Group_Name(String punch_Group_Name) {
        Punch_Group_Name = punch_Group_Name;
    }

    private String Punch_Group_Name;

    public String getPunch_Location() {
        return Punch_Location;
    }

    public void setPunch_Location(String punch_Location) {
        Punch_Location = punch_Location;
    }

    private String Punch_Location;

    public String getPunch_Location_Address() {
        return Punch_Location_Address;
    }

    public void setPunch_Location_Address(String punch_Location_Address) {
        Punch_Location_Address = punch_Location_Address;
    }

    private String Punch_Location_Address;

    public String getPunch_Range() {
        return Punch_Range;
    }

    public void setPunch_Range(String punch_Range) {
        Punch_Range = punch_Range;
    }

    private String Punch_Range;

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String department_Id) {
        Department_Id = department_Id;
    }

    private String Department_Id;

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    private String User_Id;
    private String Create_Time;

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it show up in this object
     * and in the next writeToParcel.
     */
    public ArrayList<AttendanceTeamTimeInfo> getPunchGroupTpye() {
        return punchGroupTpye;
    }

    public void setPunchGroupTpye(ArrayList<AttendanceTeamTimeInfo> punchGroupTpye) {
        this.punchGroupTpye = punchGroupTpye;
    }

    /**
     * Week : 星期一
     * Punch_Start_Time : 08:00:00
     * Punch_End_Time : 18:00:00
     */

    private ArrayList<AttendanceTeamTimeInfo> punchGroupTpye;

    /**
     * This protected Parcel constructor is the only one declared, so code outside the package and
     * subclasses gets instances through CREATOR. It reads eight strings and then the list, in
     * write order. Swapping two readString calls would, for example, put the group name into the
     * id.
     */
    protected AttendanceTeamInfo(Parcel in) {
        Punch_Group_Id = in.readString();
        Punch_Group_Name = in.readString();
        Punch_Location = in.readString();
        Punch_Location_Address = in.readString();
        Punch_Range = in.readString();
        Department_Id = in.readString();
        User_Id = in.readString();
        Create_Time = in.readString();
        // readArrayList needs a class loader that can find AttendanceTeamTimeInfo to recreate the
        // Parcelable elements. A list written as null comes back as null.
        punchGroupTpye = in.readArrayList(AttendanceTeamTimeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Punch_Group_Id);
        dest.writeString(Punch_Group_Name);
        dest.writeString(Punch_Location);
        dest.writeString(Punch_Location_Address);
        dest.writeString(Punch_Range);
        dest.writeString(Department_Id);
        dest.writeString(User_Id);
        dest.writeString(Create_Time);
        // writeList stores the size and then each element, and the Parcelable elements are written
        // through their own writeToParcel.
        dest.writeList(punchGroupTpye);
    }
}

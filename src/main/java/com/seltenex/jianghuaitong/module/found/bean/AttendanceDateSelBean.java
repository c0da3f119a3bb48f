package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weekday of an attendance group with its work hours. id is 1 for Monday to 7 for Sunday;
 * weekDay is the label, e.g. "每周一". Parcelable because the day list travels between the group
 * and the day-picker screens.
 */
public class AttendanceDateSelBean implements Parcelable {

    private boolean checked;
    private String weekDay;
    private String workStart;
    private String workEnd;
    private int id;

    public AttendanceDateSelBean(boolean checked, String weekDay, String workStart, String workEnd, int id) {
        this.checked = checked;
        this.weekDay = weekDay;
        this.workStart = workStart;
        this.workEnd = workEnd;
        this.id = id;
    }

    /**
     * Reads in the order writeToParcel writes: the flag as one byte, the three strings, the id.
     */
    protected AttendanceDateSelBean(Parcel in) {
        checked = in.readByte() != 0;
        weekDay = in.readString();
        workStart = in.readString();
        workEnd = in.readString();
        id = in.readInt();
    }

    public static final Creator<AttendanceDateSelBean> CREATOR = new Creator<AttendanceDateSelBean>() {
        @Override
        public AttendanceDateSelBean createFromParcel(Parcel in) {
            return new AttendanceDateSelBean(in);
        }

        @Override
        public AttendanceDateSelBean[] newArray(int size) {
            return new AttendanceDateSelBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(weekDay);
        dest.writeString(workStart);
        dest.writeString(workEnd);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWorkStart() {
        return workStart;
    }

    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public String getWorkEnd() {
        return workEnd;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    public int getId() {
        return id;
    }
}

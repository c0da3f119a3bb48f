/*
 * Holds one calendar entry and makes it Parcelable so it can be passed between Android components.
 * The entry covers its text, note, start, end and close times, loop flag, type and repeat values,
 * creator data and deletion data. Its fourteen String fields are filled through the setters or
 * from a Parcel. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, because a Parcel keeps values by position. CREATOR is how Android rebuilds the
 * object, and it is the only way code outside this class reaches the private constructor.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleInfo implements Parcelable{
    /**
     *日程id
     */
    private String Calendar_Id;
    /**
     *备注
     */
    private String Note;
    /**
     *日程
     */
    private String Calendar_Text;
    /**
     *开始时间
     */
    private String Start_Time;
    /**
     *结束时间
     */
    private String End_Time;
    /**
     *终止时间
     */
    private String Close_Time;
    /**
     *是否循环(0:否 1:是)
     */
    private String IsLoop;
    /**
     *类型（0，既不是周也不是月）
     */
    private String Type;
    /**
     *循环提醒类型（多个','隔开）
     */
    private String Type_Value;
    /**
     *创建人id
     */
    private String Create_Id;
    /**
     *创建人
     */
    private String Create_Name;
    /**
     *创建时间
     */
    private String Create_Time;
    /**
     *是否删除
     */
    private String IsDelete;
    /**
     *删除时间
     */
    private String Delete_Time;

    /**
     * Leaves all fields null, for building an entry step by step with the setters.
     */
    public ScheduleInfo() {
    }


    public String getCalendar_Id() {
        return Calendar_Id;
    }

    public void setCalendar_Id(String calendar_Id) {
        Calendar_Id = calendar_Id;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getCalendar_Text() {
        return Calendar_Text;
    }

    public void setCalendar_Text(String calendar_Text) {
        Calendar_Text = calendar_Text;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String start_Time) {
        Start_Time = start_Time;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public void setEnd_Time(String end_Time) {
        End_Time = end_Time;
    }

    public String getClose_Time() {
        return Close_Time;
    }

    public void setClose_Time(String close_Time) {
        Close_Time = close_Time;
    }

    /**
     * IsLoop is text, so the flag check compares strings, e.g. "1".equals(getIsLoop()); a null
     * value matches neither code.
     */
    public String getIsLoop() {
        return IsLoop;
    }

    public void setIsLoop(String isLoop) {
        IsLoop = isLoop;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the raw joined string, which a caller splits on ',' to get single values, e.g. "1,3"
     * gives ["1", "3"].
     */
    public String getType_Value() {
        return Type_Value;
    }

    public void setType_Value(String type_Value) {
        Type_Value = type_Value;
    }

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

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getDelete_Time() {
        return Delete_Time;
    }

    public void setDelete_Time(String delete_Time) {
        Delete_Time = delete_Time;
    }

    /**
     * Returns 0 because only Strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen fields in the order the private constructor reads them, and flags is
     * unused. A field written or read in only one of the two methods shifts every later value; for
     * example, dropping the IsLoop write makes the reader put Type's value into IsLoop.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Calendar_Id);
        out.writeString(Note);
        out.writeString(Calendar_Text);
        out.writeString(Start_Time);
        out.writeString(End_Time);
        out.writeString(Close_Time);
        out.writeString(IsLoop);
        out.writeString(Type);
        out.writeString(Type_Value);
        out.writeString(Create_Id);
        out.writeString(Create_Name);
        out.writeString(Create_Time);
        out.writeString(IsDelete);
        out.writeString(Delete_Time);
    }

    /**
     * Private, so only code in this class, namely CREATOR, can build an object from a Parcel. Each
     * readString call consumes the next value, so this order must mirror writeToParcel exactly.
     */
    private ScheduleInfo(Parcel in){
        Calendar_Id=in.readString();
        Note=in.readString();
        Calendar_Text=in.readString();
        Start_Time=in.readString();
        End_Time=in.readString();
        Close_Time=in.readString();
        IsLoop=in.readString();
        Type=in.readString();
        Type_Value=in.readString();
        Create_Id=in.readString();
        Create_Name=in.readString();
        Create_Time=in.readString();
        IsDelete=in.readString();
        Delete_Time=in.readString();
    }
    /**
     * The Parcelable contract requires this static field, and Android reads it to recreate
     * ScheduleInfo objects and typed arrays from a Parcel.
     */
    public static final Creator<ScheduleInfo> CREATOR = new Creator<ScheduleInfo>() {
        @Override
        public ScheduleInfo createFromParcel(Parcel in) {
            return new ScheduleInfo(in);
        }

        @Override
        public ScheduleInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ScheduleInfo[size];
        }
    };
}

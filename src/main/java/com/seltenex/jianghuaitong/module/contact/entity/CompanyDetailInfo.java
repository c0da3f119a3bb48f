/*
 * Carries the full profile of one company as eighteen strings, covering its identity, contact
 * details, description, registration and licensing data, and location, and moves it between
 * Android components through a Parcel. No field is parsed or checked here: money, times and the
 * location stay in whatever text form they arrive in, and any of them may be null. writeToParcel
 * and the protected Parcel constructor, reached through CREATOR, walk the eighteen fields in one
 * shared order. That order is the only thing that ties each written value to its field.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyDetailInfo implements Parcelable {
    /**
     * 公司id
     */
    private String Company_Id;

    /**
     * 公司名称
     */
    private String Company_Name;

    /**
     * 公司LOGO
     */
    private String Company_Logo;

    /**
     * 公司编码
     */
    private String Company_Code;

    /**
     * 服务热线
     */
    private String Company_Mobile;

    /**
     * 公司邮箱
     */
    private String Company_Email;

    /**
     * 公司简介
     */
    private String Company_Descript;

    /**
     * 公司地址
     */
    private String Company_Address;

    /**
     * 公司注册资金
     */
    private String Company_Reggist_Money;

    /**
     * 公司类型
     */
    private String Company_Type;

    /**
     * 公司法人代表
     */
    private String Company_Representative;

    /**
     * 公司坐标
     */
    private String Company_Location;

    /**
     * 公司成立时间
     */
    private String Company_Setup_Time;

    /**
     * 公司经营期限开始时间
     */
    private String Company_Start_Time;

    /**
     * 公司经营期限结束时间
     */
    private String Company_End_Time;

    /**
     * 公司注册时间
     */
    private String Company_Regist_Time;

    /**
     * 公司注释
     */
    private String Note;

    /**
     * 公司营业执照图片url
     */
    private String License;

    /**
     * Leaves every field null; callers fill them in through the setters.
     */
    public CompanyDetailInfo() {
    }

    public String getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(String company_Id) {
        Company_Id = company_Id;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getCompany_Logo() {
        return Company_Logo;
    }

    public void setCompany_Logo(String company_Logo) {
        Company_Logo = company_Logo;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getCompany_Mobile() {
        return Company_Mobile;
    }

    public void setCompany_Mobile(String company_Mobile) {
        Company_Mobile = company_Mobile;
    }

    public String getCompany_Email() {
        return Company_Email;
    }

    public void setCompany_Email(String company_Email) {
        Company_Email = company_Email;
    }

    public String getCompany_Descript() {
        return Company_Descript;
    }

    public void setCompany_Descript(String company_Descript) {
        Company_Descript = company_Descript;
    }

    public String getCompany_Address() {
        return Company_Address;
    }

    public void setCompany_Address(String company_Address) {
        Company_Address = company_Address;
    }

    /**
     * Registered capital is kept as text, so the caller must do any arithmetic or formatting and
     * must also handle null.
     */
    public String getCompany_Reggist_Money() {
        return Company_Reggist_Money;
    }

    public void setCompany_Reggist_Money(String company_Reggist_Money) {
        Company_Reggist_Money = company_Reggist_Money;
    }

    public String getCompany_Type() {
        return Company_Type;
    }

    public void setCompany_Type(String company_Type) {
        Company_Type = company_Type;
    }

    public String getCompany_Representative() {
        return Company_Representative;
    }

    public void setCompany_Representative(String company_Representative) {
        Company_Representative = company_Representative;
    }

    /**
     * The location is held as a single string; this class does not split it into separate
     * coordinates.
     */
    public String getCompany_Location() {
        return Company_Location;
    }

    public void setCompany_Location(String company_Location) {
        Company_Location = company_Location;
    }

    public String getCompany_Setup_Time() {
        return Company_Setup_Time;
    }

    public void setCompany_Setup_Time(String company_Setup_Time) {
        Company_Setup_Time = company_Setup_Time;
    }

    /**
     * The operating-period start and end, like the setup and registration times, are plain strings
     * with no date parsing or range check, so an end time before the start time is not rejected
     * here.
     */
    public String getCompany_Start_Time() {
        return Company_Start_Time;
    }

    public void setCompany_Start_Time(String company_Start_Time) {
        Company_Start_Time = company_Start_Time;
    }

    public String getCompany_End_Time() {
        return Company_End_Time;
    }

    public void setCompany_End_Time(String company_End_Time) {
        Company_End_Time = company_End_Time;
    }

    public String getCompany_Regist_Time() {
        return Company_Regist_Time;
    }

    public void setCompany_Regist_Time(String company_Regist_Time) {
        Company_Regist_Time = company_Regist_Time;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String license) {
        License = license;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all eighteen strings by position. A Parcel stores no names, so this sequence must
        // match the reads in the Parcel constructor one for one.
        dest.writeString(this.Company_Id);
        dest.writeString(this.Company_Name);
        dest.writeString(this.Company_Logo);
        dest.writeString(this.Company_Code);
        dest.writeString(this.Company_Mobile);
        dest.writeString(this.Company_Email);
        dest.writeString(this.Company_Descript);
        dest.writeString(this.Company_Address);
        dest.writeString(this.Company_Reggist_Money);
        dest.writeString(this.Company_Type);
        dest.writeString(this.Company_Representative);
        dest.writeString(this.Company_Location);
        dest.writeString(this.Company_Setup_Time);
        dest.writeString(this.Company_Start_Time);
        dest.writeString(this.Company_End_Time);
        dest.writeString(this.Company_Regist_Time);
        dest.writeString(this.Note);
        // License is the last value written and must stay the last value read. A new field has to
        // be appended at the end of both methods together.
        dest.writeString(this.License);
    }

    /**
     * Protected so that subclasses can reuse it; outside code rebuilds instances through CREATOR.
     * Reading a parcel written in a different field order would silently mix up values, for
     * example putting the company name into the id.
     */
    protected CompanyDetailInfo(Parcel in) {
        this.Company_Id = in.readString();
        this.Company_Name = in.readString();
        this.Company_Logo = in.readString();
        this.Company_Code = in.readString();
        this.Company_Mobile = in.readString();
        this.Company_Email = in.readString();
        this.Company_Descript = in.readString();
        this.Company_Address = in.readString();
        this.Company_Reggist_Money = in.readString();
        this.Company_Type = in.readString();
        this.Company_Representative = in.readString();
        this.Company_Location = in.readString();
        this.Company_Setup_Time = in.readString();
        this.Company_Start_Time = in.readString();
        this.Company_End_Time = in.readString();
        this.Company_Regist_Time = in.readString();
        this.Note = in.readString();
        this.License = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling. newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CompanyDetailInfo> CREATOR = new Parcelable.Creator<CompanyDetailInfo>() {
        @Override
        public CompanyDetailInfo createFromParcel(Parcel in) {
            return new CompanyDetailInfo(in);
        }

        @Override
        public CompanyDetailInfo[] newArray(int size) {
            return new CompanyDetailInfo[size];
        }
    };
}

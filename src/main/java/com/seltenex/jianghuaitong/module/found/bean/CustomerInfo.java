/*
 * Holds one customer record as eighteen String fields covering contact details, location,
 * description and note, creator data, deletion data and a state value. It implements Parcelable so
 * the record can be passed between Android components. Values come in through the setters or by
 * reading a Parcel, and go out through the getters or writeToParcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because a Parcel stores values by
 * position and not by name. CREATOR links the two when an object is rebuilt.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerInfo implements Parcelable{
    /**
     *客户ID
     */
    private String Customer_Id;
    /**
     *客户姓名
     */
    private String Customer_Name;
    /**
     *性别
     */
    private String Customer_Sex;
    /**
     *联系电话
     */
    private String Customer_Mobile;
    /**
     *公司
     */
    private String Customer_Company;
    /**
     *地址
     */
    private String Customer_Address;
    /**
     *省份
     */
    private String Provinces;
    /**
     *城市
     */
    private String City;
    /**
     *县
     */
    private String District;
    /**
     *客户描述
     */
    private String Customer_DesCripe;
    /**
     *客户备注
     */
    private String Customer_Note;
    /**
     *邮箱
     */
    private String Mail;
    /**
     *创建人id
     */
    private String Create_Id;
    /**
     *创建人姓名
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
     *状态
     */
    private String State;

    /**
     * Leaves every field null, so a record built here holds only what the setters put in.
     */
    public CustomerInfo() {
    }

    public String getCustomer_Id() {
        return Customer_Id;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public String getCustomer_Sex() {
        return Customer_Sex;
    }

    public String getCustomer_Mobile() {
        return Customer_Mobile;
    }

    public String getCustomer_Company() {
        return Customer_Company;
    }

    public String getCustomer_Address() {
        return Customer_Address;
    }

    public String getProvinces() {
        return Provinces;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public String getCustomer_DesCripe() {
        return Customer_DesCripe;
    }

    public String getCustomer_Note() {
        return Customer_Note;
    }

    public String getMail() {
        return Mail;
    }

    public String getCreate_Id() {
        return Create_Id;
    }

    public String getCreate_Name() {
        return Create_Name;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    /**
     * IsDelete is text like every other field, so a check on it compares strings rather than
     * testing a boolean.
     */
    public String getIsDelete() {
        return IsDelete;
    }

    public String getDelete_Time() {
        return Delete_Time;
    }

    public String getState() {
        return State;
    }

    public void setCustomer_Id(String customer_Id) {
        Customer_Id = customer_Id;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public void setCustomer_Sex(String customer_Sex) {
        Customer_Sex = customer_Sex;
    }

    public void setCustomer_Mobile(String customer_Mobile) {
        Customer_Mobile = customer_Mobile;
    }

    public void setCustomer_Company(String customer_Company) {
        Customer_Company = customer_Company;
    }

    public void setCustomer_Address(String customer_Address) {
        Customer_Address = customer_Address;
    }

    public void setProvinces(String provinces) {
        Provinces = provinces;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setCustomer_DesCripe(String customer_DesCripe) {
        Customer_DesCripe = customer_DesCripe;
    }

    public void setCustomer_Note(String customer_Note) {
        Customer_Note = customer_Note;
    }

    public void setMail(String mail) {
        Mail = mail;
    }

    public void setCreate_Id(String create_Id) {
        Create_Id = create_Id;
    }

    public void setCreate_Name(String create_Name) {
        Create_Name = create_Name;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setDelete_Time(String delete_Time) {
        Delete_Time = delete_Time;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Returns 0 because only Strings are written and no file descriptors, so no special-content
     * flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eighteen fields in a fixed order that the Parcel constructor reads back one for
     * one, and the flags argument i is not used. A field added to one method must be added at the
     * same position in the other. If a write is inserted after City with no matching read, the
     * reader puts the new value into District and District's value into Customer_DesCripe, and
     * every later field shifts the same way.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns null for it, so unset fields stay null
        // after the round trip.
        parcel.writeString(Customer_Id);
        parcel.writeString(Customer_Name);
        parcel.writeString(Customer_Sex);
        parcel.writeString(Customer_Mobile);
        parcel.writeString(Customer_Company);
        parcel.writeString(Customer_Address);
        parcel.writeString(Provinces);
        parcel.writeString(City);
        parcel.writeString(District);
        parcel.writeString(Customer_DesCripe);
        parcel.writeString(Customer_Note);
        parcel.writeString(Mail);
        parcel.writeString(Create_Id);
        parcel.writeString(Create_Name);
        parcel.writeString(Create_Time);
        parcel.writeString(IsDelete);
        parcel.writeString(Delete_Time);
        parcel.writeString(State);
    }

    /**
     * Rebuilds a record by reading the strings back in the order writeToParcel wrote them. Each
     * readString consumes the next value, so reordering either method breaks the pairing. Being
     * protected, it is reachable from subclasses and this package, and other code goes through
     * CREATOR.
     */
    protected CustomerInfo(Parcel in) {
        Customer_Id = in.readString();
        Customer_Name = in.readString();
        Customer_Sex = in.readString();
        Customer_Mobile = in.readString();
        Customer_Company = in.readString();
        Customer_Address = in.readString();
        Provinces = in.readString();
        City = in.readString();
        District = in.readString();
        Customer_DesCripe = in.readString();
        Customer_Note = in.readString();
        Mail = in.readString();
        Create_Id = in.readString();
        Create_Name = in.readString();
        Create_Time = in.readString();
        IsDelete = in.readString();
        Delete_Time = in.readString();
        State = in.readString();
    }

    /**
     * The Parcelable contract requires this static field, and Android reads it to turn a Parcel
     * back into a CustomerInfo and to allocate typed arrays of them.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CustomerInfo[size];
        }
    };
}

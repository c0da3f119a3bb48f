package com.seltenex.jianghuaitong.module.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * MultiItemEntity lets a list adapter ask each item for getItemType to choose its layout.
 * Parcelable lets an instance be put into an Intent or Bundle.
 */
public class UserDetailInfo implements MultiItemEntity, Parcelable {



    /**
     * isFriend : 是不是好友
     * isNoSeeHim : 不看他
     * isNoLookMe : 不让他看
     * isBlackList : 是不是黑名单中的人
     */

    private String User_Id;
    private String Account;
    private String User_Name;
    private String Signature;
    private String Department_Name;
    private String Company_Name;
    private String Email;
    private String isFriend;
    private String isNoSeeHim;
    private String isNoLookMe;
    private String isBlackList;

    private String User_IM_Number;
    private String User_Logo;

    private String Card_Picture;
    private String short_image;
    private String IsShowAccount;

    private String NoteName;
    private boolean isSelect;


    private int itemType;


    /**
     * Leaves every String null, isSelect false and itemType 0 until the setters run.
     */
    public UserDetailInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: seventeen strings, then one
     * byte, then one int. Adding a field in one method but not at the same position in the other
     * shifts every later value into the wrong field.
     */
    protected UserDetailInfo(Parcel in) {
        User_Id = in.readString();
        Account = in.readString();
        User_Name = in.readString();
        Signature = in.readString();
        Department_Name = in.readString();
        Company_Name = in.readString();
        Email = in.readString();
        isFriend = in.readString();
        isNoSeeHim = in.readString();
        isNoLookMe = in.readString();
        isBlackList = in.readString();
        User_IM_Number = in.readString();
        User_Logo = in.readString();
        Card_Picture = in.readString();
        short_image = in.readString();
        IsShowAccount = in.readString();
        NoteName = in.readString();
        // The flag is written as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isSelect = in.readByte() != 0;
        itemType = in.readInt();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel; unmarshalling
     * this type fails without it.
     */
    public static final Creator<UserDetailInfo> CREATOR = new Creator<UserDetailInfo>() {
        @Override
        public UserDetailInfo createFromParcel(Parcel in) {
            return new UserDetailInfo(in);
        }

        @Override
        public UserDetailInfo[] newArray(int size) {
            // Returns an array of the requested size in which every element is null.
            return new UserDetailInfo[size];
        }
    };

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String User_Name) {
        this.User_Name = User_Name;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public void setDepartment_Name(String Department_Name) {
        this.Department_Name = Department_Name;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String Company_Name) {
        this.Company_Name = Company_Name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * The relationship flags are Strings, not booleans, and are returned as stored. Callers
     * compare the text themselves and must allow for null.
     */
    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsNoSeeHim() {
        return isNoSeeHim;
    }

    public void setIsNoSeeHim(String isNoSeeHim) {
        this.isNoSeeHim = isNoSeeHim;
    }

    public String getIsNoLookMe() {
        return isNoLookMe;
    }

    public void setIsNoLookMe(String isNoLookMe) {
        this.isNoLookMe = isNoLookMe;
    }

    public String getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(String isBlackList) {
        this.isBlackList = isBlackList;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String User_IM_Number) {
        this.User_IM_Number = User_IM_Number;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String User_Logo) {
        this.User_Logo = User_Logo;
    }

    public String getCard_Picture() {
        return Card_Picture;
    }

    public void setCard_Picture(String Card_Picture) {
        this.Card_Picture = Card_Picture;
    }

    public String getShort_image() {
        return short_image;
    }

    public void setShort_image(String short_image) {
        this.short_image = short_image;
    }

    public String getIsShowAccount() {
        return IsShowAccount;
    }

    public void setIsShowAccount(String IsShowAccount) {
        this.IsShowAccount = IsShowAccount;
    }

    /**
     * The note name is stored separately from User_Name, so either may be null without affecting
     * the other.
     */
    public String getNoteName() {
        return NoteName;
    }

    public void setNoteName(String NoteName) {
        this.NoteName = NoteName;
    }



    /**
     * Set this before the item reaches a multi-type adapter; otherwise getItemType reports 0.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Selection state lives on the item itself, so it is written to the Parcel and survives a
     * round trip along with the profile.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only strings, a byte and an int, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract that the protected Parcel constructor reads back. A new
        // field must go at the same position in both methods.
        parcel.writeString(User_Id);
        parcel.writeString(Account);
        parcel.writeString(User_Name);
        parcel.writeString(Signature);
        parcel.writeString(Department_Name);
        parcel.writeString(Company_Name);
        parcel.writeString(Email);
        parcel.writeString(isFriend);
        parcel.writeString(isNoSeeHim);
        parcel.writeString(isNoLookMe);
        parcel.writeString(isBlackList);
        parcel.writeString(User_IM_Number);
        parcel.writeString(User_Logo);
        parcel.writeString(Card_Picture);
        parcel.writeString(short_image);
        parcel.writeString(IsShowAccount);
        parcel.writeString(NoteName);
        // A Parcel has no plain boolean write here, so the flag is stored as a single byte of 1 or
        // 0.
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeInt(itemType);
    }
}

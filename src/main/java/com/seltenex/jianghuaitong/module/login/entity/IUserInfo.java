/*
 * Holds a user's profile, account, company and department data, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every field in a fixed sequence and the Parcel
 * constructor reads them back in that same sequence; CREATOR is what Android calls to rebuild an
 * instance from a Parcel. Every field except CompanyAuditState is a String, so flags such as
 * IsAdmin or CanLogin carry text, not booleans, and callers interpret that text.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IUserInfo implements Parcelable {

    /**
     * The declaration order of fields does not matter to the parcel; only the order in
     * writeToParcel and in the Parcel constructor does, and those two must stay aligned.
     */
    private String User_Id;
    private String User_Name;
    private String Signature; //签名
    private String ThirdOnly; //唯一值
    private String Account; //用户登录账号
    private String PassWord;//用户登录密码
    private String Email;//邮箱
    private String Mobile; //电话/移动电话/手机号
    private String Telephone; //固定电话
    private String User_ID_Number;//身份证
    private String User_IM_Number;//IM账号Id
    private String NickName; //昵称
    private String User_Logo; //个人头像
    private String Sex;//性别
    /**
     * Age and Birthday are separate Strings; neither is derived from the other here, so each must
     * be set on its own.
     */
    private String Age;//年龄
    private String Birthday;//生日
    private String WeChat;//微信号
    private String QQNumber;//QQ
    private String User_QR_Code;// 二维码
    private String Certification_State;//是否认证
    private String Address;//地址
    private String Education;//教育程度
    private String School;//毕业院校
    /**
     * Inviter_Id and Inviter_Name, like Leader_Id and Leader_Name, are independent fields with no
     * link enforced between an id and its name.
     */
    private String Inviter_Id;//邀请人 ID
    private String Inviter_Name; //邀请人
    private String Company_Code;//公司Code
    private String Connection_URL;
    private String Connection_String;
    /**
     * Create_Time, Delete_Time and Last_Update_Time are Strings, so no date format is checked here
     * and callers parse them.
     */
    private String Create_Time;//创建时间/注册时间
    private String IsAdmin;
    private String IsDelete;
    private String Delete_Time;//删除时间
    private String CanLogin;//能否登录
    private String Last_Update_Time;//更新时间
    private String Leader_Id;//领导ID
    private String Leader_Name; //上级名称
    /**
     * Company and department ids and names are separate Strings; nothing here keeps an id in step
     * with its name, so set both together.
     */
    private String Company_Id;//公司id
    private String Company_Name;//公司名称
    private String Company_Logo;
    private String Department_Id; //部门ID
    private String Department_Name;//部门名称
    private String Card_Picture;
    /**
     * The only int field. It defaults to 0 on a fresh object and is parcelled with writeInt and
     * readInt rather than as a string, so it is never null.
     */
    private int CompanyAuditState;
    private String IsAccount;
    private String IsBcard;
    /**
     * The field starts lowercase, but its accessors are still getIsFriend and setIsFriend.
     */
    private String isFriend;

    /**
     * Last in both the write order and the read order. A new field appended to both methods after
     * this one keeps the existing sequence intact.
     */
    private String IsManager;

    /**
     * Leaves every String null and CompanyAuditState at 0; fields are then filled through the
     * setters or by other code.
     */
    public IUserInfo() {
    }


    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getThirdOnly() {
        return ThirdOnly;
    }

    public void setThirdOnly(String thirdOnly) {
        ThirdOnly = thirdOnly;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getUser_ID_Number() {
        return User_ID_Number;
    }

    public void setUser_ID_Number(String user_ID_Number) {
        User_ID_Number = user_ID_Number;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String user_IM_Number) {
        User_IM_Number = user_IM_Number;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public void setQQNumber(String QQNumber) {
        this.QQNumber = QQNumber;
    }

    public String getUser_QR_Code() {
        return User_QR_Code;
    }

    public void setUser_QR_Code(String user_QR_Code) {
        User_QR_Code = user_QR_Code;
    }

    public String getCertification_State() {
        return Certification_State;
    }

    public void setCertification_State(String certification_State) {
        Certification_State = certification_State;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getInviter_Id() {
        return Inviter_Id;
    }

    public void setInviter_Id(String inviter_Id) {
        Inviter_Id = inviter_Id;
    }

    public String getInviter_Name() {
        return Inviter_Name;
    }

    public void setInviter_Name(String inviter_Name) {
        Inviter_Name = inviter_Name;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getConnection_URL() {
        return Connection_URL;
    }

    public void setConnection_URL(String connection_URL) {
        Connection_URL = connection_URL;
    }

    public String getConnection_String() {
        return Connection_String;
    }

    public void setConnection_String(String connection_String) {
        Connection_String = connection_String;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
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

    public String getCanLogin() {
        return CanLogin;
    }

    public void setCanLogin(String canLogin) {
        CanLogin = canLogin;
    }

    public String getLast_Update_Time() {
        return Last_Update_Time;
    }

    public void setLast_Update_Time(String last_Update_Time) {
        Last_Update_Time = last_Update_Time;
    }

    public String getLeader_Id() {
        return Leader_Id;
    }

    public void setLeader_Id(String leader_Id) {
        Leader_Id = leader_Id;
    }

    public String getLeader_Name() {
        return Leader_Name;
    }

    public void setLeader_Name(String leader_Name) {
        Leader_Name = leader_Name;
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

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String department_Id) {
        Department_Id = department_Id;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public void setDepartment_Name(String department_Name) {
        Department_Name = department_Name;
    }

    public String getCard_Picture() {
        return Card_Picture;
    }

    public void setCard_Picture(String card_Picture) {
        Card_Picture = card_Picture;
    }

    public int getCompanyAuditState() {
        return CompanyAuditState;
    }

    public void setCompanyAuditState(int companyAuditState) {
        CompanyAuditState = companyAuditState;
    }

    public String getIsAccount() {
        return IsAccount;
    }

    public void setIsAccount(String isAccount) {
        IsAccount = isAccount;
    }

    public String getIsBcard() {
        return IsBcard;
    }

    public void setIsBcard(String isBcard) {
        IsBcard = isBcard;
    }


    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel is a flat stream with no field names, so reading one value out of place shifts every
     * later field. For example, swapping the Email and Mobile reads puts the mobile number into
     * Email and the address into Mobile. readString returns null for a value written as null, so
     * null fields survive the round trip.
     */
    protected IUserInfo(Parcel in) {
        User_Id = in.readString();
        User_Name = in.readString();
        Signature = in.readString();
        ThirdOnly = in.readString();
        Account = in.readString();
        PassWord = in.readString();
        Email = in.readString();
        Mobile = in.readString();
        Telephone = in.readString();
        User_ID_Number = in.readString();
        User_IM_Number = in.readString();
        NickName = in.readString();
        User_Logo = in.readString();
        Sex = in.readString();
        Age = in.readString();
        Birthday = in.readString();
        WeChat = in.readString();
        QQNumber = in.readString();
        User_QR_Code = in.readString();
        Certification_State = in.readString();
        Address = in.readString();
        Education = in.readString();
        School = in.readString();
        Inviter_Id = in.readString();
        Inviter_Name = in.readString();
        Company_Code = in.readString();
        Connection_URL = in.readString();
        Connection_String = in.readString();
        Create_Time = in.readString();
        IsAdmin = in.readString();
        IsDelete = in.readString();
        Delete_Time = in.readString();
        CanLogin = in.readString();
        Last_Update_Time = in.readString();
        Leader_Id = in.readString();
        Leader_Name = in.readString();
        Company_Id = in.readString();
        Company_Name = in.readString();
        Company_Logo = in.readString();
        Department_Id = in.readString();
        Department_Name = in.readString();
        Card_Picture = in.readString();
        // Read with readInt to match the writeInt in writeToParcel. Reading it as a string here
        // would throw off the remaining four fields.
        CompanyAuditState = in.readInt();
        IsAccount = in.readString();
        IsBcard = in.readString();
        isFriend = in.readString();
        IsManager = in.readString();
    }


    public String getIsManager() {
        return IsManager;
    }

    public void setIsManager(String isManager) {
        IsManager = isManager;
    }

    /**
     * Writes all 47 fields in a fixed order: 46 with writeString and CompanyAuditState with
     * writeInt. The flags argument is not used. Any field added to the class must be written here
     * and read in the constructor at the same position, or it is lost across a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(User_Id);
        dest.writeString(User_Name);
        dest.writeString(Signature);
        dest.writeString(ThirdOnly);
        dest.writeString(Account);
        dest.writeString(PassWord);
        dest.writeString(Email);
        dest.writeString(Mobile);
        dest.writeString(Telephone);
        dest.writeString(User_ID_Number);
        dest.writeString(User_IM_Number);
        dest.writeString(NickName);
        dest.writeString(User_Logo);
        dest.writeString(Sex);
        dest.writeString(Age);
        dest.writeString(Birthday);
        dest.writeString(WeChat);
        dest.writeString(QQNumber);
        dest.writeString(User_QR_Code);
        dest.writeString(Certification_State);
        dest.writeString(Address);
        dest.writeString(Education);
        dest.writeString(School);
        dest.writeString(Inviter_Id);
        dest.writeString(Inviter_Name);
        dest.writeString(Company_Code);
        dest.writeString(Connection_URL);
        dest.writeString(Connection_String);
        dest.writeString(Create_Time);
        dest.writeString(IsAdmin);
        dest.writeString(IsDelete);
        dest.writeString(Delete_Time);
        dest.writeString(CanLogin);
        dest.writeString(Last_Update_Time);
        dest.writeString(Leader_Id);
        dest.writeString(Leader_Name);
        dest.writeString(Company_Id);
        dest.writeString(Company_Name);
        dest.writeString(Company_Logo);
        dest.writeString(Department_Id);
        dest.writeString(Department_Name);
        dest.writeString(Card_Picture);
        // Written as an int between Card_Picture and IsAccount; the constructor reads it at the
        // same point.
        dest.writeInt(CompanyAuditState);
        dest.writeString(IsAccount);
        dest.writeString(IsBcard);
        dest.writeString(isFriend);
        dest.writeString(IsManager);
    }

    /**
     * Returns 0 because the parcelled data holds only strings and an int, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field named CREATOR to unparcel the type, so its
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<IUserInfo> CREATOR = new Parcelable.Creator<IUserInfo>() {
        @Override
        public IUserInfo createFromParcel(Parcel in) {
            return new IUserInfo(in);
        }

        @Override
        public IUserInfo[] newArray(int size) {
            return new IUserInfo[size];
        }
    };

    /**
     * Returns the same CREATOR instance, giving getter-style access to it; it has no effect on
     * parcelling.
     */
    public static Parcelable.Creator<IUserInfo> getCREATOR() {
        return CREATOR;
    }
}

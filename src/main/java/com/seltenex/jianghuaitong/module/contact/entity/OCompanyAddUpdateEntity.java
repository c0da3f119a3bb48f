/*
 * Holds the values for creating or changing a company as plain strings: company details,
 * registration data, business term, creator, general manager, license and a department name. An
 * instance is filled either by the 22-argument constructor, which copies each argument into the
 * field at the same position, or by the no-argument constructor followed by setters. Getters hand
 * back the same references that were stored. No field is checked, parsed or defaulted, so empty,
 * null or malformed text passes through unchanged.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * 企业增加和修改接口实体
 */

public class OCompanyAddUpdateEntity {

    //企业名称
    private String Company_Name;
    //企业Logo
    private String Company_Logo;
    //企业电话
    private String Company_Mobile;
    //企业邮箱
    private String Company_Email;
    //企业简介
    private String Company_Descript;
    //企业地址
    private String Company_Address;
    //统一社会信用代码
    private String Company_Code;
    //企业类型
    private String Company_Type;
    //注册资金
    private String Company_Reggist_Money;
    //法人代表
    private String Company_Representative;
    //注册地址
    private String Company_Location;
    //注册时间
    private String Company_Regist_Time;
    //成立时间
    private String Company_Setup_Time;
    //营业期限起始
    private String Company_Start_Time;
    //营业期限截止
    private String Company_End_Time;
    //创建人id
    private String User_Id;
    //创建人姓名
    private String User_Name;
    //创建人头像
    private String User_Logo;
    //总经理Id
    private String Company_CEO_Id;
    //总经理姓名
    private String Company_CEO_Name;
    //营业执照
    private String License;
    //部门名称
    private String Department_Name;

    /**
     * All 22 parameters are Strings, so the compiler cannot catch two arguments swapped at a call
     * site. For example, passing the end of the business term before its start stores them in
     * Company_Start_Time and Company_End_Time reversed, with no error. Keep every call in this
     * exact parameter order.
     */
    public OCompanyAddUpdateEntity(String company_Name, String company_Logo, String company_Mobile, String company_Email, String company_Descript, String company_Address, String company_Code, String company_Type, String company_Reggist_Money, String company_Representative, String company_Location, String company_Regist_Time, String company_Setup_Time, String company_Start_Time, String company_End_Time, String user_Id, String user_Name, String user_Logo, String company_CEO_Id, String company_CEO_Name, String license, String department_Name) {
        // The fields need no this. here because their capitalised names differ from the lower-case
        // parameter names, so nothing is shadowed.
        Company_Name = company_Name;
        Company_Logo = company_Logo;
        Company_Mobile = company_Mobile;
        Company_Email = company_Email;
        Company_Descript = company_Descript;
        Company_Address = company_Address;
        Company_Code = company_Code;
        Company_Type = company_Type;
        Company_Reggist_Money = company_Reggist_Money;
        Company_Representative = company_Representative;
        Company_Location = company_Location;
        Company_Regist_Time = company_Regist_Time;
        Company_Setup_Time = company_Setup_Time;
        Company_Start_Time = company_Start_Time;
        Company_End_Time = company_End_Time;
        User_Id = user_Id;
        User_Name = user_Name;
        User_Logo = user_Logo;
        Company_CEO_Id = company_CEO_Id;
        Company_CEO_Name = company_CEO_Name;
        License = license;
        Department_Name = department_Name;
    }

    /**
     * Leaves every field null. Callers using this form must set each needed value through the
     * setters, since a getter returns null for anything never set.
     */
    public OCompanyAddUpdateEntity() {
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    /**
     * Stores the argument as given, null or empty included. The parameter has the same name as the
     * field, which is why this. is needed here, unlike in the constructor.
     */
    public void setCompany_Name(String Company_Name) {
        this.Company_Name = Company_Name;
    }

    public String getCompany_Logo() {
        return Company_Logo;
    }

    public void setCompany_Logo(String Company_Logo) {
        this.Company_Logo = Company_Logo;
    }

    public String getCompany_Mobile() {
        return Company_Mobile;
    }

    public void setCompany_Mobile(String Company_Mobile) {
        this.Company_Mobile = Company_Mobile;
    }

    public String getCompany_Email() {
        return Company_Email;
    }

    public void setCompany_Email(String Company_Email) {
        this.Company_Email = Company_Email;
    }

    public String getCompany_Descript() {
        return Company_Descript;
    }

    public void setCompany_Descript(String Company_Descript) {
        this.Company_Descript = Company_Descript;
    }

    public String getCompany_Address() {
        return Company_Address;
    }

    public void setCompany_Address(String Company_Address) {
        this.Company_Address = Company_Address;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String Company_Code) {
        this.Company_Code = Company_Code;
    }

    public String getCompany_Type() {
        return Company_Type;
    }

    public void setCompany_Type(String Company_Type) {
        this.Company_Type = Company_Type;
    }

    /**
     * Registered capital is kept as text, not a number, and no unit is applied here. Any
     * calculation must parse it and cope with text that is not numeric.
     */
    public String getCompany_Reggist_Money() {
        return Company_Reggist_Money;
    }

    public void setCompany_Reggist_Money(String Company_Reggist_Money) {
        this.Company_Reggist_Money = Company_Reggist_Money;
    }

    public String getCompany_Representative() {
        return Company_Representative;
    }

    public void setCompany_Representative(String Company_Representative) {
        this.Company_Representative = Company_Representative;
    }

    public String getCompany_Location() {
        return Company_Location;
    }

    public void setCompany_Location(String Company_Location) {
        this.Company_Location = Company_Location;
    }

    /**
     * Time values have no enforced format. Comparing this with Company_Setup_Time or the business
     * term dates only works if every writer uses the same format.
     */
    public String getCompany_Regist_Time() {
        return Company_Regist_Time;
    }

    public void setCompany_Regist_Time(String Company_Regist_Time) {
        this.Company_Regist_Time = Company_Regist_Time;
    }

    public String getCompany_Setup_Time() {
        return Company_Setup_Time;
    }

    public void setCompany_Setup_Time(String Company_Setup_Time) {
        this.Company_Setup_Time = Company_Setup_Time;
    }

    public String getCompany_Start_Time() {
        return Company_Start_Time;
    }

    public void setCompany_Start_Time(String Company_Start_Time) {
        this.Company_Start_Time = Company_Start_Time;
    }

    public String getCompany_End_Time() {
        return Company_End_Time;
    }

    /**
     * Nothing ties this to Company_Start_Time, so an end earlier than the start is accepted as is.
     */
    public void setCompany_End_Time(String Company_End_Time) {
        this.Company_End_Time = Company_End_Time;
    }

    public String getUser_Id() {
        return User_Id;
    }

    /**
     * The creator's id, name and logo are set independently; nothing here keeps User_Name or
     * User_Logo matching the user in User_Id.
     */
    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String User_Name) {
        this.User_Name = User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String User_Logo) {
        this.User_Logo = User_Logo;
    }

    public String getCompany_CEO_Id() {
        return Company_CEO_Id;
    }

    /**
     * The general manager's id and Company_CEO_Name are stored separately. A caller changing the
     * manager must update both, or the name will describe a different person than the id.
     */
    public void setCompany_CEO_Id(String Company_CEO_Id) {
        this.Company_CEO_Id = Company_CEO_Id;
    }

    public String getCompany_CEO_Name() {
        return Company_CEO_Name;
    }

    public void setCompany_CEO_Name(String Company_CEO_Name) {
        this.Company_CEO_Name = Company_CEO_Name;
    }

    public String getLicense() {
        return License;
    }

    /**
     * Whatever text the caller supplies for the license is stored; this class neither loads nor
     * checks it.
     */
    public void setLicense(String License) {
        this.License = License;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    /**
     * Only a department name travels with the company data; no department id is carried in this
     * class.
     */
    public void setDepartment_Name(String Department_Name) {
        this.Department_Name = Department_Name;
    }
}

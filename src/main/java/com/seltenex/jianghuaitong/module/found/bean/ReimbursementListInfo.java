/*
 * Holds one reimbursement row: id, total amount, picture address, review state, creation and
 * expense times, the applicant's id, name, avatar, company and department field, plus Type and
 * Detail strings. All thirteen fields are Strings with plain getters and setters, and nothing is
 * parsed or checked here.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class ReimbursementListInfo {
 /**
  *报销id
  */
    private String  Id;
    /**
     *合计金额
     */
    private String  TotalAmount;
    /**
     *图片地址
     */
    private String  Picture;
    /**
     *审核状态
     1,2,3
     */
    private String State;
    /**
     *创建时间
     */
    private String  Create_Time;

    /**
     *人员ID
     */
    private String  User_Id;
    /**
     *申请人
     */
    private String  User_Name;
    /**
     *申请人头像
     */
    private String  User_Logo;

    /**
     *公司名称
     */
    private String  Company_Name;
    /**
     *部门名称
     */
    private String  Department_Id;
    /**
     *申请，审批
     */
    private String  Type;
    /**
     *类型
     */
    private String  Detail;

    /**
     *支出时间
     */
    private String  Expense_Time;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * The amount is kept as text, so sums or comparisons need a parse first. For example,
     * Double.parseDouble("12.50") gives 12.5, while a null or non-numeric value makes that parse
     * throw.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /**
     * The review state is a String code, so it is compared with equals and not as a number.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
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

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String department_Id) {
        Department_Id = department_Id;
    }

    /**
     * Type and Detail carry no format rule here; each getter returns exactly the string last set,
     * or null.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getExpense_Time() {
        return Expense_Time;
    }

    /**
     * Expense_Time is stored as given, and no date format is enforced or parsed in this class.
     */
    public void setExpense_Time(String expense_Time) {
        Expense_Time = expense_Time;
    }
}

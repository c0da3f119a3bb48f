/*
 * Mutable holder for one organisation-structure entry: company, department, parent department,
 * manager and user fields, plus an IM number, an admin flag and a client-only dataType. The same
 * class carries both department-level and user-level values, and dataType is a plain int set by
 * outside code. equals and hashCode both cover exactly these eighteen fields, so two entries with
 * identical contents match in a HashSet or as HashMap keys.
 */
package com.seltenex.jianghuaitong.module.contact.bean;

import android.text.TextUtils;

import java.util.Arrays;

public class StructureBean {

    private String Company_Id;
    private String Company_Name;
    private String Department_UserCount;
    private String Department_Logo;
    private String Department_Manager_Id;
    private String Department_Manager_Name;
    private String Parent_Department_Id;
    private String Parent_Department_Name;
    private String Department_Id;
    private String Department_Name;
    private String User_Id;
    private String User_Name;
    private String Job_Name;
    private String User_Logo;
    private String Mobile;

    // 自定义字段 -- 数据类型
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(String Company_Id) {
        this.Company_Id = Company_Id;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String Company_Name) {
        this.Company_Name = Company_Name;
    }

    public String getDepartment_UserCount() {
        return Department_UserCount;
    }

    public void setDepartment_UserCount(String Department_UserCount) {
        this.Department_UserCount = Department_UserCount;
    }

    public String getDepartment_Logo() {
        return Department_Logo;
    }

    public void setDepartment_Logo(String Department_Logo) {
        this.Department_Logo = Department_Logo;
    }

    public String getDepartment_Manager_Id() {
        return Department_Manager_Id;
    }

    public void setDepartment_Manager_Id(String Department_Manager_Id) {
        this.Department_Manager_Id = Department_Manager_Id;
    }

    public String getDepartment_Manager_Name() {
        return Department_Manager_Name;
    }

    public void setDepartment_Manager_Name(String Department_Manager_Name) {
        this.Department_Manager_Name = Department_Manager_Name;
    }

    public String getParent_Department_Id() {
        return Parent_Department_Id;
    }

    public void setParent_Department_Id(String Parent_Department_Id) {
        this.Parent_Department_Id = Parent_Department_Id;
    }

    public String getParent_Department_Name() {
        return Parent_Department_Name;
    }

    public void setParent_Department_Name(String Parent_Department_Name) {
        this.Parent_Department_Name = Parent_Department_Name;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String Department_Id) {
        this.Department_Id = Department_Id;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public void setDepartment_Name(String Department_Name) {
        this.Department_Name = Department_Name;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String User_Name) {
        this.User_Name = User_Name;
    }

    public String getJob_Name() {
        return Job_Name;
    }

    public void setJob_Name(String Job_Name) {
        this.Job_Name = Job_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String User_Logo) {
        this.User_Logo = User_Logo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String user_IM_Number) {
        User_IM_Number = user_IM_Number;
    }

    /**
     * Declared after its accessors, but still included in equals and hashCode like the fields
     * above.
     */
    private String User_IM_Number;

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
    }

    private String IsAdmin;

    @Override
    public boolean equals(Object o) {
        // Fast path: the same reference is equal without comparing any fields.
        if (this == o) {
            return true;
        }
        // instanceof also returns false for null. Because it is not an exact class check, an
        // instance of a subclass can compare equal to a plain StructureBean.
        if (!(o instanceof StructureBean)) {
            return false;
        }
        StructureBean that = (StructureBean) o;
        // TextUtils.equals treats two nulls as equal but null and an empty string as different.
        // For example, Mobile null on one bean and "" on the other makes them unequal, even when
        // every other field matches.
        return dataType == that.dataType &&
                TextUtils.equals(Company_Id, that.Company_Id) &&
                TextUtils.equals(Company_Name, that.Company_Name) &&
                TextUtils.equals(Department_Id, that.Department_Id) &&
                TextUtils.equals(Department_Name, that.Department_Name) &&
                TextUtils.equals(Department_UserCount, that.Department_UserCount) &&
                TextUtils.equals(Department_Logo, that.Department_Logo) &&
                TextUtils.equals(User_Id, that.User_Id) &&
                TextUtils.equals(User_Name, that.User_Name) &&
                TextUtils.equals(Job_Name, that.Job_Name) &&
                TextUtils.equals(User_Logo, that.User_Logo) &&
                TextUtils.equals(Mobile, that.Mobile) &&
                TextUtils.equals(Department_Manager_Id, that.Department_Manager_Id) &&
                TextUtils.equals(Department_Manager_Name, that.Department_Manager_Name) &&
                TextUtils.equals(Parent_Department_Id, that.Parent_Department_Id) &&
                TextUtils.equals(Parent_Department_Name, that.Parent_Department_Name) &&
                TextUtils.equals(User_IM_Number, that.User_IM_Number) &&
                TextUtils.equals(IsAdmin, that.IsAdmin);
    }

    @Override
    public int hashCode() {
        // Uses the same eighteen fields as equals, so equal beans always hash alike. dataType is
        // boxed to Integer, and Arrays.hashCode counts null elements as 0. When a field is added,
        // update both methods together. Changing any field after a bean is in a hash set or used
        // as a key changes its hash, and the bean then cannot be found.
        return Arrays.hashCode(new Object[]{dataType, Company_Id, Company_Name, Department_Id,
                Department_Name, Department_UserCount, Department_Logo, User_Id, User_Name, Job_Name,
                User_Logo, Mobile, Department_Manager_Id, Department_Manager_Name, Parent_Department_Id,
                Parent_Department_Name, User_IM_Number, IsAdmin});
    }
}

/*
 * Carries the values for adding or editing a department: the acting user, the company, the
 * department and its parent, and the department's own details, managers, leader, sort order and
 * note. Unlike the company entity, it has only the full 17-argument constructor, so every instance
 * starts with all values supplied in parameter order. Later changes go through setters. Every
 * value is a String and none is checked or parsed.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * 添加修改部门实体
 */

public class ODeptAddUpdateEntity {

    //登陆用户ID
    private String loginUserID;
    //企业ID
    private String companyID;
    //部门ID
    private String departmentID;
    //上级部门ID
    private String parent_DepartmentID;
    //部门名称
    private String Department_Name;
    //部门图标
    private String Department_Logo;
    //部门类型
    private String Department_Type;
    //部门电话
    private String Department_Mobile;
    //部门地址
    private String Department_Address;
    //部门经理ID
    private String Department_Manager_Id;
    //部门经理姓名
    private String Department_Manager_Name;
    //部门副经理ID
    private String Department_Assistant_Manager_Id;
    //部门副经理姓名
    private String Department_Assistant_Manager_Name;
    //分管领导ID
    private String Department_Charge_Leader_Id;
    //分管领导姓名
    private String Department_Charge_Leader_Name;
    //部门排序
    private String Department_Sort;
    //备注
    private String Note;

    /**
     * All 17 parameters are Strings, so swapping neighbours such as departmentID and
     * parent_DepartmentID compiles and silently stores each in the other's field. Values that do
     * not apply must still be passed, as null or empty text, because there is no shorter
     * constructor.
     */
    public ODeptAddUpdateEntity(String loginUserID, String companyID, String departmentID, String parent_DepartmentID, String department_Name, String department_Logo, String department_Type, String department_Mobile, String department_Address, String department_Manager_Id, String department_Manager_Name, String department_Assistant_Manager_Id, String department_Assistant_Manager_Name, String department_Charge_Leader_Id, String department_Charge_Leader_Name, String department_Sort, String note) {
        // The first four fields share their parameter names, so they need this.; the capitalised
        // fields below do not.
        this.loginUserID = loginUserID;
        this.companyID = companyID;
        this.departmentID = departmentID;
        this.parent_DepartmentID = parent_DepartmentID;
        Department_Name = department_Name;
        Department_Logo = department_Logo;
        Department_Type = department_Type;
        Department_Mobile = department_Mobile;
        Department_Address = department_Address;
        Department_Manager_Id = department_Manager_Id;
        Department_Manager_Name = department_Manager_Name;
        Department_Assistant_Manager_Id = department_Assistant_Manager_Id;
        Department_Assistant_Manager_Name = department_Assistant_Manager_Name;
        Department_Charge_Leader_Id = department_Charge_Leader_Id;
        Department_Charge_Leader_Name = department_Charge_Leader_Name;
        Department_Sort = department_Sort;
        Note = note;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    /**
     * No check keeps departmentID different from parent_DepartmentID; an equal pair is stored and
     * passed on unchanged.
     */
    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getParent_DepartmentID() {
        return parent_DepartmentID;
    }

    /**
     * The parent is given only by id here. Nothing resolves or validates it against companyID.
     */
    public void setParent_DepartmentID(String parent_DepartmentID) {
        this.parent_DepartmentID = parent_DepartmentID;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public void setDepartment_Name(String Department_Name) {
        this.Department_Name = Department_Name;
    }

    public String getDepartment_Logo() {
        return Department_Logo;
    }

    public void setDepartment_Logo(String Department_Logo) {
        this.Department_Logo = Department_Logo;
    }

    public String getDepartment_Type() {
        return Department_Type;
    }

    public void setDepartment_Type(String Department_Type) {
        this.Department_Type = Department_Type;
    }

    public String getDepartment_Mobile() {
        return Department_Mobile;
    }

    public void setDepartment_Mobile(String Department_Mobile) {
        this.Department_Mobile = Department_Mobile;
    }

    public String getDepartment_Address() {
        return Department_Address;
    }

    public void setDepartment_Address(String Department_Address) {
        this.Department_Address = Department_Address;
    }

    public String getDepartment_Manager_Id() {
        return Department_Manager_Id;
    }

    /**
     * The manager's id and Department_Manager_Name are set independently. Changing the manager
     * means updating both, or the name and id will disagree.
     */
    public void setDepartment_Manager_Id(String Department_Manager_Id) {
        this.Department_Manager_Id = Department_Manager_Id;
    }

    public String getDepartment_Manager_Name() {
        return Department_Manager_Name;
    }

    public void setDepartment_Manager_Name(String Department_Manager_Name) {
        this.Department_Manager_Name = Department_Manager_Name;
    }

    public String getDepartment_Assistant_Manager_Id() {
        return Department_Assistant_Manager_Id;
    }

    /**
     * The deputy manager and the leader in charge follow the same rule: each id and its name are
     * separate fields that the caller must keep in step.
     */
    public void setDepartment_Assistant_Manager_Id(String Department_Assistant_Manager_Id) {
        this.Department_Assistant_Manager_Id = Department_Assistant_Manager_Id;
    }

    public String getDepartment_Assistant_Manager_Name() {
        return Department_Assistant_Manager_Name;
    }

    public void setDepartment_Assistant_Manager_Name(String Department_Assistant_Manager_Name) {
        this.Department_Assistant_Manager_Name = Department_Assistant_Manager_Name;
    }

    public String getDepartment_Charge_Leader_Id() {
        return Department_Charge_Leader_Id;
    }

    public void setDepartment_Charge_Leader_Id(String Department_Charge_Leader_Id) {
        this.Department_Charge_Leader_Id = Department_Charge_Leader_Id;
    }

    public String getDepartment_Charge_Leader_Name() {
        return Department_Charge_Leader_Name;
    }

    public void setDepartment_Charge_Leader_Name(String Department_Charge_Leader_Name) {
        this.Department_Charge_Leader_Name = Department_Charge_Leader_Name;
    }

    public String getDepartment_Sort() {
        return Department_Sort;
    }

    /**
     * The sort value is held as a String. Compared as text, "10" comes before "9", so parse it to
     * a number first if numeric order is wanted.
     */
    public void setDepartment_Sort(String Department_Sort) {
        this.Department_Sort = Department_Sort;
    }

    public String getNote() {
        return Note;
    }

    /**
     * Stored as given; empty and null are both accepted.
     */
    public void setNote(String Note) {
        this.Note = Note;
    }

}

/*
 * Describes one department as returned to the client: id, name, member count, logo, manager and
 * parent department. It can only be built through its 8-argument constructor, then read through
 * getters, with setters for later changes. Every value, the member count included, is a String.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * 企业部门返回值实体
 */

public class ODeptEntity {

    private String Department_Id;
    private String Department_Name;
    private String Department_UserCount;
    private String Department_Logo;
    private String Department_Manager_Id;
    private String Department_Manager_Name;
    private String Parent_Department_Id;
    private String Parent_Department_Name;

    /**
     * Arguments are stored by position, and all are Strings, so order matters. The parent
     * department's id and name come last, after the manager pair.
     */
    public ODeptEntity(String department_Id, String department_Name, String department_UserCount, String department_Logo, String department_Manager_Id, String department_Manager_Name, String parent_Department_Id, String parent_Department_Name) {
        Department_Id = department_Id;
        Department_Name = department_Name;
        Department_UserCount = department_UserCount;
        Department_Logo = department_Logo;
        Department_Manager_Id = department_Manager_Id;
        Department_Manager_Name = department_Manager_Name;
        Parent_Department_Id = parent_Department_Id;
        Parent_Department_Name = parent_Department_Name;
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

    /**
     * The member count arrives as text. To show or add it as a number, parse it first (for example
     * "12" becomes 12) and handle null or non-numeric text.
     */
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

    /**
     * The parent's id and name are separate fields and may be null. Nothing here derives one from
     * the other.
     */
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


}

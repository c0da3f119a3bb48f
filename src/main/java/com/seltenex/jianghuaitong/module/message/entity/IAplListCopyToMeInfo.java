/*
 * Plain data holder for one row: an id, a module type, the sender's name and logo, a creation
 * time, and a check flag. All six fields are Strings that start as null, and each setter stores
 * its argument unchanged.
 */
package com.seltenex.jianghuaitong.module.message.entity;

public class IAplListCopyToMeInfo {
    private String Id;
    private String Module_Type;
    private String UserName;
    private String User_Logo;
    private String Create_Time;
    /**
     * A String flag, not a boolean, so callers test its text. Unlike its neighbours it starts
     * lowercase, and its accessors are getIsCheck and setIsCheck.
     */
    private String isCheck;

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getModule_Type() {
        return Module_Type;
    }

    public void setModule_Type(String module_Type) {
        Module_Type = module_Type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }


}

package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * A user near the current position, as the vicinity query lists them. Distance is a whole number
 * of metres sent as text.
 */
public class NearbyUserInfo {
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String Signature;
    private String Distance;

    public String getUser_Id() {
        return User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getSignature() {
        return Signature;
    }

    public String getDistance() {
        return Distance;
    }
}

/*
 * Holds one IM user's id, IM number, name, logo and remark in public fields; EaseDBImpl fills it
 * from cursor columns and writes it back as a row.
 */
package com.hyphenate.easeui.utils.DB;

public class IMUserlogoNicknameInfo {

    public String User_Id;
    public String User_IM_Number;
    public String User_Name;
    public String User_Logo;
    public String User_Remark;
    public IMUserlogoNicknameInfo(String user_Id, String user_IM_Number, String user_Name, String user_Logo, String user_Remark) {
        User_Id = user_Id;
        User_IM_Number = user_IM_Number;
        User_Name = user_Name;
        User_Logo = user_Logo;
        User_Remark = user_Remark;
    }

    public IMUserlogoNicknameInfo() {
    }

}

/*
 * Holds fixed string values, grouped under the nested KEY interface, for account, password,
 * user-profile, company and login fields.
 */
package com.seltenex.jianghuaitong.module.login.http;

/**
 * 登录模块，键名管理类
 */

public interface ILoginParams {


    /**
     * Fields of an interface are implicitly public static final, so each KEY entry is a
     * compile-time constant that is inlined wherever it is referenced, and changing a value means
     * recompiling every class that uses it.
     */
    interface KEY {
        /**
         * The values use casing and underscores that differ from the constant names, for example
         * NEWPASSWORD is "newPassWord" and USER_ID_NUMBER is "User_ID_Number", so any string meant
         * to match must copy the value, not the name.
         */
        String ACCOUNT = "Account";
        String PASSWORD = "PassWord";
        String NEWPASSWORD = "newPassWord";
        String OLDPASSWORD = "oldPassWord";
        String QQNUMBER = "QQNumber";
        String WECHAT = "WeChat";
        String ADDRESS = "Address";
        String AGE = "Age";
        String SEX = "Sex";
        String MOBILE = "Mobile";
        String INVITER_ID = "Inviter_Id";
        String INVITER_NAME = "Inviter_Name";
        String LEADER_ID = "Leader_Id";
        String LEADER_NAME = "Leader_Name";
        String BIRTHDAY = "Birthday";
        String SCHOOL = "School";
        String EMAIL = "Email";
        String TELEPHONE = "Telephone";
        String EDUCATION = "Education";
        String COMPANY_CODE = "Company_Code";
        String COMPANY_NAME = "Company_Name";
        String COMPANY_EMAIL = "Company_Email";
        String COMPANY_MOBILE = "Company_Mobile";
        String COMPANY_ADDRESS = "Company_Address";
        String COMPANY_SETUP_TIME = "Company_Setup_Time";
        String COMPANY_REGGIST_MONEY = "Company_Reggist_Money";
        String COMPANY_REPRESENTATIVE = "Company_Representative";
        String USER_LOGO = "User_Logo";
        String USER_ID_NUMBER = "User_ID_Number";
        String LICENSE = "License";
        String COMPANY_LOGO = "Company_Logo";
        String COMPANY_LOCATION = "Company_Location";
        String COMPANY_TYPE = "Company_Type";
        String USER_NAME = "User_Name";
        String DEPARTMENT_NAME = "Department_Name";
        String USER_ID = "User_Id";
        String COMPANY_START_TIME = "Company_Start_Time";
        String COMPANY_END_TIME = "Company_End_Time";
        String COMPANY_CEO_NAME = "Company_CEO_Name";
        String COMPANY_CEO_ID = "Company_CEO_Id";
        String COMPANY_DESCRIPT = "Company_Descript";
        String NICKNAME = "NickName";
        String COMPANY_REGIST_TIME = "Company_Regist_Time";
        String THIRDONLY = "ThirdOnly";
        /**
         * PAGE and TYPE are the only all-lowercase values in KEY.
         */
        String PAGE = "page";
        String TYPE = "type";

    }

}

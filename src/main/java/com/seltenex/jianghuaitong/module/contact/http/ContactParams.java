/*
 * Holds the string keys that name request parameters for the contact network calls; as interface
 * fields they are implicitly public, static and final.
 */
package com.seltenex.jianghuaitong.module.contact.http;

/**
 * Query请求的关键字常量
 */
public interface ContactParams {
    
    /**
     * Several constants share one value: DEPARTMENTID and DEPT_ID are both departmentID, USERID
     * and USER_ID are both userID, GROUPID and GROUP_ID are both GroupId, and GROUP_NAME and
     * GROUPNAME are both GroupName, so either name in a pair produces the same key.
     */
    interface KEY {
        String ACCOUNT = "Account";

        String USER_IM_NUMBER= "User_IM_Number";
        String APPLY_STATE= "ApplyState";
        // account
        String LOGIN_USER_ID = "loginUserID";
        // company/department
        String COMPANY_ID = "companyID";
        // department
        String DEPARTMENTID = "departmentID";
        // user
        String USERID = "userID";
        //Query验证请求
        String VALIDATION_INFORMATION = "validation_Information";
        String JOB_NAME = "job_Name";
        /**
         * Department_Id differs from departmentID in case and underscore, so the two are distinct
         * keys and are not interchangeable.
         */
        String DEPARTMENT_ID = "Department_Id";
        String DEPARTMENT_NAME = "Department_Name";
        String INVITER_ID = "Inviter_Id";
        String COMPANY_NAME = "Company_Name";
        String COMPANY_CODE = "Company_Code";
        String GROUP_NAME = "GroupName";
        String PARENT_DEPARTMENTID = "parent_DepartmentID";
        String DEPARTMENT_MANAGER_ID = "Department_Manager_Id";
        String DEPARTMENT_MANAGER_NAME = "Department_Manager_Name";
        String FRIEND_USERID = "friend_UserID";
        String USER_NAME = "User_Name";
        String USER_LOGO ="User_Logo";
        String LONGITUDE = "Longitude";
        String LATITUDE = "Latitude";
        String DEPT_ID = "departmentID";
        String USER_ID = "userID";
        String GROUPID = "GroupId";
        String GROUPNAME = "GroupName";
        String DEALACTION = "DealAction";
        String ISNOSEEHIM = "IsNoSeeHim";
        String ISNOLOOKME = "IsNoLookMe";
        String ISBLACKLIST = "IsBlackList";
        String CARD_SHARING_TITLE = "Card_Sharing_Title";
        String Card_Sharing_Picture = "Card_Sharing_Picture";
        String CARD_SHARING_URL = "Card_Sharing_Url";
        String CONTACTS = "contacts";
        String NICK_NAME = "NickName";
        String FIRST_PAGE_TIME = "firstPageTime";
        String PAGEINDEX = "PageIndex";
        /**
         * USER_ID_INVITER maps to User_Id, which is a different key from the userID held by
         * USER_ID.
         */
        String USER_ID_INVITER="User_Id";
        String GROUP_ID = "GroupId";
        String IS_MESSAGE_DISTURB = "IsMessageDisturb";
        /**
         * APPLY_ID is sent under the plain key id.
         */
        String APPLY_ID = "id";

    }

}

/*
 * Holds string constants, grouped in the nested KEY interface, that name the fields of key-value
 * data handled by the found module's http code. Each value is a literal that the other side must
 * match exactly, so case and underscores matter. A constant's Java name is only a handle and
 * sometimes differs from its value, so search by value when matching data.
 */
package com.seltenex.jianghuaitong.module.found.http;

public interface FoundParams {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * inlined into callers. A changed value only reaches callers once they are recompiled, and
     * nothing has to implement this interface to use them.
     */
    interface KEY {
        String ID = "Id";
        String LOGIN_USER_ID = "Login_User_Id";
        String USER_ID = "User_Id";
        /**
         * PAGEINDEX and PAGER_INDEX hold the same value "PageIndex", so either constant produces
         * the same key.
         */
        String PAGEINDEX = "PageIndex";
        String PAGER_INDEX = "PageIndex";
        String TITLE = "Title";
        String TYPE = "Type";
        String DETAIL = "Detail";
        /**
         * "StartTime" and "EndTime" are different keys from START_TIME and END_TIME below, whose
         * values are "Start_Time" and "End_Time"; choosing the wrong pair sends a different name.
         */
        String STARTTIME = "StartTime";
        String ENDTIME = "EndTime";
        String DAILY_NOTE = "Daily_Note";
        String NEXT_WORK_PLAN = "Next_Work_Plan";
        String CUSTOMER_ADDRESS = "Customer_Address";
        /**
         * The value differs from the constant name: CUSTOMER_PROCINCE yields "Provinces" and
         * CUSTOMER_MAIL yields "Mail".
         */
        String CUSTOMER_PROCINCE = "Provinces";
        String CUSTOMER_CITY = "City";
        String CUSTOMER_COMPANY = "Customer_Company";
        String CUSTOMER_DESCRIPE = "Customer_Descripe";
        String CUSTOMER_ID = "Customer_Id";
        String CUSTOMER_MAIL = "Mail";
        String CUSTOMER_MOBILE = "Customer_Mobile";
        String CUSTOMER_NAME = "Customer_Name";
        String CUSTOMER_NOTE = "Customer_Note";
        String CUSTOMER_SEX = "Customer_Sex";
        String CUSTOMER_STATE = "Customer_State";
        String COMPLAINT_ID = "Complaint_Id";
        String CONTENT = "Content";
        String CONTENT_PICTURE = "Content_Picture";
        String FOLLOW_ID = "Follow_Id";
        String FOLLOW_REASON = "Follow_Reason";
        String FOLLOW_TEXT = "Follow_Text";
        String FOLLOW_TYPE = "Follow_Type";
        String FOLLOW_STATE = "Follow_State";


        String PUNCH_GROUP_ID = "Punch_Group_Id";
        String PUNCH_GROUP_NAME = "Punch_Group_Name";
        String PUNCH_LOCATION = "Punch_Location";  //经纬度
        String PUNCH_LOCATION_ADDRESS = "Punch_Location_Address";
        String PUNCH_RANGE = "Punch_Range";
        String REASON = "Reason";

        String CALENDAR_TEXT = "Calendar_Text";
        String CALENDAR_ID = "Calendar_Id";
        String DATETIME = "DateTime";
        String EXPENSE_TIME = "Expense_Time";
        String TEXT = "Text";
        String AUDITUSERIDS = "AuditUserIds";
        /**
         * Starts lowercase, unlike AUDITUSERIDS "AuditUserIds"; the exact casing is part of the
         * key.
         */
        String COPYUSERIDS = "copyUserIds";
        String PICTURE = "Picture";
        String LOCATION = "Location";
        String MODULE_ID = "Module_Id";
        String TOUSERIDS = "ToUserIds";
        String FROMUSERID = "FromUserId";
        String FIRSTPAGETIME = "FirstPageTime";
        String PLACE = "Place";
        String TOTALAMOUNT = "TotalAmount";
        String STEPCOUNT = "StepCount";
        String DEPARTUREREASON = "DepartureReason";
        String HANDOVERMATTERS = "HandoverMatters";
        String HANDOVERNAME = "HandoverName";
        String INDUCTIONTIME = "InductionTime";
        /**
         * Lowercase leading letter, unlike INDUCTIONTIME "InductionTime", so the two must not be
         * written in the same style by habit.
         */
        String LEAVETIME = "leaveTime";
        String VISITOBJECT = "Visitobject";
        String CLOSE_TIME = "Close_Time";
        String DEPARTMENT_ID = "Department_Id";
        String NOTE = "Note";
        String TIMELENGTH = "TimeLength";

        String THIS_WORK = "This_Work";
        String THIS_WORK_SUMMARY = "This_Work_Summary";
        String NEED_SUPPORT = "Need_Support";
        String SHORT_VIDEO = "short_video"; // 小视频

        /**
         * The short-video keys from here on use lowercase snake case, e.g. "title" and "user_id",
         * which are distinct from "Title" and "User_Id" above.
         */
        String SHORT_VIDEO_TITLE = "title";

        String SHORT_VIDEO_USER_ID = "user_id";
        String SHORT_IMAGE = "short_image";
        String VIDEO_ID = "video_id";
        String COMMENT_CONTENT = "comment_content";
        String PARENT_COMMENT_ID = "parent_comment_id";
        String PARENT_USER_ID = "parent_user_id";

        String CATEGORY_ID = "category_id";

        String DAILY_ID = "Daily_Id"; // 日志id
        String DAILY_TYPE = "Daily_Type"; // 日志类型
        String DAILY_PICTURE = "Daily_Picture"; // 日志图片附件

        String END_TIME = "End_Time";
        String START_TIME = "Start_Time";
        String STATE = "State";
    }
}

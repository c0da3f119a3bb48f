/*
 * Defines request parameter names as string constants inside the nested KEY interface. Interface
 * fields are implicitly public, static and final, so each one is a compile-time constant written
 * as SSParams.KEY.NAME. The string value, with its exact casing, is the key text; the constant
 * name is only a label for it. Chinese heading comments group the keys by feature.
 */
package com.seltenex.jianghuaitong.module.shoushou.http;

public interface SSParams {
    interface KEY {

        //员工签到模块特有的字段名
        String LOCATION = "Location";
        String VISITOBJECT = "Visitobject";
        String MODULE_ID = "Module_Id";
        String ID = "Id";
        String STATE = "State";
        String DATETIME = "DateTime";

        //--公出申请
        String STARTTIME = "StartTime";

        String ENDTIME = "EndTime";

        String TIMELENGTH = "TimeLength";

        String REASON = "Reason";

        String PICTURE = "Picture";

        String AUDITUSERIDS = "AuditUserIds";

        /**
         * Starts with a lowercase letter, unlike most keys here, and the value has to stay exactly
         * as written.
         */
        String COPYUSERIDS = "copyUserIds";


        //出差申请
        String PLACE = "Place";

        /** 报销费用 **/
        String EXPENSE_TIME = "Expense_Time";

        String TOTALAMOUNT = "TotalAmount";

        String TYPE = "Type";

        String DETAIL = "Detail";

        //公告通知
        String PAGER_INDEX = "PageIndex";

        String TEXT = "Text";

        String CONTENT = "Content";

        String CONTENT_PICTURE = "Content_Picture";

        String TITLE = "Title";


        //打卡
        String DEPARTMENT_ID = "Department_Id";

        String USER_ID = "User_Id";

        String PUNCH_LOCATION = "Punch_Location";


        String PUNCH_RANGE = "Punch_Range";

        String PUNCH_LOCATION_ADDRESS = "Punch_Location_Address";

        String PUNCH_GROUP_NAME = "Punch_Group_Name";

        String PUNCH_GROUP_ID = "Punch_Group_Id";

        String INDUCTIONTIME = "InductionTime";

        /**
         * Also starts in lowercase, while INDUCTIONTIME next to it is capitalized.
         */
        String LEAVETIME = "leaveTime";

        String HANDOVERNAME = "HandoverName";

        String DEPARTUREREASON = "DepartureReason";

        String HANDOVERMATTERS = "HandoverMatters";

        String FROMUSERID = "FromUserId";

        String TOUSERIDS = "ToUserIds";

        String THIS_WORK = "This_Work";

        String THIS_WORK_SUMMARY = "This_Work_Summary";

        String NEXT_WORK_PLAN = "Next_Work_Plan";

        String NEED_SUPPORT = "Need_Support";

        String DAILY_NOTE = "Daily_Note";

        String DAILY_PICTURE = "Daily_Picture";

        String DAILY_TYPE = "Daily_Type";

        String DAILY_ID = "Daily_Id";

        String CALENDAR_TEXT = "Calendar_Text";

        String START_TIME = "Start_Time";

        String END_TIME = "End_Time";

        String NOTE = "Note";

        String CLOSE_TIME = "Close_Time";

        String LOGIN_USER_ID = "Login_User_Id";

        String CALENDAR_ID = "Calendar_Id";

        /**
         * Same value as PAGER_INDEX, so either constant produces the identical key. Changing one
         * without the other would split them.
         */
        String PAGEINDEX = "PageIndex";

        String CUSTOMER_NAME = "Customer_Name";

        String CUSTOMER_SEX = "Customer_Sex";

        String CUSTOMER_MOBILE = "Customer_Mobile";

        String CUSTOMER_COMPANY = "Customer_Company";

        String CUSTOMER_ADDRESS = "Customer_Address";

        /**
         * The value is Customer_Descripe with a lowercase c, while SSManager's parameter is
         * spelled Customer_DesCripe; only this string is the key.
         */
        String CUSTOMER_DESCRIPE = "Customer_Descripe";

        String CUSTOMER_NOTE = "Customer_Note";

        /**
         * The constant is CUSTOMER_MAIL, but the key text is just Mail.
         */
        String CUSTOMER_MAIL = "Mail";

        String CUSTOMER_STATE = "Customer_State";

        String CUSTOMER_ID = "Customer_Id";

        String FOLLOW_TEXT = "Follow_Text";

        String FOLLOW_TYPE = "Follow_Type";

        String FOLLOW_STATE = "Follow_State";

        String FOLLOW_REASON = "Follow_Reason";

        String FOLLOW_ID = "Follow_Id";


        /**
         * The value is Provinces, plural, under the CUSTOMER_PROCINCE name.
         */
        String CUSTOMER_PROCINCE = "Provinces";

        String CUSTOMER_CITY = "City";

        String COMPLAINT_ID = "Complaint_Id";

        String FIRSTPAGETIME = "FirstPageTime";

        String STEPCOUNT = "StepCount";


    }
}

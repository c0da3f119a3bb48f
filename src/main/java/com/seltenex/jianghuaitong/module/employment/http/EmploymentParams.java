/*
 * Collects the request parameter names used by the employment and office features as String
 * constants in the nested KEY interface. Each value is the exact name that is sent, so the value,
 * not the constant's name, is what matters.
 */
package com.seltenex.jianghuaitong.module.employment.http;

public interface EmploymentParams {
    /**
     * Fields of an interface are implicitly public static final. Each key is therefore a
     * compile-time constant that callers compile in, and changing a value means rebuilding those
     * callers too.
     */
    interface KEY {

        String USER_ID = "User_Id";
        String MODULE_ID = "Module_Id";
        String LOGIN_USER_ID = "Login_User_Id";


        String CALENDAR_TEXT = "Calendar_Text";
        String TYPE = "Type";
        String CLOSE_TIME = "Close_Time";
        String TEXT = "Text";
        String STATE = "State";
        String PICTURE = "Picture";
        String DATETIME = "DateTime";
        String TITLE = "Title";
        String NOTE = "Note";
        String REASON = "Reason";
        String HANDOVERMATTERS = "HandoverMatters";
        String DETAIL = "Detail";
        String END_TIME = "End_Time";
        /**
         * Start_Time and End_Time differ from STARTTIME and ENDTIME below only by the underscore.
         * They are separate keys, so use the one the target request expects.
         */
        String START_TIME = "Start_Time";
        String STEPCOUNT = "StepCount";
        String ID = "Id";

        String TOTALAMOUNT = "TotalAmount";//总金额


        //任务日志
        String DAILY_PICTURE = "Daily_Picture";//	日志图片	Text	空
        String DAILY_ID = "Daily_Id";//	日报Id	C	空
        String DAILY_TYPE = "Daily_Type";//	日志类型	C	1:评论、2:赞
        String CONTENT = "Content";//	任务描述	C	
        String VISITOBJECT = "Visitobject";//	访问对象	C	
        String LOCATION = "Location";//	地点	C	
        String STARTTIME = "StartTime";//	开始时间	C	
        String ENDTIME = "EndTime";//	结束时间	C	
        String TIMELENGTH = "TimeLength";//	共耗时长	C	xx小时xx分钟
        String FIRSTPAGETIME = "FirstPageTime";//	开始时间1	C	
        String TOUSERIDS = "ToUserIds";//	审核人ID（有多个人）	C	X$Y$Z
        /**
         * This value, like leaveTime below, begins with a lowercase letter. Keys are spelled
         * exactly as given here, so do not normalise their case.
         */
        String COPYUSERIDS = "copyUserIds";//	抄送人ID（有多个）	Text	X$Y$Z
        String FROMUSERID = "FromUserId";//	联系人id	Text	
        String PAGEINDEX = "PageIndex";
        String HANDOVERNAME = "HandoverName";
        String DAILY_NOTE = "Daily_Note";
        /**
         * PAGER_INDEX holds the same text as PAGEINDEX, so both constants produce the identical
         * PageIndex key.
         */
        String PAGER_INDEX = "PageIndex";
        String DEPARTMENT_ID= "Department_Id";//部门iD
        String LEAVETIME = "leaveTime";
        String DEPARTUREREASON = "DepartureReason";
        String INDUCTIONTIME = "InductionTime";


        String PLACE = "Place";
        String EXPENSE_TIME = "Expense_Time";
        String AUDITUSERIDS = "AuditUserIds";
        String COMPLAINT_ID = "Complaint_Id";
       //一人办公客户反馈
        String CUSTOMER_ID="Customer_Id";
        String CALENDAR_ID="Calendar_Id";
        String CONTENT_PICTURE="Content_Picture";
        String FOLLOW_ID="Follow_Id";
        String CUSTOMER_NAME="Customer_Name";
        String CUSTOMER_SEX="Customer_Sex";
        String CUSTOMER_MOBILE="Customer_Mobile";
        String CUSTOMER_COMPANY="Customer_Company";
        String CUSTOMER_ADDRESS="Customer_Address";
        /**
         * Like CUSTOMER_CITY and CUSTOMER_MAIL, this key has no Customer_ prefix. Its value,
         * Provinces, and City match field names in AddNewCustomer.
         */
        String CUSTOMER_PROCINCE="Provinces";
        String CUSTOMER_CITY="City";
        String CUSTOMER_MAIL="Mail";
        String CUSTOMER_DESCRIPE="Customer_Descripe";
        String CUSTOMER_NOTE="Customer_Note";
        String CUSTOMER_STATE="Customer_State";
        String FOLLOW_TYPE="Follow_Type";
        String FOLLOW_STATE="Follow_State";
        String FOLLOW_TEXT="Follow_Text";
        String THIS_WORK="This_Work";
        String THIS_WORK_SUMMARY="This_Work_Summary";
        String NEXT_WORK_PLAN="Next_Work_Plan";
        String NEED_SUPPORT="Need_Support";
        String FOLLOW_REASON="Follow_Reason";
        String PUNCH_LOCATION_ADDRESS="Punch_Location_Address";
        String PUNCH_RANGE="Punch_Range";
        String PUNCH_GROUP_NAME="Punch_Group_Name";
        String PUNCH_LOCATION="Punch_Location";
        String PUNCH_GROUP_ID="Punch_Group_Id";



    }
}

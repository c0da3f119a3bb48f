/*
 * String constants: an HTTP base string with host and port, and the keys that EaseDBImpl uses as
 * SQLite column names.
 */
package com.hyphenate.easeui.utils;

public class NetParams {

    public interface URL {
        String HOST_URL = "http://203.0.113.10:8090";
    }

    /**
     * Some values differ in case from their constant names, e.g. USER_NAMES is "User_Names" and
     * BLOCKED_GROUP_ID is "blocked_group_id", so refer to the constant rather than retyping the
     * text.
     */
    public interface KEY {
        public final static String User_Name = "User_Name";
        public final static String User_Logo = "User_Logo";
        public final static String User_Id = "User_Id";
        public final static String User_IM_Number = "User_IM_Number";
        public final static String USER_LOGOS = "User_Logos";
        public final static String USER_NAMES = "User_Names";
        public final static String GroupId = "GroupId";
        public final static String GroupName = "GroupName";
        public final static String Time = "Time";
        public final static String Group_User_Key = "Group_User_Key";

        public final static String _ID = "_id";

        public final static String curDate = "curDate";
        public final static String totalSteps = "totalSteps";

        /**
         * 不接收的群消息id
         */
        public final static String BLOCKED_GROUP_ID = "blocked_group_id";

        //表情URL
        public final static String EXPRESSION_URL = "expression_url";
        //表情宽度
        public final static String EXPRESSION_WIDTH = "expression_width";
        //表情高度
        public final static String EXPRESSION_HEIGHT = "expression_height";

    }

}

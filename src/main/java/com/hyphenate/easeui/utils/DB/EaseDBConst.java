/*
 * Database file name, schema version and the table names that EaseDBImpl reads and writes.
 */
package com.hyphenate.easeui.utils.DB;

public class EaseDBConst {
    public static final String DATABASE_NAME = "EaseUserDB";
    /**
     * Given to EaseDBHelper's constructor as the schema version when the EaseDBImpl singleton is
     * built.
     */
    public static final int DATABASE_VERSION = 8;

    public interface TABLES {
        String PHONE_CONTACTS = "PHONE_CONTACTS";
        String IM_USERPIC_NICKNAME = "IM_USERPIC_NICKNAME";
        String LOGIN_USER_INFO = "LOGIN_USER_INFO";
        String GROUP_USER = "GROUP_USER";
        String GROUP_MEMBERS_INFO="GROUP_MEMBER_INFO";
        String STEP = "step";
        String BLOCKED_GROUP = "BLOCKED_GROUP";

        //收藏的自定义表情
        String COLLECTED_EXPRESSION = "COLLECTED_EXPRESSION";
    }
}

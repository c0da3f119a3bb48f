/*
 * Holds string constants that name request parameter keys, nested in the KEY interface so callers
 * refer to them as IPersonalParams.KEY.NAME. Interface fields are implicitly public static final,
 * so each value is a compile-time constant copied into every caller. The values are
 * case-sensitive, and several pairs differ only in case or separator. The constant a caller picks
 * therefore fixes the exact key text, and swapping one for a similar-looking constant changes the
 * key.
 */
package com.seltenex.jianghuaitong.module.me.http;

public interface IPersonalParams {
    interface KEY {
        String TOKEN = "token";
        /**
         * Differs from USER_ID below, which is "user_id"; the two are not interchangeable key
         * strings.
         */
        String USERID = "userID";
        String MAXRECORDES = "maxrecordes";
        String OFFSET = "offset";
        /**
         * Capitalised "PageIndex"; RECRUIT_PAGE_INDEX holds the lower-camel "pageIndex", a
         * different key.
         */
        String PAGE_INDEX = "PageIndex";
        String FIRST_PAGE_TIME = "firstPageTime";
        String BIND_MOB = "bind_mob";
        String VERIFY_CODE = "verify_code";
        String NO_IDCARD = "no_idcard";
        String MOB_BIND = "mob_bind";
        String NAME_USER = "name_user";
        String PWD_PAY = "pwd_pay";
        /**
         * The constant name adds a prefix, but the value is plain "account"; ACCOUNT holds the
         * capitalised "Account".
         */
        String RESUME_ACCOUNT = "account";
        /**
         * Value is lowercase "sex", while SEX holds "Sex".
         */
        String RESUME_SEX = "sex";
        String RESUME_NAME = "resume_name";
        String COMPANY_ID = "Company_Id";
        String OLDPASSWORD = "oldPassWord";
        String NEWPASSWORD = "newPassWord";
        String SELF_ASSESSMENT = "self_assessment";
        String IS_RECEIVE_PUSH = "is_receive_push";
        String IS_CLOSE = "is_close";
        String USER_NAME = "User_Name";
        /**
         * Capitalised "Sex", distinct from RESUME_SEX.
         */
        String SEX = "Sex";
        /**
         * Capitalised "Account", distinct from RESUME_ACCOUNT.
         */
        String ACCOUNT = "Account";
        String BIRTHDAY = "Birthday";
        String ADDRESS = "Address";
        String SIGNATURE = "Signature";
        String COMPANY_LOGO = "Company_Logo";
        String VIDEO_URL = "video_url";
        String IMAGE_URL = "image_url";
        String TYPE = "type";
        String INDUSTRY_CATEGORIES_ID = "industry_categories_id";
        String LIVING_CITY = "living_city";
        String WORK_AREA = "work_area";
        String WORKING_HOURS = "working_hours";
        String POSITION_MONTHLY_COUNT = "position_monthly_count";
        String JOB_CATEGORY_ID = "job_category_id";
        String WORKING_NATURE = "working_nature";
        String RECRUITMENT_ID = "recruitment_id";
        /**
         * Snake-case "user_id", distinct from USERID ("userID").
         */
        String USER_ID = "user_id";
        String WORKING_PLACE = "working_place";
        String WORKING_STATE = "working_state";
        String WORKING_YEARS = "working_years";
        String LOGO = "logo";
        String CARD_TYPE = "card_type";
        String BANK_NAME = "bank_name";
        String CARD_NO = "card_no";
        String DATE_BIRTH = "date_birth";
        String USER_LOGO = "User_Logo";
        String NAME = "name";
        String PEOPLE_COUNT = "people_count";
        String EMAIL = "email";
        String DEGREE_REQUIRED = "degree_required";
        String JOB_NATURE = "job_nature";
        String EXPECT_MONTHLY_COUNT = "expect_monthly_count";
        /**
         * The constant name is longer than its value; the key sent is just "login_id".
         */
        String SHORT_VIDEO_LOGIN_ID = "login_id";
        String USER_RESUME_ID = "user_resume_id";
        /**
         * The value is the bare key "id", so anything built from this constant uses the generic
         * name "id".
         */
        String DELETE_SHORT_VIDEO_ID = "id";
        String VIDEO_ID = "video_id";
        String HOUSEHOLD_REGISTRATION = "household_registration";
        String TYPE_IDCARD = "type_idcard";
        /**
         * Lower-camel "pageIndex", distinct from PAGE_INDEX ("PageIndex").
         */
        String RECRUIT_PAGE_INDEX = "pageIndex";
        String MONEY_ORDER = "money_order";

    }
}

/*
 * Declares shared string and int constants in four nested interfaces: keys for values handed
 * between screens, integer request codes, fixed payload strings, and action-name strings. No
 * method runs here. Other classes read these fields by name, so a sender and a receiver agree on a
 * key or action only when both use the same constant. Interface fields are implicitly public,
 * static and final, and these are compile-time constants. The Java compiler therefore copies each
 * value into every class that reads it, so changing a value means rebuilding all of its users.
 */
package com.seltenex.jianghuaitong;

/**
 * The outer class has no fields or methods of its own and acts only as a namespace. Callers write
 * qualified names such as IntentAction.EXTRAS.EXTRA_URL. Because each name is qualified by its
 * nested interface, the same simple name (RESUME_INFO, COMPANY_TYPE, SELECT_MUSIC and others) can
 * appear in several interfaces with different types and values without a clash.
 */
public class IntentAction {

    /**
     * Holds keys, not values. Almost every key's text spells its own field name, so a key seen at
     * run time maps straight back to its constant. A few do not, such as CATEGORY and
     * EXTRA_BANK_NAME. Lookups by key are exact, case-sensitive string matches, so keys should
     * always be referenced through these constants rather than retyped.
     */
    public interface EXTRAS {
        /**
         * A key carries no type information. Whatever a sender stores under this or any other key,
         * the receiver has to read it back as the same type; the key text alone cannot tell it
         * what that type is.
         */
        String EXTRA_PARCELABLE = "EXTRA_PARCELABLE";
        String EXTRA_USER_IM_NUMBER = "EXTRA_USER_IM_NUMBER";
        String EXTRA_USER_NAME = "EXTRA_USER_NAME";
        String EXTRA_USER_ID = "EXTRA_USER_ID";
        String EXTRA_TITLE_NAME = "EXTRA_TITLE_NAME";
        String EXTRA_URL = "EXTRA_URL";
        String EXTRA_WEBVIEW = "EXTRA_WEBVIEW";
        String EXTRA_IS_MANAGER = "EXTRA_IS_MANAGER";
        String EXTRA_CALLS_MEMBER = "EXTRA_CALLS_MEMBER";
        String EXTRA_VISI_DEPT = "EXTRA_VISI_DEPT";
        String EXTRA_VISI_MEMBER = "EXTRA_VISI_MEMBER";
        String EXTRA_VISI_TYPE = "EXTRA_VISI_TYPE";
        String EXTRA_VISI_RESULT = "EXTRA_VISI_RESULT";
        String EXTRA_DEPT = "EXTRA_DEPT";
        String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
        String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
        String EXTRA_GROUP_MANAGER_ID = "EXTRA_GROUP_MANAGER_ID";
        String EXTRA_GROUP_NINE_MANAGER_LIST = "EXTRA_GROUP_NINE_MANAGER_LIST";
        String EXTRA_IS_AUTO_LOGIN = "EXTRA_IS_AUTO_LOGIN";
        String EXTRA_ONLY_MEMBER = "EXTRA_ONLY_MEMBER";
        String EXTRA_THIRDONLY = "EXTRA_THIRDONLY";
        String EXTRA_SEPARATION = "EXTRA_SEPARATION";
        String EXTRA_IS_APPROVEL = "EXTRA_IS_APPROVEL";
        String EXTRA_PROVINCE = "EXTRA_SEPARATION";
        String EXTRA_CITY = "EXTRA_CITY";
        String EXTRA_LOCATION = "EXTRA_LOCATION";
        String EXTRA_IS_OUTER_SHARE = "EXTRA_IS_OUTER_SHARE";
        String EXTRA_THUMB = "EXTRA_THUMB";
        String EXTRA_IS_COMPANY = "EXTRA_IS_COMPANY";
        String EXTRA_SHARE_TYPE = "EXTRA_SHARE_TYPE";
        String EXTRA_RESULT = "EXTRA_RESULT";
        String EXTRA_QR_CODE_TYPE = "EXTRA_QR_CODE_TYPE";
        String EXTRA_COMPANY_CODE = "EXTRA_COMPANY_CODE";
        String EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME";
        String EXTRA_COMPANY_INTO = "EXTRA_COMPANY_INTO";
        String EXTRA_MESSAGE = "EXTRA_MESSAGE";
        String EXTRA_IS_EDIT = "EXTRA_IS_EDIT";
        String EXTRA_USER_LOGO = "EXTRA_USER_LOGO";
        String EXTRA_MANAGER_ID = "EXTRA_MANAGER_ID";
        String EXTRA_DEPT_ID = "EXTRA_DEPT_ID";
        String EXTRA_MANAGER_NAME = "EXTRA_MANAGER_NAME";
        String EXTRA_DEPT_NAME = "EXTRA_DEPT_NAME";
        String EXTRA_IS_SEL_EMP = "EXTRA_IS_SEL_EMP";
        String EXTRA_PARENT_DEPT_NAME = "EXTRA_PARENT_DEPT_NAME";
        String EXTRA_PARENT_DEPT_ID = "EXTRA_PARENT_DEPT_ID";
        String EXTRA_IS_SEL_CUSTOMER = "EXTRA_IS_SEL_CUSTOMER";
        String EXTRA_SEL_CUSTOMER_RESULT = "EXTRA_SEL_CUSTOMER_RESULT";
        String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
        String EXTRA_SECURITY_CODE = "EXTRA_SECURITY_CODE";
        String EXTRA_DEPT_RESULT = "EXTRA_DEPT_RESULT";
        String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
        String EXTRA_ADDR_RESULT = "EXTRA_ADDR_RESULT";
        /**
         * Unlike most keys here this one has no EXTRA_ prefix, but its text still equals its field
         * name. The prefix is only a naming habit and plays no part in matching.
         */
        String FROM_USER_SHORT_VIDEO_DETAIL = "FROM_USER_SHORT_VIDEO_DETAIL";
        String EXTRA_ATTENDANCE_INFO = "EXTRA_ATTENDANCE_INFO";
        String EXTRA_SEX_RESULT = "EXTRA_SEX_RESULT";
        String EXTRA_IS_OPENUSER = "EXTRA_IS_OPENUSER";
        String EXTRA_BANKCARD_INFO = "EXTRA_BANKCARD_INFO";
        String EXTRA_POSITION = "EXTRA_POSITION";
        String EXTRA_BANKCARD_NUM = "EXTRA_BANKCARD_NUM";
        String EXTRA_FORWARD = "EXTRA_FORWARD";
        String EXTRA_SELECT = "EXTRA_SELECT";
        String EXTRA_SCHEDULE_TIME = "EXTRA_SCHEDULE_TIME";
        String EXTRA_EDIT_TYPE = "EXTRA_EDIT_TYPE";
        String EXTRA_BALANCE = "EXTRA_BALANCE";
        String EXTRA_COLLECTION_INFO = "EXTRA_COLLECTION_INFO";
        String EXTRA_SET_PASS_INFO = "EXTRA_SET_PASS_INFO";
        String EXTRA_USER = "EXTRA_USER";
        String EXTRA_SCHEDULE_INFO = "EXTRA_SCHEDULE_INFO";
        /**
         * This key shares its simple name with CODE.COMPANY_TYPE (the int 17) and
         * ACTION.COMPANY_TYPE (an action string). Statically importing more than one of these
         * interfaces and then writing COMPANY_TYPE unqualified is an ambiguous reference that
         * fails to compile, so such names need their interface prefix.
         */
        String COMPANY_TYPE = "COMPANY_TYPE";
        String EXTRA_REGIST_TYPE = "EXTRA_REGIST_TYPE";
        String RESUME_ID = "RESUME_ID";
        String JOB_CATEGORY_ID = "JOB_CATEGORY_ID";
        String JOB_CATEGORY_NAME = "JOB_CATEGORY_NAME";
        String INDUSTRY_CATEGORY_ID = "INDUSTRY_CATEGORY_ID";
        String INDUSTRY_CATEGORY_NAME = "INDUSTRY_CATEGORY_NAME";
        String WORK_AREA = "WORK_AREA";
        String EXTRA_IS_PHONE_CONTACT = "EXTRA_RESULT";

        /**
         * 设置银行别名
         **/
        String EXTRA_BANK_NAME = "EXTRA_BANK_NAME_";

        /**
         * 银行卡号
         */
        String EXTRA_BANK_CARD_NUMBER = "EXTRA_BANK_CARD_NUMBER";

        /**
         * 银行缩写
         */
        String EXTRA_BANK_ABBREVIATION = "EXTRA_BANK_ABBREVIATION";

        //用于启动动作执行时是否需要当前钱包信息
        String EXTRA_NEED_WALLET_INFO = "EXTRA_NEED_WALLET_INFO";

        //钱的token
        String EXTRA_WALLET_TOKEN = "EXTRA_WALLET_TOKEN";


        //公司联系方式二维码
        String EXTRA_COMPANY_QR = "EXTRA_COMPANY_QR";

        /**
         * 普通编辑页适应所有编辑页的标题
         */
        String EXTRA_NOMAL_EDIT_TITLE = "EXTRA_NOMAL_EDIT_TITLE";

        /**
         * 普通编辑页适应所有编辑页的编辑结果
         */
        String EXTRA_NOMAL_EDIT_RESULT = "EXTRA_NOMAL_EDIT_RESULT";
        /**
         * 普通编辑页适应所有编辑页的提示内容
         */
        String EXTRA_NOMAL_EDIT_CONTENT = "EXTRA_NOMAL_EDIT_CONTENT";

        String EXTRA_IS_SET_PSW = "EXTRA_IS_SET_PSW";

        String EXTRA_QRLOGIN_CHANNEL = "EXTRA_QRLOGIN_CHANNEL";

        String EXTRA_MY_GROUP_NICKNAME = "EXTRA_MY_GROUP_NICKNAME";

        String EXTRA_DATE_TIME = "EXTRA_DATE_TIME";

        String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";
        String EXTRA_ID = "EXTRA_ID";
        String EXTRA_MODEL_ID = "EXTRA_MODEL_ID";
        String EXTRA_NEED_UPDATE = "EXTRA_NEED_UPDATE";
        String EXTRA_AT_PERSON = "EXTRA_AT_PERSON";

        String EXTRA_IS_SAVE_TO_ADDRESS_BOOK = "EXTRA_IS_SAVE_TO_ADDRESS_BOOK";

        /**
         * The text here is mixed case, unlike the upper-case field name. A reader that looks up
         * "CATEGORY" gets nothing back, because key matching is case-sensitive; only the constant
         * gives the exact "Category" spelling.
         */
        String CATEGORY = "Category";

        //短视频类型
        String SHORT_VIDEO = "SHORT_VIDEO";

        //短视频列表
        String SHORT_VIDEO_LIST = "SHORT_VIDEO_LIST";

        //音乐path
        String EXTRA_BACKGROUND_MUSIC = "EXTRA_BACKGROUND_MUSIC";

        //视频路径
        String EXTRA_FILE_PATHS = "EXTRA_FILE_PATHS";

        /**
         * The file keys are independent strings. A sender that fills EXTRA_FILE_PATHS does not
         * thereby fill EXTRA_FILE_SIZE or EXTRA_FILE_COUNT, so a receiver reading all three needs
         * each one put in separately.
         */
        String EXTRA_FILE_SIZE = "EXTRA_FILE_SIZE";


        //QINI  视频路径
        String VIDEO_PATH = "VIDEO_PATH";

        //QINI  视频截图
        String VIDEO_THUMBNAIL_IMAGE_PATH = "VIDEO_THUMBNAIL_IMAGE_PATH";

        //QINI  视频的音乐的网络路径
        String MUSIC_URL = "MUSIC_URL";

        //QINI  视频的文件数量
        String EXTRA_FILE_COUNT = "EXTRA_FILE_COUNT";

        //QINI  项目描述
        String PROJECT_DESCRIPTION = "PROJECT_DESCRIPTION";


        //首页刷新时间
        String FIRST_PAGE_TIME = "FIRST_PAGE_TIME";

        //QINI  用户的所有视频列表（这里面可能没有该视频 但是我需要上下滑动视频 所以传递过来了 页数和页面）
        String PAGE_INDEX = "PAGE_INDEX";

        /**
         * VIDEO_URL and VIDEO_PATH are different keys. A value stored under one is not found by a
         * lookup under the other, so sender and receiver must pick the same one.
         */
        String VIDEO_URL = "VIDEO_URL";
        String VIDEO_ID = "VIDEO_ID";//视频ID
        /**
         * Same simple name as CODE.RESUME_INFO (the int 13) and ACTION.RESUME_INFO (an action
         * string). This one is the key, so passing it where a request code or an action is
         * expected means the wrong constant was picked.
         */
        String RESUME_INFO = "RESUME_INFO";
        String EXTRA_DAILY_ID = "EXTRA_DAILY_ID";

        String COMMENT_COUNT = "COMMENT_COUNT";

        /**
         * DOWNLOAD_MUSIC_PATH, MUSIC_URL and EXTRA_BACKGROUND_MUSIC are three distinct key
         * strings. A receiver has to read the one its sender wrote.
         */
        String DOWNLOAD_MUSIC_PATH = "DOWNLOAD_MUSIC_PATH";
        String RECRUIT_ID = "RECRUIT_ID";

    }

    /***
     * 页面跳转请求码
     */
    public interface CODE {
        // 请求结构
        int REQUEST_DEPT = 1;
        /**
         * Request codes are compared only by numeric value; the field names do not exist at run
         * time. The values count upward from 1 in declaration order, and the largest is
         * SELECT_INDUSTRY at 24, so the next unused number is 25.
         */
        int REQUEST_EMP = 2;
        int REQUEST_EDIT_DEPT = 3;
        int REQUEST_PARENT_DEPT = 3;
        //扫一扫二维码
        int REQUEST_SCAN_QR = 4;

        /**
         * Although its name reads like an outcome rather than a request, this is an ordinary int
         * in the same number sequence as its neighbours. It is matched purely on the value 5.
         */
        int DYNAMIC_RELEASE_OK = 5;
        //选择背景音乐
        int SELECT_MUSIC = 6;
        //发布短视频
        int PUBLISH_SHORT_VIDEO = 7;
        //评论短视频
        int COMMENT_SHORT_VIDEO = 8;
        //短视频详情
        int SHORT_VIDEO_DETIAL = 9;
        //我的视频详情
        int MY_VIDEO_DETIAL = 10;
        //修改头像（s视频）
        int CAMERA_RESUME_PORTRAIT = 11;
        //发布s视频
        int PUBLISH_RESUME_VIDEO = 12;


        /**
         * Codes 13 to 19 form one contiguous run for the resume editing screens. Several of these
         * names (RESUME_INFO, SELF_ASSESSMENT, OBJECTIVE, COMPANY_TYPE) also appear as action
         * strings in ACTION, where they are strings rather than ints.
         */
        int RESUME_INFO = 13; //编辑简历信息
        int SELF_ASSESSMENT = 14; //自我评价
        int OBJECTIVE = 15;        //求职目标
        int RESUME_NAME = 16;        //编辑简历信息昵称
        int COMPANY_TYPE = 17;        //公司类型
        /**
         * INDUSTRY_CATEGORY (18) and SELECT_INDUSTRY (24) are separate codes. A handler checking
         * for one does not react to a result returned under the other.
         */
        int INDUSTRY_CATEGORY = 18;        //从事行业
        int WORK_DESCRIBE = 19;        //工作描述

        /**
         * These two codes share their names with ACTION.USER_SHORT_VIDEO_LIST and
         * ACTION.SHORT_VIDEO_COMMON_LIST. A call site can therefore use the int from CODE and the
         * string from ACTION under the same name, provided each stays qualified.
         */
        int USER_SHORT_VIDEO_LIST = 20; //用户的短视频列表（个人主页、我的）
        int SHORT_VIDEO_COMMON_LIST = 21; //短视频文件夹列表

        int REQUEST_AD_WEB_VIEW = 22;
        /**
         * CODE.USER_SHORT_VIDEO_DETAIL is an int, while EXTRAS.FROM_USER_SHORT_VIDEO_DETAIL and
         * ACTION.USER_SHORT_VIDEO_DETAIL are strings. Only this one is a request code.
         */
        int USER_SHORT_VIDEO_DETAIL = 23;

        /**
         * Highest code in the sequence. A new request code placed after it would take 25.
         */
        int SELECT_INDUSTRY = 24; //选择行业
    }

    /**
     * Fixed payload strings, as opposed to the keys in EXTRAS. Most values equal their field
     * names. The exceptions are the two lower-case type values and the three multi-select values,
     * whose text drops the VALUE_ prefix.
     */
    public interface VALUES {

        /**
         * Both type values are lower case. Under a case-sensitive equals check, "Company" or
         * "COMPANY" does not match "company".
         */
        String VALUE_TYPE_COMPANY = "company";
        String VALUE_TYPE_EMP = "emp";
        /**
         * The MULTI_MEMBER_DEPT text begins with the whole MULTI_MEMBER text.
         * "TYPE_MULTI_MEMBER_DEPT".startsWith("TYPE_MULTI_MEMBER") is true, so only an exact
         * equals check tells these two values apart.
         */
        String VALUE_TYPE_MULTI_DEPT = "TYPE_MULTI_DEPT";
        String VALUE_TYPE_MULTI_MEMBER = "TYPE_MULTI_MEMBER";
        String VALUE_TYPE_MULTI_MEMBER_DEPT = "TYPE_MULTI_MEMBER_DEPT";

        String VALUE_STORE_USER_AGREEMENT = "VALUE_STORE_USER_AGREEMENT";
        String VALUE_USER_AGREEMENT = "VALUE_USER_AGREEMENT";

        String VALUE_JUSTALK_PASSWORD = "YOUR_JUSTALK_PASSWORD";
        String VALUE_HX_PASSWORD = "YOUR_HX_PASSWORD";

        /**
         * Each of these nine values equals its own field name, so the text identifies the constant
         * unambiguously.
         */
        String VALUE_MINI_GAME = "VALUE_MINI_GAME";
        String VALUE_FORUM = "VALUE_FORUM";
        String VALUE_NEWS = "VALUE_NEWS";
        String VALUE_SHOPPING = "VALUE_SHOPPING";
        String VALUE_TRANSIT = "VALUE_TRANSIT";
        String VALUE_BUS_PARTNER_CARD = "VALUE_BUS_PARTNER_CARD";
        String VALUE_TENCENT_CARD = "VALUE_TENCENT_CARD";
        String VALUE_GROUP_QR_CODE = "VALUE_GROUP_QR_CODE";
        String VALUE_SETTING_REMARK = "VALUE_SETTING_REMARK";
    }

    /**
     * Action names are matched as whole strings. They use three prefix forms:
     * android.intent.action., android.intent. followed directly by a word, and the app's own
     * package path. The form varies even within one feature, so an action cannot be rebuilt from
     * its field name and must always be taken from the constant.
     */
    public interface ACTION {

        String ACTION_LOGIN = "android.intent.action.xiangyu_login";
        String ACTION_REGIST = "android.intent.action.xiangyu_regist_validatenum";
        String ACTION_HOME = "android.intent.action.xiangyu_home";

        String ACTION_CREATE_NEW_GROUP = "android.intent.action.xiangyu_create_new_group";

        String ACTION_SS_FRIEND = "android.intent.action.xiangyu_ss_friend";
        String ACTION_UPDATE_NUM_VERIFY = "android.intent.action.xiangyu_update_num_verify";

        String ACTION_UPDATE_NUM_SET_PASS = "android.intent.action.xiangyu_update_num_set_pass";

        String ACTION_RETRIEVE_PASSWORD = "android.intent.action.xiangyu_retrieve_password";

        String ACTION_RESET_PASSWORD = "android.intent.action.xiangyu_reset_password";
        String ACTION_PERSONAL_EDIT = "android.intent.action.xiangyu_personal_edit";

        String ACTION_GROUP_INFO = "android.intent.action.xiangyu_group_info";

        /**
         * ACTION_FRIEND_ADD and ACTION_XIANGYU_FRIEND_ADD further down hold different strings.
         * They are two separate actions, and a match on one never matches the other.
         */
        String ACTION_FRIEND_ADD = "android.intent.action.xiangyu_friend_add";//添加好友动作
        String ACTION_TEL_NUM = "android.intent.action.xiangyu_tel_num";

        String ACTION_QR_CODE = "android.intent.action.xiangyu_qr_code";
        String ACTION_SEND_FRIEND_REQUEST = "android.intent.action.xiangyu_send_friend_request";
        String ACTION_CHAT = "android.intent.action.xiangyu_chat";
        String ACTION_NEW_NUM = "android.intent.action.xiangyu_new_num";

        String ACTION_SETTINGS = "android.intent.action.xiangyu_settings";
        String ACTION_ABOUT_SS = "android.intent.action.xiangyu_about_ss";
        String ACTION_USER_DYNAMIC = "android.intent.action.xiangyu_user_dynamic";
        String ACTION_XIANGYU_FRIEND_ADD = "android.intent.xiangyu_action_xiangyu_friend_add";
        String ACTION_PUBLISH_DYNAMIC = "android.intent.action.xiangyu_publish_dynamic";
        String ACTION_FRIEND_APL_LIST = "android.intent.action.xiangyu_friend_apl_list";
        /**
         * Uses the package-path prefix while ACTION_FRIEND_APL_LIST just above uses the
         * android.intent.action. prefix. Both forms work as plain strings, but the text must be
         * copied exactly.
         */
        String ACTION_GROUP_APL_LIST = "com.seltenex.jianghuaitong.group_apl_list";
        String ACTION_SS_FRIEND_SELECT = "android.intent.action.xiangyu_ss_friend_select";
        String ACTION_SELECT_CONTACT_FIRST = "android.intent.action.xiangyu_select_contact_first";
        String ACTION_SELECT_CONTACT = "android.intent.action.xiangyu_select_contact";
        String ACTION_SELECT_FORWARD_CONTACT = "android.intent.action.xiangyu_select_forward_contact";
        String ACTION_CONTACT_DETAIL = "com.seltenex.jianghuaitong.contact_detail";

        String ACTION_STOP_LOOP = "android.intent.xiangyu_action_stop_loop";
        String ACTION_MY_GROUPS = "android.intent.action.xiangyu_my_groups";
        String ACTION_GROUP_QR_CODE = "com.seltenex.jianghuaitong.group_qr_code";
        String ACTION_STRUCTURE = "android.intent.action.xiangyu_structure";
        String ACTION_DYNAMIC_VISIBILITY = "android.intent.action.xiangyu_dynamic_visibility";
        String ACTION_SELECT_DEPT = "android.intent.action.xiangyu_select_dept";
        String ACTION_ADD_DEPT = "android.intent.action.xiangyu_add_dept";
        String ACTION_EDIT_DEPT = "android.intent.action.xiangyu_edit_dept";
        String ACTION_NOTICE_LIST = "android.intent.action.xiangyu_notice_list";
        String ACTION_NOTICE_ADD = "android.intent.action.xiangyu_notice_add";
        String ACTION_NOTICE_DETAIL = "android.intent.action.xiangyu_notice_detail";
        /**
         * A different string from ACTION_WEBVIEW further down, even though the names differ only
         * by an underscore. Code that sends one and listens for the other never meets.
         */
        String ACTION_WEB_VIEW = "android.intent.action.xiangyu_web_view";

        String ACTION_MY_SERVICE = "android.intent.action.xiangyu_my_service";
        String ACTION_XIANGYU_OFFICE = "android.intent.xiangyu_action_xiangyu_office";
        String ACTION_XIANGYU_COMPANY_SEARCH = "android.intent.xiangyu_action_company_search";
        String ACTION_XIANGYU_COMPANY_INFO = "android.intent.xiangyu_action_company_info";
        String ACTION_STRUCTURE_MANAGE = "android.intent.action.xiangyu_structure_manage";
        String ACTION_GROUP_MEMBERS = "android.intent.action.xiangyu_group_members";
        String ACTION_ADD_EDIT_EMP = "android.intent.action.xiangyu_edit_emp";
        String ACTION_SELECT_ADDR = "android.intent.action.xiangyu_select_addr";
        String ACTION_JOIN_APPLICATION_LIST = "android.intent.action.xiangyu_join_application_list";
        String ACTION_MANAGE_ENTRANCE = "android.intent.action.xiangyu_manage_entrance";
        String ACTION_SHOW_COMPANY_INFO = "android.intent.action.xiangyu_show_companyinfo";
        String ACTION_COMMIT_COMPANY_INFO = "android.intent.action.xiangyu_commit_companyinfo";
        String ACTION_COMMIT_PERSONAL_INFO = "android.intent.action.xiangyu_commit_personalinfo";
        String ACTION_MANAGE_SELECT = "android.intent.action.xiangyu_manage_select";

        String ACTION_CUSTOMER_LIST = "android.intent.xiangyu_action_customer_list";//客资列表
        String ACTION_CUSTOMER_DETAIL = "android.intent.xiangyu_action.customer_detail";//客资详情
        String ACTION_CONTACT_SEARCH = "android.intent.action.xiangyu_contact_search";
        String ACTION_SCAN_QR_CODE = "android.intent.action.xiangyu_scan_qr_code";

        String ACTION_ADD_NEW_CUSTOMER = "android.intent.xiangyu_action.add_new_customer";

        String ACTION_COMPANY_QR_CODE = "android.intent.action.xiangyu_company_qr_code";

        /**
         * Distinct from ACTION_WEB_VIEW above and from the EXTRAS.EXTRA_WEBVIEW key. This one is
         * an action string, not a key.
         */
        String ACTION_WEBVIEW = "android.intent.xiangyu_action_wv";

        /**
         * Though its text is shaped like a class path, the value is only an action string. Nothing
         * here resolves it to a class.
         */
        String ACTION_SELECT_SEX = "com.seltenex.jianghuaitong.activity.me.select_sex";

        String ACTION_PAYROLL = "android.intent.action.xiangyu_payroll";

        String ACTION_SEL_BAIDU_ADDR = "android.intent.action.xiangyu_sel_baidu_addr";

        String ACTION_ATTENDANCE = "android.intent.action.xiangyu_attendance";//考勤打卡
        String ACTION_ATTENDANCE_SETTINGS = "android.intent.action.xiangyu_attendance_settings";//其它设置-考勤设置
        String ACTION_ATTENDANCE_TEAM_ADD = "android.intent.action.xiangyu_attendance_team_add";//考勤设置-新增班组
        String ACTION_ATTENDANCE_DATETIME_SEL = "android.intent.action.xiangyu_attendance_datetime_sel";//自定义班次-时间选择
        String ACTION_MY_CHECK_IN = "android.intent.action.xiangyu_my_check_in";//我的打卡
        String ACTION_CHECK_IN = "android.intent.action.xiangyu_check_in";
        String ACTION_CHECK_IN_DETAIL = "android.intent.action.xiangyu_check_in_detail";

        String ACTION_ACCOUNT_SECURITY = "android.intent.action.xiangyu_account_security";//账号安全


        String ACTION_MEDIA_RECORD = "android.intent.action.xiangyu_media_record";//视频录制
        String ACTION_PLAY_VIDEO = "android.intent.action.xiangyu_play_video";//视频播放
        /**
         * 钱包相关Action 声明
         */
        String ACTION_WALLET = "android.intent.xiangyu_action_wallet";//钱包主页
        /**
         * Wallet actions from here to ACTION_WALLET_CARDS_NUM/TEL share one prefix form. The BF_
         * and TRADE_ names that follow switch to the package-path form.
         */
        String ACTION_MOBILE_NUMBER_VERIFICATION = "android.intent.xiangyu_action_wallet_mobile_number_verification";//手机号验证码
        String ACTION_WALLET_CREATE_ACCOUNT = "android.intent.xiangyu_action_wallet_create_account";//注册新账户
        String ACTION_WALLET_CREATE_ACCOUNT_SUCCESS = "android.intent.xiangyu_action_wallet_create_account_success";//注册新账户成功
        String ACTION_WALLET_VERI = "android.intent.xiangyu_action_wallet_veri";//钱包验证
        String ACTION_WALLET_CHANGE = "android.intent.xiangyu_action_wallet_change";//我的钱包
        String ACTION_RECHARGE_CHANGE = "android.intent.xiangyu_action_wallet_recharge_change";//钱包充值
        String ACTION_WALLET_PAY_PASSWORD = "android.intent.xiangyu_action_wallet_pay_password";//支付密码
        String ACTION_WALLET_PAY_QR = "android.intent.xiangyu_action_wallet_pay_qr";//支付二维码
        String ACTION_WALLET_CARDADD_NUM = "android.intent.xiangyu_action_wallet_cardadd_num";//添加银行卡（银行卡号码）
        String ACTION_WALLET_CARDADD_TEL = "android.intent.xiangyu_action_wallet_cardadd_tel";//添加银行卡（银行卡手机号）
        String ACTION_BF_WALLET = "com.seltenex.jianghuaitong.activity.me.bf_wallet";//钱包中心
        /**
         * Names without the ACTION_ prefix are still action strings. In this interface the prefix
         * on a field name carries no meaning.
         */
        String TRADE_ORDER_RECORD = "com.seltenex.jianghuaitong.activity.me.trade_order_record";//交易订单
        String TRADE_ORDER_DETAIL = "com.seltenex.jianghuaitong.activity.me.trade_order_detail";//交易订单详情
        String ACTION_BF_WALLET_PAY_QR = "com.seltenex.jianghuaitong.bf_wallet_pay_qr";//支付二维码
        String BF_SETTING_PAY_PASSWORD = "com.seltenex.jianghuaitong.activity.me.bf_setting_pay_password";
        String BF_CHANGE_PAY_PASSWORD = "com.seltenex.jianghuaitong.activity.me.bf_change_pay_password";
        String WE_CHAT_RECHARGE_CHANGE = "com.seltenex.jianghuaitong.activity.me.we_chat_recharge_change";//充值提现
        String WE_CHAT_WITHDRAW_MONEY_RECORD = "com.seltenex.jianghuaitong.activity.me.we_chat_withdraw_money_record";//钱包提现记录
        String WE_CHAT_WITHDRAW_MONEY_DETAIL = "com.seltenex.jianghuaitong.activity.me.we_chat_withdraw_money_detail";//钱包提现详情
        String BF_USER_AGREEMENT = "com.seltenex.jianghuaitong.activity.me.bf_user_agreement";//用户协议
        /**
         * Step one and step two are separate actions. Nothing in these constants ties them
         * together or enforces that one opens before the other.
         */
        String BF_ADD_BANK_CARD_STEP_ONE = "com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one";
        String BF_ADD_BANK_CARD_STEP_TWO = "com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_two";

        String ACTION_ADD_NEW_SCHEDULE = "android.intent.xiangyu_action_add_new_schedule";//添加日程
        String ACTION_SCHEDULE_DETAIL = "android.intent.xiangyu_action_schedule_detail";
        String ACTION_SCHEDULE_SHOW = "android.intent.xiangyu_action_schedule_show";
        /**
         * Weekly, monthly and daily reports each get three actions: the report itself, a detail
         * view and a list. A new report kind would need all three.
         */
        String ACTION_WEEKLY_REPORT = "android.intent.action.xiangyu_weekly_report";//周报
        String ACTION_WEEKLY_REPORT_DETAIL = "android.intent.action.xiangyu_weekly_report_detail";//周报详情
        String ACTION_WEEKLY_REPORT_LIST = "android.intent.action.xiangyu_weekly_report_list";//周报列表
        String ACTION_MONTHLY_REPORT = "android.intent.action.xiangyu_monthly_report";//月报
        String ACTION_MONTHLY_REPORT_DETAIL = "android.intent.action.xiangyu_monthly_report_detail";//月报详情
        String ACTION_MONTHLY_REPORT_LIST = "android.intent.action.xiangyu_monthly_report_list";//月报列表
        String ACTION_DAILY_REPORT = "android.intent.action.xiangyu_daily_report";//日报
        String ACTION_DAILY_REPORT_DETAIL = "android.intent.action.xiangyu_daily_report_detail";//日报详情
        String ACTION_DAILY_REPORT_LIST = "android.intent.action.xiangyu_daily_report_list";//日报列表

        String ACTION_ASK_FOR_LEAVE = "android.intent.action.xiangyu_ask_for_leave";//请假
        String ACTION_LEAVE_JOB = "android.intent.action.xiangyu_leave_job";//离职
        /**
         * A different string from ACTION_APL_LIST_LEAVE_JOB further down. The two lists are
         * reached by separate actions.
         */
        String ACTION_LEAVE_JOB_LIST = "android.intent.action.xiangyu_leave_job_list";

        String ACTION_BUSINESS_TRAVEL = "android.intent.action.xiangyu_business_travel";//出差
        String ACTION_BUSINESS_TRAVEL_LIST = "android.intent.action.xiangyu_business_travel_list";//出差列表
        String ACTION_TRACKING_WAY = "android.intent.xiangyu_action_tracking_way";//跟踪方式
        String ACTION_ADD_CUSTOMER_TRACKING = "android.intent.xiangyu_action_add_customer_tracking";//新增跟踪
        String ACTION_CUSTOMER_TRACKING_LIST = "android.intent.xiangyu_action_customer_tracking_list";//跟踪记录列表
        String ACTION_ASK_FOR_LEAVE_LIST = "android.intent.action.xiangyu_ask_for_leave_list";

        String ACTION_COLLECTION_DETAIL = "android.intent.xiangyu_action_collection_detail";//收款详情
        String ACTION_COLLECTION = "android.intent.xiangyu_action_collection";//收款页
        String ACTION_XIANGYU_AT_PEROSN = "android.intent.xiangyu_action_at_perosn";
        String ACTION_XIANGYU_CIRCLE = "android.intent.xiangyu_action_xiangyu_circle";
        String ACTION_CALLS_RECORDS = "android.intent.xiangyu_action_calls_records"; //拨号记录界面
        String ACTION_REIMBURSEMENT = "android.intent.action.xiangyu_reimbursement"; //报销申请

        String ACTION_BUSINESS_OUT = "android.intent.action.xiangyu_business_out"; //外出申请
        String ACTION_REIMBURSEMENT_LIST = "android.intent.action.xiangyu_reimbursement_list"; //报销群组
        String ACTION_BUSINESS_OUT_LIST = "android.intent.action.xiangyu_business_out_list"; //外出群组

        /**
         * After the copy-to-me list, five kinds of application (ask for leave, leave job, business
         * travel, business out, reimbursement) each get one list action and one detail action.
         */
        String ACTION_APL_LIST_COPY_TO_ME = "android.intent.action.xiangyu_apl_list_copy_to_me"; //抄送我的审核申请
        String ACTION_APL_LIST_ASK_FOR_LEAVE = "android.intent.action.xiangyu_apl_list_ask_for_leave"; //请假列表
        String ACTION_APL_LIST_LEAVE_JOB = "android.intent.action.xiangyu_apl_list_leave_job"; //离职列表
        String ACTION_APL_LIST_BUSINESS_TRAVEL = "android.intent.action.xiangyu_apl_list_business_travel"; //出差列表
        String ACTION_APL_LIST_BUSI_OUT = "android.intent.action.xiangyu_apl_list_busi_out"; //外出列表
        String ACTION_APL_LIST_REIMBURSEMENT = "android.intent.action.xiangyu_apl_list_reimbursement"; //报销列表
        String ACTION_APL_ASK_FOR_LEAVE_DETAIL = "android.intent.action.xiangyu_apl_ask_for_leave_detail"; //请假详情
        String ACTION_APL_LEAVE_JOB_DETAIL = "android.intent.action.xiangyu_apl_leave_job_detail"; //离职详情
        String ACTION_APL_BUSI_TRAVEL_DETAIL = "android.intent.action.xiangyu_apl_busi_travel_detail"; //出差详情
        String ACTION_APL_BUSI_OUT_DETAIL = "android.intent.action.xiangyu_apl_busi_out_detail"; //外出详情
        String ACTION_APL_REIMBURSEMENT_DETAIL = "android.intent.action.xiangyu_apl_reimbursement_detail"; //报销详情
        /**
         * Despite its position after the application actions, this shares the wallet prefix form
         * used near ACTION_WALLET.
         */
        String ACTION_WALLET_CARDS = "android.intent.xiangyu_action_wallet_cards";//钱包充值银行卡选择界面

        String XIANGYU_ACTION_QR_LOGIN = "android.intent.xiangyu_action_qr_login";//扫码登录

        String ACTION_SEL_CALL_TYPE = "android.intent.xiangyu_action_sel_call_type";

        String ACTION_NOMAL_EDIT = "android.intent.action.xiangyu_nomal_edit"; //编辑界面

        String ACTION_CHANGE_DETAIL = "android.intent.xiangyu_action_wallet_change_detail";//零钱明细
        String ACTION_VALIDATE_OLD = "android.intent.xiangyu_action_validate_old";//验证旧手机号(换手机号)的界面

        //通话平台
        String ACTION_NEARBY_USER = "android.intent.xiangyu_action_nearby_user";//附近的人
        String ACTION_THIRD_PARTY_USER_REGIST = "android.intent.xiangyu_action_third_party_user_regist";//第三方账号会员注册
        String ACTION_REPLY_ME = "android.intent.xiangyu_action_reply_me";//评论
        //微信充值提现
        String WE_CHAT_TRADE_ORDER_RECORD = "com.seltenex.jianghuaitong.activity.me.we_chat_trade_order_record";//微信交易订单
        /**
         * Separate from TRADE_ORDER_DETAIL earlier. The two detail screens have different action
         * strings.
         */
        String WE_CHAT_TRADE_ORDER_DETAIL = "com.seltenex.jianghuaitong.activity.me.we_chat_trade_order_detail";//微信交易订单详情


        String ACTION_MANUAL = "android.intent.xiangyu_action_manual";

        String ACTION_JOB_RELATED = "android.intent.action.xiangyu_job_related";

        String GATHER_MONEY = "com.seltenex.jianghuaitong.activity.me.gather_money";//收款二维码

        String APPLY_QR_CODE_COLLECTION = "com.seltenex.jianghuaitong.activity.me.apply_qr_code_collection";

        String PAY_MONEY = "com.seltenex.jianghuaitong.activity.me.pay_money";//付款、转账、收款

        /**
         * The action text writes paymoney as one word although the field name has PAY_MONEY.
         * Typing the text from the field name produces a string that matches nothing.
         */
        String PAY_MONEY_SUCCESS = "com.seltenex.jianghuaitong.activity.me.paymoney_success";//付款成功


        //搭车付款
        String CARRIAGE_PAY_ONE = "com.seltenex.jianghuaitong.activity.me.carriage_pay_one";
        //搭车付款
        String CARRIAGE_PAY_TWO = "com.seltenex.jianghuaitong.activity.me.carriage_pay_two";
        //隐秘设置
        String SECRET_SETTING = "com.seltenex.jianghuaitong.activity.me.secret_setting";


        ////////////////////////////////红包/////////////////////////////////////////////////////

        String SS_RP_RED_PACKET = "com.seltenex.jianghuaitong.redPacket.ss_rp_red_packet";

        /**
         * The red packet actions use a mixed-case path segment, and matching is case-sensitive, so
         * case must be kept exactly.
         */
        String SS_RP_DETAIL = "com.seltenex.jianghuaitong.redPacket.ss_rp_detail";


        ////////////////////////////////朋友圈////////////////////////////////////////////////

        String PHONE_CONTACTS = "android.intent.action.xiangyu_phone_contacts";

        /**
         * PHONE_CONTACTS and TOP_CONTACTS use the android.intent.action. prefix, while their
         * neighbours use the package-path form.
         */
        String TOP_CONTACTS = "android.intent.action.xiangyu_top_contacts";


        //群成员
        String MORE_GROUP_MEMBER = "com.seltenex.jianghuaitong.more_group_member";

        //我的简历发布
        String MY_RESUME = "com.seltenex.jianghuaitong.my_resume";

        //我的规资视频
        String RESUME_VIDEO = "com.seltenex.jianghuaitong.resume_video";

        //岗位详情
        String JOB_DETAIL = "com.seltenex.jianghuaitong.job_detail";

        /**
         * OUTER_LINK_SECOND is a standalone action with no matching key or request code in the
         * other interfaces.
         */
        String OUTER_LINK_SECOND = "com.seltenex.jianghuaitong.outer_link_second";

        //发布短视频的音乐选择的路径
        String SELECT_MUSIC = "com.seltenex.jianghuaitong.select_music";

        //发布短视频
        String PUBLISH_SHORT_VIDEO = "com.seltenex.jianghuaitong.publish_short_video";

        //发布s视频
        String PUBLISH_RESUME_VIDEO = "com.seltenex.jianghuaitong.publish_resume_video";

        //短视频详情
        String SHORT_VIDEO_DETAIL = "com.seltenex.jianghuaitong.short_video_detail";

        //短视频文件夹列表
        String SHORT_VIDEO_COMMON_LIST = "com.seltenex.jianghuaitong.short_video_common_list";

        //用户的短视频列表
        String USER_SHORT_VIDEO_LIST = "com.seltenex.jianghuaitong.user_short_video_list";

        //用户的短视频详情
        String USER_SHORT_VIDEO_DETAIL = "com.seltenex.jianghuaitong.user_short_video_detail";

        //短视频评论
        String COMMENT_SHORT_VIDEO = "com.seltenex.jianghuaitong.comment_short_video";

        //拍摄头像
        String CAMERA_PORTRAIT = "com.seltenex.jianghuaitong.camera_portrait";
        //拍摄简历头像
        String CAMERA_RESUME_PORTRAIT = "com.seltenex.jianghuaitong.camera_resume_portrait";

        //我的视频
        String MY_VIDEO = "com.seltenex.jianghuaitong.my_video";

        //我的视频详情
        String MY_VIDEO_DETAIL = "com.seltenex.jianghuaitong.my_video_detail";


        //编辑简历信息
        String RESUME_INFO = "com.seltenex.jianghuaitong.resume_info";
        /**
         * Several names in this block (RESUME_INFO above, COMPANY_TYPE, SELECT_INDUSTRY,
         * SELF_ASSESSMENT, OBJECTIVE) also exist as CODE ints. The two edit group actions and
         * ENTERPRISE have no request code of the same name.
         */
        String EDIT_MY_GROUP_NICKNAME = "com.seltenex.jianghuaitong.edit_my_group_nickname";
        String EDIT_GROUP_NAME = "com.seltenex.jianghuaitong.edit_group_name";
        String EDIT_RESUME_NAME = "com.seltenex.jianghuaitong.edit_resume_name";
        String COMPANY_TYPE = "com.seltenex.jianghuaitong.company_type"; //公司类型
        String SELECT_INDUSTRY = "com.seltenex.jianghuaitong.select_industry"; //选择行业
        String SELF_ASSESSMENT = "com.seltenex.jianghuaitong.self_assessment"; //简历自我评价
        String OBJECTIVE = "com.seltenex.jianghuaitong.objective"; //简历求职目标
        String ENTERPRISE = "com.seltenex.jianghuaitong.enterprise"; //企业介绍

        /**
         * Despite its EXTRA_ prefix, this field lives in ACTION and its text follows the
         * package-path form used by action names here, not the key form used in EXTRAS.
         */
        String EXTRA_REMARK_EDITTEXT = "com.seltenex.jianghuaitong.remark_edittext";//用户备注页面

        /**
         * A different string from WE_CHAT_WITHDRAW_MONEY_RECORD earlier. The same applies to the
         * detail action that follows and WE_CHAT_WITHDRAW_MONEY_DETAIL.
         */
        String WITHDRAW_MONEY_RECORD = "com.seltenex.jianghuaitong.activity.me.withdraw_money_record";//提现记录

        String WITHDRAW_MONEY_DETAIL = "com.seltenex.jianghuaitong.activity.me.withdraw_money_detail";//提现详情


        //文件管理
        String FILE_MANAGER = "com.seltenex.jianghuaitong.file_manager";

        /**
         * The four sport actions share one prefix form, and each is matched on its full text.
         */
        String XIANGYU_ACTION_SPORT = "android.intent.xiangyu_action_sport";//运动首页

        String XIANGYU_ACTION_SPORT_HISTORY = "android.intent.xiangyu_action_sport_history";//历史记录

        String XIANGYU_ACTION_SPORT_PRAISE_USER = "android.intent.xiangyu_action_sport_praise_user";//运动详情的点赞人列表

        String XIANGYU_ACTION_SPORT_HISTORY_DETAIL = "android.intent.xiangyu_action_sport_history_detail";//运动历史详情


        ///面试页面
        String INTERVIEW_INVITE = "com.seltenex.jianghuaitong.interview_invite";


    }

}

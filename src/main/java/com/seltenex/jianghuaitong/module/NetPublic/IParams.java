/*
 * Collects the fixed values that the networking code shares. Four nested interfaces group them:
 * settings and keys, numeric request identifiers, server action names, and server addresses. Every
 * field is implicitly public, static and final, so callers read values such as
 * IParams.URL.URL_USER and nothing here holds changing state. URL builds most endpoint addresses
 * by joining a base address with a handler file name. That base is chosen from
 * AppContext.isDebugMode, and the joins run in declaration order when URL is first initialised.
 * CODE numbers and URL_ACTION strings are separate plain values; nothing in this file links one to
 * the other beyond their similar names.
 */
package com.seltenex.jianghuaitong.module.NetPublic;

import com.seltenex.jianghuaitong.AppContext;

/**
 * Serves only as a namespace: it declares no methods, so a class implementing it would gain
 * nothing but the nested interface names.
 */
public interface IParams {

    /**
     * Interface fields cannot be reassigned at runtime, so changing any value here means a
     * rebuild, and every reader sees the same value.
     */
    interface Constant {
        /**
         * 消费=BF_CONSUME 充值=BF_RECHARGE
         */
        String BF_CONSUME = "消费";
        /**
         * Both values are the display words themselves, so a comparison with text from elsewhere
         * only matches when that text uses exactly these characters.
         */
        String BF_RECHARGE = "充值";

        /**
         * The value repeats the constant's own name; both sides of a hand-off must use this same
         * constant, since a lookup under any other string finds nothing.
         */
        String PARCELABLE_OBJECT = "PARCELABLE_OBJECT";

        /**
         * These identifiers are opaque strings; compare them whole with equals, and copy them
         * exactly when a new one is needed.
         */
        String SEEK_NOVELTY = "23e76a99-6440-44ea-96c6-80e15407295c";
        String CITY_APPEARANCE = "bb7958d6-28ae-4e9c-9461-019c0f6aa7a3";

        //直播和推荐的key
        String LIVE = "live";

        // 小视频默认视频宽
        int VIDEO_WIDTH = 720;

        // 小视频默认视频高
        int VIDEO_HEIGHT = 1280;

        String RECOMMEND = "recommend";

        /**
         * Flag values are the string "1", not the int 1, so checks need String.equals;
         * CREATED_ACCOUNT and BOUND_CARD hold the same text and cannot be told apart by value.
         */
        String CREATED_ACCOUNT = "1";

        String BOUND_CARD = "1";

        /**
         * Key strings such as this and HAS_EDIT are lower case and case-sensitive, so the same
         * constant must be used when writing and when reading back.
         */
        String IS_ACCOUNT_CREATED = "is_account_created";

        String HAS_EDIT = "has_edit";

        /**
         * These payment-source labels, like CARRIAGE_PAY and WE_CHAT_RECHARGE below, are Chinese
         * words joined by a hyphen and are matched as whole strings.
         */
        String QR_CODE_PAY = "二维码-付款";

        // 商城-付款
        String CARRIAGE_PAY = "商城-付款";

        String WE_CHAT_RECHARGE = "钱包-充值";

        String FF_APP_ID = "YOUR_FF_APP_ID";

        String HX_KEFU_ID = "YOUR_HX_KEFU_ID";

        /**
         * The request codes in this interface run from 10000 to 10009 with each value used once,
         * so a result handler can switch on them without clashes. All of them stay below 65536,
         * the bound Android fragment activities place on request codes.
         */
        int CONTACT_TO_CONTACT_DETAIL_REQUEST_CODE = 10009;

        int GROUPS_CREATED_TO_CHAT_REQUEST_CODE = 10007;
        int GROUPS_JOINED_TO_CHAT_REQUEST_CODE = 10008;

        // 充值换卡跳八付的步骤一
        int RECHARGE_CHANGE_ACT_SKIP_BF_ADD_BANK_CARD_STEP_ONE_REQUEST_CODE = 10002;
        int LOGIN_QQ_SKIP_THIRD_PARTY_UER_REGISTER_REQUEST_CODE = 10003;
        int LOGIN_WE_CHAT_SKIP_THIRD_PARTY_UER_REGISTER_REQUEST_CODE = 10004;

        /**
         * Step one and step two of the card-adding flow take 10000 and 10001, while the recharge
         * path into step one has its own code, 10002, so the two results arrive distinguishable.
         */
        int BF_ADD_BANK_CARD_STEP_ONE_REQUEST_CODE = 10000;
        int BF_ADD_BANK_CARD_STEP_TWO_REQUEST_CODE = 10001;

        // 充值额度从xx到xx
        float RECHARGE_UP_THRESHOLD = 1000;
        /**
         * Both bounds are floats, 10 and 1000, so fractional amounts such as 10.5 compare
         * directly; the lower bound must stay below the upper one or no amount can fall inside the
         * range.
         */
        float RECHARGE_DOWN_THRESHOLD = 10;

        /**
         * 10005 and 10006 fill the gap between the login codes at 10004 and the group-chat codes
         * at 10007.
         */
        int WEBVIEW_SKIP_CARRIAGE_PAY_ONE_REQUEST_CODE = 10005;
        int WEBVIEW_SKIP_CARRIAGE_PAY_TWO_REQUEST_CODE = 10006;

        String APP_ID = "YOUR_WECHAT_APP_ID";
        String MCH_ID = "";
        String API_KEY = "";

        /**
         * Unlike the host fields in URL, this address does not switch on AppContext.isDebugMode.
         */
        String DOMAIN = "http://www.wallet-domain.example";

        /**
         * The value is the same text as the constant's name and serves as a name to store under,
         * not as cookie content.
         */
        String FORUM_COOKIE = "FORUM_COOKIE";
        String FORUM_DEFAULT_PWD = "YOUR_FORUM_DEFAULT_PASSWORD";

        // 请求列表默认指定页长度
        int DEFAULT_PAGE_SIZE = 10;
        // 付款门槛
        float PAYMENT_THRESHOLD = 1;

        // 转出
        String TRANSFER_ACCOUNT = "301000";

        // 充值
        String RECHARGE_ACCOUNT = "110001";

        /**
         * Transaction types are kept as six-digit strings and compared with equals. Neighbouring
         * codes differ only in the last digit: TRANSFER_ACCOUNT is 301000, PAY_MONEY 301001 and
         * RECEIVE_MONEY 301002.
         */
        String BILL_WITHDRAWAL = "202000";
        String PAY_MONEY = "301001";
        String RECEIVE_MONEY = "301002";
        String BUSINESS_PAYMENT = "107001";
        String VIRTUAL_GOODS_SALE = "101001";
    }

    /**
     * Integer identifiers ranging from 2 to 221. They are not declared in numeric order: this
     * opening group sits in the 150s to 190s, ADDPUNCH = 68 appears after 103, and the resume
     * block counts down. Scan the whole interface before choosing a new number.
     */
    interface CODE {
        int SHOPPING_PAY = 158;
        int WE_CHAT_PAY = 177;
        int CREATE_NEW_GROUP = 179;
        int GET_GROUP_MEMBER_INFO = 178;
        int EDIT_GROUP_NAME = 183;
        int EDIT_MY_GROUP_NICKNAME = 184;
        int GET_GROUP_LIST = 180;
        int GET_ALL_GROUP_MEMBER_LIST = 189;
        int GET_SAVE_GROUP_LIST = 181;
        int GET_GROUP_MEMBER_LIST = 182;
        int EXIT_GROUP = 185;
        int ADD_USERS_TO_GROUP = 186;
        int GROUP_APPLY_COUNT = 188;
        int GROUP_APPLY_LIST = 189;
        int REMOVE_USER_FROM_GROUP = 188;
        int ADD_ADDRESS_BOOK_FRIEND = 188;
        int CARD_FORWARD_OTHER = 189;
        int DEAL_JOIN_GROUP = 190;
        int DELETE_APPLY_RECORD_BY_ID = 191;
        // 短信发送
        int SMSSEND = 106;
        /**
         * From here the older identifiers climb in steps of one, starting at 2, through the
         * office-workflow entries below.
         */
        int REQUEST_REGIST_USER = 2;
        int REQUEST_QUERY_COMPANY = 3;
        int REQUEST_COMPANY_QUERY = 4;
        int REQUEST_DEPT_QUERY = 5;
        int REQUEST_REGIST_COMPANY = 6;
        int REQUEST_GETSECURITYCODE = 7;
        // 登录
        int LOGIN = 8;
        // 单个用户详细信息查询
        int USERDETAIL = 9;
        int CARDADD = 10;
        // 获取圈子列表
        int CARDLIST = 11;
        int CARDOTHERADD = 12;
        int PRAISE = 13;
        int CARDOTHERCANCEL = 14;
        int REPLYADD = 15;
        int REPLYDELETE = 16;
        int CARDDELETE = 17;
        int DEALCOMPANYAPPLICATION = 18;
        int GETINVITERURL = 19;
        int GRIDAPPLICATION = 20;
        int GETUSERBYIM = 21;
        int GETAPPLICATIONCOMPANYNUMBER = 22;
        /**
         * 查询单个卡片的所有回复接口
         */
        int CARDSINGLELIST = 23;
        int DEPARTMENTUSERADD = 24;
        int DEPARTMENTUSERDELETE = 25;
        int DEPARTMENTUSERUPDATE = 26;
        int DEPARTMENTADD = 27;
        int DEPARTMENTUPDATE = 28;
        int DEPARTMENTDELETE = 29;
        int JOINFRIEND = 30;
        int FRIENDAPPLYLIST = 31;
        int DEALJOINFRIEND = 32;
        int FRIENDAPPLYCOUNT = 33;
        int FRIENDLIST = 34;
        // 好友删除
        int FRIENDDELETE = 35;
        int USERUPDATE = 36;
        int UPDATEPASSWORD = 37;
        int CHECKVERSION = 38;
        int SEARCHCONTACTS = 39;
        int GOOUTAPPLY = 40;
        int GOOUTLIST = 41;
        int SIGNINADD = 42;
        int USERSIGNINDAYLIST = 43;
        int AUDITGOOUTLIST = 44;
        int AUDITGOOUT = 45;
        int GOOUTDETAIL = 46;
        int ASKFORLEAVEAPPLY = 47;
        int ASKFORLEAVELIST = 48;
        int AUDITASKFORLEAVELIST = 49;
        int ASKFORLEAVEDETAIL = 50;
        int AUDITASKFORLEAVE = 51;
        int EVECTIONAPPLY = 52;
        int EVECTIONDETAIL = 53;
        int AUDITEVECTION = 54;
        int EXPENSEACCOUNTAPPLY = 55;
        int EXPENSEACCOUNTLIST = 56;
        int EXPENSEACCOUNTDETAIL = 57;
        int AUDITEXPENSEACCOUNT = 58;
        int EVECTIONLIST = 59;
        int AUDITEVECTIONLIST = 60;
        int AUDITEXPENSEACCOUNTLIST = 61;
        int ANNOUNCEMENTLIST = 62;
        int ANNOUNCEMENTADD = 63;
        int ANNOUNCEMENTDETAIL = 64;
        int GRID = 65;
        int GETPUNCH_GROUP = 66;
        int JUDGE = 67;
        /**
         * 68 is skipped here because ADDPUNCH, declared further down, holds it.
         */
        int ADDPUNCH_GROUP = 69;
        int ADVANCEDELETE = 70;
        int UPDATEPUNCH_GROUP = 71;
        // 获取群打卡列表 接口
        int PUNCHGROUPLIST = 72;
        // 获取团队信息列表
        int DEPARTURELIST = 73;
        // 申请打卡群接口
        int DEPARTUREAPPLY = 74;
        // 获取团队详情
        int DEPARTUREDETAIL = 75;
        // 审核申请打卡
        int AUDITDEPARTURE = 76;
        int AUDITDEPARTURELIST = 77;
        int COPYLIST = 78;
        int WAGE = 79;
        int ADDREPORT = 80;
        int REPORTDETAIL = 81;
        int GRIDCREATE = 82;
        int CALENDARADD = 83;
        int GETCALENDARSINGLE = 84;
        int CALENDARUPDATE = 85;
        int CALENDARDELETE = 86;
        int GETNOTREADREPLYCOUNT = 87;
        int GETNOTREADREPLYLIST = 88;
        int CUSTOMERADD = 89;
        int CUSTOMERLIST = 90;
        int CUSTOMERDETAIL = 91;
        int CUSTOMERUPDATE = 92;
        int FOLLOWLIST = 93;
        int ADDFOLLOW = 94;
        int DELETEFOLLOWITEM = 95;
        int CALL = 96;
        int CALLRECORDS = 97;

        // 修改用户登陆密码 接口
        int NEWSPASSWORD = 98;
        int UPDATECOMPANY = 99;
        /**
         * 查询用户好友圈接口
         */
        int USERFRIENDDETAIL = 100;
        int CARDCOLLECT = 101;
        /**
         * 卡收藏相关 接口
         * 卡集合查询
         */
        int CARDCOLLECTALL = 102;
        /**
         * 取消卡收藏 接口
         */
        int CARDCOLLECTDEL = 103;
        /**
         * Declared out of numeric place, it fills the gap between JUDGE at 67 and ADDPUNCH_GROUP
         * at 69.
         */
        int ADDPUNCH = 68;
        /**
         * 回复点赞
         */
        int REPLYPRAISE = 104;
        /**
         * 取消回复点赞
         */
        int REPLYPRAISECANCEL = 105;
        /**
         * 检查短信
         */
        int SMSCHECK = 107;
        /**
         * 唯付银行卡bin
         */
        int BANKCARDBIN = 108;
        /**
         * 唯付开户
         */
        int OPENUSER = 109;
        /**
         * 唯付银行卡号开户认
         */
        int BANKCARDOPENAUTH = 110;
        /**
         * 唯付银行卡开户认证（上传必要信息）
         */
        int BANKCARDAUTHVERFY = 111;
        /**
         * 查询用户银行卡列表
         */
        int USERBANKCARD = 112;
        /**
         * 查询消费明细
         */
        int GETCONSUMEDETAIL = 113;
        /**
         * 唯付钱包信息
         */
        int GETWALLETINFO = 114;
        /**
         * 获取二维码名片
         */
        int GETQRCODEURL = 115;
        /**
         * 用户绑定银行卡列表
         */
        int GETUSERBOUNDBANKCARD = 116;
        /**
         * 充值
         */
        int RECHARGEMONEY = 117;
        /**
         * 商铺固话搜索
         */
        int SEARCHACCOUNT = 118;
        /**
         * 附近的人
         */
        int VICINITYUSER = 119;

        /**
         * 搜索公司
         */
        int SEARCH_COMPANY = 120;

        /**
         * 加入公司
         */
        int JOINCOMPANY = 121;

        /**
         * 群信息
         */
        int GROUPINFORMATIONADD = 122;
        int GROUPINFORMATIONDETAIL = 123;
        int GROUP_ALL_USER = 124;
        int STEP_GAUGE_LIST = 125;
        int STEPGAUGEPRAISEADD = 126;
        int STEPGAUGEPRAISECANCEL = 127;
        int STEPGAUGEPRAISEUSERLIST = 128;
        int STEPGAUGEADD = 129;
        int COMPLAINTADD = 130;
        int CARDPARMISSION = 131;

        /**
         * 扫一扫加入群聊
         */
        int GROUP_QR_CODE_JOIN = 136;

        /**
         * SCANLOGIN through UPDATE_MOBILE_NUMBER_SECRET_SETTING take 132 to 135, so
         * GROUP_QR_CODE_JOIN above, at 136, follows them in value though not in position.
         */
        int SCANLOGIN = 132;
        int ALLOWLOGIN = 133;
        // 七日排名
        int  SEVENDAYSRANKING = 134;

        int UPDATE_MOBILE_NUMBER_SECRET_SETTING = 135;

        int SET_USER_REMARK_NAME = 137;
        /**
         * Most wallet steps come as a PREVIOUS and CONFIRM pair with consecutive values, for
         * example PREVIOUS_BIND_CARD_BF 139 then CONFIRM_BIND_CARD_BF 140. The QUICKLY_ variants
         * repeat the pattern from 146 to 149.
         */
        int QUERY_BALANCE_BF = 138;
        int PREVIOUS_BIND_CARD_BF = 139;
        int CONFIRM_BIND_CARD_BF = 140;
        int  QUERY_BOUND_CARD_INFO_BF = 141;
        int PREVIOUS_RECHARGE_BF = 142;
        int CONFIRM_RECHARGE_BF = 143;
        int PAY_QR_CODE_BF = 144;
        int TRADE_DETAIL_BF = 145;
        int QUICKLY_PREVIOUS_BIND_CARD_BF = 146;
        int QUICKLY_CONFIRM_BIND_CARD_BF = 147;
        int QUICKLY_PREVIOUS_RECHARGE_BF = 148;


        int QUICKLY_CONFIRM_RECHARGE_BF = 149;
        int UNBIND_BANK_CARD_BF = 150;

    /**
     * Although indented less, these two still belong to CODE, because CODE's closing brace comes
     * later; Java ignores the indentation.
     */
    int SETTING_PAY_PASSWORD = 151;
    int CHANGE_PAY_PASSWORD = 152;

        /**
         * The personal and group send/get pairs take 153 to 156. QUICKLY_CONFIRM_PAY_CARRIAGE at
         * 157 and SHOPPING_PAY at 158, declared at the top of CODE, continue the sequence.
         */
        int SEND_PERSONAL_RED_PACKET = 153;
        int GET_PERSONAL_RED_PACKET = 154;
        int SEND_GROUP_RED_PACKET = 155;
        int GET_GROUP_RED_PACKET = 156;
        int QUICKLY_CONFIRM_PAY_CARRIAGE=157;


        /**
         * GET_NEWS_LIST is listed before GET_CAROUSEL_RESOURCE even though its value, 160, is the
         * higher of the two.
         */
        int GET_NEWS_LIST = 160;
        int GET_CAROUSEL_RESOURCE = 159;

        int APPLY_REFUND = 161;
        int GET_REFUND_ORDER_LIST = 162;
        int GET_REFUND_ORDER_DETAIL = 163;
        int GET_TRADE_ORDER_LIST = 164;
        int GET_REFUND_ORDER_STATUS = 165;
        int APPLY_QR_CODE_COLLECTION = 166;
        int AUDIT_QR_CODE_COLLECTION = 167;
        // 申请二维码付款列表
        int APPLY_QR_CODE_LIST = 168;
        int GET_AVATAR_AND_NAME_BY_SCAN_CODE = 169;
        int GET_BIND_ID_AND_BALANCE = 170;
        int CHANG_PAY = 171;
        int GET_WE_CHAT_RECHARGE_TRADE_RECORD = 172;
        int APPLY_WE_CHAT_REFUND = 173;
        int GET_WE_CHAT_REFUND_ORDER_LIST = 174;
        /**
         * This pair takes 175 and 176; WE_CHAT_PAY, at the top of CODE, continues with 177.
         */
        int PREVIOUS_PAY_BF = 175;
        int CONFIRM_PAY_BF = 176;

        /**
         * Placed ahead of its block: the resume and short-video entries below mostly count down
         * from 221 to 192. That makes 221 the highest value in CODE and 222 the next free number
         * above it.
         */
        int DELETE_RESUME_VIDEO = 211;

        int CHANGE_RESUME_NAME = 192;
        int GET_INTERVIEW_INVITE_LIST = 221;
        int GET_INDUSTRY_LIST = 220;
        int GET_CAROUSEL_IMAGE_LIST = 219;
        int EDIT_RESUME_AVATAR = 218;
        int UPDATE_RECOMMEND_JOB_PUSH = 217;
        int GET_SHORT_VIDEO_LIST_BY_USER_ID = 216;
        int DELETE_SHORT_VIDEO = 215;
        int GET_COMPANY_TYPE_LIST = 214;
        int EDIT_SELF_ASSESSMENT = 213;
        int EDIT_JOB_INTENTION = 213;
        int EDIT_RESUME_INFO = 212;
        int SET_RESUME_VIDEO = 210;
        int GET_RESUME_VIDEO_LIST = 209;
        int DELIVER_RESUME = 208;
        int GET_RECRUIT_DETAIL = 207;
        int GET_RECRUIT_LIST = 206;
        int PUBLISH_RESUME_VIDEO = 205;
        int GET_MY_SHORT_VIDEO_LIST = 204;
        int ADD_SHORT_VIDEO_COMMENT = 203;
        int GET_SHORT_VIDEO_COMMENT_LIST = 202;
        /**
         * The praise value 200 and its cancel value 201 are listed in reverse order compared with
         * the surrounding countdown.
         */
        int SHORT_VIDEO_PRAISE = 200;
        int SHORT_VIDEO_PRAISE_CANCEL = 201;
        int PUBLISH_SHORT_VIDEO = 199;
        int ADD_EDUCATION_BACKGROUND = 198;
        int GET_MUSIC_LIST = 197;

        int GET_DU_KE_CIRCLE_NEW_MSG_STATUS = 190;
        int UPDATE_GROUP_MESSAGE_DISTURB = 190;

        /**
         * These four take 193 to 196, completing the run between DELETE_APPLY_RECORD_BY_ID at 191
         * and CHANGE_RESUME_NAME at 192 up through GET_MUSIC_LIST at 197.
         */
        int GET_SHORT_VIDEO_LIST = 196;
        int GET_LIVE_URL = 195;
        // 获取Tab列表
        int GET_TAB_LIST = 194;
        int GET_RESUME_INFO = 193;
    }

    /**
     * Action names are spelled exactly as the server receives them. Casing varies between entries
     * (login, AddPunch, WxPay), so copy a value rather than retyping it. Entries are kept in
     * roughly alphabetical order of constant name.
     */
    interface URL_ACTION {
        String ACCOUNT = "Account";
        /**
         * ACTION_CARDCOLLECT and ACTION_CARD_COLLECT below both hold cardCollect, so either one
         * sends the same action. They are separate fields, so editing one leaves the other
         * unchanged.
         */
        String ACTION_CARDCOLLECT = "cardCollect";
        String ACTION_CARDCOLLECTALL = "cardCollectAll";
        String ACTION_CARDCOLLECTDEL = "cardCollectDel";
        String ACTION_CARDSINGLELIST = "cardSingleList";
        String ACTION_CARD_ADD = "cardAdd";
        String ACTION_CARD_COLLECT = "cardCollect";
        String ACTION_CARD_DELETE = "cardDelete";
        String ACTION_CARD_LIST = "cardList";
        String ACTION_CARD_OTHER_ADD = "cardOtherAdd";
        String ACTION_CARD_OTHER_CANCEL = "cardOtherCancel";
        String ACTION_COMPANY_QUERY = "companyQuery";
        String ACTION_DEALCOMPANYAPPLICATION = "DealCompanyApplication";
        /**
         * ACTION_DEPARTMENTADD, ACTION_DEPARTMENTDELETE and ACTION_DEPARTMENTUPDATE hold the same
         * text as ACTION_DEPT_ADD, ACTION_DEPT_DELETE and ACTION_DEPT_UPDATE, so the two naming
         * styles are interchangeable at runtime.
         */
        String ACTION_DEPARTMENTADD = "departmentAdd";
        String ACTION_DEPARTMENTDELETE = "departmentDelete";
        String ACTION_DEPARTMENTUPDATE = "departmentUpdate";
        String ACTION_DEPARTMENTUSERADD = "departmentUserAdd";
        String ACTION_DEPARTMENTUSERDELETE = "departmentUserDelete";
        String ACTION_DEPARTMENTUSERUPDATE = "departmentUserUpdate";
        String ACTION_DEPT_ADD = "departmentAdd";
        String ACTION_DEPT_DELETE = "departmentDelete";
        String ACTION_DEPT_QUERY = "departmentQuery";
        String ACTION_DEPT_UPDATE = "departmentUpdate";
        String ACTION_GETINVITERURL = "getinviterurl";
        String ACTION_GET_SECURITY_CODE = "getsecuritycode";
        String ACTION_GRID_APPLICATION = "GridApplication";
        String ACTION_KEY = "Action";
        String ACTION_LOGIN = "login";
        String ACTION_NEWSPASSWORD = "newsPassWord";
        String ACTION_REGIST_COMPANY = "registcompany";
        String ACTION_REGIST_USER = "registuser";
        String ACTION_REPLYPRAISE = "replyPraise";
        String ACTION_REPLYPRAISECANCEL = "cancelReplyPraise";
        String ACTION_REPLY_ADD = "replyAdd";
        String ACTION_REPLY_DELETE = "replyDelete";
        String ACTION_UPDATECOMPANY = "updateCompany";
        String ACTION_UPDATEPASSWORD = "updatePassWord";
        String ACTION_USERUPDATE = "userUpdate";
        String ACTION_USER_DETAIL = "userDetail";
        String ACTION_USER_QUERY = "user";
        /**
         * FOLLOWADD, FOLLOWDELETE and FOLLOWGRID below repeat the values of ADD, ADVANCEDELETE and
         * GRID, so the follow-up entries send exactly the same action strings.
         */
        String ADD = "Add";
        String ADDPUNCH = "AddPunch";
        String ADDPUNCH_GROUP = "AddPunch_Group";
        String ADD_VIDEO_COMMENT = "AddVideoComment";
        String ADD_VIDEO_LIKE = "AddVideoLike";
        String ADVANCEDELETE = "AdvanceDelete";
        String ALLOWLOGIN = "AllowLogin";
        String ANNOUNCEMENTADD = "announcementAdd";
        String ANNOUNCEMENTDETAIL = "announcementDetail";
        String ANNOUNCEMENTLIST = "announcementList";
        String APPLY_QR_CODE_PAY = "applyQRCodePay";
        String ASKFORLEAVEAPPLY = "askForLeaveApply";
        String ASKFORLEAVEDETAIL = "askForLeaveDetail";
        String ASKFORLEAVELIST = "askForLeaveList";
        String AUDITASKFORLEAVE = "auditAskForLeave";
        String AUDITASKFORLEAVELIST = "auditAskForLeaveList";
        String AUDITDEPARTURE = "auditDeparture";
        String AUDITDEPARTURELIST = "auditDepartureList";
        String AUDITEVECTION = "auditEvection";
        String AUDITEVECTIONLIST = "auditEvectionList";
        String AUDITEXPENSEACCOUNT = "auditExpenseAccount";
        String AUDITEXPENSEACCOUNTLIST = "auditExpenseAccountList";
        String AUDITGOOUT = "auditGoOut";
        String AUDITGOOUTLIST = "auditGoOutList";
        String AUDIT_APPLY_QR_CODE_PAY = "auditApplyQRCodePay";
        String BF_REFUND_LIST_DETAILS = "BF_RefundListDetails";
        String CALL = "Call";
        String CALLRECORDS = "CallRecords";
        String CARDPARMISSION = "CardParmission";
        String COMPLAINTADD = "complaintAdd";
        String COPYLIST = "CopyList";
        String DEALJOINFRIEND = "DealJoinFriend";
        String DEAL_LIST = "dealList";
        String DELECT_CARD = "delectCard";
        String DELETE_LIKE = "DeleteLike";
        String DELETE_QUERY_AUDIT = "DeleteQueryAudit";
        String DEPARTUREAPPLY = "departureApply";
        String DEPARTUREDETAIL = "departureDetail";
        String DEPARTURELIST = "departureList";
        /**
         * The name DETAIL does not match its value, GridSingle; check the value when tracing what
         * is sent.
         */
        String DETAIL = "GridSingle";
        String DRAWBACK = "drawback";
        String DRAWBACK_SELECT = "drawbackSelect";
        String EVECTIONAPPLY = "evectionApply";
        String EVECTIONDETAIL = "evectionDetail";
        String EVECTIONLIST = "evectionList";
        String EXPENSEACCOUNTAPPLY = "expenseAccountApply";
        String EXPENSEACCOUNTDETAIL = "expenseAccountDetail";
        String EXPENSEACCOUNTLIST = "expenseAccountList";
        String FOLLOWADD = "Add";
        String FOLLOWDELETE = "AdvanceDelete";
        String FOLLOWGRID = "Grid";
        String FRIENDAPPLYCOUNT = "friendApplyCount";
        String FRIENDAPPLYLIST = "friendApplyList";
        String FRIENDDELETE = "friendDelete";
        String FRIENDLIST = "friendList";
        String FRIEND_UPDATE_NOTE_NAME = "friendUpdateNoteName";
        String GETAPPLICATIONCOMPANYNUMBER = "GetApplicationCompanyNumber";
        String GETCALENDARSINGLE = "GetCalendarSingle";
        String GETNOTREADREPLYCOUNT = "GetNotReadReplyCount";
        String GETNOTREADREPLYLIST = "GetNotReadReplyList";
        String GETPUNCH_GROUP = "GetPunch_Group";
        String GETUSERBYIM = "GetUserByIM";
        String GETVERSIONINFORMATION = "GetVersionInformation";
        String GET_BF_REFUND_LIST = "getBF_RefundList";
        String GET_CARD_COUNT_BY_USER_ID = "GetCardCountByUserId";
        String GET_COMMENT = "GetComment";
        String GET_GROUP_MEMBER_INFO = "getGroupMemberInfo";
        String GET_GROUP_RED_BAG = "getGroupRedBag";
        String GET_INDUSTRY_CATEGORIES_LIST = "GetIndustryCategoriesList";
        String GET_INFO = "getInfo";
        String GET_INTERVIEW_LIST_BY_USER_ID = "GetInterviewListByUserId";
        String GET_MUSIC_LIST = "GetMusiclist";
        String GET_NEWS_LIST = "getNewsList";
        String GET_QR_CODE_URL = "getqrcodeurl";
        String GET_RECHARGE_ORDER_LIST = "getRecharge_orderList";
        String GET_RECRUITMENT_DETAIL_BY_ID = "GetRecruitmentDetailById";
        String GET_RECRUITMENT_LIST = "GetRecruitmentList";
        String GET_RESUME_VIDEO_LIST = "GetResumeVideoList";
        String GET_SINGLE_RED_BAG = "getSingleRedBag";
        String GET_SPELL_IMAGE = "getSpellImage";
        String GET_USER_RESUME_DETAIL_BY_ID = "GetUserResumeDetailById";
        String GET_VIDEO_CATEGORY_LIST = "GetVideoCategoryList";
        String GET_VIDEO_LIST = "GetVideoList";
        String GET_VIDEO_LIST_BY_USER_ID = "GetVideolistByUserId";
        String GET_WX_REFUND_LIST = "getWX_RefundList";
        String GOOUTAPPLY = "goOutApply";
        String GOOUTDETAIL = "goOutDetail";
        String GOOUTLIST = "goOutList";
        String GRID = "Grid";
        String GRIDCREATE = "GridCreate";
        String GROUPINFORMATIONADD = "GroupInformationAdd";
        String GROUPINFORMATIONDETAIL = "GroupInformationDetail";
        String GROUPINFORMATIONDETAILS="GroupInformationDetails";
        String GROUPS_ADD = "groupsAdd";
        String GROUPS_DELETE = "groupsDelete";
        String GROUPS_DETAIL = "groupsDetail";
        String GROUPS_LIST = "groupsList";
        String GROUPS_USER_ADD = "groupsUserAdd";
        String GROUPS_USER_ADD_SCAN = "groupsUserAddScan";
        String GROUPS_USER_DELETE = "groupsUserDelete";
        String GROUPS_USER_DELETES = "groupsUserDeletes";
        String GROUPS_USER_LIST = "groupsUserList";
        String GROUP_GROUPS = "Groupgroups";
        String JOB_GROUPS = "Jobgroups";
        String JOINCOMPANY = "JoinCompany";
        String JOINFRIEND = "JoinFriend";
        String JUDGE = "Judge";
        /**
         * This holds the same text as Constant.LIVE, but the two are separate fields, so changing
         * one does not change the other.
         */
        String LIVE = "live";
        String MONEY = "Money";
        String OTHER_USER_NAME = "OtherUserName";
        String PAY_BY_BALANCE= "payByBalance";
        String PAY_PASSWORD = "PayPassword";
        String PAY_TO_SHOPPING = "payToShopping";
        String PUNCHGROUPLIST = "PunchGroupList";
        String QUERY_AUDIT = "QueryAudit";
        String QUERY_AUDIT_COUNT = "QueryAuditCount";
        String READY_BANK_CARD_BIND = "readyBankCardBind";
        String READY_PAY = "readyPay";
        String READY_PAY_BY_QUICK_PAY = "readyPayByQuickPay";
        String RECEIVE_PUSH = "ReceivePush";
        String RECRUITMENT_RESUME_ADD = "RecruitmentResumeAdd";
        String RESUME_VIDEO = "ResumeVideo";
        String RESUME_VIDEO_DELETE = "ResumeVideoDelete";
        String RESUME_VIDEO_UPDATE = "ResumeVideoUpdate";
        String SAVE_GROUPS_LIST = "SaveGroupsList";
        String SCANLOGIN = "ScanLogin";
        String SEARCHACCOUNT = "SearchAccount";
        String SEARCHCOMPANY = "SearchCompany";
        String SEARCHCONTACTS = "SearchContacts";
        String SELECT_APPLY_QR_CODE_PAY = "selectApplyQRCodePay";
        String SELECT_BALANCE = "selectBalance";
        String SELECT_BIND_ID= "selectBind_ID";
        String SELECT_BIND_ID_BALANCE = "selectBind_ID_Balance";
        String SEND_GROUP_RED_BAG = "sendGroupRedBag";
        String SEND_SINGLE_RED_BAG = "sendSingleRedBag";
        String SEND_SMS = "sendSMS";
        String SET_PAY_PASSWORD = "setPayPassWord";
        String SEVENDAYSRANKING = "SevenDaysRanking";
        String SIGNINADD = "signInAdd";
        String START_FIGURE = "StartFigure";
        String STEPGAUGEADD = "StepGaugeAdd";
        String STEPGAUGELIST = "StepGaugeList";
        String STEPGAUGEPRAISEADD = "StepGaugePraiseAdd";
        String STEPGAUGEPRAISECANCEL = "StepGaugePraiseCancel";
        String STEPGAUGEPRAISEUSERLIST = "StepGaugePraiseUserList";
        String SURE_BANK_CARD_BIND = "sureBankCardBind";
        String SURE_PAY = "surePay";
        String SURE_PAY_QUICK_PAY = "surePayQuickPay";
        String UPDATE = "Update";
        String UPDATE_GROUPS_NICKNAME = "updateGroupsNickName";
        String UPDATE_GROUP_NAME = "updateGroupName";
        String UPDATE_IS_MESSAGE_DISTURB = "updateIsMessageDisturb";
        String UPDATE_PAY_PASSWORD = "updatePayPassword";
        String UPDATE_USER_ACCOUNT_STATE = "updateUserAccountState";
        String UPLOAD_VIDEO = "UploadVideo";
        String USERFRIENDDETAIL = "userFriendDetail";
        String USERSIGNINDAYLIST = "userSignInDayList";
        String USER_NAME = "UserName";
        String USER_RESUME_UPDATE = "UserResumeUpdate";
        String VICINITYUSER = "vicinityUser";
        String VIDEO_DELETE = "VideoDelete";
        String VIDEO_LIST = "Videolist";
        String WAGE = "wage";
        /**
         * WE_CHAT_PAY and WE_CHAT_PAY1 differ only by the trailing 1, so take care to pick the
         * right one.
         */
        String WE_CHAT_PAY = "WxPay";
        String WE_CHAT_PAY1 = "WxPay1";
        String WX_REFUND = "WX_Refund";
    }

    /**
     * Holds fixed external pages and server endpoints. The endpoint fields are built by
     * concatenation from base fields declared above them, so the order of declarations in this
     * interface matters.
     */
    interface URL {
        String FORUM_HOME_URL = "http://forum.example/forum.php?mod=portal&mobile=2";

        String FORUM_OMLOGIN_URL = "http://203.0.113.30:2346/center/omLogin";
        String MINI_GAME = "http://game.wanyiba.com/game/binghe3/";

        String FF_QR_CODE_URL = "http://203.0.113.40:10000/sdkTokens";

        String FF_QR_CODE_BETA_URL = "https://api.sit.quanetro.com/qrbiz/v1/sdkTokens";

        String APPLY_TENCENT_CARD_URL = "http://a2.rabbitpre.com/mspa/FVBjmyG";

        /**
         * This address does not read AppContext.isDebugMode, so debug and release builds both use
         * it unchanged.
         */
        String PC_QR_LOGIN = "http://192.168.0.199:9090/data/CheckLogin.ashx";

        String URL_HX_GROUP = "http://203.0.113.10:8089/HXGroup.ashx";
        /**
         * This base address has no trailing slash, so any path added to it must start with one.
         */
        String HX_BASE_URL = "https://a1.easemob.com";

        /**
         * The address ends in keyword=, so the search term is appended directly. A term containing
         * characters such as & or spaces must be percent-encoded first to stay a single parameter.
         */
        String URL_QUERY_COMPANY = "http://i.yjapi.com/ECISimple/GetDetailsByName?key=YOUR_YJAPI_KEY&keyword=";

        String COMPANY_OFFICIAL_WEBSITE = "http://www.official-site.example/";

        // 商城APP付款地址
        String URL_SHOPPING = "http://203.0.113.20:9096/mall/index.html";


        /**
         * Same host and port as URL_SHOPPING, pointing at a different page.
         */
        String URL_STORE_USER_AGREEMENT = "http://203.0.113.20:9096/mall/rule.html";


        /**
         * Holds the same text as the debug value of BF_BASE_URL below, but it stays fixed in both
         * modes.
         */
        String HX_GROUP_BASE_URL = "http://203.0.113.10:8089";
        // 服务器根路径
        String HOST_BASE_URL = AppContext.isDebugMode ? "http://192.168.0.199:8090/Data/"
                : "http://203.0.113.10:8090/Data/";
        /**
         * Same host and port as HOST_BASE_URL but without the /Data/ path, so anything appended
         * here must begin with a slash.
         */
        String VIDEO_BASE_URL = AppContext.isDebugMode ? "http://192.168.0.199:8090"
                : "http://203.0.113.10:8090";

        // 图片服务器跟路径
        String HOST_IMAGE_URL = AppContext.isDebugMode ? "http://192.168.0.199:8090"
                : "http://203.0.113.10:8090";
        /**
         * The debug and release values differ only in port. Neither ends in a slash, so suffixes
         * such as /pay.ashx carry their own.
         */
        String BF_BASE_URL = AppContext.isDebugMode ? "http://203.0.113.10:8089"
                : "http://203.0.113.10:9909";

        /**
         * Keep derived fields below the base they read. A qualified reference such as
         * URL.BF_BASE_URL to a field declared later still compiles, and if that field is not a
         * compile-time constant it is read while still null.
         */
        String URL_SHOPPING_PAY = URL.BF_BASE_URL + "/WxPay.ashx";

        // 附件上传地址
        String URL_UPLOAD_FILE = AppContext.isDebugMode ? "http://192.168.0.199:8090/Data/UpLoadFile.ashx"
                : "http://203.0.113.10:8090/Data/UpLoadFile.ashx";

        // 用户管理
        String URL_USER = URL.HOST_BASE_URL + "User.ashx";
        // 部门管理
        String URL_DEPARTMENT = URL.HOST_BASE_URL + "Department.ashx";

        // 公司管理
        String URL_COMPANY = URL.HOST_BASE_URL + "Company.ashx";

        // 卡管家管理
        String URL_WORK_CIRCEL = URL.HOST_BASE_URL + "C_Card.ashx";

        // 卡管家管理
        String URL_CARD_OTHER = URL.HOST_BASE_URL + "C_CardOther.ashx";

        // 回复管理
        String URL_REPLY = URL.HOST_BASE_URL + "C_Reply.ashx";

        // 公司申请管理
        String URL_APPLICATION = URL.HOST_BASE_URL + "Application.ashx";

        // 好友管理
        String URL_FRIEND = URL.HOST_BASE_URL + "Friend.ashx";

        // 版本管理
        String URL_VERSION = URL.HOST_BASE_URL + "C_Version.ashx";

        // 当前用户相关管理
        String URL_CUSER = URL.HOST_BASE_URL + "C_User.ashx";

        // 外出申请webservice
        String URL_GOUOUT = URL.HOST_BASE_URL + "GoOut.ashx";

        // 签到webservice
        String URL_SIGNIN = URL.HOST_BASE_URL + "SignIn.ashx";

        // 审核webservice
        String URL_AUDIT = URL.HOST_BASE_URL + "Audit.ashx";

        // 请假申请
        String URL_ASKFORLEAVE = URL.HOST_BASE_URL + "AskForLeave.ashx";

        // 出差申请
        String URL_EVECTION = URL.HOST_BASE_URL + "Evection.ashx";

        // 报销
        String URL_EXPENSEACCOUNT = URL.HOST_BASE_URL + "expenseAccount.ashx";

        // 公告通知
        String URL_ANNOUNCEMENT = URL.HOST_BASE_URL + "Announcement.ashx";

        // 群打卡
        String URL_PUNCH = URL.HOST_BASE_URL + "Punch.ashx";

        // 打卡群
        String URL_DEPARTURE = URL.HOST_BASE_URL + "departure.ashx";

        // 抄送管理
        String URL_COPY = URL.HOST_BASE_URL + "Copy.ashx";

        // 工资条管理
        String URL_WAGE = URL.HOST_BASE_URL + "Wage.ashx";

        // 报告管理
        String URL_DAILY = URL.HOST_BASE_URL + "Daily.ashx";

        // 日历管理
        String URL_CALENDAR = URL.HOST_BASE_URL + "Calendar.ashx";

        // 客户管理
        String URL_CUSTOMER = URL.HOST_BASE_URL + "Customer.ashx";

        // 个人跟进管理
        String URL_FOLLOW = URL.HOST_BASE_URL + "Follow.ashx";

        // 邀请通话
        String URL_CALL = URL.HOST_BASE_URL + "Call.ashx";

        // 八付相关
        String URL_BANKCARD = URL.HOST_BASE_URL + "BankCard.ashx";

        // 消费明细
        String URL_CONSUME_DETAIL = URL.HOST_BASE_URL + "BankCard.ashx";

        // 钱包信息
        String URL_BF_WALLET_INFO = URL.HOST_BASE_URL + "BankCard.ashx";

        // 用户绑定银行卡列表
        String URL_GET_BOUND_BANK_CARD = URL.HOST_BASE_URL + "BankCard.ashx";

        // 充值webservice
        String URL_RECHARGE = URL.HOST_BASE_URL + "BankCard.ashx";

        // 群信息webservice
        String URL_GROUPINFORMATION = URL.HOST_BASE_URL + "GroupInformation.ashx";

        // 步数排行webservice
        String URL_STEPGAUGE = URL.HOST_BASE_URL + "StepGauge.ashx";

        /**
         * HOST_BASE_URL already ends in /Data/, so each endpoint here appends a bare file name; in
         * either mode this one is the base followed directly by Complaint.ashx. URL_UPLOAD_FILE
         * above is written out in full, yet in both modes equals HOST_BASE_URL plus
         * UpLoadFile.ashx, so a host change must be made there as well.
         */
        String URL_COMPLAINT = URL.HOST_BASE_URL + "Complaint.ashx";

        /**
         * Same address as URL_GROUPINFORMATION, URL_CREATE_GROUP and URL_GROUP_LIST. Several names
         * point at one handler, so the address alone does not decide which operation runs.
         */
        String SCAN_GROUP_QR_CODE_URL = URL.HOST_BASE_URL + "GroupInformation.ashx";
        // 支付地址
        String URL_BF_WALLET = URL.BF_BASE_URL + "/pay.ashx";

        // 快捷支付地址
        String URL_QUICKLY_BF_WALLET = URL.BF_BASE_URL + "/quickPay.ashx";

        // APP用户服务协议
        String URL_USER_AGREEMENT = URL.HOST_IMAGE_URL + "/Notice_Details.html";
        // 资讯列表
        String URL_NEWS_LIST = URL.HOST_BASE_URL + "NewsList.ashx";

        /**
         * Built on BF_BASE_URL, not HOST_BASE_URL, so it follows the port switch between debug and
         * release described there.
         */
        String URL_REFUND = URL.BF_BASE_URL + "/drawback.ashx";

        /**
         * Another BF_BASE_URL endpoint with a leading slash, separate from URL_REFUND above.
         */
        String URL_WE_CHAT_REFUND = URL.BF_BASE_URL + "/WXRefundMoney.ashx";

        // 二维码付款
        String URL_STORE = URL.BF_BASE_URL + "/QRCodePay.ashx";

        // 创建群
        String URL_CREATE_GROUP = URL.HOST_BASE_URL + "GroupInformation.ashx";

        /**
         * Resolves to the same GroupInformation.ashx address as SCAN_GROUP_QR_CODE_URL above.
         */
        String URL_GROUP_LIST = URL.HOST_BASE_URL + "GroupInformation.ashx";

        /**
         * Resolves to the same C_Card.ashx address as URL_WORK_CIRCEL.
         */
        String URL_DU_KE_CIRCLE_MSG_STATUS = URL.HOST_BASE_URL + "C_Card.ashx";

        /**
         * RESUME_URL, WORK_WXPERIENCE_LIST and INDUSTRY_EXPERIENCE below all resolve to the same
         * recruitment.ashx address.
         */
        String RESUME_URL = URL.HOST_BASE_URL + "recruitment.ashx";
        /**
         * The joined file name is case-sensitive text, so the underscore and capitals in
         * Short_Video.ashx must be kept as written.
         */
        String SHORT_VIDEO_URL = URL.HOST_BASE_URL+ "Short_Video.ashx";

        /**
         * Joined to HOST_BASE_URL, so it switches host with AppContext.isDebugMode like the other
         * /Data/ endpoints.
         */
        String LIVE_URL = URL.HOST_BASE_URL + "Live_broadcast.ashx";


        /**
         * Like its neighbours, this is fixed once URL is initialised; later code cannot redirect
         * it.
         */
        String COMMENTARY_URL = URL.HOST_BASE_URL + "Commentary.ashx";
        // 工作经验列表
        String WORK_WXPERIENCE_LIST = URL.HOST_BASE_URL + "recruitment.ashx";
        // 行业经验列表
        String INDUSTRY_EXPERIENCE = URL.HOST_BASE_URL + "recruitment.ashx";
    }
}

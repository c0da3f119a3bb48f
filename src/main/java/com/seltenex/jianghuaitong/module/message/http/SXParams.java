/*
 * Holds string constants, grouped under the nested KEY interface, that other code uses as
 * parameter keys; nothing here keeps state or runs logic. Each value is an exact spelling with its
 * case. Several constants differ only in case, and some share one value. The constant picked must
 * therefore match the exact spelling the receiving side expects.
 */
package com.seltenex.jianghuaitong.module.message.http;

public interface SXParams {

    /**
     * Every field here is implicitly public, static and final. Each string literal is a
     * compile-time constant that Java copies into the classes that read it, so after changing a
     * value those classes must be recompiled to see it.
     */
    interface KEY {
        String CONTENT = "content";
        String MOBILE = "mobile";
        String TYPE = "type";
        String PAGE = "page";

        /**
         * STORE_ID further down holds this same "Id" string, so the two constants carry one value
         * under two names.
         */
        String ID = "Id";
        String STATE = "State";
        String NOTE = "note";
        String COMPANY_CODE = "Company_Code";
        String DEALACTION = "DealAction";
        String LOGIN_USER_ID = "loginUserID";
        String ACCOUNT = "Account";
        /**
         * "PageIndex" here and "pageIndex" in PAGE_INDEX2 differ only in the case of the first
         * letter. String keys compare case-sensitively, so these are two distinct keys.
         */
        String PAGE_INDEX = "PageIndex";
        String PAGE_INDEX2 = "pageIndex";
        String BEGIN_TIME = "BeginTime";
        String END_TIME = "EndTime";
        String ACC_NO = "acc_no";
        String USER_IDS = "User_Ids";
        String USER_ID = "User_Id";
        String USER_IM_NUMBERS = "User_IM_Numbers";
        String USER_IM_NUMBER = "User_IM_Number";
        String AUTH_TYPE = "auth_Type";
        String USERID = "userID";
        String OTHER_USER_ID = "OtherUserID";
        String NOTE_NAME = "noteName";
        String REPLY_ID = "reply_Id";
        /**
         * "Reply_Id" differs from REPLY_ID's "reply_Id" only in the case of its first letter.
         */
        String REPLY_ID2 = "Reply_Id";
        String POSTEDUSERID = "postedUserId";
        String REPLYER_USERID = "replyer_userID";
        String REPLY_TEXT = "Reply_Text";
        /**
         * "Card_ID", "card_Id" (CARD_ID2) and "Card_Id" (CARD_ID3) are three distinct
         * case-sensitive strings; choose by exact spelling.
         */
        String CARD_ID = "Card_ID";
        String CARD_ID2 = "card_Id";
        String CARD_ID3 = "Card_Id";
        String UNIQUE_CODE = "unique_code";
        String PAY_TYPE = "PayType";
        String MONEY = "money";
        /**
         * REFUND_ID and UNBIND_BANK_CARD_ID both hold "id", which differs from ID ("Id") only in
         * case.
         */
        String REFUND_ID = "id";
        String PAY_CODE = "pay_code";
        String PAY_BANK = "pay_bank";
        String CARD_HOLDER = "card_holder";
        String ID_HOLDER = "id_holder";
        String ID_CARD = "id_card";
        String CARD_PICTURE = "card_picture";
        String STORE_ID = "Id";
        String STORE_NOTE = "Note";
        String STORE_USER_ID = "UserID";
        String FRIEND_USERID = "friend_userID";
        String STORE_MOBILE = "Mobile";
        String STORE_PAGE = "Page";
        String STORE_LOGIN_USER_ID = "LoginUserID";
        String SHOP_LOGO = "Shop_Logo";
        String SHOP_NAME = "Shop_Name";
        String SHOP_ADDRESS = "Shop_Address";
        String OLD_PAY_PASSWORD = "oldPayPassWord";
        String NEW_PAY_PASSWORD = "newPayPassWord";
        String PAY_PASSWORD = "payPassWord";
        String USER_NAME = "User_Name";
        String USER_REMARK = "User_Remark";
        String BUSINESS_LICENSE = "Business_License";
        String BUSINESS_NO = "business_no";
        String ID_CARD_FRONT = "Id_Card_Front";
        String ID_CARD_VERSO = "Id_Card_Verso";
        String GROUP_ID = "GroupId";
        String SENDTO = "sendTo";
        String ORDER_SN = "order_sn";
        String IMNUMBER = "ImNumber";
        
        String GROUP_BOOS_ID = "GroupBoos_Id";
        String DEPARTMENT_IDS = "Department_Ids";
        String USER_LOGO = "User_Logo";
        String IM_ID = "IM_Id";
        String ONLINE_ID = "Online_Id";
        String PROPOSER_NAME = "Proposer_Name";
        String PROPOSER_ID = "Proposer_id";
        String IS_SHOW_ACCOUNT = "IsShowAccount";
        String CHANGE_USER_NAME = "UserName";
        String CHANGE_PAY_PASSWORD = "PayPassword";
        String CHANGE_MONEY = "Money";
        /***********
         * 圈子
         *****************/
        String CARD_TEXT = "Card_Text";
        String CARD_COLLECT = "Card_Collect";
        String CARD_SHARE = "Card_Share";
        String CARD_SHARE_TEXT = "Card_Share_Text";
        String CARD_POINT = "Card_Point";
        String PARENT_ID ="Parent_Id";
        String REPLY_PICTURE = "Reply_Picture";
        String CARD_VIDEO = "Card_Video";
        String LONGITUDE = "longitude";
        String LOCATION = "Location";

        /***********
         * 群红包
         ************************/
        String COUNT = "count";
        String SINGLE_RED_BAG_ID = "singleRedBagID";
        String GROUP_RED_BAG_ID = "groupRedBagID";
        String VIDEOIMAGE = "videoImage";
        /************
         * 支付
         ************************/
        String ORDER_SN_ID = "order_sn_id";
        String OTHER_USER_NAME = "OtherUserName";
        /**
         * "loginUserId" here, LOGIN_USER_ID's "loginUserID" and STORE_LOGIN_USER_ID's
         * "LoginUserID" are three case variants that do not match one another.
         */
        String WE_CHAT_PAY_LOGIN_USER_ID = "loginUserId";
        String QUICKLY_USER_ID = "user_id";
        String WE_CHAT_PAY_OTHER_USER_ID = "otherUserId";
        String WE_CHAT_PAY_USER_NAME = "user_name";
        String WE_CHAT_PAY_OTHER_USER_NAME = "other_user_name";
        String REFUND_FEE = "refund_fee";
        String TOTAL_FEE = "total_fee";
        String OUT_TRADE_NO = "out_trade_no";
        String TRANSACTION_ID = "transaction_id";
        String REFUND_ORDER_NO = "refund_order_no";
        String REFUND_AMT = "refund_amt";
        String TXN_AMT = "txn_amt";
        String TRANS_ID = "trans_id";
        String SMS_CODE = "sms_code";
        String UNBIND_BANK_CARD_ID = "id";
        String BIND_ID = "bind_id";
        String FIRST_PAGE_TIME = "firstPageTime";
        String APPLICATION_ID = "Application_Id";
    }
}

/*
 * Builds the key/value parameter maps for the app's HTTP form requests, one public method per
 * server Action, from registration and login through contacts, office approvals, wallet and
 * payments, groups, resumes and short video. A lazily created singleton holds one HashMap plus the
 * current user id and user object, which resetUser or reset must fill before builders that read
 * them. Each builder clears the shared map, puts its own fields (mostly passing strings through
 * dealWith so null becomes ""), then adds the Action name and the caller's identity, usually
 * through one of four private helpers, and returns that same map. Because every call reuses and
 * returns that one map, a map returned earlier changes as soon as any other builder runs.
 */
package com.seltenex.jianghuaitong.module.NetPublic;

import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求参数
 *
 */
public class IHttpPost {
    /**
     * 单例模式,对外提供方法
     */
    private static IHttpPost instance;
    /**
     * 请求参数
     */
    private Map<String, String> mParams;
    /**
     * 当前用户的id
     */
    private String mUserID;
    /**
     * 当前用户数据
     */
    private IUserInfo mUser;

    /**
     * The map made here is the only one the class ever uses: every builder clears it, refills it
     * and returns this same object. A caller that keeps a returned map and then builds another
     * request will find the first map's contents replaced, so values needed later must be copied
     * out before the next builder call.
     */
    private IHttpPost() {
        mParams = new HashMap<>();
    }

    public static IHttpPost getInstance() {
        // Lazy creation: the first call builds the instance and every later call returns that same
        // object, so the map, user id and user set through one call are what every other caller
        // sees.
        if (instance == null) {
            instance = new IHttpPost();
        }
        return instance;
    }

    public void reset(String userID) {
        // Only the id is replaced; mUser keeps whatever resetUser last stored, so after calling
        // reset alone getUserID() and getUser().getUser_Id() can hold different values.
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getDealUserID() {
        // Strips every hyphen from the stored id, e.g. "1a-2b-3c" becomes "1a2b3c". replace is
        // called on mUserID directly, so before reset or resetUser has stored an id this throws
        // NullPointerException.
        return mUserID.replace("-", "");
    }

    public void resetUser(IUserInfo user) {
        // The user object must be non-null, because getUser_Id is called on it before anything is
        // stored. The id goes in first through reset, then the object itself; every builder that
        // calls getUser() (company id, IM number, user name) depends on this having run.
        reset(user.getUser_Id());
        mUser = user;
    }

    public IUserInfo getUser() {
        return mUser;
    }

    /**
     * 公共参数
     *
     * @param value 接口的Action名
     */
    private Map<String, String> addCommonBaseParams(String value) {
        // Every common-base builder calls this as its last step, so these two keys overwrite any
        // same-named key put earlier. For example, getGroupListParam puts loginUserID itself and
        // it is replaced here with the same value; and if putUserUpdate is given the key "Action",
        // its value is replaced by "userUpdate".
        mParams.put("Action", value);
        // The id goes through dealWith, so before any user id is stored the key is still present
        // with the value "" rather than missing.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        return mParams;
    }

    /**
     * 公共参数（BF，登录用户为IM号）
     *
     * @param value
     * @return
     */
    private Map<String, String> addBFCommonBaseParams(String value) {
        mParams.put("Action", value);
        // Same layout as the common helper, but loginUserID carries the stored user's IM number
        // instead of the user id. getUser() must already be set by resetUser; otherwise calling
        // getUser_IM_Number throws NullPointerException. Only a null IM number is replaced by "".
        mParams.put("loginUserID", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 公共参数（店铺）
     *
     * @param value
     * @return
     */
    private Map<String, String> addStoreCommonBaseParams(String value) {
        mParams.put("Action", value);
        // Differs from the BF helper only in the key "LoginUserID" with a capital L. Map keys are
        // case-sensitive, so this is a separate key from "loginUserID", and the request carries
        // only the capitalised form. It has the same getUser() precondition.
        mParams.put("LoginUserID", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 公共参数（短视频）
     *
     * @param value
     * @return
     */
    private Map<String, String> addShortVideoCommonBaseParams(String value) {
        mParams.put("Action", value);
        // Short-video requests identify the caller under "user_id", filled from the stored user id
        // (not the IM number), with "" when no id is stored yet.
        mParams.put("user_id", dealWith(getInstance().getUserID()));
        return mParams;
    }

    /**
     * 参数为null时传""
     *
     * @param value 某个数据
     * @return 处理后的数据
     */
    private String dealWith(String value) {
        // Only null is replaced: "", "  " and every other string come back unchanged, so
        // whitespace-only input is still sent as typed.
        return value == null ? "" : value;
    }

    /**
     * 处理数据
     * 如果原值不为null,那么返回原值,否则返回defInfo
     *
     * @param value   原数据
     * @param defInfo 原数据为null时的值
     * @return
     */
    private String dealWith(String value, String defInfo) {
        // A non-null value comes back as is; null gives defInfo, which may itself be null. For
        // example, dealWith(null, "0") returns "0" and dealWith("5", "0") returns "5".
        return value != null ? value : defInfo;
    }

    private boolean isEmpty(String info) {
        // A null check comes first, so trim is never called on null. trim strips leading and
        // trailing characters up to the space character, so "   " gives true and " a " gives
        // false.
        return info == null || info.trim().length() == 0;
    }

    /**
     * 注册用户接口
     *
     * @param info 用户信息
     * @return
     */
    public Map<String, String> putRegistUser(IUserInfo info) {
        // Clearing first keeps keys from the previous request (such as companyID) out of this one.
        // Each of the 22 user fields goes through dealWith, so all 22 keys are present even when
        // the entity leaves some null, and the base helper adds Action and loginUserID for 24 keys
        // in all.
        mParams.clear();
        mParams.put("User_Name", dealWith(info.getUser_Name()));
        mParams.put("Account", dealWith(info.getAccount()));
        mParams.put("PassWord", dealWith(info.getPassWord()));
        mParams.put("ThirdOnly", dealWith(info.getThirdOnly()));
        mParams.put("Email", dealWith(info.getEmail()));
        mParams.put("Mobile", dealWith(info.getMobile()));
        mParams.put("Telephone", dealWith(info.getTelephone()));
        mParams.put("User_ID_Number", dealWith(info.getUser_ID_Number()));
        mParams.put("NickName", dealWith(info.getNickName()));
        mParams.put("User_Logo", dealWith(info.getUser_Logo()));
        mParams.put("Sex", dealWith(info.getSex()));
        mParams.put("Age", dealWith(info.getAge()));
        mParams.put("Birthday", dealWith(info.getBirthday()));
        mParams.put("WeChat", dealWith(info.getWeChat()));
        mParams.put("QQNumber", dealWith(info.getQQNumber()));
        mParams.put("Address", dealWith(info.getAddress()));
        mParams.put("Education", dealWith(info.getEducation()));
        mParams.put("School", dealWith(info.getSchool()));
        mParams.put("Inviter_Id", dealWith(info.getInviter_Id()));
        mParams.put("Inviter_Name", dealWith(info.getInviter_Name()));
        mParams.put("Leader_Id", dealWith(info.getLeader_Id()));
        mParams.put("Leader_Name", dealWith(info.getLeader_Name()));
        // loginUserID comes from the stored user id, which before any reset or resetUser becomes
        // "" rather than being left out.
        return addCommonBaseParams("registuser");
    }

    /**
     * 创建企业接口
     *
     * @param info 企业信息
     * @return
     */
    public Map<String, String> putRegistcompany(OCompanyAddUpdateEntity info) {
        mParams.clear();
        // As in registration, each of the 22 company fields is sent even when null, as "". Key
        // names must match the server exactly, including spellings such as
        // "Company_Reggist_Money", since the map does no renaming.
        mParams.put("Company_Name", dealWith(info.getCompany_Name()));
        mParams.put("Company_Logo", dealWith(info.getCompany_Logo()));
        mParams.put("Company_Mobile", dealWith(info.getCompany_Mobile()));
        mParams.put("Company_Email", dealWith(info.getCompany_Email()));
        mParams.put("Company_Descript", dealWith(info.getCompany_Descript()));
        mParams.put("Company_Address", dealWith(info.getCompany_Address()));
        mParams.put("Company_Code", dealWith(info.getCompany_Code()));
        mParams.put("Company_Type", dealWith(info.getCompany_Type()));
        mParams.put("Company_Reggist_Money", dealWith(info.getCompany_Reggist_Money()));
        mParams.put("Company_Representative", dealWith(info.getCompany_Representative()));
        mParams.put("Company_Location", dealWith(info.getCompany_Location()));
        mParams.put("Company_Regist_Time", dealWith(info.getCompany_Regist_Time()));
        mParams.put("Company_Setup_Time", dealWith(info.getCompany_Setup_Time()));
        mParams.put("Company_Start_Time", dealWith(info.getCompany_Start_Time()));
        mParams.put("Company_End_Time", dealWith(info.getCompany_End_Time()));
        mParams.put("User_Id", dealWith(info.getUser_Id()));
        mParams.put("User_Name", dealWith(info.getUser_Name()));
        mParams.put("User_Logo", dealWith(info.getUser_Logo()));
        mParams.put("Company_CEO_Id", dealWith(info.getCompany_CEO_Id()));
        mParams.put("Company_CEO_Name", dealWith(info.getCompany_CEO_Name()));
        mParams.put("License", dealWith(info.getLicense()));
        mParams.put("Department_Name", dealWith(info.getDepartment_Name()));
        return addCommonBaseParams("registcompany");
    }

    /**
     * 相关企业信息接口
     *
     * @param companyID 企业ID
     * @return
     */
    public Map<String, String> putCompanyQuery(String companyID) {
        mParams.clear();
        // Single-id lookups follow one pattern: clear, one key, then the base keys.
        // putCompanyQuery("c1") yields {companyID=c1, Action=companyQuery, loginUserID=<current id
        // or "">}.
        mParams.put("companyID", dealWith(companyID));
        return addCommonBaseParams("companyQuery");
    }

    /**
     * 根据部门ID取部门
     *
     * @return
     */
    public Map<String, String> putDepartmentQuery(String departmentID) {
        mParams.clear();
        // The key here is "departmentID"; the punch-group builders use "Department_Id", and
        // because keys are case- and spelling-sensitive these are different parameters.
        mParams.put("departmentID", dealWith(departmentID));
        return addCommonBaseParams("departmentQuery");
    }

    /**
     * 发送验证码
     *
     * @param account 手机号
     * @param page    1激活 2密码找回
     * @return
     */
    public Map<String, String> putGetSecurityCode(String account, String page) {
        mParams.clear();
        // page is passed through as given; the 1/2 values in the doc comment are not checked here,
        // so any string (or "" for null) reaches the server.
        mParams.put("Account", dealWith(account));
        mParams.put("page", dealWith(page));
        return addCommonBaseParams("getsecuritycode");
    }

    /**
     * 登入
     *
     * @param name      账号
     * @param pass      密码
     * @param thirdOnly 第三方唯一标识
     * @return
     */
    public Map<String, String> putLogin(String name, String pass, String thirdOnly) {
        mParams.clear();
        // Login happens before a user is stored, and this builder sets Action itself instead of
        // using a helper, so the map holds exactly four keys and no loginUserID.
        mParams.put("Account", dealWith(name));
        mParams.put("PassWord", dealWith(pass));
        mParams.put("ThirdOnly", dealWith(thirdOnly));
        mParams.put("Action", "login");
        return mParams;
    }


    /**
     * 用户详情接口
     *
     * @param userID 联系人ID
     * @return
     */
    public Map<String, String> putUserDetail(String userID) {
        mParams.clear();
        // The contact id goes under "userID", while the caller's own id is added separately as
        // "loginUserID" by the base helper.
        mParams.put("userID", dealWith(userID));
        return addCommonBaseParams("userDetail");
    }

    /**
     * 发布动态接口
     *
     * @param card_text
     * @param card_picture
     * @param Card_Video   视频
     * @param location     位置
     * @param auth_Type    权限：空 全公开，1自己看，2部分可见
     * @return
     */
    public Map<String, String> putcardAdd(String card_text, String card_picture, String Card_Video, String location, String auth_Type, String Department_Ids, String User_Ids) {
        mParams.clear();
        // Key spellings differ from the parameter names: card_text goes under "Card_Text" but
        // card_picture stays lowercase as "card_picture". A null auth_Type is sent as "", which by
        // the doc comment means visible to everyone.
        mParams.put("Card_Text", dealWith(card_text));
        mParams.put("card_picture", dealWith(card_picture));
        mParams.put("Card_Video", dealWith(Card_Video));
        mParams.put("Location", dealWith(location));
        mParams.put("auth_Type", dealWith(auth_Type));
        // Department_Ids and User_Ids are sent as single strings, with whatever separator the
        // caller used; no splitting or joining happens here.
        mParams.put("Department_Ids", dealWith(Department_Ids));
        mParams.put("User_Ids", dealWith(User_Ids));

        return addCommonBaseParams("cardAdd");
    }

    /**
     * 动态列表接口
     *
     * @param pageIndex
     * @param firstPageTime
     * @return
     */
    public Map<String, String> putcardList(String pageIndex, String firstPageTime) {
        mParams.clear();
        // The page number arrives already formatted as a string; a null firstPageTime is sent as
        // "".
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addCommonBaseParams("cardList");
    }

    /**
     * 动态点赞、转发、收藏接口
     *
     * @param type    1点赞 2转发 3收藏
     * @param Card_ID
     * @return
     */
    public Map<String, String> putCardOtherAdd(int type, String Card_ID, String shareContent) {
        mParams.clear();
        // The card id is always sent; the type code below decides which single flag is added with
        // it.
        mParams.put("Card_ID", dealWith(Card_ID));
        // type 1 adds Card_Point "1"; type 2 adds Card_Share "1" and Card_Share_Text; type 3 adds
        // Card_Collect "1". Any other value, such as 0 or -1, adds no flag, so the request carries
        // only Card_ID and the base keys.
        if (type == 1) {
            mParams.put("Card_Point", "1"); // 点赞
        } else if (type == 2) {
            mParams.put("Card_Share", "1"); // 转发
            // shareContent is put as given without dealWith, so a null argument is stored as a
            // null value (HashMap accepts null values) instead of "".
            mParams.put("Card_Share_Text", shareContent);
        } else if (type == 3) {
            mParams.put("Card_Collect", "1"); // 收藏
        }
        return addCommonBaseParams("cardOtherAdd");
    }

    /**
     * 动态点赞、收藏取消接口
     *
     * @param type    -1取消点赞 -3取消收藏
     * @param Card_ID
     * @return
     */
    public Map<String, String> putCardOtherCancel(int type, String Card_ID) {
        mParams.clear();
        mParams.put("Card_ID", dealWith(Card_ID));
        // Only -1 and -3 match, setting Card_Point or Card_Collect to "0". The positive codes used
        // by putCardOtherAdd, e.g. 1, match neither branch and leave only Card_ID and the base
        // keys.
        if (type == -1) {
            mParams.put("Card_Point", "0");
        } else if (type == -3) {
            mParams.put("Card_Collect", "0"); // 取消收藏
        }
        return addCommonBaseParams("cardOtherCancel");
    }

    /**
     * 动态评论接口
     *
     * @param info
     * @return
     */
    public Map<String, String> putReplyAdd(OReplyAdd info) {
        mParams.clear();
        // Reads the public fields of OReplyAdd directly. Fields that putReplyPublisher does not
        // assign, such as userID and Parent_Id, are sent as "" when they hold null.
        mParams.put("card_Id", dealWith(info.card_Id));
        mParams.put("userID", dealWith(info.userID));
        mParams.put("replyer_userID", dealWith(info.replyer_userID));
        mParams.put("Reply_Text", dealWith(info.Reply_Text));
        mParams.put("Reply_Picture", dealWith(info.Reply_Picture));
        mParams.put("Parent_Id", dealWith(info.Parent_Id));
        return addCommonBaseParams("replyAdd");
    }

    /**
     * 动态评论删除接口
     *
     * @param reply_id
     * @return
     */
    public Map<String, String> putReplyDelete(String reply_id) {
        mParams.clear();
        mParams.put("reply_Id", dealWith(reply_id));
        return addCommonBaseParams("replyDelete");
    }

    /**
     * 动态删除接口
     *
     * @param card_id
     * @return
     */
    public Map<String, String> putCardDelete(String card_id) {
        mParams.clear();
        mParams.put("Card_Id", dealWith(card_id));
        return addCommonBaseParams("cardDelete");
    }

    /**
     * 评论他人动态
     *
     * @param content
     * @param info
     * @return
     */
    public OReplyAdd putReplyPublisher(String content, ICardListEntity.ICardInfo info) {
        // Builds a reply object rather than a map and does not touch mParams, so calling it leaves
        // the shared map as it was. Its fields match those putReplyAdd reads; the replier is
        // always the stored current user id.
        OReplyAdd replyInfo = new OReplyAdd();
        replyInfo.card_Id = info.Card_Id;
        replyInfo.Reply_Picture = "";
        replyInfo.Reply_Text = content;
        replyInfo.replyer_userID = getInstance().getUserID();
        return replyInfo;
    }

    /**
     * 回复他人评论
     *
     * @param content
     * @param info
     * @param cardInfo
     * @return
     */
    public OReplyAdd putReplyOther(String content, ICardListEntity.ReplyInfo info, ICardListEntity.ICardInfo cardInfo) {
        OReplyAdd replyInfo = new OReplyAdd();
        replyInfo.card_Id = cardInfo.Card_Id;
        // With no comment given (info null) the reply targets the card's author, cardInfo.User_Id;
        // answering a comment targets that comment's Replyer_Id instead. A direct reply to card X
        // by user B thus sets userID to X's author.
        replyInfo.userID = info == null ? cardInfo.User_Id : info.Replyer_Id;
        replyInfo.Reply_Picture = "";
        replyInfo.Reply_Text = content;
        replyInfo.replyer_userID = getInstance().getUserID();
        return replyInfo;
    }

    /**
     * 同意或拒绝加入公司申请
     *
     * @param application_id 申请ID
     * @param company_code   企业代码
     * @param dealAction     操作 0：拒绝，1：同意
     * @return
     */
    public Map<String, String> putDealCompanyApplication(String application_id, String company_code, String dealAction) {
        mParams.clear();
        // dealAction is sent as given; the 0/1 meaning in the doc comment is not checked here.
        mParams.put("Application_Id", dealWith(application_id));
        mParams.put("Company_Code", dealWith(company_code));
        mParams.put("DealAction", dealWith(dealAction));

        return addCommonBaseParams("DealCompanyApplication");
    }

    /**
     * 获得邀请链接
     *
     * @return
     */
    public Map<String, String> putGetinviterurl() {
        mParams.clear();
        // Requires a stored user, since getUser() is dereferenced for the company code. The next
        // line puts User_Id without dealWith, so a null id stays null. Action is set directly, so
        // no loginUserID key is sent.
        mParams.put("Company_Code", dealWith(getInstance().getUser().getCompany_Code()));
        mParams.put("User_Id", getInstance().getUserID());
        mParams.put("Action", "getinviterurl");
        return mParams;
    }

    /**
     * 申请加入公司列表
     *
     * @return
     */
    public Map<String, String> putGridApplication() {
        mParams.clear();
        // Action is set by hand here, so the map holds only User_Id and Action, with no
        // loginUserID.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Action", "GridApplication");
        return mParams;
    }

    /**
     * 根据易信号查询用户信息
     *
     * @return
     */
    public Map<String, String> putGetUserByIM(String User_IM_Number) {
        mParams.clear();
        // Looks a user up by IM number with just two keys and no caller identity.
        mParams.put("User_IM_Number", dealWith(User_IM_Number));
        mParams.put("Action", "GetUserByIM");
        return mParams;
    }

    /**
     * 获得申请数量
     *
     * @return
     */
    public Map<String, String> putGetApplicationCompanyNumber() {
        mParams.clear();
        // Same two-key shape as the application list: the current user id under User_Id plus
        // Action.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Action", "GetApplicationCompanyNumber");
        return mParams;
    }

    /**
     * 单用户文章列表
     *
     * @param friend_userID 联系人IM号
     * @param pageIndex
     * @param firstPageTime 刷新的时间戳yyyy-MM-dd HH:mm:ss,首次传0000-00-00 00:00:00,下拉刷新传response的FirstPageTime
     * @return
     */
    public Map<String, String> putCardSingleList(String friend_userID, String pageIndex, String firstPageTime) {
        mParams.clear();
        // friend_userID names the profile being listed, while the base helper adds the viewer as
        // loginUserID.
        mParams.put("friend_userID", dealWith(friend_userID));
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addCommonBaseParams("cardSingleList");
    }

    /**
     * 添加部门成员
     *
     * @param userName
     * @param account
     * @param jobName
     * @param deptId
     * @return
     */
    public Map<String, String> putDepartmentUserAdd(String userName, String account, String jobName,
                                                    String deptId) {
        // The company id is read from the stored user rather than passed in, so resetUser must
        // have run or getUser() is null and this throws. jobName goes under the lowercase key
        // "job_Name".
        mParams.clear();
        mParams.put("User_Name", dealWith(userName));
        mParams.put("Account", dealWith(account));
        mParams.put("job_Name", dealWith(jobName));
        mParams.put("departmentID", dealWith(deptId));
        mParams.put("companyID", dealWith(getInstance().getUser().getCompany_Id()));
        return addCommonBaseParams("departmentUserAdd");
    }

    /**
     * 删除部门成员
     *
     * @param userID
     * @return
     */
    public Map<String, String> putDepartmentUserDelete(String userID) {
        mParams.clear();
        // Only the member's id is sent; the company comes from the server side, not from this map.
        mParams.put("userID", dealWith(userID));
        return addCommonBaseParams("departmentUserDelete");
    }

    /**
     * 修改成员信息
     *
     * @param userID
     * @param userName
     * @param account
     * @param jobName
     * @param deptId
     * @return
     */
    public Map<String, String> putDepartmentUserUpdate(String userID, String userName, String account,
                                                       String jobName, String deptId) {
        mParams.clear();
        // The same fields as the add builder plus userID to name the member being changed;
        // companyID again comes from the stored user.
        mParams.put("userID", dealWith(userID));
        mParams.put("User_Name", dealWith(userName));
        mParams.put("Account", dealWith(account));
        mParams.put("job_Name", dealWith(jobName));
        mParams.put("departmentID", dealWith(deptId));
        mParams.put("companyID", dealWith(getInstance().getUser().getCompany_Id()));
        return addCommonBaseParams("departmentUserUpdate");
    }

    /**
     * 部门添加
     *
     * @param department_name
     * @param parent_departmentID 父级部门ID
     * @return
     */
    public Map<String, String> putDepartmentAdd(String department_name, String parent_departmentID) {
        mParams.clear();
        // companyID comes from the stored user; a null parent id is sent as "" under
        // "parent_DepartmentID".
        mParams.put("companyID", dealWith(getInstance().getUser().getCompany_Id()));
        mParams.put("Department_Name", dealWith(department_name));
        mParams.put("parent_DepartmentID", dealWith(parent_departmentID));
        return addCommonBaseParams("departmentAdd");
    }

    /**
     * 部门修改
     *
     * @param departmentID
     * @param department_name
     * @param leaderID
     * @param leaderName
     * @param parent_departmentID
     * @return
     */
    public Map<String, String> putDepartmentUpdate(String departmentID, String department_name, String leaderID,
                                                   String leaderName, String parent_departmentID) {
        mParams.clear();
        // leaderID and leaderName go under the Department_Manager_Id and Department_Manager_Name
        // keys, so the parameter names don't match the wire names.
        mParams.put("companyID", dealWith(getInstance().getUser().getCompany_Id()));
        mParams.put("Department_Name", dealWith(department_name));
        mParams.put("departmentID", dealWith(departmentID));
        mParams.put("Department_Manager_Id", dealWith(leaderID));
        mParams.put("Department_Manager_Name", dealWith(leaderName));
        mParams.put("parent_DepartmentID", dealWith(parent_departmentID));
        return addCommonBaseParams("departmentUpdate");
    }

    /**
     * 部门删除
     *
     * @param departmentID
     * @return
     */
    public Map<String, String> putDepartmentDelete(String departmentID) {
        mParams.clear();
        // Deletion sends only the department id and the base keys.
        mParams.put("departmentID", dealWith(departmentID));
        return addCommonBaseParams("departmentDelete");
    }

    /**
     * 添加好友
     *
     * @param userID
     * @param Information
     * @return
     */
    public Map<String, String> putJoinFriend(String userID, String Information) {
        mParams.clear();
        // The target goes under "friend_UserID" and the greeting under "validation_Information";
        // both become "" when null.
        mParams.put("friend_UserID", dealWith(userID));
        mParams.put("validation_Information", dealWith(Information));
        return addCommonBaseParams("JoinFriend");
    }

    /**
     * 好友申请列表
     *
     * @return
     */
    public Map<String, String> putFriendApplyList() {
        mParams.clear();
        // Builders with no fields of their own clear the map and return just the two base keys,
        // e.g. {Action=friendApplyList, loginUserID=<id>}.
        return addCommonBaseParams("friendApplyList");
    }

    /**
     * 同意或拒绝好友请求
     *
     * @param userID
     * @param dealAction 0：拒绝，1：同意
     * @return
     */
    public Map<String, String> putDealJoinFriend(String userID, String dealAction) {
        mParams.clear();
        // dealAction is passed through as a string; the 0/1 meaning in the doc comment is not
        // checked here.
        mParams.put("userID", dealWith(userID));
        mParams.put("DealAction", dealWith(dealAction));
        return addCommonBaseParams("DealJoinFriend");
    }

    /**
     * 获得好友申请数
     *
     * @return
     */
    public Map<String, String> putFriendApplyCount() {
        mParams.clear();
        // Same two-key shape as the other no-argument list builders.
        return addCommonBaseParams("friendApplyCount");
    }

    /**
     * 好友列表
     *
     * @return
     */
    public Map<String, String> putFriendList() {
        mParams.clear();
        // Only the base keys are sent; the friend list is identified solely by loginUserID.
        return addCommonBaseParams("friendList");
    }

    /**
     * 删除好友
     *
     * @param userID 好友ID
     * @return
     */
    public Map<String, String> putFriendDelete(String userID) {
        mParams.clear();
        // The friend goes under "friend_UserID", the same key the friend request uses.
        mParams.put("friend_UserID", dealWith(userID));
        return addCommonBaseParams("friendDelete");
    }

    /**
     * 修改用户详情信息
     *
     * @param userID userID
     * @param key    Key
     * @param value  Value
     * @return
     */
    public Map<String, String> putUserUpdate(String userID, String key, String value) {
        mParams.clear();
        // key is chosen by the caller, so one builder serves any single profile field. With key
        // "NickName" and value "Bo", the map is {userID, NickName=Bo, Action=userUpdate,
        // loginUserID}. A key of "userID" overwrites the line above, and "Action" or "loginUserID"
        // is overwritten by the base helper.
        mParams.put("userID", dealWith(userID));
        mParams.put(key, dealWith(value));
        return addCommonBaseParams("userUpdate");
    }

    /**
     * 密码修改接口
     *
     * @param newPassWord
     * @param oldPassWord
     * @param account
     * @return
     */
    public Map<String, String> putUpdatePassWord(String newPassWord, String oldPassWord, String account) {
        mParams.clear();
        // Action is set directly, so no loginUserID is added; the account key alone names whose
        // password changes.
        mParams.put("newPassWord", dealWith(newPassWord));
        mParams.put("oldPassWord", dealWith(oldPassWord));
        mParams.put("Account", dealWith(account));
        mParams.put("Action", "updatePassWord");
        return mParams;
    }

    /**
     * 检查版本更新
     *
     * @return
     */
    public Map<String, String> checkversion() {
        mParams.clear();
        // A fixed type value and Action, with no user keys at all, so this map can be built before
        // anyone logs in.
        mParams.put("type", "5");
        mParams.put("Action", "GetVersionInformation");
        return mParams;
    }

    /**
     * 联系人查询接口
     *
     * @param contacts
     * @return
     */
    public Map<String, String> putSearchContacts(String contacts) {
        mParams.clear();
        // The search text is sent as one string under "contacts".
        mParams.put("contacts", dealWith(contacts));
        return addCommonBaseParams("SearchContacts");
    }

    /**
     * 外出申请
     *
     * @param startTime
     * @param endTime
     * @param timeLength
     * @param reason
     * @param picture
     * @param examineAndVerify 审核人ID
     * @param copys            抄送人ID
     * @return
     */
    public Map<String, String> putGoOutApply(String startTime, String endTime, String timeLength,
                                             String reason, String picture, String examineAndVerify, String copys) {
        mParams.clear();
        // Times and length are strings in whatever format the caller chose. The reviewer and copy
        // lists go under AuditUserIds and copyUserIds, the same keys every approval form in this
        // class uses.
        mParams.put("StartTime", dealWith(startTime));
        mParams.put("EndTime", dealWith(endTime));
        mParams.put("TimeLength", dealWith(timeLength));
        mParams.put("Reason", dealWith(reason));
        mParams.put("Picture", dealWith(picture));
        mParams.put("AuditUserIds", dealWith(examineAndVerify));
        mParams.put("copyUserIds", dealWith(copys));
        return addCommonBaseParams("goOutApply");
    }

    /**
     * 签到
     *
     * @param location
     * @param visitobject
     * @param note
     * @param picture
     * @return
     */
    public Map<String, String> putSignInAdd(String location, String visitobject, String note, String picture) {
        mParams.clear();
        // Picture is one string, in whatever format the caller built, with no joining done here.
        mParams.put("Location", dealWith(location));
        mParams.put("Visitobject", dealWith(visitobject));
        mParams.put("Note", dealWith(note));
        mParams.put("Picture", dealWith(picture));
        return addCommonBaseParams("signInAdd");
    }

    /**
     * 每日签到列表
     *
     * @return
     */
    public Map<String, String> putUserSignInDayList(String dateTime) {
        mParams.clear();
        // The current id appears twice: under User_Id here and as loginUserID from the base
        // helper, and both are "" when no id is stored.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("DateTime", dealWith(dateTime));
        return addCommonBaseParams("userSignInDayList");
    }

    /**
     * 用户外出列表
     *
     * @return
     */
    public Map<String, String> putGoOutList() {
        mParams.clear();
        // The outing list has no filter keys, so it depends on loginUserID alone.
        return addCommonBaseParams("goOutList");
    }

    /**
     * 审批外出列表
     *
     * @return
     */
    public Map<String, String> putAuditGoOutList() {
        mParams.clear();
        // The audit-side list differs from the applicant's list only by its Action name.
        return addCommonBaseParams("auditGoOutList");
    }

    /**
     * 审批外出
     *
     * @param Module_Id ID
     * @param Id        Id
     * @param State     状态
     * @return
     */
    public Map<String, String> putAuditGoOut(String Module_Id, String Id, String State) {
        mParams.clear();
        // Every audit builder (outing, leave, trip, expense, departure) sends these same three
        // keys; only the Action name tells them apart.
        mParams.put("Module_Id", dealWith(Module_Id));
        mParams.put("Id", dealWith(Id));
        mParams.put("State", dealWith(State));
        return addCommonBaseParams("auditGoOut");
    }

    /**
     * 外出详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putGoOutDetail(String Id) {
        mParams.clear();
        // Detail lookups send only the record id and the base keys.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("goOutDetail");
    }

    /**
     * 请假申请
     *
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param reason           请假事由
     * @param type             请假类型
     * @param picture          上传图片
     * @param timeLength       时长
     * @param examineAndVerify 审核人ID
     * @param copys            抄送人ID
     * @return
     */
    public Map<String, String> putAskForLeaveApply(String startTime, String endTime, String reason, String type,
                                                   String picture, String timeLength, String examineAndVerify, String copys) {
        mParams.clear();
        // The leave type goes under "Type" and is passed as given; like the other forms, reviewers
        // and copies use AuditUserIds and copyUserIds.
        mParams.put("Type", dealWith(type));
        mParams.put("StartTime", dealWith(startTime));
        mParams.put("EndTime", dealWith(endTime));
        mParams.put("TimeLength", dealWith(timeLength));
        mParams.put("Reason", dealWith(reason));
        mParams.put("Picture", dealWith(picture));
        mParams.put("AuditUserIds", dealWith(examineAndVerify));
        mParams.put("copyUserIds", dealWith(copys));
        return addCommonBaseParams("askForLeaveApply");
    }

    /**
     * 请假列表
     *
     * @return
     */
    public Map<String, String> putAskForLeaveList() {
        mParams.clear();
        // Only the base keys are sent for the leave list.
        return addCommonBaseParams("askForLeaveList");
    }

    /**
     * 审批请假列表
     *
     * @return
     */
    public Map<String, String> putAuditAskForLeaveList() {
        mParams.clear();
        // Same shape as the leave list, with the audit-side Action name.
        return addCommonBaseParams("auditAskForLeaveList");
    }

    /**
     * 请假详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putAskForLeaveDetail(String Id) {
        mParams.clear();
        // Same single-id pattern as the other detail builders.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("askForLeaveDetail");
    }

    /**
     * 审批请假
     *
     * @param Module_Id
     * @param Id
     * @param State     1批准0拒绝
     * @return
     */
    public Map<String, String> putAuditAskForLeave(String Module_Id, String Id, String State) {
        mParams.clear();
        // The State codes from the doc comment (1 approve, 0 reject) are sent as given strings and
        // not checked here.
        mParams.put("Module_Id", dealWith(Module_Id));
        mParams.put("Id", dealWith(Id));
        mParams.put("State", dealWith(State));
        return addCommonBaseParams("auditAskForLeave");
    }

    /**
     * 出差申请
     *
     * @param StartTime
     * @param EndTime
     * @param Reason
     * @param Picture
     * @param Place_Go
     * @param TimeLength
     * @param examineAndVerify 审核人ID
     * @param copys            抄送人ID
     * @return
     */
    public Map<String, String> putEvectionApply(String StartTime, String EndTime, String Reason, String Picture,
                                                String Place_Go, String TimeLength, String examineAndVerify, String copys) {
        mParams.clear();
        // The destination parameter Place_Go goes under the key "Place".
        mParams.put("Place", dealWith(Place_Go));
        mParams.put("StartTime", dealWith(StartTime));
        mParams.put("EndTime", dealWith(EndTime));
        mParams.put("TimeLength", dealWith(TimeLength));
        mParams.put("Reason", dealWith(Reason));
        mParams.put("Picture", dealWith(Picture));
        mParams.put("AuditUserIds", dealWith(examineAndVerify));
        mParams.put("copyUserIds", dealWith(copys));
        return addCommonBaseParams("evectionApply");
    }

    /**
     * 出差详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putEvectionDetail(String Id) {
        mParams.clear();
        // Only the trip id and the base keys.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("evectionDetail");
    }

    /**
     * 审批出差
     *
     * @param Module_Id
     * @param Id
     * @param State
     * @return
     */
    public Map<String, String> putAuditEvection(String Module_Id, String Id, String State) {
        mParams.clear();
        // Same three keys as the other audit builders.
        mParams.put("Module_Id", dealWith(Module_Id));
        mParams.put("Id", dealWith(Id));
        mParams.put("State", dealWith(State));
        return addCommonBaseParams("auditEvection");
    }

    /**
     * 报销申请
     *
     * @param TotalAmount
     * @param Type
     * @param Expense_Time
     * @param Detail
     * @param Picture
     * @param examineAndVerify 审核人ID
     * @param copys            抄送人ID
     * @return
     */
    public Map<String, String> putExpenseAccountApply(String TotalAmount, String Type, String Expense_Time,
                                                      String Detail, String Picture, String examineAndVerify, String copys) {
        mParams.clear();
        // The amount is passed as a string exactly as the caller formatted it; no number parsing
        // or rounding happens here.
        mParams.put("TotalAmount", dealWith(TotalAmount));
        mParams.put("Type", dealWith(Type));
        mParams.put("Expense_Time", dealWith(Expense_Time));
        mParams.put("Detail", dealWith(Detail));
        mParams.put("Picture", dealWith(Picture));
        mParams.put("AuditUserIds", dealWith(examineAndVerify));
        mParams.put("copyUserIds", dealWith(copys));
        return addCommonBaseParams("expenseAccountApply");
    }

    /**
     * 报销列表
     *
     * @return
     */
    public Map<String, String> putExpenseAccountList() {
        mParams.clear();
        // Only the base keys are sent for the expense list.
        return addCommonBaseParams("expenseAccountList");
    }

    /**
     * 报销详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putExpenseAccountDetail(String Id) {
        mParams.clear();
        // Only the expense id and the base keys.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("expenseAccountDetail");
    }

    /**
     * 审批报销
     *
     * @param Module_Id
     * @param Id
     * @param State
     * @return
     */
    public Map<String, String> putAuditExpenseAccount(String Module_Id, String Id, String State) {
        mParams.clear();
        // Same three keys as the other audit builders.
        mParams.put("Module_Id", dealWith(Module_Id));
        mParams.put("Id", dealWith(Id));
        mParams.put("State", dealWith(State));
        return addCommonBaseParams("auditExpenseAccount");
    }

    /**
     * 出差列表
     *
     * @return
     */
    public Map<String, String> putEvectionList() {
        mParams.clear();
        // Only the base keys are sent for the trip list.
        return addCommonBaseParams("evectionList");
    }

    /**
     * 审批出差列表
     *
     * @return
     */
    public Map<String, String> putAuditEvectionList() {
        mParams.clear();
        // Same as the trip list, with the audit-side Action name.
        return addCommonBaseParams("auditEvectionList");
    }

    /**
     * 审核报销列表
     *
     * @return
     */
    public Map<String, String> putAuditExpenseAccountList() {
        mParams.clear();
        // Same shape as the other audit list builders.
        return addCommonBaseParams("auditExpenseAccountList");
    }

    /**
     * 公告列表
     *
     * @return
     */
    public Map<String, String> putAnnouncementList() {
        mParams.clear();
        // Only the base keys are sent for the announcement list.
        return addCommonBaseParams("announcementList");
    }

    /**
     * 发布公告
     *
     * @param Title        标题
     * @param Content      内容
     * @param Content_url  图片
     * @return
     */
    public Map<String, String> putAnnouncementAdd(String Title, String Content, String Content_url) {
        mParams.clear();
        // The picture parameter Content_url goes under "Content_Picture".
        mParams.put("Title", dealWith(Title));
        mParams.put("Content", dealWith(Content));
        mParams.put("Content_Picture", dealWith(Content_url));
        return addCommonBaseParams("announcementAdd");
    }

    /**
     * 公告详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putAnnouncementDetail(String Id) {
        mParams.clear();
        // Only the announcement id and the base keys.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("announcementDetail");
    }

    /**
     * 日志列表
     *
     * @param User_Id             ID
     * @param Type                1 获取日报, 2获取月报
     * @param DateTime            时间
     * @param PageIndex
     * @return
     */
    public Map<String, String> putGrid(String User_Id, String Type, String DateTime, String PageIndex) {
        mParams.clear();
        // User_Id here comes from the argument, so it can name a user other than the caller, who
        // is still sent as loginUserID. Type is sent as given (1 daily, 2 monthly per the doc
        // comment).
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("Type", dealWith(Type));
        mParams.put("DateTime", dealWith(DateTime));
        mParams.put("PageIndex", dealWith(PageIndex));
        return addCommonBaseParams("Grid");
    }


    /**
     * 获取当前用户打卡组
     *
     * @return
     */
    public Map<String, String> putGetPunch_Group() {
        mParams.clear();
        // Sends the current id twice, as User_Id and as loginUserID.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("GetPunch_Group");
    }

    /**
     * 判断是否在某一打卡组
     *
     * @return
     */
    public Map<String, String> putJudge() {
        mParams.clear();
        // Same two-id shape as the punch-group lookup.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("Judge");
    }

    /**
     * 针对非管理员用户的打卡
     *
     * @return
     */
    public Map<String, String> putAddPunch(String Punch_Location, String Punch_Location_Address, String Type) {
        mParams.clear();
        // The location and its address are strings prepared by the caller; no coordinate parsing
        // happens here.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Punch_Location", dealWith(Punch_Location));
        mParams.put("Punch_Location_Address", dealWith(Punch_Location_Address));
        mParams.put("Type", dealWith(Type));
        return addCommonBaseParams("AddPunch");
    }

    /**
     * 根据企业ID针对管理员添加打卡组
     *
     * @param name                   组名
     * @param department             部门
     * @param member                 成员
     * @param Punch_Location         打卡坐标
     * @param Punch_Range            打卡范围
     * @param Punch_Location_Address 地址
     * @param Type                   类型
     * @return
     */
    public Map<String, String> putAddPunch_Group(String name, String department, String member,
                                                 String Punch_Location, String Punch_Range, String Punch_Location_Address, String Type) {
        mParams.clear();
        // The caller appears as Login_User_Id and again as loginUserID, while User_Id here holds
        // the chosen member string, not the caller.
        mParams.put("Login_User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Punch_Group_Name", dealWith(name));
        mParams.put("Department_Id", dealWith(department));
        mParams.put("User_Id", dealWith(member));
        mParams.put("Punch_Location", dealWith(Punch_Location));
        mParams.put("Punch_Range", dealWith(Punch_Range));
        mParams.put("Punch_Location_Address", dealWith(Punch_Location_Address));
        mParams.put("Type", dealWith(Type));
        return addCommonBaseParams("AddPunch_Group");
    }

    /**
     * 根据打卡ID删除打卡
     *
     * @param Punch_Group_Id 打卡ID
     * @return
     */
    public Map<String, String> putAdvanceDelete(String Punch_Group_Id) {
        mParams.clear();
        // The Action "AdvanceDelete" is also used by putCalendarDelete and putDeleteFollowItem; in
        // the shown code only the id key, here Punch_Group_Id, differs among them.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Punch_Group_Id", dealWith(Punch_Group_Id));
        return addCommonBaseParams("AdvanceDelete");
    }

    /**
     * 根据企业ID针对管理员修改打卡组
     *
     * @param id                     ID
     * @param name                   组名
     * @param departmentId           部门ID
     * @param member                 成员
     * @param Punch_Location         打卡坐标
     * @param Punch_Range            打卡范围
     * @param Punch_Location_Address 地址
     * @param Type                   类型
     * @return
     */
    public Map<String, String> putUpdatePunch_Group(String id, String name, String departmentId,
                                                    String member, String Punch_Location, String Punch_Range, String Punch_Location_Address, String Type) {
        mParams.clear();
        // The Action "Update" is shared with putCalendarUpdate and putUpdateCustomer; the map sent
        // here is told apart from them only by its Punch_Group_* keys.
        mParams.put("Login_User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Punch_Group_Id", dealWith(id));
        mParams.put("Punch_Group_Name", dealWith(name));
        mParams.put("Department_Id", dealWith(departmentId));
        mParams.put("User_Id", dealWith(member));
        mParams.put("Punch_Location", dealWith(Punch_Location));
        mParams.put("Punch_Range", dealWith(Punch_Range));
        mParams.put("Punch_Location_Address", dealWith(Punch_Location_Address));
        mParams.put("Type", dealWith(Type));
        return addCommonBaseParams("Update");
    }

    /**
     * 获取打卡列表
     *
     * @return
     */
    public Map<String, String> putPunchGroupList() {
        mParams.clear();
        // The current id is sent as User_Id and again as loginUserID.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("PunchGroupList");
    }

    /**
     * 离职列表
     *
     * @return
     */
    public Map<String, String> putDepartureList() {
        mParams.clear();
        // Only the base keys are sent for the departure list.
        return addCommonBaseParams("departureList");
    }

    /**
     * 离职申请
     *
     * @param InductionTime      入职时间
     * @param leaveTime          离职时间
     * @param HandoverName       移交人
     * @param DepartureReason    离职原因
     * @param HandoverMatters    移交事项
     * @param examineAndVerify   审核人ID
     * @param copys              抄送人ID
     * @return
     */
    public Map<String, String> putDepartureApply(String InductionTime, String leaveTime, String HandoverName,
                                                 String DepartureReason, String HandoverMatters, String examineAndVerify, String copys) {
        mParams.clear();
        // Dates and the handover person are passed as given strings; reviewers and copies use the
        // same keys as the other approval forms.
        mParams.put("InductionTime", dealWith(InductionTime));
        mParams.put("leaveTime", dealWith(leaveTime));
        mParams.put("HandoverName", dealWith(HandoverName));
        mParams.put("DepartureReason", dealWith(DepartureReason));
        mParams.put("HandoverMatters", dealWith(HandoverMatters));
        mParams.put("AuditUserIds", dealWith(examineAndVerify));
        mParams.put("copyUserIds", dealWith(copys));
        return addCommonBaseParams("departureApply");
    }

    /**
     * 离职详情
     *
     * @param Id Id
     * @return
     */
    public Map<String, String> putDepartureDetail(String Id) {
        mParams.clear();
        // Only the departure id and the base keys.
        mParams.put("Id", dealWith(Id));
        return addCommonBaseParams("departureDetail");
    }

    /**
     * 审批离职
     *
     * @param Module_Id
     * @param Id
     * @param State
     * @return
     */
    public Map<String, String> putAuditDeparture(String Module_Id, String Id, String State) {
        mParams.clear();
        // Same three keys as the other audit builders.
        mParams.put("Module_Id", dealWith(Module_Id));
        mParams.put("Id", dealWith(Id));
        mParams.put("State", dealWith(State));
        return addCommonBaseParams("auditDeparture");
    }

    /**
     * 审批离职列表
     *
     * @return
     */
    public Map<String, String> putAuditDepartureList() {
        mParams.clear();
        // Same shape as the other audit list builders.
        return addCommonBaseParams("auditDepartureList");
    }

    /**
     * 抄送列表
     *
     * @return
     */
    public Map<String, String> putCopyList() {
        mParams.clear();
        // Only the base keys are sent for the copy list.
        return addCommonBaseParams("CopyList");
    }

    /**
     * 薪资查询
     *
     * @return
     */
    public Map<String, String> putWage(String Datetime) {
        mParams.clear();
        // The parameter Datetime goes under "DateTime", with a capital T.
        mParams.put("DateTime", dealWith(Datetime));
        return addCommonBaseParams("wage");
    }


    /**
     * 添加日报
     *
     * @param This_Work         今日工作
     * @param This_Work_Summary 工作总结
     * @param Next_Work_Plan    明日计划
     * @param Need_Support      需要支持
     * @param Daily_Note        心得体会
     * @param Daily_Type        0-发布   1-存为草稿
     * @param Daily_Picture     图片用英文逗号分隔
     * @param copys             抄送人ID
     * @return
     */
    public Map<String, String> putAddReport(String This_Work, String This_Work_Summary, String Next_Work_Plan,
                                            String Need_Support, String Daily_Note, String Daily_Type, String Daily_Picture, String copys) {
        mParams.clear();
        // Action "Add" is shared with putCalendarAdd, putCustomerAdd and putAddFollow; in the
        // shown code only the key set separates them. Daily_Type 0 publishes and 1 saves a draft,
        // per the doc comment; Daily_Picture is one comma-joined string.
        mParams.put("This_Work", dealWith(This_Work));
        mParams.put("This_Work_Summary", dealWith(This_Work_Summary));
        mParams.put("Next_Work_Plan", dealWith(Next_Work_Plan));
        mParams.put("Need_Support", dealWith(Need_Support));
        mParams.put("Daily_Note", dealWith(Daily_Note));
        mParams.put("Daily_Type", dealWith(Daily_Type));
        mParams.put("Daily_Picture", dealWith(Daily_Picture));
        mParams.put("copyUserIds", dealWith(copys));
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("Add");
    }

    /**
     * 日志详情
     *
     * @param Daily_Id   日志ID
     * @return
     */
    public Map<String, String> putReportDetail(String Daily_Id) {
        mParams.clear();
        // Uses the Action "Grid" like putGrid, putCustomerList and putFollowList, but with only
        // Daily_Id as a field.
        mParams.put("Daily_Id", dealWith(Daily_Id));
        return addCommonBaseParams("Grid");
    }

    /**
     * 获取草稿与我的日志
     *
     * @param Daily_Type         0-发布   1-存为草稿
     * @param PageIndex
     * @return
     */
    public Map<String, String> putGridCreate(String Daily_Type, String PageIndex) {
        mParams.clear();
        // Daily_Type picks published or draft logs; the current id is sent as both User_Id and
        // loginUserID.
        mParams.put("PageIndex", dealWith(PageIndex));
        mParams.put("Daily_Type", dealWith(Daily_Type));
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("GridCreate");
    }

    /**
     * 添加日程
     *
     * @param Calendar_Text 日程内容
     * @param Start_Time 开始时间
     * @param End_Time   结束时间
     * @param Close_Time 提醒时间
     * @param Type       是否全天0=不是，1是全天
     * @return
     */
    public Map<String, String> putCalendarAdd(String Note, String Calendar_Text, String Start_Time, String End_Time, String Close_Time, String Type) {
        mParams.clear();
        // The Note argument, which the doc comment leaves out, is sent under "Note"; Type 0 or 1
        // marks an all-day entry and is not checked here.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Note", dealWith(Note));
        mParams.put("Calendar_Text", dealWith(Calendar_Text));
        mParams.put("Start_Time", dealWith(Start_Time));
        mParams.put("End_Time", dealWith(End_Time));
        mParams.put("Close_Time", dealWith(Close_Time));
        mParams.put("Type", dealWith(Type));
        return addCommonBaseParams("Add");
    }

    /**
     * 获取某天日程
     *
     * @param DateTime 日期
     * @return
     */
    public Map<String, String> putGetCalendarSingle(String DateTime) {
        mParams.clear();
        // Fetches one day's entries for the current user, identified as both User_Id and
        // loginUserID.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("DateTime", dealWith(DateTime));
        return addCommonBaseParams("GetCalendarSingle");
    }

    /**
     * 修改日程
     *
     * @param Calendar_Text 日程内容
     * @param Start_Time 开始时间
     * @param End_Time   结束时间
     * @param Close_Time 提醒时间
     * @param Type       是否全天0=不是，1是全天
     * @param Calendar_Id  日程ID
     * @return
     */
    public Map<String, String> putCalendarUpdate(String Note, String Calendar_Text, String Start_Time, String End_Time, String Close_Time, String Type, String Calendar_Id) {
        mParams.clear();
        // The same keys as putCalendarAdd plus Calendar_Id, sent with the shared Action "Update".
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Note", dealWith(Note));
        mParams.put("Calendar_Text", dealWith(Calendar_Text));
        mParams.put("Start_Time", dealWith(Start_Time));
        mParams.put("End_Time", dealWith(End_Time));
        mParams.put("Close_Time", dealWith(Close_Time));
        mParams.put("Type", dealWith(Type));
        mParams.put("Calendar_Id", dealWith(Calendar_Id));
        return addCommonBaseParams("Update");
    }

    /**
     * 删除日程
     *
     * @param Calendar_Id  日程ID
     * @return
     */
    public Map<String, String> putCalendarDelete(String Calendar_Id) {
        mParams.clear();
        // Shares the Action "AdvanceDelete" with the punch-group and follow-up deletes;
        // Calendar_Id is what sets it apart.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Calendar_Id", dealWith(Calendar_Id));
        return addCommonBaseParams("AdvanceDelete");
    }

    /**
     * 获取未读评论数
     *
     * @return
     */
    public Map<String, String> putGetNotReadReplyCount() {
        mParams.clear();
        // The current id is sent as User_Id and again as loginUserID.
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("GetNotReadReplyCount");
    }

    /**
     * 获取未读评论数据
     *
     * @param pageIndex     页码
     * @param firstPageTime 0000-00-00 00:00:00或网页返回数据的firstPageTime属性
     * @return Map<String, String>
     */
    public synchronized Map<String, String> putGetNotReadReplyList(String pageIndex, String firstPageTime) {
        // The method holds the instance's monitor while clearing, filling and returning the shared
        // map; the returned map is still the shared object once the lock is released.
        mParams.clear();
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addCommonBaseParams("GetNotReadReplyList");
    }

    /**
     * 添加客户
     *
     * @param User_Id        维护人ID
     * @param Customer_Name  客户姓名
     * @param Customer_Sex   客户性别
     * @param Provinces      省份
     * @return
     */
    public Map<String, String> putCustomerAdd(String User_Id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                                              String Customer_Company, String Customer_Address, String Provinces, String City, String Customer_Descripe, String Customer_Note, String Mail) {
        mParams.clear();
        // User_Id holds the stored current user id; the customer fields follow, each "" when null,
        // and are sent with the shared Action "Add".
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Customer_Name", dealWith(Customer_Name));
        mParams.put("Customer_Sex", dealWith(Customer_Sex));
        mParams.put("Customer_Mobile", dealWith(Customer_Mobile));
        mParams.put("Customer_Company", dealWith(Customer_Company));
        mParams.put("Customer_Address", dealWith(Customer_Address));
        mParams.put("Provinces", dealWith(Provinces));
        mParams.put("City", dealWith(City));
        mParams.put("Customer_Descripe", dealWith(Customer_Descripe));
        mParams.put("Customer_Note", dealWith(Customer_Note));
        mParams.put("Mail", dealWith(Mail));
        return addCommonBaseParams("Add");
    }

    /**
     * 客户信息列表
     *
     * @param User_Id        维护人ID
     * @param PageIndex      页
     * @return
     */
    public Map<String, String> putCustomerList(String User_Id, String PageIndex) {
        mParams.clear();
        // User_Id comes from the argument here, so a list for another owner can be requested; the
        // page is a string.
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("PageIndex", dealWith(PageIndex));
        return addCommonBaseParams("Grid");
    }

    /**
     * 修改客户信息
     *
     * @param Customer_Id    客户ID
     * @param Customer_Name  客户姓名
     * @param Customer_Sex   客户性别
     * @param Provinces      省份
     * @return
     */
    public Map<String, String> putUpdateCustomer(String Customer_Id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                                                 String Customer_Company, String Customer_Address, String Provinces, String City, String Customer_Descripe, String Customer_Note, String Mail) {
        mParams.clear();
        // The same customer fields as the add builder plus Customer_Id, sent with the shared
        // Action "Update".
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Customer_Id", dealWith(Customer_Id));
        mParams.put("Customer_Name", dealWith(Customer_Name));
        mParams.put("Customer_Sex", dealWith(Customer_Sex));
        mParams.put("Customer_Mobile", dealWith(Customer_Mobile));
        mParams.put("Customer_Company", dealWith(Customer_Company));
        mParams.put("Customer_Address", dealWith(Customer_Address));
        mParams.put("Provinces", dealWith(Provinces));
        mParams.put("City", dealWith(City));
        mParams.put("Customer_Descripe", dealWith(Customer_Descripe));
        mParams.put("Customer_Note", dealWith(Customer_Note));
        mParams.put("Mail", dealWith(Mail));
        return addCommonBaseParams("Update");
    }

    /**
     * 客户信息详情
     *
     * @param User_Id        维护人ID
     * @param Customer_Id    客户ID
     * @return
     */
    public Map<String, String> putCustomerDetail(String User_Id, String Customer_Id) {
        mParams.clear();
        // User_Id holds the stored current user id; the Action is "GridSingle", not "Grid".
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        mParams.put("Customer_Id", dealWith(Customer_Id));
        return addCommonBaseParams("GridSingle");
    }

    /**
     * 单个客户列表
     *
     * @param User_Id        维护人ID
     * @param Customer_Id    客户ID
     * @param PageIndex      页
     * @return
     */
    public Map<String, String> putFollowList(String User_Id, String Customer_Id, String PageIndex) {
        mParams.clear();
        // Same "Grid" Action as the customer list, with Customer_Id added to narrow the follow-up
        // records.
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("Customer_Id", dealWith(Customer_Id));
        mParams.put("PageIndex", dealWith(PageIndex));
        return addCommonBaseParams("Grid");
    }

    /**
     * 客户跟进
     *
     * @param User_Id        维护人ID
     * @param Customer_Id    客户ID
     * @param Follow_Text    跟进内容
     * @param Follow_Type    跟进方式
     * @param Follow_State   跟进状态 0 已成交 1 意向客户 2 无意向 3 不确定
     * @param Follow_Reason  无意向时理由
     * @return
     */
    public Map<String, String> putAddFollow(String User_Id, String Customer_Id, String Follow_Text, String Follow_Type, String Follow_State, String Follow_Reason) {
        mParams.clear();
        // Follow_State carries the code from the doc comment (0 to 3) as given; Follow_Reason
        // becomes "" when null.
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("Customer_Id", dealWith(Customer_Id));
        mParams.put("Follow_Text", dealWith(Follow_Text));
        mParams.put("Follow_Type", dealWith(Follow_Type));
        mParams.put("Follow_State", dealWith(Follow_State));
        mParams.put("Follow_Reason", dealWith(Follow_Reason));
        return addCommonBaseParams("Add");
    }

    /**
     * 删除客户跟进记录
     *
     * @param User_Id        维护人ID
     * @param Follow_Id      跟进记录ID
     * @return
     */
    public Map<String, String> putDeleteFollowItem(String User_Id, String Follow_Id) {
        mParams.clear();
        // Uses the shared "AdvanceDelete" Action with Follow_Id as the distinguishing key.
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("Follow_Id", dealWith(Follow_Id));
        return addCommonBaseParams("AdvanceDelete");
    }

    /**
     * 打电话接口
     *
     * @param FromUserId     呼叫方用户ID或手机号码
     * @param ToUserIds      接听方多个用户ID（易信号）或手机号码
     * @return
     */
    public Map<String, String> putCall(String FromUserId, String ToUserIds) {
        mParams.clear();
        // ToUserIds carries possibly several ids in one string; the caller builds the joined
        // value.
        mParams.put("FromUserId", dealWith(FromUserId));
        mParams.put("ToUserIds", dealWith(ToUserIds));
        return addCommonBaseParams("Call");
    }

    /**
     * 打电话记录接口
     *
     * @return
     */
    public Map<String, String> putCallRecords() {
        mParams.clear();
        // Only the base keys are sent for the call records.
        return addCommonBaseParams("CallRecords");
    }

    /**
     * 修改支付密码接口
     *
     * @param oldPassWord 旧密码
     * @param newPassWord 新密码
     * @return
     */
    public Map<String, String> putNewsPassWord(String oldPassWord, String newPassWord) {
        mParams.clear();
        // Unlike putUpdatePassWord, this one goes through the base helper, so loginUserID names
        // the user and no Account is sent.
        mParams.put("oldPassWord", dealWith(oldPassWord));
        mParams.put("newPassWord", dealWith(newPassWord));
        return addCommonBaseParams("newsPassWord");
    }

    /**
     * 设置企业
     *
     * @param key   参数类型
     * @param value 值
     * @return
     */
    public Map<String, String> putUpdateCompany(String key, String value) {
        mParams.clear();
        // The caller's field is put first, then Company_Id from the stored user, so a key of
        // "Company_Id" would be overwritten by the stored company id. getUser() must be set.
        mParams.put(key, dealWith(value));
        mParams.put("Company_Id", dealWith(getInstance().getUser().getCompany_Id()));
        return addCommonBaseParams("updateCompany");
    }

    /**
     * 非好友用户查看主页详情
     *
     * @param account 个人账号
     * @return
     */
    public Map<String, String> putUserFriendDetail(String account) {
        mParams.clear();
        // Looks a non-friend up by account, with the viewer added as loginUserID.
        mParams.put("Account", dealWith(account));
        return addCommonBaseParams("userFriendDetail");
    }

    /**
     * 动态转发
     *
     * @param postedUserId  转发人ID
     * @param videoImage    视频图片
     * @param content       转发内容
     * @param type          类型
     * @param longitude     经度
     * @return
     */
    public Map<String, String> putCardCollect(String postedUserId, String videoImage, String content, String type, String longitude, String imNumber) {
        mParams.clear();
        // All six values go through dealWith, so each key is present; the IM number goes under
        // "ImNumber".
        mParams.put("postedUserId", dealWith(postedUserId));
        mParams.put("videoImage", dealWith(videoImage));
        mParams.put("content", dealWith(content));
        mParams.put("type", dealWith(type));
        mParams.put("longitude", dealWith(longitude));
        mParams.put("ImNumber", dealWith(imNumber));
        return addCommonBaseParams("cardCollect");
    }

    /**
     * 评论点赞
     *
     * @param Reply_Id   回复ID
     * @return
     */
    public Map<String, String> putReplyPraise(String Reply_Id) {
        mParams.clear();
        // Only the reply id and the base keys.
        mParams.put("Reply_Id", dealWith(Reply_Id));
        return addCommonBaseParams("replyPraise");
    }

    /**
     * 评论点赞取消
     *
     * @param Reply_Id   回复ID
     * @return
     */
    public Map<String, String> putReplyPraiseCancel(String Reply_Id) {
        mParams.clear();
        // The same key as the praise builder, with the Action "cancelReplyPraise".
        mParams.put("Reply_Id", dealWith(Reply_Id));
        return addCommonBaseParams("cancelReplyPraise");
    }

    /**
     * 我转发的
     *
     * @param pageIndex   列表数
     * @return
     */
    public Map<String, String> putCardCollectAll(String pageIndex) {
        mParams.clear();
        // The page goes under lowercase "pageIndex", unlike the "PageIndex" used by most list
        // builders.
        mParams.put("pageIndex", dealWith(pageIndex));
        return addCommonBaseParams("cardCollectAll");
    }

    /**
     * 删除我转发的
     *
     * @param id ID
     * @return
     */
    public Map<String, String> putCardCollectDel(String id) {
        mParams.clear();
        // Only the record id under "Id" and the base keys.
        mParams.put("Id", dealWith(id));
        return addCommonBaseParams("cardCollectDel");
    }

    // 用户钱包
    /**
     * 获取短信验证码
     */
    public Map<String, String> putSmssend(String user_id, String mob_bind) {
        mParams.clear();
        // Wallet builders here set Action themselves and add no loginUserID; the user comes from
        // the user_id argument. dealWith on a literal returns it unchanged.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("mob_bind", dealWith(mob_bind));
        mParams.put("Action", dealWith("smssend"));
        return mParams;
    }

    /**
     * 校验短信验证码
     */
    public Map<String, String> putSmscheck(String user_id, String token, String verify_code) {
        mParams.clear();
        // Sends the token and code together with user_id; no base keys are added.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("token", dealWith(token));
        mParams.put("verify_code", dealWith(verify_code));
        mParams.put("Action", dealWith("smscheck"));
        return mParams;
    }

    /**
     * 查询银行卡bin信息
     */
    public Map<String, String> pubBankcardbin(String card_no) {
        mParams.clear();
        // Only the card number and Action, with no user key.
        mParams.put("card_no", dealWith(card_no));
        mParams.put("Action", dealWith("bankcardbin"));
        return mParams;
    }

    /**
     * 开通用户
     */
    public Map<String, String> putOpenuser(String user_id, String name_user, String type_idcard, String no_idcard, String pwd_pay, String token) {
        mParams.clear();
        // Every value, including the pay password, goes through dealWith and is sent as a plain
        // string in the map.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("name_user", dealWith(name_user));
        mParams.put("type_idcard", dealWith(type_idcard));
        mParams.put("no_idcard", dealWith(no_idcard));
        mParams.put("pwd_pay", dealWith(pwd_pay));
        mParams.put("token", dealWith(token));
        mParams.put("Action", dealWith("openuser"));
        return mParams;
    }

    /**
     * 银行卡开通认证
     */
    public Map<String, String> putBankcardopenauth(String user_id, String card_no, String bind_mob) {
        mParams.clear();
        // Three fields plus Action, with no base keys.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("card_no", dealWith(card_no));
        mParams.put("bind_mob", dealWith(bind_mob));
        mParams.put("Action", dealWith("bankcardopenauth"));
        return mParams;
    }

    /**
     * 绑定银行卡
     */
    public Map<String, String> putBankcardauthverfy(String user_id, String token, String verify_code, String card_no, String bind_mob, String card_type,
                                                    String bank_name, String name_user) {
        mParams.clear();
        // Eight fields plus Action; each is "" when null.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("token", dealWith(token));
        mParams.put("verify_code", dealWith(verify_code));
        mParams.put("card_no", dealWith(card_no));
        mParams.put("bind_mob", dealWith(bind_mob));
        mParams.put("card_type", dealWith(card_type));
        mParams.put("bank_name", dealWith(bank_name));
        mParams.put("name_user", dealWith(name_user));
        mParams.put("Action", dealWith("bankcardauthverfy"));
        return mParams;
    }

    /**
     * 查询用户银行卡
     */
    public Map<String, String> putUserbankcard(String user_id, String pageIndex) {
        mParams.clear();
        // The page argument is sent under the key "offset".
        mParams.put("user_id", dealWith(user_id));
        mParams.put("offset", dealWith(pageIndex));
        mParams.put("Action", dealWith("userbankcard"));
        return mParams;
    }

    /**
     * 消费记录
     */
    public Map<String, String> putConsumeDetail(String user_id, String offset, String maxrecordes) {
        mParams.clear();
        // offset and maxrecordes are passed as given strings, with no default when absent beyond
        // "".
        mParams.put("user_id", dealWith(user_id));
        mParams.put("offset", dealWith(offset));
        mParams.put("maxrecordes", dealWith(maxrecordes));
        mParams.put("Action", dealWith("bankcardunbind"));
        return mParams;
    }

    /**
     * 获取用户钱包信息
     */
    public Map<String, String> putWalletInfo(String user_id) {
        mParams.clear();
        // Only user_id and Action.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("Action", dealWith("singleuserquery"));
        return mParams;
    }

    /**
     * 获取付款二维码信息
     */
    public Map<String, String> putGetqrcodeurl(String user_id) {
        mParams.clear();
        // Same two-key shape as the wallet info builder.
        mParams.put("user_id", dealWith(user_id));
        mParams.put("Action", dealWith("getqrcodeurl"));
        return mParams;
    }

    /**
     * 已绑定银行卡绑定id
     */
    public Map<String, String> putBoundBankCard(String user_id) {
        mParams.clear();
        // Same two-key shape, with the Action "getBankCard".
        mParams.put("user_id", dealWith(user_id));
        mParams.put("Action", dealWith("getBankCard"));
        return mParams;
    }

    /**
     * 充值接口
     */
    public Map<String, String> putRechargeMoney(String user_id, String money_order, String card_no, String bind_mob, String pwd) {
        mParams.clear();
        // The Action key is put among the other fields; HashMap keeps no insertion order, so
        // placement has no effect. The password argument goes under "pwd_pay".
        mParams.put("user_id", dealWith(user_id));
        mParams.put("Action", dealWith("bankcardprepay"));
        mParams.put("money_order", dealWith(money_order));
        mParams.put("card_no", dealWith(card_no));
        mParams.put("bind_mob", dealWith(bind_mob));
        mParams.put("pwd_pay", dealWith(pwd));
        return mParams;
    }

    /**
     * 精确查询接口
     *
     * @param account 账号
     * @return Map<String, String>
     */
    public Map<String, String> putSearchAccount(String account) {
        mParams.clear();
        // Only the exact account and the base keys.
        mParams.put("Account", dealWith(account));
        return addCommonBaseParams("SearchAccount");
    }

    /**
     * 附近用户接口
     *
     * @return
     */
    public Map<String, String> putVicinityUser(String Longitude, String Latitude) {
        mParams.clear();
        // Coordinates are strings in the caller's format, sent as Longitude and Latitude.
        mParams.put("Longitude", dealWith(Longitude));
        mParams.put("Latitude", dealWith(Latitude));
        return addCommonBaseParams("vicinityUser");
    }


    /**
     * 查询企业
     *
     * @return
     */
    public Map<String, String> putSearchCompany(String Company_Name, String PageIndex) {
        mParams.clear();
        // Name filter and page, both "" when null.
        mParams.put("Company_Name", dealWith(Company_Name));
        mParams.put("PageIndex", dealWith(PageIndex));
        return addCommonBaseParams("SearchCompany");
    }

    /**
     * 加入企业
     *
     * @param Department_Id 选则部门的ID
     * @return
     */
    public Map<String, String> putJoinCompany(String userId, String Company_Code, String Department_Id, String Inviter_Id) {
        mParams.clear();
        // The user id comes from the argument, not from the stored user.
        mParams.put("User_Id", dealWith(userId));
        mParams.put("Company_Code", dealWith(Company_Code));
        mParams.put("Department_Id", dealWith(Department_Id));
        mParams.put("Inviter_Id", dealWith(Inviter_Id));
        return addCommonBaseParams("JoinCompany");
    }

    /**
     * 群信息添加
     *
     * @param user_im_number 群主易信号
     * @param groupName
     * @param user_name
     * @param user_logo
     * @return
     */
    public Map<String, String> putGroupInformationAdd(String groupId, String user_im_number, String groupName, String user_name, String user_logo) {
        mParams.clear();
        // Five group fields, each "" when null, plus the base keys.
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("User_IM_Number", dealWith(user_im_number));
        mParams.put("GroupName", dealWith(groupName));
        mParams.put("User_Name", dealWith(user_name));
        mParams.put("User_Logo", dealWith(user_logo));
        return addCommonBaseParams("GroupInformationAdd");
    }

    /**
     * 群信息详情
     *
     * @param user_im_number 易信号
     * @param groupID        群ID
     * @return Map<String, String>
     */
    public Map<String, String> putGroupInformationDetail(String user_im_number, String groupID) {
        mParams.clear();
        // The IM number and group id go under User_IM_Number and GroupId.
        mParams.put("User_IM_Number", dealWith(user_im_number));
        mParams.put("GroupId", dealWith(groupID));
        return addCommonBaseParams("GroupInformationDetail");
    }

    /**
     * 进入群聊，获取群聊最新成员列表
     *
     * @param user_im_numbers 群成员易信号，逗号间隔
     * @param groupID      群聊ID
     * @return
     */
    public Map<String, String> putAllGroupUser(String user_im_numbers, String groupID) {
        mParams.clear();
        // The comma-joined IM numbers are sent as one string under the singular key
        // "User_IM_Number"; the Action "GroupInformationDetails" differs from the detail builder's
        // only by its final s.
        mParams.put("User_IM_Number", dealWith(user_im_numbers));
        mParams.put("GroupId", dealWith(groupID));
        return addCommonBaseParams("GroupInformationDetails");
    }

    /**
     * 计步器步数列表接口
     *
     * @return
     */
    public Map<String, String> putStepGaugeList(String pageIndex, String firstPageTime, String DateTime) {
        mParams.clear();
        // This list uses "FirstPageTime" with a capital F, unlike putcardList's "firstPageTime".
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("FirstPageTime", dealWith(firstPageTime));
        mParams.put("DateTime", dealWith(DateTime));
        return addCommonBaseParams("StepGaugeList");
    }

    /**
     * 计步器点赞添加接口
     *
     * @return
     */
    public Map<String, String> putStepGaugePraiseAdd(String id) {
        mParams.clear();
        // Only the record id under "Id".
        mParams.put("Id", dealWith(id));
        return addCommonBaseParams("StepGaugePraiseAdd");
    }

    /**
     * 计步器点赞取消接口
     *
     * @return
     */
    public Map<String, String> putStepGaugePraiseCancel(String id) {
        mParams.clear();
        // Same key as the praise-add builder, different Action.
        mParams.put("Id", dealWith(id));
        return addCommonBaseParams("StepGaugePraiseCancel");
    }

    /**
     * 计步器点赞列表
     *
     * @return
     */
    public Map<String, String> putStepGaugePraiseUserList(String id, String pageIndex, String firstPageTime) {
        mParams.clear();
        // Id, page and FirstPageTime, with the same capitalisation as the step list.
        mParams.put("Id", dealWith(id));
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("FirstPageTime", dealWith(firstPageTime));
        return addCommonBaseParams("StepGaugePraiseUserList");
    }

    /**
     * 计步器步数添加接口
     *
     * @return
     */
    public Map<String, String> putStepGaugeAdd(String stepCount) {
        mParams.clear();
        // The step count arrives as a string; no parsing happens here.
        mParams.put("StepCount", dealWith(stepCount));
        return addCommonBaseParams("StepGaugeAdd");
    }

    /**
     * 添加举报
     *
     * @return
     */
    public Map<String, String> putComplaintAdd(String complaint_id, String text, String type) {
        mParams.clear();
        // The target id, text and type, each "" when null.
        mParams.put("Complaint_Id", dealWith(complaint_id));
        mParams.put("Text", dealWith(text));
        mParams.put("Type", dealWith(type));
        return addCommonBaseParams("complaintAdd");
    }

    /**
     * @param user_id     用户id
     * @param isNoSeeHim  0.可让他看我，1不让他看我
     * @param isNoLookMe  0.可让他看他自己，1不让他看他自己
     * @param isBlackList 0.加入黑名单，1移除黑名单
     * @return
     */
    public Map<String, String> putCardParmission(String user_id, String isNoSeeHim, String isNoLookMe, String isBlackList) {
        mParams.clear();
        // The three flags are passed as given strings; the 0/1 meanings in the doc comment are not
        // checked here.
        mParams.put("User_Id", dealWith(user_id));
        mParams.put("IsNoSeeHim", dealWith(isNoSeeHim));
        mParams.put("IsNoLookMe", dealWith(isNoLookMe));
        mParams.put("IsBlackList", dealWith(isBlackList));
        return addCommonBaseParams("CardParmission");
    }

    /**
     * 扫码登录
     *
     * @param onlineId 当前登录的唯一识别密钥
     * @param userId   用户ID
     * @param imId     易信号
     * @return
     */
    public Map<String, String> ScanLogin(String onlineId, String userId, String imId) {
        mParams.clear();
        // Action is set directly with no loginUserID; the user is named by the User_Id and IM_Id
        // arguments.
        mParams.put("Online_Id", dealWith(onlineId));
        mParams.put("User_Id", dealWith(userId));
        mParams.put("IM_Id", dealWith(imId));
        mParams.put("Action", "ScanLogin");
        return mParams;
    }

    /**
     * 扫码授权
     *
     * @param onlineId 当前登录的唯一识别密钥
     * @return
     */
    public Map<String, String> AllowLogin(String onlineId) {
        mParams.clear();
        // Only Online_Id and Action.
        mParams.put("Online_Id", dealWith(onlineId));
        mParams.put("Action", "AllowLogin");
        return mParams;
    }

    /**
     * 排行榜接口
     *
     * @return
     */
    public Map<String, String> putSevenDaysRanking() {
        mParams.clear();
        // Only the base keys are sent for the ranking.
        return addCommonBaseParams("SevenDaysRanking");
    }

    /**
     * 显示手机号保密设置
     *
     * @param isShow
     * @return
     */
    public Map<String, String> putUpdateMobileNumberSecretSetting(String isShow) {
        mParams.clear();
        // The flag goes under "IsShowAccount", and the Action is "updateUserAccountState".
        mParams.put("IsShowAccount", dealWith(isShow));
        return addCommonBaseParams("updateUserAccountState");
    }

    /**
     * 通过二维码图片加入普通群的接口
     *
     * @param groupId
     * @return
     */
    public Map<String, String> pubGroupQrCodeJoin(String groupId) {
        mParams.clear();
        // The one-argument overload sends only GroupId, with the Action "groupsUserAddScan".
        mParams.put("GroupId", dealWith(groupId));
        return addCommonBaseParams("groupsUserAddScan");
    }

    /**
     * 加入同事群
     *
     * @param groupId
     * @param groupManagerId 群主ID
     * @return
     */
    public Map<String, String> pubGroupQrCodeJoin(String groupId, String groupManagerId) {
        mParams.clear();
        // The two-argument overload adds the manager under the key "GroupBoos_Id" and uses the
        // Action "Jobgroups".
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("GroupBoos_Id", dealWith(groupManagerId));
        return addCommonBaseParams("Jobgroups");
    }

    /**
     * 修改好友备注
     *
     * @param friend_userID 好友 id
     * @param noteName      备注
     * @return
     */
    public Map<String, String> puUserRemarkName(String friend_userID, String noteName) {
        mParams.clear();
        // The friend id and new note, each "" when null.
        mParams.put("friend_userID", dealWith(friend_userID));
        mParams.put("noteName", dealWith(noteName));
        return addCommonBaseParams("friendUpdateNoteName");
    }

    /**
     * 查询余额
     *
     * @return
     */
    public Map<String, String> queryBalanceBFParams() {
        mParams.clear();
        // From here on the BF builders use addBFCommonBaseParams, so resetUser must have stored a
        // user or getUser() is null and the call throws.
        return addBFCommonBaseParams("selectBalance");
    }

    /**
     * 预绑定银行卡
     *
     * @return
     */
    public Map<String, String> previousBindCardBFParams(String bankCode, String acc_no, String id_card, String id_holder,
                                                        String mobile) {
        mParams.clear();
        // The bankCode argument goes under "pay_code".
        mParams.put("pay_code", dealWith(bankCode));
        mParams.put("acc_no", dealWith(acc_no));
        mParams.put("id_card", dealWith(id_card));
        mParams.put("id_holder", dealWith(id_holder));
        mParams.put("mobile", dealWith(mobile));
        return addBFCommonBaseParams("readyBankCardBind");
    }

    /**
     * 确认绑定银行卡
     *
     * @return
     */
    public Map<String, String> confirmBindCardBFParams(String trans_id, String sms_code, String acc_no, String mobile,
                                                       String pay_code, String pay_bank, String id_holder, String id_card) {
        mParams.clear();
        // Eight values from the pre-bind step and the user, each "" when null.
        mParams.put("trans_id", dealWith(trans_id));
        mParams.put("sms_code", dealWith(sms_code));
        mParams.put("acc_no", dealWith(acc_no));
        mParams.put("mobile", dealWith(mobile));
        mParams.put("pay_code", dealWith(pay_code));
        mParams.put("pay_bank", dealWith(pay_bank));
        mParams.put("id_holder", dealWith(id_holder));
        mParams.put("id_card", dealWith(id_card));
        return addBFCommonBaseParams("sureBankCardBind");
    }

    /**
     * 查询已绑定的银行卡
     *
     * @return
     */
    public Map<String, String> queryBoundCardInfoBFParams() {
        mParams.clear();
        // Only the BF base keys, Action and the IM number as loginUserID.
        return addBFCommonBaseParams("selectBind_ID");
    }

    /**
     * 充值时预支付
     *
     * @return
     */
    public Map<String, String> previousRechargeBFParams(String bind_id, String txn_amt) {
        mParams.clear();
        // Amount and bind id as strings; no numeric check here.
        mParams.put("bind_id", dealWith(bind_id));
        mParams.put("txn_amt", dealWith(txn_amt));
        return addBFCommonBaseParams("readyPay");
    }

    /**
     * 充值时确定支付
     *
     * @return
     */
    public Map<String, String> confirmRechargeBFParams(String txn_amt, String business_no, String sms_code) {
        mParams.clear();
        // The same three keys as quicklyConfirmRechargeBFParams, sent with the same Action
        // "surePay".
        mParams.put("txn_amt", dealWith(txn_amt));
        mParams.put("business_no", dealWith(business_no));
        mParams.put("sms_code", dealWith(sms_code));
        return addBFCommonBaseParams("surePay");
    }

    /**
     * 获取付款二维码链接地址，凭此地址请求二维码。
     *
     * @return
     */
    public Map<String, String> payQrCodeBFParams() {
        mParams.clear();
        // Shares the Action "getqrcodeurl" with putGetqrcodeurl, but identifies the user by IM
        // number through the BF helper instead of a user_id argument.
        return addBFCommonBaseParams("getqrcodeurl");
    }

    /**
     * 流水明细(交易明细)
     *
     * @param page 页码
     * @return
     */
    public Map<String, String> tradeDetailBFParams(String page) {
        mParams.clear();
        // Only the page and the BF base keys.
        mParams.put("page", dealWith(page));
        return addBFCommonBaseParams("dealList");
    }

    /**
     * 快捷支付时预绑定银行卡
     *
     * @return
     */
    public Map<String, String> quicklyPreviousBindCardBFParams(String acc_no, String id_card, String id_holder, String mobile) {
        mParams.clear();
        // Builds the Action and user key by hand instead of using the BF helper, so the IM number
        // goes under "user_id" and no loginUserID is sent. The holder name goes under
        // "card_holder" here, but under "id_holder" in the confirm step.
        mParams.put("acc_no", dealWith(acc_no));
        mParams.put("id_card", dealWith(id_card));
        mParams.put("card_holder", dealWith(id_holder));
        mParams.put("mobile", dealWith(mobile));
        mParams.put("Action", "readyBankCardBind");
        mParams.put("user_id", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 快捷支付时确定绑定银行卡
     *
     * @return
     */
    public Map<String, String> quicklyConfirmBindCardBFParams(String unique_code, String sms_code, String acc_no, String id_card,
                                                              String id_holder, String mobile, String pay_bank, String pay_code) {
        mParams.clear();
        // Unlike the pre-bind, this step uses the BF helper, so the IM number is sent as
        // loginUserID.
        mParams.put("unique_code", dealWith(unique_code));
        mParams.put("sms_code", dealWith(sms_code));
        mParams.put("acc_no", dealWith(acc_no));
        mParams.put("id_card", dealWith(id_card));
        mParams.put("id_holder", dealWith(id_holder));
        mParams.put("mobile", dealWith(mobile));
        mParams.put("pay_bank", dealWith(pay_bank));
        mParams.put("pay_code", dealWith(pay_code));
        return addBFCommonBaseParams("sureBankCardBind");
    }

    /**
     * 快捷支付时充值预支付
     *
     * @return
     */
    public Map<String, String> quicklyPreviousRechargeBFParams(String bind_id, String txn_amt, String payPassWord) {
        mParams.clear();
        // Builds the keys by hand like the quick pre-bind: the IM number goes under "user_id" and
        // the pay password under "payPassWord".
        mParams.put("bind_id", dealWith(bind_id));
        mParams.put("txn_amt", dealWith(txn_amt));
        mParams.put("payPassWord", dealWith(payPassWord));
        mParams.put("Action", "readyPay");
        mParams.put("user_id", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 快捷支付时确认充值
     *
     * @return
     */
    public Map<String, String> quicklyConfirmRechargeBFParams(String txn_amt, String business_no, String sms_code) {
        mParams.clear();
        // The same keys and Action as confirmRechargeBFParams.
        mParams.put("txn_amt", dealWith(txn_amt));
        mParams.put("business_no", dealWith(business_no));
        mParams.put("sms_code", dealWith(sms_code));
        return addBFCommonBaseParams("surePay");
    }

    /**
     * 解绑银行卡
     *
     * @return
     */
    public Map<String, String> unbindBankCardBFParams(String id) {
        mParams.clear();
        // Only the bind record id and the BF base keys.
        mParams.put("id", dealWith(id));
        return addBFCommonBaseParams("delectCard");
    }

    /**
     * 设置支付密码
     *
     * @return
     */
    public Map<String, String> settingPayPasswordParams(String payPassWord) {
        mParams.clear();
        // The password goes under "payPassWord" as a plain string.
        mParams.put("payPassWord", dealWith(payPassWord));
        return addBFCommonBaseParams("setPayPassWord");
    }

    /**
     * 修改支付密码
     * @param oldPayPassWord 原密码
     * @param newPayPassWord 新密码
     * @return Map<String, String>
     */
    public Map<String, String> changePayPassWordParams(String oldPayPassWord, String newPayPassWord) {
        mParams.clear();
        // The old and new passwords go under separate keys with the BF identity.
        mParams.put("oldPayPassWord", dealWith(oldPayPassWord));
        mParams.put("newPayPassWord", dealWith(newPayPassWord));
        return addBFCommonBaseParams("updatePayPassword");
    }

    // 个人红包
    /**
     * 发普通红包
     *
     * @param money  金额
     * @param note   留言
     * @param sendTo 接收人 User_IM_Number
     * @return Map<String, String>
     */
    public Map<String, String> sendPersonalRedPacketParams(String money, String sendTo, String note) {
        mParams.clear();
        // money is sent as the caller formats it; sendTo is the receiver's IM number.
        mParams.put("money", dealWith(money));
        mParams.put("sendTo", dealWith(sendTo));
        mParams.put("note", dealWith(note));
        return addBFCommonBaseParams("sendSingleRedBag");
    }

    /**
     * 点击个人红包
     *
     * @param singleRedBagID 普通红包ID
     * @return Map<String, String>
     */
    public Map<String, String> getPersonalRedPacketParams(String singleRedBagID) {
        mParams.clear();
        // Only the packet id and the BF base keys.
        mParams.put("singleRedBagID", dealWith(singleRedBagID));
        return addBFCommonBaseParams("getSingleRedBag");
    }

    // 群红包
    /** 发群红包
     *
     * @param money  金额
     * @param note   留言
     * @param count 红包数量
     * @return Map<String, String>
     */
    public Map<String, String> sendGroupRedPacketParams(String money, String note, String count) {
        mParams.clear();
        // Amount, note and count are passed as given strings.
        mParams.put("money", dealWith(money));
        mParams.put("note", dealWith(note));
        mParams.put("count", dealWith(count));
        return addBFCommonBaseParams("sendGroupRedBag");
    }

    /** 点击群红包
     *
     * @param groupRedBagID 群红包ID
     * @return Map<String, String>
     */
    public Map<String, String> getGroupRedPacketParams(String groupRedBagID) {
        mParams.clear();
        // Only the group packet id and the BF base keys.
        mParams.put("groupRedBagID", dealWith(groupRedBagID));
        return addBFCommonBaseParams("getGroupRedBag");
    }

    /**快捷支付-确定支付(商城订单)
     *
     * @param txn_amt  支付金额
     * @param business_no 流水号
     * @param sms_code 验证码
     * @param order_sn_id  订单ID
     * @return Map<String, String>
     */
    public Map<String, String> quicklyConfirmPayCarriageParams(String txn_amt, String business_no, String sms_code, String order_sn_id) {
        mParams.clear();
        // The same fields as the recharge confirm plus order_sn_id, with the Action
        // "payToShopping".
        mParams.put("txn_amt", dealWith(txn_amt));
        mParams.put("business_no", dealWith(business_no));
        mParams.put("sms_code", dealWith(sms_code));
        mParams.put("order_sn_id", dealWith(order_sn_id));
        return addBFCommonBaseParams("payToShopping");
    }

    /** 向商城服务器请求微信支付接口
     *
     * @param total_fee  支付金额(单位分 100分=1元)
     * @param payType APP,NATIVE,JSAPI(公众号支付)
     * @param order_sn  商城生成的订单号
     * @return Map<String, String>
     */
    public Map<String, String> shoppingPay(String total_fee, String payType, String order_sn) {
        mParams.clear();
        // total_fee is in fen, so a 12.50 yuan order is sent as "1250". The Action "WxPay1" is
        // also used by weChatPayParams, which builds its user keys by hand instead.
        mParams.put("total_fee", dealWith(total_fee));
        mParams.put("PayType", dealWith(payType));
        mParams.put("order_sn",dealWith(order_sn) );
        return addBFCommonBaseParams("WxPay1");
    }

    /** 获取首页轮播图片
     *
     * @return Map<String, String>
     */
    public Map<String, String> getCarouselResourceParams() {
        mParams.clear();
        // Only the base keys are sent for the carousel images.
        return addCommonBaseParams("getSpellImage");
    }

    /**
     *  获取新闻列表
     *
     * @param page 页码
     * @return Map<String, String>
     */
    public Map<String, String> getNewsListParams(String page) {
        mParams.clear();
        // Only the page and the base keys.
        mParams.put("page", dealWith(page));
        return addCommonBaseParams("getNewsList");
    }

    /**
     * 申请退款
     * @param trans_id 交易流水号
     * @param refund_amt  退款金额
     * @param payPassWord 支付密码
     * @return Map<String, String>
     */
    public Map<String, String> applyRefundParams(String trans_id, String refund_amt, String payPassWord) {
        mParams.clear();
        // Transaction id, amount and password, each "" when null.
        mParams.put("trans_id", dealWith(trans_id));
        mParams.put("refund_amt", dealWith(refund_amt));
        mParams.put("payPassWord", dealWith(payPassWord));
        return addBFCommonBaseParams("drawback");
    }

    /**
     * 退款订单列表(退款记录)
     *
     * @param page 页码
     * @return Map<String, String>
     */
    public Map<String, String> getRefundOrderListParams(String page) {
        mParams.clear();
        // Only the page and the BF base keys.
        mParams.put("page", dealWith(page));
        return addBFCommonBaseParams("getBF_RefundList");
    }

    /**
     * 获取退款详情
     * @param id 退款订单ID
     * @return Map<String, String>
     */
    public Map<String, String> getRefundOrderDetailParams(String id) {
        mParams.clear();
        // Only the refund id and the BF base keys.
        mParams.put("id", dealWith(id));
        return addBFCommonBaseParams("BF_RefundListDetails");
    }

    /**
     * 获取充值列表
     *
     * @param page 页码
     * @return Map<String, String>
     */
    public Map<String, String> getTradeOrderListParams(String page) {
        mParams.clear();
        // The Action "getRecharge_orderList" is the same one getWeChatRechargeTradeRecordParams
        // sends, with the same page key.
        mParams.put("page", dealWith(page));
        return addBFCommonBaseParams("getRecharge_orderList");
    }

    /**
     * 查询退款状态
     *
     * @return Map<String, String>
     */
    public Map<String, String> getRefundOrderStatusParams(String refund_order_no, String id) {
        mParams.clear();
        // Refund number and id, with the BF base keys.
        mParams.put("refund_order_no", dealWith(refund_order_no));
        mParams.put("id", dealWith(id));
        return addBFCommonBaseParams("drawbackSelect");
    }

    /**
     * 申请二维码收款
     *
     * @param proposer_Name 申请人姓名
     * @param id_Card_Front 身份证正面
     * @param id_Card_Verso 身份证反面
     * @param mobile 联系电话
     * @param shop_Name 店名
     * @param shop_Address 店铺地址
     * @param shop_Logo 店铺图标
     * @param note 备注
     * @param business_License 营业执照
     * @return Map<String, String>
     */
    public Map<String, String> applyQrCodeCollectionParams(String proposer_Name, String id_Card_Front, String id_Card_Verso, String mobile,
                                                           String shop_Name, String shop_Address, String shop_Logo, String note, String business_License) {
        mParams.clear();
        // Nine shop fields, then the store helper, which names the caller under the capitalised
        // "LoginUserID".
        mParams.put("Proposer_Name", dealWith(proposer_Name));
        mParams.put("Id_Card_Front", dealWith(id_Card_Front));
        mParams.put("Id_Card_Verso", dealWith(id_Card_Verso));
        mParams.put("Mobile", dealWith(mobile));
        mParams.put("Shop_Name", dealWith(shop_Name));
        mParams.put("Shop_Address", dealWith(shop_Address));
        mParams.put("Shop_Logo", dealWith(shop_Logo));
        mParams.put("Note", dealWith(note));
        mParams.put("Business_License", dealWith(business_License));
        return addStoreCommonBaseParams("applyQRCodePay");
    }

    /**
     * 审核二维码收款
     *
     * @param id id
     * @param proposer_id 申请人ID
     * @param state 状态 1同意 0拒绝
     * @return Map<String, String>
     */
    public Map<String, String> auditQrCodeCollectionParams(String id, String proposer_id, String state) {
        mParams.clear();
        // Action is set directly, with no login key; the proposer is named by the Proposer_id
        // argument.
        mParams.put("Id", dealWith(id));
        mParams.put("Proposer_id", dealWith(proposer_id));
        mParams.put("State", dealWith(state));
        mParams.put("Action", "auditApplyQRCodePay");
        return mParams;
    }

    /**
     * 查询二维码列表
     *
     * @param BeginTime 开始时间
     * @param EndTime 结束时间
     * @param State 状态
     * @param Page 页码
     * @return Map<String, String>
     */
    public Map<String, String> applyQrCodeListParams(String BeginTime, String EndTime, String State, String Page) {
        mParams.clear();
        // The filter fields and page, each "" when null, and no user key.
        mParams.put("BeginTime", dealWith(BeginTime));
        mParams.put("EndTime", dealWith(EndTime));
        mParams.put("State", dealWith(State));
        mParams.put("Page", dealWith(Page));
        mParams.put("Action", "selectApplyQRCodePay");
        return mParams;
    }

    /**
     * 扫码后获取接收者的头像和昵称
     *
     * @param otherUserId 接收者ID
     * @return Map<String, String>
     */
    public Map<String, String> getAvatarAndNameByScanCodeParams(String otherUserId) {
        mParams.clear();
        // The other user's id goes under "UserID" with Action "getInfo", and no caller identity.
        mParams.put("UserID", dealWith(otherUserId));
        mParams.put("Action", "getInfo");
        return mParams;
    }

    /**
     * 获取绑定ID和用户余额
     *
     * @return Map<String, String>
     */
    public Map<String, String> getBindIdAndBalanceParams() {
        mParams.clear();
        // Only the store base keys, Action and LoginUserID.
        return addStoreCommonBaseParams("selectBind_ID_Balance");
    }

    /**扫码付款
     *
     * @param otherUserId 对方易信号
     * @param money 付款金额
     * @param payPassWord 支付密码
     * @param userName 用户名
     * @param otherUserName 对方用户名
     * @param account 登录账户（手机号）
     * @return Map<String, String>
     */
    public Map<String, String> changePayParams(String otherUserId, String money, String payPassWord, String userName,
                                                      String otherUserName, String account) {
        mParams.clear();
        // These six values are put without dealWith, so any null argument is stored as a null
        // value; the store helper then adds LoginUserID.
        mParams.put("OtherUserID", otherUserId);
        mParams.put("Money", money);
        mParams.put("PayPassword", payPassWord);
        mParams.put("UserName", userName);
        mParams.put("OtherUserName", otherUserName);
        mParams.put("Account", account);
        return addStoreCommonBaseParams("payByBalance");
    }

    /**
     * 获取微信充值记录
     *
     * @param page
     * @return
     */
    public Map<String, String> getWeChatRechargeTradeRecordParams(String page) {
        mParams.clear();
        // page is put without dealWith, so a null stays null; the Action matches
        // getTradeOrderListParams.
        mParams.put("page", page);
        return addBFCommonBaseParams("getRecharge_orderList");
    }

    /**
     * 微信直接退款
     *
     * @param refund_fee 退款金额（单位为分。1元 = 100分）
     * @param total_fee 总金额（单位为分，1元 = 100分）
     * @param transaction_id 微信订单号
     * @param out_trade_no 商家订单号
     * @param payPassWord 支付密码
     * @return
     */
    public Map<String, String> applyWeChatRefundParams(String refund_fee, String total_fee, String transaction_id, String out_trade_no, String payPassWord) {
        mParams.clear();
        // Amounts are in fen: refund_fee "50" with total_fee "100" refunds half of a 1 yuan order.
        // All five values are put as given, without dealWith.
        mParams.put("refund_fee", refund_fee);
        mParams.put("total_fee", total_fee);
        mParams.put("transaction_id", transaction_id);
        mParams.put("out_trade_no", out_trade_no);
        mParams.put("payPassWord", payPassWord);
        return addBFCommonBaseParams("WX_Refund");
    }

    /**
     * 获取微信退款记录
     *
     * @param page
     * @return
     */
    public Map<String, String> getWeChatRefundOrderListParams(String page) {
        mParams.clear();
        // page is put as given, under the BF identity.
        mParams.put("page", page);
        return addBFCommonBaseParams("getWX_RefundList");
    }

    /**
     * 银行卡支付预支付
     *
     * @param bankBindId 用户绑定的银行卡ID
     * @param payAmount  支付金额
     * @param payPassword 支付密码
     * @return
     */
    public Map<String, String> previousPayBFParams(String bankBindId, String payAmount, String payPassword) {
        mParams.clear();
        // The three payment values are put as given; Action and the IM number under "user_id" are
        // added by hand, with no loginUserID.
        mParams.put("bind_id", bankBindId);
        mParams.put("txn_amt", payAmount);
        mParams.put("payPassWord", payPassword);
        mParams.put("Action", dealWith("readyPayByQuickPay"));
        mParams.put("user_id", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 银行卡支付确认支付
     */
    public Map<String, String> confirmPayBFParams(String sms_code, String business_no, String txn_amt, String otherUserId,
                                                         String otherUserName, String userName) {
        mParams.clear();
        // The payment values are put as given. The IM number is added by hand under "LoginUserID",
        // the same capitalised key the store helper uses.
        mParams.put("sms_code", sms_code);
        mParams.put("business_no", business_no);
        mParams.put("txn_amt", txn_amt);
        mParams.put("OtherUserID", otherUserId);
        mParams.put("OtherUserName", otherUserName);
        mParams.put("UserName", userName);
        mParams.put("Action", dealWith("surePayQuickPay"));
        mParams.put("LoginUserID", dealWith(getInstance().getUser().getUser_IM_Number()));
        return mParams;
    }

    /**
     * 微信支付
     *
     * @param total_fee 总金额（单位为分，1元 = 100分）
     * @param otherUserId 接收者ID
     * @param otherUserName 接收者名字
     * @param PayType   APP,NATIVE,JSAPI(公众号支付)
     * @return
     */
    public Map<String, String> weChatPayParams(String total_fee, String otherUserId, String otherUserName, String PayType) {
        mParams.clear();
        // The four arguments are put as given. The stored user's IM number goes under
        // "loginUserId", with a lowercase d, and the name under "user_name", so getUser() must be
        // set.
        mParams.put("total_fee", total_fee);
        mParams.put("otherUserId", otherUserId);
        mParams.put("other_user_name", otherUserName);
        mParams.put("PayType", PayType);
        mParams.put("Action", "WxPay1");
        mParams.put("loginUserId", dealWith(getInstance().getUser().getUser_IM_Number()));
        mParams.put("user_name", dealWith(getInstance().getUser().getUser_Name()));
        return mParams;
    }

    /**
     * 获取群名片
     *
     * @param user_im_numbers 易信号
     * @return
     */
    public Map<String, String> getGroupMemberInfoParams(String user_im_numbers) {
        mParams.clear();
        // The IM numbers are put without dealWith under "User_IM_Numbers", with Action only.
        mParams.put("User_IM_Numbers", user_im_numbers);
        mParams.put("Action", "getGroupMemberInfo");
        return mParams;
    }

    /** 创建群接口
     *
     * @param userIds 电话号码（易信号）用逗号间隔
     * @return Map<String, String>
     */
    public Map<String, String> createNewGroupParams(String userIds) {
        mParams.clear();
        // The comma-joined member list goes under "User_Id".
        mParams.put("User_Id", dealWith(userIds));
        return addCommonBaseParams("groupsAdd");
    }

    /**
     * 获取群列表接口
     *
     * @return Map<String, String>
     */
    public Map<String, String> getGroupListParam() {
        mParams.clear();
        // This loginUserID is replaced by the base helper with the same dealWith'd value, so the
        // resulting map is unchanged by this line.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("groupsList");
    }

    /**
     * 获取通讯录中的群列表接口
     *
     * @return Map<String, String>
     */
    public Map<String, String> getSaveGroupListParam() {
        mParams.clear();
        // Same pattern as the group list; the helper's loginUserID replaces this one with an equal
        // value.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("SaveGroupsList");
    }

    /**
     * 获取群成员列表接口
     *
     * @param groupId 群ID
     * @return Map<String, String>
     */
    public Map<String, String> getGroupMemberListParam(String groupId) {
        mParams.clear();
        // Group id plus the caller; loginUserID ends up as the helper's equal value.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        return addCommonBaseParams("groupsDetail");
    }

    /**
     * 获取全部群成员列表接口
     *
     * @param groupId 群ID
     * @return Map<String, String>
     */
    public Map<String, String> getAllGroupMemberListParam(String groupId) {
        mParams.clear();
        // Same keys as the member list, with the Action "groupsUserList".
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        return addCommonBaseParams("groupsUserList");
    }

    /**
     * 编辑群名字接口
     *
     * @param groupId 群ID
     * @param groupName 群名字
     * @return Map<String, String>
     */
    public Map<String, String> editGroupNameParam(String groupId, String groupName) {
        mParams.clear();
        // The new name goes under "GroupName".
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("GroupName", dealWith(groupName));
        return addCommonBaseParams("updateGroupName");
    }

    /**
     * 编辑我的群昵称接口
     *
     * @param groupId 群ID
     * @param myGroupNickname 我的群昵称
     * @return Map<String, String>
     */
    public Map<String, String> editMyGroupNicknameParam(String groupId, String myGroupNickname) {
        mParams.clear();
        // The nickname goes under "NickName", the same key name the registration builder uses for
        // the profile nickname.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("NickName", dealWith(myGroupNickname));
        return addCommonBaseParams("updateGroupsNickName");
    }

    /**
     * 解散或删除群聊接口
     *
     * @param groupId 群ID
     * @return Map<String, String>
     */
    public Map<String, String> deleteAndExitGroupParam(String groupId) {
        mParams.clear();
        // Only the group and the caller are sent.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        return addCommonBaseParams("groupsDelete");
    }

    /**
     * 退出群聊接口
     *
     * @param groupId 群ID
     * @param userId 用户ID
     * @return Map<String, String>
     */
    public Map<String, String> exitGroupParam(String groupId, String userId) {
        mParams.clear();
        // The leaving user comes from the userId argument, while loginUserID names the caller.
        mParams.put("loginUserID", dealWith(getInstance().getUserID()));
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("User_Id", dealWith(userId));
        return addCommonBaseParams("groupsUserDelete");
    }

    /**
     * 添加群成员接口
     *
     * @param groupId 群ID
     * @param newMemberIds 成员的IM易信号，逗号间隔
     * @return Map<String, String>
     */
    public Map<String, String> addUsersToGroupParam(String groupId, String newMemberIds) {
        mParams.clear();
        // The comma-joined IM numbers go under "User_Id".
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("User_Id", dealWith(newMemberIds));
        return addCommonBaseParams("groupsUserAdd");
    }

    /**
     * 删除群成员接口
     *
     * @param groupId 群ID
     * @param removeMemberIds 成员的IM易信号，逗号间隔
     * @return Map<String, String>
     */
    public Map<String, String> removeUserFromGroupParam(String groupId, String removeMemberIds) {
        mParams.clear();
        // Same keys as the add builder, with the Action "groupsUserDeletes".
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("User_Id", dealWith(removeMemberIds));
        return addCommonBaseParams("groupsUserDeletes");
    }

    /**
     * 群消息免打扰
     *
     * @param groupId 群ID
     * @param isMessageDisturb 1：免打扰 0:取消免打扰
     * @return Map<String, String>
     */
    public Map<String, String> updateGroupMessageDisturbParam(String groupId, String isMessageDisturb) {
        mParams.clear();
        // The flag (1 mute, 0 unmute per the doc comment) is sent as given; User_Id and
        // loginUserID both hold the current id.
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("IsMessageDisturb", dealWith(isMessageDisturb));
        mParams.put("User_Id", dealWith(getInstance().getUserID()));
        return addCommonBaseParams("updateIsMessageDisturb");
    }

    /**
     * 添加手机通讯录好友接口
     *
     * @param mobileNumber 手机号（以英文逗号隔开）
     * @return Map<String, String>
     */
    public Map<String, String> addAddressBookFriendParam(String mobileNumber) {
        mParams.clear();
        // The comma-joined phone numbers go under "Account", with the Action "sendSMS".
        mParams.put("Account", dealWith(mobileNumber));
        return addCommonBaseParams("sendSMS");
    }

    /**
     * 分享到动态
     *
     * @param card_sharing_title 分享标题
     * @param card_sharing_url 分享链接
     * @param card_share_picture 图片链接
     * @return
     */
    public Map<String, String> cardShareOtherParam(String card_sharing_title, String card_sharing_url, String card_share_picture) {
        mParams.clear();
        // Sends the Action "cardAdd" like putcardAdd, but with sharing keys in place of text and
        // picture. auth_Type is fixed at "1", which putcardAdd's doc comment lists as visible only
        // to oneself.
        mParams.put("Card_Sharing_Title", dealWith(card_sharing_title));
        mParams.put("Card_Sharing_Url", dealWith(card_sharing_url));
        mParams.put("Card_Sharing_Picture", dealWith(card_share_picture));
        mParams.put("auth_Type", "1");
        return addCommonBaseParams("cardAdd");
    }

    /**
     * 获取动态未读信息提醒状态
     *
     * @return
     */
    public Map<String, String> getDuKeCircleNewMsgStatusParam() {
        mParams.clear();
        // Only the base keys are sent for the unread status.
        return addCommonBaseParams("GetCardCountByUserId");
    }

    /**
     * 加群申请数量接口
     *
     * @return
     */
    public Map<String, String> groupApplyCountParams() {
        mParams.clear();
        // Only the base keys are sent for the apply count.
        return addCommonBaseParams("QueryAuditCount");
    }

    /**
     * 加群申请列表
     *
     * @param pageIndex     列表第几页
     * @param firstPageTime 第一页时间
     * @return Map<String, String>
     */
    public Map<String, String> groupApplyListParams(String pageIndex, String firstPageTime) {
        mParams.clear();
        // Page and firstPageTime, with a lowercase f.
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addCommonBaseParams("QueryAudit");
    }

    /**
     * 处理加群申请
     *
     * @param id 申请记录ID
     * @param groupId 群组唯一标识
     * @param User_Id 申请人
     * @param ApplyState 申请状态0待审核1同意2拒绝
     * @return
     */
    public Map<String, String> dealJoinGroupParams(String id, String groupId, String User_Id, String ApplyState) {
        mParams.clear();
        // ApplyState carries the code from the doc comment (0 to 2) as given.
        mParams.put("id", dealWith(id));
        mParams.put("GroupId", dealWith(groupId));
        mParams.put("User_Id", dealWith(User_Id));
        mParams.put("ApplyState", dealWith(ApplyState));
        return addCommonBaseParams("Groupgroups");
    }

    /**
     * 删除申请记录
     *
     * @param id 申请记录ID
     * @return Map<String, String>
     */
    public Map<String, String> deleteApplyRecordByIdParams(String id) {
        mParams.clear();
        // Only the record id under "id".
        mParams.put("id", dealWith(id));
        return addCommonBaseParams("DeleteQueryAudit");
    }

    /**
     * 修改简历
     *
     * @param user_resume_id 简历ID
     * @param resume_name 简历名称
     * @param name 名字
     * @param logo LOGO
     * @param sex 性别
     * @param date_birth 生日
     * @param working_hours 工作年限
     * @param living_city 居住城市
     * @param household_registration 户籍
     * @param account 电话号码
     * @param email 邮箱
     * @param self_assessment 自我评价
     * @param working_nature 工作性质 (全职,兼职)
     * @param working_place 工作地点
     * @param job_category_id 职能类别
     * @param industry_categories_id 行业类别ID
     * @param expect_monthly_count 期望月薪
     * @param working_state 工作状态  1：离职看工作，2：在职想换，3：在校学生
     * @return Map<String, String>
     */
    public Map<String, String> editResumeParams(String user_resume_id, String resume_name, String name, String logo, String sex,
                                                String date_birth, String working_hours, String living_city, String household_registration,
                                                String account, String email, String self_assessment,String working_nature,
                                                String working_place, String job_category_id, String industry_categories_id, String expect_monthly_count, String working_state) {
        mParams.clear();
        // Eighteen resume fields, each "" when null, so the server receives every field on each
        // edit; the base helper adds the caller.
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("resume_name", dealWith(resume_name));
        mParams.put("name", dealWith(name));
        mParams.put("logo", dealWith(logo));
        mParams.put("sex", dealWith(sex));
        mParams.put("date_birth", dealWith(date_birth));
        mParams.put("working_hours", dealWith(working_hours));
        mParams.put("living_city", dealWith(living_city));
        mParams.put("household_registration", dealWith(household_registration));
        mParams.put("account", dealWith(account));
        mParams.put("email", dealWith(email));
        mParams.put("self_assessment", dealWith(self_assessment));
        mParams.put("working_nature", dealWith(working_nature));
        mParams.put("working_place", dealWith(working_place));
        mParams.put("job_category_id", dealWith(job_category_id));
        mParams.put("industry_categories_id", dealWith(industry_categories_id));
        mParams.put("expect_monthly_count", dealWith(expect_monthly_count));
        mParams.put("working_state", dealWith(working_state));
        return addCommonBaseParams("UserResumeUpdate");
    }

    /**
     * 获取当前用户的简历
     *
     * @return Map<String, String>
     */
    public Map<String, String> getResumeInfoParams() {
        mParams.clear();
        // Only the base keys; the resume is found through loginUserID.
        return addCommonBaseParams("GetUserResumeDetailById");
    }

    /**
     * 获取短视频模块Tab数据列表
     *
     * @return Map<String, String>
     */
    public Map<String, String> getTabListParams() {
        mParams.clear();
        // Only the base keys are sent for the tab list.
        return addCommonBaseParams("GetVideoCategoryList");
    }

    /**
     * 获取直播接口地址
     *
     * @return Map<String, String>
     */
    public Map<String, String> getLiveUrlParams() {
        mParams.clear();
        // Only the base keys are sent for the live address.
        return addCommonBaseParams("live");
    }

    /**
     * 获取短视频列表接口
     *
     * @param pageIndex 列表第几页
     * @param firstPageTime 第一页时间
     * @param categoryId 视频分类ID
     * @return Map<String, String>
     */
    public Map<String, String> getShortVideoListParams(String pageIndex, String firstPageTime, String categoryId) {
        mParams.clear();
        // Goes through the short-video helper, so the caller is sent as "user_id"; "FirstPageTime"
        // is capitalised here.
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("FirstPageTime", dealWith(firstPageTime));
        mParams.put("category_id", dealWith(categoryId));
        return addShortVideoCommonBaseParams("Videolist");
    }

    /**
     * 获取短视频音乐列表
     *
     * @param pageIndex 列表第几页
     * @param firstPageTime 第一页时间
     * @return Map<String, String>
     */
    public Map<String, String> getMusicListParams(String pageIndex, String firstPageTime) {
        mParams.clear();
        // Same key spelling and helper as the video list.
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("FirstPageTime", dealWith(firstPageTime));
        return addShortVideoCommonBaseParams("GetMusiclist");
    }

    /**获取工作经历数据列表
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @return Map<String, String>
     */
    public Map<String, String> workExperienceListParams(String loginUserID, String user_resume_id) {
        mParams.clear();
        // The resume sub-record builders take loginUserID as an argument and set Action directly,
        // without a helper, so the value sent is whatever the caller passes.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("Action", "GetWorkExperienceList");
        return mParams;
    }

    /**
     * 获取行业类别数据列表
     * @return Map<String, String>
     */
    public Map<String, String> getIndustryListParams() {
        mParams.clear();
        // The same Action as getCompanyTypeList, with only the base keys.
        return addCommonBaseParams("GetIndustryCategoriesList");
    }

    /**
     * 添加工作经历
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param company_name 企业名称
     * @param start_time 开始时间
     * @param end_time 结束时间
     * @param industry_categories_id 行业类别ID
     * @param jobs_name 岗位名称
     * @param job_description 工作经历详情
     * @return Map<String, String>
     */
    public Map<String, String> addWorkExperienceParams(String loginUserID, String user_resume_id, String company_name,
                                                       String start_time, String end_time, String industry_categories_id,
                                                       String jobs_name, String job_description) {
        mParams.clear();
        // Eight experience fields plus Action; loginUserID comes from the argument.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("company_name", dealWith(company_name));
        mParams.put("start_time", dealWith(start_time));
        mParams.put("end_time", dealWith(end_time));
        mParams.put("industry_categories_id", dealWith(industry_categories_id));
        mParams.put("jobs_name", dealWith(jobs_name));
        mParams.put("job_description", dealWith(job_description));
        mParams.put("Action", "WorkExperienceAdd");
        return mParams;
    }

    /**
     * 编辑工作经历
     *
     * @param work_experience_id 工作经历ID
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param company_name 企业名称
     * @param start_time 开始时间
     * @param end_time 结束时间
     * @param industry_categories_id 行业类别ID
     * @param jobs_name 岗位名称
     * @param job_description 工作经历详情
     * @return Map<String, String>
     */
    public Map<String, String> editWorkExperienceParams(String work_experience_id, String loginUserID,
                                                       String user_resume_id, String company_name,
                                                       String start_time, String end_time, String industry_categories_id,
                                                       String jobs_name, String job_description) {
        mParams.clear();
        // The add fields plus work_experience_id, with the Action "WorkExperienceUpdate".
        mParams.put("work_experience_id", dealWith(work_experience_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("company_name", dealWith(company_name));
        mParams.put("start_time", dealWith(start_time));
        mParams.put("end_time", dealWith(end_time));
        mParams.put("industry_categories_id", dealWith(industry_categories_id));
        mParams.put("jobs_name", dealWith(jobs_name));
        mParams.put("job_description", dealWith(job_description));
        mParams.put("Action", "WorkExperienceUpdate");
        return mParams;
    }

    /**
     * 删除工作经历
     *
     * @param work_experience_id 工作经历ID
     * @param loginUserID IM易信号
     * @return Map<String, String>
     */
    public Map<String, String> deleteWorkExperienceParams(String work_experience_id, String loginUserID) {
        mParams.clear();
        // The record id and the caller-supplied loginUserID only.
        mParams.put("work_experience_id", dealWith(work_experience_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("Action", "WorkExperienceDelete");
        return mParams;
    }

    /**获取教育背景数据列表
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @return Map<String, String>
     */
    public Map<String, String> educationBackgroundListParams(String loginUserID, String user_resume_id) {
        mParams.clear();
        // Same shape as the work experience list.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("Action", "GetEducationBackgroundList");
        return mParams;
    }

    /**
     * 添加教育背景
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param school_name 学校名称
     * @param schooling 学历
     * @param admission_time 入学时间
     * @param graduation_time 毕业时间
     * @param professional_category_id 专业类别ID
     * @return Map<String, String>
     */
    public Map<String, String> addEducationBackgroundParams(String loginUserID, String user_resume_id, String school_name,
                                                            String schooling, String admission_time, String graduation_time,
                                                            String professional_category_id) {
        mParams.clear();
        // Seven education fields plus Action, each "" when null.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("school_name", dealWith(school_name));
        mParams.put("schooling", dealWith(schooling));
        mParams.put("admission_time", dealWith(admission_time));
        mParams.put("graduation_time", dealWith(graduation_time));
        mParams.put("professional_category_id", dealWith(professional_category_id));
        mParams.put("Action", "EducationBackgroundAdd");
        return mParams;
    }

    /**
     * 编辑教育背景
     *
     * @param education_background_id 教育背景ID
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param school_name 学校名称
     * @param schooling 学历
     * @param admission_time 入学时间
     * @param graduation_time 毕业时间
     * @param professional_category_id 专业类别ID
     * @return Map<String, String>
     */
    public Map<String, String> editEducationBackgroundParams(String education_background_id, String loginUserID,
                                                            String user_resume_id, String school_name,
                                                            String schooling, String admission_time, String graduation_time,
                                                            String professional_category_id) {
        mParams.clear();
        // The add fields plus education_background_id.
        mParams.put("education_background_id", dealWith(education_background_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("school_name", dealWith(school_name));
        mParams.put("schooling", dealWith(schooling));
        mParams.put("admission_time", dealWith(admission_time));
        mParams.put("graduation_time", dealWith(graduation_time));
        mParams.put("professional_category_id", dealWith(professional_category_id));
        mParams.put("Action", "EducationBackgroundUpdate");
        return mParams;
    }

    /**
     * 删除教育经历
     *
     * @param education_background_id 教育背景ID
     * @param loginUserID IM易信号
     * @return Map<String, String>
     */
    public Map<String, String> deleteEducationBackgroundParams(String education_background_id, String loginUserID) {
        mParams.clear();
        // The record id and loginUserID only.
        mParams.put("education_background_id", dealWith(education_background_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("Action", "EducationBackgroundDelete");
        return mParams;
    }

    /**获取专业类别数据列表
     *
     * @param loginUserID IM易信号
     * @return Map<String, String>
     */
    public Map<String, String> professionalParams(String loginUserID) {
        mParams.clear();
        // Only the caller-supplied loginUserID and Action.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("Action", "GetProfessionalCategoryList");
        return mParams;
    }

    /**获取项目经验数据列表
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @return Map<String, String>
     */
    public Map<String, String> projectListParams(String loginUserID, String user_resume_id) {
        mParams.clear();
        // The key and Action spellings ("Proiect") must match the server as written.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("Action", "GetProiectExperienceList");
        return mParams;
    }

    /**
     * 添加项目经验
     *
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param project_name 项目名称
     * @param start_time 开始时间
     * @param end_time 结束时间
     * @param project_description 项目描述
     * @return Map<String, String>
     */
    public Map<String, String> addProjectParams(String loginUserID, String user_resume_id, String project_name,
                                                       String start_time, String end_time, String project_description) {
        mParams.clear();
        // Six project fields plus Action.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("project_name", dealWith(project_name));
        mParams.put("start_time", dealWith(start_time));
        mParams.put("end_time", dealWith(end_time));
        mParams.put("project_description", dealWith(project_description));
        mParams.put("Action", "ProiectExperienceAdd");
        return mParams;
    }

    /**
     * 编辑项目经验
     *
     * @param proiect_experience_id 项目经验ID
     * @param loginUserID IM易信号
     * @param user_resume_id 简历ID
     * @param project_name 项目名称
     * @param start_time 开始时间
     * @param end_time 结束时间
     * @param project_description 项目描述
     * @return Map<String, String>
     */
    public Map<String, String> editProjectParams(String proiect_experience_id, String loginUserID,
                                                        String user_resume_id, String project_name,
                                                        String start_time, String end_time, String project_description) {
        mParams.clear();
        // The add fields plus proiect_experience_id.
        mParams.put("proiect_experience_id", dealWith(proiect_experience_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("project_name", dealWith(project_name));
        mParams.put("start_time", dealWith(start_time));
        mParams.put("end_time", dealWith(end_time));
        mParams.put("project_description", dealWith(project_description));
        mParams.put("Action", "ProiectExperienceUpdate");
        return mParams;
    }

    /**
     * 删除项目经验
     *
     * @param proiect_experience_id 项目经验ID
     * @param loginUserID IM易信号
     * @return Map<String, String>
     */
    public Map<String, String> deleteProjectParams(String proiect_experience_id, String loginUserID) {
        mParams.clear();
        // The record id and loginUserID only.
        mParams.put("proiect_experience_id", dealWith(proiect_experience_id));
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("Action", "ProiectExperienceDelete");
        return mParams;
    }

    /**
     * 发布短视频
     *
     * @param title 视频标题
     * @param short_video 视频地址
     * @param short_image 图片地址
     * @param category_id 分类ID
     * @return Map<String, String>
     */
    public Map<String, String> publishShortVideoParams(String title, String short_video, String short_image, String category_id) {
        mParams.clear();
        // Four video fields; the short-video helper adds the caller as "user_id".
        mParams.put("title", dealWith(title));
        mParams.put("short_video", dealWith(short_video));
        mParams.put("short_image", dealWith(short_image));
        mParams.put("category_id", dealWith(category_id));
        return addShortVideoCommonBaseParams("UploadVideo");
    }

    /**
     * 短视频点赞
     *
     * @param video_id 视频ID
     * @return Map<String, String>
     */
    public Map<String, String> shortVideoPraiseParams(String video_id) {
        mParams.clear();
        // Only video_id and the short-video base keys.
        mParams.put("video_id", dealWith(video_id));
        return addShortVideoCommonBaseParams("AddVideoLike");
    }

    /**
     * 取消短视频点赞
     *
     * @param video_id 视频ID
     * @return Map<String, String>
     */
    public Map<String, String> shortVideoPraiseCancelParams(String video_id) {
        mParams.clear();
        // Same key as the like builder, with the Action "DeleteLike".
        mParams.put("video_id", dealWith(video_id));
        return addShortVideoCommonBaseParams("DeleteLike");
    }

    /**
     * 获取短视频评论列表
     *
     * @param video_id 视频ID
     * @param pageIndex
     * @param firstPageTime
     * @return Map<String, String>
     */
    public Map<String, String> getShortVideoCommentListParams(String video_id, String pageIndex, String firstPageTime) {
        mParams.clear();
        // Action is set directly, so no caller key is sent with this comment list.
        mParams.put("video_id", dealWith(video_id));
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("FirstPageTime", dealWith(firstPageTime));
        mParams.put("Action", "GetComment");
        return mParams;
    }

    /**
     * 短视频发表评论
     *
     * @param video_id 视频ID
     * @param comment_content 评论内容
     * @param parent_user_id 父级用户ID
     * @param parent_comment_id 父级评论ID
     * @return Map<String, String>
     */
    public Map<String, String> addShortVideoCommentParams(String video_id, String comment_content, String parent_user_id, String parent_comment_id) {
        mParams.clear();
        // Parent ids are "" when null, and the short-video helper adds user_id.
        mParams.put("video_id", dealWith(video_id));
        mParams.put("comment_content", dealWith(comment_content));
        mParams.put("parent_user_id", dealWith(parent_user_id));
        mParams.put("parent_comment_id", dealWith(parent_comment_id));
        return addShortVideoCommonBaseParams("AddVideoComment");
    }

    /**
     * 短视频获取我的短视频列表
     *
     * @param pageIndex
     * @param firstPageTime
     * @return Map<String, String>
     */
    public Map<String, String> getMyShortVideoListParams(String pageIndex, String firstPageTime) {
        mParams.clear();
        // Uses lowercase "firstPageTime", unlike "FirstPageTime" in getShortVideoListParams.
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addShortVideoCommonBaseParams("GetVideolistByUserId");
    }

    /** 发布简历视频
     *
     * @param user_resume_id 简历ID
     * @param video_url 视频地址
     * @param image_url 图片地址
     * @return Map<String, String>
     */
    public Map<String, String> publishResumeVideoParams(String user_resume_id, String video_url, String image_url) {
        mParams.clear();
        // Resume id and the two URLs, through the common helper.
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("video_url", dealWith(video_url));
        mParams.put("image_url", dealWith(image_url));
        return addCommonBaseParams("ResumeVideo");
    }

    /** 获取职位推荐列表
     *
     * @param industry_categories_id 行业类别ID
     * @param position_monthly_count 职位的月薪
     * @param work_area 工作区域
     * @param degree_required 学位要求
     * @param working_years 工作年限
     * @param job_nature 工作性质
     * @param type 企业(org_name)，或职位(recruitment_title)关键字
     * @param peopleCount 人数
     * @param pageIndex 页码
     * @return Map<String, String>
     */
    public Map<String, String> getRecruitListParams(String industry_categories_id, String position_monthly_count, String work_area,
                                                    String degree_required, String working_years, String job_nature, String type,
                                                    String peopleCount, String pageIndex) {
        mParams.clear();
        // peopleCount goes under "people_count" and the page under lowercase "pageIndex".
        mParams.put("industry_categories_id", dealWith(industry_categories_id));
        mParams.put("position_monthly_count", dealWith(position_monthly_count));
        mParams.put("work_area", dealWith(work_area));
        mParams.put("degree_required", dealWith(degree_required));
        mParams.put("working_years", dealWith(working_years));
        mParams.put("job_nature", dealWith(job_nature));
        mParams.put("type", dealWith(type));
        mParams.put("people_count", dealWith(peopleCount));
        mParams.put("pageIndex", dealWith(pageIndex));
        return addCommonBaseParams("GetRecruitmentList");
    }

    /** 获取指定招聘信息
     *
     * @param recruitment_id 招聘ID
     * @return Map<String, String>
     */
    public Map<String, String> getRecruitDetailParams(String recruitment_id) {
        mParams.clear();
        // Only the recruitment id and the base keys.
        mParams.put("recruitment_id", dealWith(recruitment_id));
        return addCommonBaseParams("GetRecruitmentDetailById");
    }

    /** 投递简历
     * @param recruitment_id 招聘ID
     * @param user_resume_id 简历ID
     * @return Map<String, String>
     */
    public Map<String, String> deliverResumeParams(String recruitment_id, String user_resume_id) {
        mParams.clear();
        // Both ids, each "" when null.
        mParams.put("recruitment_id", dealWith(recruitment_id));
        mParams.put("user_resume_id", dealWith(user_resume_id));
        return addCommonBaseParams("RecruitmentResumeAdd");
    }

    /** 根据简历ID获取视频列表
     *
     * @param user_resume_id 简历ID
     * @param pageIndex 页码
     * @return Map<String, String>
     */
    public Map<String, String> getResumeVideoListParams(String user_resume_id, String pageIndex) {
        mParams.clear();
        // Resume id and "PageIndex".
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("PageIndex", dealWith(pageIndex));
        return addCommonBaseParams("GetResumeVideoList");
    }

    /** 设置简历视频权限
     *
     * @param video_id 视频ID
     * @param is_close 0:公开，1:私有
     * @return Map<String, String>
     */
    public Map<String, String> setResumeVideoParams(String video_id, String is_close) {
        mParams.clear();
        // The is_close flag (0 public, 1 private per the doc comment) is sent as given.
        mParams.put("video_id", dealWith(video_id));
        mParams.put("is_close", dealWith(is_close));
        return addCommonBaseParams("ResumeVideoUpdate");
    }

    /** 删除简历视频
     *
     * @param video_id 视频ID
     * @return Map<String, String>
     */
    public Map<String, String> deleteResumeVideoParams(String video_id) {
        mParams.clear();
        // Only the video id and the base keys.
        mParams.put("video_id", dealWith(video_id));
        return addCommonBaseParams("ResumeVideoDelete");
    }

    /** 获取职能类别数据列表
     *
     * @param loginUserID IM易信号
     * @return Map<String, String>
     */
    public Map<String, String> jobCategoryParams(String loginUserID) {
        mParams.clear();
        // Only the caller-supplied loginUserID and Action.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("Action", "GetJobCategoryList");
        return mParams;
    }

    /** 公司入驻
     *
     * @param loginUserID IM易信号
     * @param login_id 登录账户
     * @param login_password 登录密码
     * @param name 公司名称
     * @param logo 公司LOGO
     * @param type 企业类型
     * @param mobile 企业电话
     * @param descript 企业描述
     * @param reggist_money 企业注册金额
     * @param representative 企业法人
     * @param regist_time 注册时间
     * @param organization_icon 组织图标
     * @param organization_code 组织代码
     * @param ceo  是否为CEO 用于判断此用户是普通员工（还是部门经理，CEO）.
     * @param area 地区
     * @param people_count 公司人数
     * @param url 公司域名
     * @param recruitment_contact 招聘联系人
     * @param recruitment_account 招聘联系账号
     * @param recruitment_email 招聘联系邮箱
     * @param industry_categories_id 行业类别 ID
     * @param address 公司详细地址
     * @return
     */
    public Map<String, String> enterpriseParams(String loginUserID, String login_id, String login_password, String name,
                                                String logo, String type, String mobile, String descript, String reggist_money,
                                                String representative, String regist_time, String organization_icon,
                                                String organization_code, String ceo, String area, String people_count,
                                                String url, String recruitment_contact, String recruitment_account,
                                                String recruitment_email, String industry_categories_id, String address) {
        mParams.clear();
        // Twenty-two company fields, including login_password as a plain string, plus Action set
        // directly; loginUserID comes from the argument.
        mParams.put("loginUserID", dealWith(loginUserID));
        mParams.put("login_id", dealWith(login_id));
        mParams.put("login_password", dealWith(login_password));
        mParams.put("name", dealWith(name));
        mParams.put("logo", dealWith(logo));
        mParams.put("type", dealWith(type));
        mParams.put("mobile", dealWith(mobile));
        mParams.put("descript", dealWith(descript));
        mParams.put("reggist_money", dealWith(reggist_money));
        mParams.put("representative", dealWith(representative));
        mParams.put("regist_time", dealWith(regist_time));
        mParams.put("organization_icon", dealWith(organization_icon));
        mParams.put("organization_code", dealWith(organization_code));
        mParams.put("ceo", dealWith(ceo));
        mParams.put("area", dealWith(area));
        mParams.put("people_count", dealWith(people_count));
        mParams.put("url", dealWith(url));
        mParams.put("recruitment_contact", dealWith(recruitment_contact));
        mParams.put("recruitment_account", dealWith(recruitment_account));
        mParams.put("recruitment_email", dealWith(recruitment_email));
        mParams.put("industry_categories_id", dealWith(industry_categories_id));
        mParams.put("address", dealWith(address));
        mParams.put("Action", "EnterpriseAdd");
        return mParams;
    }

    /** 获取公司类型列表
     *
     * @return Map<String, String>
     */
    public Map<String, String> getCompanyTypeList() {
        mParams.clear();
        // Same Action and keys as getIndustryListParams.
        return addCommonBaseParams("GetIndustryCategoriesList");
    }

    /** 删除视频
     *
     * @param id 短视频ID
     * @return Map<String, String>
     */
    public Map<String, String> deleteShortVideoParams(String id) {
        mParams.clear();
        // Only the video id and the short-video base keys.
        mParams.put("id", dealWith(id));
        return addShortVideoCommonBaseParams("VideoDelete");
    }

    /**获取指定用户的短视频列表
     *
     * @param pageIndex 列表第几页
     * @param firstPageTime 刷新的时间戳，首次传0000-00-00 00:00:00,下拉刷新传response的firstPageTime属性
     * @param user_id 用户ID
     * @return Map<String, String>
     */
    public Map<String, String> getShortVideoListByUserIdParams(String pageIndex, String firstPageTime, String user_id) {
        mParams.clear();
        // No helper is used, so "user_id" keeps the argument (the user whose videos are listed)
        // and the current id goes under "login_id".
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        mParams.put("user_id", dealWith(user_id));
        mParams.put("login_id", dealWith(getInstance().getUserID()));
        mParams.put("Action", "GetVideoList");
        return mParams;
    }

    /** 修改简历推荐职位推送
     *
     * @param user_resume_id 简历ID
     * @param is_receive_push 0:不推送 1:推送
     * @return Map<String, String>
     */
    public Map<String, String> updateRecommendJobPushParams(String user_resume_id, String is_receive_push) {
        mParams.clear();
        // The push flag (0 or 1 per the doc comment) is sent as given.
        mParams.put("user_resume_id", dealWith(user_resume_id));
        mParams.put("is_receive_push", dealWith(is_receive_push));
        return addCommonBaseParams("ReceivePush");
    }

    /** 获取启动页图片
     *
     * @return Map<String, String>
     */
    public Map<String, String> getCarouselImageListParams() {
        mParams.clear();
        // Only the base keys are sent for the start-page images.
        return addCommonBaseParams("StartFigure");
    }

    /** 获取面试邀请列表信息
     *
     * @param pageIndex 列表第几页
     * @param firstPageTime 刷新的时间戳，首次传0000-00-00 00:00:00,下拉刷新传response的firstPageTime属性
     * @return Map<String, String>
     */
    public Map<String, String> getInterviewInviteListParams(String pageIndex, String firstPageTime) {
        mParams.clear();
        // Uses the short-video helper, so the caller is sent as "user_id" rather than loginUserID.
        mParams.put("PageIndex", dealWith(pageIndex));
        mParams.put("firstPageTime", dealWith(firstPageTime));
        return addShortVideoCommonBaseParams("GetInterviewListByUserId");
    }
}

/*
 * Declares the app's server request calls: sign-up, login and company binding; departments and
 * staff; friends, groups and chat profiles; cards, replies, collections and notices; wallet, card
 * binding, recharge, payment and refund; red packets; attendance and step counts; leave, outing,
 * travel, expense and departure applications with their audits; customers and follow-ups;
 * schedules; resumes and recruiting; and short videos. Every method returns void and takes an
 * HttpRequest.RequestListener typed by the response entity, so that listener is the only typed
 * channel for a result. Most request fields are passed as plain Strings, so argument order is
 * enforced only by position. The interface extends BaseRequestDao, so an implementation must
 * provide that type's members as well.
 */
package com.seltenex.jianghuaitong.module.NetPublic;

import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.bean.GroupListEntity;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfoEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IGroupAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IInviteUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IPhoneContactEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IStructureEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ODeptAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.AskForLeaveListEntity;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.module.found.bean.BannerEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessOutListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessTravelListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsEntity;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.module.found.bean.CustomerDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerTrackingEntity;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.module.found.bean.JudegEntity;
import com.seltenex.jianghuaitong.module.found.bean.LeaveJobListEntity;
import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;
import com.seltenex.jianghuaitong.module.found.bean.NewsEntity;
import com.seltenex.jianghuaitong.module.found.bean.PunchAttendanceEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReimbursementListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReportDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReportListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ScheduleListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseEntity;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.found.bean.WageEntity;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.login.entity.CompanyQueryEntity;
import com.seltenex.jianghuaitong.module.login.entity.ICompanyEntity;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.entity.IVersionEntity;
import com.seltenex.jianghuaitong.module.me.entity.AvatarAndNameEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousChargeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderStatusEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.BindIdAndBalanceEntity;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.module.me.entity.IBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.IBindCardSmsEntity;
import com.seltenex.jianghuaitong.module.me.entity.IChangeData;
import com.seltenex.jianghuaitong.module.me.entity.IOpenUserEntity;
import com.seltenex.jianghuaitong.module.me.entity.IPassResetEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardListEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletSendSMSEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletViriCodeCheckEntity;
import com.seltenex.jianghuaitong.module.me.entity.PreviousPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.module.me.entity.SendRedPacketData;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatPayEntity;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplAskForLeaveDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiOutDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiTravelDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplLeaveJobDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListAskForLeaveEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListBusiOutEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListBusiTravelEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListCopyToMeEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListLeaveJobEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListReimEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplReimbursementDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.seltenex.jianghuaitong.module.message.entity.INoticeDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.INoticeListEntity;
import com.seltenex.jianghuaitong.module.message.entity.IPointEntity;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadCompanyAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadMsgCountEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseRequestDao;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

import java.util.List;

/**
 * Four names are overloaded: departmentAdd, departmentUpdate, departmentDelete and
 * groupQrCodeJoin. In the departmentAdd and departmentUpdate pairs, one form takes an
 * ODeptAddUpdateEntity and reports IStructureEntity, and the other takes Strings and reports
 * BaseEntity. The departmentDelete forms differ only by one extra String and their listener types.
 * Java picks an overload by argument count and declared types, so passing a lambda listener still
 * selects by arity. Adding or removing a String parameter on one form can silently move callers
 * onto the other form.
 */
public interface IHttpRequestDao extends BaseRequestDao {
    /**
     * 版本更新
     *
     * @param listener
     */
    void checkversion(HttpRequest.RequestListener<IVersionEntity> listener);

    /**
     * 注册用户
     *
     * @param userInfo
     * @param listener
     */
    void registUser(IUserInfo userInfo, HttpRequest.RequestListener<IUserEntity> listener);

    /**
     * 注册公司
     *
     * @param model
     * @param listener
     */
    void registcompany(OCompanyAddUpdateEntity model, HttpRequest.RequestListener<ICompanyEntity> listener);

    /**
     * 验证账号
     *
     * @param account
     */
    void SearchAccount(String account, HttpRequest.RequestListener<IUserEntity> listener);

    /**
     * 判断用户是否注册
     *
     * @param listener
     */
    void judge(HttpRequest.RequestListener<JudegEntity> listener);

    /**
     * 绑定公司
     *
     * @param loginId
     * @param companyCode
     * @param departmentId
     * @param inviterId
     * @param listener
     */
    void JoinCompany(String loginId, String companyCode, String departmentId, String inviterId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 搜索公司
     *
     * @param companyID
     */
    void companyQuery(String companyID, HttpRequest.RequestListener<IStructureEntity> listener);

    /**
     * 提交企业资料
     */
    void enterprise(String login_user_id, String login_id, String login_password, String name, String logo, String type, String mobile, String descript,
                    String reggist_money, String representative, String regist_time, String organization_icon, String organization_code, String ceo, String area, String people_count, String url,
                    String recruitment_contact, String recruitment_account, String recruitment_email, String industry_categories_id, String address, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 根据公司id查询公司信息
     *
     * @param companyName 公司id
     */
    void queryCompanyInfo(String companyName, HttpRequest.RequestListener<CompanyQueryEntity> listener);

    /**
     * 搜索公司
     *
     * @param companyName
     * @param pageIndex
     * @param listener
     */
    void searchCompany(String companyName, String pageIndex, HttpRequest.RequestListener<CompanyDetailEntity> listener);

    /**
     * 申请加入到部门
     *
     * @param userName
     * @param listener
     */
    void departmentUserAdd(String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 部门添加、编辑部门
     *
     * @param entity
     * @param listener
     */
    void departmentAdd(ODeptAddUpdateEntity entity, HttpRequest.RequestListener<IStructureEntity> listener);

    /**
     * 部门编辑部门
     *
     * @param entity
     * @param listener
     */
    void departmentUpdate(ODeptAddUpdateEntity entity, HttpRequest.RequestListener<IStructureEntity> listener);
    /**
     * 获取部门列表
     * @param companyId
     * @param listener
     */

    void getAllStructureUser(String companyId, String loginUserID, HttpRequest.RequestListener<IStructureEntity> listener);

    /**
     * 部门编辑部门
     *
     */
    void departmentUpdate(String departmentId, String department_name, String leaderId, String leaderName,
                          String parent_departmentID, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 部门删除部门
     *
     * @param departmentId
     * @param listener
     */
    void departmentDelete(String departmentId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 部门添加部门
     *
     * @param name
     * @param listener
     */
    void departmentAdd(String name, String parentDeptId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 部门删除部门
     *
     * @param loginUserID
     * @param listener
     */
    void departmentDelete(String loginUserID, String departmentID, HttpRequest.RequestListener<IStructureEntity> listener);

    /**
     * 查询部门的所有用户
     *
     * @param user_im_numbers
     * @param listener
     */
    void getAllGroupUser(String user_im_numbers, String groupId, HttpRequest.RequestListener<GroupAllUserEntity> listener);

    /**
     * 修改公司信息
     *
     * @param dataName
     * @param updateData
     * @param listener
     */
    void updateCompany(String dataName, String updateData, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 查询部门详情
     *
     * @param departmentId
     * @param listener
     */
    void departmentQuery(String departmentId, HttpRequest.RequestListener<IStructureEntity> listener);

    /**
     * 修改部门用户信息
     *
     * @param userId
     * @param userName
     * @param account
     * @param jobName
     * @param listener
     */
    void departmentUserUpdate(String userId, String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 删除部门用户
     *
     * @param userId
     * @param listener
     */
    void departmentUserDelete(String userId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 获取企业类型列表
     *
     * @param listener
     */
    void getCompanyTypeList(HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 获取好友申请数
     *
     * @param listener
     */
    void friendApplyCount(HttpRequest.RequestListener<IUnReadMsgCountEntity> listener);


    /**
     * 获取周边用户
     *
     * @param listener
     */
    void vicinityUser(String lng, String lat, HttpRequest.RequestListener<NearbyEntity> listener);

    /**
     * 添加好友通讯录
     *
     * @param mobile_number
     * @param listener
     */
    void addAddressBookFriend(String mobile_number, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 加好友
     *
     * @param userId
     * @param validation_information
     * @param listener
     */
    void joinFriend(String userId, String validation_information, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 好友申请列表
     *
     * @param listener
     */
    void friendApplyList(HttpRequest.RequestListener<IFriendAplEntity> listener);

    /**
     * 处理好友申请
     *
     * @param friend_id 申请人id
     * @param dealAction      处理结果
     * @param listener
     */
    void DealJoinFriend(String friend_id, String dealAction, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 好友列表
     *
     * @param listener
     */
    void friendList(HttpRequest.RequestListener<ISSFriendListEntity> listener);

    /**
     * 好友详情
     *
     * @param listener
     */
    void userFriendDetail(String friend_id, HttpRequest.RequestListener<IPhoneContactEntity> listener);

    /**
     * 获取新闻列表
     *
     * @param listener
     */
    void getNewsList(String page, HttpRequest.RequestListener<NewsEntity> listener);

    /**
     * 获取建立实时通信数据
     *
     * @param listener
     */
    void getUserByIM(String User_IM_Number, HttpRequest.RequestListener<IIMUserlogoNicknameEntity> listener);

    /**
     * 添加用户至群
     *
     * @param newMemberIds
     * @param groupId
     * @param listener
     */
    void addUsersToGroup(String groupId, String newMemberIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 从群内剔除人员
     *
     * @param userId
     * @param groupId
     * @param listener
     */
    void removeUserFromGroup(String groupId, String userId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 群组申请列表
     *
     * @param listener
     */
    void groupApplyList(int index, String firstPageTime, HttpRequest.RequestListener<IGroupAplEntity> listener);

    /**
     * 获取群成员列表
     *
     * @param groupId
     * @param listener
     */
    void getGroupMemberList(String groupId, HttpRequest.RequestListener<GroupChatEntity> listener);

    /**
     * 删除群组并退出群组
     *
     * @param groupId
     * @param listener
     */
    void deleteAndExitGroup(String groupId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 退出群组
     *
     * @param groupId
     * @param listener
     */
    void exitGroup(String groupId, String userId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 加入群组
     *
     * @param groupId
     * @param listener
     */
    void groupQrCodeJoin(String groupId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 加入群组
     *
     * @param groupId
     * @param listener
     */
    void groupQrCodeJoin(String groupId, String groupManagerId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 群 申请数+申请列表数字
     *
     * @param listener
     */
    void groupApplyCount(HttpRequest.RequestListener<IUnReadMsgCountEntity> listener);

    /**
     * 群 处理群申请
     *
     * @param id
     * @param group_id 处理结果
     * @param apply_user_id   拒绝理由
     * @param listener
     */
    void dealJoinGroup(String id, String group_id, String apply_user_id, String status, HttpRequest.RequestListener<BaseEntity> listener);


    /**
     * Paging arrives as two Strings, page then size, before userId. The caller must format any
     * numbers itself. The order differs from applyQrCodeList, which puts status before page and
     * size, so copying arguments between the two shifts every field.
     */
    void getConsumeDetail(String page, String size, String userId, HttpRequest.RequestListener<IChangeData> listener);

    /**
     * 获取群成员详情
     *
     * @param groupId  群组id
     * @param listener
     */
    void getAllGroupMemberList(String groupId, HttpRequest.RequestListener<GroupChatEntity> listener);

    /**
     * 获取指定群成员的详细信息
     *
     * @param userIMNumbers
     * @param listener
     */
    void getGroupMemberInfo(String userIMNumbers, HttpRequest.RequestListener<GroupMemberInfoEntity> listener);

    /**
     * Searches contacts by key and reports a CSearchBean, not the IStructureEntity that
     * companyQuery uses for its companyID search.
     */
    void SearchContacts(String key, HttpRequest.RequestListener<CSearchBean> listener);

    /**
     * 获取通话记录
     *
     * @param listener
     */
    void CallRecords(HttpRequest.RequestListener<CallsRecordsEntity> listener);

    /**
     * 拨打电话
     *
     * @param fromUserId
     * @param listener
     */
    void call(String fromUserId, String toUserId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes no arguments and reports IUnReadCompanyAplEntity. friendApplyCount and groupApplyCount
     * also take no arguments, but they report IUnReadMsgCountEntity, so a listener written for one
     * of those cannot be reused here.
     */
    void getApplicationCompanyNumber(HttpRequest.RequestListener<IUnReadCompanyAplEntity> listener);

    /**
     * 获取点赞状态
     *
     * @param card_id
     * @param type
     * @param listener
     */
    void praise(int type, String card_id, HttpRequest.RequestListener<IPointEntity> listener);

    /**
     * Takes only the record id and a BaseEntity listener. Unlike deleteEducationBackground or
     * deleteProject, it has no user parameter in the signature.
     */
    void deleteApplyRecordById(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 修改密码
     *
     * @param oldPass
     * @param listener
     */
    void changePayPassWord(String oldPass, String newPass, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 获取验证码
     *
     * @param listener
     */
    void getsecuritycode(String tel, String codetype, HttpRequest.RequestListener<ISecurityCodeEntity> listener);

    /**
     * 验证码校验
     *
     * @param tel
     * @param code
     * @param codetpye
     * @param listener
     */
    void smscheck(String tel, String code, String codetpye, HttpRequest.RequestListener<IWalletViriCodeCheckEntity> listener);

    /**
     * 钱包查询我的银行卡
     *
     * @param page
     * @param listener
     */
    void userbankcard(String userId, String page, HttpRequest.RequestListener<IWalletCardListEntity> listener);

    /**
     * 查询指定卡的
     *
     * @param cardno
     * @param listener
     */
    void bankcardbin(String cardno, HttpRequest.RequestListener<IWalletCardInfoEntity> listener);

    /**
     * 发送开户验证码
     *
     * @param cardno
     * @param tel
     * @param name
     * @param listener
     */
    void bankcardopenauth(String cardno, String tel, String name, HttpRequest.RequestListener<IBindCardSmsEntity> listener);

    /**
     * 开户
     *
     * @param name
     * @param cardno
     * @param id_card
     * @param tel
     * @param bankcode
     * @param code
     * @param listener
     */
    void openuser(String name, String cardno, String id_card, String tel, String bankcode, String code, HttpRequest.RequestListener<IOpenUserEntity> listener);

    /**
     * 银行卡绑定
     *
     * @param name
     * @param card_no
     * @param phone
     * @param bank_name
     * @param cert_type
     * @param cert_id
     * @param cvv2
     * @param expire_date
     * @param listener
     */
    void bankcardauthverfy(String name, String card_no, String phone, String bank_name, String cert_type, String cert_id, String cvv2, String expire_date, HttpRequest.RequestListener<WalletBaseEntity> listener);

    /**
     * 获取钱包首页信息
     *
     * @param listener
     */

    void getWalletInfo(String userId, HttpRequest.RequestListener<IWalletInfo> listener);

    /**
     * 发送个人红包
     */
    void sendPersonalRedPacket(String user_id, String cash, String input, HttpRequest.RequestListener<SendRedPacketData> listener);

    /**
     * 发送群红包
     */
    void sendGroupRedPacket(String group_id, String cash, String type, HttpRequest.RequestListener<SendRedPacketData> listener);

    /**
     * 领取个人红包
     *
     * @param redId
     * @param listener
     */
    void getPersonalRedPacket(String redId, HttpRequest.RequestListener<GetRedPacketEntity> listener);

    /**
     * Has the same signature and entity as getPersonalRedPacket. The caller has to choose the
     * method that matches how the packet was sent, because redId is the only argument either one
     * receives.
     */
    void getGroupRedPacket(String redId, HttpRequest.RequestListener<GetRedPacketEntity> listener);

    /**
     * 银行卡充值
     *
     * @param order_id
     * @param money
     * @param cardno
     * @param tel
     * @param code
     * @param listener
     */
    void rechargeMoney(String order_id, String money, String cardno, String tel, String code, HttpRequest.RequestListener<WalletBaseEntity> listener);

    /**
     * 收钱获取二维码
     *
     * @param listener
     */
    void getqrcodeurl(String money, HttpRequest.RequestListener<IWalletQrCodeEntity> listener);

    /**
     * 邀请好友
     *
     * @param listener
     */
    void getinviterurl(HttpRequest.RequestListener<IInviteUserEntity> listener);

    /**
     * 修改新密码
     *
     * @param oldPassWord
     * @param newpassword
     * @param listener
     */
    void newsPassWord(String oldPassWord, String newpassword, HttpRequest.RequestListener<IPassResetEntity> listener);

    /*
    *请求上传网关监控
    * */
    void grid(String user_id, String type, String date_time, String page_index, HttpRequest.RequestListener<ClockStatisticsEntity> listener);

    /*
   *请求上传格子
   * */
    void gridApplication(HttpRequest.RequestListener<IApplicationEntity> listener);

    /**
     * 添加会话
     */
    void createNewGroup(String userIds, HttpRequest.RequestListener<CreateGroupEntity> listener);

    /**
     * 编辑群组名称
     */
    void editGroupName(String groupId, String groupName, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 设置群消息免打扰
     */
    void updateGroupMessageDisturb(String groupId, String disturb, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 我的群通讯录
     */
    void getGroupList(HttpRequest.RequestListener<GroupListEntity> listener);

    /**
     * 我的群通讯录
     */
    void getSaveGroupList(HttpRequest.RequestListener<GroupListEntity> listener);

    /**
     * 发送短信验证码
     */
    void smssend(String tel, String codetype, HttpRequest.RequestListener<IWalletSendSMSEntity> listener);

    /*
    *修改考勤组*/
    void UpdatePunch_Group(String id,String groupname, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type, HttpRequest.RequestListener<BaseEntity> listener);


    /*
    *添加考勤组*/
    void AddPunch_Group(String groupname,String department_id,String user_id,String punch_location,String punch_range,String punch_location_address,String type, HttpRequest.RequestListener<BaseEntity> listener);
  /*
  *考勤组列表*/
    void getPunch_Group(HttpRequest.RequestListener<AttendanceTeamListEntity> listener);

    /**
     * 考勤签到
     */
    void signInAdd(String location, String visitobject, String note, String picture, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 考勤成员列表
     */
    void userSignInDayList(String dateTime,HttpRequest.RequestListener<MyCheckEntity> listener);
    /**
     * 打卡
     */
    void addPunch(String punch_location,String punch_location_address,String type,HttpRequest.RequestListener<PunchAttendanceEntity> listener);
    /**
     * 添加群资料
     */
    void GroupInformationAdd(String groupId, String user_im_number, String groupName, String user_name,
                             String user_logo, HttpRequest.RequestListener<GroupUserEntity> listener);


    /**
     * The order here is user_im_number then groupId, the reverse of GroupInformationAdd, which
     * starts with groupId. Both are Strings, so passing them in the Add order still compiles and
     * sends the values swapped.
     */
    void GroupInformationDetail(String user_im_number, String groupId,HttpRequest.RequestListener<GroupUserEntity> listener);

    //StepGaugeAppearTwo
    void SevenDaysRanking(HttpRequest.RequestListener<StepHistoryEntity> listener);
    //StepGaugeAppearTwo_点赞添加
    void StepGaugePraiseAdd(String id, HttpRequest.RequestListener<BaseEntity> listener);

    //StepGaugeAppearTwo_取消点赞添加
    void StepGaugePraiseCancel(String id, HttpRequest.RequestListener<BaseEntity> listener);

    //StepGaugeAppearTwo_点赞人员列表
    void StepGaugePraiseUserList(String id, String pageIndex, String firstPageTime, HttpRequest.RequestListener<StepPraiseEntity> listener);

    //StepGaugeAppearTwo_步数列表
    void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, HttpRequest.RequestListener<StepGaugeEntity> listener);
    //StepGaugeOne_步数上传
    void StepGaugeAdd(String steps, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 修改用户信息
     */
    void userUpdate(String userID, String key, String value, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 企业获取当前时间日志
     */
    void GridCreate(String Daily_Type, String pageIndex, HttpRequest.RequestListener<ReportListEntity> listener);
    /**
     * 汇报详情
     */
    void reportDetail(String daily_id, HttpRequest.RequestListener<ReportDetailEntity> listener);

    /**
     * 投递简历
     */
    void deliverResume(String recruiteId, String resumeId, HttpRequest.RequestListener<BaseEntity> listener);


    /**
     * 编辑求职意向
     */
    void editJobIntention(String resumeId, String jobNature, String jobLocation, String jobClass, String industryClass, String salary, String workingState, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 回复点赞
     */
    void replyPraise(String replyid, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 取消回复点赞
     */
    void replyPraiseCancel(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 添加汇报
     */
    void addReport(String this_work, String this_work_summary, String next_work_plan, String need_support, String daily_note, String daily_type, String daily_picture, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 未读回复列表
     */
    void GetNotReadReplyList(String pageIndex, String dotime, HttpRequest.RequestListener<ICardListEntity> listener);

    /**
     * 未读回复数
     */
    void GetNotReadReplyCount(HttpRequest.RequestListener<ReplyCountEntity> listener);

    /*
    *评论回复*/
    void replyAdd(OReplyAdd info, HttpRequest.RequestListener<IReplyEntity> listener);

    /**
     * cardList请求
     */
    void cardList(String num, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> listener);

    /**
     * 删除名片
     */
    void cardDelete(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 删除回复
     */
    void replyDelete(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 添加名片
     */
    void cardAdd(String card_text, String card_picture, String Card_Video, String location, String auth_Type, String Department_Ids,
                 String User_Ids, HttpRequest.RequestListener<ICardAddEntity> listener);

    /**
     * 收藏
     */
    void cardCollect(String userId, String videoImage, String text,
                     String type, String videoPathOrBackImageUrl, String videoLength, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 好友删除
     */
    void friendDelete(String friendId, HttpRequest.RequestListener<BaseEntity> listener);


    /**
     * 收藏列表
     */

    void cardCollectAll(String num, HttpRequest.RequestListener<ICollectionListEntity> listener);

    /**
     * 名片第所有所有权限取消或者添加
     */
    void cardOtherAdd(int type, String Card_ID, String shareContent, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 名片第所有所有权限取消或者添加
     */
    void cardOtherCancel(int type, String Card_ID, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 添加通知列表
     */
    void announcementAdd(String title, String content, String picture, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 通知列表
     */
    void announcementList(HttpRequest.RequestListener<INoticeListEntity> listener);

    /**
     * 通知详情
     */
    void announcementDetail(String id, HttpRequest.RequestListener<INoticeDetailEntity> listener);

    /**
     * cardSingleList请求
     */
    void cardSingleList(String friend_userID, String num, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> listener);

    /**
     * 名片分享第三人
     */
    void cardShareOther(String card_sharing_title, String card_sharing_url, String share_card_picture, HttpRequest.RequestListener<ICardAddEntity> listener);

    /**
     * 扫码
     */
    void ScanLogin(String uuid, String user_id, String im_id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 根据code查头像和昵称
     */
    void getAvatarAndNameByScanCode(String code, HttpRequest.RequestListener<AvatarAndNameEntity> listener);

    /**
     * 封面图
     */
    void getCarouselResource(HttpRequest.RequestListener<BannerEntity> listener);

    /**
     * 允许登录
     */
    void AllowLogin(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 点击处理验证信息接口
     */
    void dealCompanyApplication(String application_id, String company_code, String dealAction, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     *CopyToMe审批
     */
    void CopyList(HttpRequest.RequestListener<IAplListCopyToMeEntity> listener);

    /*
                 *提前下班删除
                 **/
    void AdvanceDelete(String punch_group_id, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 删除项目经历
     */
    void deleteProject(String project_id, String loginUserID, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 名片权限设置
     */
    void CardParmission(String user_id, String isNoSeeHim, String isNoLookMe, String isBlackList, HttpRequest.RequestListener<BaseEntity> listener);
    /**
     * 添加项目经历
     */
    void addProject(String user, String user_resume_id, String project_name, String startTime, String endTime, String description, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 项目经历列表
     */
    void projectList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<ProjectExperienceBean>>> listener);

    /**
     * 确认绑卡
     */
    void confirmBindCardBF(String orderNo, String smsCode, String merRspCode, String extra, String sign, String requestNo, String bankCode, String userId, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Takes the same eight Strings as confirmBindCardBF, in the same order, and reports the same
     * BFBaseEntity. Only the method name separates the two flows, so a caller can switch between
     * them without reordering arguments.
     */
    void quicklyConfirmBindCardBF(String orderNo, String smsCode, String merRspCode, String extra, String sign, String requestNo, String bankCode, String userId,HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Takes no arguments and reports BFBankCardData. getUserBoundBankCard needs a userId and
     * reports IBankCardData instead, so the two card queries are not interchangeable at the
     * listener level.
     */
    void queryBoundCardInfoBF(HttpRequest.RequestListener<BFBankCardData> listener);

    /**
     * The single String md is the only input. The result is a plain BaseEntity, not the
     * BFBaseEntity that confirmBindCardBF and the other BF confirm calls report.
     */
    void unbindBankCardBF(String md, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * tradeId is an int, one of only five int parameters in the interface. The others are praise's
     * type, groupApplyList's index, and the type of cardOtherAdd and cardOtherCancel. Every other
     * trade or order id here is a String.
     */
    void queryTradeDetailBF(int tradeId, HttpRequest.RequestListener<BFTradeDetailEntity> listener);

    /**
     * Takes no arguments and reports BFChangeData. getWalletInfo takes a userId and reports
     * IWalletInfo, and getBindIdAndBalance takes nothing and reports BindIdAndBalanceEntity. These
     * are three separate shapes for balance-related data.
     */
    void queryBalanceBF(HttpRequest.RequestListener<BFChangeData> listener);

    /**
     * The amount is a String placed between merTradeNo and reason, and the result is BFBaseEntity.
     * applyWeChatRefund takes five Strings and reports a raw String, so the two refund paths need
     * different listeners.
     */
    void applyRefund(String merTradeNo, String amount, String reason, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Keyed by orderId and reporting BFRefundOrderListEntity. getWeChatRechargeTradeRecord has the
     * same single-String shape but reports WeChatBFRefundOrderListEntity, so the right method
     * follows from the channel used.
     */
    void getTradeOrderList(String orderId,HttpRequest.RequestListener<BFRefundOrderListEntity> listener);

    /**
     * Keyed by refundNo and reporting BFRefundRecordListEntity. getWeChatRefundOrderList has the
     * same shape with WeChatBFRefundRecordListEntity.
     */
    void getRefundOrderList(String refundNo,HttpRequest.RequestListener<BFRefundRecordListEntity> listener);

    /**
     * Needs only refundNo. getRefundOrderStatus needs refundNo plus tradeNo and reports
     * BFRefundOrderStatusEntity, so detail and status are separate calls with separate entity
     * types.
     */
    void getRefundOrderDetail(String refundNo, HttpRequest.RequestListener<BFRefundRecordDetailEntity> listener);

    /**
     * Takes amount then payPassWord and reports BFPreviousChargeEntity. quicklyPreviousRechargeBF
     * reports the same entity with a phone String added in front, so both share one listener type.
     */
    void previousRechargeBF(String amount, String payPassWord, HttpRequest.RequestListener<BFPreviousChargeEntity> listener);

    /**
     * Takes extra, sign and merTradeNo, in the same order quicklyConfirmRechargeBF uses, and both
     * report BFBaseEntity. All three are Strings, so the order is kept only by position.
     */
    void confirmRechargeBF(String extra, String sign, String merTradeNo, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Takes no arguments and reports a ResultEntity wrapping a List of CarouselImage.
     * getCarouselResource also takes nothing, but it reports BannerEntity, so the two are not
     * substitutes.
     */
    void getCarouselImageList(HttpRequest.RequestListener<ResultEntity<List<CarouselImage>>> listener);

    /**
     * Has the same shape as editGroupName: groupId, then one String, then a BaseEntity listener.
     * Calling the wrong one compiles and sends the nickname as a group name, or the reverse.
     */
    void editMyGroupNickname(String groupId, String nickname, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * phone comes first, then amount and payPassWord in the order previousRechargeBF uses.
     * Dropping phone shifts amount into the phone slot without a compile error.
     */
    void quicklyPreviousRechargeBF(String phone, String amount, String payPassWord,HttpRequest.RequestListener<BFPreviousChargeEntity> listener);

    // 获取正在直播地址
    void getLiveUrl(HttpRequest.RequestListener<ResultEntity<String>> responseListener);

    // 获取背景音乐列表
    void getMusicList(String page_index,String first_publish_time,HttpRequest.RequestListener<ResultEntity<List<BackgroundMusic>>> responseListener);


    // 短视频点赞
    void shortVideoPraise(String videoId, HttpRequest.RequestListener<BaseEntity> responseListener);

    // 短视频取消点赞
    void shortVideoPraiseCancel(String videoId, HttpRequest.RequestListener<BaseEntity> responseListener);

    /**
     * 日程详情
     */
    void GetCalendarSingle(String dateTime, HttpRequest.RequestListener<ScheduleListEntity> listener);

    /**
     * 考勤组列表
     */
    void PunchGroupList(HttpRequest.RequestListener<AttendanceTeamListEntity> listener);

    /**
     * Takes user, user_resume_id, school_name, education, startTime, endTime,
     * professional_category_id.
     * editEducationBackground takes the same list with the record id in front.
     */
    void addEducationBackground(String user, String user_resume_id, String school_name, String education, String startTime,
                                String endTime, String professional_category_id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 添加客户跟进
     */
    void addFollow(String user_id, String customer_id, String content, String follow_type, String follow_type1,
                   String follow_state, String follow_reason, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * toCommentUserId and commentId follow content. All four are Strings, so swapping them still
     * compiles.
     */
    void addShortVideoComment(String videoId, String content, String toCommentUserId, String commentId,
                              HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * jobs_name is a String like every other field. editWorkExperience takes this same list with the
     * record id first.
     */
    void addWorkExperience(String user, String user_resume_id, String company_name, String start_time, String end_time,
                           String industry_categories_id, String jobs_name, String description, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 二维码收款申请
     */
    void applyQrCodeCollection(String amount, String reason, String payerName, String payerPhone, String remark,
                               String images, String approverIds, String ccIds, String payType,
                               HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Four Strings: status, page, size, type. The result is a BFBaseEntity, the same type
     * applyQrCodeCollection reports, so list data has to be read out of that general entity.
     */
    void applyQrCodeList(String status, String page, String size, String type, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * This is the only listener in the interface typed by String rather than an entity, so the
     * caller gets an unparsed String. refundAmount and totalAmount are adjacent Strings, so
     * swapping them still compiles.
     */
    void applyWeChatRefund(String tradeNo, String refundAmount, String totalAmount, String reason, String payPassWord,
                           HttpRequest.RequestListener<String> listener);

    /**
     * 请假
     */
    void askForLeaveApply(String startTime, String endTime, String reason, String type, String picture,
                          String timeLength, String approverIds, String ccIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one String id and reports IAplAskForLeaveDetailEntity. departureDetail,
     * evectionDetail, expenseAccountDetail and goOutDetail share this shape, each with its own
     * detail entity.
     */
    void askForLeaveDetail(String id, HttpRequest.RequestListener<IAplAskForLeaveDetailEntity> listener);

    /**
     * Takes no arguments and reports AskForLeaveListEntity. The audit-side list,
     * auditAskForLeaveList, reports IAplListAskForLeaveEntity, a different type.
     */
    void askForLeaveList(HttpRequest.RequestListener<AskForLeaveListEntity> listener);

    /**
     * All audit calls share (module_id, id, state) and report BaseEntity. The one exception is
     * auditQrCodeCollection, which reports BFBaseEntity.
     */
    void auditAskForLeave(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes no arguments, so nothing in the signature narrows which approvals are listed. The type
     * it reports differs from askForLeaveList's.
     */
    void auditAskForLeaveList(HttpRequest.RequestListener<IAplListAskForLeaveEntity> listener);

    /**
     * Takes module_id, id, state, the same shape as the other audit calls. departureApply is the
     * matching application call.
     */
    void auditDeparture(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Reports IAplListLeaveJobEntity. The applicant-side departureList reports LeaveJobListEntity
     * instead.
     */
    void auditDepartureList(HttpRequest.RequestListener<IAplListLeaveJobEntity> listener);

    /**
     * Takes module_id, id, state, with the application submitted through evectionApply.
     */
    void auditEvection(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Reports IAplListBusiTravelEntity. evectionList, on the applicant side, reports
     * BusinessTravelListEntity.
     */
    void auditEvectionList(HttpRequest.RequestListener<IAplListBusiTravelEntity> listener);

    /**
     * Takes module_id, id, state, matching expenseAccountApply on the applying side.
     */
    void auditExpenseAccount(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Reports IAplListReimEntity. expenseAccountList reports ReimbursementListEntity.
     */
    void auditExpenseAccountList(HttpRequest.RequestListener<IAplListReimEntity> listener);

    /**
     * Takes module_id, id, state, paired with goOutApply for submitting the application.
     */
    void auditGoOut(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Reports IAplListBusiOutEntity. goOutList reports BusinessOutListEntity.
     */
    void auditGoOutList(HttpRequest.RequestListener<IAplListBusiOutEntity> listener);

    /**
     * Takes id, action, reason instead of the module_id, id, state used by the other audit calls.
     * Code that builds audit arguments generically cannot reuse that triple here.
     */
    void auditQrCodeCollection(String id, String action, String reason, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * 日程
     */
    void calendarAdd(String note, String content, String beginTime, String endTime, String close_time,
                     String type, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one id String and a BaseEntity listener. cardDelete, replyDelete and cardCollectDel
     * have this exact shape, so calling the wrong one compiles.
     */
    void calendarDelete(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes calendarAdd's parameters in the same order, with calendarId last.
     */
    void calendarUpdate(String note, String calendar_text, String start_time, String end_time, String close_time, String type,
                        String calendarId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes a single id, unlike cardCollect, which takes six Strings starting with userId. It
     * shares its shape with the other one-id delete calls.
     */
    void cardCollectDel(String id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * The first three parameters, orderNo, amount and payPassWord, match previousPayBF and
     * shoppingPay. This one then adds extra, sign and remark and reports BFBaseEntity.
     */
    void changePay(String orderNo, String amount, String payPassWord, String extra, String sign, String remark,
                   HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Takes resumeId and the new name as two Strings.
     */
    void changeResumeName(String resumeId, String name, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 投诉
     */
    void complaintAdd(String targetId, String text, String type, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes six Strings: orderNo, smsCode, extra, sign, merTradeNo, amount.
     * quicklyConfirmPayCarriage takes the first four in the same order. amount comes last here but
     * second in previousPayBF.
     */
    void confirmPayBF(String orderNo, String smsCode, String extra, String sign, String merTradeNo, String amount,
                      HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * 客户管理
     */
    void customerAdd(String user_id, String customer_name, String customer_sex, String customer_mobile, String customer_company, String customer_address,
                     String provinces, String city, String customer_desCripe, String customer_note, String mail,
                     HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Needs both user_id and customer_id.
     */
    void customerDetail(String user_id, String customer_id, HttpRequest.RequestListener<CustomerDetailEntity> listener);

    /**
     * Paged by String accountIndex.
     */
    void customerList(String user_id, String accountIndex, HttpRequest.RequestListener<CustomerEntity> listener);

    /**
     * Takes customerAdd's fields without user_id, with customerId first. For example, customerAdd
     * ends customer_desCripe, customer_note, mail, while this one ends customer_note, mail.
     */
    void customerUpdate(String customerId, String name, String customer_sex, String phone, String customer_company, String address,
                        String provinces, String city, String customer_desCripe, String customer_note, String mail,
                        HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes id then user. deleteProject instead takes project_id then loginUserID.
     */
    void deleteEducationBackground(String id, String user, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes user_id first, then follow_id.
     */
    void deleteFollowItem(String user_id, String follow_id, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes only videoId. deleteShortVideo has the identical signature, so the method name alone
     * decides which kind of video is targeted.
     */
    void deleteResumeVideo(String videoId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * The signature is the same as deleteResumeVideo.
     */
    void deleteShortVideo(String videoId, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes id then user, the same order as deleteEducationBackground.
     */
    void deleteWorkExperience(String id, String user, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 离职
     */
    void departureApply(String inductionTime, String leaveTime, String handoverName, String departureReason, String handoverMatters,
                        String approverIds, String ccIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one id and reports IAplLeaveJobDetailEntity.
     */
    void departureDetail(String id, HttpRequest.RequestListener<IAplLeaveJobDetailEntity> listener);

    /**
     * Takes no arguments and reports LeaveJobListEntity.
     */
    void departureList(HttpRequest.RequestListener<LeaveJobListEntity> listener);

    /**
     * Takes id and user, then the same fields as addEducationBackground.
     */
    void editEducationBackground(String id, String user, String user_resume_id, String school_name, String education,
                                 String startTime, String endTime, String professional_category_id,
                                 HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes addProject's fields in the same order, with id added first. Both take user before
     * user_resume_id.
     */
    void editProject(String id, String user, String user_resume_id, String project_name, String startTime, String endTime,
                     String description, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes resumeId then avatar.
     */
    void editResumeAvatar(String resumeId, String avatar, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Nine Strings in a fixed order: resumeId, name, sex, birthday, workingYears, addressNow,
     * houseAddress, account, email.
     */
    void editResumeInfo(String resumeId, String name, String sex, String birthday, String workingYears, String addressNow,
                        String houseAddress, String account, String email, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes resumeId then the assessment text as content.
     */
    void editSelfAssessment(String resumeId, String content, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes id and user, then the same fields as addWorkExperience.
     */
    void editWorkExperience(String id, String user, String user_resume_id, String company_name, String start_time,
                            String end_time, String industry_categories_id, String jobs_name, String description,
                            HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Same shape as projectList and workExperienceList: user and user_resume_id in, a ResultEntity
     * wrapping a List out.
     */
    void educationBackgroundList(String user, String user_resume_id,
                                 HttpRequest.RequestListener<ResultEntity<List<EducationBackgroundBean>>> listener);

    /**
     * 出差
     */
    void evectionApply(String startTime, String endTime, String reason, String picture, String place,
                       String timeLength, String approverIds, String ccIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one id and reports IAplBusiTravelDetailEntity.
     */
    void evectionDetail(String id, HttpRequest.RequestListener<IAplBusiTravelDetailEntity> listener);

    /**
     * Takes no arguments and reports BusinessTravelListEntity.
     */
    void evectionList(HttpRequest.RequestListener<BusinessTravelListEntity> listener);

    /**
     * 报销
     */
    void expenseAccountApply(String amount, String type, String expense_Time, String detail, String picture,
                             String approverIds, String ccIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one id and reports IAplReimbursementDetailEntity.
     */
    void expenseAccountDetail(String id, HttpRequest.RequestListener<IAplReimbursementDetailEntity> listener);

    /**
     * Takes no arguments and reports ReimbursementListEntity.
     */
    void expenseAccountList(HttpRequest.RequestListener<ReimbursementListEntity> listener);

    /**
     * Follow records for one customer_id, paged by accountIndex.
     */
    void followList(String user_id, String customer_id, String accountIndex, HttpRequest.RequestListener<CustomerTrackingEntity> listener);

    /**
     * Takes no arguments and reports BindIdAndBalanceEntity.
     */
    void getBindIdAndBalance(HttpRequest.RequestListener<BindIdAndBalanceEntity> listener);

    /**
     * Takes no arguments and reports DuKeCircleMessageStatusEntity.
     */
    void getDuKeCircleNewMsgStatus(HttpRequest.RequestListener<DuKeCircleMessageStatusEntity> listener);

    /**
     * Takes no arguments and is the only call whose result is typed with industry categories.
     * Several methods take an industry_categories_id String, including enterprise,
     * addWorkExperience and getRecruitList.
     */
    void getIndustryList(HttpRequest.RequestListener<ResultEntity<List<IndustryFirstCategory>>> listener);

    /**
     * Paged by String page and firstPageTime, reported as a List of InterviewInvite.
     */
    void getInterviewInviteList(String page, String firstPageTime,
                                HttpRequest.RequestListener<ResultEntity<List<InterviewInvite>>> listener);

    /**
     * Takes no queryUserId. getShortVideoListByUserId takes one and reports UserShortVideoDetail
     * elements instead of ShortVideo.
     */
    void getMyShortVideoList(String page, String firstPageTime, HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener);

    /**
     * Takes a single recruitId, yet the result is a ResultEntity wrapping a List of RecruitDetail
     * rather than a single object. deliverResume takes a recruiteId alongside the resumeId.
     */
    void getRecruitDetail(String recruitId, HttpRequest.RequestListener<ResultEntity<List<RecruitDetail>>> listener);

    /**
     * Nine Strings in a fixed order, with peopleCount and pageIndex last.
     */
    void getRecruitList(String industryCategoriesId, String positionMonthlyCount, String workArea, String degreeRequired, String workingYears, String jobNature,
                        String type, String peopleCount, String pageIndex,
                        HttpRequest.RequestListener<ResultEntity<List<Recruit>>> listener);

    /**
     * Needs both refundNo and tradeNo. getRefundOrderDetail needs only refundNo.
     */
    void getRefundOrderStatus(String refundNo, String tradeNo, HttpRequest.RequestListener<BFRefundOrderStatusEntity> listener);

    /**
     * Takes no arguments and reports ResumeInfoEntity. Many resume calls here, such as
     * editResumeInfo and publishResumeVideo, take a resumeId String.
     */
    void getResumeInfo(HttpRequest.RequestListener<ResumeInfoEntity> listener);

    /**
     * One page of the videos for one resumeId, reported as a List of ResumeVideo.
     */
    void getResumeVideoList(String resumeId, String pageIndex, HttpRequest.RequestListener<ResultEntity<List<ResumeVideo>>> listener);

    /**
     * This is the only method whose result is wrapped in DataEntity rather than ResultEntity, so
     * its listener cannot share handling with the other list calls. Paging is by page and
     * firstPageTime, both Strings.
     */
    void getShortVideoCommentList(String videoId, String page, String firstPageTime,
                                  HttpRequest.RequestListener<DataEntity<List<Comment>>> listener);

    /**
     * category_id selects the tab. Values come from the list getTabList reports.
     */
    void getShortVideoList(String page_index, String first_publish_time, String category_id,
                           HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener);

    /**
     * The parameter order is pageIndex, firstPageTime, queryUserId, with the user id last.
     */
    void getShortVideoListByUserId(String pageIndex, String firstPageTime, String queryUserId,
                                   HttpRequest.RequestListener<ResultEntity<List<UserShortVideoDetail>>> listener);

    /**
     * Takes no arguments. The resulting Tab list supplies category_id for getShortVideoList and
     * tabId for publishShortVideo.
     */
    void getTabList(HttpRequest.RequestListener<ResultEntity<List<Tab>>> listener);

    /**
     * Takes userId and reports IBankCardData.
     */
    void getUserBoundBankCard(String userId, HttpRequest.RequestListener<IBankCardData> listener);

    /**
     * Takes orderId and reports WeChatBFRefundOrderListEntity, the counterpart of
     * getTradeOrderList.
     */
    void getWeChatRechargeTradeRecord(String orderId, HttpRequest.RequestListener<WeChatBFRefundOrderListEntity> listener);

    /**
     * Takes refundNo and reports WeChatBFRefundRecordListEntity, the counterpart of
     * getRefundOrderList.
     */
    void getWeChatRefundOrderList(String refundNo, HttpRequest.RequestListener<WeChatBFRefundRecordListEntity> listener);

    /**
     * 外出
     */
    void goOutApply(String beginTime, String endTime, String duration, String reason, String picture,
                    String approverIds, String ccIds, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes one id and reports IAplBusiOutDetailEntity.
     */
    void goOutDetail(String id, HttpRequest.RequestListener<IAplBusiOutDetailEntity> listener);

    /**
     * Takes no arguments and reports BusinessOutListEntity.
     */
    void goOutList(HttpRequest.RequestListener<BusinessOutListEntity> listener);

    /**
     * Same shape as professional: a login_user_id in, a ResultEntity wrapping a List out.
     */
    void jobCategory(String login_user_id, HttpRequest.RequestListener<ResultEntity<List<JobCategoryBean>>> listener);

    /**
     * 登录
     */
    void login(String account, String password, String ThirdOnly, HttpRequest.RequestListener<IUserEntity> listener);

    /**
     * Takes no arguments and reports BFQrCodeEntity. getqrcodeurl takes a money String and reports
     * IWalletQrCodeEntity.
     */
    void payQrCodeBF(HttpRequest.RequestListener<BFQrCodeEntity> listener);

    /**
     * Takes name, cardNo, phone, idCard, bankCode. quicklyPreviousBindCardBF takes the same first
     * four without bankCode, and the confirm calls take bankCode again.
     */
    void previousBindCardBF(String name, String cardNo, String phone, String idCard, String bankCode,
                            HttpRequest.RequestListener<BFPreviousBindCardEntity> listener);

    /**
     * Takes orderNo, amount, payPassWord and reports PreviousPayEntity. shoppingPay takes the same
     * three Strings and reports ShoppingPayEntity.
     */
    void previousPayBF(String orderNo, String amount, String payPassWord, HttpRequest.RequestListener<PreviousPayEntity> listener);

    /**
     * Same shape as jobCategory, keyed by user.
     */
    void professional(String user, HttpRequest.RequestListener<ResultEntity<List<ProfessionalBean>>> listener);

    /**
     * Takes resumeId, videoUrl, coverUrl. The two URLs are adjacent Strings, so swapping them
     * compiles.
     */
    void publishResumeVideo(String resumeId, String videoUrl, String coverUrl, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * title comes first and tabId last, with the two URLs in the same order as publishResumeVideo.
     */
    void publishShortVideo(String title, String videoUrl, String coverUrl, String tabId,
                           HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes orderNo, smsCode, extra, sign, the leading four parameters of confirmPayBF, without
     * merTradeNo or amount.
     */
    void quicklyConfirmPayCarriage(String orderNo, String smsCode, String extra, String sign,
                                   HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * Same three Strings, in the same order, as confirmRechargeBF, and the same BFBaseEntity
     * result.
     */
    void quicklyConfirmRechargeBF(String extra, String sign, String merTradeNo, HttpRequest.RequestListener<BFBaseEntity> listener);

    /**
     * The same parameters as previousBindCardBF, minus bankCode.
     */
    void quicklyPreviousBindCardBF(String name, String cardNo, String phone, String idCard,
                                   HttpRequest.RequestListener<BFPreviousBindCardEntity> listener);

    /**
     * Takes videoId and is_close_ctrl as two Strings.
     */
    void setResumeVideo(String videoId, String is_close_ctrl, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * 设置好友备注名
     */
    void setUserRemarkName(String friendId, String remarkName, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes only payPassWord. changePayPassWord takes an old and a new value.
     */
    void settingPayPassword(String payPassWord, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes orderNo, amount, payPassWord, the same order as previousPayBF, but reports
     * ShoppingPayEntity.
     */
    void shoppingPay(String orderNo, String amount, String payPassWord, HttpRequest.RequestListener<ShoppingPayEntity> listener);

    /**
     * Takes a single status String.
     */
    void updateMobileNumberSecretSetting(String status, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes newPassWord, oldPassword, account. newsPassWord takes only oldPassWord and newpassword.
     */
    void updatePassWord(String newPassWord, String oldPassword, String account, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes resumeId then status.
     */
    void updateRecommendJobPush(String resumeId, String status, HttpRequest.RequestListener<BaseEntity> listener);

    /**
     * Takes userId and reports UserDetailEntity. userFriendDetail takes a friend_id and reports
     * IPhoneContactEntity.
     */
    void userDetail(String userId, HttpRequest.RequestListener<UserDetailEntity> listener);

    /**
     * 工资条
     */
    void wage(String month, HttpRequest.RequestListener<WageEntity> listener);

    /**
     * Takes orderNo, amount, body, payType as Strings and reports WeChatPayEntity.
     */
    void weChatPay(String orderNo, String amount, String body, String payType, HttpRequest.RequestListener<WeChatPayEntity> listener);

    /**
     * Has the same parameters as educationBackgroundList and projectList, with user before
     * user_resume_id, and reports a List of WorkExperienceBean.
     */
    void workExperienceList(String user, String user_resume_id,
                            HttpRequest.RequestListener<ResultEntity<List<WorkExperienceBean>>> listener);

}

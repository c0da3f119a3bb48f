/*
 * Acts as one shared facade for the found module, handing every network request to a single
 * FoundNetwork object and every step-record operation to an SSDatabase object. getInstance builds
 * the single manager lazily. init must run before any other method, because it is the only place
 * that assigns mFoundNetwork and mDatabase; an earlier call throws NullPointerException on the
 * null field. Network methods return void and pass their arguments plus a FoundCallback, typed to
 * the expected entity, straight through, so results are never returned from these methods. No
 * method checks or changes its arguments.
 */
package com.seltenex.jianghuaitong.module.found.http;

import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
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
import com.seltenex.jianghuaitong.module.message.entity.INoticeDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.INoticeListEntity;
import com.seltenex.jianghuaitong.step.bean.StepEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

/**
 * ss模块数据管理
 */
public class FoundManager {

    /**
     * Lazily filled by getInstance and then reused, so every caller going through getInstance
     * shares one manager and its two collaborators.
     */
    private static FoundManager instance;
    /**
     * Assigned only in init; the five step-record methods dereference it with no null check, so
     * they throw NullPointerException if init has not run.
     */
    private SSDatabase mDatabase;
    /**
     * Assigned only in init, where each call replaces it with a new FoundNetwork; every network
     * method forwards through it with no null check.
     */
    private FoundNetwork mFoundNetwork;

    /**
     * Private so that instances come only from getInstance.
     */
    private FoundManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards; it does not
     * call init, so a fresh instance still has both fields null.
     */
    public static FoundManager getInstance() {
        if (instance == null) {
            instance = new FoundManager();
        }
        return instance;
    }

    /**
     * Must run before any forwarding method; calling it again swaps in a new FoundNetwork and
     * re-fetches the database for the same shared manager.
     */
    public void init(String loginAccount) {
        mFoundNetwork = new FoundNetwork();
        mDatabase = SSDatabase.getInstance();
    }

    /**
     * 外出申请
     */
    public void goOutApply(String StartTime, String EndTime, String TimeLength, String Reason,
                           String Picture, String AuditUserIds, String copyUserIds, FoundCallback<BaseEntity> callback) {
        // All seven values are Strings passed by position, so a swapped argument still compiles;
        // TimeLength sits third here but sixth in askForLeaveApply, so take care when copying
        // calls between the two.
        mFoundNetwork.goOutApply(StartTime, EndTime, TimeLength, Reason, Picture, AuditUserIds, copyUserIds, callback);
    }

    /**
     * 公务外出列表
     */
    public void goOutList(FoundCallback<BusinessOutListEntity> callback) {
        // Returns the caller's own outings as BusinessOutListEntity; the to-do view below uses the
        // message module's IAplListBusiOutEntity instead.
        mFoundNetwork.goOutList(callback);
    }

    /**
     * 手机签到
     */
    public void signInAdd(String Location, String Visitobject, String Note, String Picture, FoundCallback<BaseEntity> callback) {
        // Takes four strings and no approver or copy ids; the callback is typed to a plain
        // BaseEntity.
        mFoundNetwork.signInAdd(Location, Visitobject, Note, Picture, callback);
    }

    /**
     * 签到单日列表
     */
    public void userSignInDayList(String DateTime, FoundCallback<MyCheckEntity> callback) {
        // DateTime is forwarded as given, without parsing or validation; the day's records come
        // back as MyCheckEntity.
        mFoundNetwork.userSignInDayList(DateTime, callback);
    }

    /**
     * 待办列表 公务外出
     */
    public void auditGoOutList(FoundCallback<IAplListBusiOutEntity> callback) {
        mFoundNetwork.auditGoOutList(callback);
    }

    /**
     * 外出审批
     */
    public void auditGoOut(String Module_Id, String Id, String State, FoundCallback<BaseEntity> callback) {
        // Has the same three-string shape as auditAskForLeave, auditEvection, auditExpenseAccount
        // and auditDeparture; each targets its own network method, so picking the wrong one for a
        // record's type still compiles.
        mFoundNetwork.auditGoOut(Module_Id, Id, State, callback);
    }

    /**
     * 外出详情
     */
    public void goOutDetail(String Id, FoundCallback<IAplBusiOutDetailEntity> callback) {
        // Detail types for goOut, askForLeave, evection, expenseAccount and departure all come
        // from the message.entity package, as do the audit list types.
        mFoundNetwork.goOutDetail(Id, callback);
    }

    /**
     * 请假申请
     */
    public void askForLeaveApply(String StartTime, String EndTime, String Reason, String Type,
                                 String Picture, String TimeLength, String AuditUserIds, String copyUserIds, FoundCallback<BaseEntity> callback) {
        // Delegates to askForLeaveApplyly, the network method's spelling as it stands; Type sits
        // between Reason and Picture, and every argument is a String, so a wrong position is not
        // caught.
        mFoundNetwork.askForLeaveApplyly(StartTime, EndTime, Reason, Type, Picture, TimeLength, AuditUserIds, copyUserIds, callback);
    }

    /**
     * 请假列表
     */
    public void askForLeaveList(FoundCallback<AskForLeaveListEntity> callback) {
        // Own leave requests come back as AskForLeaveListEntity; auditAskForLeaveList uses a
        // message-module entity instead.
        mFoundNetwork.askForLeaveList(callback);
    }

    /**
     * 待办列表 请假
     */
    public void auditAskForLeaveList(FoundCallback<IAplListAskForLeaveEntity> callback) {
        mFoundNetwork.auditAskForLeaveList(callback);
    }

    /**
     * 请假详情
     */
    public void askForLeaveDetail(String Id, FoundCallback<IAplAskForLeaveDetailEntity> callback) {
        mFoundNetwork.askForLeaveDetail(Id, callback);
    }

    /**
     * 待办审批 请假
     */
    public void auditAskForLeave(String Module_Id, String Id, String State, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.auditAskForLeave(Module_Id, Id, State, callback);
    }

    /**
     * 出差申请
     */
    public void evectionApply(String StartTime, String EndTime, String Reason, String Picture,
                              String Place, String TimeLength, String AuditUserIds, String copyUserIds, FoundCallback<BaseEntity> callback) {
        // Place is fifth, ahead of TimeLength; apart from that the order matches askForLeaveApply,
        // with the approver and copy id strings last before the callback.
        mFoundNetwork.evectionApply(StartTime, EndTime, Reason, Picture, Place, TimeLength, AuditUserIds, copyUserIds, callback);
    }

    /**
     * 出差详情
     */
    public void evectionDetail(String Id, FoundCallback<IAplBusiTravelDetailEntity> callback) {
        mFoundNetwork.evectionDetail(Id, callback);
    }

    /**
     * 审批 出差
     */
    public void auditEvection(String Module_Id, String Id, String State, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.auditEvection(Module_Id, Id, State, callback);
    }

    /**
     * 费用报销申请
     */
    public void expenseAccountApply(String TotalAmount, String Type, String date, String Detail,
                                    String Picture, String AuditUserIds, String copyUserIds, FoundCallback<BaseEntity> callback) {
        // TotalAmount is a String and is not parsed or range-checked here, so "12.50" and "abc"
        // are forwarded alike.
        mFoundNetwork.expenseAccountApply(TotalAmount, Type, date, Detail, Picture, AuditUserIds, copyUserIds,callback);
    }

    /***
     * 费用报销列表
     */
    public void expenseAccountList(FoundCallback<ReimbursementListEntity> callback) {
        mFoundNetwork.expenseAccountList(callback);
    }

    /***
     * 费用报销详情
     */
    public void expenseAccountDetail(String Id, FoundCallback<IAplReimbursementDetailEntity> callback) {
        mFoundNetwork.expenseAccountDetail(Id, callback);
    }

    /***
     * 审批 费用报销
     */
    public void auditExpenseAccount(String Module_Id, String Id, String State, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.auditExpenseAccount(Module_Id, Id, State, callback);
    }

    /***
     * 出差列表
     */
    public void evectionList(FoundCallback<BusinessTravelListEntity> callback) {
        mFoundNetwork.evectionList(callback);
    }

    /***
     * 待办 出差列表
     */
    public void auditEvectionList(FoundCallback<IAplListBusiTravelEntity> callback) {
        mFoundNetwork.auditEvectionList(callback);
    }

    /***
     * 待办 费用报销列表
     */
    public void auditExpenseAccountList(FoundCallback<IAplListReimEntity> callback) {
        mFoundNetwork.auditExpenseAccountList(callback);
    }

    /***
     * 企业公告列表
     */
    public void announcementList(FoundCallback<INoticeListEntity> callback) {
        // Announcements use the message module's INotice types for both list and detail, unlike
        // the own-application lists, which use found.bean types.
        mFoundNetwork.announcementList(callback);
    }

    /***
     * 企业公告发布
     */
    public void announcementAdd(String title, String content, String picture, FoundCallback<BaseEntity> callback) {
        // Unlike the application methods, takes no approver or copy ids; picture is a single
        // String forwarded as given.
        mFoundNetwork.announcementAdd(title, content, picture, callback);
    }

    /**
     * 企业公告详情
     */
    public void announcementDetail(String id, FoundCallback<INoticeDetailEntity> callback) {
        mFoundNetwork.announcementDetail(id, callback);
    }

    /**
     * 考勤统计
     */
    public void grid(String user_id, String type, String date_time, String page_index, FoundCallback<ClockStatisticsEntity> callback) {
        // page_index is a String, so callers pass "1" rather than 1; the short-video, music and
        // comment lists further down take an int instead.
        mFoundNetwork.grid(user_id, type, date_time, page_index, callback);
    }

    /*
     * 获取考勤组
     */
    public void getPunch_Group(FoundCallback<AttendanceTeamListEntity> callback) {
        // Shares the AttendanceTeamListEntity result type with PunchGroupList but calls a
        // different network method.
        mFoundNetwork.getPunch_Group(callback);
    }


    /**
     * Takes no arguments; only the callback, typed to JudegEntity, receives the outcome.
     */
    public void judge(FoundCallback<JudegEntity> callback) {
        mFoundNetwork.judge(callback);
    }

    /*
     * 添加打卡
     */
    public void addPunch(String Punch_Location, String Punch_Location_Address, String Type, FoundCallback<PunchAttendanceEntity> callback) {
        // Unlike the other add methods that take a callback, this callback is typed to
        // PunchAttendanceEntity rather than BaseEntity.
        mFoundNetwork.addPunch(Punch_Location, Punch_Location_Address, Type, callback);
    }


    /*
     * 添加考勤组
     */
    public void AddPunch_Group(String Punch_Group_Name, String Department_Id, String User_Id, String Punch_Location,
                               String Punch_Range, String Punch_Location_Address, String Type, FoundCallback<BaseEntity> callback) {
        // Seven Strings in a fixed order; UpdatePunch_Group takes the same seven after a leading
        // Punch_Group_Id, so the two calls line up once that id is dropped.
        mFoundNetwork.AddPunch_Group(Punch_Group_Name, Department_Id, User_Id, Punch_Location, Punch_Range,
                Punch_Location_Address, Type, callback);
    }

    /*
     * 删除考勤组
     */
    public void AdvanceDelete(String Punch_Group_Id, FoundCallback<BaseEntity> callback) {
        // Removes by id alone; nothing here asks for confirmation or checks the id.
        mFoundNetwork.AdvanceDelete(Punch_Group_Id, callback);
    }

    /*
     * 更新考勤组
     */
    public void UpdatePunch_Group(String Punch_Group_Id, String Punch_Group_Name, String Department_Id, String User_Id,
                                  String Punch_Location, String Punch_Range, String Punch_Location_Address, String Type, FoundCallback<BaseEntity> callback) {
        // The id comes first here, whereas calendarUpdate puts its id last; both are positional
        // Strings, so a misplaced id still compiles.
        mFoundNetwork.UpdatePunch_Group(Punch_Group_Id, Punch_Group_Name, Department_Id, User_Id, Punch_Location,
                Punch_Range, Punch_Location_Address, Type, callback);
    }

    /*
     * 获取考勤组列表
     */
    public void PunchGroupList(FoundCallback<AttendanceTeamListEntity> callback) {
        // Gets the same result type as getPunch_Group through a different network call.
        mFoundNetwork.PunchGroupList(callback);
    }

    /**
     * 离职申请列表
     */
    public void departureList(FoundCallback<LeaveJobListEntity> callback) {
        mFoundNetwork.departureList(callback);
    }

    /**
     * 离职申请
     */
    public void departureApply(String InductionTime, String leaveTime, String HandoverName,
                               String DepartureReason, String HandoverMatters,
                               String AuditUserIds, String copyUserIds,
                               FoundCallback<BaseEntity> callback) {
        // Seven Strings; HandoverName and HandoverMatters are separated by DepartureReason, so
        // keep their positions when editing calls.
        mFoundNetwork.departureApply(InductionTime, leaveTime, HandoverName,
                DepartureReason, HandoverMatters,
                AuditUserIds, copyUserIds,
                callback);
    }

    /**
     * Typed to the message module's IAplLeaveJobDetailEntity, like the other application details.
     */
    public void departureDetail(String Id, FoundCallback<IAplLeaveJobDetailEntity> callback) {
        mFoundNetwork.departureDetail(Id, callback);
    }

    /**
     * Takes the same Module_Id, Id, State triple as the other four audit methods.
     */
    public void auditDeparture(String Module_Id, String Id, String State, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.auditDeparture(Module_Id, Id, State, callback);
    }

    /**
     * To-do counterpart of departureList, typed to IAplListLeaveJobEntity rather than
     * LeaveJobListEntity.
     */
    public void auditDepartureList(FoundCallback<IAplListLeaveJobEntity> callback) {
        mFoundNetwork.auditDepartureList(callback);
    }

    /**
     * Takes no filter arguments; the result type IAplListCopyToMeEntity is separate from the
     * per-type audit lists.
     */
    public void CopyList(FoundCallback<IAplListCopyToMeEntity> callback) {
        mFoundNetwork.CopyList(callback);
    }

    /*
     * 月度工资
     */
    public void wage(String DateTime, FoundCallback<WageEntity> callback) {
        // The month is chosen by DateTime, forwarded as given; the result is WageEntity.
        mFoundNetwork.wage(DateTime, callback);
    }

    /*
     *  添加日报
     */
    public void addReport(String This_Work, String This_Work_Summary, String Next_Work_Plan, String Need_Support,
                          String Daily_Note, String Daily_Type, String Daily_Picture,
                          String copyUserIds,
                          FoundCallback<BaseEntity> callback) {
        // Carries copyUserIds but no AuditUserIds, unlike the application methods; all eight
        // values are forwarded unchanged.
        mFoundNetwork.addReport(This_Work, This_Work_Summary, Next_Work_Plan, Need_Support,
                Daily_Note, Daily_Type, Daily_Picture,
                copyUserIds,
                callback);
    }

    /*
     * 日报详情
     */
    public void reportDetail(String Daily_Id, FoundCallback<ReportDetailEntity> callback) {
        mFoundNetwork.reportDetail(Daily_Id, callback);
    }

    /*
     * 日报列表
     */
    public void GridCreate(String Daily_Type, String PageIndex, FoundCallback<ReportListEntity> callback) {
        // Returns a ReportListEntity page; Daily_Type and PageIndex are both Strings.
        mFoundNetwork.GridCreate(Daily_Type, PageIndex, callback);
    }

    /*
     * 日程添加
     */
    public void calendarAdd(String Note, String Calendar_Text, String Start_Time, String End_Time,
                            String Close_Time, String Type, FoundCallback<BaseEntity> callback) {
        // Six Strings; Start_Time, End_Time and Close_Time are forwarded without being compared,
        // so an end before its start is not rejected here.
        mFoundNetwork.calendarAdd(Note, Calendar_Text, Start_Time, End_Time, Close_Time, Type, callback);
    }

    /*
     * 获取某一天的日程安排
     */
    public void GetCalendarSingle(String DateTime, FoundCallback<ScheduleListEntity> callback) {
        mFoundNetwork.GetCalendarSingle(DateTime, callback);
    }

    /*
     * 日程修改
     */
    public void calendarUpdate(String Note, String Calendar_Text, String Start_Time, String End_Time,
                               String Close_Time, String Type, String calendarId, FoundCallback<BaseEntity> callback) {
        // Takes the same six values as calendarAdd, with calendarId added last.
        mFoundNetwork.calendarUpdate(Note, Calendar_Text, Start_Time, End_Time, Close_Time, Type, calendarId, callback);
    }

    /*
     * 日程删除
     */
    public void calendarDelete(String Calendar_Id, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.calendarDelete(Calendar_Id, callback);
    }

    /*
     * 客户新增
     */
    public void customerAdd(String User_Id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                            String Customer_Company, String Customer_Address, String Provinces,//省
                            String City, String Customer_DesCripe, String Customer_Note,
                            String mail, FoundCallback<BaseEntity> callback) {
        // Eleven Strings plus the callback; User_Id leads here, and customerUpdate puts
        // customer_id in that slot with the other ten in the same order.
        mFoundNetwork.customerAdd(User_Id, Customer_Name, Customer_Sex, Customer_Mobile, Customer_Company,
                Customer_Address, Provinces, City, Customer_DesCripe, Customer_Note,
                mail, callback);
    }

    /*
     * 客户列表
     */
    public void customerList(String user_id, String pageIndex, FoundCallback<CustomerEntity> callback) {
        mFoundNetwork.customerList(user_id, pageIndex, callback);
    }

    /*
     * 客户编辑
     */
    public void customerUpdate(String customer_id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                               String Customer_Company, String Customer_Address, String Provinces,//省
                               String City, String Customer_DesCripe, String Customer_Note,
                               String mail, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.customerUpdate(customer_id, Customer_Name, Customer_Sex, Customer_Mobile, Customer_Company,
                Customer_Address, Provinces, City, Customer_DesCripe, Customer_Note,
                mail, callback);
    }

    /*
     * 客户详情
     */
    public void customerDetail(String user_id, String customer_id, FoundCallback<CustomerDetailEntity> callback) {
        // Needs both user_id and customer_id, unlike customerUpdate, which takes only customer_id.
        mFoundNetwork.customerDetail(user_id, customer_id, callback);
    }

    /*
     * 客户跟踪列表
     */
    public void followList(String user_id, String customer_id, String pageIndex, FoundCallback<CustomerTrackingEntity> callback) {
        // pageIndex is a String here, as in customerList.
        mFoundNetwork.followList(user_id, customer_id, pageIndex, callback);
    }

    /*
     * 添加跟进
     */
    public void addFollow(String user_id, String customer_id, String follow_text, String follow_type,
                          String follow_state, String follow_reason, FoundCallback<BaseEntity> callback) {
        // Six Strings: the two ids first, then text, type, state and reason in that order.
        mFoundNetwork.addFollow(user_id, customer_id, follow_text, follow_type, follow_state, follow_reason, callback);
    }

    /*
     * 删除跟进记录
     */
    public void deleteFollowItem(String user_id, String follow_id, FoundCallback<BaseEntity> callback) {
        // Identifies the record by follow_id together with user_id; no customer_id is passed.
        mFoundNetwork.deleteFollowItem(user_id, follow_id, callback);
    }


    /*
     * 数据库
     */
    public void addNewData(StepEntity stepEntity) {
        // Step records go straight to mDatabase; these five methods take no callback, and the
        // getters return their value directly to the caller.
        mDatabase.addNewData(stepEntity);
    }

    /**
     * Returns whatever mDatabase yields for curDate, unchanged.
     */
    public StepEntity getCurDataByDate(String curDate) {
        return mDatabase.getCurDataByDate(curDate);
    }

    public List<StepEntity> getAllDatas() {
        return mDatabase.getAllDatas();
    }

    public void updateCurData(StepEntity stepEntity) {
        mDatabase.updateCurData(stepEntity);
    }

    /**
     * updateCurData takes a whole StepEntity, while this takes only the curDate string.
     */
    public void deleteCurData(String curDate) {
        mDatabase.deleteCurData(curDate);
    }

    /*
     * 计步列表
     */
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, FoundCallback<StepGaugeEntity> callback) {
        // Three Strings; firstPageTime travels with the page number here, as in the other paged
        // step, video, music and comment lists.
        mFoundNetwork.StepGaugeList(pageIndex, firstPageTime, DateTime, callback);
    }

    /*
     * 点赞
     */
    public void StepGaugePraiseAdd(String Id, FoundCallback<BaseEntity> callback) {
        // Pairs with StepGaugePraiseCancel; both take only the record Id.
        mFoundNetwork.StepGaugePraiseAdd(Id, callback);
    }

    /*
     * 取消点赞
     */
    public void StepGaugePraiseCancel(String Id, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.StepGaugePraiseCancel(Id, callback);
    }

    /*
     * 点赞用户列表
     */
    public void StepGaugePraiseUserList(String Id, String pageIndex, String firstPageTime,
                                        FoundCallback<StepPraiseEntity> callback) {
        // Same pageIndex and firstPageTime pair as StepGaugeList, with the record Id first.
        mFoundNetwork.StepGaugePraiseUserList(Id, pageIndex, firstPageTime, callback);
    }

    /*
     * 添加步数计
     */
    public void StepGaugeAdd(String stepCount, FoundCallback<BaseEntity> callback) {
        // stepCount is a String, so a count such as 8000 must be converted by the caller before
        // the call.
        mFoundNetwork.StepGaugeAdd(stepCount, callback);
    }

    /*
     * 最近7天个人排行列表
     */
    public void SevenDaysRanking(FoundCallback<StepHistoryEntity> callback) {
        // Takes no arguments; the callback receives StepHistoryEntity.
        mFoundNetwork.SevenDaysRanking(callback);
    }

    /**
     * 轮播图
     */
    public void getCarouselResource(FoundCallback<BannerEntity> callback) {
        mFoundNetwork.getCarouselResource(callback);
    }

    /**
     * 新闻列表
     */
    public void getNewsList(String page, FoundCallback<NewsEntity> callback) {
        // page is a String, unlike getShortVideoList's int pageIndex.
        mFoundNetwork.getNewsList(page, callback);
    }

    /**
     * 获取标题列表
     */
    public void getTabList(FoundCallback<ResultEntity<List<Tab>>> callback) {
        // The result is wrapped in ResultEntity<List<Tab>> rather than a dedicated entity class.
        mFoundNetwork.getTabList(callback);
    }

    /**
     * 获取流地址
     */
    public void getLiveUrl(FoundCallback<ResultEntity<String>> callback) {
        // ResultEntity<String> holds a single string result.
        mFoundNetwork.getLiveUrl(callback);
    }

    /*
     * 短视频列表
     */
    public void getShortVideoList(int pageIndex, String firstPageTime, String categoryId, FoundCallback<ResultEntity<List<ShortVideo>>> callback) {
        // pageIndex is an int here and in the other short-video, music and comment lists, while
        // earlier paged lists take Strings.
        mFoundNetwork.getShortVideoList(pageIndex, firstPageTime, categoryId, callback);
    }

    /**
     * 短视频列表根据用户
     */
    public void getShortVideoListByUserId(int pageIndex, String firstPageTime, String queryUserId, FoundCallback<ResultEntity<List<UserShortVideoDetail>>> callback) {
        // Uses the same paging pair as getShortVideoList but filters by queryUserId and yields
        // UserShortVideoDetail items.
        mFoundNetwork.getShortVideoListByUserId(pageIndex, firstPageTime, queryUserId, callback);
    }

    /**
     * 背景音乐列表
     */
    public void getMusicList(int pageIndex, String firstPageTime, FoundCallback<ResultEntity<List<BackgroundMusic>>> callback) {
        mFoundNetwork.getMusicList(pageIndex, firstPageTime, callback);
    }

    /**
     * 发布短视频
     */
    public void publishShortVideo(String title, String videoPath, String videoThumbnail, String topic, FoundCallback<BaseEntity> callback) {
        // Four Strings; nothing here checks that videoPath or videoThumbnail point to anything.
        mFoundNetwork.publishShortVideo(title, videoPath, videoThumbnail, topic, callback);
    }

    /**
     * 短视频点赞
     */
    public void shortVideoPraise(String videoId, FoundCallback<BaseEntity> callback) {
        // Pairs with shortVideoPraiseCancel; both key on videoId alone.
        mFoundNetwork.shortVideoPraise(videoId, callback);
    }

    /**
     * 短视频取消点赞
     */
    public void shortVideoPraiseCancel(String videoId, FoundCallback<BaseEntity> callback) {
        mFoundNetwork.shortVideoPraiseCancel(videoId, callback);
    }

    /**
     * 短视频评论列表
     */
    public void getShortVideoCommentList(String videoId, int pageIndex, String firstPageTime, FoundCallback<DataEntity<List<Comment>>> callback) {
        // The only method whose result is wrapped in DataEntity instead of ResultEntity.
        mFoundNetwork.getShortVideoCommentList(videoId, pageIndex, firstPageTime, callback);
    }

    /**
     * 短视频添加评论
     */
    public void addShortVideoComment(String videoId, String commentContent, String toCommentUserId, String shortVideoCommentId, FoundCallback<BaseEntity> callback) {
        // toCommentUserId and shortVideoCommentId are forwarded as given; nothing here decides
        // between a top-level comment and a reply.
        mFoundNetwork.addShortVideoComment(videoId, commentContent, toCommentUserId, shortVideoCommentId, callback);
    }

}

/*
 * Gives the app one shared entry point for the office features: outing, leave, travel, expense and
 * resignation requests and their audits, notices, attendance punches and punch groups, daily
 * reports, calendar entries, customers and follow-ups, wages and step rankings. Each network
 * method passes its arguments, in the order it received them, to the SSNetwork method of the same
 * purpose, together with the caller's SSCallback, whose two methods take the typed entity or a
 * BaseEntity. The network methods return nothing themselves. The step-record methods call
 * SSDatabase directly and use no callback. init must run before any other method, because both
 * delegates stay null until then.
 */
package com.seltenex.jianghuaitong.module.shoushou.http;

import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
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
import com.seltenex.jianghuaitong.module.shoushou.bean.AskForLeaveListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.AttendanceTeamListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.BusinessOutListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.BusinessTravelListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.ClockStatisticsEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.CustomerDetailEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.CustomerEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.CustomerTrackingEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.JudegEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.LeaveJobListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.MyCheckEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.PunchAttendanceEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.ReimbursementListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.ReportDetailEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.ReportListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.ScheduleListEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepPraiseEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.WageEntity;
import com.seltenex.jianghuaitong.step.bean.StepEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class SSManager {
    /**
     * Held in a static field, so every caller gets the same manager and the same delegates.
     */
    private static SSManager instance;
    /**
     * Set only by init. Every network-backed method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    private SSNetwork ssNetwork;

    //SS数据库
    private SSDatabase mDatabase;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private SSManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object on later calls. It does
     * not call init, so a new instance has no delegates until init runs.
     */
    public static SSManager getInstance() {
        if (instance == null)
            instance = new SSManager();
        return instance;
    }

    /**
     * Builds a new SSNetwork and fetches SSDatabase.getInstance(). Calling it again replaces the
     * network delegate with a new object.
     */
    public void init(String loginAccount){
        ssNetwork = new SSNetwork();
        mDatabase = SSDatabase.getInstance();
    }

    /**
     * 公出申请
     **/
    public void goOutApply(String StartTime, String EndTime, String TimeLength, String Reason,
                           String Picture, String AuditUserIds, String copyUserIds, SSCallback<BaseEntity> callback) {
        // Returns nothing; any outcome reaches the caller only through the callback, whose success
        // type here is BaseEntity. All values, times and durations included, are strings passed
        // through as given, with no formatting or checks in this class.
        ssNetwork.goOutApply(StartTime, EndTime, TimeLength, Reason, Picture, AuditUserIds, copyUserIds, callback);
    }

    /**
     * --申请列表
     **/
    public void goOutList(SSCallback<BusinessOutListEntity> callback) {
        // Takes only a callback, so no user or paging value goes from here to SSNetwork.
        ssNetwork.goOutList(callback);
    }

    /**
     * 客户签到
     **/
    public void signInAdd(String Location, String Visitobject, String Note, String Picture, SSCallback<BaseEntity> callback) {
        ssNetwork.signInAdd(Location, Visitobject, Note, Picture, callback);
    }

    /**
     * 按天显示签到
     **/
    public void userSignInDayList(String DateTime, SSCallback<MyCheckEntity> callback) {
        // DateTime selects the day and is passed through without parsing, so the caller supplies
        // it already formatted.
        ssNetwork.userSignInDayList(DateTime, callback);
    }

    /**
     * --待审核事物列表
     **/
    public void auditGoOutList(SSCallback<IAplListBusiOutEntity> callback) {
        ssNetwork.auditGoOutList(callback);
    }

    /**
     * ---审核
     **/
    public void auditGoOut(String Module_Id, String Id, String State, SSCallback<BaseEntity> callback) {
        // The audit methods for outings, leave, travel, expenses and resignations all take
        // Module_Id, Id and State in this order and reply with a BaseEntity. Because all three are
        // strings, swapping two of them still compiles.
        ssNetwork.auditGoOut(Module_Id, Id, State, callback);
    }

    /**
     * --申请详情
     **/
    public void goOutDetail(String Id, SSCallback<IAplBusiOutDetailEntity> callback) {
        ssNetwork.goOutDetail(Id, callback);
    }

    /**
     * 请假申请
     **/
    public void askForLeaveApply(String StartTime, String EndTime, String Reason, String Type,
                                 String Picture, String TimeLength, String AuditUserIds, String copyUserIds, SSCallback<BaseEntity> callback) {
        // The argument order differs from goOutApply: Reason and Type come before Picture, and
        // TimeLength follows Picture. Since every parameter is a String, a misplaced argument
        // compiles without error. The delegate is SSNetwork.askForLeaveApplyly.
        ssNetwork.askForLeaveApplyly(StartTime, EndTime, Reason, Type, Picture, TimeLength, AuditUserIds, copyUserIds, callback);
    }

    public void askForLeaveList(SSCallback<AskForLeaveListEntity> callback) {
        // Own leave requests come back as AskForLeaveListEntity from the shoushou bean package,
        // while auditAskForLeaveList answers with IAplListAskForLeaveEntity from the message
        // entity package, so the two lists arrive as different types.
        ssNetwork.askForLeaveList(callback);
    }

    public void auditAskForLeaveList(SSCallback<IAplListAskForLeaveEntity> callback) {
        ssNetwork.auditAskForLeaveList(callback);
    }

    public void askForLeaveDetail(String Id, SSCallback<IAplAskForLeaveDetailEntity> callback) {
        ssNetwork.askForLeaveDetail(Id, callback);
    }

    public void auditAskForLeave(String Module_Id, String Id, String State, SSCallback<BaseEntity> callback) {
        ssNetwork.auditAskForLeave(Module_Id, Id, State, callback);
    }

    /**
     * 出差申请
     **/
    public void evectionApply(String StartTime, String EndTime, String Reason, String Picture,
                              String Place, String TimeLength, String AuditUserIds, String copyUserIds, SSCallback<BaseEntity> callback) {
        // Same all-string shape as the leave request, but Place sits between Picture and
        // TimeLength and there is no Type.
        ssNetwork.evectionApply(StartTime, EndTime, Reason, Picture, Place, TimeLength, AuditUserIds, copyUserIds, callback);
    }

    /**
     * 详细
     **/
    public void evectionDetail(String Id, SSCallback<IAplBusiTravelDetailEntity> callback) {
        ssNetwork.evectionDetail(Id, callback);
    }

    /**
     * 审核
     **/
    public void auditEvection(String Module_Id, String Id, String State, SSCallback<BaseEntity> callback) {
        ssNetwork.auditEvection(Module_Id, Id, State, callback);
    }

    /**
     * --报销申请
     **/
    public void expenseAccountApply(String TotalAmount, String Type, String date, String Detail,
                                    String Picture, String AuditUserIds, String copyUserIds, SSCallback<BaseEntity> callback) {
        // TotalAmount is a String, so no numeric check or rounding happens before it reaches
        // SSNetwork. Type, date and Detail are likewise passed as given.
        ssNetwork.expenseAccountApply(TotalAmount, Type, date, Detail, Picture, AuditUserIds, copyUserIds, callback);
    }

    /**
     * --申请列表
     **/
    public void expenseAccountList(SSCallback<ReimbursementListEntity> callback) {
        ssNetwork.expenseAccountList(callback);
    }

    /**
     * --获取详情
     **/
    public void expenseAccountDetail(String Id, SSCallback<IAplReimbursementDetailEntity> callback) {
        ssNetwork.expenseAccountDetail(Id, callback);
    }

    /**
     * ---审核
     **/
    public void auditExpenseAccount(String Module_Id, String Id, String State, SSCallback<BaseEntity> callback) {
        ssNetwork.auditExpenseAccount(Module_Id, Id, State, callback);
    }


    public void evectionList(SSCallback<BusinessTravelListEntity> callback) {
        // Own travel requests use BusinessTravelListEntity, while auditEvectionList below uses
        // IAplListBusiTravelEntity.
        ssNetwork.evectionList(callback);
    }


    public void auditEvectionList(SSCallback<IAplListBusiTravelEntity> callback) {
        ssNetwork.auditEvectionList(callback);
    }

    public void auditExpenseAccountList(SSCallback<IAplListReimEntity> callback) {
        ssNetwork.auditExpenseAccountList(callback);
    }

    /**
     * --通知列表
     **/
    public void announcementList(SSCallback<INoticeListEntity> callback) {
        ssNetwork.announcementList(callback);
    }

    /**
     * -----通知列表--新增发布
     **/
    public void announcementAdd(String title, String content, String picture, SSCallback<BaseEntity> callback) {
        // title, content and picture go to SSNetwork in that order, and the reply type is a plain
        // BaseEntity.
        ssNetwork.announcementAdd(title, content, picture, callback);
    }

    /**
     * --详细
     **/
    public void announcementDetail(String id, SSCallback<INoticeDetailEntity> callback) {
        ssNetwork.announcementDetail(id, callback);
    }

    /**
     * 打卡统计
     **/
    public void grid(String user_id, String type, String date_time, String page_index, SSCallback<ClockStatisticsEntity> callback) {
        // user_id, type, date_time and page_index are all strings passed through untouched, so a
        // caller paging the statistics has to build the next page_index itself.
        ssNetwork.grid(user_id, type, date_time, page_index, callback);
    }

    /**
     * 获取打卡组
     **/
    public void getPunch_Group(SSCallback<AttendanceTeamListEntity> callback) {
        ssNetwork.getPunch_Group(callback);
    }

    /**
     * 打卡判断
     **/
    public void judge(SSCallback<JudegEntity> callback) {
        ssNetwork.judge(callback);
    }

    /**
     * 打卡
     **/
    public void addPunch(String Punch_Location, String Punch_Location_Address, String Type, SSCallback<PunchAttendanceEntity> callback) {
        // Location and its address text are separate strings. The reply is a PunchAttendanceEntity
        // rather than a plain BaseEntity.
        ssNetwork.addPunch(Punch_Location, Punch_Location_Address, Type, callback);
    }

    /**
     * 添加打卡组
     **/
    public void AddPunch_Group(String Punch_Group_Name, String Department_Id, String User_Id,
                               String Punch_Location, String Punch_Range, String Punch_Location_Address, String Type, SSCallback<BaseEntity> callback) {
        // Seven group values in a fixed order. UpdatePunch_Group takes the same seven in the same
        // order after a leading Punch_Group_Id.
        ssNetwork.AddPunch_Group(Punch_Group_Name, Department_Id, User_Id, Punch_Location, Punch_Range, Punch_Location_Address, Type, callback);
    }

    /**
     * 删除打卡组
     **/
    public void AdvanceDelete(String Punch_Group_Id, SSCallback<BaseEntity> callback) {
        ssNetwork.AdvanceDelete(Punch_Group_Id, callback);
    }

    /**
     * 编辑打卡组
     **/
    public void UpdatePunch_Group(String Punch_Group_Id, String Punch_Group_Name, String Department_Id,
                                  String User_Id, String Punch_Location, String Punch_Range, String Punch_Location_Address, String Type, SSCallback<BaseEntity> callback) {
        // The group id comes first here, unlike calendarUpdate, where the id is the last string
        // argument.
        ssNetwork.UpdatePunch_Group(Punch_Group_Id, Punch_Group_Name, Department_Id, User_Id, Punch_Location, Punch_Range, Punch_Location_Address, Type, callback);
    }

    /**
     * 发布后打卡组列表
     **/
    public void PunchGroupList(SSCallback<AttendanceTeamListEntity> callback) {
        // Replies with the same AttendanceTeamListEntity type as getPunch_Group but through a
        // separate SSNetwork call, so one success handler can serve both.
        ssNetwork.PunchGroupList(callback);
    }

    /**
     * ---离职申请--员工历史申请
     **/
    public void departureList(SSCallback<LeaveJobListEntity> callback) {
        ssNetwork.departureList(callback);
    }

    /**
     * --离职申请
     **/
    public void departureApply(String InductionTime, String leaveTime, String HandoverName,
                               String DepartureReason, String HandoverMatters, String AuditUserIds, String copyUserIds, SSCallback<BaseEntity> callback) {
        // InductionTime and leaveTime are both plain strings. As in the other request methods,
        // AuditUserIds and copyUserIds close the argument list.
        ssNetwork.departureApply(InductionTime, leaveTime, HandoverName, DepartureReason, HandoverMatters, AuditUserIds, copyUserIds, callback);
    }

    /**
     * --详细
     **/
    public void departureDetail(String Id, SSCallback<IAplLeaveJobDetailEntity> callback) {
        ssNetwork.departureDetail(Id, callback);
    }

    /**
     * --审核
     **/
    public void auditDeparture(String Module_Id, String Id, String State, SSCallback<BaseEntity> callback) {
        ssNetwork.auditDeparture(Module_Id, Id, State, callback);
    }

    /**
     * 获取审核列表
     **/
    public void auditDepartureList(SSCallback<IAplListLeaveJobEntity> callback) {
        ssNetwork.auditDepartureList(callback);
    }

    /**
     * ----抄我列表
     **/
    public void CopyList(SSCallback<IAplListCopyToMeEntity> callback) {
        ssNetwork.CopyList(callback);
    }

    /**
     * --获取工资
     **/
    public void wage(String DateTime, SSCallback<WageEntity> callback) {
        // Takes a single DateTime string and replies with a WageEntity.
        ssNetwork.wage(DateTime, callback);
    }

    /**
     * 添加日报
     **/
    public void addReport(String This_Work, String This_Work_Summary, String Next_Work_Plan, String
            Need_Support, String Daily_Note, String Daily_Type, String Daily_Picture, String copyUserIds, SSCallback<BaseEntity> callback) {
        // Seven report strings followed by copyUserIds. Unlike the request methods, there is no
        // AuditUserIds argument.
        ssNetwork.addReport(This_Work, This_Work_Summary, Next_Work_Plan, Need_Support, Daily_Note, Daily_Type, Daily_Picture, copyUserIds, callback);
    }

    /**
     * 日报详情
     **/
    public void reportDetail(String Daily_Id, SSCallback<ReportDetailEntity> callback) {
        ssNetwork.reportDetail(Daily_Id, callback);
    }

    /**
     * --获取日报列表
     **/
    public void GridCreate(String Daily_Type, String PageIndex, SSCallback<ReportListEntity> callback) {
        // Both Daily_Type and PageIndex are strings, so the caller decides which page to ask for.
        ssNetwork.GridCreate(Daily_Type, PageIndex, callback);
    }

    /**
     * --添加日程
     **/
    public void calendarAdd(String Note, String Calendar_Text, String Start_Time, String End_Time,
                            String Close_Time, String Type, SSCallback<BaseEntity> callback) {
        // Start_Time, End_Time and Close_Time are three separate time strings passed as given, and
        // nothing here checks their order.
        ssNetwork.calendarAdd(Note, Calendar_Text, Start_Time, End_Time, Close_Time, Type, callback);
    }

    /**
     * 工作日历
     **/
    public void GetCalendarSingle(String DateTime, SSCallback<ScheduleListEntity> callback) {
        ssNetwork.GetCalendarSingle(DateTime, callback);
    }

    /**
     * --提交修改日程
     **/
    public void calendarUpdate(String Note, String Calendar_Text, String Start_Time, String End_Time, String Close_Time, String Type, String calendarId, SSCallback<BaseEntity> callback) {
        // Takes the same six values as calendarAdd in the same order, then calendarId last.
        ssNetwork.calendarUpdate(Note, Calendar_Text, Start_Time, End_Time, Close_Time, Type, calendarId, callback);
    }

    /**
     * --删除日程
     **/
    public void calendarDelete(String Calendar_Id, SSCallback<BaseEntity> callback) {
        ssNetwork.calendarDelete(Calendar_Id, callback);
    }

    /***--新增客户**/
    public void customerAdd(String User_Id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                            String Customer_Company, String Customer_Address, String Provinces, String City,
                            String Customer_DesCripe, String Customer_Note, String mail, SSCallback<BaseEntity> callback) {
        // Eleven strings in a fixed order: owner id, the customer fields, Provinces and City, then
        // description, note and mail.
        ssNetwork.customerAdd(User_Id, Customer_Name, Customer_Sex, Customer_Mobile, Customer_Company,
                Customer_Address, Provinces, City, Customer_DesCripe, Customer_Note, mail, callback);
    }

    /***--获取客户列表**/
    public void customerList(String user_id, String pageIndex, SSCallback<CustomerEntity> callback) {
        ssNetwork.customerList(user_id, pageIndex, callback);
    }

    /***--编辑客户**/
    public void customerUpdate(String customer_id, String Customer_Name, String Customer_Sex, String Customer_Mobile,
                               String Customer_Company, String Customer_Address, String Provinces, String City,
                               String Customer_DesCripe, String Customer_Note, String mail, SSCallback<BaseEntity> callback) {
        // Same argument list as customerAdd, except that the first string is customer_id instead
        // of User_Id.
        ssNetwork.customerUpdate(customer_id, Customer_Name, Customer_Sex, Customer_Mobile, Customer_Company,
                Customer_Address, Provinces, City, Customer_DesCripe, Customer_Note, mail, callback);
    }

    /***获取客户详细**/
    public void customerDetail(String user_id, String customer_id, SSCallback<CustomerDetailEntity> callback) {
        // Needs both user_id and customer_id.
        ssNetwork.customerDetail(user_id, customer_id, callback);
    }

    /***获取客户跟进列表**/
    public void followList(String user_id, String customer_id, String pageIndex, SSCallback<CustomerTrackingEntity> callback) {
        // The follow-up list is paged by the pageIndex string the caller passes.
        ssNetwork.followList(user_id, customer_id, pageIndex, callback);
    }

    /**
     * 新增客户跟进
     **/
    public void addFollow(String user_id, String customer_id, String follow_text, String follow_type,
                          String follow_state, String follow_reason, SSCallback<BaseEntity> callBack) {
        // Six strings: user, customer, then follow text, type, state and reason. The callback
        // parameter is named callBack here but is passed on the same way.
        ssNetwork.addFollow(user_id, customer_id, follow_text, follow_type, follow_state, follow_reason, callBack);
    }

    /**
     * 删除客户跟进条目
     **/
    public void deleteFollowItem(String user_id, String follow_id, SSCallback<BaseEntity> callback) {
        ssNetwork.deleteFollowItem(user_id, follow_id, callback);
    }

    /**
     * 插入数据
     *
     * @param mStepData
     */
    public void addNewData(StepEntity mStepData){
        // The step-record methods from here on are plain calls on SSDatabase. No SSCallback is
        // involved, and any result comes back as a return value.
        mDatabase.addNewData(mStepData);
    }

    /**
     * 获取指定数据
     *
     * @param CURRENTDATE
     */
    public StepEntity getCurDataByDate(String CURRENTDATE){
        // The date string is passed as given, with no parsing or normalizing here.
        return mDatabase.getCurDataByDate(CURRENTDATE);
    }

    /**
     * 获取所有数据
     */
    public List<StepEntity> getAllDatas(){
       return mDatabase.getAllDatas();
    }

    /**
     * 更新当前数据库中的数据
     *
     * @param entity
     */
    public void updateCurData(StepEntity entity) {
        mDatabase.updateCurData(entity);
    }

    /**
     * 删除一条数据
     *
     * @param data
     */
    public void deleteCurData( String data){
        // Takes a String, not a StepEntity, unlike addNewData and updateCurData.
        mDatabase.deleteCurData(data);
    }

    /***步数排行榜**/
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, SSCallback<StepGaugeEntity> callback){
        // Paging takes both pageIndex and firstPageTime, plus a DateTime, all strings passed
        // unchanged.
        ssNetwork.StepGaugeList(pageIndex, firstPageTime, DateTime, callback);
    }

    /***问候点赞**/
    public void StepGaugePraiseAdd(String Id, SSCallback<BaseEntity> callback){
        // StepGaugePraiseAdd and StepGaugePraiseCancel take the same single Id and differ only in
        // which SSNetwork call they reach.
        ssNetwork.StepGaugePraiseAdd(Id, callback);
    }

    /***取消赞**/
    public void StepGaugePraiseCancel(String Id, SSCallback<BaseEntity> callback){
        ssNetwork.StepGaugePraiseCancel(Id, callback);
    }

    /***获取赞列表**/
    public void StepGaugePraiseUserList(String Id,String pageIndex, String firstPageTime, SSCallback<StepPraiseEntity> callback){
        // Uses the same pageIndex and firstPageTime pair as StepGaugeList, together with the Id.
        ssNetwork.StepGaugePraiseUserList(Id, pageIndex, firstPageTime, callback);
    }

    /***往步数排行榜添加数据**/
    public void StepGaugeAdd(String stepCount, SSCallback<BaseEntity> callback){
        // The step count goes out as a String, so a caller holding a number has to convert it
        // first.
        ssNetwork.StepGaugeAdd(stepCount, callback);
    }

    /***获取过去的七天的排名**/
    public void SevenDaysRanking(SSCallback<StepHistoryEntity> callback){
        ssNetwork.SevenDaysRanking(callback);
    }
}

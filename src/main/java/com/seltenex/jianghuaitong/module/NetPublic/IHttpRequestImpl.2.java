package com.seltenex.jianghuaitong.module.NetPublic;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessTravelListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ClockStatisticsEntity;
import com.seltenex.jianghuaitong.module.found.bean.JudegEntity;
import com.seltenex.jianghuaitong.module.found.bean.LeaveJobListEntity;
import com.seltenex.jianghuaitong.module.found.bean.PunchAttendanceEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReportDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReportListEntity;
import com.seltenex.jianghuaitong.module.found.bean.ScheduleListEntity;
import com.seltenex.jianghuaitong.module.found.bean.WageEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplLeaveJobDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListBusiTravelEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListCopyToMeEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListLeaveJobEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListReimEntity;
import com.seltenex.jianghuaitong.module.message.entity.INoticeDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.INoticeListEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import java.util.Map;

/**
 * Each method builds one POST request, has Gson decode the JSON reply into the listener's entity
 * type, and adds it to the shared queue from HttpManager. No method blocks or returns a result.
 * The reply or the error reaches only the listener passed in. Every method has its own integer
 * tag, 58 through 86, so a caller can cancel one kind of request through the queue without
 * touching the others.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    /**
     * 审核报销
     * param module_id
     * param id
     * param state 审核结果
     */
    @Override
    public void auditExpenseAccount(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        // auditExpenseAccount, auditEvectionList, auditExpenseAccountList, auditDeparture and
        // auditDepartureList all post to URL_AUDIT. Within this class only the parameter map
        // differs between them, so the put method on the next line decides which list or action
        // the request asks for.
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditExpenseAccount(module_id, id, state);
        // The empty braces create an anonymous subclass. That keeps BaseEntity as a type argument
        // that survives erasure, and Gson reads it from there to pick the target class. Dropping
        // the braces does not compile, because TypeToken's no-argument constructor is protected.
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        // The tag is autoboxed to an Integer, and Volley's cancelAll(Object) matches tags by
        // equals. If two methods shared a number, cancelling one would also cancel the other.
        // Repeated calls of this same method share this tag, so cancelling it drops every pending
        // one.
        mRequest.setTag(58);
        // add() only queues the request and returns at once. The listener is called later, after
        // this method has returned.
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 出差审批   出差详情列表
     */
    @Override
    public void evectionList(HttpRequest.RequestListener<BusinessTravelListEntity> listener) {
        HttpRequest<BusinessTravelListEntity> request = new HttpRequest<BusinessTravelListEntity>(listener);
        String url = IParams.URL.URL_EVECTION;
        Map<String, String> params = IHttpPost.getInstance().putEvectionList();
        TypeToken<BusinessTravelListEntity> token = new TypeToken<BusinessTravelListEntity>() {
        };
        Request<BusinessTravelListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(59);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 出差审批   消息审核出差审批信息列表
     */
    @Override
    public void auditEvectionList(HttpRequest.RequestListener<IAplListBusiTravelEntity> listener) {
        HttpRequest<IAplListBusiTravelEntity> request = new HttpRequest<IAplListBusiTravelEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // Same URL as auditExpenseAccount. Here the reply decodes as IAplListBusiTravelEntity
        // instead of BaseEntity.
        Map<String, String> params = IHttpPost.getInstance().putAuditEvectionList();
        TypeToken<IAplListBusiTravelEntity> token = new TypeToken<IAplListBusiTravelEntity>() {
        };
        Request<IAplListBusiTravelEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(60);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //消息审核报销审批信息列表
    @Override
    public void auditExpenseAccountList(HttpRequest.RequestListener<IAplListReimEntity> listener){
        HttpRequest<IAplListReimEntity> request = new HttpRequest<IAplListReimEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // The reimbursement list shares URL_AUDIT with the other audit calls and decodes as
        // IAplListReimEntity.
        Map<String, String> params = IHttpPost.getInstance().putAuditExpenseAccountList();
        TypeToken<IAplListReimEntity> token = new TypeToken<IAplListReimEntity>() {
        };
        Request<IAplListReimEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(61);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 公告列表
     */
    @Override
    public void announcementList(HttpRequest.RequestListener<INoticeListEntity> listener) {
        HttpRequest<INoticeListEntity> request = new HttpRequest<INoticeListEntity>(listener);
        // The list, add and detail calls for announcements all post to URL_ANNOUNCEMENT. They
        // differ only in their parameters and tags 62 to 64.
        String url = IParams.URL.URL_ANNOUNCEMENT;
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementList();
        TypeToken<INoticeListEntity> token = new TypeToken<INoticeListEntity>() {
        };
        Request<INoticeListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(62);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * param title
     * param content
     * param picture
     * 公告添加
     */
    @Override
    public void announcementAdd(String title, String content, String picture, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_ANNOUNCEMENT;
        // picture travels as a plain string value in the parameter map, like every other field
        // here.
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementAdd(title, content, picture);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(63);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 公告详情
     *
     * @param id 公告id
     * @param listener
     */
    @Override
    public void announcementDetail(String id, HttpRequest.RequestListener<INoticeDetailEntity> listener) {
        HttpRequest<INoticeDetailEntity> request = new HttpRequest<INoticeDetailEntity>(listener);
        String url = IParams.URL.URL_ANNOUNCEMENT;
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementDetail(id);
        TypeToken<INoticeDetailEntity> token = new TypeToken<INoticeDetailEntity>() {
        };
        Request<INoticeDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(64);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 考勤统计
     *
     * @param user_id    员工ID
     * @param type       统计类型
     * @param date_time  查询日期
     * @param page_index
     * @param listener
     */
    @Override
    public void grid(String user_id, String type, String date_time, String page_index, HttpRequest.RequestListener<ClockStatisticsEntity> listener) {
        HttpRequest<ClockStatisticsEntity> request = new HttpRequest<ClockStatisticsEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // page_index and date_time are strings and are not parsed or range-checked here. Their
        // format is whatever putGrid and the server accept.
        Map<String, String> params = IHttpPost.getInstance().putGrid(user_id, type, date_time, page_index);
        TypeToken<ClockStatisticsEntity> token = new TypeToken<ClockStatisticsEntity>() {
        };
        Request<ClockStatisticsEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(65);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 考勤组列表
     *
     * @param listener
     */
    @Override
    public void getPunch_Group(HttpRequest.RequestListener<AttendanceTeamListEntity> listener) {
        HttpRequest<AttendanceTeamListEntity> request = new HttpRequest<AttendanceTeamListEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // getPunch_Group and PunchGroupList both post to URL_PUNCH and decode
        // AttendanceTeamListEntity. They build their parameters with different IHttpPost methods
        // and carry tags 66 and 72, so cancelling one leaves the other running.
        Map<String, String> params = IHttpPost.getInstance().putGetPunch_Group();
        TypeToken<AttendanceTeamListEntity> token = new TypeToken<AttendanceTeamListEntity>() {
        };
        Request<AttendanceTeamListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(66);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //判断此人是否有考勤权限
    @Override
    public void judge(HttpRequest.RequestListener<JudegEntity> listener) {
        HttpRequest<JudegEntity> request = new HttpRequest<JudegEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // Same URL_PUNCH as the punch and attendance-group calls. Only the reply type,
        // JudegEntity, and the parameters set this call apart.
        Map<String, String> params = IHttpPost.getInstance().putJudge();
        TypeToken<JudegEntity> token = new TypeToken<JudegEntity>() {
        };
        Request<JudegEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(67);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //考勤打卡
    @Override
    public void addPunch(String punch_location, String punch_location_address, String type, HttpRequest.RequestListener<PunchAttendanceEntity> listener) {
        HttpRequest<PunchAttendanceEntity> request = new HttpRequest<PunchAttendanceEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // type is forwarded unchanged. Its allowed values are not checked here.
        Map<String, String> params = IHttpPost.getInstance().putAddPunch(punch_location, punch_location_address, type);
        TypeToken<PunchAttendanceEntity> token = new TypeToken<PunchAttendanceEntity>() {
        };
        Request<PunchAttendanceEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(68);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 添加考勤组接口
     *
     * @param punch_group_name     考勤组名称
     * @param user_id              参与考勤的人员ID
     * @param punch_location       指定的打卡考勤点坐标
     * @param punch_range          指定打卡范围
     * @param punch_location_address 指定的打卡考勤点文字坐标
     * @param listener
     */
    @Override
    public void AddPunch_Group(String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // department_id and type are forwarded as well. All seven values are Strings, so a swapped
        // argument still compiles; the order must match putAddPunch_Group exactly.
        Map<String, String> params = IHttpPost.getInstance().putAddPunch_Group(punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(69);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 删除考勤组
     *
     * @param punch_group_id 需要删除的考勤组ID
     * @param listener
     */
    @Override
    public void AdvanceDelete(String punch_group_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // Only punch_group_id is sent. The reply is a plain BaseEntity, with no group data.
        Map<String, String> params = IHttpPost.getInstance().putAdvanceDelete(punch_group_id);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(70);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 修改考勤组
     *
     * @param punch_group_id         指定需要修改的考勤组ID
     * @param punch_group_name       指定修改后的名称
     * @param user_id                指定考勤组的打卡人员ID
     * @param punch_location         打卡考勤点坐标
     * @param punch_range            指定打卡范围
     * @param punch_location_address 指定的打卡考勤点文字坐标
     * @param listener
     */
    @Override
    public void UpdatePunch_Group(String punch_group_id, String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // punch_group_id comes first, followed by the same seven fields as AddPunch_Group in the
        // same order. A swap here also compiles silently.
        Map<String, String> params = IHttpPost.getInstance().putUpdatePunch_Group(punch_group_id, punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(71);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 考勤组列表
     */
    @Override
    public void PunchGroupList(HttpRequest.RequestListener<AttendanceTeamListEntity> listener) {
        HttpRequest<AttendanceTeamListEntity> request = new HttpRequest<AttendanceTeamListEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // Same URL and reply type as getPunch_Group, built by putPunchGroupList with tag 72.
        Map<String, String> params = IHttpPost.getInstance().putPunchGroupList();
        TypeToken<AttendanceTeamListEntity> token = new TypeToken<AttendanceTeamListEntity>() {
        };
        Request<AttendanceTeamListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(72);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 离职申请  离职申请列表
     *
     * @param listener
     */
    @Override
    public void departureList(HttpRequest.RequestListener<LeaveJobListEntity> listener) {
        HttpRequest<LeaveJobListEntity> request = new HttpRequest<LeaveJobListEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        Map<String, String> params = IHttpPost.getInstance().putDepartureList();
        TypeToken<LeaveJobListEntity> token = new TypeToken<LeaveJobListEntity>() {
        };
        Request<LeaveJobListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(73);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 离职申请
     */
    @Override
    public void departureApply(String inductionTime, String leaveTime, String handoverName, String departureReason, String handoverMatters, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        // auditUserIds and copyUserIds are each a single string. How several IDs are joined is up
        // to the caller and putDepartureApply.
        Map<String, String> params = IHttpPost.getInstance().putDepartureApply(inductionTime, leaveTime, handoverName, departureReason, handoverMatters, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(74);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 离职申请 离职申请详情
     *
     * @param id 离职申请id
     * @param listener
     */
    @Override
    public void departureDetail(String id, HttpRequest.RequestListener<IAplLeaveJobDetailEntity> listener) {
        HttpRequest<IAplLeaveJobDetailEntity> request = new HttpRequest<IAplLeaveJobDetailEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        Map<String, String> params = IHttpPost.getInstance().putDepartureDetail(id);
        TypeToken<IAplLeaveJobDetailEntity> token = new TypeToken<IAplLeaveJobDetailEntity>() {
        };
        Request<IAplLeaveJobDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(75);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //审核离职申请
    @Override
    public void auditDeparture(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // This mirrors auditExpenseAccount, with the same URL and argument list. Only
        // putAuditDeparture and tag 76 differ.
        Map<String, String> params = IHttpPost.getInstance().putAuditDeparture(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(76);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //消息审核离职申请信息列表
    @Override
    public void auditDepartureList(HttpRequest.RequestListener<IAplListLeaveJobEntity> listener){
        HttpRequest<IAplListLeaveJobEntity> request = new HttpRequest<IAplListLeaveJobEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // The leave-job audit list also goes to URL_AUDIT and decodes as IAplListLeaveJobEntity.
        Map<String, String> params = IHttpPost.getInstance().putAuditDepartureList();
        TypeToken<IAplListLeaveJobEntity> token = new TypeToken<IAplListLeaveJobEntity>() {
        };
        Request<IAplListLeaveJobEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(77);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //抄送给我的 抄送我的列表
    @Override
    public void CopyList(HttpRequest.RequestListener<IAplListCopyToMeEntity> listener){
        HttpRequest<IAplListCopyToMeEntity> request = new HttpRequest<IAplListCopyToMeEntity>(listener);
        String url = IParams.URL.URL_COPY;
        // URL_COPY is used only by this call in this class.
        Map<String, String> params = IHttpPost.getInstance().putCopyList();
        TypeToken<IAplListCopyToMeEntity> token = new TypeToken<IAplListCopyToMeEntity>() {
        };
        Request<IAplListCopyToMeEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(78);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //我的信息的薪酬
    @Override
    public void wage(String dateTime, HttpRequest.RequestListener<WageEntity> listener){
        HttpRequest<WageEntity> request = new HttpRequest<WageEntity>(listener);
        String url = IParams.URL.URL_WAGE;
        // dateTime is passed through as given. Its format is not checked here.
        Map<String, String> params = IHttpPost.getInstance().putWage(dateTime);
        TypeToken<WageEntity> token = new TypeToken<WageEntity>() {
        };
        Request<WageEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(79);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //创建  日报
    @Override
    public void addReport(String this_work, String this_work_summary, String next_work_plan, String need_support, String daily_note, String daily_type, String daily_picture, String copyUserIds,HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        // All eight values are Strings passed by position. Reordering them compiles but sends
        // fields under the wrong names.
        Map<String, String> params = IHttpPost.getInstance().putAddReport(this_work, this_work_summary, next_work_plan, need_support, daily_note, daily_type, daily_picture,copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(80);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //日报  获取日报详情
    @Override
    public void reportDetail(String daily_id, HttpRequest.RequestListener<ReportDetailEntity> listener){
        HttpRequest<ReportDetailEntity> request = new HttpRequest<ReportDetailEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        Map<String, String> params = IHttpPost.getInstance().putReportDetail(daily_id);
        TypeToken<ReportDetailEntity> token = new TypeToken<ReportDetailEntity>() {
        };
        Request<ReportDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(81);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //日报列表
    @Override
    public void GridCreate(String Daily_Type, String pageIndex, HttpRequest.RequestListener<ReportListEntity> listener){
        HttpRequest<ReportListEntity> request = new HttpRequest<ReportListEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        // Daily_Type goes before pageIndex, matching putGridCreate. Both are plain strings.
        Map<String, String> params = IHttpPost.getInstance().putGridCreate(Daily_Type,pageIndex);
        TypeToken<ReportListEntity> token = new TypeToken<ReportListEntity>() {
        };
        Request<ReportListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(82);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //添加日程
    @Override
    public void calendarAdd(String note, String calendar_text, String start_time, String end_time, String close_time, String type,HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        // start_time, end_time and close_time are forwarded unchanged. No ordering between them is
        // enforced here.
        Map<String, String> params = IHttpPost.getInstance().putCalendarAdd(note, calendar_text, start_time, end_time, close_time, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(83);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //获取指定日期的日程
    @Override
    public void GetCalendarSingle(String dateTime,HttpRequest.RequestListener<ScheduleListEntity> listener){
        HttpRequest<ScheduleListEntity> request = new HttpRequest<ScheduleListEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        Map<String, String> params = IHttpPost.getInstance().putGetCalendarSingle(dateTime);
        TypeToken<ScheduleListEntity> token = new TypeToken<ScheduleListEntity>() {
        };
        Request<ScheduleListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(84);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //更新日程
    @Override
    public void calendarUpdate(String note, String calendar_text, String start_time, String end_time, String close_time, String type, String calendarId,HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        // calendarId comes last, after the same six fields as calendarAdd, matching
        // putCalendarUpdate's order.
        Map<String, String> params = IHttpPost.getInstance().putCalendarUpdate(note, calendar_text, start_time, end_time, close_time, type,calendarId);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(85);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //删除日程
    @Override
    public void calendarDelete(String calendar_id,HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        // Only calendar_id is sent, and the reply is a plain BaseEntity.
        Map<String, String> params = IHttpPost.getInstance().putCalendarDelete(calendar_id);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(86);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }
}

/*
 * Passes requests for the operations named by its methods to a request layer, then turns each
 * result into a call on the caller's SSCallback. Each public method hands its string arguments, in
 * order, to the one IHttpRequestDao in mHttpRequestDao, together with a new anonymous
 * HttpRequest.RequestListener. When the request layer answers, the listener decides the outcome. A
 * response with code 100 goes to onResponseSuccess, any other code becomes a new BaseEntity
 * holding only that code and message for onResponseFailure, and a transport failure is passed to
 * onResponseFailure unchanged. StepGaugeList also needs a non-null result, and SevenDaysRanking
 * alone reports a null response instead of dropping it. The class keeps no state besides the
 * request object, so it requires no call order.
 */
package com.seltenex.jianghuaitong.module.shoushou.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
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
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;

/**
 * Every method here is a thin wrapper with the same outcome mapping; the class adds no caching,
 * retry or thread switching of its own.
 */
public class SSNetwork {

    /**
     * Set once in the constructor and never reassigned, so one SSNetwork always sends all of its
     * requests through one request object.
     */
    private IHttpRequestDao mHttpRequestDao;

    /**
     * No other constructor or setter accepts an IHttpRequestDao, so using a different request
     * layer means changing the assignment below.
     */
    public SSNetwork() {
        mHttpRequestDao = new IHttpRequestImpl();
    }

    /**
     * 外出申请
     *
     * @param StartTime  开始时间
     * @param EndTime    结束时间
     * @param TimeLength 外出时长
     * @param Reason     事由
     * @param Picture    图片地址————多个地址以，相连形式为：Picture1,Picture2,Picture3
     * @param AuditUserIds   审核人 多个用户以英文,分割
     * @param copyUserIds 抄送人 多个用户以英文,分割
     */
    public void goOutApply(String StartTime,String EndTime,String TimeLength,String Reason,String Picture,String AuditUserIds,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // Arguments go down in the order they arrive; Picture, AuditUserIds and copyUserIds are
        // comma-joined strings that this method forwards without splitting or checking, so an
        // empty string goes on like any other value.
        mHttpRequestDao.goOutApply(StartTime,EndTime,TimeLength,Reason,Picture,AuditUserIds,copyUserIds,new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A null success result reaches neither callback method, so the caller gets no
                // answer at all for that case.
                if (response!=null){
                    // Only a code of exactly 100 counts as success; a response with code 101 or 0,
                    // for example, goes to the failure branch even though the request itself
                    // completed.
                    if(response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        // A fresh BaseEntity built from just the code and message means the
                        // failure handler gets the same shape whether the server refused the call
                        // or the transport failed.
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failures already arrive as a BaseEntity and are passed through as is;
                // callback must be non-null, because it is dereferenced here without a check.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 外出申请列表
     */
    public void goOutList(final SSCallback<BusinessOutListEntity> callback) {
        // No filter or page argument is passed down from here, only the listener.
        mHttpRequestDao.goOutList(new HttpRequest.RequestListener<BusinessOutListEntity>() {
            @Override
            public void onRequestSuccess(BusinessOutListEntity response) {
                if (response!=null){
                    // On code 100 the BusinessOutListEntity object itself reaches the caller; on
                    // any other code its contents are dropped and only code and message survive.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Same pass-through as in goOutApply; a null callback would throw here.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 签到
     */
    public void signInAdd(String location, String visitobject, String note, String picture, final SSCallback<BaseEntity> callback) {
        // location, visitobject, note and picture are forwarded in that order; the typed result is
        // plain BaseEntity, with no list or detail entity type.
        mHttpRequestDao.signInAdd(location,visitobject,note,picture,new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Braces are left out, but the if and the else each cover one call, so the
                    // outcome rules match goOutApply.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Network-level failure reaches the caller unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 我的签到
     */
    public void userSignInDayList(String dateTime, final SSCallback<MyCheckEntity> callback) {
        // dateTime is forwarded unparsed, so an empty or malformed value is not caught in this
        // class.
        mHttpRequestDao.userSignInDayList(dateTime,new HttpRequest.RequestListener<MyCheckEntity>() {
            @Override
            public void onRequestSuccess(MyCheckEntity response) {
                if (response!=null){
                    // A MyCheckEntity with code 100 is delivered as the same object the request
                    // layer produced.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        // With any other code the entity is narrowed to a bare BaseEntity, so
                        // failure handlers cannot read the list fields.
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 外出审核列表
     */
    public void auditGoOutList(final SSCallback<IAplListBusiOutEntity> callback) {
        // Audit list fetch with no arguments besides the listener; the typed result is
        // IAplListBusiOutEntity.
        mHttpRequestDao.auditGoOutList(new HttpRequest.RequestListener<IAplListBusiOutEntity>() {
            @Override
            public void onRequestSuccess(IAplListBusiOutEntity response) {
                if (response!=null){
                    // Code 100 alone decides success; an empty list inside a code-100 response
                    // still goes to onResponseSuccess.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 外出审核
     * @param Module_Id     外出的主键
     * @param Id            外出审核的主键
     * @param State         审核结果 1=同意； 2=不同意
     */
    public void auditGoOut(String Module_Id,String Id,String State,final SSCallback<BaseEntity> callback) {
        // All three keys are strings, so a State of "1" or "2" is sent as text and is not checked
        // against those two choices here; any other value, such as "3", is forwarded just the
        // same.
        mHttpRequestDao.auditGoOut(Module_Id,Id,State,new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success carries only a BaseEntity, so the caller must refresh any audit list
                    // itself to see the new state.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        // A rejected audit keeps the server's code and message, which the caller
                        // can show as is.
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 外出详情
     * @param Id 外出 Id
     */
    public void goOutDetail(String Id,final SSCallback<IAplBusiOutDetailEntity> callback) {
        // Id is forwarded without a null or empty check.
        mHttpRequestDao.goOutDetail(Id, new HttpRequest.RequestListener<IAplBusiOutDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplBusiOutDetailEntity response) {
                if (response!=null){
                    // The IAplBusiOutDetailEntity reaches the caller only on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failures skip the code check entirely.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 请假申请
     * @param StartTime     开始时间
     * @param EndTime       结束时间
     * @param Reason        事由
     * @param Type          请假类型，取标识
     * @param Picture       上传的照片地址 格式：地址1，地址2，当前例子：XXXXXXX1，XXXXXXX2，XXXXXXX3
     * @param TimeLength    请假时长（单位：天）
     * @param AuditUserIds  审核人     多个居民Id以英文逗号分割
     * @param copyUserIds   抄送人     多个居民Id以英文逗号分割
     */
    public void askForLeaveApplyly(String StartTime,String EndTime,String Reason,String Type,String Picture,String TimeLength,String AuditUserIds,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // The public name askForLeaveApplyly calls the request-layer method askForLeaveApply; Type
        // comes before Picture and TimeLength after it, and since every argument is a String, a
        // swap in either signature would still compile.
        mHttpRequestDao.askForLeaveApply(StartTime,EndTime,Reason,Type,Picture,TimeLength,AuditUserIds,copyUserIds,new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // A code of exactly 100 means the application was accepted; anything else
                    // becomes a failure.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // No retry happens here; one failure produces one onResponseFailure call.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 请假记录
     */
    public void askForLeaveList(final SSCallback<AskForLeaveListEntity> callback) {
        // Lists the caller's own leave records with no paging argument.
        mHttpRequestDao.askForLeaveList(new HttpRequest.RequestListener<AskForLeaveListEntity>() {
            @Override
            public void onRequestSuccess(AskForLeaveListEntity response) {
                if (response != null){
                    // AskForLeaveListEntity is delivered whole on success.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed straight through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 请假审核 我收到的
     */
    public void auditAskForLeaveList(final SSCallback<IAplListAskForLeaveEntity> callback) {
        // Typed as IAplListAskForLeaveEntity, a different type from askForLeaveList's
        // AskForLeaveListEntity, so the two lists are not interchangeable in callers.
        mHttpRequestDao.auditAskForLeaveList(new HttpRequest.RequestListener<IAplListAskForLeaveEntity>() {
            @Override
            public void onRequestSuccess(IAplListAskForLeaveEntity response) {
                if (response != null){
                    // Code 100 routes to success; the list may still be empty.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 请假详情
     * @param id 请假主键 Id
     */
    public void askForLeaveDetail(String id,final SSCallback<IAplAskForLeaveDetailEntity> callback) {
        // id is forwarded without validation; an unknown id shows up only through the code the
        // response carries.
        mHttpRequestDao.askForLeaveDetail(id, new HttpRequest.RequestListener<IAplAskForLeaveDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplAskForLeaveDetailEntity response) {
                if (response != null){
                    // On code 100 the detail entity is handed over; otherwise only code and
                    // message are kept.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failure passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 请假审核 对请假申请进行审批
     */
    public void auditAskForLeave(String Module_Id,String Id,String State,final SSCallback<BaseEntity> callback){
        // Same three-string shape as auditGoOut: record key, audit key, then state, forwarded in
        // that order.
        mHttpRequestDao.auditAskForLeave(Module_Id, Id, State, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Success yields a bare BaseEntity with no updated record.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 出差申请
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param reason        事由
     * @param picture       图片地址
     * @param place         地点
     * @param timeLength    出差天数
     * @param auditUserIds  审核人 多个用户以英文,分割
     * @param copyUserIds   抄送人 多个用户以英文,分割
     */
    public void evectionApply(String startTime,String endTime,String reason,String picture,String place,String timeLength,String auditUserIds,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // place and timeLength sit between picture and auditUserIds; as with the other apply
        // methods, every argument is a String, so an order mistake would compile.
        mHttpRequestDao.evectionApply(startTime, endTime, reason, picture, place, timeLength, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Accepted applications come back as code 100 only.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        // Non-100 codes are narrowed to code and message.
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 出差详情
     * @param id    出差主键
     */
    public void evectionDetail(String id,final SSCallback<IAplBusiTravelDetailEntity> callback) {
        // id is forwarded as given, with no check for null or empty.
        mHttpRequestDao.evectionDetail(id, new HttpRequest.RequestListener<IAplBusiTravelDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplBusiTravelDetailEntity response) {
                if (response != null){
                    // The IAplBusiTravelDetailEntity reaches the caller intact on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 出差审核 处理
     * @param module_id 出差主键Id
     * @param id        审核主键Id
     * @param state     结果 1=同意 2=不同意
     */
    public void auditEvection(String module_id,String id,String state,final SSCallback<BaseEntity> callback) {
        // module_id, id and state travel in the same order as in auditGoOut and auditAskForLeave.
        mHttpRequestDao.auditEvection(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Code 100 means the audit was recorded; the response holds no updated data
                    // type.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failure passed through unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 报销申请
     * @param totalAmount   合计金额
     * @param type          类型/名称
     * @param date          申请日期
     * @param detail        明细
     * @param picture       图片地址————多个地址以，相连形式为：Picture1,Picture2,Picture3
     * @param auditUserIds  审核人 多个用户以英文,分割
     * @param copyUserIds   抄送人 多个用户以英文,分割
     */
    public void expenseAccountApply(String totalAmount,String type,String date,String detail,String picture,String auditUserIds,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // totalAmount travels as a String, so a value such as "12.50" is not parsed, rounded or
        // summed from detail in this class.
        mHttpRequestDao.expenseAccountApply(totalAmount, type, date, detail, picture, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        // The server's code and message survive into the failure entity.
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 我的报销列表
     */
    public void expenseAccountList(final SSCallback<ReimbursementListEntity> callback) {
        // Fetches the caller's reimbursement list with no paging argument.
        mHttpRequestDao.expenseAccountList(new HttpRequest.RequestListener<ReimbursementListEntity>() {
            @Override
            public void onRequestSuccess(ReimbursementListEntity response) {
                if (response != null){
                    // ReimbursementListEntity is delivered as the same object on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 报销详情
     */
    public void expenseAccountDetail(String id,final SSCallback<IAplReimbursementDetailEntity> callback) {
        // id is forwarded without validation.
        mHttpRequestDao.expenseAccountDetail(id, new HttpRequest.RequestListener<IAplReimbursementDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplReimbursementDetailEntity response) {
                if (response != null){
                    // IAplReimbursementDetailEntity reaches the caller only with code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failure passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 报销审核 进行审批或拒绝
     * @param module_id     报销主键
     * @param id            审核主键
     * @param state         审核结果 1=同意； 2=不同意
     */
    public void auditExpenseAccount(String module_id,String id,String state,final SSCallback<BaseEntity> callback) {
        // Same key order as the other audit calls: the reimbursement key first, then the audit
        // key, then the result.
        mHttpRequestDao.auditExpenseAccount(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Code 100 signals a recorded decision.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 我的出差列表
     */
    public void evectionList(final SSCallback<BusinessTravelListEntity> callback) {
        // Own business-trip list, typed BusinessTravelListEntity.
        mHttpRequestDao.evectionList(new HttpRequest.RequestListener<BusinessTravelListEntity>() {
            @Override
            public void onRequestSuccess(BusinessTravelListEntity response) {
                if (response != null){
                    // Delivered whole on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 出差审核 我收到的
     */
    public void auditEvectionList(final SSCallback<IAplListBusiTravelEntity> callback) {
        // Audit-side trip list, typed IAplListBusiTravelEntity rather than
        // BusinessTravelListEntity.
        mHttpRequestDao.auditEvectionList(new HttpRequest.RequestListener<IAplListBusiTravelEntity>() {
            @Override
            public void onRequestSuccess(IAplListBusiTravelEntity response) {
                if (response != null){
                    // Code 100 routes to success even with an empty list.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 我的报销审核记录
     */
    public void auditExpenseAccountList(final SSCallback<IAplListReimEntity> callback) {
        // Reimbursement audit list, typed IAplListReimEntity.
        mHttpRequestDao.auditExpenseAccountList(new HttpRequest.RequestListener<IAplListReimEntity>() {
            @Override
            public void onRequestSuccess(IAplListReimEntity response) {
                if (response != null){
                    // Code 100 alone decides success.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 公告列表
     */
    public void announcementList(final SSCallback<INoticeListEntity> callback) {
        // Notice list with no paging argument.
        mHttpRequestDao.announcementList(new HttpRequest.RequestListener<INoticeListEntity>() {
            @Override
            public void onRequestSuccess(INoticeListEntity response) {
                if (response != null){
                    // INoticeListEntity reaches the caller as produced.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 发布公告
     * @param title     标题
     * @param content   内容
     * @param picture   图片地址————多个地址以，相连形式为：Picture1,Picture2,Picture3
     */
    public void announcementAdd(String title,String content,String picture,final SSCallback<BaseEntity> callback) {
        // title, content and picture are forwarded as given; an empty title is not rejected here.
        mHttpRequestDao.announcementAdd(title, content, picture, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Success yields a bare BaseEntity, with no id for the new notice in its type.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 公告详情
     * @param id    公告主键 id
     */
    public void announcementDetail(String id,final SSCallback<INoticeDetailEntity> callback) {
        // id is forwarded without validation.
        mHttpRequestDao.announcementDetail(id, new HttpRequest.RequestListener<INoticeDetailEntity>() {
            @Override
            public void onRequestSuccess(INoticeDetailEntity response) {
                if (response != null){
                    // INoticeDetailEntity is handed over on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 根据当前用户部门获取 代签数据(考勤数统计)
     * @param user_id   用户id
     * @param type      类型
     * @param date_time 日期time
     * @param page_index    页码
     */
    public void grid(String user_id,String type,String date_time,String page_index,final SSCallback<ClockStatisticsEntity> callback) {
        // page_index is a String, so moving from "1" to "2" is the caller's arithmetic; this
        // method only forwards it after user_id, type and date_time.
        mHttpRequestDao.grid(user_id, type, date_time, page_index, new HttpRequest.RequestListener<ClockStatisticsEntity>() {
            @Override
            public void onRequestSuccess(ClockStatisticsEntity response) {
                if (response!=null){
                    // ClockStatisticsEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 获取我的打卡分组
     */
    public void getPunch_Group(final SSCallback<AttendanceTeamListEntity> callback) {
        // Returns the same AttendanceTeamListEntity type as PunchGroupList, but through a
        // different request-layer call.
        mHttpRequestDao.getPunch_Group(new HttpRequest.RequestListener<AttendanceTeamListEntity>() {
            @Override
            public void onRequestSuccess(AttendanceTeamListEntity response) {
                if (response!=null){
                    // Code 100 routes to success.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 判断是否可以代签
     */
    public void judge(final SSCallback<JudegEntity> callback) {
        // Only the code is inspected here; reading the permission answer out of the JudegEntity is
        // left to the caller.
        mHttpRequestDao.judge(new HttpRequest.RequestListener<JudegEntity>() {
            @Override
            public void onRequestSuccess(JudegEntity response) {
                if (response!=null){
                    // A code of 100 means the check ran, not that the answer is yes.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 代签—添加
     * @param punch_location    签到地址
     * @param punch_location_address 签到地址
     * @param type  类型
     */
    public void addPunch(String punch_location, String punch_location_address, String type,final SSCallback<PunchAttendanceEntity> callback) {
        // punch_location and punch_location_address are separate strings, forwarded in that order
        // before type.
        mHttpRequestDao.addPunch(punch_location, punch_location_address, type, new HttpRequest.RequestListener<PunchAttendanceEntity>() {
            @Override
            public void onRequestSuccess(PunchAttendanceEntity response) {
                if (response!=null){
                    // Unlike the group calls, success carries a typed PunchAttendanceEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Forwards seven strings in order: name, department, user, location, range, address and type;
     * punch_range is text, so a value such as "500" is not validated here, and success yields a
     * bare BaseEntity.
     */
    public void AddPunch_Group(String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type,final SSCallback<BaseEntity> callback) {
        mHttpRequestDao.AddPunch_Group(punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Code 100 means the group was accepted.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Takes only punch_group_id; nothing here confirms the group exists, so deleting an unknown id
     * is reported only through the response code.
     */
    public void AdvanceDelete(String punch_group_id,final SSCallback<BaseEntity> callback) {
        mHttpRequestDao.AdvanceDelete(punch_group_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Same fields as AddPunch_Group with punch_group_id placed first; because every field is a
     * String, a one-slot shift would still compile.
     */
    public void UpdatePunch_Group(String punch_group_id, String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type,final SSCallback<BaseEntity> callback) {
        mHttpRequestDao.UpdatePunch_Group(punch_group_id, punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Code 100 means the update was accepted.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Lists punch groups with no arguments, typed the same as getPunch_Group.
     */
    public void PunchGroupList(final SSCallback<AttendanceTeamListEntity> callback) {
        mHttpRequestDao.PunchGroupList(new HttpRequest.RequestListener<AttendanceTeamListEntity>() {
            @Override
            public void onRequestSuccess(AttendanceTeamListEntity response) {
                if (response!=null){
                    // AttendanceTeamListEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 我的离职记录
     */
    public void departureList(final SSCallback<LeaveJobListEntity> callback) {
        // Own resignation records with no paging argument.
        mHttpRequestDao.departureList(new HttpRequest.RequestListener<LeaveJobListEntity>() {
            @Override
            public void onRequestSuccess(LeaveJobListEntity response) {
                if (response!=null){
                    // LeaveJobListEntity reaches the caller on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 离职申请
     * @param inductionTime     入职时间
     * @param leaveTime         离职时间
     * @param handoverName      交接人
     * @param departureReason   离职原因
     * @param handoverMatters   交接事项
     * @param auditUserIds      审核人多个用户以英文 逗号 分割
     * @param copyUserIds       抄送人多个用户以英文 逗号 分割
     */
    public void departureApply(String inductionTime,String leaveTime,String handoverName,String departureReason, String handoverMatters,String auditUserIds,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // The two dates and the handover fields are strings forwarded in order; a leaveTime before
        // inductionTime is not caught here.
        mHttpRequestDao.departureApply(inductionTime, leaveTime, handoverName, departureReason, handoverMatters, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 离职详情
     * @param id    离职主键
     */
    public void departureDetail(String id,final SSCallback<IAplLeaveJobDetailEntity> callback) {
        // id is forwarded without validation.
        mHttpRequestDao.departureDetail(id, new HttpRequest.RequestListener<IAplLeaveJobDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplLeaveJobDetailEntity response) {
                if (response!=null){
                    // IAplLeaveJobDetailEntity is handed over on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 离职审核
     * @param module_id 离职主键
     * @param id        审核主键
     * @param state     审核结果
     */
    public void auditDeparture(String module_id,String id,String state,final SSCallback<BaseEntity> callback) {
        // Same record, audit, state order as the other audit methods; state is not checked against
        // any set of values here.
        mHttpRequestDao.auditDeparture(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Code 100 means the decision was recorded.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Lists resignation audits with no arguments, using the same outcome mapping as the other
     * audit lists such as auditGoOutList.
     */
    public void auditDepartureList(final SSCallback<IAplListLeaveJobEntity> callback) {
        mHttpRequestDao.auditDepartureList(new HttpRequest.RequestListener<IAplListLeaveJobEntity>() {
            @Override
            public void onRequestSuccess(IAplListLeaveJobEntity response) {
                if (response!=null){
                    // IAplListLeaveJobEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * Fetches an IAplListCopyToMeEntity with no arguments besides the listener.
     */
    public void CopyList(final SSCallback<IAplListCopyToMeEntity> callback) {
        mHttpRequestDao.CopyList(new HttpRequest.RequestListener<IAplListCopyToMeEntity>() {
            @Override
            public void onRequestSuccess(IAplListCopyToMeEntity response) {
                if (response!=null){
                    // Code 100 routes to success.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 获取用户薪资列表信息查询
     * @param dateTime 查询月份数
     */
    public void wage(String dateTime,final SSCallback<WageEntity> callback) {
        // dateTime is forwarded exactly as given; nothing here checks whether it holds a count or
        // a date.
        mHttpRequestDao.wage(dateTime, new HttpRequest.RequestListener<WageEntity>() {
            @Override
            public void onRequestSuccess(WageEntity response) {
                if (response!=null){
                    // WageEntity reaches the caller on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 添加日报 周报 月报
     * @param this_work         本周工作情况
     * @param this_work_summary 本数工作总结
     * @param next_work_plan    下周工作计划
     * @param need_support      需要支持
     * @param daily_note        内容
     * @param daily_picture     图片地址 单个页面调用类型为3 地址数量采用逗号方式 地址1, 地址2
     * @param copyUserIds       抄送人 以英文,分割
     */
    public void addReport(String this_work,String this_work_summary,String next_work_plan,String need_support,String daily_note,String daily_type,String daily_picture,String copyUserIds,final SSCallback<BaseEntity> callback) {
        // daily_type, which has no line in the doc above, travels between daily_note and
        // daily_picture in this call, and every field is a String, so keeping this order matters.
        mHttpRequestDao.addReport(this_work, this_work_summary, next_work_plan, need_support, daily_note, daily_type, daily_picture, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 日报详情
     */
    public void reportDetail(String daily_id,final SSCallback<ReportDetailEntity> callback) {
        // daily_id is forwarded without validation.
        mHttpRequestDao.reportDetail(daily_id, new HttpRequest.RequestListener<ReportDetailEntity>() {
            @Override
            public void onRequestSuccess(ReportDetailEntity response) {
                if (response!=null){
                    // ReportDetailEntity is handed over on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 日报列表
     * @param Daily_Type    类型 1=日报 2=周报 3=月报
     * @param pageIndex     页码
     */
    public void GridCreate(String Daily_Type,String pageIndex,final SSCallback<ReportListEntity> callback){
        // Both arguments are strings; for weekly reports on page two the call is GridCreate("2",
        // "2"), so swapping them would not show until the data looked wrong.
        mHttpRequestDao.GridCreate(Daily_Type, pageIndex, new HttpRequest.RequestListener<ReportListEntity>() {
            @Override
            public void onRequestSuccess(ReportListEntity response) {
                if (response!=null){
                    // ReportListEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 添加日程
     * @param note      说明
     * @param calendar_text     日程描述
     * @param start_time    开始时间
     * @param end_time      结束时间
     * @param close_time    关闭时间
     * @param type          日程类型
     */
    public void calendarAdd(String note,String calendar_text,String start_time,String end_time,String close_time,String type,final SSCallback<BaseEntity> callback) {
        // Six strings go down in order; the times are not parsed or compared, so an end_time
        // before start_time is not caught here.
        mHttpRequestDao.calendarAdd(note, calendar_text, start_time, end_time, close_time, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 日程单条查询
     */
    public void GetCalendarSingle(String dateTime,SSCallback<ScheduleListEntity> callback) {
        // callback is not declared final, but it is never reassigned, so the anonymous listener
        // can still capture it as an effectively final variable.
        mHttpRequestDao.GetCalendarSingle(dateTime, new HttpRequest.RequestListener<ScheduleListEntity>() {
            @Override
            public void onRequestSuccess(ScheduleListEntity response) {
                if (response!=null){
                    // ScheduleListEntity reaches the caller on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 编辑日程
     */
    public void calendarUpdate(String note, String calendar_text, String start_time, String end_time, String close_time, String type, String calendarId, SSCallback<BaseEntity> callback) {
        // Same fields as calendarAdd with calendarId appended last, unlike UpdatePunch_Group,
        // where the id comes first.
        mHttpRequestDao.calendarUpdate(note, calendar_text, start_time, end_time, close_time, type, calendarId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Code 100 means the edit was accepted.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 日程删除
     */
    public void calendarDelete(String calendar_id, final SSCallback<BaseEntity> callback) {
        // calendar_id is the only argument besides the callback and is forwarded without a check.
        mHttpRequestDao.calendarDelete(calendar_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 添加客户
     * @param user_id           用户 Id
     * @param customer_name     客户姓名
     * @param customer_sex      客户性别
     * @param customer_mobile   客户手机号
     * @param customer_company  客户公司
     * @param customer_address  客户地址
     * @param provinces         省
     * @param city              市
     * @param customer_desCripe 描述
     * @param customer_note     备注
     * @param mail              邮箱
     */
    public void customerAdd(String user_id, String customer_name, String customer_sex, String customer_mobile, String customer_company, String customer_address, String provinces, String city, String customer_desCripe, String customer_note, String mail, final SSCallback<BaseEntity> callback) {
        // Eleven strings are forwarded in order; customer_mobile and mail are not format-checked
        // here, so an empty string goes on like any other value.
        mHttpRequestDao.customerAdd(user_id, customer_name, customer_sex, customer_mobile, customer_company, customer_address, provinces, city, customer_desCripe, customer_note, mail, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 获取客户列表信息
     * @param user_id       用户 Id
     * @param pageIndex     页码
     */
    public void customerList(String user_id,String pageIndex, final SSCallback<CustomerEntity> callback) {
        // pageIndex is a String; stepping through pages is the caller's job.
        mHttpRequestDao.customerList(user_id, pageIndex, new HttpRequest.RequestListener<CustomerEntity>() {
            @Override
            public void onRequestSuccess(CustomerEntity response) {
                if (response!=null){
                    // CustomerEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 获取客户详细信息
     * @param user_id   用户 Id
     * @param customer_id   客户 id
     */
    public void customerDetail(String user_id,String customer_id,final SSCallback<CustomerDetailEntity> callback) {
        // Both ids are forwarded as given.
        mHttpRequestDao.customerDetail(user_id, customer_id, new HttpRequest.RequestListener<CustomerDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerDetailEntity response) {
                if (response!=null){
                    // CustomerDetailEntity reaches the caller on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 编辑客户
     * @param customer_id   客户 Id
     * @param customer_name     客户姓名
     * @param customer_sex      客户性别
     * @param customer_mobile   客户手机号
     * @param customer_company  客户公司
     * @param customer_address  客户地址
     * @param provinces         省
     * @param city              市
     * @param customer_desCripe 描述
     * @param customer_note     备注
     * @param mail              邮箱
     */
    public void customerUpdate(String customer_id, String customer_name, String customer_sex, String customer_mobile, String customer_company, String customer_address, String provinces, String city, String customer_desCripe, String customer_note, String mail, final SSCallback<BaseEntity> callback) {
        // Takes the same field list as customerAdd, except that customer_id takes the first slot
        // where customerAdd has user_id.
        mHttpRequestDao.customerUpdate(customer_id, customer_name, customer_sex, customer_mobile, customer_company, customer_address, provinces, city, customer_desCripe, customer_note, mail, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response!=null){
                    // Code 100 means the edit was accepted.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 跟进列表
     * @param user_id       用户 Id
     * @param customer_id   客户 id
     * @param pageIndex     页码
     */
    public void followList(String user_id,String customer_id,String pageIndex,final SSCallback<CustomerTrackingEntity> callback) {
        // user_id, customer_id and pageIndex travel in that order.
        mHttpRequestDao.followList(user_id, customer_id, pageIndex, new HttpRequest.RequestListener<CustomerTrackingEntity>() {
            @Override
            public void onRequestSuccess(CustomerTrackingEntity response) {
                if (response!=null){
                    // CustomerTrackingEntity is delivered whole on code 100.
                    if (response.getCode() == 100){
                        callback.onResponseSuccess(response);
                    }else {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 添加跟进
     * @param user_id       用户 Id
     * @param customer_id   客户 id
     * @param follow_text   内容
     * @param follow_type   类型 1 跟进中 2 跟进无效
     * @param follow_state  类型 1 跟进中 2 跟进无效
     * @param follow_reason 记录原因
     */
    public void addFollow(String user_id,String customer_id,String follow_text,String follow_type,String follow_state,String follow_reason,final SSCallback<BaseEntity> callback) {
        mHttpRequestDao.addFollow(user_id, customer_id, follow_text, follow_type, follow_type, follow_state, follow_reason, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // As elsewhere, a null response reaches neither callback method.
                if (response != null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 删除跟进
     * @param user_id       用户 Id
     * @param follow_id     跟进 Id
     */
    public void deleteFollowItem(String user_id,String follow_id, final SSCallback<BaseEntity> callback) {
        // user_id and follow_id are forwarded without validation.
        mHttpRequestDao.deleteFollowItem(user_id, follow_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Code 100 means the deletion was accepted.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 乐得步数列表查询
     */
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, final SSCallback<StepGaugeEntity> callback) {
        // pageIndex, firstPageTime and DateTime are forwarded in that order, all as strings.
        mHttpRequestDao.StepGaugeList(pageIndex, firstPageTime, DateTime, new HttpRequest.RequestListener<StepGaugeEntity>() {
            @Override
            public void onRequestSuccess(StepGaugeEntity response) {
                if (response != null){
                    // Success here also needs a non-null result, so a response with code 100 and
                    // no result goes to onResponseFailure carrying code 100 and the server's
                    // message, and failure handlers can therefore see code 100.
                    if (response.getCode() == 100 && response.getResult() != null)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 步数点赞
     */
    public void StepGaugePraiseAdd(String id,final SSCallback<BaseEntity> callback) {
        // id is forwarded without validation.
        mHttpRequestDao.StepGaugePraiseAdd(id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Success returns a bare BaseEntity.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 取消赞
     */
    public void StepGaugePraiseCancel(String id,final SSCallback<BaseEntity> callback) {
        // Takes the same single id as StepGaugePraiseAdd; calling add and then cancel for one id
        // sends two separate requests, and this class keeps no record of which came last.
        mHttpRequestDao.StepGaugePraiseCancel(id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    // Code 100 means the like was removed.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 赞了此条信息的用户
     */
    public void StepGaugePraiseUserList(String id,String pageIndex,String firstPageTime,final SSCallback<StepPraiseEntity> callback) {
        // id, pageIndex and firstPageTime are forwarded in that order.
        mHttpRequestDao.StepGaugePraiseUserList(id, pageIndex, firstPageTime, new HttpRequest.RequestListener<StepPraiseEntity>() {
            @Override
            public void onRequestSuccess(StepPraiseEntity response) {
                if (response != null){
                    // StepPraiseEntity is delivered whole on code 100.
                    if (response.getCode() == 100)
                        callback.onResponseSuccess(response);
                    else
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failure entity passed through.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 上传乐得步数
     * @param stepCount         步数
     */
    public void StepGaugeAdd(String stepCount, final SSCallback<BaseEntity> callback) {
        // stepCount is a String, so a count such as "8000" is forwarded as text without a range
        // check.
        mHttpRequestDao.StepGaugeAdd(stepCount, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null){
                    if (response.getCode() == 100) {
                        // Unlike most methods here, callback may be null, since every call on it
                        // is guarded, so an upload with no callback is allowed and its outcome is
                        // then ignored.
                        if (callback!=null)callback.onResponseSuccess(response);
                    }else {
                        // Non-100 codes are narrowed to code and message, as elsewhere, when a
                        // callback exists.
                        if (callback!=null)callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }
                }
            }
            @Override
            public void onRequestFailure(BaseEntity entity) {
                // The guard also covers transport failures, so a null callback never throws on
                // this path.
                if (callback!=null)callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 查询最近一周的乐得步数排行榜
     */
    public void SevenDaysRanking(final SSCallback<StepHistoryEntity> callback) {
        // No arguments are sent; the seven-day window is not computed in this class.
        mHttpRequestDao.SevenDaysRanking( new HttpRequest.RequestListener<StepHistoryEntity>() {
            @Override
            public void onRequestSuccess(StepHistoryEntity response) {
                // Only this method turns a null response into a failure, with the fixed code -100
                // and a fixed message, so a non-null callback always hears back when the request
                // layer reports success.
                if (response == null) {
                    if (callback!=null)callback.onResponseFailure(new BaseEntity(-100,"服务器开小差啦~"));
                } else if (response.getCode() == 100) {
                    // Code 100 delivers the StepHistoryEntity whole.
                    if (callback!=null)callback.onResponseSuccess(response);
                }else {
                    // Other codes keep the server's code and message.
                    if (callback!=null)callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                }
            }
            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failure passed through, guarded like StepGaugeAdd.
                if (callback!=null)callback.onResponseFailure(entity);
            }
        });
    }

}

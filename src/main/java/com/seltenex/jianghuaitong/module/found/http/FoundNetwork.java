/*
 * Wraps the found module's remote calls for outings, leave, travel, expenses, attendance groups,
 * departures, reports, calendar, customers, step counting, news and short videos in one
 * response-handling shell. Each public method passes its arguments to one shared IHttpRequestDao,
 * converting int page numbers to strings where the signature takes an int. Each call also passes
 * an anonymous HttpRequest.RequestListener that sorts the parsed reply into the caller's
 * FoundCallback. A reply whose code is not 100 goes to onResponseFailure as a new BaseEntity
 * holding only that code and message, a code-100 reply goes to onResponseSuccess, and transport
 * failures are relayed unchanged. Methods from the seven-day ranking onward also turn a null reply
 * into a locally built failure, where the earlier ones call nothing for it. No state exists
 * besides the request object, so calls may be made in any order.
 */
package com.seltenex.jianghuaitong.module.found.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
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
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

/**
 * Holds no per-request state, so one instance can serve any number of calls; each method builds a
 * fresh listener that captures only its own callback, and concurrent requests do not see each
 * other's callbacks.
 */
public class FoundNetwork {

    /**
     * The only field, assigned once in the constructor and used by every method; all requests go
     * through this one object, so replacing the implementation here changes the transport for the
     * whole class.
     */
    private IHttpRequestDao mHttpRequestDao;

    /**
     * Binds the default IHttpRequestImpl, so an instance is ready for any request straight after
     * construction with no further setup call.
     */
    public FoundNetwork() {
        mHttpRequestDao = new IHttpRequestImpl();
    }

    /**
     * 外出申请
     *
     * @param StartTime
     * @param EndTime
     * @param TimeLength
     * @param Reason
     * @param Picture
     * @param AuditUserIds
     * @param callback
     */
    public void goOutApply(String StartTime, String EndTime, String TimeLength, String Reason, String Picture, String AuditUserIds, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // Forwards the seven form strings in exactly the order received, then the listener; every
        // argument is a String, so reordering them here would still compile but send values under
        // the wrong fields.
        mHttpRequestDao.goOutApply(StartTime, EndTime, TimeLength, Reason, Picture, AuditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity response) {
                // When the parsed reply is null nothing is called, so in this method and the
                // others shaped like it the caller receives neither success nor failure for that
                // request.
                if (response != null) {
                    // Only code 100 is treated as success; a request that completed but whose
                    // reply carries any other code, say 200, is routed to the failure callback
                    // instead.
                    if (response.getCode() != 100) {
                        // A fresh BaseEntity is built from just the code and message, so a failure
                        // handler never sees the rest of the reply even when the reply type
                        // carries more fields.
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport or parsing failures reported by the request layer reach the caller
                // unchanged, with whatever code and message that layer set on the entity.
                callback.onResponseFailure(entity);
            }
        });
    }

    public void goOutList(final FoundCallback<BusinessOutListEntity> callback) {
        // No arguments are sent; the listener's type parameter makes the reply arrive as
        // BusinessOutListEntity, and that same object is what onResponseSuccess receives.
        mHttpRequestDao.goOutList(new HttpRequest.RequestListener<BusinessOutListEntity>() {
            @Override
            public void onRequestSuccess(BusinessOutListEntity response) {
                if (response != null) {
                    // The list entity is judged by its code alone; a code-100 reply with zero
                    // items still counts as success, so callers handle an empty list themselves.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failures here carry the request layer's entity, not a BusinessOutListEntity,
                // which is why the callback's failure method takes a BaseEntity for every result
                // type.
                callback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 外出签到
     *
     * @param location
     * @param visitobject
     * @param note
     * @param picture
     * @param callback
     */
    public void signInAdd(String location, String visitobject, String note, String picture, final FoundCallback<BaseEntity> callback) {
        // Location, visit target, note and picture are passed through with no trimming, null check
        // or length check, so whatever the caller holds is what the request layer receives.
        mHttpRequestDao.signInAdd(location, visitobject, note, picture, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A refused sign-in, like any non-100 reply, is delivered as a failure
                    // carrying the reply's own code and message rather than a generic local one.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取我的日历
     *
     * @param dateTime
     * @param callback
     */
    public void userSignInDayList(String dateTime, final FoundCallback<MyCheckEntity> callback) {
        // dateTime is forwarded untouched; this class neither parses nor validates it, so a bad
        // value can come back only through one of the two callback paths.
        mHttpRequestDao.userSignInDayList(dateTime, new HttpRequest.RequestListener<MyCheckEntity>() {
            @Override
            public void onRequestSuccess(MyCheckEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // On success the caller gets the same MyCheckEntity reference the listener
                        // received, with every field the parser filled in.
                        callback.onResponseSuccess(response);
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
     * 审核人获取待处理外出申请列表
     *
     * @param callback
     */
    public void auditGoOutList(final FoundCallback<IAplListBusiOutEntity> callback) {
        // The pending outing list for an auditor is fetched with no parameters; which items come
        // back is decided by the request layer and the reply, not by anything here.
        mHttpRequestDao.auditGoOutList(new HttpRequest.RequestListener<IAplListBusiOutEntity>() {
            @Override
            public void onRequestSuccess(IAplListBusiOutEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        // A non-100 reply is narrowed to BaseEntity, so the failure side of the
                        // callback has the same type whatever success type the method uses.
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 外出审核
     *
     * @param Module_Id
     * @param Id
     * @param State
     * @param callback
     */
    public void auditGoOut(String Module_Id, String Id, String State, final FoundCallback<BaseEntity> callback) {
        // Module_Id, Id and State are forwarded in that order; each other audit method in this
        // class takes the same three strings and differs only in the dao call it makes.
        mHttpRequestDao.auditGoOut(Module_Id, Id, State, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // An audit whose reply parses to null leaves the caller without any callback, so
                // code waiting on the outcome of an approval gets no signal in that case.
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 外出申请详情
     *
     * @param Id
     * @param callback
     */
    public void goOutDetail(String Id, final FoundCallback<IAplBusiOutDetailEntity> callback) {
        // Id selects which outing record to load; it is passed on as a String without checks, so
        // an empty or null id still issues a request.
        mHttpRequestDao.goOutDetail(Id, new HttpRequest.RequestListener<IAplBusiOutDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplBusiOutDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // The detail entity is handed over without checking that its body is
                        // present; only the code decides success.
                        callback.onResponseSuccess(response);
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
     * 请假申请
     *
     * @param StartTime
     * @param EndTime
     * @param Reason
     * @param Type
     * @param Picture
     * @param TimeLength
     * @param AuditUserIds
     * @param callback
     */
    public void askForLeaveApplyly(String StartTime, String EndTime, String Reason, String Type, String Picture, String TimeLength, String AuditUserIds, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // Arguments go to askForLeaveApply one-to-one in the same order: times, reason, type,
        // picture, time length, auditors, copy list.
        mHttpRequestDao.askForLeaveApply(StartTime, EndTime, Reason, Type, Picture, TimeLength, AuditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // Success and failure are decided solely by the reply code; a date range or
                    // TimeLength the reply rejects reaches the caller only as a non-100 code and
                    // message.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 申请请假列表
     *
     * @param callback
     */
    public void askForLeaveList(final FoundCallback<AskForLeaveListEntity> callback) {
        // The applicant's own leave list is parsed as AskForLeaveListEntity from the bean package,
        // while the auditor's pending list below uses a type from the message module.
        mHttpRequestDao.askForLeaveList(new HttpRequest.RequestListener<AskForLeaveListEntity>() {
            @Override
            public void onRequestSuccess(AskForLeaveListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // A code-100 list is delivered as is, including when it holds no entries.
                        callback.onResponseSuccess(response);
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
     * 审核人获取待处理请假申请列表
     *
     * @param callback
     */
    public void auditAskForLeaveList(final FoundCallback<IAplListAskForLeaveEntity> callback) {
        // The auditor's pending leave list is typed IAplListAskForLeaveEntity, a different type
        // from the applicant's list above, so one FoundCallback cannot serve both methods.
        mHttpRequestDao.auditAskForLeaveList(new HttpRequest.RequestListener<IAplListAskForLeaveEntity>() {
            @Override
            public void onRequestSuccess(IAplListAskForLeaveEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 请假详情
     *
     * @param id
     * @param callback
     */
    public void askForLeaveDetail(String id, final FoundCallback<IAplAskForLeaveDetailEntity> callback) {
        // The lowercase id is the only request value; replies are checked for their code only, not
        // for whether a detail body is present.
        mHttpRequestDao.askForLeaveDetail(id, new HttpRequest.RequestListener<IAplAskForLeaveDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplAskForLeaveDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // Passing the listener's own object keeps every parsed detail field
                        // available to the caller.
                        callback.onResponseSuccess(response);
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
     * 请假审核
     *
     * @param Module_Id
     * @param Id
     * @param State
     * @param callback
     */
    public void auditAskForLeave(String Module_Id, String Id, String State, final FoundCallback<BaseEntity> callback) {
        // Leave audit: the three strings travel unchanged, and whether the chosen state was
        // accepted is known only from which of the two callbacks runs.
        mHttpRequestDao.auditAskForLeave(Module_Id, Id, State, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 出差申请
     *
     * @param startTime
     * @param endTime
     * @param reason
     * @param picture
     * @param place
     * @param timeLength
     * @param auditUserIds
     * @param callback
     */
    public void evectionApply(String startTime, String endTime, String reason, String picture, String place, String timeLength, String auditUserIds, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // The order differs from the leave form: picture comes before place and time length here,
        // and the dao call mirrors this signature's order exactly, so callers must follow it too.
        mHttpRequestDao.evectionApply(startTime, endTime, reason, picture, place, timeLength, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // Same rule as every other method: a code other than 100 is a failure even
                    // though the reply parsed.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 出差申请详情
     *
     * @param id
     * @param callback
     */
    public void evectionDetail(String id, final FoundCallback<IAplBusiTravelDetailEntity> callback) {
        // The travel detail is requested by id and delivered as IAplBusiTravelDetailEntity on
        // success; the failure side again carries only code and message.
        mHttpRequestDao.evectionDetail(id, new HttpRequest.RequestListener<IAplBusiTravelDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplBusiTravelDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 出差审核
     *
     * @param module_id
     * @param id
     * @param state
     * @param callback
     */
    public void auditEvection(String module_id, String id, String state, final FoundCallback<BaseEntity> callback) {
        // Travel audit uses lowercase parameter names but the same module id, record id, state
        // order as the outing and leave audits.
        mHttpRequestDao.auditEvection(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 申请报销
     *
     * @param totalAmount
     * @param type
     * @param date
     * @param detail
     * @param picture
     * @param auditUserIds
     * @param callback
     */
    public void expenseAccountApply(String totalAmount, String type, String date, String detail, String picture, String auditUserIds, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // totalAmount is a String and no numeric parsing happens here, so a value such as "12.50"
        // reaches the request layer exactly as the caller wrote it.
        mHttpRequestDao.expenseAccountApply(totalAmount, type, date, detail, picture, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // An amount or detail the reply does not accept surfaces only as the reply's
                    // code and message on the failure callback.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取报销登陆后台接口
     */
    public void expenseAccountList(final FoundCallback<ReimbursementListEntity> callback) {
        // Lists the user's own expense applications with no parameters; as elsewhere, a code-100
        // reply with no items still counts as success.
        mHttpRequestDao.expenseAccountList(new HttpRequest.RequestListener<ReimbursementListEntity>() {
            @Override
            public void onRequestSuccess(ReimbursementListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }


            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failures pass straight through, so the caller cannot tell from the
                // type alone whether the failure came from the reply or the request layer; only
                // the code and message differ.
                callback.onResponseFailure(entity);
            }
        });
    }


    /**
     * 请求报销详情接口
     */
    public void expenseAccountDetail(String id, final FoundCallback<IAplReimbursementDetailEntity> callback) {
        // Expense detail by id; on success the caller gets the same IAplReimbursementDetailEntity
        // object that the listener received.
        mHttpRequestDao.expenseAccountDetail(id, new HttpRequest.RequestListener<IAplReimbursementDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplReimbursementDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 请求报销审核接口
     */
    public void auditExpenseAccount(String module_id, String id, String state, final FoundCallback<BaseEntity> callback) {
        // Expense audit follows the shared three-string audit shape; nothing here maps the state
        // string to a meaning, it is sent as given.
        mHttpRequestDao.auditExpenseAccount(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取出差登陆后台接口
     */
    public void evectionList(final FoundCallback<BusinessTravelListEntity> callback) {
        // The current user's travel applications, parsed as BusinessTravelListEntity; the
        // auditor's view of pending travel is the separate auditEvectionList below.
        mHttpRequestDao.evectionList(new HttpRequest.RequestListener<BusinessTravelListEntity>() {
            @Override
            public void onRequestSuccess(BusinessTravelListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取待审核出差申请列表
     *
     * @param callback
     */
    public void auditEvectionList(final FoundCallback<IAplListBusiTravelEntity> callback) {
        // Pending travel items for an auditor, typed IAplListBusiTravelEntity, checked by code
        // only.
        mHttpRequestDao.auditEvectionList(new HttpRequest.RequestListener<IAplListBusiTravelEntity>() {
            @Override
            public void onRequestSuccess(IAplListBusiTravelEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取待审核报销申请列表
     *
     * @param callback
     */
    public void auditExpenseAccountList(final FoundCallback<IAplListReimEntity> callback) {
        // Pending expense items for an auditor; with the other audit-list methods this gives one
        // pending-list call per kind: outing, leave, travel, expense and departure.
        mHttpRequestDao.auditExpenseAccountList(new HttpRequest.RequestListener<IAplListReimEntity>() {
            @Override
            public void onRequestSuccess(IAplListReimEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现通知公告列表
     *
     * @param callback
     */
    public void announcementList(final FoundCallback<INoticeListEntity> callback) {
        // Announcement list with no paging arguments, unlike the news and video lists further
        // down, which send a page value with each request.
        mHttpRequestDao.announcementList(new HttpRequest.RequestListener<INoticeListEntity>() {
            @Override
            public void onRequestSuccess(INoticeListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现通知公告发布
     *
     * @param title
     * @param content
     * @param picture
     * @param callback
     */
    public void announcementAdd(String title, String content, String picture, final FoundCallback<BaseEntity> callback) {
        // Publishes an announcement from title, content and picture strings; a non-100 reply means
        // the post was not accepted, and the failure callback gets the reply's message.
        mHttpRequestDao.announcementAdd(title, content, picture, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 点击详情时接口
     *
     * @param id
     * @param callback
     */
    public void announcementDetail(String id, final FoundCallback<INoticeDetailEntity> callback) {
        // Announcement detail by id, delivered as INoticeDetailEntity; an id that matches nothing
        // can reach the caller only as a non-100 code or a transport failure.
        mHttpRequestDao.announcementDetail(id, new HttpRequest.RequestListener<INoticeDetailEntity>() {
            @Override
            public void onRequestSuccess(INoticeDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 统计列表数据接口
     *
     * @param user_id    用，逗号分隔 类型：string  必有字段  备注：0.ID
     * @param type       类型：int  必有字段  备注：类型0、部门1、个人
     * @param date_time  类型：string  必有字段  备注：按月统计（格式2016-01）
     * @param page_index 类型：string  必有字段  备注：页码
     * @param callback
     */
    public void grid(String user_id, String type, String date_time, String page_index, final FoundCallback<ClockStatisticsEntity> callback) {
        // user_id, type, date_time and page_index are all Strings, so page 2 is sent as "2"; the
        // caller converts numbers first, unlike the video lists that accept an int page.
        mHttpRequestDao.grid(user_id, type, date_time, page_index, new HttpRequest.RequestListener<ClockStatisticsEntity>() {
            @Override
            public void onRequestSuccess(ClockStatisticsEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // ClockStatisticsEntity is delivered whole on code 100; paging is not
                        // tracked here, so the caller keeps count of which page_index comes next.
                        callback.onResponseSuccess(response);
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
     * 获取考勤组
     *
     * @param callback
     */

    public void getPunch_Group(final FoundCallback<AttendanceTeamListEntity> callback) {
        // Attendance groups for the current user; PunchGroupList below returns the same
        // AttendanceTeamListEntity type, though through a different dao call.
        mHttpRequestDao.getPunch_Group(new HttpRequest.RequestListener<AttendanceTeamListEntity>() {
            @Override
            public void onRequestSuccess(AttendanceTeamListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 判断是否需要考勤
     *
     * @param callback
     */
    public void judge(final FoundCallback<JudegEntity> callback) {
        // The answer lives inside the JudegEntity fields; this method looks only at the code, so a
        // code-100 reply is a success whatever that answer is.
        mHttpRequestDao.judge(new HttpRequest.RequestListener<JudegEntity>() {
            @Override
            public void onRequestSuccess(JudegEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 无组打卡
     *
     * @param punch_location
     * @param punch_location_address
     * @param type
     * @param callback
     */

    public void addPunch(String punch_location, String punch_location_address, String type, final FoundCallback<PunchAttendanceEntity> callback) {
        // A punch without a group sends location, address and type strings and gets
        // PunchAttendanceEntity back, unlike most submit calls here, which only return BaseEntity.
        mHttpRequestDao.addPunch(punch_location, punch_location_address, type, new HttpRequest.RequestListener<PunchAttendanceEntity>() {
            @Override
            public void onRequestSuccess(PunchAttendanceEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 新增考勤
     *
     * @param punch_group_name
     * @param department_id
     * @param user_id
     * @param punch_location
     * @param punch_range
     * @param punch_location_address
     * @param type
     * @param callback
     */
    public void AddPunch_Group(String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type, final FoundCallback<BaseEntity> callback) {
        // Creating a group forwards seven strings; punch_range is a String too, so a range value
        // such as 300 goes out as "300".
        mHttpRequestDao.AddPunch_Group(punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        // Only the code confirms creation; the BaseEntity passed on is the reply
                        // itself.
                        callback.onResponseSuccess(response);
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
     * 删除
     *
     * @param punch_group_id
     * @param callback
     */
    public void AdvanceDelete(String punch_group_id, final FoundCallback<BaseEntity> callback) {
        // Deletes the group named by punch_group_id; a code-100 reply is the only confirmation the
        // caller gets.
        mHttpRequestDao.AdvanceDelete(punch_group_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 考勤组修改
     *
     * @param punch_group_id
     * @param punch_group_name
     * @param department_id
     * @param user_id
     * @param punch_location
     * @param punch_range
     * @param punch_location_address
     * @param type
     * @param callback
     */
    public void UpdatePunch_Group(String punch_group_id, String punch_group_name, String department_id, String user_id, String punch_location, String punch_range, String punch_location_address, String type, final FoundCallback<BaseEntity> callback) {
        // Update takes the group id first and then the same seven values as AddPunch_Group in the
        // same order, so both calls can be fed from the same field list.
        mHttpRequestDao.UpdatePunch_Group(punch_group_id, punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 考勤组列表
     *
     * @param callback
     */
    public void PunchGroupList(final FoundCallback<AttendanceTeamListEntity> callback) {
        // Group list with no arguments; its result type matches getPunch_Group, so one callback
        // type serves both.
        mHttpRequestDao.PunchGroupList(new HttpRequest.RequestListener<AttendanceTeamListEntity>() {
            @Override
            public void onRequestSuccess(AttendanceTeamListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

//    离职模块

    /**
     * 获取离职登陆后台接口
     */
    public void departureList(final FoundCallback<LeaveJobListEntity> callback) {
        // The current user's departure applications, parsed as LeaveJobListEntity.
        mHttpRequestDao.departureList(new HttpRequest.RequestListener<LeaveJobListEntity>() {
            @Override
            public void onRequestSuccess(LeaveJobListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 请求离职申请接口
     */
    public void departureApply(String inductionTime, String leaveTime, String handoverName, String departureReason, String handoverMatters, String auditUserIds, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // Seven strings go out in signature order: inductionTime, leaveTime, handoverName,
        // departureReason, handoverMatters, auditUserIds, copyUserIds.
        mHttpRequestDao.departureApply(inductionTime, leaveTime, handoverName, departureReason, handoverMatters, auditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 请求离职详情接口
     */
    public void departureDetail(String id, final FoundCallback<IAplLeaveJobDetailEntity> callback) {
        // Departure detail by id, typed IAplLeaveJobDetailEntity; the body is not checked, only
        // the code.
        mHttpRequestDao.departureDetail(id, new HttpRequest.RequestListener<IAplLeaveJobDetailEntity>() {
            @Override
            public void onRequestSuccess(IAplLeaveJobDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 请求离职审核接口
     */
    public void auditDeparture(String module_id, String id, String state, final FoundCallback<BaseEntity> callback) {
        // Departure audit with the shared module id, id, state shape and the same code-100 rule.
        mHttpRequestDao.auditDeparture(module_id, id, state, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取待审核离职申请列表
     *
     * @param callback
     */
    public void auditDepartureList(final FoundCallback<IAplListLeaveJobEntity> callback) {
        // Pending departure items for an auditor, typed IAplListLeaveJobEntity.
        mHttpRequestDao.auditDepartureList(new HttpRequest.RequestListener<IAplListLeaveJobEntity>() {
            @Override
            public void onRequestSuccess(IAplListLeaveJobEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 抄送给我列表（审批模块里用）
     * @param callback
     */
    public void CopyList(final FoundCallback<IAplListCopyToMeEntity> callback) {
        // Items copied to the current user, typed IAplListCopyToMeEntity; like the other list
        // calls it sends no paging argument.
        mHttpRequestDao.CopyList(new HttpRequest.RequestListener<IAplListCopyToMeEntity>() {
            @Override
            public void onRequestSuccess(IAplListCopyToMeEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取薪酬记录列表
     *
     * @param dateTime 类型：string  必有字段  备注：日期(月) 如2017-03
     * @param callback
     */
    public void wage(String dateTime, final FoundCallback<WageEntity> callback) {
        // dateTime is forwarded as given and never defaulted, so a null dateTime reaches the
        // request layer as null.
        mHttpRequestDao.wage(dateTime, new HttpRequest.RequestListener<WageEntity>() {
            @Override
            public void onRequestSuccess(WageEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 添加工作记录
     *
     * @param this_work         类型：string  必有字段  备注：今日工作
     * @param this_work_summary 类型：string  必有字段  备注：今日工作小结
     * @param next_work_plan    类型：string  必有字段  备注：明日工作
     * @param need_support      类型：string  必有字段  备注：需要协调和帮助
     * @param daily_note        类型：string  必有字段  备注：备注
     * @param daily_type        类型：int  必有字段  备注：1日报2周报3月报
     * @param daily_picture     类型：string  必有字段  备注：图片
     * @param callback
     */
    public void addReport(String this_work, String this_work_summary, String next_work_plan, String need_support, String daily_note, String daily_type, String daily_picture, String copyUserIds, final FoundCallback<BaseEntity> callback) {
        // The report fields plus copyUserIds are forwarded in order; daily_type is a String here,
        // so the value 2 is sent as "2".
        mHttpRequestDao.addReport(this_work, this_work_summary, next_work_plan, need_support, daily_note, daily_type, daily_picture, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取工作记录详情
     *
     * @param daily_id 类型：string  必有字段  备注：工作记录Id
     * @param callback
     */
    public void reportDetail(String daily_id, final FoundCallback<ReportDetailEntity> callback) {
        // Report detail by daily_id, typed ReportDetailEntity.
        mHttpRequestDao.reportDetail(daily_id, new HttpRequest.RequestListener<ReportDetailEntity>() {
            @Override
            public void onRequestSuccess(ReportDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取工作记录列表（我发出的）
     *
     * @param Daily_Type 类型：int  必有字段  备注：日:1,周:2,月:
     * @param pageIndex  类型：string  必有字段  备注：第几页
     * @param callback
     */
    public void GridCreate(String Daily_Type, String pageIndex, final FoundCallback<ReportListEntity> callback) {
        // Reports the user created, one page at a time; Daily_Type and pageIndex are both Strings,
        // so the caller increments and converts the page before each call.
        mHttpRequestDao.GridCreate(Daily_Type, pageIndex, new HttpRequest.RequestListener<ReportListEntity>() {
            @Override
            public void onRequestSuccess(ReportListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 添加日历
     *
     * @param note          类型：string  必有字段  备注：备注
     * @param calendar_text 类型：string  必有字段  备注：文字描述
     * @param start_time    类型：string  必有字段  备注：开始时间（如：2015-8-20 12:10:11）
     * @param end_time      类型：string  必有字段  备注：结束时间
     * @param close_time    类型：string  必有字段  备注：提醒时间
     * @param calendarType  类型：string  必有字段  备注：工作,会议
     * @param callback
     */
    public void calendarAdd(String note, String calendar_text, String start_time, String end_time, String close_time, String calendarType, final FoundCallback<BaseEntity> callback) {
        // Six strings are sent; start, end and reminder times are not parsed here, so their text
        // format must already be what the request layer expects.
        mHttpRequestDao.calendarAdd(note, calendar_text, start_time, end_time, close_time, calendarType, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取编辑日历时获取数据时
     *
     * @param dateTime 类型：string  必有字段  备注：日期时间
     * @param callback
     */
    public void GetCalendarSingle(String dateTime, final FoundCallback<ScheduleListEntity> callback) {
        // Loads the calendar data for one dateTime into ScheduleListEntity; only the code decides
        // success, so an empty schedule with code 100 is still delivered.
        mHttpRequestDao.GetCalendarSingle(dateTime, new HttpRequest.RequestListener<ScheduleListEntity>() {
            @Override
            public void onRequestSuccess(ScheduleListEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 日历修改
     *
     * @param note          类型：string  必有字段  备注：备注
     * @param calendar_text 类型：string  必有字段  备注：文字描述
     * @param start_time    类型：string  必有字段  备注：开始时间（如：2015-8-20 12:10:11）
     * @param end_time      类型：string  必有字段  备注：结束时间
     * @param close_time    类型：string  必有字段  备注：提醒时间
     * @param calendarType  类型：string  必有字段  备注：工作,会议
     * @param calendarId    类型：string  必有字段  备注：日历id
     * @param callback
     */
    public void calendarUpdate(String note, String calendar_text, String start_time, String end_time, String close_time, String calendarType, String calendarId, final FoundCallback<BaseEntity> callback) {
        // Update sends the same six values as calendarAdd in the same order, with calendarId
        // appended last, unlike UpdatePunch_Group where the id comes first.
        mHttpRequestDao.calendarUpdate(note, calendar_text, start_time, end_time, close_time, calendarType, calendarId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 删除日历
     *
     * @param calendar_id 类型：string  必有字段  备注：日历id
     * @param callback
     */
    public void calendarDelete(String calendar_id, final FoundCallback<BaseEntity> callback) {
        // Deletion by calendar_id; success is reported only through the code-100 path.
        mHttpRequestDao.calendarDelete(calendar_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 添加客户
     *
     * @param user_id          类型：string  必有字段  备注：用户id,用逗号分隔
     * @param customer_name    类型：string  必有字段  备注：客户姓名
     * @param customer_sex     类型：string  必有字段  备注：客户性别，  0：男   1：女
     * @param customer_mobile  类型：string  必有字段  备注：客户手机
     * @param customer_company 类型：string  必有字段  备注：客户公司
     * @param customer_address 类型：string  必有字段  备注：客户地址
     * @param provinces        类型：string  必有字段  备注：省
     * @param city             类型：string  必有字段  备注：市
     * @param customer_desCripe 类型：string  必有字段  备注：客户描述
     * @param customer_note    类型：string  必有字段  备注：客户备注
     * @param mail             类型：string  必有字段  备注：邮箱
     * @param callback
     */
    public void customerAdd(String user_id, String customer_name, String customer_sex, String customer_mobile, String customer_company, String customer_address, String provinces, String city, String customer_desCripe, String customer_note, String mail, final FoundCallback<BaseEntity> callback) {
        // Eleven customer fields are forwarded in signature order; all are Strings, customer_sex
        // included, and none is checked for emptiness here.
        mHttpRequestDao.customerAdd(user_id, customer_name, customer_sex, customer_mobile, customer_company, customer_address, provinces, city, customer_desCripe, customer_note, mail, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 客户列表接口
     *
     * @param user_id    类型：string  必有字段  备注：用户id
     * @param pageIndex  类型：string  必有字段  备注： 第几页
     * @param callback
     */
    public void customerList(String user_id, String pageIndex, final FoundCallback<CustomerEntity> callback) {
        // Customer list for user_id, paged by the pageIndex string.
        mHttpRequestDao.customerList(user_id, pageIndex, new HttpRequest.RequestListener<CustomerEntity>() {


            @Override
            public void onRequestSuccess(CustomerEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 客户查看-修改-客户详情接口
     *
     * @param user_id     类型：string  必有字段  备注：用户id
     * @param customer_id 类型：string  必有字段  备注：客户id
     * @param callback
     */
    public void customerDetail(String user_id, String customer_id, final FoundCallback<CustomerDetailEntity> callback) {
        // Customer detail needs both user_id and customer_id, in that order.
        mHttpRequestDao.customerDetail(user_id, customer_id, new HttpRequest.RequestListener<CustomerDetailEntity>() {


            @Override
            public void onRequestSuccess(CustomerDetailEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 客户编辑修改接口
     *
     * @param customer_id       类型：string  必有字段  备注：客户id
     * @param customer_name     类型：string  必有字段  备注：客户姓名
     * @param customer_sex      类型：string  必有字段  备注：客户性别，0：男 1：女
     * @param customer_mobile   类型：string  必有字段  备注：客户手机
     * @param customer_company  类型：string  必有字段  备注：客户公司
     * @param customer_address  类型：string  必有字段  备注：客户地址
     * @param provinces         类型：string  必有字段  备注：省份
     * @param city              类型：string  必有字段  备注：城市
     * @param customer_desCripe 类型：string  必有字段  备注：客户描述
     * @param customer_note     类型：string  必有字段  备注：客户备注
     * @param mail              类型：string  必有字段  备注：邮箱
     * @param callback
     */
    public void customerUpdate(String customer_id, String customer_name, String customer_sex, String customer_mobile, String customer_company, String customer_address, String provinces, String city, String customer_desCripe, String customer_note, String mail, final FoundCallback<BaseEntity> callback) {
        // Update takes customer_id first and then the same ten values that follow user_id in
        // customerAdd, in the same order.
        mHttpRequestDao.customerUpdate(customer_id, customer_name, customer_sex, customer_mobile, customer_company, customer_address, provinces, city, customer_desCripe, customer_note, mail, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 客户跟进列表接口
     *
     * @param user_id     类型：string  必有字段  备注：用户id
     * @param customer_id 类型：string  必有字段  备注：客户id
     * @param pageIndex   类型：string  必有字段  备注：第几页
     * @param callback
     */
    public void followList(String user_id, String customer_id, String pageIndex, final FoundCallback<CustomerTrackingEntity> callback) {
        // Follow-up records for one customer, paged by pageIndex; user_id comes first, then
        // customer_id, as in customerDetail.
        mHttpRequestDao.followList(user_id, customer_id, pageIndex, new HttpRequest.RequestListener<CustomerTrackingEntity>() {


            @Override
            public void onRequestSuccess(CustomerTrackingEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 添加客户跟进记录接口
     *
     * @param user_id      类型：string  必有字段  备注：用户id
     * @param customer_id  类型：string  必有字段  备注：客户id
     * @param follow_text  类型：string  必有字段  备注：跟进内容
     * @param follow_type   类型：string  必有字段  备注：
     * @param follow_state   类型：string  必有字段  备注：
     * @param follow_reason   类型：string  必有字段  备注：
     * @param callback
     */
    public void addFollow(String user_id, String customer_id, String follow_text, String follow_type,String follow_state, String follow_reason, final FoundCallback<BaseEntity> callback) {
        mHttpRequestDao.addFollow(user_id, customer_id, follow_text, follow_type, follow_type,follow_state, follow_reason, new HttpRequest.RequestListener<BaseEntity>() {
            // The listener is typed to BaseEntity, so both outcomes give the caller only the
            // generic entity.
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 客户跟进系列删除
     *
     * @param user_id   类型：string  必有字段  备注：用户id
     * @param follow_id 类型：string  必有字段  备注：跟进id
     * @param callback
     */
    public void deleteFollowItem(String user_id, String follow_id, final FoundCallback<BaseEntity> callback) {
        // Removes one follow-up by follow_id on behalf of user_id.
        mHttpRequestDao.deleteFollowItem(user_id, follow_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现-步数计步器列表(分页加载/刷新最新)
     *
     * @param pageIndex      当前加载第几页
     * @param firstPageTime  首次地址页面的时间,类型：string  必有字段  备注：0
     * @param DateTime       年月日，type传2时必传，格式：2017-03-27
     * @param callback
     */
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, final FoundCallback<StepGaugeEntity> callback) {
        // Three strings are forwarded in order; keeping firstPageTime the same across page
        // requests is up to the caller, as nothing here stores it.
        mHttpRequestDao.StepGaugeList(pageIndex, firstPageTime,DateTime, new HttpRequest.RequestListener<StepGaugeEntity>() {
            @Override
            public void onRequestSuccess(StepGaugeEntity response) {
                if (response != null) {
                    // Success needs both code 100 and a non-null result; this is the only method
                    // in the class that also checks the result.
                    if (response.getCode() != 100 || response.getResult() == null) {
                        // The code is copied as is, so a code-100 reply with no result reaches
                        // onResponseFailure as BaseEntity(100, message), and a failure handler
                        // cannot tell it apart from an error by code alone.
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现-计步器点赞
     *
     * @param id
     * @param callback
     */

    public void StepGaugePraiseAdd(String id, final FoundCallback<BaseEntity> callback) {
        // Likes the step record with this id; nothing here guards against a repeated like, so
        // whether a duplicate is refused shows only in the reply code.
        mHttpRequestDao.StepGaugePraiseAdd(id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现-取消点赞
     *
     * @param id
     * @param callback
     */

    public void StepGaugePraiseCancel(String id, final FoundCallback<BaseEntity> callback) {
        // Cancelling a like mirrors StepGaugePraiseAdd with a different dao call and the same
        // response handling.
        mHttpRequestDao.StepGaugePraiseCancel(id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 获取点赞用户列表
     *
     * @param id
     * @param pageIndex      当前加载第几页
     * @param firstPageTime  首次地址页面的时间,类型：string  必有字段  备注：0
     * @param callback
     */
    public void StepGaugePraiseUserList(String id,String pageIndex,String firstPageTime, final FoundCallback<StepPraiseEntity> callback) {
        // Users who liked record id, paged by pageIndex and firstPageTime, typed StepPraiseEntity.
        mHttpRequestDao.StepGaugePraiseUserList(id,pageIndex,firstPageTime, new HttpRequest.RequestListener<StepPraiseEntity>() {
            @Override
            public void onRequestSuccess(StepPraiseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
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
     * 发现-步数计步器记录（获得成就）
     *
     * @param stepCount      步数,类型：string  必有字段  备注：每次增量 type为1传入该参数
     * @param callback
     */
    public void StepGaugeAdd(String stepCount, final FoundCallback<BaseEntity> callback) {
        // stepCount is a String, so an increase of 250 steps goes out as "250".
        mHttpRequestDao.StepGaugeAdd(stepCount, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    if (response.getCode() != 100) {
                        // Unlike the methods above, callback may be null here: each branch tests
                        // it first, so the step upload can be made with no callback at all.
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        // A null reply still calls nothing, so even a real callback gets no answer
                        // in that case.
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // The failure relay also checks for null, so all three callback paths in this
                // method tolerate a missing callback.
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }

    /**
     * 发现-近7天卡路里排名
     */
    public void SevenDaysRanking(final FoundCallback<StepHistoryEntity> callback) {
        // Takes no arguments and returns StepHistoryEntity.
        mHttpRequestDao.SevenDaysRanking(new HttpRequest.RequestListener<StepHistoryEntity>() {
            @Override
            public void onRequestSuccess(StepHistoryEntity response) {
                // A null reply becomes a failure, so a non-null callback hears back even when
                // nothing was parsed, unlike the earlier methods.
                if (response == null) {
                    if (callback != null) {
                        // The code -100 and fixed message are built locally, not read from any
                        // reply, so a failure handler sees them only for a null parse result.
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    // Past the null test the usual rule applies: code 100 goes to success,
                    // anything else to failure with the reply's code and message.
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Transport failures are relayed as in every other method, skipped only when no
                // callback was given.
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    //-------------------------------------------------------发现，轮播图，新闻列表---------------------------

    public void getCarouselResource(final FoundCallback<BannerEntity> callback){
        // Carousel banners: same null-aware handling as the seven-day ranking, with BannerEntity
        // as the success type.
        mHttpRequestDao.getCarouselResource(new HttpRequest.RequestListener<BannerEntity>() {
            @Override
            public void onRequestSuccess(BannerEntity response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * page is forwarded as a String, so page 1 is sent as "1"; NewsEntity is delivered on code
     * 100.
     */
    public void getNewsList(String page, final FoundCallback<NewsEntity> callback) {
        mHttpRequestDao.getNewsList(page, new HttpRequest.RequestListener<NewsEntity>() {
            @Override
            public void onRequestSuccess(NewsEntity response) {
                // A null news reply turns into the local -100 failure instead of leaving a paging
                // caller waiting.
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }

    //-------------------------------------------------------发现，发现模块内的tab---------------------------

    /**
     * 获取新闻++++++++直播+++++++短视频tab的列表
     */
    public void getTabList(final FoundCallback<ResultEntity<List<Tab>>> callback){
        // Tabs come back wrapped in ResultEntity<List<Tab>>, so the list is read through the
        // generic wrapper rather than a dedicated bean.
        mHttpRequestDao.getTabList(new HttpRequest.RequestListener<ResultEntity<List<Tab>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<Tab>> response) {
                // Here the null-reply and code branches call callback without a null test while
                // onRequestFailure does test it, so a callback must be non-null whenever a reply
                // arrives.
                if (response == null) {
                    callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                } else {
                    if (response.getCode() != 100) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    } else {
                            callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Only this path tolerates a null callback in this method.
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    //-------------------------------------------------------发现，直播+++++++短视频----------------------------


    /**
     * 测试获取直播地址
     * @param callback
     */
    public void getLiveUrl(final FoundCallback<ResultEntity<String>> callback) {
        // The address arrives as ResultEntity<String>; the string inside is not examined here,
        // only the code.
        mHttpRequestDao.getLiveUrl(new HttpRequest.RequestListener<ResultEntity<String>>() {
            @Override
            public void onRequestSuccess(ResultEntity<String> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * pageIndex is an int here, unlike the String pages above; it is turned into text before
     * forwarding.
     */
    public void getShortVideoList(int pageIndex, String firstPageTime, String categoryId, final FoundCallback<ResultEntity<List<ShortVideo>>> callback) {
        // String.valueOf turns page 3 into "3"; firstPageTime and categoryId pass through
        // untouched.
        mHttpRequestDao.getShortVideoList(String.valueOf(pageIndex), firstPageTime, categoryId, new HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<ShortVideo>> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    // The list is not checked for emptiness, so the last page with code 100 still
                    // reaches onResponseSuccess.
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * 获取背景音乐列表
     *
     * @param pageIndex
     * @param firstPageTime
     * @param callback
     */
    public void getMusicList(int pageIndex, String firstPageTime, final FoundCallback<ResultEntity<List<BackgroundMusic>>> callback) {
        // Paged like the short videos: the int page is converted with String.valueOf, so 0 becomes
        // "0", and firstPageTime is passed as given.
        mHttpRequestDao.getMusicList(String.valueOf(pageIndex), firstPageTime, new HttpRequest.RequestListener<ResultEntity<List<BackgroundMusic>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<BackgroundMusic>> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }



    /**
     * 发布短视频
     *
     * @param title            标题
     * @param videoPath        视频网络路径
     * @param videoThumbnail   视频缩略图
     * @param topic            短视频分类主题
     * @param callback
     */
    public void publishShortVideo(String title, String videoPath, String videoThumbnail, String topic, final FoundCallback<BaseEntity> callback) {
        // title, videoPath, videoThumbnail and topic are forwarded as given; this method performs
        // no upload of its own, it only sends these strings.
        mHttpRequestDao.publishShortVideo(title, videoPath, videoThumbnail, topic, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A null reply is reported as the local -100 failure, so a caller does not wait
                // indefinitely on a publish whose reply could not be parsed.
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * 点赞
     * @param videoId
     * @param callback
     */
    public void shortVideoPraise(String videoId , final FoundCallback<BaseEntity> callback) {
        // Likes the video with videoId; the outcome is known only from the reply code.
        mHttpRequestDao.shortVideoPraise(videoId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * 取消点赞
     * @param videoId
     * @param callback
     */
    public void shortVideoPraiseCancel(String videoId , final FoundCallback<BaseEntity> callback) {
        // Cancels a like on videoId through its own dao call, with handling identical to
        // shortVideoPraise.
        mHttpRequestDao.shortVideoPraiseCancel(videoId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * 获取短视频评论列表
     *
     * @param videoId
     * @param pageIndex
     * @param firstPageTime
     * @param callback
     */
    public void getShortVideoCommentList(String videoId, int pageIndex, String firstPageTime,  final FoundCallback<DataEntity<List<Comment>>> callback) {
        // Comments arrive as DataEntity<List<Comment>>, a different wrapper from the ResultEntity
        // used by the video lists, though both are checked through getCode and getMessage.
        mHttpRequestDao.getShortVideoCommentList(videoId, String.valueOf(pageIndex), firstPageTime, new HttpRequest.RequestListener<DataEntity<List<Comment>>>() {
            @Override
            public void onRequestSuccess(DataEntity<List<Comment>> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    // A code other than 100 sends only the code and message onward; any partial
                    // comment list in the reply is discarded.
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }


    /**
     * toCommentUserId and shortVideoCommentId are forwarded as given; this method applies no rule
     * about whether they are empty or null.
     */
    public void addShortVideoComment(String videoId,String commentContent,String toCommentUserId,String shortVideoCommentId, final FoundCallback<BaseEntity> callback) {
        mHttpRequestDao.addShortVideoComment(videoId, commentContent, toCommentUserId, shortVideoCommentId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // As with the other video calls, a null reply becomes the local -100 failure when
                // a callback is present.
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }



    /**
     * 获取用户个人短视频列表
     * @param pageIndex
     * @param firstPageTime
     * @param queryUserId
     * @param callback
     */
    public void getShortVideoListByUserId(int pageIndex, String firstPageTime, String queryUserId,  final FoundCallback<ResultEntity<List<UserShortVideoDetail>>> callback) {
        // A user's own videos for queryUserId, paged by an int that String.valueOf converts before
        // forwarding.
        mHttpRequestDao.getShortVideoListByUserId(String.valueOf(pageIndex), firstPageTime, queryUserId, new HttpRequest.RequestListener<ResultEntity<List<UserShortVideoDetail>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<UserShortVideoDetail>> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                    }
                } else {
                    // Same code-100 rule; the ResultEntity holding the UserShortVideoDetail list
                    // is passed to the caller unchanged.
                    if (response.getCode() != 100) {
                        if (callback != null) {
                            callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponseSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                if (callback != null) {
                    callback.onResponseFailure(entity);
                }
            }
        });
    }

}

/*
 * Turns each request call declared by IHttpRequestDao into a Volley request on the single
 * RequestQueue that HttpManager.getInstance() hands out, so this class keeps no state of its own.
 * A sending method wraps the caller's listener in HttpRequest and picks an endpoint, mostly an
 * IParams.URL constant. It asks the IHttpPost singleton for the form fields and gives
 * createGsonRequestByPost a Gson TypeToken naming the reply class; one call uses a GET instead,
 * and applyWeChatRefund builds a raw StringRequest. It then tags the request, with an IParams.CODE
 * constant or a literal int, and adds it to the queue, and the reply reaches the caller only
 * through the listener. cancelRequestCode later drops requests by that tag, so the choice of tag
 * decides which calls are cancelled together.
 */
package com.seltenex.jianghuaitong.module.NetPublic;
import android.net.Uri;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.contact.entity.IInviteUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IStructureEntity;
import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ODeptAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.login.entity.CompanyQueryEntity;
import com.seltenex.jianghuaitong.module.login.entity.ICompanyEntity;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.seltenex.jianghuaitong.module.message.entity.IPointEntity;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadCompanyAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import java.util.Map;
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
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IPhoneContactEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerTrackingEntity;
import com.seltenex.jianghuaitong.module.me.entity.IBindCardSmsEntity;
import com.seltenex.jianghuaitong.module.me.entity.IChangeData;
import com.seltenex.jianghuaitong.module.me.entity.IOpenUserEntity;
import com.seltenex.jianghuaitong.module.me.entity.IPassResetEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardListEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletSendSMSEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletViriCodeCheckEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
import com.seltenex.jianghuaitong.module.me.entity.IBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletQrCodeEntity;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.module.found.bean.BannerEntity;
import com.seltenex.jianghuaitong.module.found.bean.NewsEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousChargeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderStatusEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.module.me.entity.SendRedPacketData;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPayEntity;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.bean.GroupListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.AvatarAndNameEntity;
import com.seltenex.jianghuaitong.module.me.entity.BindIdAndBalanceEntity;
import com.seltenex.jianghuaitong.module.me.entity.PreviousPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatPayEntity;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfoEntity;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadMsgCountEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import java.util.List;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IGroupAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.found.bean.AskForLeaveListEntity;
import com.seltenex.jianghuaitong.module.found.bean.BusinessOutListEntity;
import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;
import com.seltenex.jianghuaitong.module.found.bean.ReimbursementListEntity;
import com.seltenex.jianghuaitong.module.login.entity.IVersionEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplAskForLeaveDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiOutDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplBusiTravelDetailEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListAskForLeaveEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplListBusiOutEntity;
import com.seltenex.jianghuaitong.module.message.entity.IAplReimbursementDetailEntity;

/**
 * Implements the network request methods of the interface, covering users, companies,
 * departments, work circle cards, replies and applications.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    // Requests are tagged with their request code, so this cancels all requests of one kind
    @Override
    public void cancelRequestCode(int requestCode) {
        // The filter compares tags with equals, so this boxed Integer only cancels requests tagged
        // with the same int value. The tags set in this class run from 2 to 29, one per sending
        // method. A request that is cancelled while still queued or running never reaches its
        // listener.
        final Integer tag = Integer.valueOf(requestCode);
        // cancelAll runs the filter over each request the queue is currently tracking, waiting or
        // in flight. The filter is the one place in this class where a tag is read back, so the
        // tags set below matter only through this method.
        HttpManager.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // A request without a tag returns null from getTag, and equals(null) is false, so
                // untagged requests are never dropped here. Literal tags such as 114 or 191
                // autobox to Integer in setTag, so a call with 191 matches each of the fourteen
                // resume and enterprise requests below that carry 191, all at once.
                return tag.equals(request.getTag());
            }
        });
    }

    /**
     * -----------------------------------注册登录------------------------------------------------
     */

    @Override
    public void registUser(IUserInfo iUserInfo, HttpRequest.RequestListener<IUserEntity> listener) {
        // HttpRequest takes ownership of the listener and is the object that later builds the
        // Volley request, so the listener must exist before this line. The rest of the class
        // repeats the same five steps: wrap the listener, choose the URL, build the form map, name
        // the reply type, then tag and enqueue.
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(listener);
        String url = IParams.URL.URL_USER;
        // IHttpPost turns the IUserInfo object into flat string pairs, because the request is sent
        // as a form POST and not as a JSON body. Any field the server needs must be placed in this
        // map by putRegistUser.
        Map<String, String> map = IHttpPost.getInstance().putRegistUser(iUserInfo);
        // The empty braces make an anonymous subclass, which is what lets Gson read the full
        // generic type at run time. Erasure would lose it for a plain class literal, and later
        // calls such as getTabList rely on this to parse ResultEntity<List<Tab>>.
        TypeToken<IUserEntity> clazz = new TypeToken<IUserEntity>() {
        };
        Request<IUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // The tag is set before add so the request is already tagged while it waits in the queue.
        // Calling cancelRequestCode with REQUEST_REGIST_USER then drops it, and its listener is
        // not called.
        mRequest.setTag(IParams.CODE.REQUEST_REGIST_USER);
        // Adding is the step that sends. Nothing here blocks; the parsed IUserEntity or the
        // failure comes back later through the listener that was wrapped at the top.
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    @Override
    public void queryCompanyInfo(String companyName, HttpRequest.RequestListener<CompanyQueryEntity> listener) {
        HttpRequest<CompanyQueryEntity> request = new HttpRequest<CompanyQueryEntity>(listener);
        // Unlike the IParams endpoints, this URL and its query string are built by hand.
        // Uri.encode percent-encodes the name as UTF-8 and leaves only unreserved characters, so
        // "Acme Co & Sons" becomes "Acme%20Co%20%26%20Sons"; a raw space or ampersand would
        // otherwise break the query.
        String url = "http://i.yjapi.com/ECISimple/GetDetailsByName?key=YOUR_API_KEY&keyword="
                + Uri.encode(companyName);
        TypeToken<CompanyQueryEntity> clazz = new TypeToken<CompanyQueryEntity>() {
        };
        // This is the only createGsonRequestByGet in the class. The parameter map is null because
        // the keyword already sits in the URL, and the reply is parsed as CompanyQueryEntity
        // rather than one of the app's own entity types.
        Request<CompanyQueryEntity> mRequest = request.createGsonRequestByGet(url, null, null, clazz);
        mRequest.setTag(IParams.CODE.REQUEST_QUERY_COMPANY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * companyQuery and departmentQuery post to the same department URL and parse the same
     * IStructureEntity. Only the map built by IHttpPost and the tags REQUEST_COMPANY_QUERY and REQUEST_DEPT_QUERY separate them.
     */
    @Override
    public void companyQuery(String companyID, HttpRequest.RequestListener<IStructureEntity> listener) {
        HttpRequest<IStructureEntity> request = new HttpRequest<IStructureEntity>(listener);
        String url = IParams.URL.URL_DEPARTMENT;
        // putCompanyQuery receives only the company id; any other fields the department endpoint
        // needs have to come from IHttpPost itself. The same URL returns the whole structure for a
        // company here and one branch in departmentQuery.
        Map<String, String> map = IHttpPost.getInstance().putCompanyQuery(companyID);
        TypeToken<IStructureEntity> clazz = new TypeToken<IStructureEntity>() {
        };
        Request<IStructureEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // Tag REQUEST_COMPANY_QUERY is separate from departmentQuery's tag, so a screen can cancel
        // a pending company load without touching a department drill-down.
        mRequest.setTag(IParams.CODE.REQUEST_COMPANY_QUERY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    @Override
    public void departmentQuery(String department_ID, HttpRequest.RequestListener<IStructureEntity> listener) {
        HttpRequest<IStructureEntity> request = new HttpRequest<IStructureEntity>(listener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentQuery(department_ID);
        TypeToken<IStructureEntity> clazz = new TypeToken<IStructureEntity>() {
        };
        Request<IStructureEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // Tag REQUEST_DEPT_QUERY lets a department query be cancelled while a company query on the same URL keeps
        // running.
        mRequest.setTag(IParams.CODE.REQUEST_DEPT_QUERY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }

    @Override
    public void departmentAdd(ODeptAddUpdateEntity entity, HttpRequest.RequestListener<IStructureEntity> listener) {
    }

    @Override
    public void departmentUpdate(ODeptAddUpdateEntity entity, HttpRequest.RequestListener<IStructureEntity> listener) {
    }

    @Override
    public void departmentDelete(String loginUserID, String departmentID,
                                 HttpRequest.RequestListener<IStructureEntity> listener) {
    }

    @Override
    public void getAllStructureUser(String companyID, String loginUserID,
                                    HttpRequest.RequestListener<IStructureEntity> listener) {
    }

    @Override
    public void registcompany(OCompanyAddUpdateEntity model, HttpRequest.RequestListener<ICompanyEntity> listener) {
        // Posts the company model to URL_COMPANY. The same endpoint also serves getinviterurl,
        // updateCompany and searchCompany; the map built by IHttpPost and the tag are the only
        // things that tell these four apart.
        HttpRequest<ICompanyEntity> request = new HttpRequest<ICompanyEntity>(listener);
        String url = IParams.URL.URL_COMPANY;
        // The OCompanyAddUpdateEntity is flattened into form fields by putRegistcompany, so a
        // field added to the model reaches the server only if that builder copies it.
        Map<String, String> map = IHttpPost.getInstance().putRegistcompany(model);
        TypeToken<ICompanyEntity> clazz = new TypeToken<ICompanyEntity>() {
        };
        Request<ICompanyEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.REQUEST_REGIST_COMPANY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getsecuritycode(String account, String page, HttpRequest.RequestListener<ISecurityCodeEntity> listener) {
        // getsecuritycode shares URL_USER with registration and login. The page string is passed
        // through unchanged, so whatever value the caller gives is what IHttpPost puts in the
        // form.
        HttpRequest<ISecurityCodeEntity> request = new HttpRequest<ISecurityCodeEntity>(listener);
        String url = IParams.URL.URL_USER;
        // Account and page are placed in the form by putGetSecurityCode; the reply is parsed as
        // ISecurityCodeEntity, a type no other method here asks for.
        Map<String, String> map = IHttpPost.getInstance().putGetSecurityCode(account, page);
        TypeToken<ISecurityCodeEntity> clazz = new TypeToken<ISecurityCodeEntity>() {
        };
        Request<ISecurityCodeEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.REQUEST_GETSECURITYCODE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }


    @Override
    public void login(String account, String pass, String ThirdOnly, HttpRequest.RequestListener<IUserEntity> listener) {
        // Login parses into IUserEntity, the same type that registUser and SearchAccount use, so
        // one listener type can serve all three. Their tags LOGIN, REQUEST_REGIST_USER and
        // SEARCHACCOUNT still keep their cancellations apart.
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(listener);
        String url = IParams.URL.URL_USER;
        // The three strings go to putLogin in the order account, password, ThirdOnly. All are
        // String, so swapping two of them compiles and sends the wrong fields.
        Map<String, String> map = IHttpPost.getInstance().putLogin(account, pass, ThirdOnly);
        TypeToken<IUserEntity> clazz = new TypeToken<IUserEntity>() {
        };
        Request<IUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.LOGIN);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userDetail(String contact_id, HttpRequest.RequestListener<UserDetailEntity> listener) {
        // Looks up one contact by id on URL_USER and parses the reply as UserDetailEntity.
        // userFriendDetail uses the same URL but looks a user up by phone number and returns
        // IPhoneContactEntity.
        HttpRequest<UserDetailEntity> request = new HttpRequest<UserDetailEntity>(listener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putUserDetail(contact_id);
        TypeToken<UserDetailEntity> clazz = new TypeToken<UserDetailEntity>() {
        };
        Request<UserDetailEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.USERDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //添加动态
    @Override
    public void cardAdd(String card_text, String card_picture, String Card_Video, String location, String auth_Type, String Department_Ids, String User_Ids,
                        HttpRequest.RequestListener<ICardAddEntity> listener) {
        // cardAdd posts a new work-circle card to URL_WORK_CIRCEL and reads back an
        // ICardAddEntity. cardShareOther posts to the same URL and parses the same type.
        HttpRequest<ICardAddEntity> request = new HttpRequest<ICardAddEntity>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        // All seven values are Strings passed by position to putcardAdd. Swapping Department_Ids
        // and User_Ids, for example, would compile and post each id list under the other's field.
        Map<String, String> map = IHttpPost.getInstance().putcardAdd(card_text, card_picture, Card_Video, location, auth_Type, Department_Ids, User_Ids);
        TypeToken<ICardAddEntity> clazz = new TypeToken<ICardAddEntity>() {
        };
        Request<ICardAddEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //查询动态列表
    @Override
    public void cardList(String pageIndex, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> listener) {
        // cardList pages through the work circle with a page index and a first-page time, both as
        // Strings. cardSingleList and GetNotReadReplyList take the same pair and decode the same
        // ICardListEntity, so a single list adapter can consume all three.
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        // Both paging values are handed to putcardList unchanged; this class does no parsing or
        // range checks on them.
        Map<String, String> map = IHttpPost.getInstance().putcardList(pageIndex, firstPageTime);
        TypeToken<ICardListEntity> clazz = new TypeToken<ICardListEntity>() {
        };

        Request<ICardListEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void cardOtherAdd(int type, String Card_ID, String shareContent, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // cardOtherAdd takes an int type, a card id and a share text, and posts them to
        // URL_CARD_OTHER. That endpoint also serves praise, cardOtherCancel and the three
        // collection calls.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        // The int type goes to putCardOtherAdd unchanged, and that builder decides how it becomes
        // a form field. praise calls the same builder with null share content.
        Map<String, String> map = IHttpPost.getInstance().putCardOtherAdd(type, Card_ID, shareContent);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDOTHERADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }

    @Override
    public void praise(int type, String card_id, HttpRequest.RequestListener<IPointEntity> requestListener) {
        HttpRequest<IPointEntity> request = new HttpRequest<IPointEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        // The praise is built by the same putCardOtherAdd as a share, with null in place of the
        // share content. The reply here is parsed as IPointEntity, while cardOtherAdd asks for a
        // BaseEntity.
        Map<String, String> map = IHttpPost.getInstance().putCardOtherAdd(type, card_id, null);
        TypeToken<IPointEntity> clazz = new TypeToken<IPointEntity>() {
        };
        Request<IPointEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // Tag PRAISE, rather than cardOtherAdd's CARDOTHERADD, lets praise requests be cancelled without
        // cancelling cardOtherAdd requests that hit the same URL.
        mRequest.setTag(IParams.CODE.PRAISE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void cardOtherCancel(int type, String Card_ID, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // cardOtherCancel takes the same type and card id as cardOtherAdd but no content, builds
        // its form with putCardOtherCancel, and is tagged CARDOTHERCANCEL.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        Map<String, String> map = IHttpPost.getInstance().putCardOtherCancel(type, Card_ID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDOTHERCANCEL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void replyAdd(OReplyAdd info, HttpRequest.RequestListener<IReplyEntity> requestListener) {
        // The OReplyAdd object is flattened by putReplyAdd into form fields for URL_REPLY. The
        // created reply comes back as IReplyEntity rather than the plain BaseEntity that
        // replyDelete receives.
        HttpRequest<IReplyEntity> request = new HttpRequest<IReplyEntity>(requestListener);
        String url = IParams.URL.URL_REPLY;
        Map<String, String> map = IHttpPost.getInstance().putReplyAdd(info);
        TypeToken<IReplyEntity> clazz = new TypeToken<IReplyEntity>() {
        };
        Request<IReplyEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.REPLYADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void replyDelete(String reply_id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // replyDelete needs only the reply id. It shares URL_REPLY with replyAdd, the unread-reply
        // calls and the reply praise pair, and is cancelled on its own through tag REPLYDELETE.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_REPLY;
        Map<String, String> map = IHttpPost.getInstance().putReplyDelete(reply_id);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.REPLYDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void cardDelete(String card_id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // Deletes a card through URL_WORK_CIRCEL rather than URL_CARD_OTHER, so card removal lives
        // on the same endpoint that creates and lists cards.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putCardDelete(card_id);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void dealCompanyApplication(String application_id, String company_code, String dealAction, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // dealCompanyApplication posts to URL_USER, while getApplicationCompanyNumber reads the
        // unread application count from URL_APPLICATION. The two sides of the company application
        // flow therefore use different endpoints.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        // application_id, company_code and dealAction go to putDealCompanyApplication by position.
        // dealAction is passed as the caller gives it; no value is checked in this class.
        Map<String, String> map = IHttpPost.getInstance().putDealCompanyApplication(application_id, company_code, dealAction);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEALCOMPANYAPPLICATION);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getinviterurl(HttpRequest.RequestListener<IInviteUserEntity> requestListener) {
        // getinviterurl takes no input. The map comes entirely from putGetinviterurl, so any user
        // identity the server needs must be supplied by IHttpPost.
        HttpRequest<IInviteUserEntity> request = new HttpRequest<IInviteUserEntity>(requestListener);
        String url = IParams.URL.URL_COMPANY;
        Map<String, String> map = IHttpPost.getInstance().putGetinviterurl();
        TypeToken<IInviteUserEntity> clazz = new TypeToken<IInviteUserEntity>() {
        };
        Request<IInviteUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.GETINVITERURL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void gridApplication(HttpRequest.RequestListener<IApplicationEntity> requestListener) {
        // gridApplication asks URL_USER for IApplicationEntity with a map that putGridApplication
        // builds from no arguments.
        HttpRequest<IApplicationEntity> request = new HttpRequest<IApplicationEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putGridApplication();
        TypeToken<IApplicationEntity> clazz = new TypeToken<IApplicationEntity>() {
        };
        Request<IApplicationEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.GRIDAPPLICATION);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getUserByIM(String User_IM_Number, HttpRequest.RequestListener<IIMUserlogoNicknameEntity> requestListener) {
        // Resolves an IM number to the user's logo and nickname on URL_USER. The reply type
        // IIMUserlogoNicknameEntity is imported from the easeui DB package rather than from the
        // app's own entity packages.
        HttpRequest<IIMUserlogoNicknameEntity> request = new HttpRequest<IIMUserlogoNicknameEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putGetUserByIM(User_IM_Number);
        TypeToken<IIMUserlogoNicknameEntity> clazz = new TypeToken<IIMUserlogoNicknameEntity>() {
        };
        Request<IIMUserlogoNicknameEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.GETUSERBYIM);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getApplicationCompanyNumber(HttpRequest.RequestListener<IUnReadCompanyAplEntity> requestListener) {
        // Reads an unread company-application count from URL_APPLICATION and parses it as
        // IUnReadCompanyAplEntity; the map comes from putGetApplicationCompanyNumber with no
        // arguments.
        HttpRequest<IUnReadCompanyAplEntity> request = new HttpRequest<IUnReadCompanyAplEntity>(requestListener);
        String url = IParams.URL.URL_APPLICATION;
        Map<String, String> map = IHttpPost.getInstance().putGetApplicationCompanyNumber();
        TypeToken<IUnReadCompanyAplEntity> clazz = new TypeToken<IUnReadCompanyAplEntity>() {
        };
        Request<IUnReadCompanyAplEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.GETAPPLICATIONCOMPANYNUMBER);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * This uses the same endpoint and response type as cardList, plus a user id. Tag CARDSINGLELIST keeps its
     * requests apart from cardList's CARDLIST, so cancelling one list leaves the other running.
     */
    @Override
    public void cardSingleList(String friend_userID, String pageIndex, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> requestListener) {
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putCardSingleList(friend_userID, pageIndex, firstPageTime);
        TypeToken<ICardListEntity> clazz = new TypeToken<ICardListEntity>() {
        };
        Request<ICardListEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.CARDSINGLELIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //    组织架构相关
    @Override
    public void departmentUserAdd(String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // The department user calls, add DEPARTMENTUSERADD, delete DEPARTMENTUSERDELETE and update DEPARTMENTUSERUPDATE, all post to URL_USER rather
        // than URL_DEPARTMENT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserAdd(userName, account, jobName, deptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTUSERADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUserDelete(String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // Removes a department user by id alone. Like add and update it posts to URL_USER, while
        // the department records themselves go to URL_DEPARTMENT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserDelete(userId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTUSERDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUserUpdate(String userId, String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // departmentUserUpdate sends the user id followed by the same four fields that
        // departmentUserAdd takes. All are Strings, so the order given to putDepartmentUserUpdate
        // must be kept exactly.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserUpdate(userId, userName, account, jobName, deptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTUSERUPDATE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentAdd(String deptName, String parentDeptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // This overload takes a department name and a parent id and posts them to URL_DEPARTMENT,
        // reading back a plain BaseEntity.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentAdd(deptName, parentDeptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUpdate(String departmentID, String department_name, String leaderId, String leaderName, String parent_departmentID,
                                 HttpRequest.RequestListener<BaseEntity> requestListener) {
        // Five Strings go to putDepartmentUpdate by position: id, name, leader id, leader name and
        // parent id. Swapping leaderId and leaderName would compile and send each under the
        // other's field.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUpdate(departmentID, department_name, leaderId, leaderName, parent_departmentID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTUPDATE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentDelete(String departmentID, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // departmentDelete takes only the department id. It is tagged DEPARTMENTDELETE, apart from
        // the department-user delete, which is tagged DEPARTMENTUSERDELETE and posts to URL_USER.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentDelete(departmentID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(IParams.CODE.DEPARTMENTDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * 审核报销
     * param module_id
     * param id
     * param state 审核结果
     */
    @Override
    public void auditExpenseAccount(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        // The audit endpoint is shared by the expense, departure, go-out, leave and business-trip
        // audits and by their pending lists. Only the IHttpPost builder and the tag differ between
        // these calls.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // module_id, id and state go into the form by position. state carries the audit decision,
        // passed as the caller's string without any checking here.
        Map<String, String> params = IHttpPost.getInstance().putAuditExpenseAccount(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITEXPENSEACCOUNT);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 出差审批   出差详情列表
     */
    @Override
    public void evectionList(HttpRequest.RequestListener<BusinessTravelListEntity> listener) {
        // evectionList reads the caller's own business-trip list from URL_EVECTION, while
        // auditEvectionList reads the ones awaiting audit from URL_AUDIT. The two are parsed into
        // different types.
        HttpRequest<BusinessTravelListEntity> request = new HttpRequest<BusinessTravelListEntity>(listener);
        String url = IParams.URL.URL_EVECTION;
        Map<String, String> params = IHttpPost.getInstance().putEvectionList();
        TypeToken<BusinessTravelListEntity> token = new TypeToken<BusinessTravelListEntity>() {
        };
        Request<BusinessTravelListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EVECTIONLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 出差审批   消息审核出差审批信息列表
     */
    @Override
    public void auditEvectionList(HttpRequest.RequestListener<IAplListBusiTravelEntity> listener) {
        // Pending business-trip audits come back as IAplListBusiTravelEntity. The form is built by
        // putAuditEvectionList with no arguments, so paging or filtering, if any, is decided by
        // IHttpPost.
        HttpRequest<IAplListBusiTravelEntity> request = new HttpRequest<IAplListBusiTravelEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditEvectionList();
        TypeToken<IAplListBusiTravelEntity> token = new TypeToken<IAplListBusiTravelEntity>() {
        };
        Request<IAplListBusiTravelEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITEVECTIONLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //消息审核报销审批信息列表
    @Override
    public void auditExpenseAccountList(HttpRequest.RequestListener<IAplListReimEntity> listener){
        // This fetches the pending expense audits from URL_AUDIT as IAplListReimEntity.
        // expenseAccountList reads the caller's own claims from URL_EXPENSEACCOUNT instead.
        HttpRequest<IAplListReimEntity> request = new HttpRequest<IAplListReimEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditExpenseAccountList();
        TypeToken<IAplListReimEntity> token = new TypeToken<IAplListReimEntity>() {
        };
        Request<IAplListReimEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITEXPENSEACCOUNTLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 公告列表
     */
    @Override
    public void announcementList(HttpRequest.RequestListener<INoticeListEntity> listener) {
        // announcementList, announcementAdd and announcementDetail all post to URL_ANNOUNCEMENT
        // and each carry their own tag, so a list refresh can be cancelled without cancelling a
        // pending add.
        HttpRequest<INoticeListEntity> request = new HttpRequest<INoticeListEntity>(listener);
        String url = IParams.URL.URL_ANNOUNCEMENT;
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementList();
        TypeToken<INoticeListEntity> token = new TypeToken<INoticeListEntity>() {
        };
        Request<INoticeListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ANNOUNCEMENTLIST);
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
        // title, content and picture are passed as Strings in that order. The picture is sent as a
        // string field, so any upload must have happened before this call.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_ANNOUNCEMENT;
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementAdd(title, content, picture);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ANNOUNCEMENTADD);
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
        // announcementDetail sends one id and parses an INoticeDetailEntity, where the list call
        // parses INoticeListEntity.
        HttpRequest<INoticeDetailEntity> request = new HttpRequest<INoticeDetailEntity>(listener);
        String url = IParams.URL.URL_ANNOUNCEMENT;
        Map<String, String> params = IHttpPost.getInstance().putAnnouncementDetail(id);
        TypeToken<INoticeDetailEntity> token = new TypeToken<INoticeDetailEntity>() {
        };
        Request<INoticeDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ANNOUNCEMENTDETAIL);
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
        // grid sends four Strings to URL_PUNCH in the order user id, statistics type, date and
        // page index, and parses the attendance statistics into ClockStatisticsEntity. The date
        // and page index are passed through without any parsing.
        HttpRequest<ClockStatisticsEntity> request = new HttpRequest<ClockStatisticsEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putGrid(user_id, type, date_time, page_index);
        TypeToken<ClockStatisticsEntity> token = new TypeToken<ClockStatisticsEntity>() {
        };
        Request<ClockStatisticsEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GRID);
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
        // and carry tags GETPUNCH_GROUP and PUNCHGROUPLIST, so cancelling one leaves the other running.
        Map<String, String> params = IHttpPost.getInstance().putGetPunch_Group();
        TypeToken<AttendanceTeamListEntity> token = new TypeToken<AttendanceTeamListEntity>() {
        };
        Request<AttendanceTeamListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GETPUNCH_GROUP);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //判断此人是否有考勤权限
    @Override
    public void judge(HttpRequest.RequestListener<JudegEntity> listener) {
        // judge asks URL_PUNCH whether the caller may use attendance and parses the answer as
        // JudegEntity. It sends no arguments of its own.
        HttpRequest<JudegEntity> request = new HttpRequest<JudegEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putJudge();
        TypeToken<JudegEntity> token = new TypeToken<JudegEntity>() {
        };
        Request<JudegEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.JUDGE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //考勤打卡
    @Override
    public void addPunch(String punch_location, String punch_location_address, String type, HttpRequest.RequestListener<PunchAttendanceEntity> listener) {
        // addPunch sends the location, its address text and a type to URL_PUNCH. The result is
        // parsed as PunchAttendanceEntity, a type used by this call alone.
        HttpRequest<PunchAttendanceEntity> request = new HttpRequest<PunchAttendanceEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putAddPunch(punch_location, punch_location_address, type);
        TypeToken<PunchAttendanceEntity> token = new TypeToken<PunchAttendanceEntity>() {
        };
        Request<PunchAttendanceEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ADDPUNCH);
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
        // AddPunch_Group sends seven Strings by position: group name, department id, user id,
        // location, range and address, followed by the type. Its javadoc lists only some of them;
        // putAddPunch_Group defines the real field order.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putAddPunch_Group(punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ADDPUNCH_GROUP);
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
        // AdvanceDelete removes an attendance group by punch_group_id on URL_PUNCH, despite its
        // name, and is cancelled through its own tag ADVANCEDELETE.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putAdvanceDelete(punch_group_id);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ADVANCEDELETE);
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
        // UpdatePunch_Group takes the group id first and then the same seven fields as
        // AddPunch_Group, for eight Strings in all, which putUpdatePunch_Group reads by position.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        Map<String, String> params = IHttpPost.getInstance().putUpdatePunch_Group(punch_group_id, punch_group_name, department_id, user_id, punch_location, punch_range, punch_location_address, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.UPDATEPUNCH_GROUP);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 考勤组列表
     */
    @Override
    public void PunchGroupList(HttpRequest.RequestListener<AttendanceTeamListEntity> listener) {
        HttpRequest<AttendanceTeamListEntity> request = new HttpRequest<AttendanceTeamListEntity>(listener);
        String url = IParams.URL.URL_PUNCH;
        // Same URL and reply type as getPunch_Group, built by putPunchGroupList with tag PUNCHGROUPLIST.
        Map<String, String> params = IHttpPost.getInstance().putPunchGroupList();
        TypeToken<AttendanceTeamListEntity> token = new TypeToken<AttendanceTeamListEntity>() {
        };
        Request<AttendanceTeamListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.PUNCHGROUPLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 离职申请  离职申请列表
     *
     * @param listener
     */
    @Override
    public void departureList(HttpRequest.RequestListener<LeaveJobListEntity> listener) {
        // departureList, departureApply and departureDetail use URL_DEPARTURE, while the departure
        // audit and its pending list use URL_AUDIT.
        HttpRequest<LeaveJobListEntity> request = new HttpRequest<LeaveJobListEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        Map<String, String> params = IHttpPost.getInstance().putDepartureList();
        TypeToken<LeaveJobListEntity> token = new TypeToken<LeaveJobListEntity>() {
        };
        Request<LeaveJobListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.DEPARTURELIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 离职申请
     */
    @Override
    public void departureApply(String inductionTime, String leaveTime, String handoverName, String departureReason, String handoverMatters, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        // Seven Strings are passed by position, ending with the audit user ids and the copy user
        // ids. goOutApply, askForLeaveApply, evectionApply and expenseAccountApply end with the
        // same pair.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        Map<String, String> params = IHttpPost.getInstance().putDepartureApply(inductionTime, leaveTime, handoverName, departureReason, handoverMatters, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.DEPARTUREAPPLY);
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
        // departureDetail sends one id and parses an IAplLeaveJobDetailEntity, the detail type for
        // departures.
        HttpRequest<IAplLeaveJobDetailEntity> request = new HttpRequest<IAplLeaveJobDetailEntity>(listener);
        String url = IParams.URL.URL_DEPARTURE;
        Map<String, String> params = IHttpPost.getInstance().putDepartureDetail(id);
        TypeToken<IAplLeaveJobDetailEntity> token = new TypeToken<IAplLeaveJobDetailEntity>() {
        };
        Request<IAplLeaveJobDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.DEPARTUREDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //审核离职申请
    @Override
    public void auditDeparture(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        // This mirrors auditExpenseAccount, with the same URL and argument list. Only
        // putAuditDeparture and tag AUDITDEPARTURE differ.
        Map<String, String> params = IHttpPost.getInstance().putAuditDeparture(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITDEPARTURE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //消息审核离职申请信息列表
    @Override
    public void auditDepartureList(HttpRequest.RequestListener<IAplListLeaveJobEntity> listener){
        // auditDepartureList shares URL_AUDIT with the other pending-audit lists and parses
        // IAplListLeaveJobEntity.
        HttpRequest<IAplListLeaveJobEntity> request = new HttpRequest<IAplListLeaveJobEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditDepartureList();
        TypeToken<IAplListLeaveJobEntity> token = new TypeToken<IAplListLeaveJobEntity>() {
        };
        Request<IAplListLeaveJobEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITDEPARTURELIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //抄送给我的 抄送我的列表
    @Override
    public void CopyList(HttpRequest.RequestListener<IAplListCopyToMeEntity> listener){
        // CopyList reads the items copied to the caller from URL_COPY, an endpoint used by this
        // call alone, and parses them into IAplListCopyToMeEntity.
        HttpRequest<IAplListCopyToMeEntity> request = new HttpRequest<IAplListCopyToMeEntity>(listener);
        String url = IParams.URL.URL_COPY;
        Map<String, String> params = IHttpPost.getInstance().putCopyList();
        TypeToken<IAplListCopyToMeEntity> token = new TypeToken<IAplListCopyToMeEntity>() {
        };
        Request<IAplListCopyToMeEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.COPYLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //我的信息的薪酬
    @Override
    public void wage(String dateTime, HttpRequest.RequestListener<WageEntity> listener){
        // wage sends one date string to URL_WAGE and parses a WageEntity. The date format is
        // whatever the caller supplies, since nothing here converts it.
        HttpRequest<WageEntity> request = new HttpRequest<WageEntity>(listener);
        String url = IParams.URL.URL_WAGE;
        Map<String, String> params = IHttpPost.getInstance().putWage(dateTime);
        TypeToken<WageEntity> token = new TypeToken<WageEntity>() {
        };
        Request<WageEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.WAGE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //创建  日报
    @Override
    public void addReport(String this_work, String this_work_summary, String next_work_plan, String need_support, String daily_note, String daily_type, String daily_picture, String copyUserIds,HttpRequest.RequestListener<BaseEntity> listener){
        // Eight Strings go to putAddReport by position, ending with daily_type, daily_picture and
        // copyUserIds. GridCreate later filters the report list by the same kind of type string.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        Map<String, String> params = IHttpPost.getInstance().putAddReport(this_work, this_work_summary, next_work_plan, need_support, daily_note, daily_type, daily_picture,copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ADDREPORT);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //日报  获取日报详情
    @Override
    public void reportDetail(String daily_id, HttpRequest.RequestListener<ReportDetailEntity> listener){
        // reportDetail asks URL_DAILY for one report by daily_id and parses a ReportDetailEntity.
        HttpRequest<ReportDetailEntity> request = new HttpRequest<ReportDetailEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        Map<String, String> params = IHttpPost.getInstance().putReportDetail(daily_id);
        TypeToken<ReportDetailEntity> token = new TypeToken<ReportDetailEntity>() {
        };
        Request<ReportDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.REPORTDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //日报列表
    @Override
    public void GridCreate(String Daily_Type, String pageIndex, HttpRequest.RequestListener<ReportListEntity> listener){
        // Despite its name, GridCreate lists daily reports: it sends Daily_Type and pageIndex to
        // URL_DAILY and parses ReportListEntity.
        HttpRequest<ReportListEntity> request = new HttpRequest<ReportListEntity>(listener);
        String url = IParams.URL.URL_DAILY;
        Map<String, String> params = IHttpPost.getInstance().putGridCreate(Daily_Type,pageIndex);
        TypeToken<ReportListEntity> token = new TypeToken<ReportListEntity>() {
        };
        Request<ReportListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GRIDCREATE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //添加日程
    @Override
    public void calendarAdd(String note, String calendar_text, String start_time, String end_time, String close_time, String type,HttpRequest.RequestListener<BaseEntity> listener){
        // Six Strings go by position: note, text, then start, end and close times, then type.
        // calendarUpdate sends the same six followed by the calendar id.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        Map<String, String> params = IHttpPost.getInstance().putCalendarAdd(note, calendar_text, start_time, end_time, close_time, type);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.CALENDARADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //获取指定日期的日程
    @Override
    public void GetCalendarSingle(String dateTime,HttpRequest.RequestListener<ScheduleListEntity> listener){
        // Fetches the schedule entries for one date from URL_CALENDAR as ScheduleListEntity.
        HttpRequest<ScheduleListEntity> request = new HttpRequest<ScheduleListEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        Map<String, String> params = IHttpPost.getInstance().putGetCalendarSingle(dateTime);
        TypeToken<ScheduleListEntity> token = new TypeToken<ScheduleListEntity>() {
        };
        Request<ScheduleListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GETCALENDARSINGLE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //更新日程
    @Override
    public void calendarUpdate(String note, String calendar_text, String start_time, String end_time, String close_time, String type, String calendarId,HttpRequest.RequestListener<BaseEntity> listener){
        // The calendar id comes last here, after the six fields it shares with calendarAdd, so
        // callers that reuse calendarAdd's argument list must append the id rather than prepend
        // it.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        Map<String, String> params = IHttpPost.getInstance().putCalendarUpdate(note, calendar_text, start_time, end_time, close_time, type,calendarId);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.CALENDARUPDATE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //删除日程
    @Override
    public void calendarDelete(String calendar_id,HttpRequest.RequestListener<BaseEntity> listener){
        // calendarDelete needs only calendar_id; its tag CALENDARDELETE lets it be cancelled
        // without affecting a pending add or update.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_CALENDAR;
        Map<String, String> params = IHttpPost.getInstance().putCalendarDelete(calendar_id);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.CALENDARDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * 获取未读的回复数
     * @param listener
     */
    @Override
    public void GetNotReadReplyCount(HttpRequest.RequestListener<ReplyCountEntity> listener){
        HttpRequest<ReplyCountEntity> request = new HttpRequest<ReplyCountEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putGetNotReadReplyCount();
        TypeToken<ReplyCountEntity> type = new TypeToken<ReplyCountEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        // Tags run from 87 to 113, one number per method, with none repeated in this class.
        // Volley's RequestQueue.cancelAll(tag) drops every queued request whose tag is the same
        // object, so giving two methods one number would make cancelling either also cancel the
        // other. The next method should take 114. These numbers stay within -128..127, where
        // Integer boxing returns cached instances by default, so the Integer boxed here and the
        // one boxed at cancel time are the same object. A tag above 127 would box to two distinct
        // objects, so cancelRequestCode compares tags by value.
        gs.setTag(IParams.CODE.GETNOTREADREPLYCOUNT);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }
    /**
     * 获取未读的回复列表
     * @param listener
     */
    @Override
    public void GetNotReadReplyList(String pageIndex, String dotime,HttpRequest.RequestListener<ICardListEntity> listener){
        // Unread replies are parsed into ICardListEntity, the same type as cardList, so the same
        // card list rendering code can show them. pageIndex and dotime page the result.
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putGetNotReadReplyList(pageIndex,dotime);
        TypeToken<ICardListEntity> type = new TypeToken<ICardListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.GETNOTREADREPLYLIST);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerAdd(String user_id, String customer_name,
                            String customer_sex, String customer_mobile,
                            String customer_company, String customer_address,
                            String provinces, String city, String customer_desCripe,
                            String customer_note, String mail, HttpRequest.RequestListener<BaseEntity> listener) {
        // customerAdd sends eleven Strings to URL_CUSTOMER by position, from user_id through mail.
        // customerUpdate sends the same ten customer fields but leads with customer_id instead of
        // user_id.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCustomerAdd(user_id,customer_name,customer_sex,customer_mobile,customer_company,customer_address,
                                                                            provinces,city,customer_desCripe,customer_note,mail);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CUSTOMERADD);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerList(String user_id, String accountIndex, HttpRequest.RequestListener<CustomerEntity> listener) {
        // customerList pages with accountIndex, and user_id chooses whose customers are returned.
        // The reply is parsed as CustomerEntity.
        HttpRequest<CustomerEntity> request = new HttpRequest<CustomerEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCustomerList(user_id,accountIndex);
        TypeToken<CustomerEntity> type = new TypeToken<CustomerEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CUSTOMERLIST);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerDetail(String user_id, String customer_id, HttpRequest.RequestListener<CustomerDetailEntity> listener) {
        // customerDetail needs both the user id and the customer id, and parses a
        // CustomerDetailEntity.
        HttpRequest<CustomerDetailEntity> request = new HttpRequest<CustomerDetailEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCustomerDetail(user_id,customer_id);
        TypeToken<CustomerDetailEntity> type = new TypeToken<CustomerDetailEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CUSTOMERDETAIL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerUpdate(String customer_id, String customer_name, String customer_sex, String customer_mobile,
                               String customer_company, String customer_address,
                               String provinces, String city, String customer_desCripe, String customer_note, String mail, HttpRequest.RequestListener<BaseEntity> listener) {
        // customerUpdate builds its form with putUpdateCustomer rather than a builder named after
        // the method; customer_id comes first, then the same fields as customerAdd from
        // customer_name to mail.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putUpdateCustomer(customer_id, customer_name, customer_sex,
                                                    customer_mobile, customer_company, customer_address, provinces, city,
                                                    customer_desCripe, customer_note,mail);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CUSTOMERUPDATE);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void followList(String user_id, String customer_id, String accountIndex, HttpRequest.RequestListener<CustomerTrackingEntity> listener) {
        // followList pages one customer's tracking records from URL_FOLLOW with accountIndex and
        // parses them into CustomerTrackingEntity.
        HttpRequest<CustomerTrackingEntity> request = new HttpRequest<CustomerTrackingEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putFollowList(user_id,customer_id, accountIndex);
        TypeToken<CustomerTrackingEntity> type = new TypeToken<CustomerTrackingEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.FOLLOWLIST);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void addFollow(String user_id, String customer_id, String follow_text, String follow_type, String follow_type1, String follow_state, String follow_reason, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putAddFollow(user_id,customer_id, follow_text, follow_type, follow_state, follow_reason);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.ADDFOLLOW);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void deleteFollowItem(String user_id, String follow_id, HttpRequest.RequestListener<BaseEntity> listener) {
        // deleteFollowItem sends the user id and the follow id. It shares URL_FOLLOW with
        // followList and addFollow, each under its own tag.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putDeleteFollowItem(user_id,follow_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.DELETEFOLLOWITEM);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void call(String fromUserId, String toUserId, HttpRequest.RequestListener<BaseEntity> listener) {
        // call posts a from-user and a to-user id to URL_CALL. CallRecords reads the call history
        // from the same endpoint with no arguments.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CALL; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCall(fromUserId,toUserId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CALL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void CallRecords(HttpRequest.RequestListener<CallsRecordsEntity> listener) {
        // CallRecords parses its reply as CallsRecordsEntity; its map comes from putCallRecords
        // with no arguments.
        HttpRequest<CallsRecordsEntity> request = new HttpRequest<CallsRecordsEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CALL; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCallRecords();
        TypeToken<CallsRecordsEntity> type = new TypeToken<CallsRecordsEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.CALLRECORDS);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void newsPassWord(String oldPassWord, String newPassWord, HttpRequest.RequestListener<IPassResetEntity> listener) {
        // newsPassWord sends the old password and then the new one, and parses an
        // IPassResetEntity. updatePassWord, further down, takes them in the opposite order and
        // answers with a BaseEntity.
        HttpRequest<IPassResetEntity> request = new HttpRequest<IPassResetEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_USER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putNewsPassWord(oldPassWord,newPassWord);
        TypeToken<IPassResetEntity> type = new TypeToken<IPassResetEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.NEWSPASSWORD);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void updateCompany(String dataName, String updateData, HttpRequest.RequestListener<BaseEntity> listener) {
        // updateCompany changes one company field per call: dataName picks the field and
        // updateData carries the value, both sent as given to URL_COMPANY.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_COMPANY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putUpdateCompany(dataName,updateData);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.UPDATECOMPANY);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void userFriendDetail(String iphone, HttpRequest.RequestListener<IPhoneContactEntity> listener) {
        // userFriendDetail looks up a user on URL_USER by phone number and parses
        // IPhoneContactEntity.
        HttpRequest<IPhoneContactEntity> request = new HttpRequest<IPhoneContactEntity>(listener); // 泛型传入类型
        String url =IParams. URL.URL_USER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putUserFriendDetail(iphone);
        TypeToken<IPhoneContactEntity> type = new TypeToken<IPhoneContactEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.USERFRIENDDETAIL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollect(String userId,String videoImage, String text, String type,String videoPathOrBackImageUrl,String videoLength, HttpRequest.RequestListener<BaseEntity> listener) {
        // cardCollect sends six Strings by position to URL_CARD_OTHER. The last two carry either a
        // video path or a background image URL, and the video length.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCardCollect(userId, videoImage, text, type, videoPathOrBackImageUrl, videoLength);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.CARDCOLLECT);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollectAll( String index, HttpRequest.RequestListener<ICollectionListEntity> listener) {
        // Collections are paged by a single index string and parsed into ICollectionListEntity;
        // the form map is logged before the request is built.
        HttpRequest<ICollectionListEntity> request = new HttpRequest<ICollectionListEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCardCollectAll(index);
        LogUtil.i("jason","IHttpRequestImpl cardCollectAll --> params="+params.toString()+",url="+url);
        TypeToken<ICollectionListEntity> type2 = new TypeToken<ICollectionListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.CARDCOLLECTALL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollectDel(String id, HttpRequest.RequestListener<BaseEntity> listener) {
        // cardCollectDel removes a collection entry by id on URL_CARD_OTHER and is cancelled on
        // its own through tag CARDCOLLECTDEL.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCardCollectDel(id);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.CARDCOLLECTDEL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 赞
     * @param replyid 回复id
     * @param listener
     */
    @Override
    public void replyPraise(String replyid, HttpRequest.RequestListener<BaseEntity> listener) {
        // replyPraise and replyPraiseCancel both send only the reply id to URL_REPLY. Their
        // builders and tags differ, so a praise and its cancel are cancelled separately.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putReplyPraise(replyid);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.REPLYPRAISE);
        HttpManager.getInstance().getRequestQueue().add(gs);

    }
    /**
     * 取消赞
     * @param replyid 回复id
     * @param listener
     */
    @Override
    public void replyPraiseCancel(String replyid, HttpRequest.RequestListener<BaseEntity> listener) {
        // The cancel call mirrors replyPraise, using putReplyPraiseCancel and tag
        // REPLYPRAISECANCEL.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putReplyPraiseCancel(replyid);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(IParams.CODE.REPLYPRAISECANCEL);
        HttpManager.getInstance().getRequestQueue().add(gs);

    }
//===================钱包接口===================================================
    /**
     * 短信发送请求
     * @param user_id 用户id
     * @param number 手机号
     * @param listener
     */
    @Override
    public void smssend(String user_id, String number, HttpRequest.RequestListener<IWalletSendSMSEntity> listener) {
        // smssend and smscheck both use URL_BANKCARD. smscheck takes a token alongside the code,
        // and this class keeps no value between the two calls, so the caller must carry the token
        // from one to the other.
        HttpRequest<IWalletSendSMSEntity> request = new HttpRequest<IWalletSendSMSEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putSmssend(user_id,number);
        TypeToken<IWalletSendSMSEntity> type = new TypeToken<IWalletSendSMSEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.SMSSEND);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 短信验证码校验
     * @param user_id 用户id
     * @param token 令牌
     * @param verify_code 校验码
     * @param listener
     */
    @Override
    public void smscheck(String user_id, String token, String verify_code, HttpRequest.RequestListener<IWalletViriCodeCheckEntity> listener) {
        // user_id, token and verify_code go to putSmscheck in that order; the reply is parsed as
        // IWalletViriCodeCheckEntity.
        HttpRequest<IWalletViriCodeCheckEntity> request = new HttpRequest<IWalletViriCodeCheckEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putSmscheck(user_id,token,verify_code);
        TypeToken<IWalletViriCodeCheckEntity> type = new TypeToken<IWalletViriCodeCheckEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.SMSCHECK);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 卡BIN查询
     * @param card_no 卡号
     * @param listener
     */
    @Override
    public void bankcardbin(String card_no, HttpRequest.RequestListener<IWalletCardInfoEntity> listener) {
        // The map builder here is named pubBankcardbin, not put..., so searching IHttpPost for a
        // putBankcardbin method will find nothing.
        HttpRequest<IWalletCardInfoEntity> request = new HttpRequest<IWalletCardInfoEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().pubBankcardbin(card_no);
        TypeToken<IWalletCardInfoEntity> type = new TypeToken<IWalletCardInfoEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.BANKCARDBIN);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 银行卡开户
     * @param listener
     */
    @Override
    public void openuser(String user_id, String name, String no_type, String no_idcard, String pwd_pay, String token, HttpRequest.RequestListener<IOpenUserEntity> listener) {
        // openuser sends six Strings by position, including the ID type, the ID number, the pay
        // password and a token, and parses IOpenUserEntity. Nothing is logged for this call.
        HttpRequest<IOpenUserEntity> request = new HttpRequest<IOpenUserEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putOpenuser(user_id,name,no_type,no_idcard,pwd_pay,token);
        TypeToken<IOpenUserEntity> type = new TypeToken<IOpenUserEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.OPENUSER);
        HttpManager.getInstance().getRequestQueue().add(gs);

    }

    /**
     * 银行卡绑定
     * @param user_id 用户id
     * @param cards 银行卡
     * @param number 手机号--绑定的手机
     * @param listener
     */
    @Override
    public void bankcardopenauth(String user_id, String cards, String number, HttpRequest.RequestListener<IBindCardSmsEntity> listener) {
        // bankcardopenauth sends user_id, cards and number, and parses IBindCardSmsEntity.
        // bankcardauthverfy then needs a token and a verify code that this class does not store.
        HttpRequest<IBindCardSmsEntity> request = new HttpRequest<IBindCardSmsEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putBankcardopenauth(user_id,cards,number);
        TypeToken<IBindCardSmsEntity> type = new TypeToken<IBindCardSmsEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.BANKCARDOPENAUTH);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 银行卡绑定验证
     * @param user_id 用户id
     * @param token 令牌
     * @param verify_code 校验码
     * @param listener
     */
    @Override
    public void bankcardauthverfy(String user_id, String token, String verify_code,String card_no,String mob_bind,String card_type,String bank_name,String name_user, HttpRequest.RequestListener<WalletBaseEntity> listener) {
        // Eight Strings are passed by position, from user_id to name_user. card_type and bank_name
        // sit next to each other and are easy to swap unnoticed, since both are String.
        HttpRequest<WalletBaseEntity> request = new HttpRequest<WalletBaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putBankcardauthverfy(user_id, token, verify_code,card_no,mob_bind,card_type,bank_name,name_user);
        TypeToken<WalletBaseEntity> type = new TypeToken<WalletBaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.BANKCARDAUTHVERFY);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void userbankcard(String user_id, String offset, HttpRequest.RequestListener<IWalletCardListEntity> listener) {
        // userbankcard pages the bound cards by an offset string and parses IWalletCardListEntity.
        HttpRequest<IWalletCardListEntity> request = new HttpRequest<IWalletCardListEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putUserbankcard(user_id,offset);
        TypeToken<IWalletCardListEntity> type = new TypeToken<IWalletCardListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.USERBANKCARD);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void getConsumeDetail(String user_id, String offset, String maxrecordes, HttpRequest.RequestListener<IChangeData> listener) {
        // getConsumeDetail pages by offset and maxrecordes and logs both the URL and the
        // parameters before sending to URL_CONSUME_DETAIL.
        HttpRequest<IChangeData> request = new HttpRequest<IChangeData>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CONSUME_DETAIL; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putConsumeDetail(user_id,offset,maxrecordes);
        LogUtil.i("jason","IHttpRequestImpl getConsumeDetail --> url="+url+",params"+params);
        TypeToken<IChangeData> type = new TypeToken<IChangeData>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(IParams.CODE.GETCONSUMEDETAIL);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }


    @Override
    public void getWalletInfo(String loginid, HttpRequest.RequestListener<IWalletInfo> requestListener) {
        // This uses the diamond form new HttpRequest<>(...); the type is inferred as
        // HttpRequest<IWalletInfo> from the declared variable, which is the same result as
        // spelling it out.
        HttpRequest<IWalletInfo> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET_INFO;
        Map<String, String> data = IHttpPost.getInstance().putWalletInfo(loginid);
        LogUtil.i("jason", "IHttpRequestImpl getWalletInfo --> url=" + url + ",params" + data);
        TypeToken<IWalletInfo> type = new TypeToken<IWalletInfo>(){};
        Request<IWalletInfo> req = request.createGsonRequestByPost(url, data, null, type);
        // Tag 114 is a literal rather than an IParams.CODE constant. cancelRequestCode(114) still
        // matches it, because the filter compares the boxed values with equals.
        req.setTag(114);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getqrcodeurl(String loginid, HttpRequest.RequestListener<IWalletQrCodeEntity> requestListener) {
        // getqrcodeurl posts to URL_BANKCARD, not to the BF wallet endpoint, and parses an
        // IWalletQrCodeEntity.
        HttpRequest<IWalletQrCodeEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BANKCARD;
        Map<String, String> data = IHttpPost.getInstance().putGetqrcodeurl(loginid);
        TypeToken<IWalletQrCodeEntity> type = new TypeToken<IWalletQrCodeEntity>(){};
        Request<IWalletQrCodeEntity> req = request.createGsonRequestByPost(url, data, null, type);
        // Literal tag 115, unique within this class, so cancelling 115 affects this call alone.
        req.setTag(115);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getUserBoundBankCard(String loginid, HttpRequest.RequestListener<IBankCardData> requestListener) {
        // getUserBoundBankCard reads from URL_GET_BOUND_BANK_CARD, which no other method here
        // uses, and logs its URL and parameters.
        HttpRequest<IBankCardData> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GET_BOUND_BANK_CARD;
        Map<String, String> data = IHttpPost.getInstance().putBoundBankCard(loginid);
        LogUtil.i("jason", "IHttpRequestImpl getUserBoundBankCard --> url=" + url + ",params" + data);
        TypeToken<IBankCardData> type = new TypeToken<IBankCardData>(){};
        Request<IBankCardData> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GETUSERBOUNDBANKCARD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    @Override
    public void rechargeMoney(String loginId, String order, String card, String mobile, String pwd, HttpRequest.RequestListener<WalletBaseEntity> requestListener) {
        // rechargeMoney sends loginId, order, card, mobile and pwd by position to URL_RECHARGE,
        // and parses a WalletBaseEntity.
        HttpRequest<WalletBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_RECHARGE;
        Map<String, String> data = IHttpPost.getInstance().putRechargeMoney(loginId, order, card, mobile, pwd);
        // params hold the payment password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl rechargeMoney --> url=" + url);
        TypeToken<WalletBaseEntity> type = new TypeToken<WalletBaseEntity>(){};
        Request<WalletBaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        // Literal tag 117, unique in this class, so cancelling 117 affects this recharge alone.
        req.setTag(117);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 搜索账号
     * */
    @Override
    public void SearchAccount(String account, HttpRequest.RequestListener<IUserEntity> requestListener) {
        // SearchAccount posts to URL_CUSER and parses IUserEntity, the same reply type as login,
        // although the endpoint differs.
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putSearchAccount(account);
        TypeToken<IUserEntity> type = new TypeToken<IUserEntity>(){};
        Request<IUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.SEARCHACCOUNT);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 附近的人
     * */
    @Override
    public void vicinityUser(String mLongItude, String mLatItude, HttpRequest.RequestListener<NearbyEntity> requestListener) {
        // vicinityUser sends longitude and latitude as Strings, in that order, to URL_CUSER and
        // parses NearbyEntity.
        HttpRequest<NearbyEntity> request = new HttpRequest<NearbyEntity>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putVicinityUser(mLongItude, mLatItude);
        TypeToken<NearbyEntity> type = new TypeToken<NearbyEntity>(){};
        Request<NearbyEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.VICINITYUSER);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 搜索公司
     * */
    @Override
    public void searchCompany(String companyName, String pageIndex, HttpRequest.RequestListener<CompanyDetailEntity> requestListener) {
        // searchCompany pages results by pageIndex on URL_COMPANY and parses CompanyDetailEntity.
        HttpRequest<CompanyDetailEntity> request = new HttpRequest<CompanyDetailEntity>(requestListener);
        String url = IParams.URL.URL_COMPANY;
        Map<String, String> data = IHttpPost.getInstance().putSearchCompany(companyName, pageIndex);
        TypeToken<CompanyDetailEntity> type = new TypeToken<CompanyDetailEntity>(){};
        Request<CompanyDetailEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.SEARCH_COMPANY);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 加入公司
     * */
    @Override
    public void JoinCompany(String loginId, String companyCode, String departmentId,String inviterId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // JoinCompany posts to URL_USER rather than URL_COMPANY, sending four ids in the order
        // login, company code, department and inviter.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> data = IHttpPost.getInstance().putJoinCompany(loginId, companyCode, departmentId, inviterId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.JOINCOMPANY);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加群用户
     * */
    @Override
    public void GroupInformationAdd(String groupId, String user_im_number, String groupName, String user_name, String user_logo, HttpRequest.RequestListener<GroupUserEntity> requestListener) {
        // GroupInformationAdd sends five Strings by position to URL_GROUPINFORMATION.
        // GroupInformationDetail reads from the same endpoint and parses the same GroupUserEntity.
        HttpRequest<GroupUserEntity> request = new HttpRequest<GroupUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putGroupInformationAdd(groupId, user_im_number, groupName, user_name, user_logo);
        TypeToken<GroupUserEntity> type = new TypeToken<GroupUserEntity>(){};
        Request<GroupUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GROUPINFORMATIONADD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取群信息详情
     * */
    @Override
    public void GroupInformationDetail(String user_im_number, String groupId, HttpRequest.RequestListener<GroupUserEntity> requestListener) {
        // The detail call takes the IM number first and the group id second, the reverse of
        // GroupInformationAdd's first two arguments.
        HttpRequest<GroupUserEntity> request = new HttpRequest<GroupUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putGroupInformationDetail(user_im_number, groupId);
        TypeToken<GroupUserEntity> type = new TypeToken<GroupUserEntity>(){};
        Request<GroupUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GROUPINFORMATIONDETAIL);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 根据id列表获取用户信息详情
     * */
    @Override
    public void getAllGroupUser(String user_im_numbers,String groupId,HttpRequest.RequestListener<GroupAllUserEntity> requestListener){
        // user_im_numbers is a single String holding the ids to look up; the class passes it on as
        // is, and the reply is GroupAllUserEntity.
        HttpRequest<GroupAllUserEntity> request = new HttpRequest<GroupAllUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putAllGroupUser(user_im_numbers,groupId);
        TypeToken<GroupAllUserEntity> type = new TypeToken<GroupAllUserEntity>(){};
        Request<GroupAllUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GROUP_ALL_USER);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取步数
     * */
    @Override
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, HttpRequest.RequestListener<StepGaugeEntity> requestListener) {
        // StepGaugeList sends pageIndex, firstPageTime and DateTime to URL_STEPGAUGE. The step
        // praise, step add and seven-day ranking calls share that endpoint.
        HttpRequest<StepGaugeEntity> request = new HttpRequest<StepGaugeEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugeList(pageIndex, firstPageTime, DateTime);
        TypeToken<StepGaugeEntity> type = new TypeToken<StepGaugeEntity>(){};
        Request<StepGaugeEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.STEP_GAUGE_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 为步数点赞
     * */
    @Override
    public void StepGaugePraiseAdd(String id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // Praising a step record sends only its id. StepGaugePraiseCancel sends the same id under
        // a different builder and tag.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseAdd(id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.STEPGAUGEPRAISEADD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 取消为步数点赞
     * */
    @Override
    public void StepGaugePraiseCancel(String id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // StepGaugePraiseCancel mirrors StepGaugePraiseAdd, with putStepGaugePraiseCancel and tag
        // STEPGAUGEPRAISECANCEL.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseCancel(id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.STEPGAUGEPRAISECANCEL);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取步数点赞用户列表
     * */
    @Override
    public void StepGaugePraiseUserList(String id, String pageIndex, String firstPageTime, HttpRequest.RequestListener<StepPraiseEntity> requestListener) {
        // StepGaugePraiseUserList pages the users who praised one record with pageIndex and
        // firstPageTime, and parses StepPraiseEntity.
        HttpRequest<StepPraiseEntity> request = new HttpRequest<StepPraiseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseUserList(id, pageIndex, firstPageTime);
        TypeToken<StepPraiseEntity> type = new TypeToken<StepPraiseEntity>(){};
        Request<StepPraiseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.STEPGAUGEPRAISEUSERLIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加步数
     * */
    @Override
    public void StepGaugeAdd(String stepNumbers, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // The step count is sent as a String, so any numeric formatting is done by the caller.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugeAdd(stepNumbers);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.STEPGAUGEADD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加投诉
     * */
    @Override
    public void complaintAdd(String complaint_id, String text, String type,HttpRequest.RequestListener<BaseEntity> requestListener) {
        // complaintAdd posts to URL_COMPLAINT, the only method that uses it, with the target id,
        // the text and the type.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_COMPLAINT;
        Map<String, String> data = IHttpPost.getInstance().putComplaintAdd(complaint_id, text, type);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, typeToken);
        req.setTag(IParams.CODE.COMPLAINTADD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 将好友加入隐私、黑名单
     * */
    @Override
    public void CardParmission(String user_id, String isNoSeeHim, String isNoLookMe, String isBlackList,
                                HttpRequest.RequestListener<BaseEntity> requestListener){
        // CardParmission posts to URL_WORK_CIRCEL with a user id and three flag strings, in the
        // order no-see-him, no-look-me, blacklist.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> data = IHttpPost.getInstance().putCardParmission(user_id,isNoSeeHim,isNoLookMe,isBlackList);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.CARDPARMISSION);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 客户端将扫描到的信息发送给服务端
     * 用于pc端扫码登录
     */
    @Override
    public void ScanLogin(String online_id, String user_id, String im_id, HttpRequest.RequestListener<BaseEntity> requestListener){
        // ScanLogin and AllowLogin post to a literal URL rather than an IParams.URL constant, so
        // moving that server means editing both lines.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = "http://203.0.113.10:9090/data/CheckLogin.ashx";
        // The builders here are named ScanLogin and AllowLogin, not put..., in IHttpPost.
        Map<String, String> data = IHttpPost.getInstance().ScanLogin(online_id, user_id, im_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.SCANLOGIN);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 允许登录
     * 用于pc端扫码登录
     */
    @Override
    public void AllowLogin(String online_id, HttpRequest.RequestListener<BaseEntity> requestListener){
        // AllowLogin sends only online_id to the same literal URL as ScanLogin, each call under
        // its own tag.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = "http://203.0.113.10:9090/data/CheckLogin.ashx";
        Map<String, String> data = IHttpPost.getInstance().AllowLogin(online_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.ALLOWLOGIN);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 7日排名
     * */
    @Override
    public void SevenDaysRanking(HttpRequest.RequestListener<StepHistoryEntity> requestListener) {
        // SevenDaysRanking takes no arguments and parses a StepHistoryEntity from URL_STEPGAUGE.
        HttpRequest<StepHistoryEntity> request = new HttpRequest<StepHistoryEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putSevenDaysRanking();
        TypeToken<StepHistoryEntity> type = new TypeToken<StepHistoryEntity>(){};
        Request<StepHistoryEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.SEVENDAYSRANKING);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 设置用户手机号是否加密显示
     */
    @Override
    public void updateMobileNumberSecretSetting(String isShow, HttpRequest.RequestListener<BaseEntity> requestListener){
        // isShow is sent as a String flag to URL_CUSER; this class does not check what value it
        // holds.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putUpdateMobileNumberSecretSetting(isShow);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.UPDATE_MOBILE_NUMBER_SECRET_SETTING);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 群二维码扫描请求入群
     */
    @Override
    public void groupQrCodeJoin(String groupId, HttpRequest.RequestListener<BaseEntity> requestListener){
        // The two groupQrCodeJoin overloads share the URL and tag GROUP_QR_CODE_JOIN. Cancelling
        // that tag drops a pending join from either overload.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.SCAN_GROUP_QR_CODE_URL;
        Map<String, String> data = IHttpPost.getInstance().pubGroupQrCodeJoin(groupId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GROUP_QR_CODE_JOIN);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 群成员群二维码扫描请求入群
     */
    @Override
    public void groupQrCodeJoin(String groupId, String groupManagerId, HttpRequest.RequestListener<BaseEntity> requestListener){
        // This overload adds groupManagerId, and the two-argument pubGroupQrCodeJoin builds its
        // form.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.SCAN_GROUP_QR_CODE_URL;
        Map<String, String> data = IHttpPost.getInstance().pubGroupQrCodeJoin(groupId, groupManagerId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.GROUP_QR_CODE_JOIN);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 设置用户好友备注名
     */
    @Override
    public void setUserRemarkName(String userId, String remarkName, HttpRequest.RequestListener<BaseEntity> requestListener){
        // setUserRemarkName uses the builder puUserRemarkName, spelled without the t, and posts to
        // URL_FRIEND.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> data = IHttpPost.getInstance().puUserRemarkName(userId, remarkName);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.SET_USER_REMARK_NAME);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 查询钱包余额(BF)
     */
    @Override
    public void queryBalanceBF(HttpRequest.RequestListener<BFChangeData> requestListener) {
        // Literal tag 138, unique in this class, so cancelling 138 affects this balance query
        // alone.
        HttpRequest<BFChangeData> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> data = IHttpPost.getInstance().queryBalanceBFParams();
        TypeToken<BFChangeData> type = new TypeToken<BFChangeData>(){};
        Request<BFChangeData> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(138);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 绑定银行卡（BF）——1 发短信
     */
    @Override
    public void previousBindCardBF(String pay_code, String acc_no, String id_card, String id_holder, String mobile, HttpRequest.RequestListener<BFPreviousBindCardEntity> requestListener) {
        // The map comes from previousBindCardBFParams with five Strings by position.
        // confirmBindCardBF then takes a trans_id and an sms_code that this class does not store
        // between calls.
        HttpRequest<BFPreviousBindCardEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> data = IHttpPost.getInstance().previousBindCardBFParams(pay_code, acc_no, id_card, id_holder, mobile);
        TypeToken<BFPreviousBindCardEntity> type = new TypeToken<BFPreviousBindCardEntity>(){};
        Request<BFPreviousBindCardEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.PREVIOUS_BIND_CARD_BF);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 绑定银行卡（BF）——2 确认绑定短信
     */
    @Override
    public void confirmBindCardBF(String trans_id, String sms_code, String acc_no, String mobile, String pay_code,
                                           String pay_bank, String id_holder, String id_card, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // Eight Strings go by position, trans_id first. acc_no, mobile, pay_code, id_holder and
        // id_card are all repeated from the first step.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> data = IHttpPost.getInstance().confirmBindCardBFParams(trans_id, sms_code, acc_no, mobile, pay_code, pay_bank, id_holder, id_card);
        TypeToken<BFBaseEntity> type = new TypeToken<BFBaseEntity>(){};
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(IParams.CODE.CONFIRM_BIND_CARD_BF);
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    @Override
    public void queryBoundCardInfoBF(HttpRequest.RequestListener<BFBankCardData> BFBankCardDataRequestListener) {
        // queryBoundCardInfoBF takes no arguments and parses BFBankCardData from URL_BF_WALLET.
        HttpRequest<BFBankCardData> httpRequest = new HttpRequest<>(BFBankCardDataRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().queryBoundCardInfoBFParams();
        TypeToken<BFBankCardData> typeToken = new TypeToken<BFBankCardData>() {
        };
        Request<BFBankCardData> bfBankCardDataRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBankCardDataRequest.setTag(IParams.CODE.QUERY_BOUND_CARD_INFO_BF);
        HttpManager.getInstance().getRequestQueue().add(bfBankCardDataRequest);
    }

    @Override
    public void previousRechargeBF(String bind_id, String txn_amt, HttpRequest.RequestListener<BFPreviousChargeEntity> BFPreviousChargeEntityRequestListener) {
        // previousRechargeBF sends a bind id and an amount, txn_amt, as Strings. Literal tag 142
        // keeps it apart from confirmRechargeBF's 143.
        HttpRequest<BFPreviousChargeEntity> httpRequest = new HttpRequest<>(BFPreviousChargeEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().previousRechargeBFParams(bind_id, txn_amt);
        TypeToken<BFPreviousChargeEntity> typeToken = new TypeToken<BFPreviousChargeEntity>() {
        };
        Request<BFPreviousChargeEntity> bfPreviousChargeEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfPreviousChargeEntityRequest.setTag(142);
        HttpManager.getInstance().getRequestQueue().add(bfPreviousChargeEntityRequest);
    }

    @Override
    public void confirmRechargeBF(String txn_amt, String business_no, String sms_code, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        // confirmRechargeBF repeats txn_amt and adds business_no and sms_code. Literal tag 143 is
        // unique in this class.
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().confirmRechargeBFParams(txn_amt, business_no, sms_code);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(143);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    /***
     * 付款
     */
    @Override
    public void payQrCodeBF(HttpRequest.RequestListener<BFQrCodeEntity> BFQrCodeEntityRequestListener) {
        // payQrCodeBF sends a map built from no arguments and logs it before building the request;
        // literal tag 144.
        HttpRequest<BFQrCodeEntity> httpRequest = new HttpRequest<>(BFQrCodeEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().payQrCodeBFParams();
        LogUtil.i("netlog", "payQrCodeBF --> params=" + param.toString());
        TypeToken<BFQrCodeEntity> typeToken = new TypeToken<BFQrCodeEntity>() {
        };
        Request<BFQrCodeEntity> bfQrCodeEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfQrCodeEntityRequest.setTag(144);
        HttpManager.getInstance().getRequestQueue().add(bfQrCodeEntityRequest);
    }

    /***
     * 交易明细
     */
    @Override
    public void queryTradeDetailBF(int page, HttpRequest.RequestListener<BFTradeDetailEntity> BFTradeDetailEntityRequestListener) {
        // The int page is turned into text with String.valueOf before IHttpPost sees it, so page 3
        // is sent as "3".
        HttpRequest<BFTradeDetailEntity> httpRequest = new HttpRequest<>(BFTradeDetailEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().tradeDetailBFParams(String.valueOf(page));
        TypeToken<BFTradeDetailEntity> typeToken = new TypeToken<BFTradeDetailEntity>() {
        };
        Request<BFTradeDetailEntity> bfTradeDetailEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfTradeDetailEntityRequest.setTag(IParams.CODE.TRADE_DETAIL_BF);
        HttpManager.getInstance().getRequestQueue().add(bfTradeDetailEntityRequest);
    }

    /***
     * 快捷支付
     */
    @Override
    public void quicklyPreviousBindCardBF(String acc_no, String id_card, String id_holder, String mobile, HttpRequest.RequestListener<BFPreviousBindCardEntity> BFPreviousBindCardEntityRequestListener) {
        // The quickly... calls and unbindBankCardBF post to URL_QUICKLY_BF_WALLET rather than
        // URL_BF_WALLET; this one logs only its URL.
        HttpRequest<BFPreviousBindCardEntity> httpRequest = new HttpRequest<>(BFPreviousBindCardEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyPreviousBindCardBFParams(acc_no, id_card, id_holder, mobile);
        LogUtil.i("netlog", "quicklyPreviousBindCardBF --> url=" + url);
        TypeToken<BFPreviousBindCardEntity> typeToken = new TypeToken<BFPreviousBindCardEntity>() {
        };
        Request<BFPreviousBindCardEntity> bfPreviousBindCardEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfPreviousBindCardEntityRequest.setTag(IParams.CODE.QUICKLY_PREVIOUS_BIND_CARD_BF);
        HttpManager.getInstance().getRequestQueue().add(bfPreviousBindCardEntityRequest);
    }

    @Override
    public void quicklyConfirmBindCardBF(String unique_code, String sms_code, String acc_no, String id_card, String id_holder, String mobile, String pay_bank, String pay_code, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        // Eight Strings are passed by position, starting with unique_code and sms_code; pay_bank
        // comes before pay_code here, the reverse of confirmBindCardBF.
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmBindCardBFParams(
                unique_code, sms_code, acc_no, id_card, id_holder, mobile, pay_bank, pay_code);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(IParams.CODE.QUICKLY_CONFIRM_BIND_CARD_BF);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    @Override
    public void quicklyPreviousRechargeBF(String bind_id, String txn_amt, String payPassWord, HttpRequest.RequestListener<BFPreviousChargeEntity> BFPreviousChargeEntityRequestListener) {
        // quicklyPreviousRechargeBF adds payPassWord to the bind id and the amount; literal tag
        // 148.
        HttpRequest<BFPreviousChargeEntity> httpRequest = new HttpRequest<>(BFPreviousChargeEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyPreviousRechargeBFParams(bind_id, txn_amt, payPassWord);
        TypeToken<BFPreviousChargeEntity> typeToken = new TypeToken<BFPreviousChargeEntity>() {
        };
        Request<BFPreviousChargeEntity> bfPreviousChargeEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfPreviousChargeEntityRequest.setTag(148);
        HttpManager.getInstance().getRequestQueue().add(bfPreviousChargeEntityRequest);
    }

    @Override
    public void quicklyConfirmRechargeBF(String txn_amt, String business_no, String sms_code, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        // Same three arguments as confirmRechargeBF, but sent to URL_QUICKLY_BF_WALLET under
        // literal tag 149.
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmRechargeBFParams(txn_amt, business_no, sms_code);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(149);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    @Override
    public void unbindBankCardBF(String id, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        // unbindBankCardBF sends one id to URL_QUICKLY_BF_WALLET and parses a plain BaseEntity
        // rather than BFBaseEntity.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().unbindBankCardBFParams(id);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(IParams.CODE.UNBIND_BANK_CARD_BF);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void settingPayPassword(String payPassWord, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        // settingPayPassword posts the new pay password to URL_BF_WALLET; changePayPassWord sends
        // the old one first and then the new one.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().settingPayPasswordParams(payPassWord);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(IParams.CODE.SETTING_PAY_PASSWORD);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void changePayPassWord(String oldPayPassWord, String newPayPassWord, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        // Old password first, new second, the same order as newsPassWord but the reverse of
        // updatePassWord.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().changePayPassWordParams(oldPayPassWord, newPayPassWord);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(IParams.CODE.CHANGE_PAY_PASSWORD);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    /**
     * 发红包
     */
    @Override
    public void sendPersonalRedPacket(String money, String sendTo, String note, HttpRequest.RequestListener<SendRedPacketData> sendRedPacktRequestListener) {
        // sendPersonalRedPacket sends money, sendTo and note, parses SendRedPacketData, and uses
        // literal tag 153.
        HttpRequest<SendRedPacketData> httpRequest = new HttpRequest<>(sendRedPacktRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().sendPersonalRedPacketParams(money, sendTo, note);
        TypeToken<SendRedPacketData> typeToken = new TypeToken<SendRedPacketData>() {
        };
        Request<SendRedPacketData> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(153);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void getPersonalRedPacket(String singleRedBagID, HttpRequest.RequestListener<GetRedPacketEntity> getRedPacketEntityRequestListener) {
        // getPersonalRedPacket sends the red bag id and parses GetRedPacketEntity; literal tag
        // 154.
        HttpRequest<GetRedPacketEntity> httpRequest = new HttpRequest<>(getRedPacketEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().getPersonalRedPacketParams(singleRedBagID);
        TypeToken<GetRedPacketEntity> typeToken = new TypeToken<GetRedPacketEntity>() {
        };
        Request<GetRedPacketEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(154);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void sendGroupRedPacket(String money, String note, String count, HttpRequest.RequestListener<SendRedPacketData> sendRedPacktRequestListener) {
        // The group red packet sends a count in place of a receiver, as money, note, count, and
        // logs its parameters; literal tag 155.
        HttpRequest<SendRedPacketData> httpRequest = new HttpRequest<>(sendRedPacktRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().sendGroupRedPacketParams(money, note, count);
        LogUtil.i("netlog", "IHttpRequestImpl sendGroupRedPacket --> params=" + param.toString() + ",url=" + url);
        TypeToken<SendRedPacketData> typeToken = new TypeToken<SendRedPacketData>() {
        };
        Request<SendRedPacketData> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(155);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void getGroupRedPacket(String groupRedBagID, HttpRequest.RequestListener<GetRedPacketEntity> getRedPacketEntityRequestListener) {
        // getGroupRedPacket parses the same GetRedPacketEntity as the personal version, under
        // literal tag 156.
        HttpRequest<GetRedPacketEntity> httpRequest = new HttpRequest<>(getRedPacketEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().getGroupRedPacketParams(groupRedBagID);
        TypeToken<GetRedPacketEntity> typeToken = new TypeToken<GetRedPacketEntity>() {
        };
        Request<GetRedPacketEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(156);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void quicklyConfirmPayCarriage(String txn_amt, String business_no, String sms_code, String order_sn_id, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        // quicklyConfirmPayCarriage takes the same first three arguments as
        // quicklyConfirmRechargeBF plus order_sn_id; literal tag 157.
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmPayCarriageParams(txn_amt, business_no, sms_code, order_sn_id);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(157);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    @Override
    public void shoppingPay(String totalFee, String payType, String goodsOrderNum, HttpRequest.RequestListener<ShoppingPayEntity> httpRequestListener) {
        // shoppingPay posts to URL_SHOPPING_PAY, shared with weChatPay, and parses
        // ShoppingPayEntity; literal tag 158.
        HttpRequest<ShoppingPayEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_SHOPPING_PAY;
        Map<String, String> param = IHttpPost.getInstance().shoppingPay(totalFee, payType, goodsOrderNum);
        TypeToken<ShoppingPayEntity> token = new TypeToken<ShoppingPayEntity>() {
        };
        Request<ShoppingPayEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        LogUtil.i("netlog", "IHttpRequestImpl shoppingPay --> params=" + param.toString() + ",url=" + url);
        request.setTag(158);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getCarouselResource(HttpRequest.RequestListener<BannerEntity> httpRequestListener) {
        // getCarouselResource and getNewsList share URL_NEWS_LIST, but they parse BannerEntity and
        // NewsEntity respectively.
        HttpRequest<BannerEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_NEWS_LIST;
        Map<String, String> param = IHttpPost.getInstance().getCarouselResourceParams();
        TypeToken<BannerEntity> token = new TypeToken<BannerEntity>() {
        };
        Request<BannerEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        LogUtil.i("netlog", "IHttpRequestImpl getCarouselResource --> params=" + param.toString() + ",url=" + url);
        request.setTag(IParams.CODE.GET_CAROUSEL_RESOURCE);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getNewsList(String page, HttpRequest.RequestListener<NewsEntity> httpRequestListener) {
        // getNewsList pages by a page string and logs its parameters before building the request.
        HttpRequest<NewsEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_NEWS_LIST;
        Map<String, String> param = IHttpPost.getInstance().getNewsListParams(page);
        LogUtil.i("netlog", "IHttpRequestImpl getNewsList --> params=" + param.toString() + ",url=" + url);
        TypeToken<NewsEntity> token = new TypeToken<NewsEntity>() {
        };
        Request<NewsEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.GET_NEWS_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 退款
     */
    @Override
    public void applyRefund(String transId, String refundAmount, String payPassword, HttpRequest.RequestListener<BFBaseEntity> httpRequestListener) {
        // applyRefund logs only the URL, so payPassword does not appear in the log line; the reply
        // is BFBaseEntity.
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().applyRefundParams(transId, refundAmount, payPassword);
        LogUtil.i("netlog", "IHttpRequestImpl applyRefund --> url=" + url);
        TypeToken<BFBaseEntity> token = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.APPLY_REFUND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRefundOrderList(String pageIndex, HttpRequest.RequestListener<BFRefundRecordListEntity> httpRequestListener) {
        // The refund endpoint also serves the refund order detail, the trade order list and the
        // refund status, each under its own tag.
        HttpRequest<BFRefundRecordListEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderListParams(pageIndex);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundRecordListEntity> token = new TypeToken<BFRefundRecordListEntity>() {
        };
        Request<BFRefundRecordListEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.GET_REFUND_ORDER_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRefundOrderDetail(String refundOrderId, HttpRequest.RequestListener<BFRefundRecordDetailEntity> httpRequestListener) {
        // getRefundOrderDetail sends one refund order id and parses BFRefundRecordDetailEntity.
        HttpRequest<BFRefundRecordDetailEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderDetailParams(refundOrderId);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundRecordDetailEntity> token = new TypeToken<BFRefundRecordDetailEntity>() {
        };
        Request<BFRefundRecordDetailEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.GET_REFUND_ORDER_DETAIL);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getTradeOrderList(String pageIndex, HttpRequest.RequestListener<BFRefundOrderListEntity> httpRequestListener) {
        // getTradeOrderList parses BFRefundOrderListEntity from URL_REFUND, paged by pageIndex.
        HttpRequest<BFRefundOrderListEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getTradeOrderListParams(pageIndex);
        LogUtil.i("netlog", "IHttpRequestImpl getTradeOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundOrderListEntity> token = new TypeToken<BFRefundOrderListEntity>() {
        };
        Request<BFRefundOrderListEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.GET_TRADE_ORDER_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRefundOrderStatus(String refundOrderNumber, String id, HttpRequest.RequestListener<BFRefundOrderStatusEntity> httpRequestListener) {
        // The refund order number and id are sent in that order and parsed into
        // BFRefundOrderStatusEntity.
        HttpRequest<BFRefundOrderStatusEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderStatusParams(refundOrderNumber, id);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderStatus --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundOrderStatusEntity> token = new TypeToken<BFRefundOrderStatusEntity>() {
        };
        Request<BFRefundOrderStatusEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(IParams.CODE.GET_REFUND_ORDER_STATUS);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Request methods for store, payment, WeChat refund and group operations;
     * each builds its parameters, logs them and queues a network request.
     */
    @Override
    public void applyQrCodeCollection(final String applicantName, final String idCardFront, final String idCardBack, final String mobileNumber, final String storeName, final String storeAddress,
                                      final String storeLogo, final String remark, final String businessLicense, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // The parameters are final but are not captured by any inner class here; nine Strings go
        // to applyQrCodeCollectionParams by position.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().applyQrCodeCollectionParams(applicantName, idCardFront, idCardBack, mobileNumber, storeName, storeAddress, storeLogo, remark, businessLicense);
        LogUtil.i("jason", "IHttpRequestImpl applyQrCodeCollection --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.APPLY_QR_CODE_COLLECTION);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void auditQrCodeCollection(String id, String applicantId, String status, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // auditQrCodeCollection sends id, applicantId and status to URL_STORE and parses
        // BFBaseEntity.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().auditQrCodeCollectionParams(id, applicantId, status);
        LogUtil.i("jason", "IHttpRequestImpl auditQrCodeCollection --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.AUDIT_QR_CODE_COLLECTION);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void applyQrCodeList(String beginTime, String endTime, String status, String pageIndex, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // applyQrCodeList filters by beginTime, endTime and status and pages by pageIndex, all as
        // Strings.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().applyQrCodeListParams(beginTime, endTime, status, pageIndex);
        LogUtil.i("jason", "IHttpRequestImpl applyQrCodeList --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.APPLY_QR_CODE_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getAvatarAndNameByScanCode(String toUserId, HttpRequest.RequestListener<AvatarAndNameEntity> requestListener) {
        // Given a scanned user id, getAvatarAndNameByScanCode returns AvatarAndNameEntity from
        // URL_STORE.
        HttpRequest<AvatarAndNameEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().getAvatarAndNameByScanCodeParams(toUserId);
        LogUtil.i("jason", "IHttpRequestImpl getAvatarAndNameByScanCode --> params=" + map.toString() + ",url=" + url);
        TypeToken<AvatarAndNameEntity> typeToken = new TypeToken<AvatarAndNameEntity>() {
        };
        Request<AvatarAndNameEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.GET_AVATAR_AND_NAME_BY_SCAN_CODE);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getBindIdAndBalance(HttpRequest.RequestListener<BindIdAndBalanceEntity> requestListener) {
        // getBindIdAndBalance takes no arguments and uses literal tag 170.
        HttpRequest<BindIdAndBalanceEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().getBindIdAndBalanceParams();
        LogUtil.i("jason", "IHttpRequestImpl getBindIdAndBalance --> params=" + map.toString() + ",url=" + url);
        TypeToken<BindIdAndBalanceEntity> typeToken = new TypeToken<BindIdAndBalanceEntity>() {
        };
        Request<BindIdAndBalanceEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(170);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void changePay(String toUserId, String payAmount, String payPassword, String userName, String toUserName, String scanMobileNumber, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // changePay sends six Strings by position, payPassword third, and logs only its URL;
        // literal tag 171.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().changePayParams(toUserId, payAmount, payPassword, userName, toUserName, scanMobileNumber);
        // params hold the pay password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl changePay --> url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(171);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getWeChatRechargeTradeRecord(String page, HttpRequest.RequestListener<WeChatBFRefundOrderListEntity> requestListener) {
        // getWeChatRechargeTradeRecord pages by a page string on URL_WE_CHAT_REFUND and parses
        // WeChatBFRefundOrderListEntity.
        HttpRequest<WeChatBFRefundOrderListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        final Map<String, String> map = IHttpPost.getInstance().getWeChatRechargeTradeRecordParams(page);
        LogUtil.i("jason", "IHttpRequestImpl getWeChatRechargeTradeRecord --> params=" + map.toString() + ",url=" + url);
        TypeToken<WeChatBFRefundOrderListEntity> typeToken = new TypeToken<WeChatBFRefundOrderListEntity>() {
        };
        Request<WeChatBFRefundOrderListEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.GET_WE_CHAT_RECHARGE_TRADE_RECORD);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void applyWeChatRefund(final String refundAmount, final String originalOrderAmount, final String weChatOrderNumber, final String businessOrderNumber, final String payPassword, final HttpRequest.RequestListener<String> requestListener) {
        // applyWeChatRefund builds its request directly rather than through HttpRequest, so its
        // listener receives the raw response text rather than a parsed entity.
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        // The map is final because the anonymous StringRequest below returns it from getParams.
        final Map<String, String> params = IHttpPost.getInstance().applyWeChatRefundParams(refundAmount, originalOrderAmount, weChatOrderNumber, businessOrderNumber, payPassword);
        // params hold the pay password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl applyWeChatRefund --> url=" + url);
        // A StringRequest with Request.Method.POST sends the map returned by getParams as a
        // form-encoded body, the same wire form as the Gson requests above.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is handed over unparsed, so the caller's listener must decode
                        // the string itself.
                        requestListener.onRequestSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is reduced to its message and wrapped in a BaseEntity, which
                // matches the failure type that HttpRequest-based calls deliver.
                requestListener.onRequestFailure(new BaseEntity(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so the map must be complete
                // before add.
                return params;
            }
        };
        // Tag APPLY_WE_CHAT_REFUND lets cancelRequestCode drop this raw request exactly like the
        // Gson ones.
        request.setTag(IParams.CODE.APPLY_WE_CHAT_REFUND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getWeChatRefundOrderList(final String page, final HttpRequest.RequestListener<WeChatBFRefundRecordListEntity> requestListener) {
        // getWeChatRefundOrderList parses WeChatBFRefundRecordListEntity, the refund records,
        // while getWeChatRechargeTradeRecord returns the trades.
        HttpRequest<WeChatBFRefundRecordListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        final Map<String, String> map = IHttpPost.getInstance().getWeChatRefundOrderListParams(page);
        LogUtil.i("jason", "IHttpRequestImpl getWeChatRefundOrderList --> params=" + map.toString() + ",url=" + url);
        TypeToken<WeChatBFRefundRecordListEntity> typeToken = new TypeToken<WeChatBFRefundRecordListEntity>() {
        };
        Request<WeChatBFRefundRecordListEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.GET_WE_CHAT_REFUND_ORDER_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void previousPayBF(String bankBindId, String payAmount, String payPassword, HttpRequest.RequestListener<PreviousPayEntity> requestListener) {
        // previousPayBF logs only its URL, keeping payPassword out of the log; literal tag 175.
        HttpRequest<PreviousPayEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().previousPayBFParams(bankBindId, payAmount, payPassword);
        // params hold the pay password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl previousPayBF --> url=" + url);
        TypeToken<PreviousPayEntity> typeToken = new TypeToken<PreviousPayEntity>() {
        };
        Request<PreviousPayEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(175);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void confirmPayBF(String smsCode, String businessSerialNumber, String payAmount, String toUserId, String toUserName, String userName, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        // confirmPayBF sends smsCode and businessSerialNumber first, followed by payment and party
        // fields, six Strings by position; literal tag 176.
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().confirmPayBFParams(smsCode, businessSerialNumber, payAmount, toUserId, toUserName, userName);
        LogUtil.i("jason", "IHttpRequestImpl confirmPayBF --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(176);
        HttpManager.getInstance().getRequestQueue().add(req);

    }

    @Override
    public void weChatPay(String payAmount, String toUserId, String toUserName, String payType, HttpRequest.RequestListener<WeChatPayEntity> requestListener) {
        // weChatPay shares URL_SHOPPING_PAY with shoppingPay and parses WeChatPayEntity; literal
        // tag 177.
        HttpRequest<WeChatPayEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_SHOPPING_PAY;
        final Map<String, String> map = IHttpPost.getInstance().weChatPayParams(payAmount, toUserId,toUserName, payType);
        LogUtil.i("jason", "IHttpRequestImpl weChatPay --> params=" + map.toString() + ",url=" + url);
        TypeToken<WeChatPayEntity> typeToken = new TypeToken<WeChatPayEntity>() {
        };
        Request<WeChatPayEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(177);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getGroupMemberInfo(String userIMNumbers,HttpRequest.RequestListener<GroupMemberInfoEntity> requestListener) {
        HttpRequest<GroupMemberInfoEntity> request = new HttpRequest<>(requestListener);
        // A literal URL rather than an IParams constant, so this member lookup ignores changes to
        // IParams.URL.
        String url = "http://203.0.113.10:8089/HXGroup.ashx";
        final Map<String, String> map = IHttpPost.getInstance().getGroupMemberInfoParams(userIMNumbers);
        LogUtil.i("jason", "IHttpRequestImpl getGroupMemberInfo --> params=" + map.toString() + ",url=" + url);
        TypeToken<GroupMemberInfoEntity> typeToken = new TypeToken<GroupMemberInfoEntity>() {
        };
        Request<GroupMemberInfoEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.GET_GROUP_MEMBER_INFO);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void createNewGroup(String userIds, HttpRequest.RequestListener<CreateGroupEntity> requestListener) {
        // createNewGroup sends a userIds string to URL_CREATE_GROUP and parses CreateGroupEntity.
        HttpRequest<CreateGroupEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_CREATE_GROUP;
        final Map<String, String> map = IHttpPost.getInstance().createNewGroupParams(userIds);
        LogUtil.i("jason", "IHttpRequestImpl getGroupMemberInfo --> params=" + map.toString() + ",url=" + url);
        TypeToken<CreateGroupEntity> typeToken = new TypeToken<CreateGroupEntity>() {
        };
        Request<CreateGroupEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(IParams.CODE.CREATE_NEW_GROUP);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getGroupList(HttpRequest.RequestListener<GroupListEntity> requestListener) {
        // getGroupList and getSaveGroupList both parse GroupListEntity from URL_GROUP_LIST, but
        // different builders and tags separate them.
        HttpRequest<GroupListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getGroupListParam();
        LogUtil.i("jason", "IHttpRequestImpl getGroupList --> params=" + params.toString() + ",url=" + url);
        TypeToken<GroupListEntity> typeToken = new TypeToken<GroupListEntity>() {
        };
        Request<GroupListEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.GET_GROUP_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    @Override
    public void getSaveGroupList(HttpRequest.RequestListener<GroupListEntity> requestListener) {
        // getSaveGroupList builds its form with getSaveGroupListParam and takes no arguments.
        HttpRequest<GroupListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getSaveGroupListParam();
        TypeToken<GroupListEntity> typeToken = new TypeToken<GroupListEntity>() {
        };
        Request<GroupListEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.GET_SAVE_GROUP_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getGroupMemberList(String groupId, HttpRequest.RequestListener<GroupChatEntity> requestListener) {
        // getGroupMemberList and getAllGroupMemberList both take one group id and parse
        // GroupChatEntity.
        HttpRequest<GroupChatEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getGroupMemberListParam(groupId);
        TypeToken<GroupChatEntity> typeToken = new TypeToken<GroupChatEntity>() {
        };
        Request<GroupChatEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.GET_GROUP_MEMBER_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * The tag here is GET_ALL_GROUP_MEMBER_LIST, out of step with its neighbours. Code that matches requests by tag must
     * use this value, not the next number in sequence.
     */
    @Override
    public void getAllGroupMemberList(String groupId, HttpRequest.RequestListener<GroupChatEntity> requestListener) {
        HttpRequest<GroupChatEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getAllGroupMemberListParam(groupId);
        TypeToken<GroupChatEntity> typeToken = new TypeToken<GroupChatEntity>() {
        };
        Request<GroupChatEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.GET_ALL_GROUP_MEMBER_LIST);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void editGroupName(String groupId, String groupName, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // editGroupName sends the group id and the new name to URL_GROUP_LIST under tag
        // EDIT_GROUP_NAME.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().editGroupNameParam(groupId,groupName);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.EDIT_GROUP_NAME);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void editMyGroupNickname(String groupId, String myGroupNickname, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // editMyGroupNickname changes the caller's own nickname in the group and uses its own tag,
        // separate from the group rename.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().editMyGroupNicknameParam(groupId,myGroupNickname);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.EDIT_MY_GROUP_NICKNAME);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void deleteAndExitGroup(String groupId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // deleteAndExitGroup sends only the group id and uses literal tag 184; exitGroup also
        // sends a user id.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().deleteAndExitGroupParam(groupId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(184);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void exitGroup(String groupId,String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // exitGroup logs its URL and parameters before building the request.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().exitGroupParam(groupId,userId);
        LogUtil.i("jason","exitGroup url = " + url + "params =" + params.toString());
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.EXIT_GROUP);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void addUsersToGroup(String groupId, String newMemberIds, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // newMemberIds is one String holding the ids to add, passed on unchanged.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().addUsersToGroupParam(groupId,newMemberIds);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.ADD_USERS_TO_GROUP);
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    @Override
    public void removeUserFromGroup(String groupId, String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // removeUserFromGroup sends the group id and one user id under tag REMOVE_USER_FROM_GROUP.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().removeUserFromGroupParam(groupId,userId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.REMOVE_USER_FROM_GROUP);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void updateGroupMessageDisturb(String groupId, String isMessageDisturb, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // updateGroupMessageDisturb posts to URL_GROUPINFORMATION rather than URL_GROUP_LIST.
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        final Map<String, String> params = IHttpPost.getInstance().updateGroupMessageDisturbParam(groupId,isMessageDisturb);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(IParams.CODE.UPDATE_GROUP_MESSAGE_DISTURB);
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    @Override
    public void addAddressBookFriend(String mobile_number, HttpRequest.RequestListener<BaseEntity> listener) {
        // addAddressBookFriend sends one mobile number to URL_FRIEND.
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().addAddressBookFriendParam(mobile_number);
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // This tag is not unique, because groupApplyCount's GROUP_APPLY_COUNT has the same value. Keep that in mind before
        // selecting requests by tag.
        symRequest.setTag(IParams.CODE.ADD_ADDRESS_BOOK_FRIEND);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void cardShareOther(String card_sharing_title, String card_sharing_url,String  share_card_picture, HttpRequest.RequestListener<ICardAddEntity> listener) {
        // cardShareOther posts three share fields to URL_WORK_CIRCEL, parses ICardAddEntity like
        // cardAdd, and uses literal tag 189.
        HttpRequest<ICardAddEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> params = IHttpPost.getInstance().cardShareOtherParam(card_sharing_title,card_sharing_url,share_card_picture);
        TypeToken<ICardAddEntity> type=new TypeToken<ICardAddEntity>(){};
        Request<ICardAddEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(189);
        HttpManager.getInstance().getRequestQueue().add(symRequest);

    }

    @Override
    public void getDuKeCircleNewMsgStatus(HttpRequest.RequestListener<DuKeCircleMessageStatusEntity> listener) {
        // getDuKeCircleNewMsgStatus takes no arguments and reads from URL_DU_KE_CIRCLE_MSG_STATUS.
        HttpRequest<DuKeCircleMessageStatusEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_DU_KE_CIRCLE_MSG_STATUS;
        Map<String, String> params = IHttpPost.getInstance().getDuKeCircleNewMsgStatusParam();
        TypeToken<DuKeCircleMessageStatusEntity> type=new TypeToken<DuKeCircleMessageStatusEntity>(){};
        Request<DuKeCircleMessageStatusEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // Tag GET_DU_KE_CIRCLE_NEW_MSG_STATUS has the same value as dealJoinGroup's DEAL_JOIN_GROUP.
        symRequest.setTag(IParams.CODE.GET_DU_KE_CIRCLE_NEW_MSG_STATUS);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void groupApplyCount(HttpRequest.RequestListener<IUnReadMsgCountEntity> listener) {
        // groupApplyCount parses IUnReadMsgCountEntity, the same type as friendApplyCount.
        HttpRequest<IUnReadMsgCountEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().groupApplyCountParams();
        TypeToken<IUnReadMsgCountEntity> type=new TypeToken<IUnReadMsgCountEntity>(){};
        Request<IUnReadMsgCountEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(IParams.CODE.GROUP_APPLY_COUNT);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void dealJoinGroup(String apply_id, String group_id, String apply_user_id, String status, HttpRequest.RequestListener<BaseEntity> listener) {
        // dealJoinGroup sends four Strings by position, with status last.
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().dealJoinGroupParams(apply_id,group_id,apply_user_id,status);
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(IParams.CODE.DEAL_JOIN_GROUP);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void deleteApplyRecordById(String apply_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().deleteApplyRecordByIdParams(apply_id);
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // Tag DELETE_APPLY_RECORD_BY_ID is shared by many calls, including workExperienceList, the work, education and
        // project add/edit/delete calls, and professional. Anything that selects requests by this
        // tag will treat them all as one group.
        symRequest.setTag(IParams.CODE.DELETE_APPLY_RECORD_BY_ID);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void changeResumeName(String resume_id, String resume_name, HttpRequest.RequestListener<BaseEntity> listener) {
        // changeResumeName calls editResumeParams with resume_id, resume_name and sixteen nulls,
        // eighteen slots in all.
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resume_id,resume_name,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.CHANGE_RESUME_NAME);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getResumeInfo(HttpRequest.RequestListener<ResumeInfoEntity> listener) {
        // getResumeInfo takes no arguments and parses ResumeInfoEntity from RESUME_URL.
        HttpRequest<ResumeInfoEntity> symRequest = new HttpRequest<ResumeInfoEntity>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getResumeInfoParams();

        TypeToken<ResumeInfoEntity> type = new TypeToken<ResumeInfoEntity>() {
        };
        Request<ResumeInfoEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.GET_RESUME_INFO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getTabList(HttpRequest.RequestListener<ResultEntity<List<Tab>>> listener) {
        // The nested generic in this TypeToken lets Gson parse ResultEntity<List<Tab>> straight
        // into Tab objects.
        HttpRequest<ResultEntity<List<Tab>>> symRequest = new HttpRequest<ResultEntity<List<Tab>>>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getTabListParams();
        TypeToken<ResultEntity<List<Tab>>> type = new TypeToken<ResultEntity<List<Tab>>>() {
        };
        Request<ResultEntity<List<Tab>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.GET_TAB_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getLiveUrl(HttpRequest.RequestListener<ResultEntity<String>> listener) {
        // getLiveUrl parses ResultEntity<String> from LIVE_URL, the only method here that uses
        // that endpoint.
        HttpRequest<ResultEntity<String>> symRequest = new HttpRequest<ResultEntity<String>>(listener);
        String url = IParams.URL.LIVE_URL;
        Map<String, String> params = IHttpPost.getInstance().getLiveUrlParams();
        TypeToken<ResultEntity<String>> type = new TypeToken<ResultEntity<String>>() {
        };
        Request<ResultEntity<String>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.GET_LIVE_URL);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getShortVideoList(String page_index, String first_publish_time, String category_id, HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener) {
        // getShortVideoList sends page_index, first_publish_time and category_id to
        // SHORT_VIDEO_URL.
        HttpRequest<ResultEntity<List<ShortVideo>>> symRequest = new HttpRequest<ResultEntity<List<ShortVideo>>>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getShortVideoListParams(page_index,first_publish_time,category_id);
        TypeToken<ResultEntity<List<ShortVideo>>> type = new TypeToken<ResultEntity<List<ShortVideo>>>() {
        };
        Request<ResultEntity<List<ShortVideo>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.GET_SHORT_VIDEO_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getMusicList(String page_index, String first_publish_time, HttpRequest.RequestListener<ResultEntity<List<BackgroundMusic>>> listener) {
        // getMusicList parses ResultEntity<List<BackgroundMusic>> from SHORT_VIDEO_URL.
        HttpRequest<ResultEntity<List<BackgroundMusic>>> symRequest = new HttpRequest<ResultEntity<List<BackgroundMusic>>>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getMusicListParams(page_index,first_publish_time);
        TypeToken<ResultEntity<List<BackgroundMusic>>> type = new TypeToken<ResultEntity<List<BackgroundMusic>>>() {
        };
        Request<ResultEntity<List<BackgroundMusic>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.GET_MUSIC_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void publishShortVideo(String video_title, String video_path, String video_thumbnail, String topic, HttpRequest.RequestListener<BaseEntity> listener) {
        // publishShortVideo sends title, path, thumbnail and topic as Strings by position.
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().publishShortVideoParams(video_title,video_path,video_thumbnail,topic);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.PUBLISH_SHORT_VIDEO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void workExperienceList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<WorkExperienceBean>>> listener) {
        // workExperienceList reads from WORK_WXPERIENCE_LIST. Literal tag 191 is shared with
        // thirteen other resume and enterprise calls, so cancelRequestCode(191) cancels all of
        // them.
        HttpRequest<ResultEntity<List<WorkExperienceBean>>> symRequest = new HttpRequest<ResultEntity<List<WorkExperienceBean>>>(listener);
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        Map<String, String> params = IHttpPost.getInstance().workExperienceListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<WorkExperienceBean>>> type = new TypeToken<ResultEntity<List<WorkExperienceBean>>>() {
        };
        Request<ResultEntity<List<WorkExperienceBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getIndustryList(HttpRequest.RequestListener<ResultEntity<List<IndustryFirstCategory>>> listener) {
        // getIndustryList posts to INDUSTRY_EXPERIENCE and parses
        // ResultEntity<List<IndustryFirstCategory>>.
        HttpRequest<ResultEntity<List<IndustryFirstCategory>>> symRequest = new HttpRequest<ResultEntity<List<IndustryFirstCategory>>>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().getIndustryListParams();
        TypeToken<ResultEntity<List<IndustryFirstCategory>>> type = new TypeToken<ResultEntity<List<IndustryFirstCategory>>>() {
        };
        Request<ResultEntity<List<IndustryFirstCategory>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        // Tag GET_INDUSTRY_LIST is used only by this call in this class.
        request.setTag(IParams.CODE.GET_INDUSTRY_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addWorkExperience(String user, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, HttpRequest.RequestListener<BaseEntity> listener) {
        // addWorkExperience sends eight Strings by position and uses the shared tag 191.
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().addWorkExperienceParams(user,user_resume_id,company_name,start_time,end_time,industry_categories_id,jobs_name,job_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editWorkExperience(String work_experience_id,String user, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, HttpRequest.RequestListener<BaseEntity> listener) {
        // editWorkExperience puts work_experience_id first, followed by the eight fields that
        // addWorkExperience takes.
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().editWorkExperienceParams(work_experience_id,user,user_resume_id,company_name,start_time,end_time,industry_categories_id,jobs_name,job_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteWorkExperience(String work_experience_id,String user, HttpRequest.RequestListener<BaseEntity> listener) {
        // deleteWorkExperience sends the record id and the user, under tag 191.
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().deleteWorkExperienceParams(work_experience_id,user);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void educationBackgroundList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<EducationBackgroundBean>>> listener) {
        // educationBackgroundList reads from WORK_WXPERIENCE_LIST, like workExperienceList and
        // projectList.
        HttpRequest<ResultEntity<List<EducationBackgroundBean>>> symRequest = new HttpRequest<ResultEntity<List<EducationBackgroundBean>>>(listener);
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        Map<String, String> params = IHttpPost.getInstance().educationBackgroundListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<EducationBackgroundBean>>> type = new TypeToken<ResultEntity<List<EducationBackgroundBean>>>() {
        };
        Request<ResultEntity<List<EducationBackgroundBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addEducationBackground(String user, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // This call is tagged ADD_EDUCATION_BACKGROUND, while its edit and delete siblings use 191.
        Map<String, String> params = IHttpPost.getInstance().addEducationBackgroundParams(user,user_resume_id,school_name,schooling,admission_time,graduation_time,professional_category_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(IParams.CODE.ADD_EDUCATION_BACKGROUND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editEducationBackground(String education_background_id,String user, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // editEducationBackground puts education_background_id first, followed by the seven add
        // fields.
        Map<String, String> params = IHttpPost.getInstance().editEducationBackgroundParams(education_background_id,user,user_resume_id,school_name,schooling,admission_time,graduation_time,professional_category_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteEducationBackground(String education_background_id,String user, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // deleteEducationBackground sends the record id and the user, under tag 191.
        Map<String, String> params = IHttpPost.getInstance().deleteEducationBackgroundParams(education_background_id,user);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void professional(String user, HttpRequest.RequestListener<ResultEntity<List<ProfessionalBean>>> listener) {
        // professional parses ResultEntity<List<ProfessionalBean>> and uses tag 191.
        HttpRequest<ResultEntity<List<ProfessionalBean>>> symRequest = new HttpRequest<ResultEntity<List<ProfessionalBean>>>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().professionalParams(user);
        TypeToken<ResultEntity<List<ProfessionalBean>>> type = new TypeToken<ResultEntity<List<ProfessionalBean>>>() {
        };
        Request<ResultEntity<List<ProfessionalBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void projectList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<ProjectExperienceBean>>> listener) {
        HttpRequest<ResultEntity<List<ProjectExperienceBean>>> symRequest = new HttpRequest<ResultEntity<List<ProjectExperienceBean>>>(listener);
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        // projectList reads from WORK_WXPERIENCE_LIST under tag 191.
        Map<String, String> params = IHttpPost.getInstance().projectListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<ProjectExperienceBean>>> type = new TypeToken<ResultEntity<List<ProjectExperienceBean>>>() {
        };
        Request<ResultEntity<List<ProjectExperienceBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addProject(String user, String user_resume_id, String project_name, String start_time, String end_time, String project_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // addProject sends six Strings by position to INDUSTRY_EXPERIENCE.
        Map<String, String> params = IHttpPost.getInstance().addProjectParams(user,user_resume_id,project_name,start_time,end_time,project_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editProject(String proiect_experience_id, String user, String user_resume_id, String project_name, String start_time, String end_time, String project_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // editProject puts proiect_experience_id first, followed by the six addProject fields.
        Map<String, String> params = IHttpPost.getInstance().editProjectParams(proiect_experience_id,user,user_resume_id,project_name,start_time,end_time,project_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // Request methods that build network calls for resume, short video, recruitment and
    // company features, each posting its parameters and queuing the request with a fixed tag.
    @Override
    public void deleteProject(String proiect_experience_id,  String loginUserID,
                          final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // deleteProject sends the project id and loginUserID under tag 191.
        Map<String, String> map = IHttpPost.getInstance().deleteProjectParams(proiect_experience_id,
                loginUserID);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, map, null, typeToken);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void shortVideoPraise(String shortVideoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.COMMENTARY_URL;
        // shortVideoPraise and shortVideoPraiseCancel post to COMMENTARY_URL rather than
        // SHORT_VIDEO_URL.
        Map<String, String> params = IHttpPost.getInstance().shortVideoPraiseParams(shortVideoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.SHORT_VIDEO_PRAISE);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void shortVideoPraiseCancel(String shortVideoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.COMMENTARY_URL;
        // The cancel uses its own builder and tag, so a praise and its cancel can be cancelled
        // separately.
        Map<String, String> params = IHttpPost.getInstance().shortVideoPraiseCancelParams(shortVideoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.SHORT_VIDEO_PRAISE_CANCEL);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getShortVideoCommentList(String shortVideoId, String pageIndex, String firstPageTime, final HttpRequest.RequestListener<DataEntity<List<Comment>>> listener) {
        HttpRequest<DataEntity<List<Comment>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // The comment list is read from SHORT_VIDEO_URL, while addShortVideoComment posts to
        // COMMENTARY_URL.
        Map<String, String> params = IHttpPost.getInstance().getShortVideoCommentListParams(shortVideoId, pageIndex, firstPageTime);
        LogUtil.i("CommentShortVideoAct",IHttpRequestImpl.class.getSimpleName()+" getShortVideoCommentList --> params="+params.toString()+",url="+url);
        // This call parses DataEntity<List<Comment>>, not ResultEntity as the other list calls do.
        TypeToken<DataEntity<List<Comment>>> typeToken = new TypeToken<DataEntity<List<Comment>>>() {};
        Request<DataEntity<List<Comment>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_SHORT_VIDEO_COMMENT_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addShortVideoComment(String shortVideoId, String commentContent, String toCommentUserId, String commentId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.COMMENTARY_URL;
        // addShortVideoComment sends four Strings; toCommentUserId and commentId pick the comment
        // being answered.
        Map<String, String> params = IHttpPost.getInstance().addShortVideoCommentParams(shortVideoId, commentContent, toCommentUserId, commentId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.ADD_SHORT_VIDEO_COMMENT);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getMyShortVideoList(String pageIndex, String firstPageTime, HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener) {
        HttpRequest<ResultEntity<List<ShortVideo>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // getMyShortVideoList pages with pageIndex and firstPageTime and parses
        // ResultEntity<List<ShortVideo>>.
        Map<String, String> params = IHttpPost.getInstance().getMyShortVideoListParams(pageIndex, firstPageTime);
        TypeToken<ResultEntity<List<ShortVideo>>> typeToken = new TypeToken<ResultEntity<List<ShortVideo>>>() {};
        Request<ResultEntity<List<ShortVideo>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_MY_SHORT_VIDEO_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void publishResumeVideo(String resumeId, String videoUrl, String videoImgUrl, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // publishResumeVideo sends resumeId, videoUrl and videoImgUrl to RESUME_URL.
        Map<String, String> params = IHttpPost.getInstance().publishResumeVideoParams(resumeId, videoUrl, videoImgUrl);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.PUBLISH_RESUME_VIDEO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRecruitList(String industryCategoriesId, String positionMonthlyCount, String workArea, String degreeRequired, String workingYears, String jobNature, String type, String peopleCount, String pageIndex, HttpRequest.RequestListener<ResultEntity<List<Recruit>>> listener) {
        HttpRequest<ResultEntity<List<Recruit>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getRecruitList sends nine filter and paging Strings by position, ending with pageIndex.
        Map<String, String> params = IHttpPost.getInstance().getRecruitListParams(industryCategoriesId, positionMonthlyCount, workArea, degreeRequired, workingYears, jobNature, type, peopleCount, pageIndex);
        TypeToken<ResultEntity<List<Recruit>>> typeToken = new TypeToken<ResultEntity<List<Recruit>>>() {};
        Request<ResultEntity<List<Recruit>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_RECRUIT_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRecruitDetail(String recruitmentId, HttpRequest.RequestListener<ResultEntity<List<RecruitDetail>>> listener) {
        HttpRequest<ResultEntity<List<RecruitDetail>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getRecruitDetail parses ResultEntity<List<RecruitDetail>>, a list even for one
        // recruitment id.
        Map<String, String> params = IHttpPost.getInstance().getRecruitDetailParams(recruitmentId);
        TypeToken<ResultEntity<List<RecruitDetail>>> typeToken = new TypeToken<ResultEntity<List<RecruitDetail>>>() {};
        Request<ResultEntity<List<RecruitDetail>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_RECRUIT_DETAIL);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deliverResume(String recruiteId, String resumeId, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // deliverResume sends the recruitment id first and the resume id second.
        Map<String, String> params = IHttpPost.getInstance().deliverResumeParams(recruiteId, resumeId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.DELIVER_RESUME);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getResumeVideoList(String resumeId, String pageIndex, HttpRequest.RequestListener<ResultEntity<List<ResumeVideo>>> listener) {
        HttpRequest<ResultEntity<List<ResumeVideo>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getResumeVideoList pages one resume's videos by pageIndex.
        Map<String, String> params = IHttpPost.getInstance().getResumeVideoListParams(resumeId, pageIndex);
        TypeToken<ResultEntity<List<ResumeVideo>>> typeToken = new TypeToken<ResultEntity<List<ResumeVideo>>>() {};
        Request<ResultEntity<List<ResumeVideo>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_RESUME_VIDEO_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void setResumeVideo(String videoId, String is_close_ctrl, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // setResumeVideo sends videoId and is_close_ctrl as Strings.
        Map<String, String> params = IHttpPost.getInstance().setResumeVideoParams(videoId, is_close_ctrl);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.SET_RESUME_VIDEO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteResumeVideo(String videoId, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // deleteResumeVideo sends only videoId, under tag DELETE_RESUME_VIDEO.
        Map<String, String> params = IHttpPost.getInstance().deleteResumeVideoParams(videoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.DELETE_RESUME_VIDEO);
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    @Override
    public void jobCategory(String login_user_id, HttpRequest.RequestListener<ResultEntity<List<JobCategoryBean>>> listener) {
        HttpRequest<ResultEntity<List<JobCategoryBean>>> myRequest = new HttpRequest<>(listener);
        String URL = IParams.URL.INDUSTRY_EXPERIENCE;
        // jobCategory posts to INDUSTRY_EXPERIENCE under tag 191.
        Map<String, String> map = IHttpPost.getInstance().jobCategoryParams(login_user_id);
        TypeToken<ResultEntity<List<JobCategoryBean>>> typeToken = new TypeToken<ResultEntity<List<JobCategoryBean>>>() {};
        Request<ResultEntity<List<JobCategoryBean>>> request = myRequest.createGsonRequestByPost(URL, map, null, typeToken);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void enterprise(String login_user_id, String login_id, String login_password, String name,
                           String logo, String type, String mobile, String descript, String reggist_money, String representative,
                           String regist_time, String organization_icon, String organization_code, String ceo, String area,
                           String people_count, String url, String recruitment_contact, String recruitment_account,
                           String recruitment_email, String industry_categories_id,String address,final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String URL = IParams.URL.INDUSTRY_EXPERIENCE;
        // enterprise sends twenty-two Strings by position to enterpriseParams, with address last.
        Map<String, String> map = IHttpPost.getInstance().enterpriseParams(login_user_id, login_id, login_password, name,
                 logo,  type,  mobile,  descript,  reggist_money,  representative,
                 regist_time,  organization_icon,  organization_code,  ceo,  area,
                 people_count,  url,  recruitment_contact,  recruitment_account,
                 recruitment_email,  industry_categories_id,address);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(URL, map, null, typeToken);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);


    }

    // 编辑简历信息（姓名、性别、出生日期、工作年份、现居住地、户口所在地、账号、邮箱）
    @Override
    public void editResumeInfo(String resumeId, String name, String sex, String birthday,
                               String workingYears, String addressNow, String houseAddress,
                               String account, String email, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // editResumeInfo fills slot 3 with the name and slots 5 to 11 with the other details;
        // slots 2, 4 and 12 to 18 are null.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, name, null, sex, birthday, workingYears, addressNow, houseAddress, account, email, null, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.EDIT_RESUME_INFO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 编辑自我评价
    @Override
    public void editSelfAssessment(String resumeId, String evaluate, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // editSelfAssessment puts evaluate in slot 12 of the eighteen editResumeParams slots, with
        // nulls elsewhere.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, null, null, null, null, null, null, null, null, evaluate, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Tag EDIT_SELF_ASSESSMENT has the same value as editJobIntention's EDIT_JOB_INTENTION, so the tag does not show which resume section a
        // request edits.
        request.setTag(IParams.CODE.EDIT_SELF_ASSESSMENT);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 编辑简历-求职意向
    @Override
    public void editJobIntention(String resumeId, String jobNature, String jobLocation, String jobClass,
                                 String industryClass, String salary, String workingState,
                                 final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // editJobIntention fills slots 13 to 18 with the job intention fields, and slots 2 to 12
        // are null.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, null, null, null, null, null, null, null, null, null, jobNature, jobLocation, jobClass, industryClass, salary, workingState);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.EDIT_JOB_INTENTION);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 查询单位类型列表
    @Override
    public void getCompanyTypeList(HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getCompanyTypeList takes no arguments and parses a plain BaseEntity.
        Map<String, String> params = IHttpPost.getInstance().getCompanyTypeList();
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_COMPANY_TYPE_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 我的删除视频
    @Override
    public void deleteShortVideo(String videoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // deleteShortVideo sends videoId to SHORT_VIDEO_URL.
        Map<String, String> params = IHttpPost.getInstance().deleteShortVideoParams(videoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.DELETE_SHORT_VIDEO);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 按用户查询短视频列表
    @Override
    public void getShortVideoListByUserId(String pageIndex, String firstPageTime, String queryUserId,
                                          final HttpRequest.RequestListener<ResultEntity<List<UserShortVideoDetail>>> listener) {
        HttpRequest<ResultEntity<List<UserShortVideoDetail>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // getShortVideoListByUserId adds queryUserId to the paging pair and parses
        // UserShortVideoDetail items.
        Map<String, String> params = IHttpPost.getInstance().getShortVideoListByUserIdParams(pageIndex, firstPageTime, queryUserId);
        TypeToken<ResultEntity<List<UserShortVideoDetail>>> typeToken = new TypeToken<ResultEntity<List<UserShortVideoDetail>>>() {};
        Request<ResultEntity<List<UserShortVideoDetail>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_SHORT_VIDEO_LIST_BY_USER_ID);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 是否接收职位推送
    @Override
    public void updateRecommendJobPush(String resumeId, String is_push, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // updateRecommendJobPush sends resumeId and is_push.
        Map<String, String> params = IHttpPost.getInstance().updateRecommendJobPushParams(resumeId, is_push);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.UPDATE_RECOMMEND_JOB_PUSH);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //修改头像
    @Override
    public void editResumeAvatar(String resumeId, String imgUrl, HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // editResumeAvatar puts imgUrl in slot 4 of editResumeParams.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, imgUrl, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.EDIT_RESUME_AVATAR);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 获取轮播图片列表
    @Override
    public void getCarouselImageList(HttpRequest.RequestListener<ResultEntity<List<CarouselImage>>> listener) {
        HttpRequest<ResultEntity<List<CarouselImage>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getCarouselImageList posts to RESUME_URL and parses CarouselImage items.
        Map<String, String> params = IHttpPost.getInstance().getCarouselImageListParams();
        TypeToken<ResultEntity<List<CarouselImage>>> typeToken = new TypeToken<ResultEntity<List<CarouselImage>>>() {};
        Request<ResultEntity<List<CarouselImage>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_CAROUSEL_IMAGE_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 获取面试邀请
    @Override
    public void getInterviewInviteList(String pageIndex, String firstPageTime, final HttpRequest.RequestListener<ResultEntity<List<InterviewInvite>>> listener) {
        HttpRequest<ResultEntity<List<InterviewInvite>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // getInterviewInviteList pages with pageIndex and firstPageTime.
        Map<String, String> params = IHttpPost.getInstance().getInterviewInviteListParams(pageIndex, firstPageTime);
        TypeToken<ResultEntity<List<InterviewInvite>>> typeToken = new TypeToken<ResultEntity<List<InterviewInvite>>>() {};
        Request<ResultEntity<List<InterviewInvite>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(IParams.CODE.GET_INTERVIEW_INVITE_LIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * -----------------------------------好友、用户、外出、签到、请假、出差、报销------------------------------------------------
     * Each tag is the call's IParams.CODE number (30 to 57, groupApplyList 189).
     */

    // 好友

    /**
     * 添加好友
     */
    @Override
    public void joinFriend(String friend_userID, String validation_information, HttpRequest.RequestListener<BaseEntity> listener) {
        // joinFriend sends the friend's id and the validation text to URL_FRIEND.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putJoinFriend(friend_userID, validation_information);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.JOINFRIEND);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 好友申请列表
     */
    @Override
    public void friendApplyList(HttpRequest.RequestListener<IFriendAplEntity> listener) {
        // friendApplyList takes no arguments and parses IFriendAplEntity.
        HttpRequest<IFriendAplEntity> request = new HttpRequest<IFriendAplEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putFriendApplyList();
        TypeToken<IFriendAplEntity> token = new TypeToken<IFriendAplEntity>() {
        };
        Request<IFriendAplEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.FRIENDAPPLYLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 同意或拒绝好友请求
     */
    @Override
    public void DealJoinFriend(String userID, String dealAction, HttpRequest.RequestListener<BaseEntity> listener) {
        // DealJoinFriend sends userID and dealAction by position.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putDealJoinFriend(userID, dealAction);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.DEALJOINFRIEND);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 获得好友申请数
     */
    @Override
    public void friendApplyCount(HttpRequest.RequestListener<IUnReadMsgCountEntity> listener) {
        // friendApplyCount parses IUnReadMsgCountEntity, like groupApplyCount.
        HttpRequest<IUnReadMsgCountEntity> request = new HttpRequest<IUnReadMsgCountEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putFriendApplyCount();
        TypeToken<IUnReadMsgCountEntity> token = new TypeToken<IUnReadMsgCountEntity>() {
        };
        Request<IUnReadMsgCountEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.FRIENDAPPLYCOUNT);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 好友列表
     */
    @Override
    public void friendList(HttpRequest.RequestListener<ISSFriendListEntity> listener) {
        // friendList parses ISSFriendListEntity from URL_FRIEND.
        HttpRequest<ISSFriendListEntity> request = new HttpRequest<ISSFriendListEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putFriendList();
        TypeToken<ISSFriendListEntity> token = new TypeToken<ISSFriendListEntity>() {
        };
        Request<ISSFriendListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.FRIENDLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 删除好友
     */
    @Override
    public void friendDelete(String friend_userID, HttpRequest.RequestListener<BaseEntity> listener) {
        // friendDelete sends only friend_userID.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().putFriendDelete(friend_userID);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.FRIENDDELETE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 联系人查询
     */
    @Override
    public void SearchContacts(String contacts, HttpRequest.RequestListener<CSearchBean> listener) {
        HttpRequest<CSearchBean> request = new HttpRequest<CSearchBean>(listener);
        String url = IParams.URL.URL_CUSER;
        // Posted to URL_CUSER with the other user searches (SearchAccount).
        Map<String, String> params = IHttpPost.getInstance().putSearchContacts(contacts);
        TypeToken<CSearchBean> token = new TypeToken<CSearchBean>() {
        };
        Request<CSearchBean> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.SEARCHCONTACTS);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 加群申请列表
     */
    @Override
    public void groupApplyList(int pageIndex, String firstPageTime, HttpRequest.RequestListener<IGroupAplEntity> listener) {
        HttpRequest<IGroupAplEntity> request = new HttpRequest<IGroupAplEntity>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        // The caller pages by an int; the form field is text. Tag
        // IParams.CODE.GROUP_APPLY_LIST has the value that getAllGroupMemberList and cardShareOther also use.
        Map<String, String> params = IHttpPost.getInstance().groupApplyListParams(String.valueOf(pageIndex), firstPageTime);
        TypeToken<IGroupAplEntity> token = new TypeToken<IGroupAplEntity>() {
        };
        Request<IGroupAplEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GROUP_APPLY_LIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    // 用户

    /**
     * 修改用户详情信息
     */
    @Override
    public void userUpdate(String userID, String key, String value, HttpRequest.RequestListener<BaseEntity> listener) {
        // userUpdate changes one field: key names it and value gives the new content.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_USER;
        Map<String, String> params = IHttpPost.getInstance().putUserUpdate(userID, key, value);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.USERUPDATE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 密码修改
     */
    @Override
    public void updatePassWord(String newPassWord, String oldPassWord, String account, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_USER;
        // Argument order: new password, old password, account (the reset screen passes a null old
        // password). The map names the user by Account only, without loginUserID.
        Map<String, String> params = IHttpPost.getInstance().putUpdatePassWord(newPassWord, oldPassWord, account);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.UPDATEPASSWORD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 检查版本更新
     */
    @Override
    public void checkversion(HttpRequest.RequestListener<IVersionEntity> listener) {
        // checkversion posts to URL_VERSION and parses IVersionEntity.
        HttpRequest<IVersionEntity> request = new HttpRequest<IVersionEntity>(listener);
        String url = IParams.URL.URL_VERSION;
        Map<String, String> params = IHttpPost.getInstance().checkversion();
        TypeToken<IVersionEntity> token = new TypeToken<IVersionEntity>() {
        };
        Request<IVersionEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.CHECKVERSION);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    // 外出、签到

    /**
     * 外出申请
     */
    @Override
    public void goOutApply(String startTime, String endTime, String timeLength, String reason, String picture, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        // goOutApply sends seven Strings, ending with the audit and copy user ids.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_GOUOUT;
        Map<String, String> params = IHttpPost.getInstance().putGoOutApply(startTime, endTime, timeLength, reason, picture, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GOOUTAPPLY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 用户外出列表
     */
    @Override
    public void goOutList(HttpRequest.RequestListener<BusinessOutListEntity> listener) {
        // goOutList parses BusinessOutListEntity from URL_GOUOUT.
        HttpRequest<BusinessOutListEntity> request = new HttpRequest<BusinessOutListEntity>(listener);
        String url = IParams.URL.URL_GOUOUT;
        Map<String, String> params = IHttpPost.getInstance().putGoOutList();
        TypeToken<BusinessOutListEntity> token = new TypeToken<BusinessOutListEntity>() {
        };
        Request<BusinessOutListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GOOUTLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 签到
     */
    @Override
    public void signInAdd(String location, String visitobject, String note, String picture, HttpRequest.RequestListener<BaseEntity> listener) {
        // signInAdd sends four Strings to URL_SIGNIN.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_SIGNIN;
        Map<String, String> params = IHttpPost.getInstance().putSignInAdd(location, visitobject, note, picture);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.SIGNINADD);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 每日签到列表
     */
    @Override
    public void userSignInDayList(String dateTime, HttpRequest.RequestListener<MyCheckEntity> listener) {
        // userSignInDayList sends one date string and parses MyCheckEntity.
        HttpRequest<MyCheckEntity> request = new HttpRequest<MyCheckEntity>(listener);
        String url = IParams.URL.URL_SIGNIN;
        Map<String, String> params = IHttpPost.getInstance().putUserSignInDayList(dateTime);
        TypeToken<MyCheckEntity> token = new TypeToken<MyCheckEntity>() {
        };
        Request<MyCheckEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.USERSIGNINDAYLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 审批外出列表
     */
    @Override
    public void auditGoOutList(HttpRequest.RequestListener<IAplListBusiOutEntity> listener) {
        // auditGoOutList reads from URL_AUDIT and parses IAplListBusiOutEntity.
        HttpRequest<IAplListBusiOutEntity> request = new HttpRequest<IAplListBusiOutEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditGoOutList();
        TypeToken<IAplListBusiOutEntity> token = new TypeToken<IAplListBusiOutEntity>() {
        };
        Request<IAplListBusiOutEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITGOOUTLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 审批外出
     */
    @Override
    public void auditGoOut(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        // auditGoOut sends module_id, id and state to URL_AUDIT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditGoOut(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITGOOUT);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 外出详情
     */
    @Override
    public void goOutDetail(String id, HttpRequest.RequestListener<IAplBusiOutDetailEntity> listener) {
        // goOutDetail parses IAplBusiOutDetailEntity.
        HttpRequest<IAplBusiOutDetailEntity> request = new HttpRequest<IAplBusiOutDetailEntity>(listener);
        String url = IParams.URL.URL_GOUOUT;
        Map<String, String> params = IHttpPost.getInstance().putGoOutDetail(id);
        TypeToken<IAplBusiOutDetailEntity> token = new TypeToken<IAplBusiOutDetailEntity>() {
        };
        Request<IAplBusiOutDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.GOOUTDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    // 请假

    /**
     * 请假申请
     */
    @Override
    public void askForLeaveApply(String startTime, String endTime, String reason, String type, String picture, String timeLength, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        // askForLeaveApply sends eight Strings by position to URL_ASKFORLEAVE.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_ASKFORLEAVE;
        Map<String, String> params = IHttpPost.getInstance().putAskForLeaveApply(startTime, endTime, reason, type, picture, timeLength, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ASKFORLEAVEAPPLY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 请假列表
     */
    @Override
    public void askForLeaveList(HttpRequest.RequestListener<AskForLeaveListEntity> listener) {
        // askForLeaveList parses AskForLeaveListEntity.
        HttpRequest<AskForLeaveListEntity> request = new HttpRequest<AskForLeaveListEntity>(listener);
        String url = IParams.URL.URL_ASKFORLEAVE;
        Map<String, String> params = IHttpPost.getInstance().putAskForLeaveList();
        TypeToken<AskForLeaveListEntity> token = new TypeToken<AskForLeaveListEntity>() {
        };
        Request<AskForLeaveListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ASKFORLEAVELIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 审批请假列表
     */
    @Override
    public void auditAskForLeaveList(HttpRequest.RequestListener<IAplListAskForLeaveEntity> listener) {
        // auditAskForLeaveList reads from URL_AUDIT and parses IAplListAskForLeaveEntity.
        HttpRequest<IAplListAskForLeaveEntity> request = new HttpRequest<IAplListAskForLeaveEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditAskForLeaveList();
        TypeToken<IAplListAskForLeaveEntity> token = new TypeToken<IAplListAskForLeaveEntity>() {
        };
        Request<IAplListAskForLeaveEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITASKFORLEAVELIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 请假详情
     */
    @Override
    public void askForLeaveDetail(String id, HttpRequest.RequestListener<IAplAskForLeaveDetailEntity> listener) {
        // askForLeaveDetail parses IAplAskForLeaveDetailEntity.
        HttpRequest<IAplAskForLeaveDetailEntity> request = new HttpRequest<IAplAskForLeaveDetailEntity>(listener);
        String url = IParams.URL.URL_ASKFORLEAVE;
        Map<String, String> params = IHttpPost.getInstance().putAskForLeaveDetail(id);
        TypeToken<IAplAskForLeaveDetailEntity> token = new TypeToken<IAplAskForLeaveDetailEntity>() {
        };
        Request<IAplAskForLeaveDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.ASKFORLEAVEDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 审批请假
     */
    @Override
    public void auditAskForLeave(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        // auditAskForLeave sends module_id, id and state to URL_AUDIT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditAskForLeave(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITASKFORLEAVE);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    // 出差

    /**
     * 出差申请
     */
    @Override
    public void evectionApply(String startTime, String endTime, String reason, String picture, String place, String timeLength, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        // evectionApply sends eight Strings by position to URL_EVECTION.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_EVECTION;
        Map<String, String> params = IHttpPost.getInstance().putEvectionApply(startTime, endTime, reason, picture, place, timeLength, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EVECTIONAPPLY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 出差详情
     */
    @Override
    public void evectionDetail(String id, HttpRequest.RequestListener<IAplBusiTravelDetailEntity> listener) {
        // evectionDetail parses IAplBusiTravelDetailEntity.
        HttpRequest<IAplBusiTravelDetailEntity> request = new HttpRequest<IAplBusiTravelDetailEntity>(listener);
        String url = IParams.URL.URL_EVECTION;
        Map<String, String> params = IHttpPost.getInstance().putEvectionDetail(id);
        TypeToken<IAplBusiTravelDetailEntity> token = new TypeToken<IAplBusiTravelDetailEntity>() {
        };
        Request<IAplBusiTravelDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EVECTIONDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 审批出差
     */
    @Override
    public void auditEvection(String module_id, String id, String state, HttpRequest.RequestListener<BaseEntity> listener) {
        // auditEvection sends module_id, id and state to URL_AUDIT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_AUDIT;
        Map<String, String> params = IHttpPost.getInstance().putAuditEvection(module_id, id, state);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.AUDITEVECTION);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    // 报销

    /**
     * 报销申请
     */
    @Override
    public void expenseAccountApply(String totalAmount, String type, String expense_Time, String detail, String picture, String auditUserIds, String copyUserIds, HttpRequest.RequestListener<BaseEntity> listener) {
        // expenseAccountApply sends seven Strings to URL_EXPENSEACCOUNT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.URL_EXPENSEACCOUNT;
        Map<String, String> params = IHttpPost.getInstance().putExpenseAccountApply(totalAmount, type, expense_Time, detail, picture, auditUserIds, copyUserIds);
        TypeToken<BaseEntity> token = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EXPENSEACCOUNTAPPLY);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 报销列表
     */
    @Override
    public void expenseAccountList(HttpRequest.RequestListener<ReimbursementListEntity> listener) {
        // expenseAccountList parses ReimbursementListEntity.
        HttpRequest<ReimbursementListEntity> request = new HttpRequest<ReimbursementListEntity>(listener);
        String url = IParams.URL.URL_EXPENSEACCOUNT;
        Map<String, String> params = IHttpPost.getInstance().putExpenseAccountList();
        TypeToken<ReimbursementListEntity> token = new TypeToken<ReimbursementListEntity>() {
        };
        Request<ReimbursementListEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EXPENSEACCOUNTLIST);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * 报销详情
     */
    @Override
    public void expenseAccountDetail(String id, HttpRequest.RequestListener<IAplReimbursementDetailEntity> listener) {
        // expenseAccountDetail parses IAplReimbursementDetailEntity.
        HttpRequest<IAplReimbursementDetailEntity> request = new HttpRequest<IAplReimbursementDetailEntity>(listener);
        String url = IParams.URL.URL_EXPENSEACCOUNT;
        Map<String, String> params = IHttpPost.getInstance().putExpenseAccountDetail(id);
        TypeToken<IAplReimbursementDetailEntity> token = new TypeToken<IAplReimbursementDetailEntity>() {
        };
        Request<IAplReimbursementDetailEntity> mRequest = request.createGsonRequestByPost(url, params, null, token);
        mRequest.setTag(IParams.CODE.EXPENSEACCOUNTDETAIL);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }
}

package com.seltenex.jianghuaitong.module.NetPublic;
import com.android.volley.Request;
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
import com.seltenex.jianghuaitong.module.message.entity.IIMUserlogoNicknameEntity;
import com.seltenex.jianghuaitong.module.message.entity.IPointEntity;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadCompanyAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import java.util.Map;

/**
 * Implements the network request methods of the interface, covering users, companies,
 * departments, work circle cards, replies and applications.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    // Requests are tagged with their request code, so this cancels all requests of one kind
    @Override
    public void cancelRequestCode(int requestCode) {
        // Volley compares tags with equals, so this boxed Integer only cancels requests tagged
        // with the same int value. The tags set in this class run from 2 to 29, one per sending
        // method. A request that is cancelled while still queued or running never reaches its
        // listener.
        HttpManager.getInstance().getRequestQueue().cancelAll(Integer.valueOf(requestCode));
    }

    /**
     * -----------------------------------注册登录------------------------------------------------
     */

    @Override
    public void registUser(IUserInfo iUserInfo, HttpRequest.RequestListener<IUserEntity> listener) {
        // Every sending method follows the same steps. It wraps the listener, picks the endpoint,
        // lets IHttpPost build the form fields, builds the Gson request, tags it, then queues it.
        // The call returns at once, and the listener is called later from the queue.
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(listener);
        // Several methods post to URL_USER, so the fields IHttpPost puts in the map are what tell
        // these calls apart.
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putRegistUser(iUserInfo);
        // The anonymous subclass keeps the full generic type at runtime so Gson can parse the
        // response into IUserEntity. A plain type argument would be erased.
        TypeToken<IUserEntity> clazz = new TypeToken<IUserEntity>() {
        };
        Request<IUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // Each method needs its own tag, because cancelRequestCode cancels by tag. Reusing a
        // number would make cancelling one kind of call also cancel the other.
        mRequest.setTag(2);
        // The request is queued only after the tag is set, so it can be found by cancelRequestCode
        // from the moment it can be dispatched.
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * Unlike the other calls, this one sends a GET to an outside lookup service rather than to an
     * IParams endpoint.
     */
    @Override
    public void queryCompanyInfo(String companyName, HttpRequest.RequestListener<CompanyQueryEntity> listener) {
        HttpRequest<CompanyQueryEntity> request = new HttpRequest<CompanyQueryEntity>(listener);
        String url = "http://i.yjapi.com/ECISimple/GetDetailsByName?key=YOUR_API_KEY&keyword="
                + companyName;
        TypeToken<CompanyQueryEntity> clazz = new TypeToken<CompanyQueryEntity>() {
        };
        // There are no form fields here because the keyword travels in the query string, so the
        // params map is null.
        Request<CompanyQueryEntity> mRequest = request.createGsonRequestByGet(url, null, null, clazz);
        mRequest.setTag(3);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * companyQuery and departmentQuery post to the same department URL and parse the same
     * IStructureEntity. Only the map built by IHttpPost and the tags 4 and 5 separate them.
     */
    @Override
    public void companyQuery(String companyID, HttpRequest.RequestListener<IStructureEntity> listener) {
        HttpRequest<IStructureEntity> request = new HttpRequest<IStructureEntity>(listener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putCompanyQuery(companyID);
        TypeToken<IStructureEntity> clazz = new TypeToken<IStructureEntity>() {
        };
        Request<IStructureEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(4);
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
        // Tag 5 lets a department query be cancelled while a company query on the same URL keeps
        // running.
        mRequest.setTag(5);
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
        HttpRequest<ICompanyEntity> request = new HttpRequest<ICompanyEntity>(listener);
        String url = IParams.URL.URL_COMPANY;
        Map<String, String> map = IHttpPost.getInstance().putRegistcompany(model);
        TypeToken<ICompanyEntity> clazz = new TypeToken<ICompanyEntity>() {
        };
        Request<ICompanyEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(6);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getsecuritycode(String account, String page, HttpRequest.RequestListener<ISecurityCodeEntity> listener) {
        HttpRequest<ISecurityCodeEntity> request = new HttpRequest<ISecurityCodeEntity>(listener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putGetSecurityCode(account, page);
        TypeToken<ISecurityCodeEntity> clazz = new TypeToken<ISecurityCodeEntity>() {
        };
        Request<ISecurityCodeEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }


    @Override
    public void login(String account, String pass, String ThirdOnly, HttpRequest.RequestListener<IUserEntity> listener) {
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(listener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putLogin(account, pass, ThirdOnly);
        TypeToken<IUserEntity> clazz = new TypeToken<IUserEntity>() {
        };
        Request<IUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(8);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userDetail(String contact_id, HttpRequest.RequestListener<UserDetailEntity> listener) {
        HttpRequest<UserDetailEntity> request = new HttpRequest<UserDetailEntity>(listener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putUserDetail(contact_id);
        TypeToken<UserDetailEntity> clazz = new TypeToken<UserDetailEntity>() {
        };
        Request<UserDetailEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(9);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //添加动态
    @Override
    public void cardAdd(String card_text, String card_picture, String Card_Video, String location, String auth_Type, String Department_Ids, String User_Ids,
                        HttpRequest.RequestListener<ICardAddEntity> listener) {
        HttpRequest<ICardAddEntity> request = new HttpRequest<ICardAddEntity>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putcardAdd(card_text, card_picture, Card_Video, location, auth_Type, Department_Ids, User_Ids);
        TypeToken<ICardAddEntity> clazz = new TypeToken<ICardAddEntity>() {
        };
        Request<ICardAddEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(10);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //查询动态列表
    @Override
    public void cardList(String pageIndex, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> listener) {
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putcardList(pageIndex, firstPageTime);
        TypeToken<ICardListEntity> clazz = new TypeToken<ICardListEntity>() {
        };

        Request<ICardListEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(11);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * cardOtherAdd and praise use the same builder and the same endpoint. praise passes null as
     * the share content and reads the reply as IPointEntity, while this method reads a plain
     * BaseEntity.
     */
    @Override
    public void cardOtherAdd(int type, String Card_ID, String shareContent, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        Map<String, String> map = IHttpPost.getInstance().putCardOtherAdd(type, Card_ID, shareContent);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(12);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }

    @Override
    public void praise(int type, String card_id, HttpRequest.RequestListener<IPointEntity> requestListener) {
        HttpRequest<IPointEntity> request = new HttpRequest<IPointEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        // This is the same builder as cardOtherAdd, with null for the share content.
        Map<String, String> map = IHttpPost.getInstance().putCardOtherAdd(type, card_id, null);
        TypeToken<IPointEntity> clazz = new TypeToken<IPointEntity>() {
        };
        Request<IPointEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        // Tag 13, rather than cardOtherAdd's 12, lets praise requests be cancelled without
        // cancelling cardOtherAdd requests that hit the same URL.
        mRequest.setTag(13);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * This takes the same type and card id as cardOtherAdd but carries no share content.
     */
    @Override
    public void cardOtherCancel(int type, String Card_ID, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_CARD_OTHER;
        Map<String, String> map = IHttpPost.getInstance().putCardOtherCancel(type, Card_ID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void replyAdd(OReplyAdd info, HttpRequest.RequestListener<IReplyEntity> requestListener) {
        HttpRequest<IReplyEntity> request = new HttpRequest<IReplyEntity>(requestListener);
        String url = IParams.URL.URL_REPLY;
        Map<String, String> map = IHttpPost.getInstance().putReplyAdd(info);
        TypeToken<IReplyEntity> clazz = new TypeToken<IReplyEntity>() {
        };
        Request<IReplyEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(15);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void replyDelete(String reply_id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_REPLY;
        Map<String, String> map = IHttpPost.getInstance().putReplyDelete(reply_id);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(16);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * Deleting a card posts to the work circle URL used by cardAdd and cardList, not to the
     * URL_CARD_OTHER endpoint.
     */
    @Override
    public void cardDelete(String card_id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putCardDelete(card_id);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(17);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void dealCompanyApplication(String application_id, String company_code, String dealAction, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDealCompanyApplication(application_id, company_code, dealAction);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * This method takes no caller input, so everything it sends comes from IHttpPost.
     */
    @Override
    public void getinviterurl(HttpRequest.RequestListener<IInviteUserEntity> requestListener) {
        HttpRequest<IInviteUserEntity> request = new HttpRequest<IInviteUserEntity>(requestListener);
        String url = IParams.URL.URL_COMPANY;
        Map<String, String> map = IHttpPost.getInstance().putGetinviterurl();
        TypeToken<IInviteUserEntity> clazz = new TypeToken<IInviteUserEntity>() {
        };
        Request<IInviteUserEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(19);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * As with getinviterurl, the posted fields come only from IHttpPost.
     */
    @Override
    public void gridApplication(HttpRequest.RequestListener<IApplicationEntity> requestListener) {
        HttpRequest<IApplicationEntity> request = new HttpRequest<IApplicationEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putGridApplication();
        TypeToken<IApplicationEntity> clazz = new TypeToken<IApplicationEntity>() {
        };
        Request<IApplicationEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(20);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getUserByIM(String User_IM_Number, HttpRequest.RequestListener<IIMUserlogoNicknameEntity> requestListener) {
        HttpRequest<IIMUserlogoNicknameEntity> request = new HttpRequest<IIMUserlogoNicknameEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putGetUserByIM(User_IM_Number);
        TypeToken<IIMUserlogoNicknameEntity> clazz = new TypeToken<IIMUserlogoNicknameEntity>() {
        };
        Request<IIMUserlogoNicknameEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * This is the only call that posts to URL_APPLICATION, and the map comes only from IHttpPost.
     */
    @Override
    public void getApplicationCompanyNumber(HttpRequest.RequestListener<IUnReadCompanyAplEntity> requestListener) {
        HttpRequest<IUnReadCompanyAplEntity> request = new HttpRequest<IUnReadCompanyAplEntity>(requestListener);
        String url = IParams.URL.URL_APPLICATION;
        Map<String, String> map = IHttpPost.getInstance().putGetApplicationCompanyNumber();
        TypeToken<IUnReadCompanyAplEntity> clazz = new TypeToken<IUnReadCompanyAplEntity>() {
        };
        Request<IUnReadCompanyAplEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(22);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * This uses the same endpoint and response type as cardList, plus a user id. Tag 23 keeps its
     * requests apart from cardList's 11, so cancelling one list leaves the other running.
     */
    @Override
    public void cardSingleList(String friend_userID, String pageIndex, String firstPageTime, HttpRequest.RequestListener<ICardListEntity> requestListener) {
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> map = IHttpPost.getInstance().putCardSingleList(friend_userID, pageIndex, firstPageTime);
        TypeToken<ICardListEntity> clazz = new TypeToken<ICardListEntity>() {
        };
        Request<ICardListEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    //    组织架构相关
    @Override
    public void departmentUserAdd(String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        // The department user calls, add 24, delete 25 and update 26, all post to URL_USER rather
        // than URL_DEPARTMENT.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserAdd(userName, account, jobName, deptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(24);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUserDelete(String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserDelete(userId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(25);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUserUpdate(String userId, String userName, String account, String jobName, String deptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUserUpdate(userId, userName, account, jobName, deptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(26);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * The string overloads of department add, update and delete post to URL_DEPARTMENT with tags
     * 27 to 29. Cancelling any of them leaves the tag 4 and 5 queries on the same URL alone.
     */
    @Override
    public void departmentAdd(String deptName, String parentDeptId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentAdd(deptName, parentDeptId);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void departmentUpdate(String departmentID, String department_name, String leaderId, String leaderName, String parent_departmentID,
                                 HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentUpdate(departmentID, department_name, leaderId, leaderName, parent_departmentID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(28);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    /**
     * Only the department id is sent; the reply is read as a plain BaseEntity.
     */
    @Override
    public void departmentDelete(String departmentID, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_DEPARTMENT;
        Map<String, String> map = IHttpPost.getInstance().putDepartmentDelete(departmentID);
        TypeToken<BaseEntity> clazz = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(url, map, null, clazz);
        mRequest.setTag(29);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }
}

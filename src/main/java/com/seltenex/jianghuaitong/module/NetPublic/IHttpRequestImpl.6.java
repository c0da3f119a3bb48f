package com.seltenex.jianghuaitong.module.NetPublic;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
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
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import java.util.Map;

/**
 * Request methods for store, payment, WeChat refund and group operations;
 * each builds its parameters, logs them and queues a network request.
 */
public class IHttpRequestImpl implements IHttpRequestDao {
    /**
     * Every request method here follows the same order: build the parameter map, log it, describe
     * the response type, then queue the request. The method returns at once, and the result
     * arrives only through requestListener.
     */
    @Override
    public void applyQrCodeCollection(final String applicantName, final String idCardFront, final String idCardBack, final String mobileNumber, final String storeName, final String storeAddress,
                                      final String storeLogo, final String remark, final String businessLicense, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        // Store operations all post to URL_STORE, so only the parameter map built by IHttpPost
        // tells one store call from another.
        String url = IParams.URL.URL_STORE;
        // The log line below calls toString on this map, so a null map from IHttpPost fails here,
        // before anything is queued.
        final Map<String, String> map = IHttpPost.getInstance().applyQrCodeCollectionParams(applicantName, idCardFront, idCardBack, mobileNumber, storeName, storeAddress, storeLogo, remark, businessLicense);
        LogUtil.i("jason", "IHttpRequestImpl applyQrCodeCollection --> params=" + map.toString() + ",url=" + url);
        // The empty braces create an anonymous subclass, which is how TypeToken keeps the generic
        // target type at runtime for Gson. Without them this does not compile, because the
        // TypeToken constructor is protected.
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        // Each request kind gets its own number. Requests in the queue can be told apart by tag,
        // but the number itself carries no other meaning.
        req.setTag(166);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void auditQrCodeCollection(String id, String applicantId, String status, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().auditQrCodeCollectionParams(id, applicantId, status);
        LogUtil.i("jason", "IHttpRequestImpl auditQrCodeCollection --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(167);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void applyQrCodeList(String beginTime, String endTime, String status, String pageIndex, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().applyQrCodeListParams(beginTime, endTime, status, pageIndex);
        LogUtil.i("jason", "IHttpRequestImpl applyQrCodeList --> params=" + map.toString() + ",url=" + url);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(168);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getAvatarAndNameByScanCode(String toUserId, HttpRequest.RequestListener<AvatarAndNameEntity> requestListener) {
        HttpRequest<AvatarAndNameEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_STORE;
        final Map<String, String> map = IHttpPost.getInstance().getAvatarAndNameByScanCodeParams(toUserId);
        LogUtil.i("jason", "IHttpRequestImpl getAvatarAndNameByScanCode --> params=" + map.toString() + ",url=" + url);
        TypeToken<AvatarAndNameEntity> typeToken = new TypeToken<AvatarAndNameEntity>() {
        };
        Request<AvatarAndNameEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(169);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * This call takes no arguments, so every value it sends comes from IHttpPost.
     */
    @Override
    public void getBindIdAndBalance(HttpRequest.RequestListener<BindIdAndBalanceEntity> requestListener) {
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

    /**
     * payAmount stays a String and is neither parsed nor checked here. Its format reaches the
     * server exactly as the caller gave it.
     */
    @Override
    public void changePay(String toUserId, String payAmount, String payPassword, String userName, String toUserName, String scanMobileNumber, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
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
        HttpRequest<WeChatBFRefundOrderListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        final Map<String, String> map = IHttpPost.getInstance().getWeChatRechargeTradeRecordParams(page);
        LogUtil.i("jason", "IHttpRequestImpl getWeChatRechargeTradeRecord --> params=" + map.toString() + ",url=" + url);
        TypeToken<WeChatBFRefundOrderListEntity> typeToken = new TypeToken<WeChatBFRefundOrderListEntity>() {
        };
        Request<WeChatBFRefundOrderListEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(172);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Unlike the other methods, this one bypasses HttpRequest and Gson. The listener gets the raw
     * response body as a String, and parsing it is left to the caller.
     */
    @Override
    public void applyWeChatRefund(final String refundAmount, final String originalOrderAmount, final String weChatOrderNumber, final String businessOrderNumber, final String payPassword, final HttpRequest.RequestListener<String> requestListener) {
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        final Map<String, String> params = IHttpPost.getInstance().applyWeChatRefundParams(refundAmount, originalOrderAmount, weChatOrderNumber, businessOrderNumber, payPassword);
        // params hold the pay password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl applyWeChatRefund --> url=" + url);
        // The request is a POST with a form body taken from getParams. Volley URL-encodes the map
        // as application/x-www-form-urlencoded in UTF-8 by default.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley calls this for any 2xx status. A refusal reported inside the body
                        // still arrives here as a success, and only the caller's parsing can tell.
                        requestListener.onRequestSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError.getMessage() can be null, for example when the request times out. In
                // that case BaseEntity is built with a null message.
                requestListener.onRequestFailure(new BaseEntity(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // This tag follows the numbering of the Gson-based requests even though this request is a
        // plain StringRequest.
        request.setTag(173);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getWeChatRefundOrderList(final String page, final HttpRequest.RequestListener<WeChatBFRefundRecordListEntity> requestListener) {
        HttpRequest<WeChatBFRefundRecordListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_WE_CHAT_REFUND;
        final Map<String, String> map = IHttpPost.getInstance().getWeChatRefundOrderListParams(page);
        LogUtil.i("jason", "IHttpRequestImpl getWeChatRefundOrderList --> params=" + map.toString() + ",url=" + url);
        TypeToken<WeChatBFRefundRecordListEntity> typeToken = new TypeToken<WeChatBFRefundRecordListEntity>() {
        };
        Request<WeChatBFRefundRecordListEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(174);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * This is the first of two card payment calls. It posts to the same store url as the others,
     * and only the parameter map marks it as this step.
     */
    @Override
    public void previousPayBF(String bankBindId, String payAmount, String payPassword, HttpRequest.RequestListener<PreviousPayEntity> requestListener) {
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

    /**
     * Each call stands alone. Any link between this confirmation and an earlier previousPayBF,
     * such as businessSerialNumber, is carried only by the values the caller passes in.
     */
    @Override
    public void confirmPayBF(String smsCode, String businessSerialNumber, String payAmount, String toUserId, String toUserName, String userName, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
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

    /**
     * This call uses URL_SHOPPING_PAY rather than the store url. payType is forwarded unchanged,
     * so its allowed values are whatever IHttpPost and the server accept.
     */
    @Override
    public void weChatPay(String payAmount, String toUserId, String toUserName, String payType, HttpRequest.RequestListener<WeChatPayEntity> requestListener) {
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

    /**
     * The member lookup is sent to an address fixed in this method, not one of the IParams.URL
     * constants. Changing those constants leaves this call where it is.
     */
    @Override
    public void getGroupMemberInfo(String userIMNumbers,HttpRequest.RequestListener<GroupMemberInfoEntity> requestListener) {
        HttpRequest<GroupMemberInfoEntity> request = new HttpRequest<>(requestListener);
        String url = "http://203.0.113.10:8089/HXGroup.ashx";
        // userIMNumbers is passed on as a single String, so any joining of several numbers has to
        // be done by the caller.
        final Map<String, String> map = IHttpPost.getInstance().getGroupMemberInfoParams(userIMNumbers);
        LogUtil.i("jason", "IHttpRequestImpl getGroupMemberInfo --> params=" + map.toString() + ",url=" + url);
        TypeToken<GroupMemberInfoEntity> typeToken = new TypeToken<GroupMemberInfoEntity>() {
        };
        Request<GroupMemberInfoEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(178);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * userIds is one String holding all the members of the new group. How several ids are joined
     * is decided by the caller and IHttpPost.
     */
    @Override
    public void createNewGroup(String userIds, HttpRequest.RequestListener<CreateGroupEntity> requestListener) {
        HttpRequest<CreateGroupEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_CREATE_GROUP;
        final Map<String, String> map = IHttpPost.getInstance().createNewGroupParams(userIds);
        LogUtil.i("jason", "IHttpRequestImpl getGroupMemberInfo --> params=" + map.toString() + ",url=" + url);
        TypeToken<CreateGroupEntity> typeToken = new TypeToken<CreateGroupEntity>() {
        };
        Request<CreateGroupEntity> req = request.createGsonRequestByPost(url, map, null, typeToken);
        req.setTag(179);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * The group list, saved groups, member lists, renames, exits and membership changes all post
     * to URL_GROUP_LIST. The parameter map is the only thing that separates them.
     */
    @Override
    public void getGroupList(HttpRequest.RequestListener<GroupListEntity> requestListener) {
        HttpRequest<GroupListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getGroupListParam();
        LogUtil.i("jason", "IHttpRequestImpl getGroupList --> params=" + params.toString() + ",url=" + url);
        TypeToken<GroupListEntity> typeToken = new TypeToken<GroupListEntity>() {
        };
        Request<GroupListEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(180);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * This method does not log, unlike getGroupList. Its parameters therefore never appear in the
     * log.
     */
    @Override
    public void getSaveGroupList(HttpRequest.RequestListener<GroupListEntity> requestListener) {
        HttpRequest<GroupListEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getSaveGroupListParam();
        TypeToken<GroupListEntity> typeToken = new TypeToken<GroupListEntity>() {
        };
        Request<GroupListEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(181);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * This method shares its url and response type with getAllGroupMemberList. The two differ only
     * in the map IHttpPost builds and in their tags.
     */
    @Override
    public void getGroupMemberList(String groupId, HttpRequest.RequestListener<GroupChatEntity> requestListener) {
        HttpRequest<GroupChatEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().getGroupMemberListParam(groupId);
        TypeToken<GroupChatEntity> typeToken = new TypeToken<GroupChatEntity>() {
        };
        Request<GroupChatEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(182);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * The tag here is 189, out of step with its neighbours. Code that matches requests by tag must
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
        req.setTag(189);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void editGroupName(String groupId, String groupName, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().editGroupNameParam(groupId,groupName);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(183);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * groupId and myGroupNickname are sent as given. Empty or unchanged names are not filtered
     * here.
     */
    @Override
    public void editMyGroupNickname(String groupId, String myGroupNickname, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().editMyGroupNicknameParam(groupId,myGroupNickname);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(184);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * This method takes only groupId, while exitGroup also takes a userId. Both post to the same
     * url.
     */
    @Override
    public void deleteAndExitGroup(String groupId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().deleteAndExitGroupParam(groupId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        // This is the same tag as editMyGroupNickname, so anything that picks requests by tag
        // cannot tell these two apart.
        req.setTag(184);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * The userId passed here ends up in the request as chosen by the caller. It is not taken from
     * the signed-in user inside this method.
     */
    @Override
    public void exitGroup(String groupId,String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().exitGroupParam(groupId,userId);
        LogUtil.i("jason","exitGroup url = " + url + "params =" + params.toString());
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(185);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * newMemberIds is one String for all added members. Its separator is set by the caller and
     * IHttpPost.
     */
    @Override
    public void addUsersToGroup(String groupId, String newMemberIds, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().addUsersToGroupParam(groupId,newMemberIds);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(186);
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    /**
     * removeUserFromGroup and exitGroup take the same two arguments and post to the same url. Only
     * the map from IHttpPost and the tag differ.
     */
    @Override
    public void removeUserFromGroup(String groupId, String userId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUP_LIST;
        final Map<String, String> params = IHttpPost.getInstance().removeUserFromGroupParam(groupId,userId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(188);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * This is the only group setting sent to URL_GROUPINFORMATION rather than URL_GROUP_LIST.
     */
    @Override
    public void updateGroupMessageDisturb(String groupId, String isMessageDisturb, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        // isMessageDisturb is a String flag passed through unchanged. Whatever values the server
        // expects must come from the caller.
        final Map<String, String> params = IHttpPost.getInstance().updateGroupMessageDisturbParam(groupId,isMessageDisturb);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> req = request.createGsonRequestByPost(url, params, null, typeToken);
        req.setTag(190);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

}

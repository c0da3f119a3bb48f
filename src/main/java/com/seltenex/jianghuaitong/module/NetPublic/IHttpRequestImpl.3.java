package com.seltenex.jianghuaitong.module.NetPublic;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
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
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;
import java.util.Map;

/**
 * Every method here follows one pattern: wrap the listener in an HttpRequest, build the POST
 * fields with IHttpPost, give Gson a TypeToken for the reply entity, tag the request with its own
 * number, then add it to the shared Volley queue. Each call returns as soon as the request is
 * queued, and the parsed entity reaches only the listener, so callers must not expect a result on
 * return.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    /**
     * 获取未读的回复数
     * @param listener
     */
    @Override
    public void GetNotReadReplyCount(HttpRequest.RequestListener<ReplyCountEntity> listener){
        HttpRequest<ReplyCountEntity> request = new HttpRequest<ReplyCountEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        // The unread count, the unread list and the praise calls all post to URL_REPLY. Only the
        // fields put by IHttpPost tell these requests apart, so each one needs its own builder.
        Map<String, String> params = IHttpPost.getInstance().putGetNotReadReplyCount();
        // The braces create an anonymous subclass. TypeToken's constructor is protected, and that
        // subclass is what carries the entity type into runtime for Gson, so dropping {} stops
        // this from compiling.
        TypeToken<ReplyCountEntity> type = new TypeToken<ReplyCountEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        // Tags run from 87 to 113, one number per method, with none repeated in this class.
        // Volley's RequestQueue.cancelAll(tag) drops every queued request whose tag is the same
        // object, so giving two methods one number would make cancelling either also cancel the
        // other. The next method should take 114. These numbers stay within -128..127, where
        // Integer boxing returns cached instances by default, so the Integer boxed here and the
        // one boxed at cancel time are the same object. A tag above 127 would box to two distinct
        // objects, and the cancel would match nothing.
        gs.setTag(87);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }
    /**
     * 获取未读的回复列表
     * @param listener
     */
    @Override
    public void GetNotReadReplyList(String pageIndex, String dotime,HttpRequest.RequestListener<ICardListEntity> listener){
        HttpRequest<ICardListEntity> request = new HttpRequest<ICardListEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        // pageIndex and dotime are forwarded unchanged. Both the count and the list use URL_REPLY,
        // so the two builders must produce different fields.
        Map<String, String> params = IHttpPost.getInstance().putGetNotReadReplyList(pageIndex,dotime);
        TypeToken<ICardListEntity> type = new TypeToken<ICardListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(88);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerAdd(String user_id, String customer_name,
                            String customer_sex, String customer_mobile,
                            String customer_company, String customer_address,
                            String provinces, String city, String customer_desCripe,
                            String customer_note, String mail, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        // All eleven arguments are Strings, so swapping two of them still compiles and sends a
        // value under the wrong field. Keep the order the same as putCustomerAdd's parameter list.
        Map<String, String> params = IHttpPost.getInstance().putCustomerAdd(user_id,customer_name,customer_sex,customer_mobile,customer_company,customer_address,
                                                                            provinces,city,customer_desCripe,customer_note,mail);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(89);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerList(String user_id, String accountIndex, HttpRequest.RequestListener<CustomerEntity> listener) {
        HttpRequest<CustomerEntity> request = new HttpRequest<CustomerEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        // Add, list, detail and update all share URL_CUSTOMER, so the field map is the only thing
        // that selects the action. accountIndex is forwarded as the caller gives it, with no
        // number check here.
        Map<String, String> params = IHttpPost.getInstance().putCustomerList(user_id,accountIndex);
        TypeToken<CustomerEntity> type = new TypeToken<CustomerEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(90);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerDetail(String user_id, String customer_id, HttpRequest.RequestListener<CustomerDetailEntity> listener) {
        HttpRequest<CustomerDetailEntity> request = new HttpRequest<CustomerDetailEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCustomerDetail(user_id,customer_id);
        TypeToken<CustomerDetailEntity> type = new TypeToken<CustomerDetailEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(91);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void customerUpdate(String customer_id, String customer_name, String customer_sex, String customer_mobile,
                               String customer_company, String customer_address,
                               String provinces, String city, String customer_desCripe, String customer_note, String mail, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CUSTOMER; // 请求地址
        // The customer is identified only by customer_id, and unlike customerAdd no user_id is
        // sent. All eleven arguments are Strings, so keep their order the same as
        // putUpdateCustomer's parameters.
        Map<String, String> params = IHttpPost.getInstance().putUpdateCustomer(customer_id, customer_name, customer_sex,
                                                    customer_mobile, customer_company, customer_address, provinces, city,
                                                    customer_desCripe, customer_note,mail);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(92);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void followList(String user_id, String customer_id, String accountIndex, HttpRequest.RequestListener<CustomerTrackingEntity> listener) {
        HttpRequest<CustomerTrackingEntity> request = new HttpRequest<CustomerTrackingEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        // List, add and delete all share URL_FOLLOW and differ only in the fields built by
        // IHttpPost.
        Map<String, String> params = IHttpPost.getInstance().putFollowList(user_id,customer_id, accountIndex);
        TypeToken<CustomerTrackingEntity> type = new TypeToken<CustomerTrackingEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(93);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void addFollow(String user_id, String customer_id, String follow_text, String follow_type, String follow_type1, String follow_state, String follow_reason, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putAddFollow(user_id,customer_id, follow_text, follow_type, follow_state, follow_reason);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(94);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void deleteFollowItem(String user_id, String follow_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_FOLLOW; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putDeleteFollowItem(user_id,follow_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(95);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void call(String fromUserId, String toUserId, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CALL; // 请求地址
        // call and CallRecords share URL_CALL. CallRecords sends no caller arguments, so
        // everything it needs comes from putCallRecords itself.
        Map<String, String> params = IHttpPost.getInstance().putCall(fromUserId,toUserId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(96);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void CallRecords(HttpRequest.RequestListener<CallsRecordsEntity> listener) {
        HttpRequest<CallsRecordsEntity> request = new HttpRequest<CallsRecordsEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CALL; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCallRecords();
        TypeToken<CallsRecordsEntity> type = new TypeToken<CallsRecordsEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(97);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void newsPassWord(String oldPassWord, String newPassWord, HttpRequest.RequestListener<IPassResetEntity> listener) {
        HttpRequest<IPassResetEntity> request = new HttpRequest<IPassResetEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_USER; // 请求地址
        // Both passwords are passed straight to putNewsPassWord. This method makes no comparison
        // or check of them, and the reply is parsed as IPassResetEntity.
        Map<String, String> params = IHttpPost.getInstance().putNewsPassWord(oldPassWord,newPassWord);
        TypeToken<IPassResetEntity> type = new TypeToken<IPassResetEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(98);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void updateCompany(String dataName, String updateData, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_COMPANY; // 请求地址
        // dataName and updateData are sent as a pair. Which company field changes depends on
        // dataName, and this method does not check that value.
        Map<String, String> params = IHttpPost.getInstance().putUpdateCompany(dataName,updateData);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(99);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void userFriendDetail(String iphone, HttpRequest.RequestListener<IPhoneContactEntity> listener) {
        HttpRequest<IPhoneContactEntity> request = new HttpRequest<IPhoneContactEntity>(listener); // 泛型传入类型
        // userFriendDetail and newsPassWord share URL_USER and differ only in their fields. Here
        // the lookup is keyed by the phone string alone.
        String url =IParams. URL.URL_USER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putUserFriendDetail(iphone);
        TypeToken<IPhoneContactEntity> type = new TypeToken<IPhoneContactEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(100);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollect(String userId,String videoImage, String text, String type,String videoPathOrBackImageUrl,String videoLength, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        // Six Strings are passed in the order putCardCollect takes them. Per its name,
        // videoPathOrBackImageUrl holds one value or the other depending on type.
        Map<String, String> params = IHttpPost.getInstance().putCardCollect(userId, videoImage, text, type, videoPathOrBackImageUrl, videoLength);
        // This is named type2 because the String parameter type already uses that name in this
        // method; a second local called type would not compile.
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(101);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollectAll( String index, HttpRequest.RequestListener<ICollectionListEntity> listener) {
        HttpRequest<ICollectionListEntity> request = new HttpRequest<ICollectionListEntity>(listener); // 泛型传入类型
        // Collect, list and delete all share URL_CARD_OTHER. index is forwarded unchanged as the
        // page selector.
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCardCollectAll(index);
        LogUtil.i("jason","IHttpRequestImpl cardCollectAll --> params="+params.toString()+",url="+url);
        TypeToken<ICollectionListEntity> type2 = new TypeToken<ICollectionListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(102);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void cardCollectDel(String id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CARD_OTHER; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putCardCollectDel(id);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(103);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 赞
     * @param replyid 回复id
     * @param listener
     */
    @Override
    public void replyPraise(String replyid, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putReplyPraise(replyid);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(104);
        HttpManager.getInstance().getRequestQueue().add(gs);

    }
    /**
     * 取消赞
     * @param replyid 回复id
     * @param listener
     */
    @Override
    public void replyPraiseCancel(String replyid, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_REPLY; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putReplyPraiseCancel(replyid);
        TypeToken<BaseEntity> type2 = new TypeToken<BaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type2);
        gs.setTag(105);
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
        HttpRequest<IWalletSendSMSEntity> request = new HttpRequest<IWalletSendSMSEntity>(listener); // 泛型传入类型
        // Every wallet call below posts to URL_BANKCARD, so the action is chosen entirely by the
        // fields IHttpPost puts in the map.
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putSmssend(user_id,number);
        TypeToken<IWalletSendSMSEntity> type = new TypeToken<IWalletSendSMSEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(106);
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
        HttpRequest<IWalletViriCodeCheckEntity> request = new HttpRequest<IWalletViriCodeCheckEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putSmscheck(user_id,token,verify_code);
        TypeToken<IWalletViriCodeCheckEntity> type = new TypeToken<IWalletViriCodeCheckEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(107);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 卡BIN查询
     * @param card_no 卡号
     * @param listener
     */
    @Override
    public void bankcardbin(String card_no, HttpRequest.RequestListener<IWalletCardInfoEntity> listener) {
        HttpRequest<IWalletCardInfoEntity> request = new HttpRequest<IWalletCardInfoEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        // The builder for this request is pubBankcardbin. Only the card number is sent.
        Map<String, String> params = IHttpPost.getInstance().pubBankcardbin(card_no);
        TypeToken<IWalletCardInfoEntity> type = new TypeToken<IWalletCardInfoEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(108);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    /**
     * 银行卡开户
     * @param listener
     */
    @Override
    public void openuser(String user_id, String name, String no_type, String no_idcard, String pwd_pay, String token, HttpRequest.RequestListener<IOpenUserEntity> listener) {
        HttpRequest<IOpenUserEntity> request = new HttpRequest<IOpenUserEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        // Six Strings are passed in the order putOpenuser takes them. A swapped argument compiles
        // silently and reaches the server under the wrong field.
        Map<String, String> params = IHttpPost.getInstance().putOpenuser(user_id,name,no_type,no_idcard,pwd_pay,token);
        TypeToken<IOpenUserEntity> type = new TypeToken<IOpenUserEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(109);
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
        HttpRequest<IBindCardSmsEntity> request = new HttpRequest<IBindCardSmsEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        Map<String, String> params = IHttpPost.getInstance().putBankcardopenauth(user_id,cards,number);
        TypeToken<IBindCardSmsEntity> type = new TypeToken<IBindCardSmsEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(110);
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
        HttpRequest<WalletBaseEntity> request = new HttpRequest<WalletBaseEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        // Eight String arguments are passed, including the token and verify_code, in the order
        // putBankcardauthverfy takes them. Keep that order when adding a field, because the
        // compiler cannot catch a swap.
        Map<String, String> params = IHttpPost.getInstance().putBankcardauthverfy(user_id, token, verify_code,card_no,mob_bind,card_type,bank_name,name_user);
        TypeToken<WalletBaseEntity> type = new TypeToken<WalletBaseEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(111);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void userbankcard(String user_id, String offset, HttpRequest.RequestListener<IWalletCardListEntity> listener) {
        HttpRequest<IWalletCardListEntity> request = new HttpRequest<IWalletCardListEntity>(listener); // 泛型传入类型
        String url = IParams.URL.URL_BANKCARD; // 请求地址
        // offset is a String forwarded as given. Paging arithmetic, if any, is left to the caller.
        Map<String, String> params = IHttpPost.getInstance().putUserbankcard(user_id,offset);
        TypeToken<IWalletCardListEntity> type = new TypeToken<IWalletCardListEntity>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(112);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

    @Override
    public void getConsumeDetail(String user_id, String offset, String maxrecordes, HttpRequest.RequestListener<IChangeData> listener) {
        HttpRequest<IChangeData> request = new HttpRequest<IChangeData>(listener); // 泛型传入类型
        String url = IParams.URL.URL_CONSUME_DETAIL; // 请求地址
        // offset and maxrecordes are forwarded as Strings with no range check. This is the only
        // call in this class that posts to URL_CONSUME_DETAIL.
        Map<String, String> params = IHttpPost.getInstance().putConsumeDetail(user_id,offset,maxrecordes);
        LogUtil.i("jason","IHttpRequestImpl getConsumeDetail --> url="+url+",params"+params);
        TypeToken<IChangeData> type = new TypeToken<IChangeData>(){};
        Request gs = request.createGsonRequestByPost(url, params, null, type);
        gs.setTag(113);
        HttpManager.getInstance().getRequestQueue().add(gs);
    }

}

package com.seltenex.jianghuaitong.module.NetPublic;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.found.bean.BannerEntity;
import com.seltenex.jianghuaitong.module.found.bean.NewsEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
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
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve every caller and keeps nothing between calls. Each
 * method builds a fresh HttpRequest and Request and returns as soon as the request is queued; the
 * outcome arrives only through the listener. Many calls share URL_BF_WALLET or
 * URL_QUICKLY_BF_WALLET, so on those the parameter map from IHttpPost is what tells the calls
 * apart.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    @Override
    public void queryBoundCardInfoBF(HttpRequest.RequestListener<BFBankCardData> BFBankCardDataRequestListener) {
        HttpRequest<BFBankCardData> httpRequest = new HttpRequest<>(BFBankCardDataRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().queryBoundCardInfoBFParams();
        // The empty braces make an anonymous subclass, which is how Gson's TypeToken keeps
        // BFBankCardData at runtime despite erasure. Without them the line does not compile,
        // because the TypeToken constructor is protected. The same holds for every TypeToken in
        // this class.
        TypeToken<BFBankCardData> typeToken = new TypeToken<BFBankCardData>() {
        };
        Request<BFBankCardData> bfBankCardDataRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        // Each method has its own tag, numbered 141 to 165 in method order, so all requests from
        // one method share a tag and requests from different methods never do. A new method needs
        // an unused number. A changed number must match whatever cancels or filters by it.
        bfBankCardDataRequest.setTag(141);
        HttpManager.getInstance().getRequestQueue().add(bfBankCardDataRequest);
    }

    /**
     * txn_amt reaches IHttpPost exactly as given, with no parsing, format or range check in this
     * class. The same holds for every amount below.
     */
    @Override
    public void previousRechargeBF(String bind_id, String txn_amt, HttpRequest.RequestListener<BFPreviousChargeEntity> BFPreviousChargeEntityRequestListener) {
        HttpRequest<BFPreviousChargeEntity> httpRequest = new HttpRequest<>(BFPreviousChargeEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().previousRechargeBFParams(bind_id, txn_amt);
        TypeToken<BFPreviousChargeEntity> typeToken = new TypeToken<BFPreviousChargeEntity>() {
        };
        Request<BFPreviousChargeEntity> bfPreviousChargeEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfPreviousChargeEntityRequest.setTag(142);
        HttpManager.getInstance().getRequestQueue().add(bfPreviousChargeEntityRequest);
    }

    /**
     * Named as the second step after previousRechargeBF, but this class passes nothing between the
     * two calls. The caller supplies business_no, sms_code and txn_amt for this step.
     */
    @Override
    public void confirmRechargeBF(String txn_amt, String business_no, String sms_code, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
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
        HttpRequest<BFQrCodeEntity> httpRequest = new HttpRequest<>(BFQrCodeEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().payQrCodeBFParams();
        // The whole parameter map is written to the "netlog" log, so anything payQrCodeBFParams
        // adds appears there.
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
        HttpRequest<BFTradeDetailEntity> httpRequest = new HttpRequest<>(BFTradeDetailEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        // The int page becomes its decimal string, for example 3 becomes "3". The other paged
        // calls take the page already as a String and pass it through unchanged.
        Map<String, String> param = IHttpPost.getInstance().tradeDetailBFParams(String.valueOf(page));
        TypeToken<BFTradeDetailEntity> typeToken = new TypeToken<BFTradeDetailEntity>() {
        };
        Request<BFTradeDetailEntity> bfTradeDetailEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfTradeDetailEntityRequest.setTag(145);
        HttpManager.getInstance().getRequestQueue().add(bfTradeDetailEntityRequest);
    }

    /***
     * 快捷支付
     */
    @Override
    public void quicklyPreviousBindCardBF(String acc_no, String id_card, String id_holder, String mobile, HttpRequest.RequestListener<BFPreviousBindCardEntity> BFPreviousBindCardEntityRequestListener) {
        HttpRequest<BFPreviousBindCardEntity> httpRequest = new HttpRequest<>(BFPreviousBindCardEntityRequestListener);
        // The quick-pay calls, including unbindBankCardBF and quicklyConfirmPayCarriage, post to
        // URL_QUICKLY_BF_WALLET. Swapping the constant sends the same parameters to the other
        // wallet endpoint.
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyPreviousBindCardBFParams(acc_no, id_card, id_holder, mobile);
        // Only the URL is logged here, not the parameter map, which carries acc_no, id_card,
        // id_holder and mobile.
        LogUtil.i("netlog", "quicklyPreviousBindCardBF --> url=" + url);
        TypeToken<BFPreviousBindCardEntity> typeToken = new TypeToken<BFPreviousBindCardEntity>() {
        };
        Request<BFPreviousBindCardEntity> bfPreviousBindCardEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfPreviousBindCardEntityRequest.setTag(146);
        HttpManager.getInstance().getRequestQueue().add(bfPreviousBindCardEntityRequest);
    }

    /**
     * The card and identity fields are sent again with unique_code and sms_code. Nothing from
     * quicklyPreviousBindCardBF is kept here, so the caller must resend them.
     */
    @Override
    public void quicklyConfirmBindCardBF(String unique_code, String sms_code, String acc_no, String id_card, String id_holder, String mobile, String pay_bank, String pay_code, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmBindCardBFParams(
                unique_code, sms_code, acc_no, id_card, id_holder, mobile, pay_bank, pay_code);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(147);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    /**
     * This variant sends payPassWord along with bind_id and txn_amt and uses the quick-pay
     * endpoint. Neither this method nor previousRechargeBF logs its parameters.
     */
    @Override
    public void quicklyPreviousRechargeBF(String bind_id, String txn_amt, String payPassWord, HttpRequest.RequestListener<BFPreviousChargeEntity> BFPreviousChargeEntityRequestListener) {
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
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmRechargeBFParams(txn_amt, business_no, sms_code);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(149);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    /**
     * Unbinding uses the quick-pay endpoint, unlike settingPayPassword and changePayPassWord,
     * which use URL_BF_WALLET.
     */
    @Override
    public void unbindBankCardBF(String id, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().unbindBankCardBFParams(id);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(150);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    /**
     * The pay password goes to IHttpPost as given and is not logged here.
     */
    @Override
    public void settingPayPassword(String payPassWord, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().settingPayPasswordParams(payPassWord);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(151);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void changePayPassWord(String oldPayPassWord, String newPayPassWord, HttpRequest.RequestListener<BaseEntity> BaseEntityRequestListener) {
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(BaseEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().changePayPassWordParams(oldPayPassWord, newPayPassWord);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(152);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    /**
     * 发红包
     */
    @Override
    public void sendPersonalRedPacket(String money, String sendTo, String note, HttpRequest.RequestListener<SendRedPacketData> sendRedPacktRequestListener) {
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
        HttpRequest<GetRedPacketEntity> httpRequest = new HttpRequest<>(getRedPacketEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().getPersonalRedPacketParams(singleRedBagID);
        TypeToken<GetRedPacketEntity> typeToken = new TypeToken<GetRedPacketEntity>() {
        };
        Request<GetRedPacketEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(154);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    /**
     * money and count are forwarded as strings. This class does not check that count is positive
     * or that money covers it.
     */
    @Override
    public void sendGroupRedPacket(String money, String note, String count, HttpRequest.RequestListener<SendRedPacketData> sendRedPacktRequestListener) {
        HttpRequest<SendRedPacketData> httpRequest = new HttpRequest<>(sendRedPacktRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().sendGroupRedPacketParams(money, note, count);
        // The group red packet parameters and URL are both logged, unlike sendPersonalRedPacket,
        // which logs nothing.
        LogUtil.i("netlog", "IHttpRequestImpl sendGroupRedPacket --> params=" + param.toString() + ",url=" + url);
        TypeToken<SendRedPacketData> typeToken = new TypeToken<SendRedPacketData>() {
        };
        Request<SendRedPacketData> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(155);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    @Override
    public void getGroupRedPacket(String groupRedBagID, HttpRequest.RequestListener<GetRedPacketEntity> getRedPacketEntityRequestListener) {
        HttpRequest<GetRedPacketEntity> httpRequest = new HttpRequest<>(getRedPacketEntityRequestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().getGroupRedPacketParams(groupRedBagID);
        TypeToken<GetRedPacketEntity> typeToken = new TypeToken<GetRedPacketEntity>() {
        };
        Request<GetRedPacketEntity> baseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        baseEntityRequest.setTag(156);
        HttpManager.getInstance().getRequestQueue().add(baseEntityRequest);
    }

    /**
     * Like the other confirm steps it takes txn_amt, business_no and sms_code and returns
     * BFBaseEntity, plus order_sn_id. It posts to the quick-pay endpoint.
     */
    @Override
    public void quicklyConfirmPayCarriage(String txn_amt, String business_no, String sms_code, String order_sn_id, HttpRequest.RequestListener<BFBaseEntity> baseEntityRequestListener) {
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(baseEntityRequestListener);
        String url = IParams.URL.URL_QUICKLY_BF_WALLET;
        Map<String, String> param = IHttpPost.getInstance().quicklyConfirmPayCarriageParams(txn_amt, business_no, sms_code, order_sn_id);
        TypeToken<BFBaseEntity> typeToken = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> bfBaseEntityRequest = httpRequest.createGsonRequestByPost(url, param, null, typeToken);
        bfBaseEntityRequest.setTag(157);
        HttpManager.getInstance().getRequestQueue().add(bfBaseEntityRequest);
    }

    /**
     * Goes to URL_SHOPPING_PAY, separate from both wallet endpoints. payType is passed through
     * unchanged.
     */
    @Override
    public void shoppingPay(String totalFee, String payType, String goodsOrderNum, HttpRequest.RequestListener<ShoppingPayEntity> httpRequestListener) {
        HttpRequest<ShoppingPayEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_SHOPPING_PAY;
        Map<String, String> param = IHttpPost.getInstance().shoppingPay(totalFee, payType, goodsOrderNum);
        TypeToken<ShoppingPayEntity> token = new TypeToken<ShoppingPayEntity>() {
        };
        Request<ShoppingPayEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        // Logging after createGsonRequestByPost does not touch the request. It only goes out once
        // it is added to the queue below.
        LogUtil.i("netlog", "IHttpRequestImpl shoppingPay --> params=" + param.toString() + ",url=" + url);
        request.setTag(158);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * The carousel and the news list post to the same URL_NEWS_LIST. Only the maps from
     * getCarouselResourceParams and getNewsListParams tell them apart, and each response is parsed
     * into its own type.
     */
    @Override
    public void getCarouselResource(HttpRequest.RequestListener<BannerEntity> httpRequestListener) {
        HttpRequest<BannerEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_NEWS_LIST;
        Map<String, String> param = IHttpPost.getInstance().getCarouselResourceParams();
        TypeToken<BannerEntity> token = new TypeToken<BannerEntity>() {
        };
        Request<BannerEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        LogUtil.i("netlog", "IHttpRequestImpl getCarouselResource --> params=" + param.toString() + ",url=" + url);
        request.setTag(159);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getNewsList(String page, HttpRequest.RequestListener<NewsEntity> httpRequestListener) {
        HttpRequest<NewsEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_NEWS_LIST;
        Map<String, String> param = IHttpPost.getInstance().getNewsListParams(page);
        LogUtil.i("netlog", "IHttpRequestImpl getNewsList --> params=" + param.toString() + ",url=" + url);
        TypeToken<NewsEntity> token = new TypeToken<NewsEntity>() {
        };
        Request<NewsEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(160);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 退款
     */
    @Override
    public void applyRefund(String transId, String refundAmount, String payPassword, HttpRequest.RequestListener<BFBaseEntity> httpRequestListener) {
        HttpRequest<BFBaseEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().applyRefundParams(transId, refundAmount, payPassword);
        // Only the URL is logged, not the parameter map, which carries payPassword.
        LogUtil.i("netlog", "IHttpRequestImpl applyRefund --> url=" + url);
        TypeToken<BFBaseEntity> token = new TypeToken<BFBaseEntity>() {
        };
        Request<BFBaseEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(161);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * applyRefund and all four refund queries share URL_REFUND. The parameter map and the
     * TypeToken decide what is asked for and how the reply is parsed.
     */
    @Override
    public void getRefundOrderList(String pageIndex, HttpRequest.RequestListener<BFRefundRecordListEntity> httpRequestListener) {
        HttpRequest<BFRefundRecordListEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderListParams(pageIndex);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundRecordListEntity> token = new TypeToken<BFRefundRecordListEntity>() {
        };
        Request<BFRefundRecordListEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(162);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRefundOrderDetail(String refundOrderId, HttpRequest.RequestListener<BFRefundRecordDetailEntity> httpRequestListener) {
        HttpRequest<BFRefundRecordDetailEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderDetailParams(refundOrderId);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundRecordDetailEntity> token = new TypeToken<BFRefundRecordDetailEntity>() {
        };
        Request<BFRefundRecordDetailEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(163);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getTradeOrderList(String pageIndex, HttpRequest.RequestListener<BFRefundOrderListEntity> httpRequestListener) {
        HttpRequest<BFRefundOrderListEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getTradeOrderListParams(pageIndex);
        LogUtil.i("netlog", "IHttpRequestImpl getTradeOrderList --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundOrderListEntity> token = new TypeToken<BFRefundOrderListEntity>() {
        };
        Request<BFRefundOrderListEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(164);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * refundOrderNumber and id are handed to getRefundOrderStatusParams in this order. Swapping
     * them at a call site is not caught here, since both are Strings.
     */
    @Override
    public void getRefundOrderStatus(String refundOrderNumber, String id, HttpRequest.RequestListener<BFRefundOrderStatusEntity> httpRequestListener) {
        HttpRequest<BFRefundOrderStatusEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        String url = IParams.URL.URL_REFUND;
        Map<String, String> param = IHttpPost.getInstance().getRefundOrderStatusParams(refundOrderNumber, id);
        LogUtil.i("netlog", "IHttpRequestImpl getRefundOrderStatus --> params=" + param.toString() + ",url=" + url);
        TypeToken<BFRefundOrderStatusEntity> token = new TypeToken<BFRefundOrderStatusEntity>() {
        };
        Request<BFRefundOrderStatusEntity> request = httpRequest.createGsonRequestByPost(url, param, null, token);
        request.setTag(165);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}

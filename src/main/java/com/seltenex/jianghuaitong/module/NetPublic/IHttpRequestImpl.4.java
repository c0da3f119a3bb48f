package com.seltenex.jianghuaitong.module.NetPublic;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
import com.seltenex.jianghuaitong.module.me.entity.IBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletQrCodeEntity;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;
import java.util.Map;

public class IHttpRequestImpl implements IHttpRequestDao {

    @Override
    public void getWalletInfo(String loginid, HttpRequest.RequestListener<IWalletInfo> requestListener) {
        HttpRequest<IWalletInfo> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET_INFO;
        Map<String, String> data = IHttpPost.getInstance().putWalletInfo(loginid);
        LogUtil.i("jason", "IHttpRequestImpl getWalletInfo --> url=" + url + ",params" + data);
        TypeToken<IWalletInfo> type = new TypeToken<IWalletInfo>(){};
        Request<IWalletInfo> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(114);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getqrcodeurl(String loginid, HttpRequest.RequestListener<IWalletQrCodeEntity> requestListener) {
        HttpRequest<IWalletQrCodeEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BANKCARD;
        Map<String, String> data = IHttpPost.getInstance().putGetqrcodeurl(loginid);
        TypeToken<IWalletQrCodeEntity> type = new TypeToken<IWalletQrCodeEntity>(){};
        Request<IWalletQrCodeEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(115);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void getUserBoundBankCard(String loginid, HttpRequest.RequestListener<IBankCardData> requestListener) {
        HttpRequest<IBankCardData> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_GET_BOUND_BANK_CARD;
        Map<String, String> data = IHttpPost.getInstance().putBoundBankCard(loginid);
        LogUtil.i("jason", "IHttpRequestImpl getUserBoundBankCard --> url=" + url + ",params" + data);
        TypeToken<IBankCardData> type = new TypeToken<IBankCardData>(){};
        Request<IBankCardData> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(116);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    @Override
    public void rechargeMoney(String loginId, String order, String card, String mobile, String pwd, HttpRequest.RequestListener<WalletBaseEntity> requestListener) {
        HttpRequest<WalletBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_RECHARGE;
        Map<String, String> data = IHttpPost.getInstance().putRechargeMoney(loginId, order, card, mobile, pwd);
        // params hold the payment password, so only the url is logged
        LogUtil.i("jason", "IHttpRequestImpl rechargeMoney --> url=" + url);
        TypeToken<WalletBaseEntity> type = new TypeToken<WalletBaseEntity>(){};
        Request<WalletBaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(117);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 搜索账号
     * */
    @Override
    public void SearchAccount(String account, HttpRequest.RequestListener<IUserEntity> requestListener) {
        HttpRequest<IUserEntity> request = new HttpRequest<IUserEntity>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putSearchAccount(account);
        TypeToken<IUserEntity> type = new TypeToken<IUserEntity>(){};
        Request<IUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(118);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 附近的人
     * */
    @Override
    public void vicinityUser(String mLongItude, String mLatItude, HttpRequest.RequestListener<NearbyEntity> requestListener) {
        HttpRequest<NearbyEntity> request = new HttpRequest<NearbyEntity>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putVicinityUser(mLongItude, mLatItude);
        TypeToken<NearbyEntity> type = new TypeToken<NearbyEntity>(){};
        Request<NearbyEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(119);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * 搜索公司
     * */
    @Override
    public void searchCompany(String companyName, String pageIndex, HttpRequest.RequestListener<CompanyDetailEntity> requestListener) {
        HttpRequest<CompanyDetailEntity> request = new HttpRequest<CompanyDetailEntity>(requestListener);
        String url = IParams.URL.URL_COMPANY;
        Map<String, String> data = IHttpPost.getInstance().putSearchCompany(companyName, pageIndex);
        TypeToken<CompanyDetailEntity> type = new TypeToken<CompanyDetailEntity>(){};
        Request<CompanyDetailEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(120);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 加入公司
     * */
    @Override
    public void JoinCompany(String loginId, String companyCode, String departmentId,String inviterId, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_USER;
        Map<String, String> data = IHttpPost.getInstance().putJoinCompany(loginId, companyCode, departmentId, inviterId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(121);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加群用户
     * */
    @Override
    public void GroupInformationAdd(String groupId, String user_im_number, String groupName, String user_name, String user_logo, HttpRequest.RequestListener<GroupUserEntity> requestListener) {
        HttpRequest<GroupUserEntity> request = new HttpRequest<GroupUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putGroupInformationAdd(groupId, user_im_number, groupName, user_name, user_logo);
        TypeToken<GroupUserEntity> type = new TypeToken<GroupUserEntity>(){};
        Request<GroupUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(122);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取群信息详情
     * */
    @Override
    public void GroupInformationDetail(String user_im_number, String groupId, HttpRequest.RequestListener<GroupUserEntity> requestListener) {
        HttpRequest<GroupUserEntity> request = new HttpRequest<GroupUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putGroupInformationDetail(user_im_number, groupId);
        TypeToken<GroupUserEntity> type = new TypeToken<GroupUserEntity>(){};
        Request<GroupUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(123);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 根据id列表获取用户信息详情
     * */
    @Override
    public void getAllGroupUser(String user_im_numbers,String groupId,HttpRequest.RequestListener<GroupAllUserEntity> requestListener){
        HttpRequest<GroupAllUserEntity> request = new HttpRequest<GroupAllUserEntity>(requestListener);
        String url = IParams.URL.URL_GROUPINFORMATION;
        Map<String, String> data = IHttpPost.getInstance().putAllGroupUser(user_im_numbers,groupId);
        TypeToken<GroupAllUserEntity> type = new TypeToken<GroupAllUserEntity>(){};
        Request<GroupAllUserEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(124);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取步数
     * */
    @Override
    public void StepGaugeList(String pageIndex, String firstPageTime, String DateTime, HttpRequest.RequestListener<StepGaugeEntity> requestListener) {
        HttpRequest<StepGaugeEntity> request = new HttpRequest<StepGaugeEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugeList(pageIndex, firstPageTime, DateTime);
        TypeToken<StepGaugeEntity> type = new TypeToken<StepGaugeEntity>(){};
        Request<StepGaugeEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(125);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 为步数点赞
     * */
    @Override
    public void StepGaugePraiseAdd(String id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseAdd(id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(126);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 取消为步数点赞
     * */
    @Override
    public void StepGaugePraiseCancel(String id, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseCancel(id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(127);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 获取步数点赞用户列表
     * */
    @Override
    public void StepGaugePraiseUserList(String id, String pageIndex, String firstPageTime, HttpRequest.RequestListener<StepPraiseEntity> requestListener) {
        HttpRequest<StepPraiseEntity> request = new HttpRequest<StepPraiseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugePraiseUserList(id, pageIndex, firstPageTime);
        TypeToken<StepPraiseEntity> type = new TypeToken<StepPraiseEntity>(){};
        Request<StepPraiseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(128);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加步数
     * */
    @Override
    public void StepGaugeAdd(String stepNumbers, HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putStepGaugeAdd(stepNumbers);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(129);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 添加投诉
     * */
    @Override
    public void complaintAdd(String complaint_id, String text, String type,HttpRequest.RequestListener<BaseEntity> requestListener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_COMPLAINT;
        Map<String, String> data = IHttpPost.getInstance().putComplaintAdd(complaint_id, text, type);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, typeToken);
        req.setTag(130);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 将好友加入隐私、黑名单
     * */
    @Override
    public void CardParmission(String user_id, String isNoSeeHim, String isNoLookMe, String isBlackList,
                                HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> data = IHttpPost.getInstance().putCardParmission(user_id,isNoSeeHim,isNoLookMe,isBlackList);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(131);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 客户端将扫描到的信息发送给服务端
     * 用于pc端扫码登录
     */
    @Override
    public void ScanLogin(String online_id, String user_id, String im_id, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = "http://203.0.113.10:9090/data/CheckLogin.ashx";
        Map<String, String> data = IHttpPost.getInstance().ScanLogin(online_id, user_id, im_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(132);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 允许登录
     * 用于pc端扫码登录
     */
    @Override
    public void AllowLogin(String online_id, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(requestListener);
        String url = "http://203.0.113.10:9090/data/CheckLogin.ashx";
        Map<String, String> data = IHttpPost.getInstance().AllowLogin(online_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(133);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 7日排名
     * */
    @Override
    public void SevenDaysRanking(HttpRequest.RequestListener<StepHistoryEntity> requestListener) {
        HttpRequest<StepHistoryEntity> request = new HttpRequest<StepHistoryEntity>(requestListener);
        String url = IParams.URL.URL_STEPGAUGE;
        Map<String, String> data = IHttpPost.getInstance().putSevenDaysRanking();
        TypeToken<StepHistoryEntity> type = new TypeToken<StepHistoryEntity>(){};
        Request<StepHistoryEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(134);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 设置用户手机号是否加密显示
     */
    @Override
    public void updateMobileNumberSecretSetting(String isShow, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_CUSER;
        Map<String, String> data = IHttpPost.getInstance().putUpdateMobileNumberSecretSetting(isShow);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(135);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 群二维码扫描请求入群
     */
    @Override
    public void groupQrCodeJoin(String groupId, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.SCAN_GROUP_QR_CODE_URL;
        Map<String, String> data = IHttpPost.getInstance().pubGroupQrCodeJoin(groupId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(136);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 群成员群二维码扫描请求入群
     */
    @Override
    public void groupQrCodeJoin(String groupId, String groupManagerId, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.SCAN_GROUP_QR_CODE_URL;
        Map<String, String> data = IHttpPost.getInstance().pubGroupQrCodeJoin(groupId, groupManagerId);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(136);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 设置用户好友备注名
     */
    @Override
    public void setUserRemarkName(String userId, String remarkName, HttpRequest.RequestListener<BaseEntity> requestListener){
        HttpRequest<BaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> data = IHttpPost.getInstance().puUserRemarkName(userId, remarkName);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>(){};
        Request<BaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(137);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 查询钱包余额(BF)
     */
    @Override
    public void queryBalanceBF(HttpRequest.RequestListener<BFChangeData> requestListener) {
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
        HttpRequest<BFPreviousBindCardEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> data = IHttpPost.getInstance().previousBindCardBFParams(pay_code, acc_no, id_card, id_holder, mobile);
        TypeToken<BFPreviousBindCardEntity> type = new TypeToken<BFPreviousBindCardEntity>(){};
        Request<BFPreviousBindCardEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(139);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
    /**
     * 绑定银行卡（BF）——2 确认绑定短信
     */
    @Override
    public void confirmBindCardBF(String trans_id, String sms_code, String acc_no, String mobile, String pay_code,
                                           String pay_bank, String id_holder, String id_card, HttpRequest.RequestListener<BFBaseEntity> requestListener) {
        HttpRequest<BFBaseEntity> request = new HttpRequest<>(requestListener);
        String url = IParams.URL.URL_BF_WALLET;
        Map<String, String> data = IHttpPost.getInstance().confirmBindCardBFParams(trans_id, sms_code, acc_no, mobile, pay_code, pay_bank, id_holder, id_card);
        TypeToken<BFBaseEntity> type = new TypeToken<BFBaseEntity>(){};
        Request<BFBaseEntity> req = request.createGsonRequestByPost(url, data, null, type);
        req.setTag(140);
        HttpManager.getInstance().getRequestQueue().add(req);
    }
}

/*
 * Single shared entry point for the personal module's requests: profile and password updates,
 * wallet and bank-card binding, recharge, transfers, red packets, refunds, QR-code collection,
 * resumes, videos and recruitment. Every public method except getInstance and init passes its
 * arguments, unchanged and in the same order, to one PersonalNetwork held in a field, along with
 * the caller's callback. None of these methods returns a value; results come back only through
 * that callback, typed by the entity it carries. Callers get the shared object from getInstance
 * and must call init before any request method, because until then the network field is null and
 * every forwarding call throws NullPointerException.
 */
package com.seltenex.jianghuaitong.module.me.http;

import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.me.entity.AvatarAndNameEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousBindCardEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFPreviousChargeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundOrderStatusEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetailEntity;
import com.seltenex.jianghuaitong.module.me.entity.BindIdAndBalanceEntity;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.module.me.entity.IBankCardData;
import com.seltenex.jianghuaitong.module.me.entity.IBindCardSmsEntity;
import com.seltenex.jianghuaitong.module.me.entity.IChangeData;
import com.seltenex.jianghuaitong.module.me.entity.IOpenUserEntity;
import com.seltenex.jianghuaitong.module.me.entity.IPassResetEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardListEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletSendSMSEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletViriCodeCheckEntity;
import com.seltenex.jianghuaitong.module.me.entity.PreviousPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.module.me.entity.SendRedPacketData;
import com.seltenex.jianghuaitong.module.me.entity.ShoppingPayEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundOrderListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatBFRefundRecordListEntity;
import com.seltenex.jianghuaitong.module.me.entity.WeChatPayEntity;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

import java.util.List;

/**
 * Holds no per-request state. Its only state is the static singleton reference and the network
 * object that init creates, so every screen that calls getInstance shares the same
 * PersonalNetwork.
 */
public class PersonalManager {
    /**
     * Null until init runs. Each init call replaces it with a new PersonalNetwork, so requests
     * always go to the one created most recently.
     */
    private PersonalNetwork mPersonalNetwork;
    /**
     * Set on the first getInstance call and kept for as long as the class stays loaded.
     */
    private static PersonalManager instance;

    /**
     * Private, so getInstance is the only way to get a manager. It leaves mPersonalNetwork null,
     * which is why init is a required second step.
     */
    private PersonalManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object on every later call. It
     * does not call init, so a newly created instance still needs init before any request.
     */
    public static PersonalManager getInstance(){
        if (instance == null){
            instance = new PersonalManager();
        }
        return instance;
    }

    /**
     * Builds the network object that all request methods forward to. The loginAccount argument is
     * never read, so passing different accounts changes nothing here. Calling init again drops the
     * previous PersonalNetwork and uses a new one.
     */
    public void init(String loginAccount){
        mPersonalNetwork = new PersonalNetwork();
    }

    /**
     * Generic key/value update: one method covers any single field, chosen by key, for the given
     * user id. The result comes back as a plain BaseEntity.
     */
    public void userUpdate(String userID, String key, String value, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.userUpdate(userID, key, value, iPersonalCallback);
    }

    /**
     * Both passwords are passed on as given. This layer neither compares them nor checks their
     * format; the outcome arrives as an IPassResetEntity.
     */
    public void newsPassWord(String oldPassWord, String newPassWord, IPersonalCallback<IPassResetEntity> iPersonalCallback) {
        mPersonalNetwork.newsPassWord(oldPassWord, newPassWord,iPersonalCallback);
    }

    /**
     * Same key/value pattern as userUpdate but with no user id argument, so which record is
     * updated depends entirely on PersonalNetwork.
     */
    public void updateCompany(String key, String value, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.updateCompany(key, value,iPersonalCallback);
    }

    /**
     * Starts an SMS exchange for user_id and mob_bind. smscheck below takes the same user_id
     * together with a token and the verify_code the user entered.
     */
    public void smssend(String user_id, String mob_bind, IPersonalCallback<IWalletSendSMSEntity> iPersonalCallback) {
        mPersonalNetwork.smssend(user_id, mob_bind,iPersonalCallback);
    }

    public void smscheck(String user_id, String token, String verify_code, IPersonalCallback<IWalletViriCodeCheckEntity> iPersonalCallback) {
        mPersonalNetwork.smscheck(user_id, token, verify_code,iPersonalCallback);
    }

    /**
     * Takes only a card number and has no user id, so it looks up card information rather than
     * touching the user's wallet.
     */
    public void bankcardbin(String card_no, IPersonalCallback<IWalletCardInfoEntity> iPersonalCallback) {
        mPersonalNetwork.bankcardbin(card_no,iPersonalCallback);
    }

    /**
     * Carries identity data, the payment password and a token in one request. None of them is
     * checked or transformed here.
     */
    public void openuser(String user_id, String name_user, String type_idcard, String no_idcard, String pwd_pay, String token, IPersonalCallback<IOpenUserEntity> iPersonalCallback) {
        mPersonalNetwork.openuser(user_id, name_user, type_idcard, no_idcard, pwd_pay, token,iPersonalCallback);
    }

    /**
     * First half of a card binding. bankcardauthverfy repeats user_id, card_no and bind_mob and
     * adds token, verify_code and card details, so callers must send the same card and mobile to
     * both.
     */
    public void bankcardopenauth(String user_id, String card_no, String bind_mob, IPersonalCallback<IBindCardSmsEntity> iPersonalCallback) {
        mPersonalNetwork.bankcardopenauth(user_id, card_no, bind_mob,iPersonalCallback);
    }

    public void bankcardauthverfy(String user_id, String token, String verify_code, String card_no, String bind_mob, String card_type, String bank_name, String name_user, IPersonalCallback<WalletBaseEntity> iPersonalCallback) {
        mPersonalNetwork.bankcardauthverfy(user_id, token, verify_code, card_no, bind_mob, card_type, bank_name, name_user,iPersonalCallback);
    }

    /**
     * pageIndex travels as a String here, unlike the int page arguments used by the BF trade and
     * refund lists.
     */
    public void userbankcard(String user_id, String pageIndex, IPersonalCallback<IWalletCardListEntity> iPersonalCallback) {
        mPersonalNetwork.userbankcard(user_id,pageIndex,iPersonalCallback);
    }

    public void getUserBoundBankCard(IPersonalCallback<IBankCardData> iPersonalCallback) {
        mPersonalNetwork.getUserBoundBankCard(iPersonalCallback);
    }

    /**
     * offset and maxrecordes are ints passed on unchanged. Nothing here checks them, so a zero or
     * negative value is left for PersonalNetwork or the server to handle.
     */
    public void getConsumeDetail(int offset, int maxrecordes, IPersonalCallback<IChangeData> iPersonalCallback) {
        mPersonalNetwork.getConsumeDetail(offset, maxrecordes, iPersonalCallback);
    }

    public void getWalletInfo(IPersonalCallback<IWalletInfo> iPersonalCallback) {
        mPersonalNetwork.getWalletInfo(iPersonalCallback);
    }

    public void getqrcodeurl(String user_id, IPersonalCallback<IWalletQrCodeEntity> iPersonalCallback) {
        mPersonalNetwork.getqrcodeurl(user_id, iPersonalCallback);
    }

    /**
     * Amount, card, mobile and password are all Strings. Any decimal formatting of money_order is
     * therefore exactly what the caller produced.
     */
    public void rechargeMoney(String money_order, String card_no, String bind_mob, String pwds, IPersonalCallback<WalletBaseEntity> iPersonalCallback) {
        mPersonalNetwork.rechargeMoney(money_order, card_no, bind_mob, pwds, iPersonalCallback);
    }


    /**
     * isShow is a String flag, not a boolean, so callers must send whatever text form the server
     * expects.
     */
    public void updateMobileNumberSecretSetting(String isShow, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.updateMobileNumberSecretSetting(isShow, iPersonalCallback);
    }

    public void queryBalanceBF(IPersonalCallback<BFChangeData> iPersonalCallback) {
        mPersonalNetwork.queryBalanceBF(iPersonalCallback);
    }

    /**
     * Binding step that takes pay_code. quicklyPreviousBindCardBF below takes the same fields
     * without pay_code, and the two confirm methods that follow mirror this split.
     */
    public void previousBindCardBF(String pay_code, String acc_no, String id_card, String id_holder, String mobile, IPersonalCallback<BFPreviousBindCardEntity> iPersonalCallback) {
        mPersonalNetwork.previousBindCardBF(pay_code, acc_no, id_card, id_holder, mobile, iPersonalCallback);
    }

    public void quicklyPreviousBindCardBF(String acc_no, String id_card, String id_holder, String mobile, IPersonalCallback<BFPreviousBindCardEntity> iPersonalCallback) {
        mPersonalNetwork.quicklyPreviousBindCardBF(acc_no, id_card, id_holder, mobile, iPersonalCallback);
    }

    /**
     * Confirms a binding with trans_id and sms_code plus the card and holder details. The argument
     * order here differs from quicklyConfirmBindCardBF, so positional mix-ups between the two are
     * easy to make.
     */
    public void confirmBindCardBF(String trans_id, String sms_code, String acc_no, String mobile, String pay_code, String pay_bank, String id_holder, String id_card, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.confirmBindCardBF(trans_id, sms_code, acc_no, mobile, pay_code, pay_bank, id_holder, id_card,iPersonalCallback);
    }

    /**
     * Uses unique_code where confirmBindCardBF uses trans_id, and lists id_card before id_holder
     * and pay_bank before pay_code.
     */
    public void quicklyConfirmBindCardBF(String unique_code, String sms_code, String acc_no, String id_card, String id_holder, String mobile, String pay_bank, String pay_code, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.quicklyConfirmBindCardBF(unique_code, sms_code, acc_no, id_card, id_holder, mobile, pay_bank, pay_code, iPersonalCallback);
    }

    public void queryBoundCardInfoBF(IPersonalCallback<BFBankCardData> iPersonalCallback) {
        mPersonalNetwork.queryBoundCardInfoBF(iPersonalCallback);
    }

    /**
     * Recharge preparation keyed by bind_id and txn_amt. confirmRechargeBF then needs the same
     * txn_amt along with business_no and sms_code.
     */
    public void previousRechargeBF(String bind_id, String txn_amt, IPersonalCallback<BFPreviousChargeEntity> iPersonalCallback) {
        mPersonalNetwork.previousRechargeBF(bind_id, txn_amt, iPersonalCallback);
    }

    /**
     * Same as previousRechargeBF but also sends the payment password.
     */
    public void quicklyPreviousRechargeBF(String bind_id, String txn_amt, String payPassWord, IPersonalCallback<BFPreviousChargeEntity> iPersonalCallback) {
        mPersonalNetwork.quicklyPreviousRechargeBF(bind_id,txn_amt,payPassWord,iPersonalCallback);
    }

    /**
     * The amount is sent again at confirmation. It should equal the amount used in the earlier
     * preparation step; nothing here enforces that.
     */
    public void confirmRechargeBF(String txn_amt, String business_no, String sms_code, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.confirmRechargeBF(txn_amt, business_no, sms_code, iPersonalCallback);
    }

    public void quicklyConfirmRechargeBF(String txn_amt, String business_no, String sms_code, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.quicklyConfirmRechargeBF(txn_amt,business_no,sms_code,iPersonalCallback);
    }

    /**
     * Same fields as quicklyConfirmRechargeBF plus order_sn_id, which ties the confirmation to a
     * goods order.
     */
    public void quicklyConfirmPayCarriage(String txn_amt, String business_no, String sms_code, String order_sn_id, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.quicklyConfirmPayCarriage(txn_amt,business_no,sms_code,order_sn_id,iPersonalCallback);
    }

    public void payQrCodeBF(IPersonalCallback<BFQrCodeEntity> iPersonalCallback) {
        mPersonalNetwork.payQrCodeBF(iPersonalCallback);
    }

    /**
     * page is an int and is passed through without bounds checks.
     */
    public void queryTradeDetailBF(int page, IPersonalCallback<BFTradeDetailEntity> iPersonalCallback) {
        mPersonalNetwork.queryTradeDetailBF(page,iPersonalCallback);
    }

    /**
     * id identifies the card binding to remove. The result is a plain BaseEntity rather than a
     * BF-specific entity.
     */
    public void unbindBankCardBF(String id, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.unbindBankCardBF(id,iPersonalCallback);
    }

    /**
     * settingPayPassword sends one password, while changePayPassWord below needs the old and new
     * ones together.
     */
    public void settingPayPassword(String payPassWord, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.settingPayPassword(payPassWord,iPersonalCallback);
    }

    public void changePayPassWord(String oldPayPassWord, String newPayPassWord, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.changePayPassWord(oldPayPassWord,newPayPassWord,iPersonalCallback);
    }

    /**
     * One-to-one red packet: money, recipient and note. sendGroupRedPacket below has no recipient
     * and adds a count instead.
     */
    public void sendPersonalRedPacket(String money, String sendTo, String note, IPersonalCallback<SendRedPacketData> iPersonalCallback) {
        mPersonalNetwork.sendPersonalRedPacket(money,sendTo,note,iPersonalCallback);
    }

    /**
     * Claims a single red packet by its id. The group variant below uses the same
     * GetRedPacketEntity result type.
     */
    public void getPersonalRedPacket(String singleRedBagID, IPersonalCallback<GetRedPacketEntity> iPersonalCallback) {
        mPersonalNetwork.getPersonalRedPacket(singleRedBagID,iPersonalCallback);
    }

    public void sendGroupRedPacket(String money, String note, String count, IPersonalCallback<SendRedPacketData> iPersonalCallback) {
        mPersonalNetwork.sendGroupRedPacket(money,note,count,iPersonalCallback);
    }

    public void getGroupRedPacket(String groupRedBagID, IPersonalCallback<GetRedPacketEntity> iPersonalCallback) {
        mPersonalNetwork.getGroupRedPacket(groupRedBagID,iPersonalCallback);
    }

    /**
     * totalFee, payType and goodsOrderNum are forwarded as Strings. The ShoppingPayEntity result
     * is handed to the callback untouched.
     */
    public void shoppingPay(String totalFee, String payType, String goodsOrderNum, IPersonalCallback<ShoppingPayEntity> iPersonalCallback) {
        mPersonalNetwork.shoppingPay(totalFee, payType,goodsOrderNum,iPersonalCallback);
    }

    /**
     * Refund request for an existing transaction, which requires the payment password.
     */
    public void applyRefund(String transId, String refundAmount, String payPassword, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.applyRefund(transId, refundAmount, payPassword, iPersonalCallback);
    }

    /**
     * Refund records are paged by an int pageIndex. Each record's id can be passed to
     * getRefundOrderDetail below.
     */
    public void getRefundOrderList(int pageIndex, IPersonalCallback<BFRefundRecordListEntity> iPersonalCallback) {
        mPersonalNetwork.getRefundOrderList(pageIndex, iPersonalCallback);
    }

    public void getRefundOrderDetail(String refundOrderId, IPersonalCallback<BFRefundRecordDetailEntity> iPersonalCallback) {
        mPersonalNetwork.getRefundOrderDetail(refundOrderId, iPersonalCallback);
    }

    /**
     * Lists trades available to refund and shares BFRefundOrderListEntity naming with the refund
     * calls, although these are trade orders.
     */
    public void getTradeOrderList(int pageIndex, IPersonalCallback<BFRefundOrderListEntity> iPersonalCallback) {
        mPersonalNetwork.getTradeOrderList(pageIndex, iPersonalCallback);
    }

    /**
     * Needs both a refund order number and an id; each is forwarded as given.
     */
    public void getRefundOrderStatus(String refundOrderNumber, String id, IPersonalCallback<BFRefundOrderStatusEntity> iPersonalCallback) {
        mPersonalNetwork.getRefundOrderStatus(refundOrderNumber, id, iPersonalCallback);
    }

    /**
     * The WeChat recharge and refund lists take page as a String, unlike the int paging of the BF
     * lists above.
     */
    public void getWeChatRechargeTradeRecord(String page, IPersonalCallback<WeChatBFRefundOrderListEntity> iPersonalCallback) {
        mPersonalNetwork.getWeChatRechargeTradeRecord(page, iPersonalCallback);
    }

    /**
     * The callback is typed String rather than an entity, so callers receive the raw result text
     * and must interpret it themselves.
     */
    public void applyWeChatRefund(String refundAmount, String originalOrderAmount, String weChatOrderNumber, String businessOrderNumber, String payPassword, IPersonalCallback<String> iPersonalCallback) {
        mPersonalNetwork.applyWeChatRefund(refundAmount, originalOrderAmount, weChatOrderNumber, businessOrderNumber, payPassword, iPersonalCallback);
    }

    public void getWeChatRefundOrderList(String page, IPersonalCallback<WeChatBFRefundRecordListEntity> iPersonalCallback) {
        mPersonalNetwork.getWeChatRefundOrderList(page, iPersonalCallback);
    }

    /**
     * Nine application fields, including image references for ID card sides, logo and licence, are
     * forwarded as given. No field here is optional or defaulted.
     */
    public void applyQrCodeCollection(String applicantName, String idCardFront, String idCardBack, String mobileNumber, String storeName, String storeAddress, String storeLogo, String remark, String businessLicense, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.applyQrCodeCollection(applicantName, idCardFront, idCardBack, mobileNumber, storeName, storeAddress, storeLogo, remark, businessLicense, iPersonalCallback);
    }

    /**
     * status carries the audit decision as a String, sent for the application id and its applicant
     * id.
     */
    public void auditQrCodeCollection(String id, String applicantId, String status, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.auditQrCodeCollection(id,applicantId,status,iPersonalCallback);
    }

    /**
     * Time range, status and page index are all Strings. Empty or null values go on unchanged, and
     * the result is a generic BFBaseEntity.
     */
    public void applyQrCodeList(String beginTime, String endTime, String status, String pageIndex, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.applyQrCodeList(beginTime,endTime,status,pageIndex,iPersonalCallback);
    }

    /**
     * Looks up the payee shown after a scan. Its toUserId is what changePay, confirmPayBF and
     * weChatPay below expect.
     */
    public void getAvatarAndNameByScanCode(String toUserId, IPersonalCallback<AvatarAndNameEntity> iPersonalCallback) {
        mPersonalNetwork.getAvatarAndNameByScanCode(toUserId,iPersonalCallback);
    }

    public void getBindIdAndBalance(IPersonalCallback<BindIdAndBalanceEntity> iPersonalCallback) {
        mPersonalNetwork.getBindIdAndBalance(iPersonalCallback);
    }

    /**
     * Balance-based payment: the amount and payment password travel with both parties' display
     * names and the scanned mobile number.
     */
    public void changePay(String toUserId, String payAmount, String payPassword, String userName, String toUserName, String scanMobileNumber, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.changePay(toUserId, payAmount, payPassword, userName, toUserName, scanMobileNumber, iPersonalCallback);
    }

    /**
     * First step of a card payment. confirmPayBF then sends smsCode and businessSerialNumber with
     * the same payAmount and payee.
     */
    public void previousPayBF(String bankBindId, String payAmount, String payPassword, IPersonalCallback<PreviousPayEntity> iPersonalCallback) {
        mPersonalNetwork.previousPayBF(bankBindId, payAmount, payPassword, iPersonalCallback);
    }

    public void confirmPayBF(String smsCode, String businessSerialNumber, String payAmount, String toUserId, String toUserName, String userName, IPersonalCallback<BFBaseEntity> iPersonalCallback) {
        mPersonalNetwork.confirmPayBF(smsCode, businessSerialNumber, payAmount, toUserId, toUserName, userName, iPersonalCallback);
    }

    /**
     * payType selects the payment variant. The WeChatPayEntity result goes straight to the
     * callback.
     */
    public void weChatPay(String payAmount, String toUserId, String toUserName, String payType, IPersonalCallback<WeChatPayEntity> iPersonalCallback) {
        mPersonalNetwork.weChatPay(payAmount, toUserId, toUserName, payType, iPersonalCallback);
    }

    public void changeResumeName(String resumeId, String resumeName, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.changeResumeName(resumeId, resumeName, iPersonalCallback);
    }

    public void getResumeInfo(IPersonalCallback<ResumeInfoEntity> iPersonalCallback) {
        mPersonalNetwork.getResumeInfo(iPersonalCallback);
    }

    /**
     * The list result arrives wrapped in ResultEntity, unlike the single-entity results of the
     * wallet calls.
     */
    public void workExperienceList(String loginUserID, String user_resume_id, IPersonalCallback<ResultEntity<List<WorkExperienceBean>>> iPersonalCallback) {
        mPersonalNetwork.workExperienceList(loginUserID, user_resume_id, iPersonalCallback);
    }

    public void getIndustryList(IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>> iPersonalCallback) {
        mPersonalNetwork.getIndustryList(iPersonalCallback);
    }

    /**
     * Adds an entry to a resume. editWorkExperience takes the same fields with work_experience_id
     * first, and deleteWorkExperience needs only that id and the user id.
     */
    public void addWorkExperience(String loginUserID, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.addWorkExperience(loginUserID, user_resume_id, company_name, start_time, end_time, industry_categories_id, jobs_name, job_description,iPersonalCallback);
    }

    public void editWorkExperience(String work_experience_id, String loginUserID, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editWorkExperience(work_experience_id,loginUserID, user_resume_id, company_name, start_time, end_time, industry_categories_id, jobs_name, job_description,iPersonalCallback);
    }

    public void deleteWorkExperience(String work_experience_id, String loginUserID, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deleteWorkExperience(work_experience_id,loginUserID,iPersonalCallback);
    }

    /**
     * Education, project and work experience all follow the same list/add/edit/delete pattern
     * keyed by loginUserID and user_resume_id.
     */
    public void educationBackgroundList(String loginUserID,String user_resume_id, IPersonalCallback<ResultEntity<List<EducationBackgroundBean>>> iPersonalCallback) {
        mPersonalNetwork.educationBackgroundList(loginUserID, user_resume_id, iPersonalCallback);
    }

    public void addEducationBackground(String loginUserID, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.addEducationBackground(loginUserID, user_resume_id, school_name, schooling, admission_time, graduation_time, professional_category_id, iPersonalCallback);
    }

    public void editEducationBackground(String education_background_id, String loginUserID, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editEducationBackground(education_background_id, loginUserID, user_resume_id, school_name, schooling, admission_time, graduation_time, professional_category_id, iPersonalCallback);
    }

    public void deleteEducationBackground(String education_background_id, String loginUserID, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deleteEducationBackground(education_background_id,loginUserID,iPersonalCallback);
    }

    /**
     * Returns the list of professional categories. An entry's id is what addEducationBackground
     * expects as professional_category_id.
     */
    public void professional(String loginUserID, IPersonalCallback<ResultEntity<List<ProfessionalBean>>> iPersonalCallback) {
        mPersonalNetwork.professional(loginUserID, iPersonalCallback);
    }

    public void projectList(String loginUserID, String user_resume_id, IPersonalCallback<ResultEntity<List<ProjectExperienceBean>>> iPersonalCallback) {
        mPersonalNetwork.projectList(loginUserID, user_resume_id, iPersonalCallback);
    }

    public void addProject(String loginUserID, String user_resume_id, String project_name, String start_time, String end_time, String project_description, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.addProject(loginUserID, user_resume_id, project_name, start_time, end_time, project_description, iPersonalCallback);
    }

    /**
     * The parameter name proiect_experience_id is kept exactly as the network method uses it.
     */
    public void editProject(String proiect_experience_id, String loginUserID, String user_resume_id, String project_name, String start_time, String end_time, String project_description, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editProject(proiect_experience_id, loginUserID, user_resume_id, project_name, start_time, end_time, project_description, iPersonalCallback);
    }

    public void deleteProject(String proiect_experience_id, String loginUserID, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deleteProject(proiect_experience_id,loginUserID,iPersonalCallback);
    }

    /**
     * The only method that takes a FoundCallback instead of an IPersonalCallback. firstPageTime
     * goes with pageIndex so later pages can be related to the first page's time.
     */
    public void getMyShortVideoList(int pageIndex, String firstPageTime, FoundCallback<ResultEntity<List<ShortVideo>>> iFoundCallback) {
        mPersonalNetwork.getMyShortVideoList(pageIndex, firstPageTime, iFoundCallback);
    }

    public void publishResumeVideo(String resumeId, String serverVideoPath, String serverVideoThumbnailImagePath, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.publishResumeVideo(resumeId, serverVideoPath, serverVideoThumbnailImagePath, iPersonalCallback);
    }

    /**
     * Resume videos are paged by an int pageIndex. setResumeVideo and deleteResumeVideo below act
     * on one video by its id.
     */
    public void getResumeVideoList(String resumeId, int pageIndex, IPersonalCallback<ResultEntity<List<ResumeVideo>>> iPersonalCallback) {
        mPersonalNetwork.getResumeVideoList(resumeId, pageIndex, iPersonalCallback);
    }

    /**
     * Eight filter strings and an int page are forwarded in order. An empty or null filter is
     * passed through as given, so whether it means no filter depends on PersonalNetwork.
     */
    public void getRecruitList(String industryCategoriesId, String positionMonthlyCount, String workArea, String degreeRequired, String workingYears, String jobNature, String type, String peopleCount, int pageIndex, IPersonalCallback<ResultEntity<List<Recruit>>> iPersonalCallback) {
        mPersonalNetwork.getRecruitList(industryCategoriesId, positionMonthlyCount, workArea, degreeRequired, workingYears, jobNature,type,peopleCount,pageIndex, iPersonalCallback);
    }

    /**
     * A single recruitment id yields a list of RecruitDetail wrapped in ResultEntity, not a single
     * object.
     */
    public void getRecruitDetail(String recruitId, IPersonalCallback<ResultEntity<List<RecruitDetail>>> iPersonalCallback) {
        mPersonalNetwork.getRecruitDetail(recruitId,iPersonalCallback);
    }

    public void deliverResume(String recruitId, String resumeId, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deliverResume(recruitId, resumeId,iPersonalCallback);
    }

    /**
     * isClose is a String flag sent for one video id.
     */
    public void setResumeVideo(String videoId, String isClose, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.setResumeVideo(videoId,isClose,iPersonalCallback);
    }

    public void deleteResumeVideo(String videoId, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deleteResumeVideo(videoId,iPersonalCallback);
    }

    public void jobCategory(String loginUserID, IPersonalCallback<ResultEntity<List<JobCategoryBean>>> iPersonalCallback) {
        mPersonalNetwork.jobCategory(loginUserID,iPersonalCallback);
    }

    /**
     * Twenty-two strings followed by the callback, all forwarded in the same order. Because they
     * are all Strings, swapped arguments compile without error and are only caught by the server.
     */
    public void enterprise(String loginUserID,String login_id,String login_password,String name,String logo,String type,String mobile,String descript,String reggist_money,String representative,String regist_time,String organization_icon,String organization_code,
                           String ceo,String area,String people_count,String url,String recruitment_contact,String recruitment_account,String recruitment_email,String industry_categories_id,String address,IPersonalCallback<BaseEntity> iPersonalCallback){
        mPersonalNetwork.enterprise(loginUserID,login_id,login_password,name,logo,type,mobile,descript,reggist_money,representative,regist_time,organization_icon,organization_code,ceo,area,people_count,url,recruitment_contact,recruitment_account,recruitment_email,industry_categories_id,address,iPersonalCallback);
    }

    /**
     * Edits the resume's basic fields in a single request. Self-assessment, job intention and
     * avatar each have a separate method below.
     */
    public void editResumeInfo(String resumeId, String name, String sex, String date_birth, String working_hours, String living_city, String household_registration, String account, String email, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editResumeInfo(resumeId, name, sex, date_birth, working_hours, living_city,household_registration, account, email,iPersonalCallback);
    }

    public void editSelfAssessment(String resumeId, String selfAssessment, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editSelfAssessment(resumeId, selfAssessment,iPersonalCallback);
    }

    public void editJobIntention(String resumeId, String workNature, String workingPlace, String jobCategory, String industryCategory, String expectSalary, String workState, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editJobIntention(resumeId, workNature, workingPlace, jobCategory, industryCategory, expectSalary, workState, iPersonalCallback);
    }

    public void editResumeAvatar(String resumeId, String avatarUrl, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.editResumeAvatar(resumeId, avatarUrl, iPersonalCallback);
    }

    /**
     * The company type list is delivered as a plain BaseEntity, so callers read its contents from
     * that generic type.
     */
    public void getCompanyTypeList(IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.getCompanyTypeList(iPersonalCallback);
    }

    public void deleteShortVideo(String videoId, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.deleteShortVideo(videoId,iPersonalCallback);
    }

    /**
     * isReceivePush is a String flag set per resume id.
     */
    public void updateRecommendJobPush(String resumeId, String isReceivePush, IPersonalCallback<BaseEntity> iPersonalCallback) {
        mPersonalNetwork.updateRecommendJobPush(resumeId,isReceivePush,iPersonalCallback);
    }

    /**
     * Uses the same pageIndex plus firstPageTime paging as getMyShortVideoList, but returns
     * InterviewInvite items through an IPersonalCallback.
     */
    public void getInterviewInviteList(int pageIndex, String firstPageTime, IPersonalCallback<ResultEntity<List<InterviewInvite>>> iPersonalCallback) {
        mPersonalNetwork.getInterviewInviteList(pageIndex,firstPageTime,iPersonalCallback);
    }

}

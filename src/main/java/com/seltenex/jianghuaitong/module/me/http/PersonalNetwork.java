/*
 * Wraps the app's personal-account, wallet, payment, refund, résumé, recruiting and video requests
 * behind one object. Each public method forwards its arguments to the shared IHttpRequestDao and
 * passes an anonymous listener that turns the reply into a success or failure call on the caller's
 * callback. The reply is judged by one of three schemes, chosen per method: an integer code where
 * 100 (for one method also 101 and 102) means success; a wallet ret_code string where "0000" means
 * success and "8901" produces no callback; or a resp_code string where "0000" means success and
 * any other value fails with code -100. A few wallet methods read the current user's ID from the
 * IHttpPost singleton instead of taking it as a parameter. Each listener method invokes the
 * callback at most once, and nothing is retried or cached.
 */
package com.seltenex.jianghuaitong.module.me.http;

import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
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
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

import java.util.List;

public class PersonalNetwork {
    /**
     * The one request layer behind every method. It is assigned only in the constructor and is
     * private, so all requests made through one PersonalNetwork instance share the same
     * IHttpRequestImpl.
     */
    private IHttpRequestDao mHttpRequestDao;

    public PersonalNetwork() {
        // Each PersonalNetwork creates its own IHttpRequestImpl. No constructor takes a request
        // layer, so using a different one means changing this line.
        mHttpRequestDao = new IHttpRequestImpl();
    }

    /**
     * 功能描述：修改用户资料
     *
     * @param userID 用户ID
     * @param key    字段名
     * @param value  字段值
     */
    public void userUpdate(final String userID,
                           final String key,
                           final String value,
                           final IPersonalCallback<BaseEntity> callback) {
        // Sends one key/value pair per call. The caller picks the profile field through the key
        // string, and neither key nor value is checked here before the DAO receives them.
        mHttpRequestDao.userUpdate(userID, key, value, new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity result) {
                // A null reply ends here without any callback. The caller then receives neither
                // onResponseSuccess nor onResponseFailure for this request.
                if (result != null) {
                    // Any code other than 100 is a failure. Only the reply's code and message are
                    // copied into a fresh BaseEntity. For example, a reply with code 205 reaches
                    // onResponseFailure as code 205 with the server's message, and the rest of the
                    // reply is dropped.
                    if (result.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(result.getCode(),
                                result.getMessage()));
                    } else {
                        callback.onResponseSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport-level failures are passed on unchanged, so the caller sees exactly the
                // error entity the request layer produced.
                callback.onResponseFailure(error);
            }

        });
    }

    /**
     * 功能描述：修改密码
     *
     * @param oldPassWord 旧密码
     * @param newPassWord 新密码
     */
    public void newsPassWord(String oldPassWord,
                             String newPassWord,
                             final IPersonalCallback<IPassResetEntity> callback) {
        // Only the old and new passwords are passed. This method supplies no user ID, so the
        // account is not chosen by anything the caller provides here.
        mHttpRequestDao.newsPassWord(oldPassWord, newPassWord, new HttpRequest.RequestListener<IPassResetEntity>() {
            @Override
            public void onRequestSuccess(IPassResetEntity response) {
                if (response != null) {
                    // Uses the same integer scheme as userUpdate: 100 is the only success code.
                    // The typed IPassResetEntity reaches the caller only on success, while a
                    // failure carries just the code and message.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error object is passed through as-is, not replaced with a
                // default entity.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：修改公司资料
     *
     * @param key   字段名
     * @param value 字段值
     */
    public void updateCompany(final String key, final String value,
                              final IPersonalCallback<BaseEntity> callback){
        // Company-profile counterpart of userUpdate. It has the same key/value shape but no user
        // ID argument; key and value are forwarded untouched.
        mHttpRequestDao.updateCompany(key, value, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity result) {
                if (result != null) {
                    // A code other than 100 becomes a failure entity built from the reply's code
                    // and message, so the server's numeric code survives for the caller to
                    // inspect.
                    if (result.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(result.getCode(),
                                result.getMessage()));
                    } else {
                        callback.onResponseSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors keep their original entity, matching the other integer-scheme
                // methods in this upper part of the class.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：采用手机号发送短信验证码
     *
     * @param user_id  用户ID
     * @param mob_bind 银行卡绑定的手机号
     */
    public void smssend(String user_id,
                        String mob_bind,
                        final IPersonalCallback<IWalletSendSMSEntity> callback) {
        // First of the wallet calls that judge the reply by the string ret_code rather than an
        // integer code. user_id and mob_bind go to the DAO unchanged, and the reply is parsed as
        // IWalletSendSMSEntity.
        mHttpRequestDao.smssend(user_id, mob_bind, new HttpRequest.RequestListener<IWalletSendSMSEntity>() {
            @Override
            public void onRequestSuccess(IWalletSendSMSEntity response) {
                // 返回码8901时不回调
                if (response != null && !"8901".equals(response.getRet_code())) {
                    // Once past the null/"8901" filter above, only the exact string "0000" counts
                    // as success. The comparison is on the literal text, so values such as "0" or
                    // " 0000" take the failure branch.
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // The string ret_code becomes the integer failure code. For example,
                        // "1002" arrives as code 1002 with ret_msg as the message. Leading zeros
                        // vanish in the conversion, so "0123" arrives as 123.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures are handed on unchanged, separately from the ret_code
                // handling above.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：通过短信验证码确认用户登录名、手机号
     *
     * @param user_id     用户ID
     * @param token       短信发送唯一标识
     * @param verify_code 短信验证码
     */
    public void smscheck(String user_id,
                         String token,
                         String verify_code,
                         final IPersonalCallback<IWalletViriCodeCheckEntity> callback) {
        // Pairs the token that identifies an earlier SMS send with the code the user typed. Per
        // the parameter descriptions, a smssend-style step has to run first so that a token exists
        // to send here.
        mHttpRequestDao.smscheck(user_id, token, verify_code, new HttpRequest.RequestListener<IWalletViriCodeCheckEntity>() {
            @Override
            public void onRequestSuccess(IWalletViriCodeCheckEntity response) {
                // A null reply and ret_code "8901" both end without any callback, the same filter
                // smssend applies.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // The failure code here is the numeric value of ret_code, not a fixed
                        // -100. The caller can therefore branch on the server's own code.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获得银行卡信息
     *
     * @param card_no 银行卡号
     */
    public void bankcardbin(String card_no,
                            final IPersonalCallback<IWalletCardInfoEntity> callback) {
        // The only request value is the card number; no user ID accompanies it. The card details
        // come back in an IWalletCardInfoEntity.
        mHttpRequestDao.bankcardbin(card_no, new HttpRequest.RequestListener<IWalletCardInfoEntity>() {
            @Override
            public void onRequestSuccess(IWalletCardInfoEntity response) {
                // Null replies and "8901" fall through silently; "0000" succeeds; every other
                // ret_code is converted to an int and reported as a failure.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // For example, ret_code "2005" with some ret_msg reaches onResponseFailure
                        // as code 2005 carrying that message.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors bypass the ret_code logic and reach the caller unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：开通账户
     *
     * @param user_id     用户ID
     * @param name_user   用户姓名
     * @param type_idcard 证件类型
     * @param no_idcard   证件号码
     * @param pwd_pay     支付密码
     * @param token       短信验证码唯一标识
     */
    public void openuser(String user_id,
                         String name_user,
                         String type_idcard,
                         String no_idcard,
                         String pwd_pay,
                         String token,
                         final IPersonalCallback<IOpenUserEntity> callback) {
        // The six account-opening values are forwarded in their declared order. The token links
        // this request to the SMS verification step, and pwd_pay is sent exactly as given, with no
        // local length or format check.
        mHttpRequestDao.openuser(user_id, name_user, type_idcard, no_idcard, pwd_pay, token, new HttpRequest.RequestListener<IOpenUserEntity>() {
            @Override
            public void onRequestSuccess(IOpenUserEntity response) {
                // Uses the same wallet filter: no callback for a null reply or "8901", success
                // only for "0000".
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // Any other ret_code becomes an integer failure code paired with ret_msg.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer failures are passed through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：绑定银行卡发送短信
     *
     * @param user_id  用户ID
     * @param card_no  银行卡号
     * @param bind_mob 绑定手机号
     */
    public void bankcardopenauth(String user_id,
                                 String card_no,
                                 String bind_mob,
                                 final IPersonalCallback<IBindCardSmsEntity> callback) {
        // Starts card binding by asking for an SMS to bind_mob. The reply type IBindCardSmsEntity
        // differs from that of bankcardauthverfy, which then takes the token and verify_code for
        // the second step.
        mHttpRequestDao.bankcardopenauth(user_id, card_no, bind_mob, new HttpRequest.RequestListener<IBindCardSmsEntity>() {
            @Override
            public void onRequestSuccess(IBindCardSmsEntity response) {
                // The reply is screened the same way as the other wallet calls, so "8901" or null
                // produce nothing.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // A ret_code other than "0000" is converted to an int for the failure
                        // entity.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors go straight to the caller.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：绑定银行卡
     *
     * @param user_id     开户ID
     * @param token       短信验证码唯一ID
     * @param verify_code 验证码
     * @param card_no     银行卡号
     * @param bind_mob    绑定手机号
     * @param card_type   银行卡类型
     * @param bank_name   银行卡名称
     * @param name_user   用户名
     */
    public void bankcardauthverfy(String user_id,
                                  String token,
                                  String verify_code,
                                  String card_no,
                                  String bind_mob,
                                  String card_type,
                                  String bank_name,
                                  String name_user,
                                  final IPersonalCallback<WalletBaseEntity> callback) {
        // Second step of wallet card binding. Eight strings are forwarded in declared order, and
        // since all are String, swapping two of them still compiles but sends the wrong value in
        // that position.
        mHttpRequestDao.bankcardauthverfy(user_id, token, verify_code, card_no, bind_mob, card_type, bank_name, name_user, new HttpRequest.RequestListener<WalletBaseEntity>() {
            @Override
            public void onRequestSuccess(WalletBaseEntity response) {
                // The reply is read as the generic WalletBaseEntity; only its ret_code and ret_msg
                // are looked at here.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // A non-"0000" code fails with the numeric ret_code, for example "3001"
                        // becomes 3001.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error entity is passed through.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获得用户绑定的银行卡
     *
     * @param user_id   用户ID
     * @param pageIndex 页码
     */
    public void userbankcard(String user_id,
                             String pageIndex,
                             final IPersonalCallback<IWalletCardListEntity> callback) {
        // pageIndex is a String here and is passed as given. The int-typed paging methods further
        // down convert with String.valueOf instead.
        mHttpRequestDao.userbankcard(user_id, pageIndex, new HttpRequest.RequestListener<IWalletCardListEntity>() {
            @Override
            public void onRequestSuccess(IWalletCardListEntity response) {
                // A null reply and "8901" produce no callback; otherwise "0000" decides between
                // success and failure.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // Failure carries the parsed ret_code, so callers can tell error kinds
                        // apart by number.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures are not rewritten.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获取账户的变更记录（交易明细）
     *
     * @param offset      分页索引
     * @param maxrecordes 每页的记录数
     */
    public void getConsumeDetail(int offset, int maxrecordes, IPersonalCallback<IChangeData> callback) {
        // The user ID is read from the IHttpPost singleton at call time rather than passed in, so
        // that shared state must hold the current user before this runs. offset 20 and maxrecordes
        // 10 go out as the strings "20" and "10".
        mHttpRequestDao.getConsumeDetail(IHttpPost.getInstance().getDealUserID(), String.valueOf(offset), String.valueOf(maxrecordes), new HttpRequest.RequestListener<IChangeData>() {
            @Override
            public void onRequestSuccess(IChangeData response) {
                // Uses the wallet ret_code scheme even though the other parameters are ints, so
                // "8901" or null end without a callback.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // A non-"0000" code is parsed to an int and paired with ret_msg.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }

            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Network or request-layer errors reach the caller untouched.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获得钱包信息
     */
    public void getWalletInfo(IPersonalCallback<IWalletInfo> callback) {
        // Like getConsumeDetail, it takes the user ID from IHttpPost when the request is built.
        // The ID in effect at that moment is the one sent.
        mHttpRequestDao.getWalletInfo(IHttpPost.getInstance().getDealUserID(), new HttpRequest.RequestListener<IWalletInfo>() {

            @Override
            public void onRequestSuccess(IWalletInfo response) {
                // The usual wallet filter applies: silence for null or "8901", success for "0000".
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // Other ret_code strings become integer failure codes with ret_msg.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error object is passed through.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：得到二维码
     *
     * @param user_id 用户ID
     */
    public void getqrcodeurl(String user_id, final IPersonalCallback<IWalletQrCodeEntity> callback) {
        // Takes user_id as an argument, unlike getWalletInfo and getUserBoundBankCard, so the
        // caller decides whose QR code is requested.
        mHttpRequestDao.getqrcodeurl(user_id, new HttpRequest.RequestListener<IWalletQrCodeEntity>() {
            @Override
            public void onRequestSuccess(IWalletQrCodeEntity response) {
                // Same wallet screening: null and "8901" are dropped, and "0000" is the only
                // success.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // Failure converts ret_code to an int, for example "4004" becomes 4004.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures pass through.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：得到用户已绑定银行卡
     */
    public void getUserBoundBankCard(IPersonalCallback<IBankCardData> callback) {
        // The user ID comes from the IHttpPost singleton, so no argument other than the callback
        // is needed.
        mHttpRequestDao.getUserBoundBankCard(IHttpPost.getInstance().getDealUserID(), new HttpRequest.RequestListener<IBankCardData>() {
            @Override
            public void onRequestSuccess(IBankCardData response) {
                // No callback fires for a null reply or "8901"; "0000" succeeds.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // Any other code is reported as its integer value with ret_msg.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：充值
     *
     * @param money_order 充值订单
     * @param card_no     银行卡号
     * @param bind_mob    绑定手机号
     * @param pwds        认证支付的密码
     */
    public void rechargeMoney(String money_order, String card_no, String bind_mob, String pwds,
                              IPersonalCallback<WalletBaseEntity> callback) {
        // Puts the singleton's user ID in front of the four caller values. money_order is a string
        // and is neither parsed nor checked here, so the formatting the server expects must come
        // from the caller.
        mHttpRequestDao.rechargeMoney(IHttpPost.getInstance().getDealUserID(), money_order, card_no, bind_mob, pwds, new HttpRequest.RequestListener<WalletBaseEntity>() {
            @Override
            public void onRequestSuccess(WalletBaseEntity response) {
                // The recharge reply is a bare WalletBaseEntity judged only by ret_code, with the
                // same null/"8901" filter as the other wallet calls.
                if (response != null && !"8901".equals(response.getRet_code())) {
                    if ("0000".equals(response.getRet_code())) {
                        callback.onResponseSuccess(response);
                    } else {
                        // A rejected recharge reports the numeric ret_code and ret_msg.
                        callback.onResponseFailure(new BaseEntity(Integer.parseInt(response.getRet_code()), response.getRet_msg()));
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures pass through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：修改手机号是否对外公开设置
     *
     * @param isShow 是否对外公开
     */
    public void updateMobileNumberSecretSetting(final String isShow, IPersonalCallback<BaseEntity> callback) {
        // isShow is sent as a string flag. This method returns to the integer-code scheme, so the
        // wallet ret_code rules do not apply.
        mHttpRequestDao.updateMobileNumberSecretSetting(isShow, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A null reply gives no callback; otherwise code 100 decides the outcome.
                if (response != null) {
                    // A non-100 reply keeps its own code in the failure entity, for example 301
                    // stays 301.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：查询余额
     */
    public void queryBalanceBF(final IPersonalCallback<BFChangeData> callback) {
        // Although it carries the BF suffix, this balance query uses the integer code check, while
        // most of the BF calls below use resp_code instead.
        mHttpRequestDao.queryBalanceBF(new HttpRequest.RequestListener<BFChangeData>() {
            @Override
            public void onRequestSuccess(BFChangeData response) {
                if (response != null) {
                    // A non-100 code is copied into the failure entity along with the message, so
                    // the caller keeps the server's code.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors reach the caller unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：新增绑定下单
     *
     * @param pay_code  绑定支付通道
     * @param acc_no    银行卡号 (acc_no)，
     * @param id_card   身份证号
     * @param id_holder 持卡人姓名
     * @param mobile    手机号
     */
    public void previousBindCardBF(String pay_code,
                                   String acc_no,
                                   String id_card,
                                   String id_holder,
                                   String mobile,
                                   final IPersonalCallback<BFPreviousBindCardEntity> callback) {
        // First half of a two-step card bind whose second half is confirmBindCardBF. The five
        // strings are forwarded unchanged, and the reply is parsed as BFPreviousBindCardEntity.
        mHttpRequestDao.previousBindCardBF(pay_code, acc_no, id_card, id_holder, mobile,
                new HttpRequest.RequestListener<BFPreviousBindCardEntity>() {
                    @Override
                    public void onRequestSuccess(BFPreviousBindCardEntity response) {
                        if (response != null) {
                            // resp_code scheme: anything other than "0000" fails, and the failure
                            // code is the literal -100 with resp_msg as the message. Callers
                            // therefore cannot tell BF failure kinds apart by code, only by
                            // message.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Unlike the recharge steps below, binding passes the request layer's
                        // error through unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：确认绑定，获取绑定id
     *
     * @param trans_id  流水号
     * @param sms_code  短信验证码
     * @param acc_no    银行卡号
     * @param mobile    手机号
     * @param pay_code  绑定支付通道
     * @param pay_bank  开户行号
     * @param id_holder 持卡人姓名
     * @param id_card   身份证号
     */
    public void confirmBindCardBF(String trans_id,
                                  String sms_code,
                                  String acc_no,
                                  String mobile,
                                  String pay_code,
                                  String pay_bank,
                                  String id_holder,
                                  String id_card,
                                  final IPersonalCallback<BFBaseEntity> callback) {
        // Eight strings, in an order different from previousBindCardBF: trans_id and sms_code
        // first, then acc_no, mobile, pay_code, pay_bank, id_holder, id_card. The order here must
        // follow the DAO's parameter list.
        mHttpRequestDao.confirmBindCardBF(trans_id, sms_code, acc_no, mobile, pay_code, pay_bank, id_holder, id_card,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // A null reply gives no callback; "0000" succeeds; anything else fails
                            // as -100 with resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors are passed on unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：查询绑定的银行卡信息
     */
    public void queryBoundCardInfoBF(final IPersonalCallback<BFBankCardData> callback) {
        // Takes no arguments apart from the callback; the request layer determines which bound
        // card is returned.
        mHttpRequestDao.queryBoundCardInfoBF(new HttpRequest.RequestListener<BFBankCardData>() {
            @Override
            public void onRequestSuccess(BFBankCardData response) {
                if (response != null) {
                    // This BF query is judged by the integer code 100 and keeps the server's code
                    // on failure.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are forwarded as they are.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：充值下单
     *
     * @param txn_amt 充值金额
     * @param bind_id 银行卡绑定ID
     */
    public void previousRechargeBF(String bind_id,
                                   String txn_amt,
                                   final IPersonalCallback<BFPreviousChargeEntity> callback) {
        // bind_id comes before txn_amt, both in this signature and in the forwarded call, even
        // though the parameter list above names txn_amt first.
        mHttpRequestDao.previousRechargeBF(bind_id, txn_amt,
                new HttpRequest.RequestListener<BFPreviousChargeEntity>() {
                    @Override
                    public void onRequestSuccess(BFPreviousChargeEntity response) {
                        if (response != null) {
                            // A non-"0000" resp_code becomes a failure coded -100 carrying
                            // resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // A transport error is replaced with a default BaseEntity, so the request
                        // layer's message and code do not reach the caller. Only the fact of
                        // failure does.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：充值确认
     *
     * @param txn_amt     充值金额
     * @param sms_code    短信验证码
     * @param business_no 订单号，通过下单接口
     */
    public void confirmRechargeBF(String txn_amt,
                                  String business_no,
                                  String sms_code,
                                  final IPersonalCallback<BFBaseEntity> callback) {
        // The order is txn_amt, business_no, sms_code, forwarded unchanged. Per its parameter
        // description, business_no is the order number produced by the recharge-order step.
        mHttpRequestDao.confirmRechargeBF(txn_amt, business_no, sms_code,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // Any resp_code but "0000" fails with -100 and the server's resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // As with previousRechargeBF, the original error is discarded and a
                        // default BaseEntity is reported.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取支付二维码
     */
    public void payQrCodeBF(final IPersonalCallback<BFQrCodeEntity> callback) {
        // Takes no arguments; the reply is parsed as BFQrCodeEntity.
        mHttpRequestDao.payQrCodeBF(new HttpRequest.RequestListener<BFQrCodeEntity>() {
            @Override
            public void onRequestSuccess(BFQrCodeEntity response) {
                if (response != null) {
                    // This method checks ret_code rather than resp_code against "0000", yet maps
                    // failures to -100 like the resp_code methods instead of parsing the code. It
                    // has no "8901" filter, so that value also arrives as a failure.
                    if (!"0000".equals(response.getRet_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getRet_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are passed through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：查询交易记录
     *
     * @param pageIndex 页码
     */
    public void queryTradeDetailBF(int pageIndex, IPersonalCallback<BFTradeDetailEntity> callback) {
        // pageIndex stays an int all the way to the DAO, unlike the paging methods that convert it
        // with String.valueOf.
        mHttpRequestDao.queryTradeDetailBF(pageIndex, new HttpRequest.RequestListener<BFTradeDetailEntity>() {
            @Override
            public void onRequestSuccess(BFTradeDetailEntity response) {
                if (response != null) {
                    // The trade-detail reply is judged by integer code 100, and a failure keeps
                    // the server's code.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Errors from the request layer are forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：新增绑定下单（快捷支付）
     *
     * @param acc_no    银行卡号 (acc_no)，
     * @param id_card   身份证号
     * @param id_holder 持卡人姓名
     * @param mobile    手机号
     */
    public void quicklyPreviousBindCardBF(String acc_no,
                                          String id_card,
                                          String id_holder,
                                          String mobile,
                                          final IPersonalCallback<BFPreviousBindCardEntity> callback) {
        // Quick-pay version of previousBindCardBF without the pay_code argument. It has the same
        // reply type and the same resp_code handling.
        mHttpRequestDao.quicklyPreviousBindCardBF(acc_no, id_card, id_holder, mobile,
                new HttpRequest.RequestListener<BFPreviousBindCardEntity>() {
                    @Override
                    public void onRequestSuccess(BFPreviousBindCardEntity response) {
                        if (response != null) {
                            // Failure is -100 plus resp_msg; success hands over the whole
                            // BFPreviousBindCardEntity.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures pass through, as in the non-quick bind.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：确认绑定，获取绑定Id（快捷支付）
     *
     * @param unique_code 请求标识
     * @param sms_code    短信验证码
     * @param acc_no      银行卡号
     * @param id_card     身份证号码
     * @param id_holder   用户真实姓名
     * @param mobile      手机号
     * @param pay_bank    开户行号
     * @param pay_code    绑定支付通道
     */
    public void quicklyConfirmBindCardBF(String unique_code,
                                         String sms_code,
                                         String acc_no,
                                         String id_card,
                                         String id_holder,
                                         String mobile,
                                         String pay_bank,
                                         String pay_code,
                                         final IPersonalCallback<BFBaseEntity> callback) {
        // Starts with unique_code rather than trans_id, and puts id_card and id_holder before
        // mobile, and pay_bank before pay_code. This order differs from confirmBindCardBF, so
        // check it against the DAO when editing either.
        mHttpRequestDao.quicklyConfirmBindCardBF(unique_code, sms_code, acc_no, id_card, id_holder, mobile, pay_bank, pay_code,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // A non-"0000" resp_code is reported as -100 with resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The request layer's error entity is kept.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：充值下单（快捷支付）
     *
     * @param txn_amt      充值金额
     * @param bind_id      绑定id
     * @param payPassWord  支付密码
     */
    public void quicklyPreviousRechargeBF(String bind_id,
                                          String txn_amt,
                                          String payPassWord,
                                          final IPersonalCallback<BFPreviousChargeEntity> callback) {
        // Compared with previousRechargeBF, it adds payPassword as the third value; bind_id still
        // leads.
        mHttpRequestDao.quicklyPreviousRechargeBF(bind_id, txn_amt, payPassWord,
                new HttpRequest.RequestListener<BFPreviousChargeEntity>() {
                    @Override
                    public void onRequestSuccess(BFPreviousChargeEntity response) {
                        if (response != null) {
                            // resp_code "0000" is the only success; every other value becomes
                            // -100.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors are replaced by a default BaseEntity, dropping the
                        // original details.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：充值确认（快捷支付）
     *
     * @param txn_amt     充值金额
     * @param business_no 订单号
     * @param sms_code    短信验证码
     */
    public void quicklyConfirmRechargeBF(String txn_amt,
                                         String business_no,
                                         String sms_code,
                                         final IPersonalCallback<BFBaseEntity> callback) {
        // Same argument shape and order as confirmRechargeBF: amount, order number, SMS code.
        mHttpRequestDao.quicklyConfirmRechargeBF(txn_amt, business_no, sms_code,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // Failure carries -100 and resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The caller gets a default BaseEntity, not the request layer's error.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：解绑银行卡
     *
     * @param cardId 银行卡Id
     */
    public void unbindBankCardBF(String cardId, IPersonalCallback<BaseEntity> callback) {
        // Uses the integer code scheme despite the BF suffix, and passes transport errors through
        // unchanged.
        mHttpRequestDao.unbindBankCardBF(cardId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A non-100 reply keeps its code in the failure entity.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：设置支付密码
     *
     * @param payPassWord 支付密码
     */
    public void settingPayPassword(String payPassWord, final IPersonalCallback<BaseEntity> callback) {
        // The new payment password is forwarded as given; no format or length check happens here.
        mHttpRequestDao.settingPayPassword(payPassWord, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // Code 100 means the password was accepted; any other code is reported with
                    // the server's code and message.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：修改支付密码
     *
     * @param oldPayPassWord  旧支付密码
     * @param newPayPassWord  新支付密码
     */
    public void changePayPassWord(String oldPayPassWord, String newPayPassWord,  final IPersonalCallback<BaseEntity> callback) {
        // Old and new payment passwords are sent together in one request; nothing here compares
        // them.
        mHttpRequestDao.changePayPassWord(oldPayPassWord, newPayPassWord, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A non-100 code becomes a failure entity carrying that code.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：发送单个的红包
     *
     * @param money   红包金额
     * @param sendTo  接收人
     * @param note    红包备注
     */
    public void sendPersonalRedPacket(String money, String sendTo, String note,  final IPersonalCallback<SendRedPacketData> callback) {
        // money, sendTo and note are forwarded as strings. The amount is not parsed or
        // range-checked here, so an input like "0.00" or "-1" reaches the server unchanged.
        mHttpRequestDao.sendPersonalRedPacket(money, sendTo, note, new HttpRequest.RequestListener<SendRedPacketData>() {
            @Override
            public void onRequestSuccess(SendRedPacketData response) {
                if (response != null) {
                    // The SendRedPacketData reply reaches the caller only when its code is 100.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors pass through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获取单个红包
     *
     * @param singleRedBagID  红包id
     */
    public void getPersonalRedPacket(String singleRedBagID,  final IPersonalCallback<GetRedPacketEntity> callback) {
        // The packet ID is the only request value.
        mHttpRequestDao.getPersonalRedPacket(singleRedBagID, new HttpRequest.RequestListener<GetRedPacketEntity>() {
            @Override
            public void onRequestSuccess(GetRedPacketEntity response) {
                if (response != null) {
                    // A non-100 code is a failure with the server's code, unlike
                    // getGroupRedPacket, which also accepts 101 and 102.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：发送群组红包
     *
     * @param groupRedBagMoney  红包金额
     * @param groupRedBagNote   红包备注
     * @param groupRedBagCount  红包数量
     */
    public void sendGroupRedPacket(String groupRedBagMoney, String groupRedBagNote, String groupRedBagCount,  final IPersonalCallback<SendRedPacketData> callback) {
        // Argument order is money, note, count. The note comes before the count, unlike
        // sendPersonalRedPacket, where the note is last.
        mHttpRequestDao.sendGroupRedPacket(groupRedBagMoney, groupRedBagNote, groupRedBagCount, new HttpRequest.RequestListener<SendRedPacketData>() {
            @Override
            public void onRequestSuccess(SendRedPacketData response) {
                if (response != null) {
                    // Success needs code 100; other codes keep their number in the failure entity.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获取群组红包
     *
     * @param groupRedBagID  红包id
     */
    public void getGroupRedPacket(String groupRedBagID,  final IPersonalCallback<GetRedPacketEntity> callback) {
        // The group packet ID is forwarded alone; the reply type matches getPersonalRedPacket.
        mHttpRequestDao.getGroupRedPacket(groupRedBagID, new HttpRequest.RequestListener<GetRedPacketEntity>() {
            @Override
            public void onRequestSuccess(GetRedPacketEntity response) {
                if (response != null) {
                    // 101、102 也按成功回调
                    if (response.getCode() != 100 &&
                            response.getCode() != 101 &&
                            response.getCode() != 102) {
                        // Because 100, 101 and 102 all go to success, the caller has to read
                        // getCode() on the success entity to tell those cases apart. For example,
                        // code 101 arrives at onResponseSuccess, while 103 arrives at
                        // onResponseFailure as 103.
                        callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are forwarded unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：新增订单支付接口（快捷支付）
     *
     * @param txn_amt       充值金额
     * @param business_no   订单号
     * @param sms_code      短信验证码
     * @param order_sn_id   订单ID
     */
    public void quicklyConfirmPayCarriage(String txn_amt,
                                          String business_no,
                                          String sms_code,
                                          String order_sn_id,
                                          final IPersonalCallback<BFBaseEntity> callback) {
        // Same shape as quicklyConfirmRechargeBF, with order_sn_id added as a fourth value.
        mHttpRequestDao.quicklyConfirmPayCarriage(txn_amt, business_no, sms_code, order_sn_id,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // A non-"0000" resp_code fails as -100 with resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The original transport error is replaced with a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：新增订单支付接口
     *
     * @param totalFee          支付金额
     * @param payType           支付通道
     * @param goodsOrderNum     订单号
     */
    public void shoppingPay(String totalFee,
                            String payType,
                            String goodsOrderNum,
                            final IPersonalCallback<ShoppingPayEntity> callback) {
        // The three order values are forwarded unchanged, and the reply is parsed as
        // ShoppingPayEntity.
        mHttpRequestDao.shoppingPay(totalFee, payType, goodsOrderNum, new HttpRequest.RequestListener<ShoppingPayEntity>() {
            @Override
            public void onRequestSuccess(ShoppingPayEntity response) {
                // There is no code check at all. Any non-null reply counts as success, so the
                // caller has to inspect the ShoppingPayEntity itself. Only a null reply becomes a
                // failure, built with the message-only constructor and a fixed text.
                if (response == null) {
                    callback.onResponseFailure(new BaseEntity("该功能暂时无法使用！"));
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures are reported as a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：申请退款
     *
     * @param transId        支付流水号
     * @param refundAmount   退款金额
     * @param payPassword    支付密码
     */
    public void applyRefund(String transId,
                            String refundAmount,
                            String payPassword,
                            final IPersonalCallback<BFBaseEntity> callback) {
        // transId, refundAmount and payPassword go to the DAO in that order.
        mHttpRequestDao.applyRefund(transId, refundAmount, payPassword, new HttpRequest.RequestListener<BFBaseEntity>() {
            @Override
            public void onRequestSuccess(BFBaseEntity response) {
                if (response != null) {
                    // Refund rejection is reported as -100 with resp_msg.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are not passed on; a default BaseEntity is sent instead.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：退款订单列表
     *
     * @param pageIndex   页码
     */
    public void getRefundOrderList(int pageIndex,
                                   final IPersonalCallback<BFRefundRecordListEntity> callback) {
        // The int page becomes a string, for example 3 becomes "3", before reaching the DAO.
        mHttpRequestDao.getRefundOrderList(String.valueOf(pageIndex), new HttpRequest.RequestListener<BFRefundRecordListEntity>() {
            @Override
            public void onRequestSuccess(BFRefundRecordListEntity response) {
                if (response != null) {
                    // A resp_code other than "0000" fails with -100; "0000" hands over the list
                    // entity.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors become a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：退款订单详情
     *
     * @param refundOrderId   退款订单Id
     */
    public void getRefundOrderDetail(String refundOrderId,
                                   final IPersonalCallback<BFRefundRecordDetailEntity> callback) {
        // Only the refund order ID is sent.
        mHttpRequestDao.getRefundOrderDetail(refundOrderId, new HttpRequest.RequestListener<BFRefundRecordDetailEntity>() {
            @Override
            public void onRequestSuccess(BFRefundRecordDetailEntity response) {
                if (response != null) {
                    // Failure carries -100 and resp_msg.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The original error is dropped in favour of a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取交易订单列表
     *
     * @param pageIndex  页码
     */
    public void getTradeOrderList(int pageIndex,
                                  final IPersonalCallback<BFRefundOrderListEntity> callback) {
        // The int page is converted with String.valueOf, and the reply is parsed as
        // BFRefundOrderListEntity.
        mHttpRequestDao.getTradeOrderList(String.valueOf(pageIndex), new HttpRequest.RequestListener<BFRefundOrderListEntity>() {
            @Override
            public void onRequestSuccess(BFRefundOrderListEntity response) {
                if (response != null) {
                    // A non-"0000" resp_code becomes a -100 failure.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport failures are reported as a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取退款状态
     *
     * @param refundOrderNumber   退款订单号
     * @param id                  记录ID
     */
    public void getRefundOrderStatus(String refundOrderNumber, String id,
                                  final IPersonalCallback<BFRefundOrderStatusEntity> callback) {
        // Sends both the refund order number and the record ID, in that order.
        mHttpRequestDao.getRefundOrderStatus(refundOrderNumber, id, new HttpRequest.RequestListener<BFRefundOrderStatusEntity>() {
            @Override
            public void onRequestSuccess(BFRefundOrderStatusEntity response) {
                // Unlike its neighbours, a null reply here becomes an explicit failure with code
                // -100 and a fixed message. As a result, every success delivery from the request
                // layer ends in exactly one callback.
                if (response == null) {
                    callback.onResponseFailure(new BaseEntity(-100, "服务器开小差！"));
                } else if (!"0000".equals(response.getResp_code())) {
                    callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are replaced with a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：申请开通二维码收款接口
     *
     * @param applicantName   申请人姓名
     * @param idCardFront   身份证正面
     * @param idCardBack   身份证反面
     * @param mobileNumber   手机号
     * @param storeName   门店名称
     * @param storeAddress   门店地址
     * @param storeLogo   门店logo
     * @param remark   说明
     * @param businessLicense   营业执照
     */
    public void applyQrCodeCollection(String applicantName,
                                      String idCardFront,
                                      String idCardBack,
                                      String mobileNumber,
                                      String storeName,
                                      String storeAddress,
                                      String storeLogo,
                                      String remark,
                                      String businessLicense,
                                      final IPersonalCallback<BFBaseEntity> callback) {
        // Nine strings are forwarded in declared order. Nothing here checks that any of them is
        // non-empty before sending.
        mHttpRequestDao.applyQrCodeCollection(applicantName, idCardFront, idCardBack, mobileNumber, storeName, storeAddress, storeLogo, remark, businessLicense,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // Rejection yields -100 and resp_msg; "0000" yields the BFBaseEntity
                            // itself.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：审核二维码收款申请
     *
     * @param id   审核的ID
     * @param applicantId   申请人ID
     * @param status   状态
     */
    public void auditQrCodeCollection(String id,
                                      String applicantId,
                                      String status,
                                      final IPersonalCallback<BFBaseEntity> callback) {
        // id, applicantId and status are forwarded unchanged, with status as a string.
        mHttpRequestDao.auditQrCodeCollection(id, applicantId, status,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // A resp_code other than "0000" fails as -100.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The request layer's error is not passed on.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：二维码收款申请列表
     *
     * @param beginTime   开始时间
     * @param endTime   结束时间
     * @param status   状态
     * @param pageIndex   页码
     */
    public void applyQrCodeList(String beginTime,
                                String endTime,
                                String status,
                                String pageIndex,
                                final IPersonalCallback<BFBaseEntity> callback) {
        // Time range, status and page are all strings passed straight through. The reply is typed
        // as the bare BFBaseEntity.
        mHttpRequestDao.applyQrCodeList(beginTime, endTime, status, pageIndex,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // Failure is -100 with resp_msg; success gives the caller the
                            // BFBaseEntity.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：扫码二维码获取头像和名称
     *
     * @param toUserId   二维码人的用户ID
     */
    public void getAvatarAndNameByScanCode(String toUserId,
                                           final IPersonalCallback<AvatarAndNameEntity> callback) {
        // The scanned user's ID is the only request value; the reply is an AvatarAndNameEntity.
        mHttpRequestDao.getAvatarAndNameByScanCode(toUserId, new HttpRequest.RequestListener<AvatarAndNameEntity>() {
            @Override
            public void onRequestSuccess(AvatarAndNameEntity response) {
                if (response != null) {
                    // A non-"0000" resp_code becomes -100 with resp_msg.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The original error is replaced with a default entity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取扫码的绑定id和余额
     */
    public void getBindIdAndBalance(final IPersonalCallback<BindIdAndBalanceEntity> callback) {
        // Takes no request values; the reply type holds the bind ID and balance.
        mHttpRequestDao.getBindIdAndBalance(new HttpRequest.RequestListener<BindIdAndBalanceEntity>() {
            @Override
            public void onRequestSuccess(BindIdAndBalanceEntity response) {
                if (response != null) {
                    // Only resp_code "0000" counts as success.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are reported as a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：扫码转账
     *
     * @param toUserId   二位码用户Id
     * @param payAmount   支付金额
     * @param payPassword   支付密码
     * @param userName   支付人姓名
     * @param toUserName   收款人姓名
     * @param scanMobileNumber   扫码人手机号
     */
    public void changePay(String toUserId,
                          String payAmount,
                          String payPassword,
                          String userName,
                          String toUserName,
                          String scanMobileNumber,
                          final IPersonalCallback<BFBaseEntity> callback) {
        // Six strings, with payPassword third and scanMobileNumber last, forwarded in that order.
        mHttpRequestDao.changePay(toUserId, payAmount, payPassword, userName, toUserName, scanMobileNumber,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // A rejected transfer is reported as -100 with resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：微信充值交易记录
     *
     * @param pageIndex   页码
     */
    public void getWeChatRechargeTradeRecord(String pageIndex,
                                             final IPersonalCallback<WeChatBFRefundOrderListEntity> callback) {
        // pageIndex is already a string and goes through unchanged.
        mHttpRequestDao.getWeChatRechargeTradeRecord(pageIndex, new HttpRequest.RequestListener<WeChatBFRefundOrderListEntity>() {
            @Override
            public void onRequestSuccess(WeChatBFRefundOrderListEntity response) {
                if (response != null) {
                    // A non-"0000" resp_code fails as -100.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The original error is replaced with a default entity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：微信申请退款
     *
     * @param refundAmount   退款金额
     * @param originalOrderAmount   原订单金额
     * @param weChatOrderNumber   微信订单号
     * @param businessOrderNumber    商户订单号
     * @param payPassword   支付密码
     */
    public void applyWeChatRefund(String refundAmount,
                                  String originalOrderAmount,
                                  String weChatOrderNumber,
                                  String businessOrderNumber,
                                  String payPassword,
                                  final IPersonalCallback<String> callback) {
        // The listener is typed to String, so whatever String the request layer delivers is what
        // the caller receives.
        mHttpRequestDao.applyWeChatRefund(refundAmount, originalOrderAmount, weChatOrderNumber, businessOrderNumber, payPassword,
                new HttpRequest.RequestListener<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        // No null or code check is made. Whatever String arrives, including null,
                        // goes straight to onResponseSuccess, and interpreting it is left to the
                        // caller.
                        callback.onResponseSuccess(response);
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：微信退款订单列表
     *
     * @param pageIndex   页码
     */
    public void getWeChatRefundOrderList(String pageIndex,
                                         final IPersonalCallback<WeChatBFRefundRecordListEntity> callback) {
        // The page string is forwarded as given.
        mHttpRequestDao.getWeChatRefundOrderList(pageIndex, new HttpRequest.RequestListener<WeChatBFRefundRecordListEntity>() {
            @Override
            public void onRequestSuccess(WeChatBFRefundRecordListEntity response) {
                if (response != null) {
                    // Failure is -100 with resp_msg; success hands over the record list entity.
                    if (!"0000".equals(response.getResp_code())) {
                        callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are replaced with a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：支付下单
     *
     * @param bankBindId   银行卡绑定ID
     * @param payAmount   支付金额
     * @param payPassword   支付密码
     */
    public void previousPayBF(String bankBindId,
                              String payAmount,
                              String payPassword,
                              final IPersonalCallback<PreviousPayEntity> callback) {
        // First step of a pay-by-card flow whose second step is confirmPayBF. Bind ID, amount and
        // payment password are forwarded in that order.
        mHttpRequestDao.previousPayBF(bankBindId, payAmount, payPassword,
                new HttpRequest.RequestListener<PreviousPayEntity>() {
                    @Override
                    public void onRequestSuccess(PreviousPayEntity response) {
                        if (response != null) {
                            // A non-"0000" resp_code becomes a -100 failure.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：支付确认
     *
     * @param smsCode   短信验证码
     * @param businessSerialNumber   商户流水号
     * @param payAmount   支付金额
     * @param toUserId   收款人用户ID
     * @param toUserName   收款人姓名
     * @param userName   支付人姓名
     */
    public void confirmPayBF(String smsCode,
                             String businessSerialNumber,
                             String payAmount,
                             String toUserId,
                             String toUserName,
                             String userName,
                             final IPersonalCallback<BFBaseEntity> callback) {
        // Six strings with smsCode first, then the serial number, amount, payee ID, payee name and
        // payer name.
        mHttpRequestDao.confirmPayBF(smsCode, businessSerialNumber, payAmount, toUserId, toUserName, userName,
                new HttpRequest.RequestListener<BFBaseEntity>() {
                    @Override
                    public void onRequestSuccess(BFBaseEntity response) {
                        if (response != null) {
                            // Rejection is reported as -100 with resp_msg.
                            if (!"0000".equals(response.getResp_code())) {
                                callback.onResponseFailure(new BaseEntity(-100, response.getResp_msg()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The original error is discarded in favour of a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：微信支付
     *
     * @param payAmount   支付金额
     * @param toUserId   收款人用户ID
     * @param toUserName   收款人姓名
     * @param payType   收款方式
     */
    public void weChatPay(String payAmount,
                          String toUserId,
                          String toUserName,
                          String payType,
                          final IPersonalCallback<WeChatPayEntity> callback) {
        // Amount, payee ID, payee name and payType are forwarded unchanged.
        mHttpRequestDao.weChatPay(payAmount, toUserId, toUserName, payType,
                new HttpRequest.RequestListener<WeChatPayEntity>() {
                    @Override
                    public void onRequestSuccess(WeChatPayEntity response) {
                        // Like shoppingPay, only a null reply fails, with a fixed message. Any
                        // non-null WeChatPayEntity is passed to success without a code check.
                        if (response == null) {
                            callback.onResponseFailure(new BaseEntity("该功能暂时无法使用！"));
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：修改简历名称
     *
     * @param resumeId          简历Id
     * @param resumeName        简历名称
     */
    public void changeResumeName(String resumeId, String resumeName, final IPersonalCallback<BaseEntity>
            callback) {
        // Resume ID and new name are forwarded in that order.
        mHttpRequestDao.changeResumeName(resumeId, resumeName, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // On a code other than 100, the reply object itself goes to onResponseFailure
                // rather than a copy, so the caller receives every field the server sent.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are replaced with a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取简历信息
     */
    public void getResumeInfo(final IPersonalCallback<ResumeInfoEntity> callback) {
        // Takes no request values; the reply is parsed as ResumeInfoEntity.
        mHttpRequestDao.getResumeInfo(new HttpRequest.RequestListener<ResumeInfoEntity>() {
            @Override
            public void onRequestSuccess(ResumeInfoEntity response) {
                // Failure hands over the ResumeInfoEntity itself, seen by the callback as a
                // BaseEntity.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors become a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取工作经验列表
     *
     * @param loginUserID  用户id
     * @param user_resume_id 简历id
     */
    public void workExperienceList(String loginUserID, String user_resume_id, final IPersonalCallback<ResultEntity<List<WorkExperienceBean>>> callback) {
        // User ID and resume ID are forwarded; the reply is a ResultEntity wrapping a list of
        // WorkExperienceBean.
        mHttpRequestDao.workExperienceList(loginUserID, user_resume_id, new HttpRequest.RequestListener<ResultEntity<List<WorkExperienceBean>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<WorkExperienceBean>> result) {
                if (result != null) {
                    // A failure uses the message-only BaseEntity constructor, so only the server's
                    // message reaches the caller and its code does not.
                    if (result.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(result.getMessage()));
                    } else {
                        callback.onResponseSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are passed through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获取行业列表
     */
    public void getIndustryList(final IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>> callback) {
        // Takes no request values; the reply wraps a list of IndustryFirstCategory.
        mHttpRequestDao.getIndustryList(new HttpRequest.RequestListener<ResultEntity<List<IndustryFirstCategory>>>() {

            @Override
            public void onRequestSuccess(ResultEntity<List<IndustryFirstCategory>> response) {
                // A null reply fails with -100 and a fixed message, code 100 succeeds, and any
                // other code fails with the server's message only.
                if (response == null) {
                    callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                } else if (response.getCode() == 100) {
                    callback.onResponseSuccess(response);
                } else {
                    callback.onResponseFailure(new BaseEntity(response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error entity is forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：添加工作经验
     *
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param company_name  公司名称
     * @param start_time  开始时间
     * @param end_time  结束时间
     * @param industry_categories_id  行业大类别id
     * @param jobs_name  职位
     * @param job_description  工作描述
     */
    public void addWorkExperience(String loginUserID, String user_resume_id,
                                  String company_name,
                                  String start_time, String end_time,
                                  String industry_categories_id,
                                  String jobs_name, String job_description,
                                  final IPersonalCallback<BaseEntity> callback) {
        // Eight strings go out in declared order; start_time and end_time are not parsed or
        // compared here.
        mHttpRequestDao.addWorkExperience(loginUserID, user_resume_id, company_name,
                start_time, end_time, industry_categories_id, jobs_name,
                job_description, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // On a non-100 code, the reply itself is passed to onResponseFailure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：编辑工作经验
     *
     * @param work_experience_id  工作经验id
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param company_name  公司名称
     * @param start_time  开始时间
     * @param end_time  结束时间
     * @param industry_categories_id  行业大类别id
     * @param jobs_name  职位
     * @param job_description  工作描述
     */
    public void editWorkExperience(String work_experience_id, String loginUserID, String user_resume_id,
                                   String company_name,
                                   String start_time, String end_time,
                                   String industry_categories_id,
                                   String jobs_name, String job_description,
                                   final IPersonalCallback<BaseEntity> callback) {
        // Identical to addWorkExperience except for the leading work_experience_id, which names
        // the record to change.
        mHttpRequestDao.editWorkExperience(work_experience_id, loginUserID, user_resume_id, company_name,
                start_time, end_time, industry_categories_id, jobs_name,
                job_description, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // A non-100 reply is passed through to failure as the same object.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors are replaced with a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：删除工作经验
     *
     * @param work_experience_id  工作经验id
     * @param loginUserID  用户id
     */
    public void deleteWorkExperience(String work_experience_id, String loginUserID,
                                     final IPersonalCallback<BaseEntity> callback) {
        // The record ID and user ID are forwarded in that order.
        mHttpRequestDao.deleteWorkExperience(work_experience_id, loginUserID,
                new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // Code 100 is success; any other reply object goes to onResponseFailure
                        // unchanged.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取教育经历列表
     *
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     */
    public void educationBackgroundList(String loginUserID, String user_resume_id,
                                        final IPersonalCallback<ResultEntity<List<EducationBackgroundBean>>> callback) {
        // Forwards user and resume IDs; the reply wraps a list of EducationBackgroundBean.
        mHttpRequestDao.educationBackgroundList(loginUserID, user_resume_id,
                new HttpRequest.RequestListener<ResultEntity<List<EducationBackgroundBean>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<EducationBackgroundBean>> result) {
                        if (result != null) {
                            // A failure keeps only the message, built with the message-only
                            // constructor; a null reply gives no callback.
                            if (result.getCode() != 100) {
                                callback.onResponseFailure(new BaseEntity(result.getMessage()));
                            } else {
                                callback.onResponseSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors pass through unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：添加教育经历
     *
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param school_name  学校名称
     * @param schooling  学历
     * @param admission_time  入学时间
     * @param graduation_time  毕业时间
     * @param professional_category_id  所学专业id
     */
    public void addEducationBackground(String loginUserID, String user_resume_id,
                                      String school_name,
                                      String schooling, String admission_time,
                                      String graduation_time, String professional_category_id,
                                      final IPersonalCallback<BaseEntity> callback) {
        // Seven strings are forwarded in declared order; schooling and the dates are sent as
        // given.
        mHttpRequestDao.addEducationBackground(loginUserID, user_resume_id, school_name,
                schooling, admission_time, graduation_time, professional_category_id,
                new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A non-100 reply is handed to onResponseFailure as the same object.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer failures become a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：编辑教育经历
     *
     * @param education_background_id  教育经历id
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param school_name  学校名称
     * @param schooling  学历
     * @param admission_time  入学时间
     * @param graduation_time  毕业时间
     * @param professional_category_id  所学专业id
     */
    public void editEducationBackground(String education_background_id, String loginUserID, String user_resume_id,
                                       String school_name,
                                       String schooling, String admission_time,
                                       String graduation_time, String professional_category_id,
                                       final IPersonalCallback<BaseEntity> callback) {
        // Same fields as addEducationBackground, preceded by education_background_id to select the
        // record.
        mHttpRequestDao.editEducationBackground(education_background_id, loginUserID, user_resume_id, school_name,
                schooling, admission_time, graduation_time, professional_category_id,
                new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // Code 100 goes to success; any other code passes the reply itself to failure.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors become a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：删除教育经历
     *
     * @param education_background_id  教育经历id
     * @param loginUserID  用户id
     */
    public void deleteEducationBackground(String education_background_id, String loginUserID,
                                      final IPersonalCallback<BaseEntity> callback) {
        // The record ID and user ID are forwarded.
        mHttpRequestDao.deleteEducationBackground(education_background_id, loginUserID,
                new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A non-100 reply is passed to onResponseFailure unchanged.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The original error is replaced with a default entity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：获取所有专业列表
     *
     * @param loginUserID  用户id
     */
    public void professional(String loginUserID, final IPersonalCallback<ResultEntity<List<ProfessionalBean>>>
            callback) {
        // Only the user ID is sent; the reply wraps a list of ProfessionalBean.
        mHttpRequestDao.professional(loginUserID, new HttpRequest.RequestListener<ResultEntity<List<ProfessionalBean>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<ProfessionalBean>> result) {
                if (result != null) {
                    // A failure is rebuilt from the message alone, so its code is not kept.
                    if (result.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(result.getMessage()));
                    } else {
                        callback.onResponseSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：获取项目经验列表
     *
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     */
    public void projectList(String loginUserID, String user_resume_id,
                            final IPersonalCallback<ResultEntity<List<ProjectExperienceBean>>> callback) {
        // User and resume IDs are forwarded; the reply wraps a list of ProjectExperienceBean.
        mHttpRequestDao.projectList(loginUserID, user_resume_id, new HttpRequest.RequestListener<ResultEntity<List<ProjectExperienceBean>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<ProjectExperienceBean>> result) {
                        if (result != null) {
                            // A null reply gives no callback; a non-100 code yields a message-only
                            // failure.
                            if (result.getCode() != 100) {
                                callback.onResponseFailure(new BaseEntity(result.getMessage()));
                            } else {
                                callback.onResponseSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors pass through.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：添加项目经验
     *
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param project_name  项目名称
     * @param start_time  开始时间
     * @param end_time  结束时间
     * @param project_description  项目描述
     */
    public void addProject(String loginUserID, String user_resume_id,
                           String project_name,
                           String start_time, String end_time,
                           String project_description, final IPersonalCallback<BaseEntity> callback) {
        // Six strings in declared order; the times and description are sent unchecked.
        mHttpRequestDao.addProject(loginUserID, user_resume_id, project_name, start_time, end_time,
                project_description, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // On a non-100 code, the reply itself is what onResponseFailure receives.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：编辑项目经验
     *
     * @param proiect_experience_id  项目经验id
     * @param loginUserID  用户id
     * @param user_resume_id  简历id
     * @param project_name  项目名称
     * @param start_time  开始时间
     * @param end_time  结束时间
     * @param project_description  项目描述
     */
    public void editProject(String proiect_experience_id, String loginUserID, String user_resume_id,
                           String project_name,
                           String start_time, String end_time,
                           String project_description, final IPersonalCallback<BaseEntity> callback) {
        // Same values as addProject, with the project record ID prepended.
        mHttpRequestDao.editProject(proiect_experience_id, loginUserID, user_resume_id, project_name, start_time, end_time,
                project_description, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // A non-100 reply goes to failure as the same object.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The original error is replaced with a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：删除项目经验
     *
     * @param proiect_experience_id  项目经验id
     * @param loginUserID  用户id
     */
    public void deleteProject(String proiect_experience_id, String loginUserID,
                           final IPersonalCallback<BaseEntity> callback) {
        // The record ID and user ID are forwarded.
        mHttpRequestDao.deleteProject(proiect_experience_id, loginUserID,
                new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // Code 100 succeeds; any other reply object is passed to failure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：个人作品列表
     *
     * @param pageIndex   页码
     * @param firstPageTime  第一项时间
     */
    public void getMyShortVideoList(int pageIndex,String firstPageTime, final FoundCallback<ResultEntity<List<ShortVideo>>> callback) {
        // This is the only method here that reports through FoundCallback rather than
        // IPersonalCallback. The int page is converted with String.valueOf, and firstPageTime is
        // passed as given.
        mHttpRequestDao.getMyShortVideoList(String.valueOf(pageIndex),firstPageTime,
                new HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<ShortVideo>> response) {
                        // On a non-100 code, the whole ResultEntity is handed to
                        // onResponseFailure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors are replaced with a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：发布个人视频
     *
     * @param resumeId   简历id
     * @param serverVideoPath   服务器上的视频的URL
     * @param serverVideoThumbnailImagePath  服务器上的视频的缩略图的URL
     */
    public void publishResumeVideo(String resumeId, String serverVideoPath, String serverVideoThumbnailImagePath,
                                   final IPersonalCallback<BaseEntity> callback) {
        // Sends the server paths of a video and its thumbnail, as the parameter descriptions
        // state; only strings travel through this method, no file data.
        mHttpRequestDao.publishResumeVideo(resumeId, serverVideoPath, serverVideoThumbnailImagePath,
                new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // A non-100 reply goes to failure as the same object.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取招聘信息列表
     *
     * @param pageIndex             页码
     * @param industryCategoriesId  产业类别ID
     * @param positionMonthlyCount  月薪
     * @param workArea              区域
     * @param degreeRequired        学历要求
     * @param workingYears          工作年限
     * @param jobNature             工作性质
     * @param type                  岗位
     * @param peopleCount           公司规模
     */
    public void getRecruitList(String industryCategoriesId,
                               String positionMonthlyCount,
                               String workArea,
                               String degreeRequired,
                               String workingYears,
                               String jobNature,
                               String type,
                               String peopleCount,
                               int pageIndex,
                               final IPersonalCallback<ResultEntity<List<Recruit>>> callback) {
        // The parameter list above names pageIndex first, but it is the last value before the
        // listener, both in the signature and in this call, where it is converted with
        // String.valueOf. For example, page 2 goes out as "2".
        mHttpRequestDao.getRecruitList(industryCategoriesId,
                positionMonthlyCount,
                workArea,
                degreeRequired,
                workingYears,
                jobNature,
                type,
                peopleCount,
                String.valueOf(pageIndex),
                new HttpRequest.RequestListener<ResultEntity<List<Recruit>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<Recruit>> response) {
                        // A non-100 reply is passed to failure whole, so the caller can read both
                        // its code and its message.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取招聘信息详情
     *
     * @param recruitId     招聘信息ID
     */
    public void getRecruitDetail(String recruitId,
                                 final IPersonalCallback<ResultEntity<List<RecruitDetail>>> callback) {
        // Even a single detail arrives as a ResultEntity holding a List of RecruitDetail, so
        // callers read the detail from that list.
        mHttpRequestDao.getRecruitDetail(recruitId,
                new HttpRequest.RequestListener<ResultEntity<List<RecruitDetail>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<RecruitDetail>> response) {
                        // Code 100 succeeds; any other reply object is handed to
                        // onResponseFailure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The original error is replaced with a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：投递简历
     *
     * @param recruitId     招聘信息ID
     * @param resumeId      简历ID
     */
    public void deliverResume(String recruitId,
                              String resumeId,
                              final IPersonalCallback<BaseEntity> callback) {
        // Recruit ID and resume ID are forwarded in that order.
        mHttpRequestDao.deliverResume(recruitId, resumeId,
                new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // A non-100 reply goes to failure as the same object.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors become a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取视频列表
     *
     * @param resumeId     简历ID
     * @param pageIndex    页码
     */
    public void getResumeVideoList(String resumeId,
                                   int pageIndex,
                                   final IPersonalCallback<ResultEntity<List<ResumeVideo>>> callback) {
        // The int page is converted to a string and follows the resume ID.
        mHttpRequestDao.getResumeVideoList(resumeId,
                String.valueOf(pageIndex),
                new HttpRequest.RequestListener<ResultEntity<List<ResumeVideo>>>()   {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<ResumeVideo>> response) {
                        // On a non-100 code, the whole list entity is passed to failure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors become a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：关闭/打开视频
     *
     * @param videoId     视频ID
     * @param isClose     是否关闭
     */
    public void setResumeVideo(String videoId,
                               String isClose,
                               final IPersonalCallback<BaseEntity> callback) {
        // isClose is a string flag forwarded unchanged; no conversion to boolean happens here.
        mHttpRequestDao.setResumeVideo(videoId, isClose,
                new HttpRequest.RequestListener<BaseEntity>()   {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // Code 100 is success; any other reply object goes to onResponseFailure.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport failures are replaced with a default BaseEntity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：删除视频
     *
     * @param videoId     视频ID
     */
    public void deleteResumeVideo(String videoId,
                                  final IPersonalCallback<BaseEntity> callback) {
        // The video ID is the only request value.
        mHttpRequestDao.deleteResumeVideo(videoId,
                new HttpRequest.RequestListener<BaseEntity>()   {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // A non-100 reply is passed to failure unchanged.
                        if (response.getCode() != 100) {
                            callback.onResponseFailure(response);
                        } else {
                            callback.onResponseSuccess(response);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // The original error is replaced with a default entity.
                        callback.onResponseFailure(new BaseEntity());
                    }
                });
    }

    /**
     * 功能描述：获取工作岗位列表
     *
     * @param loginUserID 用户id
     */
    public void jobCategory(String loginUserID, final IPersonalCallback<ResultEntity<List<JobCategoryBean>>> callback) {
        // Only the user ID is sent; the reply wraps a list of JobCategoryBean.
        mHttpRequestDao.jobCategory(loginUserID, new HttpRequest.RequestListener<ResultEntity<List<JobCategoryBean>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<JobCategoryBean>> result) {
                if (result != null) {
                    // A failure keeps only the message, and a null reply produces no callback.
                    if (result.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(result.getMessage()));
                    } else {
                        callback.onResponseSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors are forwarded unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：注册企业用户
     *
     * @param loginUserID 用户id
     * @param login_id 公司手机号
     * @param login_password 密码
     * @param name 公司名称
     * @param logo 公司logo图片
     * @param type 公司类型
     * @param mobile 公司号码（手机、电话）
     * @param descript 公司简介
     * @param reggist_money 注册资金
     * @param representative 法人名称
     * @param regist_time 注册时间
     * @param organization_icon 组织机构代码证
     * @param organization_code 组织机构代码
     * @param ceo 联系人
     * @param area 区域
     * @param people_count 公司人数
     * @param url             公司网站URL
     * @param recruitment_contact  招聘联系人
     * @param recruitment_account  招聘联系人手机号
     * @param recruitment_email    招聘接收邮箱
     * @param industry_categories_id    公司所在行业ID
     * @param address                   地址
     */
    public void enterprise(String loginUserID,
                           String login_id,
                           String login_password,
                           String name,
                           String logo,
                           String type,
                           String mobile,
                           String descript,
                           String reggist_money,
                           String representative,
                           String regist_time,
                           String organization_icon,
                           String organization_code,
                           String ceo,
                           String area,
                           String people_count,
                           String url,
                           String recruitment_contact,
                           String recruitment_account,
                           String recruitment_email,
                           String industry_categories_id,
                           String address,
                           final IPersonalCallback<BaseEntity> callback) {
        // Twenty-two strings go out positionally in one call. The order must match the DAO's
        // parameter list field by field, because swapping any two of them still compiles.
        mHttpRequestDao.enterprise(loginUserID, login_id, login_password, name, logo, type, mobile, descript,
                reggist_money, representative, regist_time, organization_icon, organization_code, ceo, area,
                people_count, url, recruitment_contact, recruitment_account, recruitment_email,
                industry_categories_id, address, new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A non-100 reply is handed to onResponseFailure as the same object.
                if (response.getCode() != 100) {
                    callback.onResponseFailure(response);
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors become a default BaseEntity.
                callback.onResponseFailure(new BaseEntity());
            }
        });
    }

    /**
     * 功能描述：简历信息编辑
     *
     * @param resumeId 简历id
     * @param name 应聘者姓名
     * @param sex 应聘者性别
     * @param date_birth 出生日期
     * @param working_hours 工龄
     * @param living_city 居住城市
     * @param household_registration 户籍所在地
     * @param account 当月薪资
     * @param email 邮箱
     */
    public void editResumeInfo(String resumeId,
                               String name,
                               String sex,
                               String date_birth,
                               String working_hours,
                               String living_city,
                               String household_registration,
                               String account,
                               String email,
                               final IPersonalCallback<BaseEntity> callback) {
        // Nine strings are forwarded in declared order; sex, date_birth and the other fields are
        // sent as given.
        mHttpRequestDao.editResumeInfo(resumeId, name, sex, date_birth, working_hours, living_city,
                household_registration, account, email, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        if (response != null) {
                            // A failure is rebuilt from the message only, and a null reply gives
                            // no callback.
                            if (response.getCode() != 100) {
                                callback.onResponseFailure(new BaseEntity(response.getMessage()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors pass through unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：自我评价编辑
     *
     * @param resumeId 简历id
     * @param selfAssessment 自我评价
     */
    public void editSelfAssessment(String resumeId,
                               String selfAssessment,
                               final IPersonalCallback<BaseEntity> callback) {
        // Resume ID and the self-assessment text are forwarded unchanged.
        mHttpRequestDao.editSelfAssessment(resumeId, selfAssessment, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A non-100 code yields a message-only failure, so the server's code is not
                    // available to the caller.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error entity is forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：求职意向编辑
     *
     * @param resumeId 简历id
     * @param workNature 工作性质
     * @param workingPlace 期望工作地点
     * @param jobCategory 期望工作岗位
     * @param industryCategory 期望行业
     * @param expectSalary 期望月薪
     * @param workState 工作状态
     */
    public void editJobIntention(String resumeId,
                                 String workNature,
                                 String workingPlace,
                                 String jobCategory,
                                 String industryCategory,
                                 String expectSalary,
                                 String workState,
                                 final IPersonalCallback<BaseEntity> callback) {
        // Seven strings in declared order; the salary and state values are sent as strings.
        mHttpRequestDao.editJobIntention(resumeId, workNature, workingPlace, jobCategory, industryCategory,
                expectSalary, workState, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        if (response != null) {
                            // A null reply produces nothing; code 100 succeeds; any other code
                            // fails with the message only.
                            if (response.getCode() != 100) {
                                callback.onResponseFailure(new BaseEntity(response.getMessage()));
                            } else {
                                callback.onResponseSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors pass through unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 获取公司类型的列表
     */
    public void getCompanyTypeList(final IPersonalCallback<BaseEntity> callback) {
        // The list arrives typed as plain BaseEntity, so the success callback receives the base
        // type.
        mHttpRequestDao.getCompanyTypeList(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A non-100 code becomes a message-only failure.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Request-layer errors are forwarded unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：删除短视频
     *
     * @param videoId 视频的id
     */
    public void deleteShortVideo(String videoId,
                                 final IPersonalCallback<BaseEntity> callback) {
        // Short-video deletion uses the integer scheme with message-only failures, unlike
        // deleteResumeVideo, which passes the reply itself.
        mHttpRequestDao.deleteShortVideo(videoId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (response != null) {
                    // A null reply gives no callback; a non-100 code keeps only the message.
                    if (response.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(response.getMessage()));
                    } else {
                        callback.onResponseSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors pass through unchanged.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：是否接收推荐职位推送
     *
     * @param resumeId 简历ID
     * @param isReceivePush 是否接收
     */
    public void updateRecommendJobPush(String resumeId,
                                       String isReceivePush,
                                       final IPersonalCallback<BaseEntity> callback) {
        // isReceivePush is forwarded as a string flag together with the resume ID.
        mHttpRequestDao.updateRecommendJobPush(resumeId, isReceivePush,
                new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // A null reply fails with -100 and a fixed message, code 100 succeeds, and other
                // codes fail with the server's message only.
                if (response == null) {
                    callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                } else if (response.getCode() == 100) {
                    callback.onResponseSuccess(response);
                } else {
                    callback.onResponseFailure(new BaseEntity(response.getMessage()));
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // The request layer's error is forwarded as-is.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 功能描述：修改简历头像
     *
     * @param resumeId  简历ID
     * @param avatarUrl 头像URL
     */
    public void editResumeAvatar(String resumeId,
                                 String avatarUrl,
                                 final IPersonalCallback<BaseEntity> callback) {
        // Resume ID and avatar URL are forwarded; no image data passes through this method.
        mHttpRequestDao.editResumeAvatar(resumeId, avatarUrl,
                new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onRequestSuccess(BaseEntity response) {
                        // Same three-way handling as updateRecommendJobPush: an explicit failure
                        // on null, success on 100, and a message-only failure otherwise.
                        if (response == null) {
                            callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                        } else if (response.getCode() == 100) {
                            callback.onResponseSuccess(response);
                        } else {
                            callback.onResponseFailure(new BaseEntity(response.getMessage()));
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Transport errors pass through unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

    /**
     * 功能描述：面试邀请列表
     *
     * @param pageIndex  页码
     * @param firstPageTime  第一项时间
     */
    public void getInterviewInviteList(int pageIndex,String firstPageTime,
                                       final IPersonalCallback<ResultEntity<List<InterviewInvite>>> callback) {
        // Paged like getMyShortVideoList, with the int page converted to a string plus
        // firstPageTime, but it reports through IPersonalCallback and handles a null reply
        // explicitly.
        mHttpRequestDao.getInterviewInviteList(String.valueOf(pageIndex),firstPageTime,
                new HttpRequest.RequestListener<ResultEntity<List<InterviewInvite>>>() {
                    @Override
                    public void onRequestSuccess(ResultEntity<List<InterviewInvite>> response) {
                        // A null reply becomes -100 with a fixed message, so each success delivery
                        // yields exactly one callback; a non-100 code keeps only the message.
                        if (response == null) {
                            callback.onResponseFailure(new BaseEntity(-100, "服务器开小差啦~"));
                        } else if (response.getCode() == 100) {
                            callback.onResponseSuccess(response);
                        } else {
                            callback.onResponseFailure(new BaseEntity(response.getMessage()));
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseEntity error) {
                        // Request-layer errors are forwarded unchanged.
                        callback.onResponseFailure(error);
                    }
                });
    }

}

/*
 * Wraps each asynchronous call of an IHttpRequestDao so that callers get server results through
 * SXCallback instead of the raw HttpRequest listener. Every method hands its arguments unchanged
 * to the DAO method of the same name, together with an anonymous RequestListener. That listener
 * treats a response code of 100 as success and passes the entity on. Any other code becomes a new
 * BaseEntity carrying that code and message, and transport failures are forwarded as they arrive.
 * The only shared state is the one DAO created in the constructor, so calls need no particular
 * order and each result comes back on its own. Null responses are handled two ways: cardShareOther
 * and getDuKeCircleNewMsgStatus report them as failure code -1, while every other method calls
 * neither callback method.
 */
package com.seltenex.jianghuaitong.module.message.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfoEntity;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.seltenex.jianghuaitong.module.message.entity.IPointEntity;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadCompanyAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadMsgCountEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;

/**
 * Holds no state besides the DAO, so instances can be created freely, each with its own
 * IHttpRequestImpl.
 */
public class SXNetwork {

    /**
     * DAO that issues the actual requests; it is set once in the constructor and never reassigned,
     * so every method of one instance goes through the same object.
     */
    private IHttpRequestDao mHttpRequestDao;

    public SXNetwork() {
        // Binds the facade to the concrete IHttpRequestImpl; no constructor accepts another DAO,
        // so using a different implementation means changing this line.
        this.mHttpRequestDao = new IHttpRequestImpl();
    }

    /**
     * 互动圈发布
     * 调用方法:
     String card_text;  文字内容（string）
     String card_picture;    图片地址（string）
     String Card_Video;  声音路径（string）
     String location;   地理位置（string）
     String auth_Type;      权限类型
     String Department_Ids; 部门ID集合（string）
     String User_Ids;    用户ID集合（string）
     */
    public void cardAdd(String card_text, String card_picture, String Card_Video, String location, String auth_Type, String Department_Ids, String User_Ids, final SXCallback<ICardAddEntity> callback) {
        // All seven strings are passed by position, so swapping two of them still compiles but
        // sends the wrong fields; callback must be non-null because both listener paths call it
        // without a check.
        mHttpRequestDao.cardAdd(card_text, card_picture, Card_Video, location, auth_Type, Department_Ids, User_Ids, new HttpRequest.RequestListener<ICardAddEntity>() {
            @Override
            public void onRequestSuccess(ICardAddEntity iCardAddEntity) {
                // The null check guards the getCode call below; when the entity is null, nothing
                // at all is reported to the caller.
                if(iCardAddEntity!=null){
                    // Code 100 is the only success value. For example, a response with code 101
                    // reaches onResponseFailure as BaseEntity(101, message), and the
                    // ICardAddEntity payload is dropped.
                    if (iCardAddEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iCardAddEntity.getCode(), iCardAddEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iCardAddEntity);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Network or parse errors already arrive as a BaseEntity and are passed through
                // without re-wrapping, so the caller sees whatever code the HTTP layer set.
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 自己互动圈列表
     * 调用方法:
     String pageIndex;   提交第几页数据
     String firstPageTime; 第一页的时间（string）
     */
    public void cardList(String pageIndex, String firstPageTime, final SXCallback<ICardListEntity> callback) {
        // pageIndex and firstPageTime travel as strings, in that order, and firstPageTime is sent
        // with every page request alongside the page number.
        mHttpRequestDao.cardList(pageIndex, firstPageTime, new HttpRequest.RequestListener<ICardListEntity>() {
            @Override
            public void onRequestSuccess(ICardListEntity iCardListEntity) {
                if(iCardListEntity!=null) {
                    if (iCardListEntity.getCode() != 100) {
                        // The failure path builds a fresh BaseEntity, so any list data inside a
                        // non-100 response never reaches the caller.
                        callback.onResponseFailure(new BaseEntity(iCardListEntity.getCode(), iCardListEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iCardListEntity);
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
     * 转发添加互动圈
     * card_sharing_title，分享标题（string）
     card_sharing_url，分享链接（string）
     share_card_picture，分享图片（string）
     */
    public void cardShareOther(String card_sharing_title, String card_sharing_url, String share_card_picture, final SXCallback<ICardAddEntity> callback) {

        // Unlike most methods here, this listener turns a null entity into a failure instead of
        // staying silent.
        mHttpRequestDao.cardShareOther(card_sharing_title, card_sharing_url, share_card_picture, new HttpRequest.RequestListener<ICardAddEntity>() {

            @Override
            public void onRequestSuccess(ICardAddEntity iCardAddEntity) {
                // A null result becomes BaseEntity(-1, empty-result message), so for this call
                // every success notification from the DAO produces exactly one callback.
                if (iCardAddEntity == null) {
                    callback.onResponseFailure(new BaseEntity(-1, "返回结果为空！"));
                } else if (iCardAddEntity.getCode() != 100) {
                    callback.onResponseFailure(new BaseEntity(iCardAddEntity.getCode(), iCardAddEntity.getMessage()));
                } else {
                    callback.onResponseSuccess(iCardAddEntity);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                callback.onResponseFailure(error);
            }
        });
    }

    /**
     * 非本人（即别人发布的信息）评论、点赞、分享
     * 调用方法:
     int type;      类型
     String Card_ID;    微名片ID （string）
     String shareContent;    内容（string）
     */
    public void cardOtherAdd(int type, String Card_ID, String shareContent, final SXCallback<BaseEntity> callback) {

        // type picks among comment, praise and share according to the doc comment; it is passed as
        // an int with no range check here, and the server's returned code alone decides which
        // callback fires.
        mHttpRequestDao.cardOtherAdd(type, Card_ID, shareContent, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        // This re-wraps even though the response is already a BaseEntity, so the
                        // caller gets a new object holding only the code and message, not the
                        // instance the DAO delivered.
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 点赞和取消点赞
     */
    public void praise(int type, String Card_ID, final SXCallback<BaseEntity> callback) {
        // The DAO listener is typed IPointEntity while the caller's callback takes BaseEntity.
        // This compiles only because IPointEntity is assignable to BaseEntity, so callers that
        // need the point fields must cast the result.
        mHttpRequestDao.praise(type, Card_ID, new HttpRequest.RequestListener<IPointEntity>() {
            @Override
            public void onRequestSuccess(IPointEntity iPointEntity) {
                if (iPointEntity != null) {
                    if (iPointEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iPointEntity.getCode(), iPointEntity.getMessage()));
                    } else {
                        // The IPointEntity itself is passed on, so its runtime type survives on
                        // success even though the callback's static type is BaseEntity.
                        callback.onResponseSuccess(iPointEntity);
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
     * 非本人（即别人发布的信息）取消评论、点赞、分享
     * 调用方法:
     int type;      类型
     String Card_ID;    微名片ID （string）
     */
    public void cardOtherCancel(int type, String Card_ID, final SXCallback<BaseEntity> callback) {

        // Takes the same type and Card_ID pair as cardOtherAdd but no content; both values go to
        // the DAO unchanged.
        mHttpRequestDao.cardOtherCancel(type, Card_ID, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 回复添加
     */
    public void replyAdd(OReplyAdd info, final SXCallback<IReplyEntity> callback) {

        // The whole OReplyAdd object is handed to the DAO as it is. This class reads none of its
        // fields, so building a complete request object is up to the caller.
        mHttpRequestDao.replyAdd(info, new HttpRequest.RequestListener<IReplyEntity>() {
            @Override
            public void onRequestSuccess(IReplyEntity iReplyEntity) {
                if (iReplyEntity != null) {
                    if (iReplyEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iReplyEntity.getCode(), iReplyEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iReplyEntity);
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
     * 回复删除
     * 调用方法:
     String reply_id;      回复id（string）

     */
    public void replyDelete(String reply_id, final SXCallback<BaseEntity> callback) {

        // On success the caller receives a re-used BaseEntity carrying code 100 and the server's
        // message; no other payload is expected from this call.
        mHttpRequestDao.replyDelete(reply_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 删除互动圈
     * 调用方法:
     String card_id;      微名片ID（string）

     */
    public void cardDelete(String card_id, final SXCallback<BaseEntity> callback) {

        // A server failure code and a transport error both end up in onResponseFailure, so callers
        // can tell them apart only by the code value.
        mHttpRequestDao.cardDelete(card_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     *同意、拒绝加入公司
     * 调用方法:
     String application_id;      申请ID
     String company_code;      公司码
     String dealAction;      处理结果

     */
    public void dealCompanyApplication(String application_id, String company_code, String dealAction, final SXCallback<BaseEntity> callback) {

        // dealAction is a free string forwarded untouched. This method does not check that it
        // names an accept or a reject, so only the code that comes back decides which callback
        // runs.
        mHttpRequestDao.dealCompanyApplication(application_id, company_code, dealAction, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 获取应用图标
     */
    public void gridApplication(final SXCallback<IApplicationEntity> callback) {

        // Takes no arguments besides the callback, so anything the request needs has to come from
        // inside the DAO.
        mHttpRequestDao.gridApplication(new HttpRequest.RequestListener<IApplicationEntity>() {
            @Override
            public void onRequestSuccess(IApplicationEntity iApplicationEntity) {
                if (iApplicationEntity != null) {
                    if (iApplicationEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iApplicationEntity.getCode(), iApplicationEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iApplicationEntity);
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
     * 根据聊天会话ID查看用户头像昵称
     */
    public void getUserByIM(String User_IM_Number, final SXCallback<IIMUserlogoNicknameEntity> callback) {

        // Looks up one chat account's avatar and nickname. The entity type comes from the imported
        // easeui DB package, not this module, yet it must expose getCode and getMessage for the
        // checks below.
        mHttpRequestDao.getUserByIM(User_IM_Number, new HttpRequest.RequestListener<IIMUserlogoNicknameEntity>() {

            @Override
            public void onRequestSuccess(IIMUserlogoNicknameEntity iimUserlogoNicknameEntity) {
                if (iimUserlogoNicknameEntity != null) {
                    if (iimUserlogoNicknameEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iimUserlogoNicknameEntity.getCode(), iimUserlogoNicknameEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iimUserlogoNicknameEntity);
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
     * 申请加入的数量
     */
    public void getApplicationCompanyNumber(final SXCallback<IUnReadCompanyAplEntity> callback) {

        // The count of pending join applications arrives inside IUnReadCompanyAplEntity. A non-100
        // code replaces it with a bare BaseEntity, so a failure never carries a count.
        mHttpRequestDao.getApplicationCompanyNumber(new HttpRequest.RequestListener<IUnReadCompanyAplEntity>() {
            @Override
            public void onRequestSuccess(IUnReadCompanyAplEntity iUnReadCompanyAplEntity) {
                if (iUnReadCompanyAplEntity != null) {
                    if (iUnReadCompanyAplEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iUnReadCompanyAplEntity.getCode(), iUnReadCompanyAplEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iUnReadCompanyAplEntity);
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
     * 指定用户的互动圈列表
     */
    public void cardSingleList(String friend_userID, String pageIndex, String firstPageTime, final SXCallback<ICardListEntity> callback) {
        // Uses the same paging pair as cardList with friend_userID placed first; order matters
        // because all three arguments are strings.
        mHttpRequestDao.cardSingleList(friend_userID, pageIndex, firstPageTime, new HttpRequest.RequestListener<ICardListEntity>() {

            @Override
            public void onRequestSuccess(ICardListEntity iCardListEntity) {
                if (iCardListEntity != null) {
                    if (iCardListEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iCardListEntity.getCode(), iCardListEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iCardListEntity);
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
     * 获取新的好友邀请数目
     */
    public void friendApplyCount(final SXCallback<IUnReadMsgCountEntity> callback) {
        // Shares IUnReadMsgCountEntity with groupApplyCount, and the two differ only in the DAO
        // method they call. Where a result came from is therefore known only by which callback
        // instance received it.
        mHttpRequestDao.friendApplyCount(new HttpRequest.RequestListener<IUnReadMsgCountEntity>() {
            @Override
            public void onRequestSuccess(IUnReadMsgCountEntity iUnReadMsgCountEntity) {
                if(iUnReadMsgCountEntity!=null) {
                    if (iUnReadMsgCountEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iUnReadMsgCountEntity.getCode(), iUnReadMsgCountEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iUnReadMsgCountEntity);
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
     * 获取新的群邀请数目
     */
    public void groupApplyCount(final SXCallback<IUnReadMsgCountEntity> callback) {
        // Handling is identical to friendApplyCount; when both counts are requested at once, use a
        // separate callback for each, since this class adds nothing to tell the two results apart.
        mHttpRequestDao.groupApplyCount(new HttpRequest.RequestListener<IUnReadMsgCountEntity>() {
            @Override
            public void onRequestSuccess(IUnReadMsgCountEntity iUnReadMsgCountEntity) {
                if(iUnReadMsgCountEntity!=null) {
                    if (iUnReadMsgCountEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iUnReadMsgCountEntity.getCode(), iUnReadMsgCountEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iUnReadMsgCountEntity);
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
     * 获取新的回复的条数
     */
    public void GetNotReadReplyCount(final SXCallback<ReplyCountEntity> callback) {

        // The unread reply count is delivered only when the code is 100; on any other code the
        // caller gets a BaseEntity with no count at all.
        mHttpRequestDao.GetNotReadReplyCount(new HttpRequest.RequestListener<ReplyCountEntity>() {
            @Override
            public void onRequestSuccess(ReplyCountEntity replyCountEntity) {
                if(replyCountEntity!=null) {
                    if (replyCountEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(replyCountEntity.getCode(), replyCountEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(replyCountEntity);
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
     * 再请求未读信息列表
     * 调用方法:
     String pageIndex;   提交第几页数据
     String firstPageTime; 第一页的时间（string）

     */
    public void GetNotReadReplyList(String pageIndex, String firstPageTime,final SXCallback<ICardListEntity> callback) {


        // Reuses ICardListEntity, the same type as cardList and cardSingleList, and keeps their
        // paging order of pageIndex then firstPageTime.
        mHttpRequestDao.GetNotReadReplyList(pageIndex, firstPageTime, new HttpRequest.RequestListener<ICardListEntity>() {
            @Override
            public void onRequestSuccess(ICardListEntity iCardListEntity) {
                if(iCardListEntity!=null) {
                    if (iCardListEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iCardListEntity.getCode(), iCardListEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iCardListEntity);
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
     * 添加收藏
     * 调用方法:
     String postedUserId; 好友用户ID（string）
     String videoImage; 附加信息（string）
     String content; 内容（string）
     String type; 类型（string）
     String longitude; 经度（string）
     String imNumber; 聊天会话ID（string）
     */
    public void cardCollect(String postedUserId, String videoImage, String content, String type, String longitude, String imNumber, final SXCallback<BaseEntity> callback) {
        // Six strings are forwarded by position in the order postedUserId, videoImage, content,
        // type, longitude, imNumber; keep that order when changing either this signature or the
        // DAO's.
        mHttpRequestDao.cardCollect(postedUserId, videoImage, content, type, longitude, imNumber, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 收藏列表
     * 调用方法:
     String pageIndex; 页码
     */
    public void cardCollectAll(final String pageIndex,final SXCallback<ICollectionListEntity> callback) {
        // The listener never reads pageIndex, so a result is not tagged with its page. Callers
        // that request several pages must keep track of which request each callback answers.
        mHttpRequestDao.cardCollectAll(pageIndex, new HttpRequest.RequestListener<ICollectionListEntity>() {
            @Override
            public void onRequestSuccess(ICollectionListEntity iCollectionListEntity) {
                if (iCollectionListEntity != null) {
                    if (iCollectionListEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(iCollectionListEntity.getCode(), iCollectionListEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(iCollectionListEntity);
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
     * 删除收藏
     * 调用方法:
     String id; 收藏id（string）
     */
    public void cardCollectDel(final String id, final SXCallback<BaseEntity> callback) {
        // According to the doc comment, id is the collection entry's id, not a card id; success
        // returns only code and message.
        mHttpRequestDao.cardCollectDel(id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 跟随点赞
     * 调用方法:
     String reply_id; 回复id（string）
     */
    public void replyPraise(final String reply_id,final SXCallback<BaseEntity> callback) {
        // Praise and cancel go to separate DAO methods with identical handling. Each takes only
        // reply_id, so this class keeps no record of whether a reply is currently praised.
        mHttpRequestDao.replyPraise(reply_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 跟随取消点赞
     * 调用方法:
     String reply_id; 回复id（string）
     */
    public void replyPraiseCancel(final String reply_id,final SXCallback<BaseEntity> callback) {
        // Counterpart of replyPraise. A failed cancel leaves the caller's praise state as it was,
        // because nothing here changes any state.
        mHttpRequestDao.replyPraiseCancel(reply_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 用户投诉
     * 调用方法:
     String complaint_id; 投诉对象id（string）
     String text; 投诉内容（string）
     String type; 投诉类型（string）
     */
    public void complaintAdd(final String complaint_id, final String text, final String type,final SXCallback<BaseEntity> callback) {
        // complaint_id, text and type are all forwarded as strings, with no check here for empty
        // text or a recognised type.
        mHttpRequestDao.complaintAdd(complaint_id, text, type, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 扫码登陆
     * 调用方法:
     String online_id; 会话id（string）
     String user_id; 用户id（string）
     String im_id; 唯一标识（string）
     */
    public void ScanLogin(String online_id, String user_id, String im_id, final SXCallback<BaseEntity> callback){
        // Passes the session id with the user and chat ids. This class does not link ScanLogin to
        // AllowLogin, so any required order between the two is up to the caller.
        mHttpRequestDao.ScanLogin(online_id, user_id, im_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 允许登陆
     * 调用方法:
     String online_id; 会话id（string）
     */
    public void AllowLogin(String online_id, final SXCallback<BaseEntity> callback){
        // Takes only online_id, the same session id given to ScanLogin; the result handling
        // matches every other BaseEntity call in the class.
        mHttpRequestDao.AllowLogin(online_id, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 二维码邀请加入
     * 调用方法:
     String groupId; 群id（string）
     */
    public void groupQrCodeJoin(String groupId, final SXCallback<BaseEntity> callback){
        // The one-argument form joins by group id only; the overload below adds groupManagerId and
        // calls the matching two-argument DAO method.
        mHttpRequestDao.groupQrCodeJoin(groupId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {

                if(baseEntity!=null){
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * Two-argument overload that also forwards groupManagerId; apart from that extra parameter,
     * its result handling is the same as the one-argument version.
     */
    public void groupQrCodeJoin(String groupId, String groupManagerId, final SXCallback<BaseEntity> callback){
        mHttpRequestDao.groupQrCodeJoin(groupId, groupManagerId, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {

                if(baseEntity!=null){
                    if (baseEntity.getCode() != 100) {
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(), baseEntity.getMessage()));
                    } else {
                        callback.onResponseSuccess(baseEntity);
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
     * 设置用户备注名称
     */
    public void setUserRemarkName(String targetUserId,String remarkName,final SXCallback<BaseEntity> callback){
        // targetUserId comes before remarkName and both are strings, so swapping them compiles.
        // remarkName is passed through with no trimming or length check.
        mHttpRequestDao.setUserRemarkName(targetUserId, remarkName,new HttpRequest.RequestListener<BaseEntity>(){
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if(baseEntity!=null){
                    if(baseEntity.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(baseEntity.getCode(),baseEntity.getMessage()));
                    }else{
                        callback.onResponseSuccess(baseEntity);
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
     * IM获取多个用户信息
     */
    public void getGroupMemberInfo(String userIMNumbers, final SXCallback<GroupMemberInfoEntity> callback){
        // userIMNumbers is one string meant to hold several chat ids. This method does not split
        // or format it, so the caller must build it in the joined form the DAO expects.
        mHttpRequestDao.getGroupMemberInfo(userIMNumbers, new HttpRequest.RequestListener<GroupMemberInfoEntity>() {
            @Override
            public void onRequestSuccess(GroupMemberInfoEntity groupMemberInfoEntity) {
                if(groupMemberInfoEntity !=null){
                    if(groupMemberInfoEntity.getCode() !=100){
                        callback.onResponseFailure(new BaseEntity(groupMemberInfoEntity.getCode(),groupMemberInfoEntity.getMessage()));
                    }else{
                        callback.onResponseSuccess(groupMemberInfoEntity);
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
     * 获取新互动圈消息状态、头像
     */
    public void getDuKeCircleNewMsgStatus(final SXCallback<DuKeCircleMessageStatusEntity> callback){
        // Second of the two methods that report a null entity as failure code -1, so its caller
        // gets one callback for every success notification from the DAO.
        mHttpRequestDao.getDuKeCircleNewMsgStatus(new HttpRequest.RequestListener<DuKeCircleMessageStatusEntity>() {
            @Override
            public void onRequestSuccess(DuKeCircleMessageStatusEntity duKeCircleMessageStatusEntity) {
                if (duKeCircleMessageStatusEntity == null) {
                    callback.onResponseFailure(new BaseEntity(-1,"返回结果为空！"));
                }else if (duKeCircleMessageStatusEntity.getCode() != 100) {
                    callback.onResponseFailure(new BaseEntity(duKeCircleMessageStatusEntity.getCode(), duKeCircleMessageStatusEntity.getMessage()));
                }else{
                    callback.onResponseSuccess(duKeCircleMessageStatusEntity);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity error) {
                // Transport errors skip the code check entirely and reach the caller as the HTTP
                // layer built them.
                callback.onResponseFailure(error);
            }
        });
    }
}

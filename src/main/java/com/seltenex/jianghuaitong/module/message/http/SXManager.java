/*
 * Single access point for the message module's remote and local operations: posts, comments,
 * likes, favourites, applications, QR joins and user lookups. Nearly every public method hands its
 * arguments and callback straight to an SXNetwork instance, so results arrive through the caller's
 * SXCallback rather than as return values. The singleton holds the SXNetwork and SSDatabase
 * references that init assigns, and init must run before any request. User lookups are the
 * exception: they combine SSDatabase, EaseDBImpl and the network, fall back to the server when the
 * local query fails, and write fetched users back to the database.
 */
package com.seltenex.jianghuaitong.module.message.http;

import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfoEntity;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadCompanyAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadMsgCountEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class SXManager {
    /**
     * Created lazily by getInstance and kept from then on, so every caller shares one manager.
     */
    private static SXManager instance;
    /**
     * Null until init runs; every network-backed method dereferences it.
     */
    private SXNetwork mNotesNetwork;
    /**
     * Assigned by init; backs replaceIMUser and the cache-first lookup in queryUserByIMLocalFirst.
     */
    private SSDatabase mDatabase;

    private SXManager() {
    }

    public static SXManager getInstance() {
        // Only the first call constructs the manager; later calls return that same object with
        // whatever init last assigned.
        if(instance == null){
            instance = new SXManager();
        }
        return instance;
    }

    /**
     * Each call replaces the network object and re-reads the SSDatabase singleton, so calling init
     * again discards the previous SXNetwork.
     */
    public void init(String loginAccount){

        mNotesNetwork = new SXNetwork();
        mDatabase = SSDatabase.getInstance();


    }

    /**
     * 写说说
     */
    public void cardAdd(String Card_Text, String Card_Picture, String location, String auth_Type, String Department_Ids, String User_Ids, SXCallback<ICardAddEntity> callback) {
        // Delegates with a null video, so a post without video takes the same path as one with
        // video.
        this.cardAdd(Card_Text, Card_Picture, null, location, auth_Type, Department_Ids, User_Ids, callback);
    }
    public void cardAdd(String Card_Text, String Card_Picture,String Card_Video, String location, String auth_Type, String Department_Ids, String User_Ids, SXCallback<ICardAddEntity> callback) {
        mNotesNetwork.cardAdd(Card_Text, Card_Picture, Card_Video,  location, auth_Type, Department_Ids, User_Ids, callback);
    }

    /**
     * 朋友圈
     */
    public void cardList(String PageIndex, String firstPageTime, SXCallback<ICardListEntity> callback) {
        // firstPageTime is sent with every page request, not only with the first page.
        mNotesNetwork.cardList(PageIndex, firstPageTime, callback);
    }



    /**
     * 删除说说
     */
    public void cardDelete(String Card_Id, SXCallback<BaseEntity> callback) {
        mNotesNetwork.cardDelete(Card_Id, callback);
    }

    /**
     * 转发别的 模块的东西 生成一条说说
     */
    public void cardShareOther(String Card_Sharing_Title, String Card_Sharing_Url, String Share_Card_Picture, SXCallback<ICardAddEntity> callback) {
        mNotesNetwork.cardShareOther(Card_Sharing_Title, Card_Sharing_Url, Share_Card_Picture, callback);
    }

    /**
     * 点赞或转载或投诉
     * @param type 这个类型 正数为点赞类型  负数为投诉类型
     *        点赞/  1点赞,  2转发到微信好友,  3转发到微信朋友圈
     *        投诉/  -1投诉,  -2转发到微信好友,  -3转发到微信朋友圈
     */
    public void cardOtherAdd(int type,String Card_ID, String shareContent,SXCallback<BaseEntity> callback) {

        // Only 1 and -1 take the praise path, and shareContent is not sent on it. Types 2/-2 and
        // 3/-3 go to cardOtherAdd with the type unchanged. Any other value sends nothing and never
        // invokes the callback.
        if (type == 1 || type == -1) { //点赞或投诉
            praise(type, Card_ID, callback);
        } else if (type == 2 || type == -2) { //转载
            mNotesNetwork.cardOtherAdd(type, Card_ID, shareContent, callback);
        } else if (type == 3 || type == -3) { //转载
            mNotesNetwork.cardOtherAdd(type, Card_ID, shareContent, callback);
        }

    }

    /**
     * The type keeps its sign, so 1 and -1 reach SXNetwork.praise exactly as given.
     */
    private void praise(int type, String Card_ID, SXCallback<BaseEntity> callback) {
        mNotesNetwork.praise(type, Card_ID, callback);
    }

    /**
     * 取消点赞或投诉
     */
    public void cardOtherCancel(int type,String Card_ID, SXCallback<BaseEntity> callback) {
        mNotesNetwork.cardOtherCancel(type,Card_ID, callback);
    }

    public void replyAdd(OReplyAdd info, SXCallback<IReplyEntity> callback) {
        mNotesNetwork.replyAdd(info, callback);
    }

    public void replyDelete(String reply_Id, SXCallback<BaseEntity> callback) {
        mNotesNetwork.replyDelete(reply_Id, callback);
    }

    /**
     *
     * @param Application_Id  申请Id
     * @param Company_Code 公司Id
     * @param DealAction  1.同意  2.拒绝
     */
    public void dealCompanyApplication(String Application_Id, String Company_Code, String DealAction, SXCallback<BaseEntity> callback) {
       mNotesNetwork.dealCompanyApplication(Application_Id, Company_Code, DealAction, callback);
    }

    public void gridApplication(SXCallback<IApplicationEntity> callback) {
        mNotesNetwork.gridApplication(callback);
    }

    public void getUserByIM(String IMNumber, final SXCallback<IMUserlogoNicknameInfo> callback) {
        // Wraps the caller's callback so the server result can be merged and cached before the
        // caller sees it.
        mNotesNetwork.getUserByIM(IMNumber, new SXCallback<IIMUserlogoNicknameEntity>() {
            @Override
            public void onResponseSuccess(IIMUserlogoNicknameEntity iimUserlogoNicknameEntity) {
                // A response without a result object counts as a failure, and the caller gets a
                // new empty BaseEntity rather than null.
                if (null!= iimUserlogoNicknameEntity && null != iimUserlogoNicknameEntity.result) {
                    // 保留本地已有的备注名
                    com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo im = EaseDBImpl.getInstance().queryUserByIMLocal(iimUserlogoNicknameEntity.result.User_IM_Number);
                    // When no local row exists, the remark from the server is kept as it came.
                    if (null != im) {
                        iimUserlogoNicknameEntity.result.User_Remark = im.User_Remark;
                    }
                    // The merged entity is cached first, then only its result object goes to the
                    // caller, not the wrapper.
                    replaceIMUser(iimUserlogoNicknameEntity);
                    callback.onResponseSuccess(iimUserlogoNicknameEntity.result);

                } else {
                    callback.onResponseFailure(new BaseEntity());
                }
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // Server failures are forwarded unchanged, so the caller sees the original error
                // entity.
                callback.onResponseFailure(baseEntity);
            }
        });
    }
    /**
     * Delegates to SSDatabase.replaceIMUser and needs init to have assigned mDatabase.
     */
    public void replaceIMUser(IIMUserlogoNicknameEntity entity) {
        mDatabase.replaceIMUser(entity);
    }

    /**
     * Cache-first lookup: a user already stored locally is returned without any request, while a
     * local failure triggers getUserByIM, which fetches the user, merges the remark and stores the
     * row, so a later call for the same number can be answered from the database.
     */
    public void queryUserByIMLocalFirst(final String User_IM_Number, final SXCallback<IMUserlogoNicknameInfo> callback) {
        mDatabase.queryUserByIMLocal(User_IM_Number, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo imUserlogoNicknameInfo) {
                callback.onResponseSuccess(imUserlogoNicknameInfo);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // Any local failure, not only a miss, leads to a network fetch, and that result
                // goes to the same outer callback.
                getUserByIM(User_IM_Number, callback);
            }
        });
    }

    /*******************获取企业通知及总数***********************/
    public void getApplicationCompanyNumber(SXCallback<IUnReadCompanyAplEntity> callback) {
        mNotesNetwork.getApplicationCompanyNumber(callback);
    }

    /**
     * Takes no arguments and issues the same request as getApplicationCompanyNumber, with the same
     * entity type; the three-argument overload below is the one that pages a single user's posts.
     */
    public void cardSingleList(SXCallback<IUnReadCompanyAplEntity> callback){
        mNotesNetwork.getApplicationCompanyNumber(callback);
    }

    /**
     * Pages one friend's posts, with the same PageIndex and firstPageTime pair that cardList uses.
     */
    public void cardSingleList(String friend_UserID,String PageIndex,String firstPageTime, SXCallback<ICardListEntity> callback){
        mNotesNetwork.cardSingleList(friend_UserID,PageIndex,firstPageTime,callback);
    }


    public void friendApplyCount(SXCallback<IUnReadMsgCountEntity> callback) {
        mNotesNetwork.friendApplyCount(callback);
    }

    public void GetNotReadReplyCount(SXCallback<ReplyCountEntity> callback) {
        mNotesNetwork.GetNotReadReplyCount(callback);
    }

    public void GetNotReadReplyList(String pageIndex, String replyTime, SXCallback<ICardListEntity> callback) {
        mNotesNetwork.GetNotReadReplyList(pageIndex, replyTime, callback);
    }

    public void cardCollect(String collect_postedUserId, String collect_content, String collect_text,
                            String collection_type, String collection_source, String user_IM_Number, SXCallback<BaseEntity> callback){
        mNotesNetwork.cardCollect(collect_postedUserId,collect_content,collect_text,collection_type,collection_source,user_IM_Number, callback);
    }

    /**
     * 点赞
     */
    public void replyPraise(String Reply_Id, SXCallback<BaseEntity> callback) {
        mNotesNetwork.replyPraise(Reply_Id,callback);
    }
    /**
     * 取消点赞
     */
    public void replyPraiseCancel(String Reply_Id, SXCallback<BaseEntity> callback){
        mNotesNetwork.replyPraiseCancel(Reply_Id,callback);
    }

    /**
     * 收藏列表
     */
    public void cardCollectAll(String pageIndex, SXCallback<ICollectionListEntity> callback){
        mNotesNetwork.cardCollectAll(pageIndex,callback);
    }

    /**
     * 删除收藏
     */
    public void cardCollectDel(String id, SXCallback<BaseEntity> callback){
        mNotesNetwork.cardCollectDel(id,callback);
    }

    /**投诉
     */
    public void complaintAdd(String Complaint_Id,String Content,String Complaint_Type,SXCallback<BaseEntity> callback){
        mNotesNetwork.complaintAdd(Complaint_Id, Content, Complaint_Type,callback);
    }
    public void ScanLogin(String online_Id,String usrId,String userImId, SXCallback<BaseEntity> callback) {
        mNotesNetwork.ScanLogin(online_Id,usrId,userImId, callback);
    }
    public void AllowLogin(String online_Id, SXCallback<BaseEntity> callback) {
        mNotesNetwork.AllowLogin(online_Id, callback);
    }

    /**群二维码加入
     */
    public void groupQrCodeJoin(String groupId, SXCallback<BaseEntity> callback) {
        mNotesNetwork.groupQrCodeJoin(groupId, callback);
    }

    /**群二维码加入 管理员id
     */
    public void groupQrCodeJoin(String groupId,String groupManagerId, SXCallback<BaseEntity> callback) {
        // Differs from the one-argument overload only in also sending the manager id.
        mNotesNetwork.groupQrCodeJoin(groupId,groupManagerId, callback);
    }

    /**
     * 修改备注
     */
    public void setUserRemarkName(String friendFriendId,String friendFriendRemark,SXCallback<BaseEntity> callback) {
        mNotesNetwork.setUserRemarkName(friendFriendId, friendFriendRemark, callback);
    }

    /**
     * 获取群成员信息
     * @param userIMNumbers 成员IM号
     */
    public void getGroupMemberInfo(String userIMNumbers,SXCallback<GroupMemberInfoEntity> callback) {
        // The numbers are passed through as one string, and this method does no splitting.
        mNotesNetwork.getGroupMemberInfo(userIMNumbers, callback);
    }


    /**
     * 获取读客圈消息状态
     */
    public void getDuKeCircleNewMsgStatus(SXCallback<DuKeCircleMessageStatusEntity> callback) {
        mNotesNetwork.getDuKeCircleNewMsgStatus(callback);
    }

    /*******************获取群申请及总数***********************/
    public void groupApplyCount(SXCallback<IUnReadMsgCountEntity> callback) {
        // Like friendApplyCount, returns an IUnReadMsgCountEntity through the callback, but for
        // group applications.
        mNotesNetwork.groupApplyCount(callback);
    }
}

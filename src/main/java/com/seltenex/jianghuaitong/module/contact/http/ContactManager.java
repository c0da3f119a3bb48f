/*
 * Acts as a single entry point for contact, company, department, friend and group operations,
 * forwarding network requests to a ContactNetwork and local lookups to SSDatabase. Most results
 * come back through ContactCallback, while the syncGetGroupUserLocal methods and
 * getAllBlockedGroupIds return their value directly. Both collaborators are created in init, so
 * init must run before any other method or the calls fail with a NullPointerException.
 * Group-member card data is cached here: network reads and adds of a member's card are written to
 * the local database, and getGroupUserLocalFirst checks that cache before going to the network.
 */
package com.seltenex.jianghuaitong.module.contact.http;

import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.bean.GroupListEntity;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IGroupAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IInviteUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IPhoneContactEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ODeptAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Query网络请求管理类
 */

public class ContactManager {
    /**
     * Created lazily by getInstance and then shared by every caller; the private constructor
     * prevents any other instance from being made outside this class.
     */
    private static ContactManager instance;
    /**
     * Null until init runs; every network-backed method dereferences it without a check.
     */
    private ContactNetwork mContactNetwork;
    /**
     * Null until init runs; backs the phone-contact, group-member and blocked-group methods.
     */
    private SSDatabase mDatabase;

    public static ContactManager getInstance() {
        // The first call creates the instance and later calls return the same object, whose fields
        // still need init.
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    private ContactManager() {

    }

    /**
     * Builds the network helper and fetches the database handle; calling it again replaces
     * mContactNetwork with a fresh ContactNetwork and re-fetches mDatabase.
     */
    public void init(String loginAccount) {
        mContactNetwork = new ContactNetwork();
        mDatabase = SSDatabase.getInstance();
    }

    /**
     * Passes companyID and callback through unchanged; the overload below adds the isPartialy
     * flag, which ContactNetwork receives exactly as given.
     */
    public void companyQuery(String companyID, ContactCallback<List<StructureBean>> callback) {
        mContactNetwork.companyQuery(companyID, callback);
    }

    public void companyQuery(String companyID, boolean isPartialy, ContactCallback<List<StructureBean>> callback) {
        mContactNetwork.companyQuery(companyID, isPartialy, callback);
    }

    /**
     * Same shape as companyQuery but keyed by departmentID; no argument is validated here, so null
     * or empty IDs reach the network layer as they are.
     */
    public void departmentQuery(String departmentID, ContactCallback<List<StructureBean>> callback) {
        mContactNetwork.departmentQuery(departmentID, callback);
    }

    public void departmentQuery(String departmentID, boolean isPartialy, ContactCallback<List<StructureBean>> callback) {
        mContactNetwork.departmentQuery(departmentID, isPartialy, callback);
    }

    /**
     * Takes a prepared ODeptAddUpdateEntity body with an untyped callback, whereas the
     * departmentAdd overload further down builds the request from a name and a parent department
     * ID and reports a BaseEntity.
     */
    public void departmentAdd(ODeptAddUpdateEntity body, ContactCallback callback) {
        mContactNetwork.departmentAdd(body, callback);
    }

    public void departmentUpdate(ODeptAddUpdateEntity body, ContactCallback callback) {
        mContactNetwork.departmentUpdate(body, callback);
    }

    /**
     * Two departmentDelete overloads exist: this one also sends the logged-in user's ID, and the
     * later one sends only the department ID.
     */
    public void departmentDelete(String loginUserID, String departmentID, ContactCallback callback) {
        mContactNetwork.departmentDelete(loginUserID, departmentID, callback);
    }

    /**
     * The callback is raw-typed, so the result type is fixed inside ContactNetwork and callers
     * must cast what they receive.
     */
    public void getAllStructureUser(String companyID, String loginUserID, ContactCallback callback) {
        mContactNetwork.getAllStructureUser(companyID, loginUserID, callback);
    }

    public void userDetail(String contactID, ContactCallback<UserDetailEntity> callback) {
        mContactNetwork.userDetail(contactID, callback);
    }

    /**
     * 获取邀请用户链接
     */
    public void getinviterurl(ContactCallback<IInviteUserEntity> callback) {
        mContactNetwork.getinviterurl(callback);
    }

    /**
     * Adds a user to the department named by departmentID; all four values are forwarded in this
     * order, and the result arrives as a BaseEntity.
     */
    public void departmentUserAdd(String userName, String account, String jobName, String departmentID,
                                        ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentUserAdd(userName, account, jobName, departmentID, callback);
    }

    public void departmentUserDelete(String userId, ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentUserDelete(userId, callback);
    }

    /**
     * ID is forwarded first, ahead of the same four fields that departmentUserAdd takes.
     */
    public void departmentUserUpdate(String ID, String userName, String account, String jobName, String departmentID,
                                           ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentUserUpdate(ID, userName, account, jobName, departmentID, callback);
    }

    public void departmentAdd(String departmentName, String parentDepartment_ID,
                                    ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentAdd(departmentName, parentDepartment_ID, callback);
    }

    public void departmentUpdate(String departmentID, String Department_Name, String leaderID, String leaderName,
                                       String parent_DepartmentID, ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentUpdate(departmentID, Department_Name, leaderID, leaderName, parent_DepartmentID, callback);
    }

    public void departmentDelete(String departmentID, ContactCallback<BaseEntity> callback) {
        mContactNetwork.departmentDelete(departmentID, callback);
    }

    public void joinFriend(String friend_userID, String validation_information,
                                 ContactCallback<BaseEntity> callback) {
        mContactNetwork.joinFriend(friend_userID, validation_information, callback);
    }

    public void friendApplyList(ContactCallback<IFriendAplEntity> callback) {
        mContactNetwork.friendApplyList(callback);
    }

    /**
     * Both paging values pass through unchanged; nothing here checks that pageIndex is positive or
     * that firstPageTime is set.
     */
    public void groupApplyList(int pageIndex, String firstPageTime, ContactCallback<IGroupAplEntity> callback) {
        mContactNetwork.groupApplyList(pageIndex, firstPageTime, callback);
    }

    public void DealJoinFriend(String userID, String DealAction, ContactCallback<BaseEntity> callback) {
        // DealAction is a free-form string; no value is checked here before it is sent.
        mContactNetwork.DealJoinFriend(userID, DealAction, callback);
    }

    /**
     * 处理入群事件
     *
     * @param applyId
     * @param groupId
     * @param applicantUserId
     * @param dealStatus
     * @param callback
     */
    public void dealJoinGroup(String applyId, String groupId, String applicantUserId, String dealStatus, ContactCallback<BaseEntity> callback) {
        // applyId, groupId, applicantUserId and dealStatus go out in that order; dealStatus is a
        // string, so its accepted values are decided outside this class.
        mContactNetwork.dealJoinGroup(applyId, groupId, applicantUserId, dealStatus, callback);
    }

    public void friendList(ContactCallback<ISSFriendListEntity> callback) {
        mContactNetwork.friendList(callback);
    }

    public void friendDelete(String friendUserID, ContactCallback<BaseEntity> callback) {
        mContactNetwork.friendDelete(friendUserID, callback);
    }

    public void SearchContacts(String queryString, final ContactCallback<CSearchBean> callback) {
        // Wraps the caller's callback and forwards success and failure unchanged; neither branch
        // checks for null, so callback must be non-null or delivering the response throws a
        // NullPointerException.
        mContactNetwork.SearchContacts(queryString, new ContactCallback<CSearchBean>() {
            @Override
            public void onResponseSuccess(CSearchBean cSearchBean) {
                callback.onResponseSuccess(cSearchBean);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                callback.onResponseFailure(baseEntity);
            }
        });
    }

    public void getLocalPhoneContacts(String queryString, ContactCallback<List<CSearchBean.SearchInfo>> callback) {
        // queryString and callback go straight to SSDatabase, so this search reads the local store
        // and makes no network request.
        mDatabase.queryLocalPhoneContacts(queryString, callback);
    }

    public void updateLocalPhoneContacts(List<CSearchBean.SearchInfo> phoneContacts) {
        // Writes the given list to the local store with no callback, so the caller gets no success
        // or failure signal.
        mDatabase.updateLocalPhoneContacts(phoneContacts);
    }

    /**
     * 拨打电话时更新通话记录
     *
     * @param callerUserId
     * @param calledUserId
     * @param callback
     */
    public void call(String callerUserId, String calledUserId, ContactCallback<BaseEntity> callback) {
        mContactNetwork.call(callerUserId, calledUserId, callback);
    }

    /**
     * 通话记录
     *
     * @param contactCallback
     */
    public void CallRecords(ContactCallback<CallsRecordsEntity> contactCallback) {
        mContactNetwork.CallRecords(contactCallback);
    }

    /**
     * 获得手机联系人基本信息
     */
    public void userFriendDetail(String accounts, ContactCallback<IPhoneContactEntity> contactCallback) {
        mContactNetwork.userFriendDetail(accounts, contactCallback);
    }

    public void SearchAccount(String account, ContactCallback<IUserEntity> contactCallback) {
        mContactNetwork.SearchAccount(account, contactCallback);
    }

    /**
     * 根据经纬度查找附近好友
     */
    public void vicinityUser(String Longitude, String Latitude, ContactCallback<NearbyEntity> contactCallback) {
        // Longitude comes before Latitude in both this signature and the forwarded call; both are
        // strings, so callers must format the coordinates themselves.
        mContactNetwork.vicinityUser(Longitude, Latitude, contactCallback);
    }

    /**
     * 查找企业
     */
    public void searchCompany(String companyName, String pageIndex, ContactCallback<CompanyDetailEntity> contactCallback) {
        // pageIndex is a string here, whereas groupApplyList takes it as an int.
        mContactNetwork.searchCompany(companyName, pageIndex, contactCallback);
    }

    /**
     * 加入企业
     */
    public void JoinCompany(String userID, String companyCode, String deptID, String inviterID, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.JoinCompany(userID, companyCode, deptID, inviterID, contactCallback);
    }

    /**
     * 创建新群
     */
    public void createNewGroup(String userIds, ContactCallback<CreateGroupEntity> contactCallback) {
        mContactNetwork.createNewGroup(userIds, contactCallback);
    }

    /**
     * 获得已加入群聊列表
     */
    public void getGroupList(ContactCallback<GroupListEntity> contactCallback) {
        mContactNetwork.getGroupList(contactCallback);
    }

    /**
     * 获得保存群聊列表
     */
    public void getSaveGroupList(ContactCallback<GroupListEntity> contactCallback) {
        mContactNetwork.getSaveGroupList(contactCallback);
    }

    /**
     * 获取群成员列表
     */
    public void getGroupMemberList(String groupID, ContactCallback<GroupChatEntity> contactCallback) {
        mContactNetwork.getGroupMemberList(groupID, contactCallback);
    }

    /**
     * 获取全部群成员基本信息列表
     */
    public void getAllGroupMemberList(String groupID, ContactCallback<GroupChatEntity> contactCallback) {
        mContactNetwork.getAllGroupMemberList(groupID, contactCallback);
    }

    /**
     * 把用户添加到群
     */
    public void addUsersToGroup(String groupid, String user_IM_Names, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.addUsersToGroup(groupid, user_IM_Names, contactCallback);
    }

    /**
     * 把用户移除群聊
     */
    public void removeUserFromGroup(String groupID, String User_IM_Numbers, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.removeUserFromGroup(groupID, User_IM_Numbers, contactCallback);
    }

    /**
     * 编辑群组名称
     */
    public void editGroupName(String groupID, String groupName, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.editGroupName(groupID, groupName, contactCallback);
    }

    /**
     * 编辑我的群聊昵称
     */
    public void editMyGroupNickname(String groupID, String nickname, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.editMyGroupNickname(groupID, nickname, contactCallback);
    }

    /**
     * 群组删除<解散群组>
     */
    public void deleteGroup(String groupID, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.deleteGroup(groupID, contactCallback);
    }

    /**
     * 退出群
     */
    public void exitGroup(String groupId, String userId, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.exitGroup(groupId, userId, contactCallback);
    }

    /**
     * 在群组中显示的名片信息——新增
     */
    public void GroupInformationAdd(String groupId, String user_IM_Number, String groupName, String user_Name, String user_Logo, ContactCallback<GroupUserEntity> contactCallback) {
        // On success this first writes groupUserEntity.getResult() into the local database and
        // then notifies the caller, so a getGroupUserLocal issued from inside the callback already
        // sees the new card. contactCallback is used without a null check and must be supplied.
        mContactNetwork.GroupInformationAdd(groupId, user_IM_Number, groupName, user_Name, user_Logo, new ContactCallback<GroupUserEntity>() {
            @Override
            public void onResponseSuccess(GroupUserEntity groupUserEntity) {
                //存入本地数据库
                replaceLocalGroupUser(groupUserEntity.getResult());

                contactCallback.onResponseSuccess(groupUserEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // On failure nothing is stored locally, and the error goes straight to the caller.
                contactCallback.onResponseFailure(baseEntity);
            }
        });
    }

    /**
     * 在群组中显示的名片信息——读取
     */
    public void GroupInformationDetail(String user_IM_Number, String groupId, final ContactCallback<GroupUserEntity> contactCallback) {
        // Fetches one member's card for a group and caches it locally before notifying the caller;
        // a null contactCallback is accepted, which lets callers refresh the cache without wanting
        // the result.
        mContactNetwork.GroupInformationDetail(user_IM_Number, groupId, new ContactCallback<GroupUserEntity>() {
            @Override
            public void onResponseSuccess(GroupUserEntity groupUserEntity) {
                // Caching happens even when contactCallback is null.
                replaceLocalGroupUser(groupUserEntity.getResult());
                if (contactCallback != null)
                    contactCallback.onResponseSuccess(groupUserEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                if (contactCallback != null)
                    contactCallback.onResponseFailure(baseEntity);
            }
        });
    }

    /**
     * Cache-first lookup of one member's card. Example: if the database yields a GroupUserInfo and
     * contactCallback is non-null, that record is returned and no request is made. If it yields
     * null, GroupInformationDetail fetches and caches the card, and the caller receives
     * groupUserEntity.getResult(). A failed local read is forwarded as a failure without trying
     * the network.
     */
    public void getGroupUserLocalFirst(String user_im_number, String groupId, final ContactCallback<GroupUserInfo> contactCallback) {
        getGroupUserLocal(user_im_number, groupId, new ContactCallback<GroupUserInfo>() {
            @Override
            public void onResponseSuccess(GroupUserInfo groupUserInfo) {
                // A null contactCallback also takes this branch, so a call with no callback still
                // fetches the card from the network and caches it.
                if (groupUserInfo == null || contactCallback == null) {
                    // Logs the IM number each time the lookup falls back to the network.
                    LogUtil.d("------------->  ", user_im_number);
                    GroupInformationDetail(user_im_number, groupId, new ContactCallback<GroupUserEntity>() {
                        @Override
                        public void onResponseSuccess(GroupUserEntity groupUserEntity) {
                            //存入本地数据库
                            replaceLocalGroupUser(groupUserEntity.getResult());

                            // The caller gets the inner GroupUserInfo, not the whole
                            // GroupUserEntity, which matches the type a local hit delivers.
                            if (contactCallback != null)
                                contactCallback.onResponseSuccess(groupUserEntity.getResult());
                        }

                        @Override
                        public void onResponseFailure(BaseEntity baseEntity) {
                            if (contactCallback != null)
                                contactCallback.onResponseFailure(baseEntity);
                        }
                    });
                } else {
                    // Reached only when both the local record and contactCallback are non-null, so
                    // no null check is needed here.
                    contactCallback.onResponseSuccess(groupUserInfo);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // The failure is forwarded only when a callback was given; otherwise it is
                // dropped.
                if (contactCallback != null)
                    contactCallback.onResponseFailure(entity);
            }
        });
    }

    /**
     * 一次查询好多人的群信息
     */
    public void getAllGroupUser(String User_IM_Numbers, String GroupId, final ContactCallback<GroupAllUserEntity> contactCallback) {
        // Batch lookup for several IM numbers in one group; unlike the single-member reads, the
        // results are not written to the local database, and a null contactCallback is tolerated.
        mContactNetwork.getAllGroupUser(User_IM_Numbers, GroupId, new ContactCallback<GroupAllUserEntity>() {
            @Override
            public void onResponseSuccess(GroupAllUserEntity groupUserEntity) {
                if (contactCallback != null)
                    contactCallback.onResponseSuccess(groupUserEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                if (contactCallback != null)
                    contactCallback.onResponseFailure(baseEntity);
            }
        });
    }

    /**
     * 取群内成员信息
     */
    public void getGroupUserLocal(String user_im_number, String groupId, final ContactCallback<GroupUserInfo> contactCallback) {
        // Asynchronous local read: the database delivers the GroupUserInfo, possibly null, through
        // contactCallback, and getGroupUserLocalFirst relies on a null here to trigger the network
        // fetch.
        mDatabase.getGroupUserLocal(user_im_number, groupId, contactCallback);
    }
    /**
     * 取群内成员信息
     */
    public GroupUserInfo syncGetGroupUserLocal(String user_im_number, String groupId) {
        // Returns the local record directly instead of through a callback.
        return mDatabase.syncGetGroupUserLocal(user_im_number, groupId);
    }
    /**
     * 取群内成员信息
     */
    public List<GroupUserInfo> syncGetGroupUserLocal(List<String> im_nums, String groupId) {
        // The list form looks up many IM numbers within one group in a single call and returns a
        // list.
        return mDatabase.syncGetGroupUserLocal(im_nums, groupId);
    }

    public void replaceLocalGroupUser(GroupUserInfo groupUserInfo) {
        // Hands the record to SSDatabase; the success paths of GroupInformationAdd and
        // GroupInformationDetail call it.
        mDatabase.replaceLocalGroupUser(groupUserInfo);
    }

    public void addBlockedGroupId(String groupId) {
        // Blocked group IDs live only in the local database, so adding, listing and deleting them
        // makes no network request.
        mDatabase.addBlockedGroupId(groupId);
    }

    /**
     * 获取被屏蔽群id
     */
    public List<String> getAllBlockedGroupIds() {
        return mDatabase.getAllBlockedGroupIds();
    }

    public void deleteBlockedGroupId(String groupId) {
        mDatabase.deleteBlockedGroupId(groupId);
    }

    /**
     * 名片权限接口
     */
    public void CardParmission(String userID, String IsNoSeeHim, String isNoLookMe, String isBlackList, ContactCallback<BaseEntity> contactCallback) {
        // The three permission flags are passed as strings in the order IsNoSeeHim, isNoLookMe,
        // isBlackList, and nothing here converts or checks them.
        mContactNetwork.CardParmission(userID, IsNoSeeHim, isNoLookMe, isBlackList, contactCallback);
    }

    /**
     * 修改群组的免打扰设置
     *
     * @param groupID
     * @param isMessageDisturb
     * @param contactCallback
     */
    public void updateGroupMessageDisturb(String groupID, String isMessageDisturb, ContactCallback<BaseEntity> contactCallback) {
        // isMessageDisturb is a string flag forwarded as given.
        mContactNetwork.updateGroupMessageDisturb(groupID, isMessageDisturb, contactCallback);
    }

    /**
     * 手机添加好友
     *
     * @param mobileNumber
     * @param contactCallback
     */
    public void addAddressBookFriend(String mobileNumber, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.addAddressBookFriend(mobileNumber, contactCallback);
    }

    /**
     * 删除好友申请记录
     */
    public void deleteApplyRecordById(String id, ContactCallback<BaseEntity> contactCallback) {
        mContactNetwork.deleteApplyRecordById(id, contactCallback);
    }
}

/*
 * Adapts the request methods of an IHttpRequestDao to ContactCallback. Each public method forwards
 * its arguments to one DAO call together with an anonymous RequestListener, and that listener
 * sorts the outcome. A reply with code 100 goes to onResponseSuccess. Any other code is rebuilt as
 * a BaseEntity of code and message and sent to onResponseFailure, and transport failures are
 * passed through unchanged. The four structure queries also convert their IStructureEntity into a
 * List<StructureBean> through EntityUtil, while every other method hands the reply object over as
 * received. The only state is the DAO built in the constructor, so calls need no set order.
 */
package com.seltenex.jianghuaitong.module.contact.http;

import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.bean.GroupListEntity;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsEntity;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IGroupAplEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IInviteUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IPhoneContactEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IStructureEntity;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ODeptAddUpdateEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.EntityUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest.RequestListener;

import java.util.List;

/**
 * Holds no per-request state apart from its DAO, so several requests may be in flight from one
 * instance at once. Each answer reaches only the callback that was passed with its own request,
 * because every listener captures that callback alone.
 */
public class ContactNetwork {

	/**
	 * Assigned only in the constructor, so all requests made through one ContactNetwork go through
	 * the same IHttpRequestImpl instance.
	 */
	private IHttpRequestDao mHttpRequestDao;
	/**
	 * Builds its own IHttpRequestImpl instead of receiving one, so each new ContactNetwork gets a
	 * separate DAO. Swapping the request layer means changing this line.
	 */
	public ContactNetwork() {
		mHttpRequestDao = new IHttpRequestImpl();
	}


	/**
	 * 通讯录树型列表
	 *
	 * @param companyID
	 * @param callback
	 */
	public void companyQuery(String companyID, final ContactCallback<List<StructureBean>> callback) {
		// The listener is an anonymous class that reads callback, which is why that parameter is
		// declared final.
		mHttpRequestDao.companyQuery(companyID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {

				// A null response reaches neither onResponseSuccess nor onResponseFailure, so a
				// caller waiting on this callback gets no answer in that case; the same holds for
				// every method below.
				if(response!=null){
					// Only code 100 is routed to success. For example, a reply with code 101 and a
					// message is sent on as new BaseEntity(101, message), and no list is parsed.
					if(response.getCode() != 100){
						// The failure object is a fresh BaseEntity holding just the code and
						// message, so any other content of the IStructureEntity is not visible to
						// the caller on this path.
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						// EntityUtil turns the raw structure entity into the List<StructureBean>
						// the callback is typed for. This single-argument parse is used whenever
						// no partial flag is given.
						callback.onResponseSuccess(EntityUtil.getInstance().paseStructureEntity(response));
					}
				}

			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				// Request-level failures already arrive from the DAO as a BaseEntity and are
				// passed on without inspection, so their code is not held to the 100 rule.
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * 通讯录树型列表
	 *
	 * @param companyID
	 * @param isPartialy 是否需要部分解析
	 * @param callback
	 */
	public void companyQuery(String companyID,boolean isPartialy, final ContactCallback<List<StructureBean>> callback) {
		// Sends the same companyQuery request as the two-argument overload. isPartialy never
		// reaches the DAO and only changes how the reply is parsed.
		mHttpRequestDao.companyQuery(companyID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {

				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						// isPartialy is read inside the anonymous listener, so it must stay
						// effectively final; assigning to it anywhere in this method would stop it
						// from compiling.
						callback.onResponseSuccess(EntityUtil.getInstance().paseStructureEntity(response,isPartialy));
					}
				}

			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * 通讯录树型列表(横向 )
	 *
	 * @param departmentID
	 * @param callback
	 */
	public void departmentQuery(String departmentID, final ContactCallback<List<StructureBean>> callback) {
		// Same flow as companyQuery, except the DAO is asked for one department by departmentID.
		// The reply goes through the same EntityUtil method, so both yield a List<StructureBean>.
		mHttpRequestDao.departmentQuery(departmentID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(EntityUtil.getInstance().paseStructureEntity(response));
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * 通讯录树型列表(横向 )
	 *
	 * @param departmentID
	 * @param isPartialy 是否需要部分解析
	 * @param callback
	 */
	public void departmentQuery(String departmentID,boolean isPartialy, final ContactCallback<List<StructureBean>> callback) {
		// Partial-parse variant of departmentQuery. The flag is forwarded only to
		// paseStructureEntity, while the request itself is identical to the one-argument form.
		mHttpRequestDao.departmentQuery(departmentID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(EntityUtil.getInstance().paseStructureEntity(response,isPartialy));
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * Takes a raw ContactCallback, so onResponseSuccess receives the IStructureEntity itself
	 * rather than a parsed list, and callers must cast it. The overload taking deptName and
	 * parentDeptId sends a different DAO request and answers with a BaseEntity.
	 */
	public void departmentAdd(ODeptAddUpdateEntity entity, final ContactCallback callback) {
		mHttpRequestDao.departmentAdd(entity, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * Update counterpart of the entity-based departmentAdd. The whole ODeptAddUpdateEntity is
	 * handed to the DAO and, on code 100, the unparsed IStructureEntity goes to the raw callback.
	 */
	public void departmentUpdate(ODeptAddUpdateEntity entity, final ContactCallback callback) {
		mHttpRequestDao.departmentUpdate(entity, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * There are two departmentDelete overloads, and Java picks between them by argument count.
	 * This one also sends loginUserID and answers a raw callback with an IStructureEntity, while
	 * the single-argument one answers with a BaseEntity.
	 */
	public void departmentDelete(String loginUserID, String departmentID,final ContactCallback callback) {
		mHttpRequestDao.departmentDelete(loginUserID,departmentID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * Unlike companyQuery, this structure reply is not converted by EntityUtil, so the raw
	 * callback receives the IStructureEntity unconverted.
	 */
	public void getAllStructureUser(String companyID, String loginUserID,final ContactCallback callback) {
		mHttpRequestDao.getAllStructureUser(companyID,loginUserID, new RequestListener<IStructureEntity>() {
			@Override
			public void onRequestSuccess(IStructureEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 组织选择--查询用户详细信息
	 *
	 * @param contactID 目标联系人ID
	 * @param callback 回调接口
	 */
	public void userDetail(String contactID, final ContactCallback<UserDetailEntity> callback) {
		// The typed callback gets the same UserDetailEntity object the DAO produced, so the caller
		// reads its fields directly instead of a converted bean.
		mHttpRequestDao.userDetail(contactID, new RequestListener<UserDetailEntity>() {
			@Override
			public void onRequestSuccess(UserDetailEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * 获取链接地址
	 *
	 * @param callback 回调接口
	 */
	public void getinviterurl(final ContactCallback<IInviteUserEntity> callback) {
		// Takes no arguments and leaves all request details to the DAO. On code 100 the
		// IInviteUserEntity is handed over untouched.
		mHttpRequestDao.getinviterurl( new RequestListener<IInviteUserEntity>() {
			@Override
			public void onRequestSuccess(IInviteUserEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * All four fields are forwarded as given, in the order name, account, job, department. None is
	 * checked for null or emptiness here, so such checks belong to the caller or the DAO.
	 */
	public void departmentUserAdd(String userName, String account, String jobName, String deptId,final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentUserAdd(userName, account, jobName,deptId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * Only userId is sent. The success callback receives the plain BaseEntity reply, whose code is
	 * already known to be 100 at that point.
	 */
	public void departmentUserDelete(String userId, final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentUserDelete(userId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
	/**
	 * Uses the same argument order as departmentUserAdd, with userId in front. Swapping two of
	 * these String parameters would still compile, so callers must keep the order.
	 */
	public void departmentUserUpdate(String userId,String userName, String account, String jobName, String deptId,final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentUserUpdate(userId,userName, account, jobName,deptId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * String-based departmentAdd. Overload resolution on the argument types separates it from the
	 * ODeptAddUpdateEntity version, and its callback is typed to BaseEntity.
	 */
	public void departmentAdd(String deptName, String parentDeptId, final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentAdd(deptName,parentDeptId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * Five Strings pass straight through in this order: id, name, leader id, leader name, parent
	 * id. As with the other String-heavy calls, a misordered argument is not caught by the
	 * compiler.
	 */
	public void departmentUpdate(String departmentID, String department_name, String leaderId,String leaderName,String parent_departmentID, final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentUpdate(departmentID,department_name,leaderId,leaderName,parent_departmentID, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * Single-argument delete: only departmentID is sent and the reply is typed as BaseEntity,
	 * unlike the two-argument overload that answers a raw callback with an IStructureEntity.
	 */
	public void departmentDelete(String departmentID, final ContactCallback<BaseEntity> callback) {
		mHttpRequestDao.departmentDelete(departmentID, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}


	/**
	 * 申请加联系人
	 *
	 * @param friend_userID 申请加好友的用户ID(也就是目标用户ID)
	 * @param content 申请理由
	 * @param callback 回调接口
	 */
	public void joinFriend(String friend_userID,String content, final ContactCallback<BaseEntity> callback) {
		// The apply reason travels as content. On code 100 the caller gets the BaseEntity back; on
		// any other code it gets a rebuilt one carrying the server's code and message.
		mHttpRequestDao.joinFriend(friend_userID,content, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *好友申请列表、待审核列表
	 *
	 * @param callback 回调接口
	 */
	public void friendApplyList(final ContactCallback<IFriendAplEntity> callback) {
		// Sends no paging arguments, unlike groupApplyList, and the IFriendAplEntity reply is
		// handed over as received.
		mHttpRequestDao.friendApplyList(new RequestListener<IFriendAplEntity>() {
			@Override
			public void onRequestSuccess(IFriendAplEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *群申请列表
	 *
	 * @param pageIndex 当前页
	 * @param firstPageTime 第一页时间
	 * @param callback 回调接口
	 */
	public void groupApplyList(int pageIndex,String firstPageTime ,final ContactCallback<IGroupAplEntity> callback) {
		// pageIndex is an int here, while searchCompany takes its page index as a String.
		// firstPageTime is forwarded alongside it unchanged, so any paging logic lives in the
		// caller or the DAO.
		mHttpRequestDao.groupApplyList(pageIndex,firstPageTime,new RequestListener<IGroupAplEntity>() {
			@Override
			public void onRequestSuccess(IGroupAplEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *审核加好友
	 *
	 *	@param userID 申请人的用户ID
	 *	@param dealAction 处理动作
	 *@param callback  回调接口
	 */
	public void DealJoinFriend(String userID ,String dealAction,final ContactCallback<BaseEntity> callback) {
		// dealAction is a String passed straight through. Its values are not checked in this
		// class, and it is forwarded exactly as given.
		mHttpRequestDao.DealJoinFriend(userID,dealAction, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *好友列表
	 *
	 *@param callback  回调接口
	 */
	public void friendList(final ContactCallback<ISSFriendListEntity> callback) {
		// Once its code is 100, the ISSFriendListEntity is forwarded whole, with no conversion
		// step like the EntityUtil one used by the structure queries.
		mHttpRequestDao.friendList( new RequestListener<ISSFriendListEntity>() {
			@Override
			public void onRequestSuccess(ISSFriendListEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 删除好友
	 *@param id 好友的ID
	 *@param callback  回调接口
	 */
	public void friendDelete(String id, final ContactCallback<BaseEntity> callback) {
		// The delete's outcome is known only from the code: 100 calls onResponseSuccess with the
		// BaseEntity, and any other value calls onResponseFailure.
		mHttpRequestDao.friendDelete(id, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *通讯录查找
	 *@param key 查找关键字
	 *@param callback  回调接口
	 */
	public void SearchContacts(String key,  final ContactCallback<CSearchBean> callback) {
		// key goes to the DAO as given, with no trimming or length check before the request, and
		// the CSearchBean reply is passed on unconverted.
		mHttpRequestDao.SearchContacts(key, new RequestListener<CSearchBean>() {
			@Override
			public void onRequestSuccess(CSearchBean response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 拨打电话保存记录
	 *
	 * @param fromUserId 本人ID
	 * @param toUserId 对方ID
	 * @param callback 回调接口
	 */
	public void call(String fromUserId, String toUserId,  final ContactCallback<BaseEntity> callback) {
		// Both ids are forwarded in from-then-to order. Reversing them would still compile,
		// because both are Strings.
		mHttpRequestDao.call(fromUserId,toUserId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 查询拨打电话记录
	 *
	 * @param callback 回调
	 */
	public void CallRecords(final ContactCallback<CallsRecordsEntity> callback) {
		// No arguments reach the DAO, so which records come back is decided below this class. A
		// code-100 CallsRecordsEntity is handed over as is.
		mHttpRequestDao.CallRecords( new RequestListener<CallsRecordsEntity>() {
			@Override
			public void onRequestSuccess(CallsRecordsEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 查询匹配本地的手机联系人
	 *
	 * @param account 用户手机号码
	 * @param callback 回调接口
	 */
	public void userFriendDetail(String account, final ContactCallback<IPhoneContactEntity> callback) {
		// account is sent unchanged. The IPhoneContactEntity reply is passed on without being
		// matched against any local contacts in this class.
		mHttpRequestDao.userFriendDetail(account, new RequestListener<IPhoneContactEntity>() {
			@Override
			public void onRequestSuccess(IPhoneContactEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 根据账号查找用户
	 *
	 * @param account 用户账号
	 * @param callback 回调接口
	 */
	public void SearchAccount(String account,  final ContactCallback<IUserEntity> callback) {
		// Uses the login module's IUserEntity as its result type, so a code-100 reply reaches the
		// caller in that same type.
		mHttpRequestDao.SearchAccount(account,  new RequestListener<IUserEntity>() {
			@Override
			public void onRequestSuccess(IUserEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 查询附近用户
	 *
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param callback 回调
	 */
	public void vicinityUser(String longitude, String latitude, final ContactCallback<NearbyEntity> callback) {
		// The coordinates are Strings, so any number formatting is the caller's job. They are
		// forwarded longitude first, and swapping them would still compile.
		mHttpRequestDao.vicinityUser(longitude, latitude,   new RequestListener<NearbyEntity>() {
			@Override
			public void onRequestSuccess(NearbyEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 *搜索公司
	 *
	 * @param companyName 公司名称
	 * @param pageIndex 当前页
	 *@param callback 回调接口
	 */
	public void searchCompany(String companyName, String pageIndex ,final ContactCallback<CompanyDetailEntity> callback) {
		// pageIndex is a String here, not an int as in groupApplyList, so the caller must format
		// it before calling.
		mHttpRequestDao.searchCompany(companyName,pageIndex,new RequestListener<CompanyDetailEntity>() {
			@Override
			public void onRequestSuccess(CompanyDetailEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 普通用户加入企业
	 * @param userId 用户ID
	 * @param companyCode 公司编号（企业用户的公司编号）
	 * @param deptId 部门ID
	 * @param inviterId 邀请人ID
	 * @param callback
	 */
	public void JoinCompany(String userId,String companyCode,String deptId,String inviterId ,final ContactCallback<BaseEntity> callback) {
		// Four Strings are forwarded in the order user, company code, department, inviter. This
		// wrapper does not require any of them to be non-null.
		mHttpRequestDao.JoinCompany(userId, companyCode, deptId, inviterId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}


	/**
	 * 添加群信息
	 * @param user_im_number 群号
	 * @param callback 回调接口
	 */
	public void GroupInformationAdd(String groupId,String user_im_number,String groupName,String user_name,String user_logo,final ContactCallback<GroupUserEntity> callback) {
		// The argument order here is groupId then user_im_number, the opposite of
		// GroupInformationDetail and getAllGroupUser. The DAO receives them exactly as given.
		mHttpRequestDao.GroupInformationAdd(groupId, user_im_number, groupName, user_name, user_logo, new RequestListener<GroupUserEntity>() {
			@Override
			public void onRequestSuccess(GroupUserEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 查询群详情
	 * @param user_im_number 群号
	 * @param callback 回调接口
	 */
	public void GroupInformationDetail(String user_im_number,String groupId,final ContactCallback<GroupUserEntity> callback) {
		// user_im_number comes before groupId in this call. Passing them in GroupInformationAdd's
		// order would send swapped values without any compile error.
		mHttpRequestDao.GroupInformationDetail(user_im_number,groupId, new RequestListener<GroupUserEntity>() {
			@Override
			public void onRequestSuccess(GroupUserEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 查找群内用户
	 * @param user_im_numbers 群人员
	 * @param callback 回调接口
	 */
	public void getAllGroupUser(String user_im_numbers,String groupId,final ContactCallback<GroupAllUserEntity> callback) {
		// user_im_numbers is a single String, so any joining of several numbers happens before
		// this call; groupId follows it.
		mHttpRequestDao.getAllGroupUser(user_im_numbers, groupId,new RequestListener<GroupAllUserEntity>() {
			@Override
			public void onRequestSuccess(GroupAllUserEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}


	/**
	 * 名片权限修改
	 * @param user_id 对方用户ID
	 * @param isNoSeeHim 不让他看我的朋友圈
	 * @param isNoLookMe 不看他的朋友圈
	 * @param isBlackList 黑名单
	 * @param callback 回调接口
	 */
	public void CardParmission(String user_id,String isNoSeeHim,String isNoLookMe,String isBlackList,final ContactCallback<BaseEntity> callback) {
		// The three flags are Strings rather than booleans and are forwarded verbatim, so any
		// encoding the server expects must already be applied by the caller.
		mHttpRequestDao.CardParmission(user_id, isNoSeeHim, isNoLookMe, isBlackList, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 创建群聊
	 *
	 * @param userIds 用户ID集合
	 * @param callback 回调接口
	 */
	public void createNewGroup(String userIds, final ContactCallback<CreateGroupEntity> callback) {
		// userIds is one String carrying every selected id. On code 100 the CreateGroupEntity
		// reply is passed back for the caller to read.
		mHttpRequestDao.createNewGroup(userIds, new RequestListener<CreateGroupEntity>() {
			@Override
			public void onRequestSuccess(CreateGroupEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 获取群列表
	 *
	 * @param callback 回调接口
	 */
	public void getGroupList(final ContactCallback<GroupListEntity> callback) {
		// getGroupList and getSaveGroupList share the GroupListEntity result type and the same
		// sorting of replies; they differ only in the DAO request sent.
		mHttpRequestDao.getGroupList(new RequestListener<GroupListEntity>() {
			@Override
			public void onRequestSuccess(GroupListEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 获取保存群列表
	 *
	 * @param callback 回调接口
	 */
	public void getSaveGroupList(final ContactCallback<GroupListEntity> callback) {
		// Same reply handling as getGroupList. A caller cannot tell the two replies apart by type,
		// only by which method it called.
		mHttpRequestDao.getSaveGroupList(new RequestListener<GroupListEntity>() {
			@Override
			public void onRequestSuccess(GroupListEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 获取群成员列表
	 *
	 * @param groupId 群ID
	 * @param callback 回调接口
	 */
	public void getGroupMemberList(String groupId, final ContactCallback<GroupChatEntity> callback) {
		// getGroupMemberList and getAllGroupMemberList take the same groupId and both yield a
		// GroupChatEntity; only the DAO method differs.
		mHttpRequestDao.getGroupMemberList(groupId, new RequestListener<GroupChatEntity>() {
			@Override
			public void onRequestSuccess(GroupChatEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 获取群成员全部列表
	 *
	 * @param groupId 群ID
	 * @param callback 回调接口
	 */
	public void getAllGroupMemberList(String groupId, final ContactCallback<GroupChatEntity> callback) {
		// Second member-list request, whose reply is handled exactly like getGroupMemberList's.
		mHttpRequestDao.getAllGroupMemberList(groupId, new RequestListener<GroupChatEntity>() {
			@Override
			public void onRequestSuccess(GroupChatEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 编辑群名称
	 *
	 * @param groupId 群ID
	 * @param groupName 新群名
	 * @param callback 回调接口
	 */
	public void editGroupName(String groupId, String groupName, final ContactCallback<BaseEntity> callback) {
		// The new name is sent as given, and nothing local is updated here, so the caller must
		// refresh its own state after onResponseSuccess.
		mHttpRequestDao.editGroupName(groupId, groupName, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 编辑我在本群的昵称
	 *
	 * @param groupId 群ID
	 * @param myGroupNickname 新昵称
	 * @param callback 回调接口
	 */
	public void editMyGroupNickname(String groupId, String myGroupNickname, final ContactCallback<BaseEntity> callback) {
		// Like editGroupName, this only sends the request; this class holds no cached nickname to
		// keep in sync.
		mHttpRequestDao.editMyGroupNickname(groupId, myGroupNickname, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 解散群：删除并退出群
	 *
	 * @param groupId 群ID
	 * @param callback 回调接口
	 */
	public void deleteGroup(String groupId, final ContactCallback<BaseEntity> callback) {
		// The public name deleteGroup maps to the DAO's deleteAndExitGroup, so a search for
		// callers of the DAO method will not find them under this wrapper's name.
		mHttpRequestDao.deleteAndExitGroup(groupId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 退出群
	 *
	 * @param groupId 群ID
	 * @param userId 当前用户ID
	 * @param callback 回调接口
	 */
	public void exitGroup(String groupId, String userId, final ContactCallback<BaseEntity> callback) {
		// Unlike deleteGroup, this sends the user id explicitly alongside groupId.
		mHttpRequestDao.exitGroup(groupId, userId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 添加群成员
	 *
	 * @param groupId 群ID
	 * @param newMemberIds 用户ID
	 * @param callback 回调接口
	 */
	public void addUsersToGroup(String groupId, String newMemberIds, final ContactCallback<BaseEntity> callback) {
		// newMemberIds is a single String, as in createNewGroup. Its separator format is set by
		// the caller and not checked here.
		mHttpRequestDao.addUsersToGroup(groupId, newMemberIds, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 移除群成员
	 *
	 * @param groupId 群ID
	 * @param removeMemberIds 用户ID
	 * @param callback 回调接口
	 */
	public void removeUserFromGroup(String groupId, String removeMemberIds, final ContactCallback<BaseEntity> callback) {
		// Mirror of addUsersToGroup using removeMemberIds, and its reply is sorted by code in the
		// same way.
		mHttpRequestDao.removeUserFromGroup(groupId, removeMemberIds, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 群消息免打扰
	 *
	 * @param userImNumber 群号
	 * @param isMessageDisturb 是否免打扰
	 * @param callback 回调接口
	 */
	public void updateGroupMessageDisturb(String userImNumber, String isMessageDisturb, final ContactCallback<BaseEntity> callback) {
		// Keyed by userImNumber rather than groupId, unlike the other group edits.
		// isMessageDisturb is a String flag forwarded verbatim.
		mHttpRequestDao.updateGroupMessageDisturb(userImNumber, isMessageDisturb, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 通讯录添加好友
	 *
	 * @param mobileNumber
	 * @param callback
	 */
	public void addAddressBookFriend(String mobileNumber, final ContactCallback<BaseEntity> callback) {
		// mobileNumber goes to the DAO unvalidated, so any format check must happen before this
		// call.
		mHttpRequestDao.addAddressBookFriend(mobileNumber, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 同意或拒绝加群申请
	 *
	 * @param applyId 申请记录id
	 * @param groupId 群Id
	 * @param applicantUserId 申请人用户id
	 * @param dealStatus 处理状态
	 * @param callback 回调
	 */
	public void dealJoinGroup(String applyId, String groupId, String applicantUserId, String dealStatus, final ContactCallback<BaseEntity> callback) {
		// Three ids and a status travel in the order apply, group, applicant, status. dealStatus
		// is forwarded as a String without any check of its value.
		mHttpRequestDao.dealJoinGroup(applyId, groupId, applicantUserId, dealStatus, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}

	/**
	 * 删除申请记录
	 *
	 * @param applyId 申请记录id
	 * @param callback 回调
	 */
	public void deleteApplyRecordById(String applyId,  final ContactCallback<BaseEntity> callback) {
		// Only applyId is sent. A non-100 reply comes back through onResponseFailure with the
		// server's code and message, and onResponseSuccess is not called.
		mHttpRequestDao.deleteApplyRecordById(applyId, new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity response) {
				if(response!=null){
					if(response.getCode() != 100){
						callback.onResponseFailure(new BaseEntity(response.getCode(),response.getMessage()));
					}else {
						callback.onResponseSuccess(response);
					}
				}
			}

			@Override
			public void onRequestFailure(BaseEntity entity) {
				callback.onResponseFailure(entity);
			}
		});
	}
}

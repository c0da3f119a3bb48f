/*
 * Shows one group chat's details screen and lets the user edit them. On start it loads the group
 * from the server through ContactManager, then fills the member grid, the group name, the user's
 * own nickname and the do-not-disturb switch, and caches member names and logos locally. Taps open
 * the edit, add, remove and more-members screens with request codes; onActivityResult applies what
 * they return and often reloads from the server. A reload after adding or removing members also
 * sends a membership-change chat message. The loaded mGroupChatData is the state every later
 * action reads.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.GroupChatInfoAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.UpdateConversationEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.bean.GroupChatData;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own view clicks and the do-not-disturb checkbox change, so both listeners are
 * registered as this.
 */
public class GroupInfoAct extends BaseTitleAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private GroupChatInfoAdapter mAdapter;
	NoScrollRecyclerView        mRvMemberList;
	TextView                    mTvLookOverMoreGroupMember;
	LinearLayout                mLlGroupName;
	LinearLayout                mLlGroupQrCode;
	TextView                    mTvGroupName;
	private CheckBox            mCbMessageNoDisturbing;
	LinearLayout                mLlMyNicknameInTheGroup;
	TextView                    mTvMyGroupNickName;
	LinearLayout                mLlClearChatRecord;
	Button                      btnDeleteAndExit;
	/**
	 * Stays null until the first successful load; onClick returns early while it is null, and the
	 * back handler sets no result.
	 */
	private GroupChatData mGroupChatData;
	/**
	 * Set to true only when the server's group manager id equals "1"; a later reload never sets it
	 * back to false.
	 */
	private boolean mIsAdmin;   // 是否是管理员
	/**
	 * Comma-joined names of up to nine real members from the latest load; the QR screen uses it as
	 * a title when no group name shows.
	 */
	private String                            mAllGrouUserName;       // 保存所有群成员的用户名称
	/**
	 * The members behind mAllGrouUserName, passed whole to the QR screen.
	 */
	private ArrayList<UserDetailInfo>         mNineGroupMemberInfoList;
	/**
	 * The user's own group record, filled asynchronously by queryGroupUserInfo; it may still be
	 * null when sendMessage runs.
	 */
	private GroupUserInfo myGroupInfo;
	private boolean mNeedUpdateGroupName;     // 修改群名称是否成功
	private boolean mHasQueryGroupUserInfo;   // 是否查询过群信息
	/**
	 * Request codes matched in onActivityResult; each screen launched for a result uses its own
	 * value.
	 */
	private int GROUP_NAME_REQUEST_CODE         = 100;
	private int MY_GROUP_NICKNAME_REQUEST_CODE  = 101;
	public  final int ADD_PERSON_REQUEST_CODE   = 104;
	public  final int SUB_PERSON_REQUEST_CODE   = 105;
	public  final int VIEW_MORE_GROUP_MEMBER_REQUEST_CODE = 106;
	/**
	 * Result codes returned to the caller from onTitleBarClickLeft.
	 */
	public final static int UPDATE_MY_GROUP_NICK = 103;
	public final static int UPDATE_GROUP_NAME_AND_MY_GROUP_NICK = 107;
	private final int CLEAR_MSG_OK        = 0x01;
	private final int CLEAR_MSG_FAILED    = 0X02;
	
	@Override
	protected int setLayout() {
		return R.layout.activity_group_info;
	}
	
	@Override
	protected void init() {
		// Views must be found before initData starts the load, because the load callback writes
		// into them.
		initView();
		initData();
		initListener();
	}
	
	private void initView() {
		mRvMemberList = (NoScrollRecyclerView) findViewById(R.id.rv_group_member_list);
		mTvLookOverMoreGroupMember = (TextView) findViewById(R.id.tv_look_over_more_group_member);
		mLlGroupName =              (LinearLayout) findViewById(R.id.ll_group_name);
		mLlGroupQrCode =            (LinearLayout) findViewById(R.id.ll_group_qr_code);
		mTvGroupName =              (TextView)  findViewById(R.id.tv_group_name);
		mCbMessageNoDisturbing =    (CheckBox)  findViewById(R.id.cb_message_no_disturbing);
		mLlMyNicknameInTheGroup =   (LinearLayout) findViewById(R.id.ll_my_nickname_in_the_group);
		mTvMyGroupNickName =          (TextView) findViewById(R.id.tv_my_group_nick_name);
		mLlClearChatRecord =        (LinearLayout) findViewById(R.id.ll_clear_chat_record);
		btnDeleteAndExit =          (Button)     findViewById(R.id.btn_delete_and_exit);
	}
	
	private void initData() {
		mNineGroupMemberInfoList = new ArrayList<>();
		mTvCenter.setText(R.string.group_detail);
		// The group id comes from the launching intent; the request dialog shown here is dismissed
		// in either load callback.
		String groupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
		mRequestDialog.show();
		getServerData(groupId);
	}

	/**
	 * The checkbox gets no listener here; getServerData attaches it after setting the initial
	 * state, so that first setChecked sends no server update.
	 */
	private void initListener() {
		mLlGroupName.setOnClickListener(this);
		mLlGroupQrCode.setOnClickListener(this);
		mLlMyNicknameInTheGroup.setOnClickListener(this);
		mLlClearChatRecord.setOnClickListener(this);
		btnDeleteAndExit.setOnClickListener(this);
		mTvLookOverMoreGroupMember.setOnClickListener(this);
	}
	
	@Override
	protected void onTitleBarClickLeft(View v) {
		// After a rename, code 107 returns the new name to the caller; otherwise 103 returns the
		// unchanged intent.
		if (null != mGroupChatData) {
			Intent intent = getIntent();
			if (mNeedUpdateGroupName) {
				intent.putExtra("EXTRA_GROUP_NAME", mGroupChatData.getGroupName());
				setResult(UPDATE_GROUP_NAME_AND_MY_GROUP_NICK, intent);
			} else {
				setResult(UPDATE_MY_GROUP_NICK, intent);
			}
		}
		finish();
	}

	/**
	 * Plain reload: no changed-member names, so no membership message is sent.
	 */
	private void getServerData(String groupId){
		getServerData(groupId, null, false);
	}
	
	/**
	 * A non-empty groupMemberInfo holds the names of added or removed members and makes the reload
	 * send a chat message; isInvite chooses between the invite and the removal wording and flags.
	 */
	private void getServerData(String groupId, final String groupMemberInfo, final boolean isInvite) {
		ContactManager.getInstance().getGroupMemberList(groupId, new ContactCallback<GroupChatEntity>() {
			@Override
			public void onResponseSuccess(GroupChatEntity groupChatEntity) {
				dismissDialog();
				mGroupChatData = groupChatEntity.getResult();
				setUIData(mGroupChatData);
				List<UserDetailInfo> userDetailInfoList = mGroupChatData.getUser();
				// The list is cleared and refilled on every load, so old members and old tiles do
				// not pile up.
				mGroupMemberInfoList.clear();
				mGroupMemberInfoList.addAll(userDetailInfoList);
				
				// 群成员达到28需要查看更多群成员
				if (mGroupMemberInfoList.size() >= MAX_DISPLAY_GROUP_MEMBER_COUNT) {
					mTvLookOverMoreGroupMember.setVisibility(View.VISIBLE);
				} else {
					mTvLookOverMoreGroupMember.setVisibility(View.GONE);
				}
				
				// Every user gets a type-1 add tile; only the admin also gets a type-2 remove
				// tile, so the list ends with one or two tiles that are not members.
				UserDetailInfo addInfo = new UserDetailInfo();
				addInfo.setItemType(1);
				mGroupMemberInfoList.add(addInfo);
				if ("1".equals(mGroupChatData.getGroupManagerId())) {
					mIsAdmin = true;
					UserDetailInfo substrInfo = new UserDetailInfo();
					substrInfo.setItemType(2);
					mGroupMemberInfoList.add(substrInfo);
				}
				
				// A new adapter is built on each load over the shared list, shown in a five-column
				// grid.
				mAdapter = new GroupChatInfoAdapter(mGroupMemberInfoList);
				mRvMemberList.setAdapter(mAdapter);
				mRvMemberList.setLayoutManager(new GridLayoutManager(GroupInfoAct.this, 5));
				mAdapter.setOnItemClickListener(new GroupChatInfoAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, int type, int position) {
						// The position indexes mGroupMemberInfoList, trailing tiles included, so
						// the item type decides which screen opens.
						UserDetailInfo userDetailInfo = mGroupMemberInfoList.get(position);
						int itemType = userDetailInfo.getItemType();
						if (itemType == 1) {   // 添加
							Intent intent = new Intent("android.intent.action.xiangyu_create_new_group");
							intent.putStringArrayListExtra("EXTRA_USER_ID", getGroupUserIds());
							startActivityForResult(intent, ADD_PERSON_REQUEST_CODE);
						} else if (itemType == 2) {  // 删除
							Intent intent = new Intent("android.intent.action.xiangyu_group_members");
							intent.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
							startActivityForResult(intent, SUB_PERSON_REQUEST_CODE);
						} else {
							String userId = mGroupMemberInfoList.get(position).getUser_Id();
							// Tapping one's own entry opens nothing.
							if (!IHttpPost.getInstance().getUserID().equals(userId)) {
								Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
								intent.putExtra("EXTRA_USER_ID", userId);
								startActivity(intent);
							}
						}
					}
				});
				
				// 更新Group Member信息
				int endIndex;
				// The first nine entries are scanned, and tiles are skipped by item type. Example:
				// 3 members plus an add tile make 4 entries, so the loop runs 4 times and collects
				// 3 names and 3 logos.
				if (mGroupMemberInfoList.size()>9){
					endIndex = 9;
				} else {
					endIndex = mGroupMemberInfoList.size();
				}
				StringBuilder sb = new StringBuilder();
				StringBuilder imLogoSb = new StringBuilder();
				UserDetailInfo userInfo;
				mNineGroupMemberInfoList.clear();
				for (int i=0; i<endIndex; i++) {
					userInfo = mGroupMemberInfoList.get(i);
					if (userInfo.getItemType() == 0) {
						sb.append(userInfo.getUser_Name()).append(",");
						imLogoSb.append(userInfo.getUser_Logo()).append(",");
						mNineGroupMemberInfoList.add(userInfo);
					}
				}
				// Drops the trailing comma; with no members both strings stay empty.
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length()-1);
				}
				if (imLogoSb.length() > 0) {
					imLogoSb.deleteCharAt(imLogoSb.length()-1);
				}
				// Writes the cache before sendMessage below, which reads this group record back
				// from SSDatabase and so sees the new membership.
				updateGroupMemberLocalDB(sb.toString(), imLogoSb.toString());
				
				if (!mHasQueryGroupUserInfo) {   // 只需要查询一次
					mHasQueryGroupUserInfo = true;
					queryGroupUserInfo(mGroupChatData.getGroupId());
				}
				
				// The comma-joined names in sb are passed as the headPhotos argument, which
				// sendMessage stores under Group_Names.
				if (!TextUtils.isEmpty(groupMemberInfo)) {
					String messageTip = isInvite ? getString(R.string.invite_to_group_chat) : getString(R.string.remove_group_chat);
					sendMessage(mGroupChatData.getGroupId(), messageTip, groupMemberInfo, sb.toString(), isInvite);
				}
				
				// The server flag "1" ticks the box, and ContactManager's blocked-group set is
				// made to match it on every load.
				boolean isMessageNoDisturb = "1".equals(mGroupChatData.getIsMessageDisturb());
				mCbMessageNoDisturbing.setChecked(isMessageNoDisturb);
				mCbMessageNoDisturbing.setOnCheckedChangeListener(GroupInfoAct.this);
				if (isMessageNoDisturb) {
					ContactManager.getInstance().addBlockedGroupId(mGroupChatData.getGroupId());
				} else {
					ContactManager.getInstance().deleteBlockedGroupId(mGroupChatData.getGroupId());
				}
			}
			
			@Override
			public void onResponseFailure(BaseEntity entity) {
				dismissDialog();
				ExtAlertDialog.showDialog(GroupInfoAct.this, String.valueOf(entity.getCode()), entity.getMessage());
			}
		});
	}
	
	private void setUIData(GroupChatData groupChatData) {
		// An empty value is shown as a hint, not as text, so getText stays empty;
		// jumpToGroupQrCode depends on that.
		if (TextUtils.isEmpty(groupChatData.getGroupName())) {
			mTvGroupName.setHint(getString(R.string.unsetting));
		} else {
			mTvGroupName.setText(groupChatData.getGroupName());
		}
		
		if (TextUtils.isEmpty(groupChatData.getNickName())) {
			mTvMyGroupNickName.setHint(getString(R.string.unsetting));
		} else {
			mTvMyGroupNickName.setText(groupChatData.getNickName());
		}
		
		updateGroupUserLocalDB(groupChatData.getNickName());
	}
	
	/**
	 * Every button is ignored until the first load succeeds.
	 */
	@Override
	public void onClick(View v) {
		if (null == mGroupChatData) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_delete_and_exit:
				// Any option picked in the exit popup starts the exit request.
				PopupUtil.showExitGroupPop(this, findViewById(R.id.rootview), new PopupUtil.OnPopItemClickListener() {
					@Override
					public void onPopItemClick(int option) {
						exitOperate();
					}
				});
				break;
			case R.id.ll_clear_chat_record:
				executeClearMsgRecordOperate();
				break;
			case R.id.ll_group_name:
				// Only the admin may open the rename screen; other users see a prompt that names
				// the group manager.
				if (mIsAdmin) {
					Intent intent = new Intent("com.seltenex.jianghuaitong.edit_group_name");
					intent.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
					intent.putExtra("EXTRA_GROUP_NAME", mGroupChatData.getGroupName());
					startActivityForResult(intent, GROUP_NAME_REQUEST_CODE);
				} else {
					ExtAlertDialog.showGroupPromptDialog(this, mGroupChatData.getGroupManagerNickName(), null);
				}
				break;
			case R.id.ll_group_qr_code:
				jumpToGroupQrCode();
				break;
			case R.id.ll_my_nickname_in_the_group:
				Intent intent = new Intent("com.seltenex.jianghuaitong.edit_my_group_nickname");
				intent.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
				intent.putExtra("EXTRA_MY_GROUP_NICKNAME", mGroupChatData.getNickName());
				startActivityForResult(intent, MY_GROUP_NICKNAME_REQUEST_CODE);
				break;
			case R.id.tv_look_over_more_group_member:
				Intent intentMore = new Intent("com.seltenex.jianghuaitong.more_group_member");
				intentMore.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
				intentMore.putExtra("EXTRA_IS_MANAGER", mIsAdmin);
				startActivityForResult(intentMore, VIEW_MORE_GROUP_MEMBER_REQUEST_CODE);
				break;
		}
	}
	
	private void jumpToGroupQrCode() {
		Intent intent = new Intent("com.seltenex.jianghuaitong.group_qr_code");
		// The visible group name is used unless it is empty or equals the unset string; otherwise
		// the comma-joined member names are used.
		intent.putExtra("EXTRA_GROUP_NAME", !getString(R.string.unsetting).equals(mTvGroupName.getText()) && !TextUtils.isEmpty(mTvGroupName.getText()) ? mTvGroupName.getText() : mAllGrouUserName);
		intent.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
		// The manager id extra is read from the group data's getUser_Id.
		intent.putExtra("EXTRA_GROUP_MANAGER_ID", mGroupChatData.getUser_Id());
		intent.putParcelableArrayListExtra("EXTRA_GROUP_NINE_MANAGER_LIST", mNineGroupMemberInfoList);
		startActivity(intent);
	}
	
	/**
	 * Asks for confirmation before clearing the local chat history.
	 */
	private void executeClearMsgRecordOperate() {
		ExtAlertDialog.showSureDlg(this, null,
				"是否清空聊天记录？",
				getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
					public void Oclick(int whichBt) {
						// Only BTN_SURE clears the history.
						if (whichBt == ExtAlertDialog.BTN_SURE) {
							clearGroupHistory(mGroupChatData.getGroupId());
						}
					}
				});
	}
	
	/** 清空群历史记录 **/
	private void clearGroupHistory(String groupId) {
		// Only the local conversation is cleared; getConversation can return null when none
		// exists, and the toast shows either way.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
		if (conversation != null) {
			conversation.clearAllMessages();
		}
		
		Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
	}
	
	/** 退出群 **/
	private void exitOperate() {
		// On success the screen finishes, the local conversation and its messages are deleted on a
		// background thread, and an UpdateConversationEvent is posted; on failure the server's
		// code and message are shown.
		mRequestDialog.show();
		ContactManager.getInstance().exitGroup(mGroupChatData.getGroupId(), IHttpPost.getInstance().getUser().getUser_Id(), new ContactCallback<BaseEntity>() {
			@Override
			public void onResponseSuccess(BaseEntity baseEntity) {
				dismissDialog();
				finish();
				new Thread() {
					@Override
					public void run() {
						EMClient.getInstance().chatManager().deleteConversation(mGroupChatData.getGroupId(), true);
					}
				}.start();
				EventBus.getDefault().post(new UpdateConversationEvent());
			}
			
			@Override
			public void onResponseFailure(BaseEntity entity) {
				dismissDialog();
				ExtAlertDialog.showDialog(GroupInfoAct.this, String.valueOf(entity.getCode()), entity.getMessage());
			}
		});
	}
	
	/**
	 * Collects the ids of real members only, leaving out the tiles, for the member-selection
	 * screen.
	 */
	private ArrayList<String> getGroupUserIds() {
		ArrayList<String> userIds = new ArrayList<>();
		for (UserDetailInfo user : mGroupMemberInfoList) {
			if (user.getItemType() == 0) {
				userIds.add(user.getUser_Id());
			}
		}
		
		return userIds;
	}
	
	/** 添加群成员 **/
	private void addUsersToGroup(String userIds, final String groupMemberInfo) {
		// Empty ids send no request. On success the reload runs with isInvite true, so the invite
		// message goes out with the new member list.
		if (!TextUtils.isEmpty(userIds)) {
			mRequestDialog.show();
			ContactManager.getInstance().addUsersToGroup(mGroupChatData.getGroupId(), userIds, new ContactCallback<BaseEntity>() {
				@Override
				public void onResponseSuccess(BaseEntity baseEntity) {
					dismissDialog();
					getServerData(mGroupChatData.getGroupId(), groupMemberInfo, true);
				}
				
				@Override
				public void onResponseFailure(BaseEntity entity) {
					dismissDialog();
					ExtAlertDialog.showDialog(GroupInfoAct.this, String.valueOf(entity.getCode()), entity.getMessage());
				}
			});
		}
	}
	
	/** 发送群成员变更消息 **/
	private void sendMessage(String groupId, String str, String usernames, String headPhotos, boolean isAddFriend) {
		// Builds the membership-change message: ADD_GROUP or DELETE_GROUP marks the kind, and the
		// group record from SSDatabase supplies its name and logos.
		EMMessage message = ForwardMessageUtil.createdMessageToNewGroup(groupId, str);
		
		if (isAddFriend) {
			message.setAttribute("ADD_GROUP", "1");
			message.setAttribute("Group_Id", groupId);
		} else {
			message.setAttribute("DELETE_GROUP", "1");
			message.setAttribute("Group_Id", groupId);
		}
		
		IUserInfo user = IHttpPost.getInstance().getUser();
		GroupMemberInfo groupMemberInfo = SSDatabase.getInstance().queryGroupMemberByIMLocal(groupId);
		message.setAttribute("Member_Name", usernames);
		message.setAttribute("Group_Name", groupMemberInfo.getUser_Names());
		message.setAttribute("Group_Names", headPhotos);  // 群内前9位成员的名称
		message.setAttribute("User_NoteName", groupMemberInfo.getUser_Names());
		message.setAttribute("Group_Logo", groupMemberInfo.getUser_Logos());
		message.setAttribute("User_Id", user.getUser_Id());
		message.setAttribute("User_Name", user.getUser_Name());
		message.setAttribute("User_Logo", user.getUser_Logo());
		message.setAttribute("User_IM_Number", user.getUser_IM_Number());
		
		// 这里为了预防myGroupInfo 为空
		if (null == myGroupInfo) {
			// The fallback uses the account name as the group nickname and an empty time, so the
			// attributes below are never read from null.
			myGroupInfo = new GroupUserInfo();
			myGroupInfo.setGroupName(user.getUser_Name());
			myGroupInfo.setUser_Id(user.getUser_Id());
			myGroupInfo.setUser_Name(user.getUser_Name());
			myGroupInfo.setGroupId(groupId);
			myGroupInfo.setUser_IM_Number(user.getUser_IM_Number());
			myGroupInfo.setTime("");
		}
		
		message.setAttribute("Group_NickName", myGroupInfo.getGroupName());
		message.setAttribute("GroupId", myGroupInfo.getGroupId());
		message.setAttribute("GroupName", myGroupInfo.getGroupName());
		message.setAttribute("Time", myGroupInfo.getTime());
		EMClient.getInstance().chatManager().sendMessage(message);
	}
	
	// 每个群都缓存一份自己的群信息，并保存名称，所有群的成员的ImLogo和群组ID到SP
	private void updateGroupMemberLocalDB(String userNames, String imLogos){
		// Saves the names, then saves "name#logos", where name is the group name if set and the
		// member names otherwise. Example: no group name, members A and B with logos la and lb
		// gives "A,B#la,lb".
		mAllGrouUserName = userNames;
		GroupSPUtil.getInstance(this).saveAllGroupUserName(mGroupChatData.getGroupId(), userNames);
		
		String usernames;
		if (TextUtils.isEmpty(mGroupChatData.getGroupName())) {
			usernames = userNames;
		} else {
			usernames = mGroupChatData.getGroupName();
		}
		
		String resultNames = usernames + "#" + imLogos;
		GroupSPUtil.getInstance(this).saveGroupNameAndLogo(mGroupChatData.getGroupId(), resultNames);
		
		GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
		groupMemberInfo.setUser_Names(usernames);
		groupMemberInfo.setUser_Logos(imLogos);
		
		SSDatabase ssDatabase = SSDatabase.getInstance();
		ssDatabase.replaceGroupMemberInfoByIMLocal(mGroupChatData.getGroupId(), groupMemberInfo);
	}
	
	/** 更新本地保存的我在群中的信息 **/
	private void updateGroupUserLocalDB(String nickName) {
		// Rebuilds the user's own group record from the logged-in account; an empty nickname falls
		// back to the account's user name.
		IUserInfo user = IHttpPost.getInstance().getUser();
		String groupId = mGroupChatData.getGroupId();
		GroupUserInfo groupUserInfo = new GroupUserInfo();
		groupUserInfo.setUser_Id(user.getUser_Id());
		groupUserInfo.setUser_Name(user.getUser_Name());
		groupUserInfo.setUser_Logo(user.getUser_Logo());
		groupUserInfo.setGroupId(groupId);
		groupUserInfo.setUser_IM_Number(user.getUser_IM_Number());
		groupUserInfo.setGroupName(TextUtils.isEmpty(nickName) ? user.getUser_Name() : nickName);
		ContactManager.getInstance().replaceLocalGroupUser(groupUserInfo);
	}
	
	// 查询群信息
	private void queryGroupUserInfo(String groupId) {
		// The result is stored when it arrives; a failure is ignored, and myGroupInfo keeps its
		// previous value.
		ContactManager.getInstance().getGroupUserLocal(IHttpPost.getInstance().getUser().getUser_IM_Number(), groupId, new ContactCallback<GroupUserInfo>() {
			@Override
			public void onResponseSuccess(GroupUserInfo groupUserInfo) {
				myGroupInfo = groupUserInfo;
			}
			
			@Override
			public void onResponseFailure(BaseEntity entity) {
			
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A rename updates the view and the data, marks the name for return to the caller, and
		// queries the user's own group record again.
		if (requestCode == GROUP_NAME_REQUEST_CODE && resultCode == RESULT_OK) { // 更新群名
			String groupName = data.getStringExtra("EXTRA_GROUP_NAME");
			mTvGroupName.setText(groupName);
			mGroupChatData.setGroupName(groupName);
			mNeedUpdateGroupName = true;   // 是否修改群名成功
			queryGroupUserInfo(mGroupChatData.getGroupId());
		} else if (requestCode == MY_GROUP_NICKNAME_REQUEST_CODE && resultCode == RESULT_OK) { // 我在群中昵称
			// The new nickname is also written to the locally stored group user record.
			String groupNickname = data.getStringExtra("EXTRA_MY_GROUP_NICKNAME");
			mTvMyGroupNickName.setText(groupNickname);
			mGroupChatData.setNickName(groupNickname);
			updateGroupUserLocalDB(groupNickname);
		} else if (requestCode == ADD_PERSON_REQUEST_CODE && resultCode == RESULT_OK) { // 邀请好友
			// The selected names are kept so the reload after the add request can announce them.
			String userIds = data.getStringExtra("EXTRA_USER_ID");
			String userNames = data.getStringExtra("EXTRA_USER_NAME");
			addUsersToGroup(userIds, userNames);
		} else if (requestCode == SUB_PERSON_REQUEST_CODE && resultCode == RESULT_OK) { // 删除群成员
			String userNames = data.getStringExtra("EXTRA_USER_NAME");
			// The removal has already happened on the other screen; here the group only reloads,
			// with the removed names and isInvite false.
			getServerData(mGroupChatData.getGroupId(), userNames, false);
		} else if (requestCode == VIEW_MORE_GROUP_MEMBER_REQUEST_CODE && resultCode == RESULT_OK) {
			// Reloads only when the more-members screen reports a change.
			boolean needUpdate = data.getBooleanExtra("EXTRA_NEED_UPDATE", false);
			if (needUpdate){
				getServerData(mGroupChatData.getGroupId());
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
		// The local blocked set changes only after the server accepts the update. On failure the
		// box is flipped back with its listener detached, so the revert does not call this method
		// again.
		ContactManager.getInstance().updateGroupMessageDisturb(mGroupChatData.getGroupId(), isChecked ? "1" : "0", new ContactCallback<BaseEntity>() {
			@Override
			public void onResponseSuccess(BaseEntity baseEntity) {
				if (isChecked) {
					ContactManager.getInstance().addBlockedGroupId(mGroupChatData.getGroupId());
				} else {
					ContactManager.getInstance().deleteBlockedGroupId(mGroupChatData.getGroupId());
				}
			}
			
			@Override
			public void onResponseFailure(BaseEntity entity) {
				mCbMessageNoDisturbing.setOnCheckedChangeListener(null);
				mCbMessageNoDisturbing.setChecked(!isChecked);
				mCbMessageNoDisturbing.setOnCheckedChangeListener(GroupInfoAct.this);
				ExtAlertDialog.showDialog(GroupInfoAct.this, getString(R.string.tip), entity.getMessage());
			}
		});
	}
	
	/**
	 * The member count at which getServerData shows the more-members link.
	 */
	private final int MAX_DISPLAY_GROUP_MEMBER_COUNT = 28;
	/**
	 * Shared by the adapter, the item click handler and getGroupUserIds; each load refills it and
	 * adds tiles after the members.
	 */
	private List<UserDetailInfo> mGroupMemberInfoList = new ArrayList<>();
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// CLEAR_MSG_OK and CLEAR_MSG_FAILED each show a long toast; other message codes do
			// nothing, and returning false leaves the message unhandled.
			switch (msg.what) {
				case CLEAR_MSG_OK:
					Toast.makeText(GroupInfoAct.this, getString(R.string.clear_msg_ok), Toast.LENGTH_LONG).show();
					break;
				case CLEAR_MSG_FAILED:
					Toast.makeText(GroupInfoAct.this, getString(R.string.clear_msg_failed), Toast.LENGTH_LONG).show();
					break;
			}
			
			return false;
		}
	});
}

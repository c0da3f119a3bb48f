/*
 * Shows every member of a group chat in a five-column grid loaded from the server through
 * ContactManager, followed by an add tile and, for managers only, a remove tile. Tapping a tile
 * opens a member picker, the member management screen or a contact detail screen, and their
 * results come back through onActivityResult, which either adds members on the server or reloads.
 * Each successful load rewrites the cached group name and logos and, when names of changed members
 * are passed in, sends a group notice through EMClient. mGroupChatData is set by a successful load
 * and is read by the later add and remove paths. The back button returns mNeedUpdate to the
 * caller.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.GroupChatInfoAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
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
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MoreGroupMemberActivity extends BaseTitleAct{

    private RecyclerView mRvMemberList;
    private String mGroupId;
    /**
     * Backs the adapter: real members (itemType 0) come first, then one add entry (itemType 1)
     * and, for managers, one remove entry (itemType 2); click positions index straight into this
     * list.
     */
    private List<UserDetailInfo> mGroupMemberInfoList;
    private GroupChatData mGroupChatData;
    private GroupChatInfoAdapter mAdapter;
    private GroupUserInfo myGroupInfo;
    /**
     * Set to true only when the remove flow returns RESULT_OK, and handed back to the caller in
     * onTitleBarClickLeft.
     */
    private boolean mNeedUpdate;
    private boolean mIsManager; //判断是否为群管理员

    @Override
    protected int setLayout() {
        return R.layout.activity_more_group_member;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView(){
        mRvMemberList = (RecyclerView) findViewById(R.id.rv_group_member_list);
    }

    private void initData(){
        mTvCenter.setText(R.string.group_detail);
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        mIsManager = getIntent().getBooleanExtra("EXTRA_IS_MANAGER",false);
        mGroupMemberInfoList = new ArrayList<>();
        mRequestDialog.show();
        getServerData(mGroupId);
    }

    @Override
    protected void onTitleBarClickLeft(View v) {
        Intent intent = getIntent();
        // Reuses the launching intent as the result, so the caller gets its own extras back plus
        // the update flag.
        intent.putExtra("EXTRA_NEED_UPDATE",mNeedUpdate);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void getServerData(final String groupId){
        // A plain load passes no names, so no notice message is sent afterwards.
        getServerData(groupId,null,false);
    }

    /**
     * 从后台拉取所有群成员
     */
    private void getServerData(final String groupId, final String userNames, final boolean isInvite){
        // userNames and isInvite are only used after a successful response: if userNames is
        // non-empty, an invite notice (isInvite true) or a removal notice is sent.
        mRequestDialog.show();
        ContactManager.getInstance().getAllGroupMemberList(groupId, new ContactCallback<GroupChatEntity>() {
            @Override
            public void onResponseSuccess(GroupChatEntity response) {
                dismissDialog();
                mGroupChatData = response.getResult();
                List<UserDetailInfo> userDetailInfoList = mGroupChatData.getUser();
                // Clearing before addAll makes a reload replace the list instead of appending, and
                // the action entries are added again after the members.
                mGroupMemberInfoList.clear();
                mGroupMemberInfoList.addAll(userDetailInfoList);
                // The action entries carry no user data; only their itemType separates them from
                // members, and both getGroupUserIds and the name loop below count only itemType 0.
                UserDetailInfo addItem = new UserDetailInfo();
                addItem.setItemType(1);
                mGroupMemberInfoList.add(addItem);
                if (mIsManager) { //只有群管理员才拥有减人权限
                    UserDetailInfo subItem = new UserDetailInfo();
                    subItem.setItemType(2);
                    mGroupMemberInfoList.add(subItem);
                }
                // The adapter and the layout manager are built again on every load, so the click
                // listener always reads the current list.
                mAdapter = new GroupChatInfoAdapter(mGroupMemberInfoList);
                mRvMemberList.setAdapter(mAdapter);
                mRvMemberList.setLayoutManager(new GridLayoutManager(MoreGroupMemberActivity.this,5));
                mAdapter.setOnItemClickListener(new GroupChatInfoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int type, int position) {
                        // The adapter position is used directly as a list index, so the adapter
                        // must keep the list's order.
                        UserDetailInfo info = mGroupMemberInfoList.get(position);
                        int itemType = info.getItemType();
                        if(itemType == 1){ //添加
                            Intent intent = new Intent("android.intent.action.xiangyu_create_new_group");
                            // Passes the current member ids, with the action entries left out, so
                            // the picker knows who is already in the group.
                            ArrayList<String> userIds = getGroupUserIds();
                            intent.putStringArrayListExtra("EXTRA_USER_ID",userIds);
                            startActivityForResult(intent,ADD_PERSON_REQUEST_CODE);
                        }else if (itemType == 2){ //减去
                            //进入群成员管理
                            Intent intent = new Intent("android.intent.action.xiangyu_group_members");
                            // Uses the group id from the server response rather than mGroupId.
                            intent.putExtra("EXTRA_GROUP_ID", mGroupChatData.getGroupId());
                            startActivityForResult(intent, SUB_PERSON_REQUEST_CODE);
                        }else { //查看详情
                            Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
                            String userId = mGroupMemberInfoList.get(position).getUser_Id();
                            intent.putExtra("EXTRA_USER_ID",userId);
                            startActivity(intent);
                        }
                    }
                });
                // Caps the scan at the first 9 list entries. With 12 members the first 9 entries
                // are all members and give 9 names. With 5 members and no manager rights the list
                // holds 6 entries, all 6 are scanned, and the add entry is skipped, giving 5
                // names.
                int length = 9;
                if(mGroupMemberInfoList.size()>length){
                    length = 9;
                }else {
                    length = mGroupMemberInfoList.size();
                }
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder logoBuilder = new StringBuilder();
                for(int i=0; i<length; i++){
                    UserDetailInfo detailInfo = mGroupMemberInfoList.get(i);
                    if(detailInfo.getItemType()==0){
                        String name = detailInfo.getUser_Name();
                        nameBuilder.append(name).append(",");
                        String logo = detailInfo.getUser_Logo();
                        logoBuilder.append(logo).append(",");
                    }
                }
                // Removes the trailing comma; both builders stay empty when no members were
                // returned.
                if(nameBuilder.length()>0) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                }
                if(logoBuilder.length()>0){
                    logoBuilder.deleteCharAt(logoBuilder.length() - 1);
                }
                //更新群成员信息表,取前面9个成员的头像和昵称
                updateGroupMemberLocalDB(nameBuilder.toString(),logoBuilder.toString());
                //更新一下群里我的昵称
                queryGroupUserInfo(mGroupChatData.getGroupId());

                // Only the reloads started after adding or removing members pass names, so a plain
                // load never sends a message.
                if(!TextUtils.isEmpty(userNames)){
                    String content;
                    if(isInvite){ //群增加人
                        content = getString(R.string.invite_to_group_chat);
                    }else { //群删除人
                        content = getString(R.string.remove_group_chat);
                    }
                    // nameBuilder holds the names of the first 9 members only, not the whole group.
                    sendMessage(mGroupChatData.getGroupId(), content, userNames, nameBuilder.toString(), isInvite);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                dismissDialog();
                // Shows the server's code and message, and the list keeps its previous contents.
                ExtAlertDialog.showDialog(MoreGroupMemberActivity.this,String.valueOf(baseEntity.getCode()),baseEntity.getMessage());
            }
        });
    }

    /**
     * Collects ids only from itemType 0 entries, so the add and remove entries never appear as
     * users.
     */
    private ArrayList<String> getGroupUserIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (UserDetailInfo info:mGroupMemberInfoList){
            if(info.getItemType()==0){
                ids.add(info.getUser_Id());
            }
        }
        return ids;
    }

    //加人到群
    private void addUsersToGroup(String newmembers,final String addGroupUserNames){
        // A null or empty id string does nothing, with no dialog and no request.
        if(!TextUtils.isEmpty(newmembers)){
            mRequestDialog.show();
            ContactManager.getInstance().addUsersToGroup(mGroupChatData.getGroupId(), newmembers,
                    new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity response) {
                    dismissDialog();
                    //重新拉取群成员
                    getServerData(mGroupChatData.getGroupId(),addGroupUserNames,true);
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(MoreGroupMemberActivity.this,String.valueOf(baseEntity.getCode()),baseEntity.getMessage());
                }
            });
        }
    }

    /**
     * 发送消息
     * @param groupId
     * @param content
     * @param userNames
     * @param allGroupUserName
     * @param isInvite
     */
    private void sendMessage(String groupId, String content, String userNames, String allGroupUserName, boolean isInvite) {
        // The notice carries ADD_GROUP or DELETE_GROUP set to "1" plus the group id, followed by
        // the group's cached data and the sender's own profile.
        EMMessage message = ForwardMessageUtil.createdMessageToNewGroup(groupId,content);
        if(isInvite){
            message.setAttribute("ADD_GROUP", "1");
            message.setAttribute("Group_Id", groupId);
        } else {
            message.setAttribute("DELETE_GROUP", "1");
            message.setAttribute("Group_Id", groupId);
        }
        IUserInfo userInfo = IHttpPost.getInstance().getUser();
        // Reads the row that updateGroupMemberLocalDB wrote earlier in the same callback, so
        // User_NoteName carries the group name and Group_Logo the comma-joined logos.
        GroupMemberInfo info = SSDatabase.getInstance().queryGroupMemberByIMLocal(groupId);
        message.setAttribute("Member_Name", userNames);
        message.setAttribute("Group_Name", allGroupUserName);
        message.setAttribute("User_NoteName", info.getUser_Names());
        message.setAttribute("Group_Logo", info.getUser_Logos());
        message.setAttribute("User_Id",userInfo.getUser_Id());
        message.setAttribute("User_Name",userInfo.getUser_Name());
        message.setAttribute("User_Logo", userInfo.getUser_Logo());
        message.setAttribute("User_IM_Number", userInfo.getUser_IM_Number());
        // queryGroupUserInfo is started just before this call and answers through a callback; if
        // myGroupInfo is still unset, a record is built from the logged-in user, using their own
        // name as the group nickname and an empty time.
        if(myGroupInfo == null){
            myGroupInfo = new GroupUserInfo();
            myGroupInfo.setGroupName(userInfo.getUser_Name());
            myGroupInfo.setUser_Id(userInfo.getUser_Id());
            myGroupInfo.setUser_Name(userInfo.getUser_Name());
            myGroupInfo.setGroupId(groupId);
            myGroupInfo.setUser_IM_Number(userInfo.getUser_IM_Number());
            myGroupInfo.setTime("");
        }
        // Group_NickName and GroupName both take myGroupInfo's group name.
        message.setAttribute("Group_NickName", myGroupInfo.getGroupName());
        message.setAttribute("GroupId", myGroupInfo.getGroupId());
        message.setAttribute("GroupName", myGroupInfo.getGroupName());
        message.setAttribute("Time", myGroupInfo.getTime());
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 更新群列表数据库
     */
    private void updateGroupMemberLocalDB(String allGroupUsername, String allGroupUserLogo) {
        //更新群成员
        GroupSPUtil.getInstance(this).saveAllGroupUserName(mGroupChatData.getGroupId(),allGroupUsername);
        // Falls back to the joined member names when the server gives no group name. For example,
        // an empty name with members A and B gives groupName "A,B" and a cached logo string of
        // "A,B#logoA,logoB".
        String groupName;
        if(TextUtils.isEmpty(mGroupChatData.getGroupName())){
            groupName = allGroupUsername;
        }else {
            groupName = mGroupChatData.getGroupName();
        }
        // Name and logos are stored together as one string, split by "#".
        String logoUrls = groupName+"#"+allGroupUserLogo;
        GroupSPUtil.getInstance(this).saveGroupNameAndLogo(mGroupChatData.getGroupId(),logoUrls);
        // This row replaces the stored member info for the group and is later read back by
        // sendMessage.
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setUser_Names(groupName);
        groupMemberInfo.setUser_Logos(allGroupUserLogo);
        //替换群成员信息表
        SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(mGroupChatData.getGroupId(),groupMemberInfo);
    }

    /**
     * 查询一下群成员信息
     * @param groupId
     */
    private void queryGroupUserInfo(String groupId){
        // Looks up this user's per-group record by their IM number; a failure is ignored and
        // leaves myGroupInfo as it was.
        IUserInfo userInfo = IHttpPost.getInstance().getUser();
        ContactManager.getInstance().getGroupUserLocal(userInfo.getUser_IM_Number(),groupId,new ContactCallback<GroupUserInfo>() {
            @Override
            public void onResponseSuccess(GroupUserInfo response) {
                myGroupInfo = response;
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read extras from data, so a RESULT_OK from either screen is expected to
        // come with an intent.
        if(requestCode == ADD_PERSON_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String addGroupUserIds = data.getStringExtra("EXTRA_USER_ID");
            String addGroupUserNames = data.getStringExtra("EXTRA_USER_NAME");
            addUsersToGroup(addGroupUserIds,addGroupUserNames);
        }else if(requestCode == SUB_PERSON_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // On this path the variable holds the names of removed members, which are sent with
            // isInvite false.
            String addGroupUserNames = data.getStringExtra("EXTRA_USER_NAME");
            getServerData(mGroupChatData.getGroupId(), addGroupUserNames, false);
            // Set as soon as the management screen returns OK, before the reload finishes and
            // whatever its outcome.
            mNeedUpdate = true;
        }
    }

    /**
     * Instance request codes, passed to startActivityForResult in the click listener and matched
     * in onActivityResult.
     */
    public final int ADD_PERSON_REQUEST_CODE = 104;
    public final int SUB_PERSON_REQUEST_CODE = 105;
}

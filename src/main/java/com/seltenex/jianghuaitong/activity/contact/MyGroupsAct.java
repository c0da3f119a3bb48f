/*
 * Shows the user's group chats in a pull-to-refresh list. Tapping a group either opens its chat
 * or, when the screen was launched for forwarding, sends a prepared message to that group.
 * initData reads the intent extras, builds the message to forward, and then fetches the groups
 * through one of two ContactManager requests, chosen by an extra. onGetDataSuccess binds the
 * result to a new adapter. Its row binding caches each group's name and member logos through
 * GroupSPUtil, and the click handler either refreshes the local group-member table before opening
 * chat or fills and shows the confirm dialog. Confirming sends the message, then pops and finishes
 * activities from AppContext.mStacks until it is empty.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.Group;
import com.seltenex.jianghuaitong.bean.GroupListEntity;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.event.OuterShareEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 群列表页
 */
public class MyGroupsAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener, ForwardMsgConfirmDialog.OnConfirmDialogClickListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvPrompt;
    /**
     * The list last handed to the adapter; click positions index into it, so it must stay the same
     * list the adapter was built over.
     */
    private List<Group> mGroupList;
    /**
     * Set by updateGroupMemberDB on each tap outside forward mode.
     */
    String curGroupId;

    /**
     * Source chat message from the intent. When it is present, the dialog previews it while
     * mForwardMessage, built from it, is what gets sent.
     */
    private EMMessage mEMMessage;
    private ICollectionInfo mICollectionInfo;
    private boolean isMsgForward;
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;
    /**
     * The message actually sent; its recipient and sender are rewritten on every group tap before
     * the dialog is shown.
     */
    private EMMessage mForwardMessage;

    /**
     * Stays -1 unless the outer-link branch in initData sets it to 1, which makes onDialogClick
     * post an OuterShareEvent after sending.
     */
    private int mMessageType = -1;//消息类型  1 链接

    @Override
    protected int setLayout() {
        return R.layout.activity_my_groups;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(getString(R.string.zu));
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData() {
        isMsgForward = getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        if (isMsgForward) {
            // Recorded so onDialogClick can finish this screen and the other stacked screens in
            // one pass; onDestroy removes it again.
            AppContext.mStacks.add(this);//添加到栈内方便finish
            mEMMessage = getIntent().getParcelableExtra("EXTRA_MESSAGE");
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(this);
            mForwardMsgConfirmDialog.setListener(this);
            // Source priority is the chat message, then the collection item, then the URL and
            // title extras for an outer link share.
            if (mEMMessage == null) {

                mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
                if (mICollectionInfo == null) {

                    String shareUrl = getIntent().getStringExtra("EXTRA_URL");
                    String shareTitle = getIntent().getStringExtra("EXTRA_TITLE_NAME");
                    // Built for group chat, because every recipient on this screen is a group.
                    mForwardMessage = ForwardMessageUtil.createdOuterLinkShareMessage(shareTitle, shareUrl, EMMessage.ChatType.GroupChat);
                    mMessageType = 1;
                } else {
                    mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                }
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            } else {
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }
        }
        LogUtil.i("jason", "MyGroupsAct init --> isMsgForward=" + isMsgForward + ",message=" + mEMMessage);
        // Must be read before getServerData, since it selects which group list request is made.
        mIsSaveToAddressBook = getIntent().getBooleanExtra("EXTRA_IS_SAVE_TO_ADDRESS_BOOK", false);
        // Dismissed by dismissDialog in both the success and failure callbacks of the request.
        mRequestDialog.show();
        getServerData();
    }

    private boolean mIsSaveToAddressBook;

    /**
     * Runs on init and on every pull-to-refresh. The two branches differ only in the request made;
     * their callbacks handle success, empty results and failure the same way.
     */
    private void getServerData() {
        if (mIsSaveToAddressBook) {//需要另存为通讯录
            ContactManager.getInstance().getSaveGroupList(new ContactCallback<GroupListEntity>() {
                @Override
                public void onResponseSuccess(GroupListEntity groupEntity) {
                    dismissDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                    List<Group> result = groupEntity.getResult();
                    // A null or empty result shows the prompt and skips rebinding, so a list
                    // loaded earlier stays on screen beneath it.
                    if (result != null && result.size() > 0) {
                        showPrompt(false);
                        onGetDataSuccess(result);
                    } else {
                        showPrompt(true);
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // On failure the server code and message are shown in an alert, and the
                    // current list is left unchanged.
                    ExtAlertDialog.showDialog(MyGroupsAct.this, String.valueOf(entity.getCode()), entity.getMessage());
                }
            });
        } else {
            ContactManager.getInstance().getGroupList(new ContactCallback<GroupListEntity>() {
                @Override
                public void onResponseSuccess(GroupListEntity groupEntity) {
                    dismissDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                    List<Group> result = groupEntity.getResult();
                    if (result != null && result.size() > 0) {
                        showPrompt(false);
                        onGetDataSuccess(result);
                    } else {
                        showPrompt(true);
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                    ExtAlertDialog.showDialog(MyGroupsAct.this, String.valueOf(entity.getCode()), entity.getMessage());
                }
            });
        }
    }

    /**
     * Each successful load creates a new adapter and binds it over the previous one, so a refresh
     * fully replaces the rows.
     */
    private void onGetDataSuccess(final List<Group> result) {
        mGroupList = result;

        BaseQuickAdapter<Group, BaseViewHolder> adapter = new BaseQuickAdapter<Group, BaseViewHolder>(R.layout.item_select_group_list, result) {

            @Override
            protected void convert(BaseViewHolder helper, Group item) {
                // A fresh image adapter is made for every bound row, and it loads each member
                // avatar into the grid.
                NineGridImageView nineGridImageView = helper.getView(R.id.nineGridImageView);
                NineGridImageViewAdapter<UserDetailInfo> mNineGridImageViewAdapter = new NineGridImageViewAdapter<UserDetailInfo>() {
                    @Override
                    public void onDisplayImage(Context context, ImageView imageView, UserDetailInfo s) {
                        if (TextUtils.isEmpty(s.getUser_Logo())) {
                            Glide.with(context).load(R.drawable.ic_default_avatar).into(imageView);
                        } else {
                            // Underscores in the stored logo become path separators, so a logo
                            // "a_b.jpg" loads from HOST_IMAGE_URL + "a/b.jpg".
                            String url = IParams.URL.HOST_IMAGE_URL + s.getUser_Logo().replaceAll("_", "/");
                            Glide.with(context).load(url).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(imageView);
                        }

                    }

                    @Override
                    public ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }
                };
                nineGridImageView.setAdapter(mNineGridImageViewAdapter);
                nineGridImageView.setImagesData(item.getUser());
                String groupNames = item.getGroupName();
                List<UserDetailInfo> userDetailInfoList = item.getUser();
                if (userDetailInfoList != null && userDetailInfoList.size() > 0) {
                    // Only the first nine members are used. For example, 12 members give a count
                    // of 9, and 4 members give 4.
                    int count = 9;
                    if (userDetailInfoList.size() <= 9) {
                        count = userDetailInfoList.size();
                    }
                    StringBuilder sbName = new StringBuilder();
                    StringBuilder sbLogo = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        UserDetailInfo userDetailInfo = userDetailInfoList.get(i);
                        sbName.append(userDetailInfo.getUser_Name()).append("、");
                        sbLogo.append(userDetailInfo.getUser_Logo()).append(",");
                    }
                    // The list is non-empty here, so each builder ends with exactly one separator
                    // to drop.
                    sbName.deleteCharAt(sbName.length() - 1);
                    sbLogo.deleteCharAt(sbLogo.length() - 1);
                    // A group without a name falls back to its joined member names, such as
                    // "A、B、C".
                    if (TextUtils.isEmpty(groupNames)) {
                        groupNames = sbName.toString();
                    }
                    // Cached as name#logos, for example "Team#x.jpg,y.jpg". This is written on
                    // every row bind, so the cache is filled before any tap.
                    String result = groupNames + "#" + sbLogo.toString();
                    GroupSPUtil.getInstance(MyGroupsAct.this).saveGroupNameAndLogo(item.getGroupId(), result);
                }
                // When the group has no members, the raw group name is shown as it is, including
                // when it is empty.
                helper.setText(R.id.tv_group_name, groupNames);
            }
        };
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        adapter.openLoadAnimation(1);
        // The refresh listener is also attached in initView, so pull-to-refresh works even before a
        // non-empty list has loaded.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps directly to mGroupList because the adapter was created over
                // that same list.
                Group group = mGroupList.get(position);
                if (!isMsgForward) {
                    updateGroupMemberDB(group);
                    toChatFragment(group.getGroupId());
                } else {
                    // A later tap on another group before confirming overwrites the name and
                    // recipient shown in the dialog.
                    mForwardMsgConfirmDialog.setAvatarUrl(R.drawable.my_group);
                    mForwardMsgConfirmDialog.setUsername(group.getGroupName());
                    mForwardMessage.setTo(group.getGroupId());
                    mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());
                    LogUtil.i("jason", "GroupsCreatedFragment --> onItemClick setTo=" + group.getGroupId()
                            + ",setFrom=" + EMClient.getInstance().getCurrentUser());
                    mForwardMsgConfirmDialog.show();
                }
            }
        });
    }

    /**
     * The argument is the group id; the chat screen is reached by the implicit action, not by a
     * class reference.
     */
    private void toChatFragment(String imID) {
        Intent intent = new Intent("android.intent.action.xiangyu_chat");
        intent.putExtra("userId", imID);
        intent.putExtra("chatType", 2);//群聊
        startActivity(intent);
    }

    /**
     * 更新数据库里群成员-群ID关系
     */
    private void updateGroupMemberDB(Group group) {
        // If no local row exists for the group, this writes up to nine member rows plus a summary
        // row with joined names and logos. Otherwise it only renames the summary row, and only
        // when the server name is non-empty. Both paths refresh the GroupSPUtil cache in the same
        // name#logos form.
        curGroupId = group.getGroupId();
        String curGroupName = group.getGroupName();
        if (TextUtils.isEmpty(curGroupName)) {//群名称为空
            // Turns a null name into "" so the summary row never stores a null name.
            curGroupName = "";
        }
        GroupMemberInfo groupMemberInfo = SSDatabase.getInstance().queryGroupMemberByIMLocal(curGroupId);//查询通讯录群关系表
        if (groupMemberInfo == null) {//表里没有此群，说明没有数据，直接插入
            boolean isGroupNameEmpty = TextUtils.isEmpty(curGroupName);
            StringBuilder sbGroupName = new StringBuilder();
            StringBuilder sbGroupLogo = new StringBuilder();
            List<UserDetailInfo> userDetailInfoList = group.getUser();
            // At most nine members are written, matching the nine-slot limit used when rows are
            // bound.
            for (int i = 0; i < userDetailInfoList.size() && i < 9; i++) {
                UserDetailInfo userDetailInfo = userDetailInfoList.get(i);
                GroupUserInfo groupUserInfo = new GroupUserInfo();
                groupUserInfo.setGroupId(curGroupId);
                groupUserInfo.setGroupName(userDetailInfo.getUser_Name());
                groupUserInfo.setUser_Id(userDetailInfo.getUser_Id());
                groupUserInfo.setUser_Name(userDetailInfo.getUser_Name());
                groupUserInfo.setUser_Logo(userDetailInfo.getUser_Logo());
                groupUserInfo.setUser_IM_Number(userDetailInfo.getUser_IM_Number());
                ContactManager.getInstance().replaceLocalGroupUser(groupUserInfo);
                if (isGroupNameEmpty) {//群名称为空，需要拼接
                    // Each name gets a leading comma that replaceFirst strips later. For example,
                    // members A and B build ",A,B", which becomes "A,B". These names are
                    // comma-joined, unlike the "、" join used in row binding.
                    sbGroupName.append(",");
                    sbGroupName.append(group.getUser().get(i).getUser_Name());
                }
                sbGroupLogo.append(",");
                sbGroupLogo.append(group.getUser().get(i).getUser_Logo());
            }
            if (isGroupNameEmpty) {//群名称为空.去掉UserName数组里的逗号

                curGroupName = sbGroupName.toString().replaceFirst(",", "");
            }
            String curGroupLogo = sbGroupLogo.toString().replaceFirst(",", "");
            groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setUser_Names(curGroupName);
            groupMemberInfo.setUser_Logos(curGroupLogo);
            SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(curGroupId, groupMemberInfo);

            String result = groupMemberInfo.getUser_Names() + "#" + groupMemberInfo.getUser_Logos();
            GroupSPUtil.getInstance(this).saveGroupNameAndLogo(curGroupId, result);
        } else {//表里有，更新名称
            // An empty server name leaves the stored names and the cache untouched, keeping any
            // name built from members earlier.
            if (!TextUtils.isEmpty(curGroupName)) {
                groupMemberInfo.setUser_Names(curGroupName);
                SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(curGroupId, groupMemberInfo);

                String result = groupMemberInfo.getUser_Names() + "#" + groupMemberInfo.getUser_Logos();
                GroupSPUtil.getInstance(this).saveGroupNameAndLogo(curGroupId, result);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the same request without the request dialog; the swipe spinner stands in and is
        // stopped in the callbacks.
        getServerData();
    }

    private void showPrompt(boolean isShow) {
        if (isShow) {
            mTvPrompt.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the prompt's layout space, so the list does not shift when it
            // toggles.
            mTvPrompt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDialogClick(View view) {
        forwardMessage();
        if (mMessageType == 1) {//外链分享
            EventBus.getDefault().post(new OuterShareEvent());
        }
        //关闭栈内的所有页面
        while (AppContext.mStacks.size()>0){
            // finishActivity removes each element before finishing it, which is what makes the
            // stack shrink and the loop end.
            finishActivity(AppContext.mStacks.lastElement());
        }
    }

    private void forwardMessage() {
        // Chat type and direction are set just before sending, and the recipient and sender were
        // already set on the item tap.
        mForwardMessage.setChatType(EMMessage.ChatType.GroupChat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);
    }

    /**
     * A null argument is ignored; otherwise the activity is dropped from the shared stack and then
     * finished.
     */
    private void finishActivity(Activity mActivity) {
        if (mActivity != null) {
            if (AppContext.mStacks.contains(mActivity)) {
                AppContext.mStacks.remove(mActivity);
            }
            mActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers exits other than a confirmed forward, such as pressing back, so a closed screen
        // is not left in the shared stack.
        AppContext.mStacks.remove(this);
        super.onDestroy();
    }
}

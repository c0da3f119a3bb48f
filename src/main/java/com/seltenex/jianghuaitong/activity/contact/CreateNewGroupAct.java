/*
 * Runs the contact picker used to create a chat group, or to add members when the caller passes
 * existing user ids. Once the friend list loads, it fills an indexed sticky list; typing switches
 * to a filtered search list. Choosing a contact in either list flips that friend's isCheck flag,
 * adds or removes an avatar chip in the horizontal strip and updates mSelectSSFriendList and
 * mTotalCount together. Pressing finish either returns the chosen ids and names to the caller, or
 * asks the server to create the group. After creation it writes local member records, sends the
 * opening group message, refreshes the IM client's groups in the background and opens the group
 * chat.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.hyphenate.util.DensityUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ContactSearchListAdapter;
import com.seltenex.jianghuaitong.bean.CreateGroup;
import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.IndexStickyViewDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists share the same SSFriend objects, so isCheck set from either list shows in the other
 * after a notify call.
 */
public class CreateNewGroupAct extends BaseTitleAct implements OnItemClickListener<ISSFriendListEntity.SSFriend>,
        OnItemLongClickListener<ISSFriendListEntity.SSFriend> {

    /**
     * Indexed friend list; it is hidden while the search box has text and the search ListView is
     * shown instead.
     */
    IndexStickyView mIndexStickyView;

    /**
     * Strip of avatar chips for chosen contacts; it is scrolled right after each add so the newest
     * chip is visible.
     */
    HorizontalScrollView mHsvSelectMember;
    /**
     * Each chip in this layout is tagged with its SSFriend, which is how deleteImage finds the
     * view to remove.
     */
    LinearLayout mLlSelectMember;
    EditText mEtSearch;
    ListView mLvContactSearch;
    MyIndexStickyViewAdapter mAdapter;
    TextView mTvPrompt;
    /**
     * Left icon of the search box, saved in initData; it is cleared while any contact is chosen
     * and put back when the count drops to zero.
     */
    private Drawable drawableLeft;
    private List<ISSFriendListEntity.SSFriend> mAllSSFriendList;
    /**
     * Chosen friends in the order they were picked; it is created only when the friend list
     * arrives, so it stays null until then.
     */
    private List<ISSFriendListEntity.SSFriend> mSelectSSFriendList;
    /**
     * True when the last text change left the search box empty.
     */
    private boolean mIsNoContent;
    /**
     * Number of chips in the strip; it drives the count in the finish button label and the
     * minimum-size check before a group is created.
     */
    private int mTotalCount;
    /**
     * Created lazily on the first non-empty search and reused after that, so the list header is
     * added only once.
     */
    private ContactSearchListAdapter<ISSFriendListEntity.SSFriend> mContactSearchListAdapter;
    /**
     * Ids from the EXTRA_USER_ID extra; when it is non-null the screen is in add-member mode and
     * finish returns a result instead of creating a group.
     */
    private ArrayList<String> alreadyExistUserIds;

    @Override
    protected int setLayout() {
        return R.layout.activity_create_new_group;
    }

    @Override
    protected void init() {
        // The views must be bound first, because initData reads the search box's drawables and
        // attaches listeners to it.
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBar(TextView tvTitleLeft, TextView tvTitleCenter, TextView tvTitleRight) {
        super.onChangedTitleBar(tvTitleLeft, tvTitleCenter, tvTitleRight);
        tvTitleCenter.setText(R.string.create_group);
        tvTitleRight.setText(R.string.finish);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mIndexStickyView = (IndexStickyView) findViewById(R.id.act_create_group_indexStickyView);
        mHsvSelectMember = (HorizontalScrollView) findViewById(R.id.hsv_select_member);
        mLlSelectMember = (LinearLayout) findViewById(R.id.ll_select_member);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvContactSearch = (ListView) findViewById(R.id.lv_contact_search);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
    }

    private void initData() {
        Intent intent = getIntent();
        // This is null when the screen is opened without the extra, and that null is what selects
        // group-creation mode.
        alreadyExistUserIds = intent.getStringArrayListExtra("EXTRA_USER_ID");
        // Index 0 of getCompoundDrawables is the left drawable.
        drawableLeft = mEtSearch.getCompoundDrawables()[0];
        mRequestDialog.show();
        // The progress dialog stays up until the request either succeeds or fails; both callbacks
        // dismiss it.
        ContactManager.getInstance().friendList(new ContactCallback<ISSFriendListEntity>() {
            @Override
            public void onResponseSuccess(ISSFriendListEntity issFriendListEntity) {
                dismissDialog();
                getDataSuccess(issFriendListEntity.result);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                ExtAlertDialog.showDialog(CreateNewGroupAct.this, baseEntity.getCode() + "", baseEntity.getMessage());
                dismissDialog();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query shows the search list; an empty one brings back the indexed
                // list.
                if (s.length() > 0) {
                    //有内容的添加
                    String name = mEtSearch.getText().toString().trim();
                    List<ISSFriendListEntity.SSFriend> mTempSSFriendList = new ArrayList<>();
                    // If the friend list has not loaded yet, an empty list is searched, which
                    // leads to the "no results" prompt.
                    for (ISSFriendListEntity.SSFriend mSSFriend : mAllSSFriendList != null ? mAllSSFriendList : new ArrayList<ISSFriendListEntity.SSFriend>()) {
                        //对比姓名或者手机号码是否包含了输入的内容
                        if (mSSFriend.User_Name.contains(name) || mSSFriend.Account.contains(name)) {
                            mTempSSFriendList.add(mSSFriend);
                        }
                    }
                    if (mContactSearchListAdapter == null) {
                        // The header has to be added before the adapter is attached, so it is done
                        // only on this first creation.
                        mContactSearchListAdapter = new ContactSearchListAdapter<>(mTempSSFriendList);
                        //添加listView的头部
                        addSearchListViewHeader();
                        mLvContactSearch.setAdapter(mContactSearchListAdapter);
                    } else {
                        mContactSearchListAdapter.setDataList(mTempSSFriendList);
                    }
                    //判断是否有结果给出相应的提示
                    if (mTempSSFriendList.size() == 0) {
                        //没有内容给出相应的提示
                        showPrompt(name, true);
                    } else {
                        //有内容隐藏提示
                        showPrompt(name, false);
                    }
                    mLvContactSearch.setVisibility(View.VISIBLE);
                    mIndexStickyView.setVisibility(View.GONE);
                    // The listener is set again on every change; it sends taps to
                    // dealSearchListItemClick.
                    mContactSearchListAdapter.setOnItemClickListener(new ContactSearchListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, boolean isChecked) {
                            dealSearchListItemClick(position, isChecked);
                        }
                    });
                    mIsNoContent = false;
                } else {
                    mLvContactSearch.setVisibility(View.GONE);
                    mIndexStickyView.setVisibility(View.VISIBLE);
                    // This runs only when the box was already empty at the previous change and
                    // becomes empty again. It then drops the last entry of mSelectSSFriendList and
                    // leaves the chips and the count as they are.
                    if (mIsNoContent && mSelectSSFriendList != null && mSelectSSFriendList.size() > 0) {
                        mSelectSSFriendList.remove(mSelectSSFriendList.size() - 1);
                    }
                    mIsNoContent = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onTitleBarClickLeft(View v) {
        super.onTitleBarClickLeft(v);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        // The finish button on the right of the title bar leads here.
        onFinishJudgeOperate();
    }


    /**
     * 请求好友列表成功
     */
    private void getDataSuccess(List<ISSFriendListEntity.SSFriend> data) {
        // 数据集合添加
        mAllSSFriendList = data;
        // The selection list is set up here, so taps that come before the friend list loads cannot
        // add to a null list.
        mSelectSSFriendList = new ArrayList<>();
        mAdapter = new MyIndexStickyViewAdapter(mAllSSFriendList);
        mIndexStickyView.setAdapter(mAdapter);
        mIndexStickyView.addItemDecoration(new IndexStickyViewDecoration(this));
        // 点击回调
        mAdapter.setOnItemClickListener(this);
        // 长按回调
        mAdapter.setOnItemLongClickListener(this);
        //处理已经存在的成员
        dealAlreadyExistMember();
    }

    private void dealAlreadyExistMember() {
        // In group-creation mode, or when the list is empty, nothing is marked.
        if (mAllSSFriendList != null && mAllSSFriendList.size() > 0 && alreadyExistUserIds != null && alreadyExistUserIds.size() > 0) {
            for (ISSFriendListEntity.SSFriend ssFriend : mAllSSFriendList) {
                // Friends whose Friend_User_Id is already in the group get isExit set, which
                // disables their checkbox and makes onItemClick ignore them.
                if (alreadyExistUserIds.contains(ssFriend.Friend_User_Id)) {
                    ssFriend.isExit = true;
                }
            }
        }
    }

    private void addSearchListViewHeader() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_search_list_header, mLvContactSearch, false);
        mLvContactSearch.addHeaderView(inflate);
    }


    /**
     * 删除选中的人
     */
    private void deleteImage(ISSFriendListEntity.SSFriend mSSFriend) {
        // isCheck is cleared on the object itself, so every list that holds it shows it as
        // unchecked after a notify.
        mSSFriend.isCheck = false;
        // findViewWithTag compares with equals, and the chip was tagged with this same object in
        // showCheckedImage.
        View imageViewFlag = mLlSelectMember.findViewWithTag(mSSFriend);
        mLlSelectMember.removeView(imageViewFlag);
        // The count never goes below zero, even if this is called for a friend that has no chip.
        if (mTotalCount > 0) {
            mTotalCount--;
        }
        // For example, going from 3 to 2 shows finish(2), and going from 1 to 0 shows plain
        // finish.
        String text = mTotalCount <= 0 ? getString(R.string.finish) : getString(R.string.finish) + "(" + mTotalCount + ")";
        mTvRight.setText(text);
        if (mTotalCount < 1) {
            mEtSearch.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    /**
     * 选中一个人
     */
    private void showCheckedImage(ISSFriendListEntity.SSFriend mSSFriend) {
        // The count goes up before the chip is built, so the label set below already includes this
        // contact.
        mTotalCount++;
        // Each chip is a 37dp square; the 6 margins below are raw pixels, because setMargins takes
        // pixels.
        int imageLayoutWidth = DensityUtil.dip2px(this, 37);
        int imageLayoutHeight = DensityUtil.dip2px(this, 37);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(imageLayoutWidth, imageLayoutHeight);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_contact_header, mLlSelectMember, false);
        AvatarImageView imageView = (AvatarImageView) inflate.findViewById(R.id.iv_avatar);
        layoutParams.setMargins(6, 6, 6, 6);
        inflate.setTag(mSSFriend);
        //设置图片
        if (!TextUtils.isEmpty(mSSFriend.User_Logo)) {
            // Underscores in the logo path turn into slashes; for example "a_b.jpg" is loaded from
            // HOST_IMAGE_URL + "a/b.jpg".
            String imgUrl = IParams.URL.HOST_IMAGE_URL + mSSFriend.User_Logo.replaceAll("_", "/");
            Glide.with(this).load(imgUrl).placeholder(R.drawable.default_icon_load).
                    error(R.drawable.ic_default_avatar).into(imageView);
        } else {
            // With no logo, the avatar shows the last two characters of the name, for example
            // "Alice" gives "ce"; names of two characters or fewer are shown whole.
            String mUserName = mSSFriend.User_Name;
            if (mUserName.length() > 2) {
                mUserName = mUserName.substring(mUserName.length() - 2);
            }
            imageView.setTextAndColor(mUserName, Color.parseColor("#FF9913"));
        }
        //添加视图
        mLlSelectMember.addView(inflate, layoutParams);
        mTvRight.setText(getString(R.string.finish) + "(" + mTotalCount + ")");
        if (mTotalCount > 0) {
            // The search icon is hidden while at least one contact is chosen.
            mEtSearch.setCompoundDrawables(null, null, null, null);
        }
        //设置点击监听删除状态
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取数据集
                ISSFriendListEntity.SSFriend mSSFriend = (ISSFriendListEntity.SSFriend) v.getTag();
                //删除视图
                deleteImage(mSSFriend);
                //改变集合中的选择状态
                iterateFriend(mSSFriend.Friend_User_Id, false);
                // This removal relies on SSFriend equality; if the friend is not in the list,
                // nothing happens.
                mSelectSSFriendList.remove(mSSFriend);

                //更新视图状态
                mAdapter.notifyDataSetChanged();
                if (mContactSearchListAdapter != null) {
                    mContactSearchListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets isCheck on the first friend whose Friend_User_Id matches and stops there; a later
     * duplicate id is left unchanged.
     */
    private void iterateFriend(String Friend_User_Id, boolean isCheck) {
        for (ISSFriendListEntity.SSFriend mSSFriend : mAllSSFriendList) {
            //发现一个就停止
            if (mSSFriend.Friend_User_Id.equals(Friend_User_Id)) {
                mSSFriend.isCheck = isCheck;
                break;
            }
        }
    }

    /**
     * 展示没有好友
     */
    private void showPrompt(String name, boolean isShow) {
        if (isShow) {
            // The query is wrapped in quotes between two four-character pieces of text. The span
            // from index 4 to length-4 therefore colours the quotes and the query; for the query
            // "ab" the prompt has 12 characters and indexes 4 to 7 are coloured.
            String prompt = "没有找到\"" + name + "\"相关结果";
            SpannableString spannableString = new SpannableString(prompt);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_44af35));
            spannableString.setSpan(colorSpan, 4, prompt.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvPrompt.setText(spannableString);
            // A prompt longer than 25 characters means a query longer than 15 characters; gravity
            // is then cleared so the long text is not centred.
            if (prompt.length() > 25) {
                mTvPrompt.setGravity(Gravity.NO_GRAVITY);
            }
            mTvPrompt.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the prompt's space in the layout, where GONE would remove it.
            mTvPrompt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理搜索列表的选中状态
     */
    private void dealSearchListItemClick(int position, boolean isChecked) {
        // The position indexes the adapter's current filtered data, so it must come from the same
        // list that the adapter is showing.
        ISSFriendListEntity.SSFriend mSSFriend =
                mContactSearchListAdapter.getDataList().get(position);
        // isChecked is the state before the tap; for example, tapping an unchecked row passes
        // false, sets isCheck to true and adds a chip.
        mSSFriend.isCheck = !isChecked;
        if (isChecked) {
            //删除视图
            deleteImage(mSSFriend);
            if (mSelectSSFriendList.contains(mSSFriend)) {
                mSelectSSFriendList.remove(mSSFriend);
            }
        } else {
            //添加视图
            showCheckedImage(mSSFriend);
            //为了让图片完全显示出来，需要进行延迟处理
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHsvSelectMember.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);
            mSelectSSFriendList.add(mSSFriend);
        }
        // The indexed list is refreshed because the same friend object may be on screen there too.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发送创建群组消息
     */
    private void sendMessage(String groupId, String text, String groupName, String groupLogo) {
        // The message is built for the new group id, and the attributes below let the receiving
        // side detect a group-creation message and show names and avatars.
        EMMessage message = ForwardMessageUtil.createdMessageToNewGroup(groupId, text);
        IUserInfo mIUserInfo = IHttpPost.getInstance().getUser();

        //加入附加字段
        //校验是否为自定义消息，是否为创建群组
        message.setAttribute("CREATE_GROUP", "1");
        message.setAttribute("groupManager", mIUserInfo.getUser_Name());
        message.setAttribute("groupMember", groupName);
        // groupName is comma-joined; this attribute uses "、" as the separator instead, which turns
        // "A,B" into "A、B".
        message.setAttribute("User_NoteName", groupName.replace(",", "、"));
        message.setAttribute("Group_Logo", groupLogo);
        message.setAttribute("Group_Names", groupName);
        message.setAttribute("GroupId", groupId);
        //管理员
        message.setAttribute("User_Id", mIUserInfo.getUser_Id());

        message.setAttribute("User_Name", mIUserInfo.getUser_Name());
        message.setAttribute("User_Logo", mIUserInfo.getUser_Logo());

        message.setAttribute("GroupId", groupId);

        message.setAttribute("User_IM_Number", mIUserInfo.getUser_IM_Number());

        // GroupName holds the sender's user name, in line with the local group user record made in
        // createGroupUserDB.
        message.setAttribute("GroupName", mIUserInfo.getUser_Name());

        message.setAttribute("Time", "");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 跳转到聊天页面
     */
    private void jumpToChatPage(CreateGroup data) {
        String groupId = data.getGroupId();
        final List<IUserInfo> userList = data.getUser();
        //获取群聊名字logo等
        int size = userList.size() <= 9 ? userList.size() : 9;
        StringBuilder mUserNameBuilder = new StringBuilder();
        StringBuilder mUserLogoBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            IUserInfo mIUserInfo = userList.get(i);
            mUserNameBuilder.append(mIUserInfo.getUser_Name()).append(",");
            mUserLogoBuilder.append(mIUserInfo.getUser_Logo()).append(",");

        }
        // Removes the comma left after the last entry; an empty member list leaves an empty
        // string.
        if (mUserNameBuilder.length() > 0) {
            mUserNameBuilder.deleteCharAt(mUserNameBuilder.length() - 1);
        }
        if (mUserLogoBuilder.length() > 0) {
            mUserLogoBuilder.deleteCharAt(mUserLogoBuilder.length() - 1);
        }
        String groupName = mUserNameBuilder.toString();
        String groupLogo = mUserLogoBuilder.toString();
        //创建mis群成员db (实际上是为了加快界面的加载)
        createGroupMemberInfoDB(groupId, groupName, groupLogo);
        //创建群组联系人db
        createGroupUserDB(groupId);
        sendMessage(data.getGroupId(), getString(R.string.start_group_chat), groupName, groupLogo);
        //异步从服务器加载群组信息
        new EditGroupNameExecutor().execute(data.getGroupId(), groupName);
        //展示创建成功对话框并跳转
        showCreateOkDialog(data.getGroupId());
    }

    /**
     * 创建群成员信息
     */
    private void createGroupMemberInfoDB(String groupId, String groupName, String groupLogo) {
        GroupMemberInfo mGroupMemberInfo = new GroupMemberInfo();
        mGroupMemberInfo.setUser_Names(groupName.replace(",", "、"));
        mGroupMemberInfo.setUser_Logos(groupLogo);
        //存入mis群成员
        SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(groupId, mGroupMemberInfo);
        //存入环信sp群成员
        String imResult = groupName + "#" + groupLogo;
        GroupSPUtil.getInstance(this).saveGroupNameAndLogo(groupId, imResult);
        GroupSPUtil.getInstance(this).saveAllGroupUserName(groupId, groupName);//名字
    }

    /**
     * 创建群组联系人
     */
    private void createGroupUserDB(String groupId) {
        // Only the current user is stored as a local group member here; the other members are not
        // written by this method.
        IUserInfo mIUserInfo = IHttpPost.getInstance().getUser();
        GroupUserInfo mGroupUserInfo = new GroupUserInfo();
        mGroupUserInfo.setUser_Id(mIUserInfo.getUser_Id());
        mGroupUserInfo.setUser_Name(mIUserInfo.getUser_Name());
        mGroupUserInfo.setUser_Logo(mIUserInfo.getUser_Logo());
        mGroupUserInfo.setGroupId(groupId);
        mGroupUserInfo.setUser_IM_Number(mIUserInfo.getUser_IM_Number());
        mGroupUserInfo.setGroupName(mIUserInfo.getUser_Name());
        //存入本地群成员
        ContactManager.getInstance().replaceLocalGroupUser(mGroupUserInfo);
    }

    /**
     * 点击完成所进行的判断操作
     */
    private void onFinishJudgeOperate() {
        // Add-member mode: the ids and names of every checked friend go back in the launching
        // intent, and no server call is made.
        if (alreadyExistUserIds != null) {
            Intent intent = getIntent();
            String[] result = getSelectContacts();
            intent.putExtra("EXTRA_USER_ID", result[0]);
            intent.putExtra("EXTRA_USER_NAME", result[1]);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // At least two chosen contacts are required; with fewer, a tip dialog is shown and no
            // request is sent.
            if (mTotalCount < 2) {
                ExtAlertDialog.showDialog(this, R.string.tip, R.string.create_group_need_3_person_at_lease);
            } else {
                mRequestDialog.show();
                // The loop below runs only after a selection, because mTotalCount stays 0 until
                // then; a non-empty selection always gives a non-null string.
                String groupMemberUserIdStr = null;
                StringBuilder userIdStringBuilder = new StringBuilder();
                // Ids are joined with commas in the order they were picked, for example "12,34".
                for (ISSFriendListEntity.SSFriend mSSFriend : mSelectSSFriendList) {
                    userIdStringBuilder.append(mSSFriend.Friend_User_Id).append(",");
                }
                if (userIdStringBuilder.length() > 0) {
                    userIdStringBuilder.deleteCharAt(userIdStringBuilder.length() - 1);
                    groupMemberUserIdStr = userIdStringBuilder.toString();
                }
                ContactManager.getInstance().createNewGroup(groupMemberUserIdStr, new ContactCallback<CreateGroupEntity>() {
                    @Override
                    public void onResponseSuccess(CreateGroupEntity object) {
                        dismissDialog();
                        CreateGroup data = object.getResult();
                        //跳转至聊天页面
                        jumpToChatPage(data);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity object) {
                        dismissDialog();
                        ExtAlertDialog.showDialog(CreateNewGroupAct.this, null, "创建群组失败！");
                    }
                });
            }
        }
    }

    /**
     * 展示创建成功对话框
     */
    private void showCreateOkDialog(final String groupId) {
        // The dialog is held in a final local so the delayed runnable can dismiss it.
        final Dialog dlg = ExtAlertDialog.createModifyPasswordOkDialog(this, getString(R.string.create_group_success));
        dlg.show();
        new Handler().postDelayed(new Runnable() {

            public void run() {
                dlg.dismiss();
                setResult(RESULT_OK);
                // Opens the chat through this custom action; userId carries the group id, and
                // chatType 2 is the value passed here for a group chat.
                Intent intent = new Intent("android.intent.action.xiangyu_chat");
                //设置聊天对象
                intent.putExtra("userId", groupId);
                //设置聊天类型（群聊）
                intent.putExtra("chatType", 2);
                startActivity(intent);
                // The activity finishes only after the chat has started, so going back from the
                // chat skips this screen.
                finish();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(View childView, int position, ISSFriendListEntity.SSFriend item) {
        // Friends marked isExit are already members and cannot be toggled.
        if (!item.isExit) {
            if (item.isCheck) {
                //删除视图
                deleteImage(item);
                //调整视图
                mAdapter.notifyItemChanged(position);
                // Checked rows are unchecked: deleteImage clears isCheck and removes the chip, and
                // the friend is then taken out of the selection list.
                if (mSelectSSFriendList.contains(item)) {
                    mSelectSSFriendList.remove(item);
                }
            } else {
                //设置选中
                item.isCheck = true;
                //添加视图
                showCheckedImage(item);
                //调整视图
                mAdapter.notifyItemChanged(position);
                //为了让图片完全显示出来，需要进行延迟处理
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHsvSelectMember.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                }, 100);
                // The friend is added to the list last, after the chip and count are updated, so
                // its position matches the order in which chips were added.
                mSelectSSFriendList.add(item);
            }
        }
    }

    @Override
    public void onItemLongClick(View childView, int position, ISSFriendListEntity.SSFriend item) {

    }

    /**
     * 内容列表数据Holder
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCbUser;
        TextView mName;
        TextView mMobile;
        AvatarImageView mAvatar;
        TextView mUserPo1;
        TextView mUserPo2;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mCbUser = (CheckBox) itemView.findViewById(R.id.item_user_cb);
            mName = (TextView) itemView.findViewById(R.id.item_user_name);
            mMobile = (TextView) itemView.findViewById(R.id.item_user_account);
            mAvatar = (AvatarImageView) itemView.findViewById(R.id.item_user_avatar);
            mUserPo1 = (TextView) itemView.findViewById(R.id.item_user_po1);
            mUserPo2 = (TextView) itemView.findViewById(R.id.item_user_po2);
        }
    }


    /**
     * 索引列表数据holder
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * 自定义适配器，扩展IndexStickyViewAdapter适配器，需要指定数据集类型，该类型必须实现了IStickyViewEntity接口。
     */
    class MyIndexStickyViewAdapter extends IndexStickyViewAdapter<ISSFriendListEntity.SSFriend> {

        public MyIndexStickyViewAdapter(List<ISSFriendListEntity.SSFriend> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(CreateNewGroupAct.this).
                    inflate(R.layout.indexsticky_item_index, parent, false);
            return new IndexViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(CreateNewGroupAct.this).
                    inflate(R.layout.item_create_group_outside_user_view, parent, false);
            return new ContentViewHolder(inflate);
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String index) {
            // 从数据集初始化索引内容视图
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            indexViewHolder.mTextView.setText(index);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, ISSFriendListEntity.SSFriend itemData) {
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The checked state is set on every bind, because recycled holders keep the previous
            // row's state.
            contentViewHolder.mCbUser.setChecked(itemData.isCheck);
            // 从数据集初始化内容视图
            contentViewHolder.mMobile.setText(itemData.Account);
            contentViewHolder.mName.setText(itemData.User_Name);
            if (!TextUtils.isEmpty(itemData.User_Logo)) {
                String imgUrl = IParams.URL.HOST_IMAGE_URL + itemData.User_Logo.replaceAll("_", "/");
                Glide.with(CreateNewGroupAct.this).load(imgUrl).placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.error_image).into(contentViewHolder.mAvatar);
            } else {
                String mUserName = itemData.User_Name;
                // This uses the same last-two-characters fallback as the chip avatars.
                contentViewHolder.mAvatar.setTextAndColor(mUserName.length() > 2 ? mUserName.substring
                        (mUserName.length() - 2) : mUserName, Color.parseColor("#FF9913"));
            }
            // Both branches are needed, because a recycled holder may still be disabled from an
            // existing-member row.
            if (itemData.isExit) {
                contentViewHolder.mCbUser.setEnabled(false);
            } else {
                contentViewHolder.mCbUser.setEnabled(true);
            }
            // The checkbox's own click is passed to the row, so onItemClick is the single place
            // where selection changes.
            contentViewHolder.mCbUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentViewHolder.itemView.performClick();
                }
            });
        }

    }

    /**
     * 异步从服务器加载群组信息
     */
    private class EditGroupNameExecutor extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                //获取群id
                String groupId = params[0];
                //从服务器获取群信息
                EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                //加载历史记录
                EMClient.getInstance().chatManager().loadAllConversations();
                //创建后就需要加载下群组聊天
                EMClient.getInstance().groupManager().loadAllGroups();
                result = true;
            } catch (HyphenateException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
        }
    }

    /**
     * 获取选中的好友
     */
    private String[] getSelectContacts() {
        String[] result = new String[2];
        StringBuffer userNamesBuilder = new StringBuffer();
        StringBuffer userIdsStringBuilder = new StringBuffer();
        // isCheck is read from the full friend list, so friends picked from the search list are
        // included as well.
        for (ISSFriendListEntity.SSFriend ssFriend : mAllSSFriendList != null ? mAllSSFriendList : new ArrayList<ISSFriendListEntity.SSFriend>()) {
            if (ssFriend.isCheck) {
                userIdsStringBuilder.append(ssFriend.Friend_User_Id).append(",");
                userNamesBuilder.append(ssFriend.User_Name).append(",");
            }
        }
        if (userIdsStringBuilder.length() > 0) {
            userIdsStringBuilder.deleteCharAt(userIdsStringBuilder.length() - 1);
        }
        if (userNamesBuilder.length() > 0) {
            userNamesBuilder.deleteCharAt(userNamesBuilder.length() - 1);
        }
        result[0] = userIdsStringBuilder.toString();
        result[1] = userNamesBuilder.toString();
        return result;
    }
}

/*
 * Lists a chat group's members and lets the group owner remove some of them. Loading runs in two
 * stages. The mMembersGet thread pages member IM numbers from the Hyphenate group manager into
 * memberList, then posts GET_MEMBER_LIST_OK. On the main thread mHandler then runs queryUser,
 * which cuts memberList into chunks of PAGE_COUNT, and fetchChunkUsers asks the server for each
 * chunk's details in turn before filling the adapter. Members checked in manage mode collect in
 * mDeleteList; the selection bar's button calls kicksMembers, which removes them on a background
 * thread, reports back through mHandler and then reloads the whole list.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.GroupMembersAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群成员列表管理
 */
public class GroupMembersAct2 extends BaseTitleAct implements GroupMembersAdapter.OnMembersItemOpListener,
        View.OnClickListener {

    /**
     * Group taken from the local Hyphenate cache; only its owner is read, to decide whether
     * managing is offered.
     */
    private EMGroup mGroup;
    private GroupMembersAdapter mAdapter;
    private ListView mLv;
    private List<GroupUserInfo> mList;
    /**
     * Members currently checked for removal, in the order they were checked; it drives the
     * selection summary and kicksMembers.
     */
    private List<GroupUserInfo> mDeleteList;
    /**
     * IM numbers of all members, filled by mMembersGet on a background thread and read by
     * queryUser only after GET_MEMBER_LIST_OK has been handled.
     */
    private List<String> memberList;
    /**
     * Current manage-mode flag; it is passed to the adapter on each toggle and again whenever the
     * list is refilled.
     */
    private boolean isManage;
    private String mGroupID;

    private final int DELETE_SUCCESS = 1;
    private final int DELETE_FAILED = 2;
    private final int GET_MEMBER_LIST_OK = 3;

    private View mSelectedRootView;
    private TextView mSelectedContent;
    private Button mSelectedDown;

    @Override
    protected int setLayout() {
        return R.layout.activity_group_members2;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(getString(R.string.group_members));
    }

    @Override
    protected void init() {
        super.init();

        mGroupID = getIntent().getStringExtra("EXTRA_GROUP_ID");
        mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);

        mSelectedRootView = findViewById(R.id.selected_contact_root);
        mSelectedRootView.setVisibility(View.GONE);
        mSelectedContent = (TextView) findViewById(R.id.selected_contact_content);
        mSelectedDown = (Button) findViewById(R.id.selected_contact_down);
        mSelectedDown.setOnClickListener(this);

        mLv = (ListView) findViewById(R.id.act_ss_friend_lv);
        mList = new ArrayList<>();
        mDeleteList = new ArrayList<>();
        memberList = new ArrayList<>();

        mAdapter = new GroupMembersAdapter(this, mList);
        mAdapter.setOnMembersItemOpListener(this);
        mLv.setAdapter(mAdapter);

        // The "manage" button appears only when the signed-in user's IM number equals the group
        // owner's; otherwise it is hidden.
        if (TextUtils.equals(mGroup.getOwner(), IHttpPost.getInstance().getUser().getUser_IM_Number())) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(getString(R.string.manage));
        } else {
            mTvRight.setVisibility(View.GONE);
        }

        initDataList();
    }

    private void initDataList() {
        // The blocking member fetch runs on a new thread each time the list is loaded or reloaded.
        new Thread(mMembersGet).start();
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        // Each press switches between viewing and manage mode, swapping the title texts and
        // showing or hiding the selection bar.
        isManage = !isManage;
        mAdapter.updateAdapter(isManage);

        if (isManage) {
            mTvRight.setText(getString(R.string.cancel));
            mTvCenter.setText(getString(R.string.delete_group_members));
            mSelectedRootView.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setText(getString(R.string.manage));
            mTvCenter.setText(getString(R.string.group_members));
            mSelectedRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMemberItemClick(GroupUserInfo user) {
        startActivity(new Intent("android.intent.action.xiangyu_friend_add").putExtra("EXTRA_USER_ID",
                user.getUser_Id()));
    }

    @Override
    public void onMemberItemCheckChanged(GroupUserInfo user, boolean isChecked) {

        if (isChecked) {
            // The contains checks keep each member in mDeleteList at most once, whatever order
            // check events arrive in.
            if (!mDeleteList.contains(user)) {
                mDeleteList.add(user);
            }
        } else {
            if (mDeleteList.contains(user)) {
                mDeleteList.remove(user);
            }
        }

        StringBuilder builder = new StringBuilder();

        for (GroupUserInfo user2 : mDeleteList) {
            String groupName = user2.getGroupName();
            // Each entry uses the member's group nickname and falls back to the user name when
            // that is empty; every entry gets a leading comma.
            builder.append("," + (TextUtils.isEmpty(groupName) ? user2.getUser_Name() : groupName));
        }

        // Removing the first comma turns ",A,B" into "A,B"; an empty selection gives "".
        mSelectedContent.setText(builder.toString().replaceFirst(",", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selected_contact_down:
                kicksMembers();
                break;
        }
    }

    private void kicksMembers() {
        // The loop works on a copy so it is not affected when main-thread callbacks remove entries
        // from mDeleteList.
        final List<GroupUserInfo> toDelete = new ArrayList<>(mDeleteList);
        new Thread() {
            @Override
            public void run() {
                boolean isDelAllSuccess = true;
                Iterator<GroupUserInfo> iterator = toDelete.iterator();
                while (iterator.hasNext()) {
                    final GroupUserInfo info = iterator.next();
                    try {
                        // Blocking call; each member removed here is taken out of mDeleteList on
                        // the main thread via post, so members that failed stay selected.
                        EMClient.getInstance().groupManager().removeUserFromGroup(mGroupID, info.getUser_IM_Number());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDeleteList.remove(info);
                            }
                        });
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        // One failure marks the whole batch as failed, but the loop still tries
                        // the remaining members.
                        isDelAllSuccess &= false;
                    }
                }
                // Sent through the same handler after all the per-member posts, so it is handled
                // after mDeleteList has been trimmed.
                if (isDelAllSuccess) {
                    mHandler.sendEmptyMessage(DELETE_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(DELETE_FAILED);
                }
            }
        }.start();
    }

    /**
     * Created on the activity's thread, so every branch below runs on the main thread and may
     * touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELETE_SUCCESS) {
                ExtAlertDialog.showDialog(GroupMembersAct2.this, null, getString(R.string.group_members_delete_ok));
                // Only success clears the summary text; both outcomes reload the list from
                // scratch.
                mSelectedContent.setText("");
                initDataList();
            } else if (msg.what == DELETE_FAILED) {
                ExtAlertDialog.showDialog(GroupMembersAct2.this, null, getString(R.string.group_members_delete_failed));
                initDataList();
            } else if (msg.what == GET_MEMBER_LIST_OK) {
                queryUser();
            }
        }
    };

    /**
     * Chunks of memberList holding up to PAGE_COUNT ids each; queryUser builds them and they are
     * emptied when the chunk chain ends.
     */
    List<List<String>> spliteList = new ArrayList<List<String>>();

    /**
     * Index of the chunk fetchChunkUsers requests next; it is reset to 0 when a load finishes or
     * fails.
     */
    int splitePageIndex;
    int pageSize;

    /**
     * Details gathered across chunks; cleared when the reply for chunk 0 arrives and handed to the
     * adapter after the last chunk.
     */
    List<GroupUserInfo> groupUserInfos = new ArrayList<>();

    private void queryUser() {

        pageSize = getPageSize(memberList);

        // Chunk i takes indices from i*PAGE_COUNT up to (i+1)*PAGE_COUNT-1, so 45 ids give chunks
        // of 20, 20 and 5.
        for (int i = 0; i < pageSize; i++) {
            List<String> temp = new ArrayList<String>();
            for (int j = 0; j < memberList.size(); j++) {
                if (j >= i * PAGE_COUNT && j < (i + 1) * PAGE_COUNT) {
                    temp.add(memberList.get(j));
                }
            }
            spliteList.add(temp);
        }
        // no pages to query when the member list is empty
        if (pageSize > 0) {
            // Starts a sequential chain in which each successful chunk reply requests the next
            // chunk.
            fetchChunkUsers();
        }
    }

    private void fetchChunkUsers() {
        StringBuilder builder = new StringBuilder();
        // Joins the chunk's ids into one comma-separated string for a single request, with
        // ["a","b"] becoming ",a,b" and then "a,b".
        for (String im_num : spliteList.get(splitePageIndex)) {
            builder.append("," + im_num);
        }
        if (builder.length() > 0) {
            ContactManager.getInstance().getAllGroupUser(builder.toString().replaceFirst(",", ""),
                    mGroupID, new ContactCallback<GroupAllUserEntity>() {
                        @Override
                        public void onResponseSuccess(GroupAllUserEntity groupAllUserEntity) {
                            // The reply for chunk 0 starts a fresh result, and later chunks append
                            // to it.
                            if (splitePageIndex == 0) {
                                groupUserInfos.clear();
                            }
                            groupUserInfos.addAll(groupAllUserEntity.getResult());
                            splitePageIndex++;
                            // Continues while chunks remain: with pageSize 3 the requests run for
                            // indices 0, 1 and 2, and then the else branch publishes the list.
                            if (splitePageIndex <= pageSize - 1) {
                                fetchChunkUsers();
                            } else {
                                // Resetting the paging state lets the next reload rebuild
                                // spliteList from empty.
                                spliteList.clear();
                                splitePageIndex = 0;
                                pageSize = 0;
                                mAdapter.updateAdapter(groupUserInfos, isManage);
                                LogUtil.d("-------> ", "获取群成员成功，共" + groupUserInfos.size() + "个");
                            }
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            LogUtil.d("-------> ", "获取群成员失败");
                            Toast.makeText(GroupMembersAct2.this, "获取群成员失败", Toast.LENGTH_SHORT).show();
                            // On failure the chain stops and the paging state is reset; the
                            // adapter keeps what it showed before.
                            spliteList.clear();
                            splitePageIndex = 0;
                            pageSize = 0;
                        }
                    });
        }
    }

    /**
     * Ceiling division: 45 ids give 45/20+1 = 3 pages, 40 ids give exactly 2, and 0 ids give 0.
     */
    private int getPageSize(List<String> im_nums) {
        int pageSize;
        if (im_nums.size() % PAGE_COUNT != 0) {
            pageSize = im_nums.size() / PAGE_COUNT + 1;
        } else {
            pageSize = im_nums.size() / PAGE_COUNT;
        }
        return pageSize;
    }

    private final int PAGE_COUNT = 20;

    private Runnable mMembersGet = new Runnable() {

        @Override
        public void run() {
            memberList.clear();
            EMCursorResult<String> result = null;
            // Pages until the server returns an empty cursor or a page shorter than PAGE_COUNT.
            do {
                try {
                    // The first call passes an empty cursor to start at the beginning; later calls
                    // pass the cursor from the previous page.
                    result = EMClient.getInstance().groupManager()
                            .fetchGroupMembers(mGroupID, result != null ? result.getCursor() : "", PAGE_COUNT);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // A failed page ends the loop, and the ids fetched so far are still used.
                    break;
                }
                memberList.addAll(result.getData());
            } while (!TextUtils.isEmpty(result.getCursor()) && result.getData().size() == PAGE_COUNT);
            // Sent even after an error, so queryUser still runs on whatever was collected.
            mHandler.sendEmptyMessage(GET_MEMBER_LIST_OK);
        }
    };
}

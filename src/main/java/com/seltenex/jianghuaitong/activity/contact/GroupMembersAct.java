/*
 * Shows every member of a group fetched from the server and lets the user mark members for
 * removal, then deletes them all with one request. init builds the list and calls getServerData. A
 * row or child-view click flips a member's select flag. The title's right-hand button runs
 * removeUserFromGroup, which gathers the marked members through getSelectGroupMember.
 * mUserDetailInfoList is shared by the adapter, the click handlers and the selection scan, so it
 * must stay the list the adapter shows. On success the removed names go back to the caller as the
 * activity result.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.GroupMemberAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.GroupChatData;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组所有成员列表
 */
public class GroupMembersAct extends BaseTitleAct {

    private RecyclerView mRvAllMemberList;

    private GroupMemberAdapter mGroupMemberAdapter;

    /**
     * Group id read from the EXTRA_GROUP_ID extra; used both to load the members and to remove
     * them.
     */
    private String mGroupId;
    /**
     * Backing list for the adapter, indexed by click position; it is replaced wholesale when the
     * server responds, so adapter positions and this list must always refer to the same data.
     */
    private List<UserDetailInfo> mUserDetailInfoList;

    @Override
    protected int setLayout() {
        return R.layout.activity_group_members;
    }

    @Override
    protected void onChangedTitleBar(TextView leftText, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(leftText, tvCenter, tvRight);
        // The right title text acts as the delete button; pressing it reaches
        // onTitleBarClickRight.
        tvRight.setText(R.string.delete);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.c_44af35));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        // Order matters: initData needs the RecyclerView found by initView, and initListener needs
        // the adapter created in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRvAllMemberList = (RecyclerView) findViewById(R.id.rv_all_member_list);
    }

    private void initData() {
        mUserDetailInfoList = new ArrayList<>();
        // Starts with an empty list so the adapter exists and can be attached before the network
        // reply arrives.
        mGroupMemberAdapter = new GroupMemberAdapter(mUserDetailInfoList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRvAllMemberList.setLayoutManager(mLayoutManager);
        mRvAllMemberList.setAdapter(mGroupMemberAdapter);
        mRvAllMemberList.addItemDecoration(new MyItemDecoration(this, 1,
                ContextCompat.getColor(this, R.color.default_divider_line_color), 1));
        // getStringExtra gives null when the extra is missing, and that null is passed straight on
        // to the request.
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");

        getServerData(mGroupId);
    }

    private void initListener() {
        mGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserDetailInfo userDetailInfo = mUserDetailInfoList.get(position);
                // The signed-in user's own row can never be marked, so the user cannot remove
                // themselves; getUserID must be non-null because equals is called on it.
                if (!IHttpPost.getInstance().getUserID().equals(userDetailInfo.getUser_Id())) {
                    // First click marks the member and a second click unmarks it;
                    // notifyItemChanged redraws only that row.
                    userDetailInfo.setSelect(!userDetailInfo.isSelect());
                    mGroupMemberAdapter.notifyItemChanged(position);
                }
            }
        });

        mGroupMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This child-view path toggles selection with the same own-user check used for row
                // clicks.
                UserDetailInfo userDetailInfo = mUserDetailInfoList.get(position);
                if (!IHttpPost.getInstance().getUserID().equals(userDetailInfo.getUser_Id())) {
                    userDetailInfo.setSelect(!userDetailInfo.isSelect());
                    mGroupMemberAdapter.notifyItemChanged(position);
                }
            }
        });

    }

    @Override
    protected void onTitleBarClickRight(View v) {
        removeUserFromGroup();
    }

    /**
     * 获取群成员列表
     */
    private void getServerData(String groupId) {
        // Progress dialog covers the request; both callbacks dismiss it.
        mRequestDialog.show();
        ContactManager.getInstance().getAllGroupMemberList(groupId, new ContactCallback<GroupChatEntity>() {

            @Override
            public void onResponseSuccess(GroupChatEntity groupChatEntity) {
                dismissDialog();
                GroupChatData groupChatData = groupChatEntity.getResult();
                // The field is replaced before setNewData so that later click positions and
                // getSelectGroupMember read the same list the adapter displays.
                mUserDetailInfoList = groupChatData.getUser();
                mGroupMemberAdapter.setNewData(mUserDetailInfoList);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // Failure shows the server's code as the title and its message as the body; the
                // list keeps its previous contents, which are empty on the first load.
                ExtAlertDialog.showDialog(GroupMembersAct.this, String.valueOf(entity.getCode())
                        , entity.getMessage());
            }
        });
    }

    /**
     * 删除群成员进行调用接口，删除群成员
     */
    private void removeUserFromGroup() {
        // Index 0 holds the comma-joined ids and index 1 the names; both are empty strings when
        // nothing is selected.
        String[] removeMemberInfos = getSelectGroupMember();
        final String removeMemberIds = removeMemberInfos[0];
        final String removeMemberNames = removeMemberInfos[1];
        // With nothing selected, pressing delete just closes the screen, sending no request and
        // setting no result.
        if (TextUtils.isEmpty(removeMemberIds)) {
            finish();
        } else {
            mRequestDialog.show();
            ContactManager.getInstance().removeUserFromGroup(mGroupId, removeMemberIds, new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    // The launching intent is reused as the result, carrying the comma-joined
                    // names of the removed members, such as "nameA,nameB".
                    Intent mIntent = getIntent();
                    mIntent.putExtra("EXTRA_USER_NAME", removeMemberNames);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(GroupMembersAct.this, String.valueOf(entity.getCode())
                            , entity.getMessage());
                }
            });
        }
    }

    /**
     * 获取删除群成员的ids和names，用逗号分开
     */
    private String[] getSelectGroupMember() {
        String[] stringArray = new String[2];
        StringBuffer userIdsStringBuilder = new StringBuffer();
        StringBuffer userNamesStringBuilder = new StringBuffer();
        // Ids and names are appended in list order, so entry k in one string matches entry k in
        // the other.
        for (UserDetailInfo user : mUserDetailInfoList) {
            if (user.isSelect()) {
                userIdsStringBuilder.append(user.getUser_Id()).append(",");
                userNamesStringBuilder.append(user.getUser_Name()).append(",");
            }
        }

        // Drops the trailing comma: selected ids 7 and 9 build "7,9," which becomes "7,9"; with no
        // selection the buffer stays empty and is left untouched.
        if (userIdsStringBuilder.length() > 0) {
            userIdsStringBuilder.deleteCharAt(userIdsStringBuilder.length() - 1);
        }

        if (userNamesStringBuilder.length() > 0) {
            userNamesStringBuilder.deleteCharAt(userNamesStringBuilder.length() - 1);
        }

        stringArray[0] = userIdsStringBuilder.toString();
        stringArray[1] = userNamesStringBuilder.toString();
        return stringArray;
    }

}

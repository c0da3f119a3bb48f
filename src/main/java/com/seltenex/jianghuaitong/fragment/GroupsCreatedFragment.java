/*
 * Lists the chat groups the signed-in user owns, and on a tap either opens that group's chat or,
 * in forward mode, sends a prepared message to the tapped group. initViews reads the fragment
 * arguments, builds the forward message and confirm dialog when forwarding, and binds an adapter
 * to a list and member map that this fragment keeps and refills in place. onAutoRefresh fetches
 * joined groups from the server on a worker thread, keeps those whose owner is the user's IM
 * number, loads member info from the local database, then swaps the results in on the UI thread.
 * In forward mode a tap sets the recipient, and confirming the dialog sends the message and
 * finishes every activity in AppContext.mStacks.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupsAdapter;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsCreatedFragment extends BaseFragment implements AdapterView.OnItemClickListener, ForwardMsgConfirmDialog.OnConfirmDialogClickListener {
    private GroupsAdapter mAdapter;
    private View mDataView;
    private View mNoDataView;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned, and the adapter sees changes after notifyDataSetChanged.
     */
    private List<EMGroup> mList;
    private ListView mListView;
    /**
     * Shared with the adapter as well; refreshes only add or overwrite entries, so keys from
     * earlier loads stay in the map.
     */
    private Map<String, GroupMemberInfo> mGroupMemberInfoMap;
    private boolean isMsgForward;//是否是消息转发
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;
    private EMMessage mEMMessage;
    /**
     * The message that is actually sent; each tap sets its recipient and sender, and
     * forwardMessage sets chat type and direction just before sending.
     */
    private EMMessage mForwardMessage;
    private ICollectionInfo mICollectionInfo;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_my_groups;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getArguments must not be null here, because the first read from the bundle is not
        // guarded.
        Bundle bundle = getArguments();
        isMsgForward = bundle.getBoolean("EXTRA_FORWARD");
        LogUtil.i("jason", "GroupsCreatedFragment initViews --> mEMMessage=" + mEMMessage + ",mICollectionInfo=" + mICollectionInfo + ",isMsgForward=" + isMsgForward);
        if (isMsgForward) {
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(getActivity());
            mForwardMsgConfirmDialog.setListener(this);
            mEMMessage = bundle.getParcelable("EXTRA_MESSAGE");
            // A passed chat message takes priority, and the collection item is used only when
            // there is none. The dialog previews the built copy in the first branch and the
            // original message in the second.
            if (mEMMessage == null) {
                mICollectionInfo = bundle.getParcelable("EXTRA_COLLECTION_INFO");
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            } else {
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }
        }
        mDataView = mView.findViewById(R.id.frag_mygroups_datalayout);
        mNoDataView = mView.findViewById(R.id.frag_mygroups_nodata);
        mListView = (ListView) mView.findViewById(R.id.frag_mygroups_lv);

        // The adapter is handed these exact containers, which later refreshes mutate instead of
        // reassigning.
        mList = new ArrayList<>();
        mGroupMemberInfoMap = new HashMap<>();
        mAdapter = new GroupsAdapter(mAct, mList, mGroupMemberInfoMap);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // getJoinedGroupsFromServer blocks on the network, so it runs on a new thread; each call
        // starts another one, so two refreshes can overlap and whichever finishes last wins.
        new Thread() {
            // 耗时操作
            @Override
            public void run() {
                List<EMGroup> grouplist = null;
                try {
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer(); //需异步处理
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    return;
                }
                // If the request threw, the list shown before is kept as it is.
                final ArrayList<EMGroup> created = new ArrayList<>();
                // Results go into fresh local containers and are copied into the shared ones only
                // on the UI thread, so the adapter never sees a half-filled list.
                final HashMap<String, GroupMemberInfo> memberInfoMap = new HashMap<>();
                if (grouplist != null) {
                    for (EMGroup group : grouplist) {
                        // TextUtils.equals treats two nulls as equal. Example: the server returns
                        // three groups and the user owns one, so created holds that one group and
                        // the data layout is shown.
                        if (TextUtils.equals(IHttpPost.getInstance().getUser().getUser_IM_Number(), group.getOwner())) {
                            created.add(group);
                        }
                    }
                    SSDatabase.getInstance().queryGroupMemberListByIMLocal(created, memberInfoMap);
                }

                // If the fragment is detached by the time the request returns, getActivity is null
                // and the results are dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // UI操作
                            mList.clear();
                            mList.addAll(created);
                            mGroupMemberInfoMap.putAll(memberInfoMap);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() > 0) {
                                mView.findViewById(R.id.frag_mygroups_nodata).setVisibility(View.GONE);
                                mView.findViewById(R.id.frag_mygroups_datalayout).setVisibility(View.VISIBLE);
                            } else {
                                mView.findViewById(R.id.frag_mygroups_nodata).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.frag_mygroups_datalayout).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isMsgForward) {
            // In forward mode the fragment's list is indexed directly, which matches position only
            // while the list view has no header rows; the other branch asks the adapter view
            // instead.
            EMGroup group = mList.get(position);
            mForwardMsgConfirmDialog.setAvatarUrl(R.drawable.my_group);
            mForwardMsgConfirmDialog.setUsername(group.getGroupName());
            // Recipient and sender stay on the single message object, so the group tapped last
            // before confirming is the one that receives it.
            mForwardMessage.setTo(group.getGroupId());
            mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());
            LogUtil.i("jason", "GroupsCreatedFragment --> onItemClick setTo=" + group.getGroupId() + ",setFrom=" + EMClient.getInstance().getCurrentUser());
            mForwardMsgConfirmDialog.show();
        } else {
            EMGroup group = (EMGroup) parent.getItemAtPosition(position);
            Intent intent = new Intent("android.intent.action.xiangyu_chat");
            intent.putExtra("userId", group.getGroupId());
            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
            // Started for result so that onActivityResult can reload the list when the chat screen
            // returns.
            startActivityForResult(intent, IParams.Constant.GROUPS_CREATED_TO_CHAT_REQUEST_CODE);
        }
    }

    /**
     * Besides finishing, the activity is dropped from the app-wide stack, which the loop in
     * onDialogClick depends on to shrink.
     */
    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            if (AppContext.mStacks.contains(activity)) {
                AppContext.mStacks.remove(activity);
            }
        }
    }

    @Override
    public void onDialogClick(View v) {
        forwardMessage();
        // Runs after the send call, closing screens from newest to oldest; the loop ends only
        // because each pass removes the top entry.
        while (AppContext.mStacks.size() > 0) {
            finishActivity(AppContext.mStacks.lastElement());
        }
    }

    private void forwardMessage() {
        // Forwarding from this screen is fixed to GroupChat, and SEND marks the message as
        // outgoing.
        mForwardMessage.setChatType(EMMessage.ChatType.GroupChat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return with this request code triggers a reload,
        // a cancelled one included.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after returning from the chat opened with GROUPS_CREATED_TO_CHAT_REQUEST_CODE.
        if (requestCode == IParams.Constant.GROUPS_CREATED_TO_CHAT_REQUEST_CODE) {//从聊天界面返回
            onAutoRefresh(false);
        }
    }
}

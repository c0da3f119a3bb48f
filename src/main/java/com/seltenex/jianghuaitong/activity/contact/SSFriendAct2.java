/*
 * Lists the user's friends fetched from ContactManager, in one of two modes chosen by the
 * EXTRA_FORWARD flag. In browse mode a tap opens the friend's contact detail. In forward mode a
 * tap fills a confirmation dialog and points a prepared message at that friend; confirming sends
 * it and closes every activity registered in AppContext.mStacks. A long press in either mode asks
 * to delete the friend and reloads the list on success.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SSFriendAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;


public class SSFriendAct2 extends BaseTitleAct implements ContactCallback<ISSFriendListEntity>, AdapterView.OnItemClickListener, ForwardMsgConfirmDialog.OnConfirmDialogClickListener, AdapterView.OnItemLongClickListener {
    private ListView mLv;
    private SSFriendAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private List<ISSFriendListEntity.SSFriend> mList;
    private boolean isMsgForward;
    private EMMessage mEMMessage;
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;
    /**
     * A single message is reused for every pick. Each tap overwrites its recipient and sender, so
     * the last friend tapped before confirming receives it.
     */
    private EMMessage mForwardMessage;
    private int mPrepareResourceCouont;
    private ICollectionInfo mICollectionInfo;

    @Override
    protected int setLayout() {
        return R.layout.activity_ss_friend2;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.shoushou_contact));
    }

    @Override
    protected void init() {
        super.init();
        isMsgForward = getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        // In forward mode this activity joins AppContext.mStacks so the confirm handler can close
        // it together with the screens that led here.
        if (isMsgForward) {
            AppContext.mStacks.add(this);
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(this);
            mForwardMsgConfirmDialog.setListener(this);
            mEMMessage = getIntent().getParcelableExtra("EXTRA_MESSAGE");
            // The source is either a chat message or, when that extra is absent, a collected item.
            // The dialog preview shows the original chat message in the first case and the built
            // copy in the second.
            if (mEMMessage == null){
                mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            }else{
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }
        }
        LogUtil.i("jason", "SSFriendAct --> isMsgForward=" + isMsgForward + ",mEMMessage=" + mEMMessage);
        mLv = (ListView) findViewById(R.id.act_ss_friend_lv);
        mList = new ArrayList<>();
        mAdapter = new SSFriendAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        mLv.setOnItemLongClickListener(this);
        initData();
    }

    private void initData() {
        ContactManager.getInstance().friendList(this);
    }

    @Override
    public void onResponseSuccess(ISSFriendListEntity response) {
        // Contents are replaced in place, and the adapter, which holds this list, is notified so
        // it redraws with the fresh result.
        mList.clear();
        mList.addAll(response.result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isMsgForward){
            ISSFriendListEntity.SSFriend ssFriend = mList.get(position);
            mForwardMsgConfirmDialog.setAvatarUrl(ssFriend.User_Logo,ssFriend.User_Name);
            mForwardMsgConfirmDialog.setUsername(ssFriend.User_Name);
            // The recipient is the friend's IM number, not the Friend_User_Id used for the detail
            // screen.
            mForwardMessage.setTo(ssFriend.User_IM_Number);
            mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());
            LogUtil.i("jason", "SSFriendAct --> onItemClick setTo=" + ssFriend.User_IM_Number+",setFrom="+EMClient.getInstance().getCurrentUser());
            mForwardMsgConfirmDialog.show();
        }else {
            ISSFriendListEntity.SSFriend ssFriend = (ISSFriendListEntity.SSFriend) parent.getItemAtPosition(position);
            Intent intent = new Intent("android.intent.action.xiangyu_contact_detail");
            intent.putExtra("EXTRA_USER_ID", ssFriend.Friend_User_Id);
            startActivity(intent);
        }
    }
    /**
     * Finishes the activity and drops it from the shared stack. The loop in onDialogClick relies
     * on this removal to shrink the stack.
     */
    private void finishActivity(Activity toFinish) {
        if (toFinish != null) {
            toFinish.finish();
            if (AppContext.mStacks.contains(toFinish)) {
                AppContext.mStacks.remove(toFinish);
            }
        }
    }
    private void forwardMessage(){
        // Forwarded copies always go out as one-to-one chat messages marked as sent by this user.
        mForwardMessage.setChatType(EMMessage.ChatType.Chat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);

    }
    @Override
    public void onDialogClick(View v) {
        forwardMessage();
        // Closes the registered activities from the most recently added backwards until the stack
        // is empty, including this one.
        while (AppContext.mStacks.size() > 0) {
            finishActivity(AppContext.mStacks.lastElement());
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ISSFriendListEntity.SSFriend ssFriend = (ISSFriendListEntity.SSFriend) parent.getItemAtPosition(position);
        ExtAlertDialog.showSureDlg(this, getString(R.string.delete), "确定删除" +ssFriend.User_Name+"吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int result) {
                if (result == ExtAlertDialog.BTN_SURE){
                    // Deletion uses Firend_Id, a different field from the Friend_User_Id passed to
                    // the detail screen.
                    ContactManager.getInstance().friendDelete(ssFriend.Firend_Id, new ContactCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            // The whole list is refetched rather than the row being removed
                            // locally, so the view matches the server.
                            initData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            ExtAlertDialog.showDialog(SSFriendAct2.this, "" + entity.getCode(), entity.getMessage());

                        }
                    });
                }
            }
        });
        // Returning true consumes the long press so the normal click handler does not also run.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The activity also removes itself here for the case where it closes by Back without
        // confirming, so the shared stack does not keep it after it is gone.
        AppContext.mStacks.remove(this);
        super.onDestroy();
    }
}

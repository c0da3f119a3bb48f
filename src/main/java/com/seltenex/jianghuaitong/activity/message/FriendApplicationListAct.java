/*
 * Shows friend applications and lets the user agree to or reject each one. The list comes from
 * ContactManager.friendApplyList and is replaced wholesale on every response. Agree and reject
 * both call DealJoinFriend with the applicant's User_Id and "1" or "2". On success the entry's
 * Apply_State is set to match, the list is redrawn and an UpdateConversationEvent is posted on
 * EventBus; an agree also sends the new friend a greeting chat message. Each failure shows an
 * ExtAlertDialog with the server code and message.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.FriendApplicationAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.UpdateConversationEvent;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendApplicationListAct extends BaseTitleAct implements PullToRefreshListView.OnRefreshListener,FriendApplicationAdapter.IApplicationItemCallback, ContactCallback<BaseEntity> {

    private PullToRefreshListView mListView;
    private List<IFriendAplEntity.FriendApl> mList;
    private FriendApplicationAdapter mAdapter;
    private boolean mIsFirst = true;
    /**
     * Set when the last response held fewer than PAGE_LIMIT entries or none; onLoadMore then
     * reports no more instead of sending another request.
     */
    private boolean mIsNoneData=false;
    private final int PAGE_LIMIT=10;

    /**
     * The agree or reject that the shared response callback below applies to. Each request's
     * callback sets it again when its own response arrives.
     */
    private IFriendAplEntity.FriendApl mApplication;
    private boolean mIsAgree;

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_application_list;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvTitle, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvTitle, mTvRight);
        mTvTitle.setText(getString(R.string.friend_application));
    }

    @Override
    protected void init() {
        super.init();

        mListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mList = new ArrayList<>();
        mAdapter = new FriendApplicationAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.addCallback(this);
        mListView.setCanPullUpAndDowm(false, false, false);
        mListView.setOnRefreshListener(this);
        requestData(true);
    }

    @Override
    public void onRefresh(PullToRefreshListView mPullview) {
        mIsFirst = false;
        requestData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshListView mPullview) {
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            requestData(false);
        }
    }

    @Override
    public void onAgree(IFriendAplEntity.FriendApl friendApl) {
        mApplication=friendApl;
        mIsAgree=true;
        //处理好友申请
        ContactManager.getInstance().DealJoinFriend(friendApl.User_Id,"1",dealCallback(friendApl,true));
    }

    @Override
    public void onReject(IFriendAplEntity.FriendApl friendApl) {
        mApplication=friendApl;
        mIsAgree=false;
        //处理好友申请
        ContactManager.getInstance().DealJoinFriend(friendApl.User_Id,"2",dealCallback(friendApl,false));
    }

    /**
     * Wraps the activity's own handlers so the success path first restores the application and
     * choice captured for this request. With two taps in flight, the shared fields would otherwise
     * point at the later one when the earlier response arrives. The failure path uses neither
     * field and delegates directly.
     */
    private ContactCallback<BaseEntity> dealCallback(final IFriendAplEntity.FriendApl friendApl, final boolean isAgree) {
        return new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                mApplication=friendApl;
                mIsAgree=isAgree;
                FriendApplicationListAct.this.onResponseSuccess(baseEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                FriendApplicationListAct.this.onResponseFailure(baseEntity);
            }
        };
    }

    private void requestData(boolean isRefresh){
        //获取好友申请列表
        ContactManager.getInstance().friendApplyList(new ContactCallback<IFriendAplEntity>() {
            @Override
            public void onResponseSuccess(IFriendAplEntity iFriendAplEntity) {
                // For example, 7 results against a limit of 10 mark the end of the data, while
                // exactly 10 allow one more load.
                mIsNoneData = iFriendAplEntity.result == null || iFriendAplEntity.result.size() < PAGE_LIMIT;
                if (null != iFriendAplEntity.result && iFriendAplEntity.result.size() != 0) {
                }
                // Clearing before adding means each response replaces the list rather than
                // appending to it, whether it came from a refresh or a load-more.
                mList.clear();
                if (null != iFriendAplEntity.result) {
                    mList.addAll(iFriendAplEntity.result);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                ExtAlertDialog.showDialog(FriendApplicationListAct.this, baseEntity.getCode()+"",baseEntity.getMessage());
            }
        });
    }

    /**
     * Apply_State follows the code sent to the server: 1 after agree, 2 after reject. The entry is
     * changed in place inside mList, so notifying the adapter redraws it with its new state.
     */
    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mIsAgree){
            mApplication.Apply_State=1;
            //同意时发送一条消息给对方
            sendMessage();
        }else{
            mApplication.Apply_State=2;
        }
        mAdapter.notifyDataSetChanged();
        // Posted after both agree and reject.
        EventBus.getDefault().post(new UpdateConversationEvent());
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        ExtAlertDialog.showDialog(FriendApplicationListAct.this, baseEntity.getCode()+"",baseEntity.getMessage());
    }

    /**
     * Builds the greeting with ForwardMessageUtil from the accepted application and a localized
     * text, then hands it to the Hyphenate chat manager. It relies on mApplication having just
     * been set by the success callback.
     */
    private void sendMessage(){
        EMMessage message=ForwardMessageUtil.createdMessageToNewFriend(mApplication,getString(R.string.wo_are_friend_let_us_chat));
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}

/*
 * Lists the user's friends fetched from the server in an index-grouped sticky list and runs in one
 * of two modes chosen by the EXTRA_FORWARD intent extra. In forward mode it builds one outgoing
 * message from the intent, a chat message, a saved collection item or a shared link, and tapping a
 * friend addresses that message and opens a confirmation dialog. Confirming sends it and finishes
 * every activity on the shared AppContext.mStacks. In normal mode tapping opens the friend's
 * detail screen, and onResume then reloads that friend's remark name. A long press in either mode
 * asks to delete the friend and updates the list after the server agrees.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.event.OuterShareEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.IndexStickyViewDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SSFriendAct extends BaseTitleAct implements ForwardMsgConfirmDialog.OnConfirmDialogClickListener,
        OnItemClickListener<ISSFriendListEntity.SSFriend>, OnItemLongClickListener<ISSFriendListEntity.SSFriend> {
    private IndexStickyView mIndexStickyView;
    private MyIndexStickyViewAdapter mAdapter;
    /**
     * Same list object the adapter is built from; it stays null or empty when the server returned
     * no friends, and in that case no adapter is created.
     */
    private List<ISSFriendListEntity.SSFriend> mSSFriendList;
    /**
     * Friend whose detail screen was last opened; together with mClickItemPos it tells onResume
     * which row to refresh.
     */
    private ISSFriendListEntity.SSFriend mSSFriend;
    private boolean isMsgForward;
    private EMMessage mEMMessage;
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;
    private EMMessage mForwardMessage;
    /**
     * -1 until a friend's detail screen has been opened in normal mode.
     */
    private int mClickItemPos = -1;
    private ICollectionInfo mICollectionInfo;
    private TextView mTvNoneDataPrompt;
    /**
     * Set to 1 only when the forwarded content is an outer link share, so a confirmed send also
     * posts an OuterShareEvent.
     */
    private int mMessageType = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_ss_friend;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.shoushou_contact));
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initData();
    }

    private void initView() {
        mIndexStickyView = (IndexStickyView) findViewById(R.id.indexStickyView);
        mTvNoneDataPrompt = (TextView) findViewById(R.id.tv_none_data_prompt);
    }

    private void initData() {
        // In forward mode the activity joins AppContext.mStacks so that a confirmed send can close
        // it together with the rest of the stack.
        isMsgForward = getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        if (isMsgForward) {
            AppContext.mStacks.add(this);
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(this);
            mForwardMsgConfirmDialog.setListener(this);
            mEMMessage = getIntent().getParcelableExtra("EXTRA_MESSAGE");
            // Message source priority: EXTRA_MESSAGE first, then EXTRA_COLLECTION_INFO, then the
            // EXTRA_URL and EXTRA_TITLE_NAME link share.
            if (mEMMessage == null) {
                mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
                if (mICollectionInfo == null) {
                    String shareUrl = getIntent().getStringExtra("EXTRA_URL");
                    String shareTitle = getIntent().getStringExtra("EXTRA_TITLE_NAME");
                    mForwardMessage = ForwardMessageUtil.createdOuterLinkShareMessage(shareTitle, shareUrl,
                            EMMessage.ChatType.Chat);
                    mMessageType = 1;
                } else {
                    mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                }
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            } else {
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                // The dialog previews the original chat message, while mForwardMessage, the copy
                // built from it, is the one that gets addressed and sent.
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }
        }
        LogUtil.i("jason", "SSFriendAct --> isMsgForward=" + isMsgForward + ",mEMMessage=" + mEMMessage);
        getServerData();
    }

    private void getServerData() {
        ContactManager.getInstance().friendList(new ContactCallback<ISSFriendListEntity>() {
            @Override
            public void onResponseSuccess(ISSFriendListEntity issFriendListEntity) {
                mSSFriendList = issFriendListEntity.result;
                // Only a non-empty result builds the adapter; otherwise just the empty-data prompt
                // is shown.
                if (mSSFriendList != null && issFriendListEntity.result.size() > 0) {
                    onGetDataSuccess(mSSFriendList);
                    mTvNoneDataPrompt.setVisibility(View.GONE);
                } else {
                    mTvNoneDataPrompt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(SSFriendAct.this, entity.getCode() + "", entity.getMessage());
            }
        });
    }

    private void onGetDataSuccess(List<ISSFriendListEntity.SSFriend> ssFriendList) {
        // Called at most once per screen, from the success callback, so the item decoration is
        // added only once.
        mAdapter = new MyIndexStickyViewAdapter(ssFriendList);
        mIndexStickyView.setAdapter(mAdapter);
        mIndexStickyView.addItemDecoration(new IndexStickyViewDecoration(this));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    class MyIndexStickyViewAdapter extends IndexStickyViewAdapter<ISSFriendListEntity.SSFriend> {
        public MyIndexStickyViewAdapter(List<ISSFriendListEntity.SSFriend> originalList) {
            super(originalList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indexsticky_item_index, parent, false);
            return new IndexViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indexsticky_item_contact, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            indexViewHolder.mTextView.setText(indexName);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, ISSFriendListEntity.SSFriend ssFriend) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            String userName = ssFriend.User_Name;
            // A non-empty remark (NoteName) replaces the user name as the displayed name.
            if (!TextUtils.isEmpty(ssFriend.NoteName)) {
                userName = ssFriend.NoteName;
            }
            contentViewHolder.tvFriendUsername.setText(userName);
            String mobileNumber = ssFriend.Account;
            // An IsShowAccount of "1" shows the account passed through
            // CommonUtil.replaceMobileNumberWithChar instead of as-is.
            if ("1".equals(ssFriend.IsShowAccount)) {
                mobileNumber = CommonUtil.replaceMobileNumberWithChar(ssFriend.Account);
            }
            contentViewHolder.tvFriendAccount.setText(mobileNumber);
            if (!TextUtils.isEmpty(ssFriend.User_Logo)) {
                // The image URL is the host prefix plus User_Logo with every "_" turned into "/",
                // e.g. "a_b.jpg" becomes "a/b.jpg".
                Glide.with(SSFriendAct.this).load(IParams.URL.HOST_IMAGE_URL + ssFriend.User_Logo.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(contentViewHolder.aivFriendAvatar);
            } else {
                String imageUserName;
                imageUserName = ssFriend.User_Name;
                AvatarImageView aivFriendAvatar = contentViewHolder.aivFriendAvatar;
                // Without a logo the avatar shows at most the last two characters of User_Name,
                // e.g. "abcd" becomes "cd".
                if (imageUserName.length() > 2) {
                    imageUserName = imageUserName.substring(imageUserName.length() - 2);
                }
                aivFriendAvatar.setTextAndColor(imageUserName, Color.parseColor("#FF9913"));
            }
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        AvatarImageView aivFriendAvatar;
        TextView tvFriendUsername;
        TextView tvFriendAccount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            aivFriendAvatar = (AvatarImageView) itemView.findViewById(R.id.ss_friend_avatar);
            tvFriendUsername = (TextView) itemView.findViewById(R.id.ss_friend_username);
            tvFriendAccount = (TextView) itemView.findViewById(R.id.ss_friend_account);
        }
    }

    /**
     * The recipient and sender were set in onItemClick; here the message is marked as an outgoing
     * single chat before the chat manager sends it.
     */
    private void forwardMessage() {
        mForwardMessage.setChatType(EMMessage.ChatType.Chat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);
    }

    /**
     * Removes the activity from the shared stack before finishing it, which is what lets the loop
     * in onDialogClick move on to the next entry.
     */
    private void finishActivity(Activity activity) {
        if (activity != null) {
            if (AppContext.mStacks.contains(activity)) {
                AppContext.mStacks.remove(activity);
            }
            activity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a detail screen was opened from this list; if the friend's remark is now
        // non-empty, the row at the saved position is redrawn with it.
        if (null != mSSFriend && -1 != mClickItemPos) {
            //从联系人详情页面返回之后, 获取用户最新数据
            SXManager.getInstance().queryUserByIMLocalFirst(mSSFriend.User_IM_Number, new SXCallback<IMUserlogoNicknameInfo>() {
                @Override
                public void onResponseSuccess(IMUserlogoNicknameInfo imUserlogoNicknameInfo) {
                    if (!TextUtils.isEmpty(imUserlogoNicknameInfo.User_Remark)) {
                        mSSFriend.NoteName = imUserlogoNicknameInfo.User_Remark;
                        mAdapter.notifyItemChanged(mClickItemPos);
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // In normal mode the activity was never added, so this removal has nothing to take out.
        AppContext.mStacks.remove(this);
        super.onDestroy();
    }

    @Override
    public void onDialogClick(View v) {
        forwardMessage();
        // Finishes the stacked activities from the last one backwards; each pass removes one
        // entry, so the loop ends when the stack is empty.
        while (AppContext.mStacks.size() > 0) {
            finishActivity(AppContext.mStacks.lastElement());
        }
        if (mMessageType == 1) {
            EventBus.getDefault().post(new OuterShareEvent());
        }
    }

    @Override
    public void onItemClick(View childView, int position, ISSFriendListEntity.SSFriend ssFriend) {
        // Forward mode reuses a single mForwardMessage, so tapping another friend before
        // confirming just changes its recipient.
        if (isMsgForward) {
            mForwardMsgConfirmDialog.setAvatarUrl(ssFriend.User_Logo, ssFriend.User_Name);
            mForwardMsgConfirmDialog.setUsername(ssFriend.User_Name);
            mForwardMessage.setTo(ssFriend.User_IM_Number);
            mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());
            LogUtil.i("jason", "SSFriendAct --> onItemClick setTo=" + ssFriend.User_IM_Number + ",setFrom=" + EMClient.getInstance().getCurrentUser());
            mForwardMsgConfirmDialog.show();
        } else {
            // Remembered so that onResume can refresh this row after the detail screen returns.
            mSSFriend = ssFriend;
            mClickItemPos = position;
            Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
            intent.putExtra("EXTRA_USER_ID", ssFriend.Friend_User_Id);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View childView, int position, final ISSFriendListEntity.SSFriend ssFriend) {
        ExtAlertDialog.showSureDlg(SSFriendAct.this, getString(R.string.delete),
                "确定删除" + ssFriend.User_Name + "吗？",
                getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Only a result of BTN_SURE leads to the delete request.
                        if (result == ExtAlertDialog.BTN_SURE) {
                            //删除好友
                            ContactManager.getInstance().friendDelete(ssFriend.Firend_Id, new ContactCallback<BaseEntity>() {
                                @Override
                                public void onResponseSuccess(BaseEntity baseEntity) {
                                    // If the last friend is removed, the whole list is hidden
                                    // behind the empty prompt instead of removing the row from the
                                    // adapter.
                                    mSSFriendList.remove(ssFriend);
                                    if (mSSFriendList.size() == 0) {
                                        mTvNoneDataPrompt.setVisibility(View.VISIBLE);
                                        mIndexStickyView.setVisibility(View.GONE);
                                    } else if (mSSFriendList.size() > 0) {
                                        mAdapter.remove(ssFriend);
                                    }
                                }

                                @Override
                                public void onResponseFailure(BaseEntity entity) {
                                    ExtAlertDialog.showDialog(SSFriendAct.this, entity.getCode() + "", entity.getMessage());
                                }
                            });
                        }
                    }
                });
    }
}

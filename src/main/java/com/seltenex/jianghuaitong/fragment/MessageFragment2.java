package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ReplyCountEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.PopWinMenu;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息fragment
 */

public class MessageFragment2 extends BaseFragment implements View.OnClickListener {
    private TextView mTtileRight;
    private TextView mTagMessage;
    private TextView mTagCircle;
    private View mReplyMeUnread;
    private ChatListFragment mMessageFragment;
    private WorkCircleFragment mWorkCircleFragment;
    private Fragment mFragmentCurrent;
    private TextView mCurSelected;
    private PopWinMenu popWinMenu;

    private View.OnClickListener ClickListenerMenu = new View.OnClickListener() {

        public void onClick(View v) {
            // The menu is dismissed on every click, including ids not listed below, so it never
            // stays open over the screen that is launched next.
            popWinMenu.dismiss();
            switch (v.getId()) {
                case R.id.layout_disease:
                    // Started through the host activity, so REQUEST_SCAN_QR arrives in the
                    // activity's onActivityResult, not in this fragment's.
                    mAct.startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
                    break;
                case R.id.layout_station:
                    startActivity(new Intent("android.intent.action.xiangyu_create_new_group"));
                    break;
            }
        }
    };

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTtileRight = (TextView) mView.findViewById(R.id.tv_titlebar_right);
        mReplyMeUnread = mView.findViewById(R.id.reply_me_unread);
        mTagMessage = (TextView) mView.findViewById(R.id.tv_titlebar_message);
        mTagCircle = (TextView) mView.findViewById(R.id.tv_titlebar_work_circle);
        mTtileRight.setOnClickListener(this);
        mTagMessage.setOnClickListener(this);
        mTagCircle.setOnClickListener(this);
        mView.findViewById(R.id.reply_me_layout).setOnClickListener(this);
        TextViewDrawableUtil.setDrawable(mTtileRight, R.drawable.contact_add, 0, 0, 60, 60, 20, TextViewDrawableUtil.LEFT);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The chat list is created once and reused; the click listener is reattached on every
        // refresh.
        if (mMessageFragment == null) {
            mMessageFragment = new ChatListFragment();
        }
        mMessageFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    // This one conversation id opens the helpdesk chat screen instead of the
                    // normal chat screen. Its messages are marked read before the screen opens.
                    if ("kefuchannelimid_331427".equals(conversation.conversationId())) {
                        Intent intent = new IntentBuilder(mAct)
                                .setServiceIMNumber("kefuchannelimid_331427")
                                .setTitleName("在线客服")
                                .build();
                        conversation.markAllMessagesAsRead();
                        startActivity(intent);
                    } else {
                        // chatType 1 is sent for single chats and 2 for group chats. Any other
                        // conversation type is ignored on click.
                        startActivity(new Intent("android.intent.action.xiangyu_chat")
                                .putExtra("chatType", EaseConstant.CHATTYPE_SINGLE)
                                .putExtra("userId", conversation.conversationId()));
                    }
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    startActivity(new Intent("android.intent.action.xiangyu_chat")
                            .putExtra("chatType", EaseConstant.CHATTYPE_GROUP)
                            .putExtra("userId", conversation.conversationId()));
                }
            }
        });

        // The chat list is already non-null when onChangeTag(true) runs, so that call shows it
        // rather than adding it a second time. Committing while allowing state loss avoids an
        // exception after state is saved, but the change can then be lost on restore.
        mAct.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mMessageFragment)
                .commitAllowingStateLoss();
        onChangeTag(true);
        mFragmentCurrent = mMessageFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd name exactly for the two calls to pair.
        MobclickAgent.onPageStart("售信主页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("售信主页面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_message:
                onChangeTag(true);
                break;
            case R.id.tv_titlebar_work_circle:
                onChangeTag(false);
                break;
            case R.id.tv_titlebar_right:
                // The right title button opens the menu on the chat tab and opens publishing on
                // the work-circle tab.
                if (mFragmentCurrent instanceof ChatListFragment) {
                    //显示弹窗菜单
                    int w = dp2px(100);
                    popWinMenu = new PopWinMenu(getActivity(), ClickListenerMenu, mTtileRight.getWidth() / 2, 0);
                    //默认居中向下
                    int location[] = new int[2];
                    mTtileRight.getLocationOnScreen(location);

                    float x;
                    //表明靠右
                    int SCREEN_WIDTH = AppContext.getInstance().getDisplayWidth();
                    // A 100dp menu that would run past the screen's right edge is placed by the
                    // right-hand formula. In that formula the SCREEN_WIDTH terms cancel, leaving
                    // left - w + 30dp + width/2. At density 2, with left 900 and width 80, this
                    // gives 900 - 200 + 60 + 40 = 800.
                    boolean isRight = location[0] + dp2px(100) > SCREEN_WIDTH;
                    if (isRight) {
                        x = (float) (SCREEN_WIDTH - w - SCREEN_WIDTH + location[0] + dp2px(30) + mTtileRight.getWidth() / 2);
                    } else {
                        //靠左
                        x = (float) (location[0] - dp2px(60) + mTtileRight.getWidth() / 2);
                    }
                    // The menu top sits 10dp above the button's bottom edge, so the two overlap
                    // slightly.
                    int y = location[1] + mTtileRight.getHeight() - dp2px(10);
                    popWinMenu.showAtLocation(mTtileRight, Gravity.NO_GRAVITY, (int) x, y);
                } else {
                    mAct.startActivityForResult(new Intent("android.intent.action.xiangyu_publish_dynamic"), IntentAction.CODE.DYNAMIC_RELEASE_OK);
                }
                break;
            case R.id.reply_me_layout:
                startActivity(new Intent("android.intent.xiangyu_action_reply_me"));
                break;
        }
    }

    /**
     * The result is truncated toward zero. At density 3, 100dp gives 300px.
     */
    private int dp2px(float dp) {
        int px = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
        return px;
    }


    /**
     * Hiding, adding and showing happen in one transaction, so only one tab's fragment is visible.
     * Each fragment is added on first use and only shown after that.
     */
    public void onChangeTag(boolean isMessage) {
        FragmentTransaction transaction = mAct.getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null) {
            transaction.hide(mFragmentCurrent);
        }
        if (isMessage) {
            if (mMessageFragment == null) {
                mMessageFragment = new ChatListFragment();
                transaction.add(R.id.fragment_container, mMessageFragment);
            } else {
                transaction.show(mMessageFragment);
            }
            mFragmentCurrent = mMessageFragment;
        } else {
            if (mWorkCircleFragment == null) {
                mWorkCircleFragment = new WorkCircleFragment();
                transaction.add(R.id.fragment_container, mWorkCircleFragment);
            } else {
                transaction.show(mWorkCircleFragment);
            }
            mFragmentCurrent = mWorkCircleFragment;
        }
        // Selected state and text colour are always swapped together so the two tabs stay
        // opposite.
        onChangeTagBackground(isMessage);
        transaction.commitAllowingStateLoss();
    }

    private void onChangeTagBackground(boolean isMessage) {
        if (isMessage) {
            mTagMessage.setSelected(true);
            mTagCircle.setSelected(false);
            mTagMessage.setTextColor(getResources().getColor(R.color.color_titleBar));
            mTagCircle.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTagMessage.setSelected(false);
            mTagCircle.setSelected(true);
            mTagMessage.setTextColor(getResources().getColor(R.color.white));
            mTagCircle.setTextColor(getResources().getColor(R.color.color_titleBar));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateReplyMePoint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateReplyMePoint();
        }
        // The chat list belongs to the activity's fragment manager, not to this fragment, so
        // visibility changes are forwarded to it by hand.
        mMessageFragment.onHiddenChanged(hidden);
    }

    private Runnable replyRequestRun = new Runnable() {
        @Override
        public void run() {
            SXManager.getInstance().GetNotReadReplyCount(new SXCallback<ReplyCountEntity>() {
                @Override
                public void onResponseSuccess(ReplyCountEntity entity) {
                    // The dot shows only for a count above zero. On failure it keeps its last
                    // state.
                    if (entity.getCount() > 0) {
                        mReplyMeUnread.setVisibility(View.VISIBLE);
                    } else {
                        mReplyMeUnread.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity response) {

                }
            });
        }
    };

    private void updateReplyMePoint() {
        // Each call posts to a new Handler on the calling thread's looper, and the request runs
        // 2000 ms later. Two calls within that window send two requests.
        new Handler().postDelayed(replyRequestRun, 2 * 1000);
    }
}

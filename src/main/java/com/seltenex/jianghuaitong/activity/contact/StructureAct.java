/*
 * Browses the company's organisation chart as a stack of DeptDataFragment levels in one container,
 * with a breadcrumb row of labels above it. Tapping a department adds a fragment on top and hides
 * the previous one. Breadcrumb taps, the back button and the back key pop levels off mDeptList,
 * and each change is followed by updateDeptContainer, which rebuilds the breadcrumb. With
 * EXTRA_FORWARD, tapping a person instead addresses a message to them, and the confirm dialog
 * sends it and closes every activity in AppContext.mStacks.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录数据显示界面（部门数据-员工数据）
 */
public class StructureAct extends BaseAct implements DeptDataFragment.OnDeptItemClickListener, View.OnClickListener, ForwardMsgConfirmDialog.OnConfirmDialogClickListener {

    private TextView mTitleCenter;
    private TextView mTitleLeft;
    private TextView mTitleRight;
    private TextView mTitleLeftCenter;
    private ViewGroup mDeptContainer;
    private HorizontalScrollView mHScrollView;
    private FrameLayout mDataContainer;
    private View mSearch;

    /**
     * Navigation stack of levels, with the root at index 0 and the visible level last; the
     * breadcrumb lists their labels in this order.
     */
    private List<DeptDataFragment> mDeptList;
    /**
     * Fragment currently shown; it is hidden before the next level is added.
     */
    private DeptDataFragment fragmentCurrent;

    private final Handler mHandler = new Handler();
    /**
     * Scrolls the breadcrumb 30 px every 100 ms until its scroll position equals how far the label
     * row overflows the scroll view, bringing the newest label into sight. For example, an
     * overflow of 90 px is reached after three steps. When the row fits, offset is zero or less
     * and nothing is scheduled.
     */
    private Runnable ScrollRunnable = new Runnable() {

        @Override
        public void run() {
            int offset = mDeptContainer.getMeasuredWidth() - mHScrollView.getWidth();
            if (offset > 0) {
                mHScrollView.scrollBy(30, 0);
                if (mHScrollView.getScrollX() == offset) {
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 100);
                }
            }
        }
    };

    //消息转发
    private boolean isMsgForward;
    /**
     * Original chat message passed in for forwarding; it is null when a collection item is
     * forwarded instead.
     */
    private EMMessage mEMMessage;
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;
    /**
     * Copy that is actually sent; its recipient and sender are set when a person is tapped.
     */
    private EMMessage mForwardMessage;

    /**
     * Collection item used as the forward source when no chat message was passed.
     */
    private ICollectionInfo mICollectionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure);

        //是否是转发消息
        isMsgForward = getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        if (isMsgForward) {
            //如果是转发消息，需要将本界面加入到Activity栈中，以方便一旦发送了转发消息后，关闭本转发页面
            AppContext.mStacks.add(StructureAct.this);

            //弹出转发消息确认dialog
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(StructureAct.this);
            mForwardMsgConfirmDialog.setListener(StructureAct.this);

            // A chat message takes priority, and the dialog previews the original. Otherwise the
            // copy is built from the collection item, and the dialog previews that copy.
            mEMMessage = getIntent().getParcelableExtra("EXTRA_MESSAGE");
            if (mEMMessage == null) {
                mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            } else {
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }

            LogUtil.i("jason", "StructureAct onCreate --> isMsgForward=" + isMsgForward + ",mEMMessage=" + mEMMessage + ",mICollectionInfo=" + mICollectionInfo);
        }
        initUi();
    }

    private void initUi() {
        mTitleCenter = (TextView) findViewById(R.id.tv_titlebar_name);
        mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTitleLeftCenter = (TextView) findViewById(R.id.tv_titlebar_left_center);
        mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mSearch = findViewById(R.id.frag_contacts_search_btn);

        mHScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        mDeptContainer = (ViewGroup) findViewById(R.id.dept_container);
        mDataContainer = (FrameLayout) findViewById(R.id.data_container);
        mTitleLeft.setOnClickListener(StructureAct.this);
        mTitleLeftCenter.setOnClickListener(StructureAct.this);
        mTitleRight.setOnClickListener(StructureAct.this);
        mSearch.setOnClickListener(StructureAct.this);

        onChangTitleBar();
        initData();
    }

    /**
     * 设置标题
     */
    private void onChangTitleBar() {
        mTitleCenter.setText(IHttpPost.getInstance().getUser().getCompany_Name());
        mTitleLeft.setText(getString(R.string.return_back));
        TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_chevron, 0, 0, 30, 50, 10, TextViewDrawableUtil.LEFT);
        mTitleRight.setText(getString(R.string.more));
        setCloseStatus();
    }

    /**
     * 设置标题关闭
     */
    private void setCloseStatus() {
        // The close button appears only when at least one department level sits above the root.
        // This runs once before mDeptList exists, hence the null check.
        if (mDeptList != null && mDeptList.size() > 1) {
            mTitleLeftCenter.setVisibility(View.VISIBLE);
            mTitleLeftCenter.setText(getString(R.string.close));
        } else {
            mTitleLeftCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the root level for the whole company, labelled with the company name, as the first
     * entry of mDeptList.
     */
    private void initData() {
        mDeptList = new ArrayList<DeptDataFragment>();
        DeptDataFragment deptDataFragment = new DeptDataFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_COMPANY", true);
        bundle.putBoolean("EXTRA_FORWARD", isMsgForward);
        deptDataFragment.setArguments(bundle);
        deptDataFragment.setOnDeptItemClickListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.data_container, deptDataFragment).show(deptDataFragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentCurrent = deptDataFragment;
        deptDataFragment.setLabel(IHttpPost.getInstance().getUser().getCompany_Name());
        mDeptList.add(deptDataFragment);
        updateDeptContainer();
    }

    @Override
    public void onDeptItemClick(StructureBean entity) {
        // Type 1 opens a department as a new level. The current fragment is hidden, not removed,
        // so popping back shows it again with its state.
        if (entity.getDataType() == 1) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentCurrent != null) {
                fragmentTransaction.hide(fragmentCurrent);
            }
            DeptDataFragment deptDataFragment = new DeptDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_COMPANY", false);
            bundle.putString("EXTRA_DEPT_ID", entity.getDepartment_Id());
            // Department levels also receive the original chat message; the root level gets only
            // the forward flag.
            bundle.putParcelable("EXTRA_MESSAGE", mEMMessage);
            bundle.putBoolean("EXTRA_FORWARD", isMsgForward);
            deptDataFragment.setArguments(bundle);
            deptDataFragment.setOnDeptItemClickListener(this);
            fragmentTransaction.add(R.id.data_container, deptDataFragment).show(deptDataFragment);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentCurrent = deptDataFragment;
            deptDataFragment.setLabel(entity.getDepartment_Name());
            mDeptList.add(deptDataFragment);
            updateDeptContainer();

        } else if (entity.getDataType() == 2) {

            // Type 2 is a person. In forwarding mode the dialog is filled with that person, and
            // the copy is addressed from the logged-in IM user to their IM number. Otherwise the
            // contact detail screen opens through an implicit action with the user id.
            if (isMsgForward) {
                //如果是转发消息，需要设置相应的信息
                mForwardMsgConfirmDialog.setAvatarUrl(entity.getUser_Logo(), entity.getUser_Name());
                mForwardMsgConfirmDialog.setUsername(entity.getUser_Name());

                if (mForwardMessage != null || mICollectionInfo != null) {
                    mForwardMessage.setTo(entity.getUser_IM_Number());//转发 选择对方id
                    mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());//转发 当前用户id
                }
                LogUtil.i("jason", "SSFriendAct --> onItemClick setTo=" + entity.getUser_IM_Number() + ",setFrom=" + EMClient.getInstance().getCurrentUser());
                mForwardMsgConfirmDialog.show();
            } else {
                Intent intent = new Intent("com.seltenex.jianghuaitong" + ".contact_detail");
                intent.putExtra("EXTRA_USER_ID", entity.getUser_Id());
                startActivity(intent);
            }
        } else if (entity.getDataType() == 3) {
            // Type 3 opens the share sheet for the logged-in user's company structure; any other
            // type is ignored.
            IUserInfo user = IHttpPost.getInstance().getUser();
            ShareSDKUtil.getInstance().showStructureShare(this, user.getCompany_Code(), user.getDepartment_Id(), user.getCompany_Name(), user.getUser_Id(), user.getUser_Name(), user.getCompany_Logo());
        }
    }

    /**
     * Rebuilds the breadcrumb from scratch: a fixed contacts label at position -1, then one label
     * per level. It then refreshes the close button and starts the scroll toward the newest label.
     */
    private void updateDeptContainer() {
        mDeptContainer.removeAllViews();
        addDeptView(-1, getString(R.string.home_tab_contacts));
        for (int i = 0; i < mDeptList.size(); i++) {
            addDeptView(i, (String) mDeptList.get(i).getLabel());
        }
        setCloseStatus();
        mHandler.post(ScrollRunnable);
    }

    /**
     * 添加部门显示布局
     * @param position 位置
     * @param title    部门名称
     */
    private void addDeptView(int position, String title) {
        TextView btn = (TextView) LayoutInflater.from(this).inflate(R.layout.item_dept_btn, null);
        btn.setText(title);
        TextViewDrawableUtil.setDrawable(btn, R.drawable.disclosure_indicator, 0, 0, 20, 34, 20, TextViewDrawableUtil.RIGHT);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.setMargins(30, 0, 0, 0);
        btn.setLayoutParams(btnLp);
        // Only the last level, the one on screen, is disabled. The contacts label at -1 stays
        // clickable because mDeptList always holds the root here, which makes size - 1 at least 0.
        if (position != mDeptList.size() - 1) {
            btn.setEnabled(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the label text, not the position, so onDeptClicked has to
                    // find the level by name.
                    onDeptClicked(btn.getText().toString().trim());
                }
            });
        } else {
            btn.setEnabled(false);
        }
        mDeptContainer.addView(btn);
    }

    /**
     * 部门跳转点击
     * @param title 部门名称
     */
    private void onDeptClicked(String title) {
        // The contacts label leaves the screen entirely; any other label pops back to the first
        // level with that label.
        if (!title.equals(getString(R.string.home_tab_contacts))) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // If no label matches, position stays 0 and the stack falls back to the root. With
            // duplicate labels, the lowest level wins.
            int position = 0;
            List<DeptDataFragment> clearList = new ArrayList<DeptDataFragment>();
            for (int i = 0; i < mDeptList.size(); i++) {
                if (textEquals(title, (String) mDeptList.get(i).getLabel())) {
                    position = i;
                    break;
                }
            }
            // Levels above the target are collected and removed from the fragment manager if still
            // attached. The list is trimmed only after the loop, so indices stay valid while
            // iterating. For example, with four levels and a click on index 1, indices 2 and 3 are
            // dropped.
            for (int i = position + 1; i < mDeptList.size(); i++) {
                clearList.add(mDeptList.get(i));
                if (mDeptList.get(i).isAdded()) {
                    fragmentTransaction.remove(mDeptList.get(i));
                }
            }
            mDeptList.removeAll(clearList);
            fragmentTransaction.show(mDeptList.get(position));
            fragmentTransaction.commitAllowingStateLoss();
            fragmentCurrent = mDeptList.get(position);
            updateDeptContainer();
        } else {
            finish();
        }
    }

    private boolean textEquals(String text1, String text2) {
        // Equality that accepts null: two nulls count as equal, while a null and a string do not.
        return text1 == null ? text1 == text2 : text1.equals(text2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_contacts_search_btn:
                // The search button's on-screen bounds are passed as source bounds, and the
                // default transition is turned off.
                Intent intent = new Intent("android.intent.action.xiangyu_contact_search");
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                intent.setSourceBounds(r);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_titlebar_left:
                onKeyBack();
                break;
            case R.id.tv_titlebar_left_center:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void onKeyBack() {
        // Goes up one level by dropping the last entry and showing the second-to-last, e.g. with 3
        // levels index 1 is shown. With only the root left, the screen finishes.
        int index = mDeptList.size() - 2;
        if (index < 0) {
            finish();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The popped fragment is removed rather than hidden, so it is not kept for later.
            DeptDataFragment last = mDeptList.remove(index + 1);
            if (last.isAdded()) {
                fragmentTransaction.remove(last);
            }
            fragmentTransaction.show(mDeptList.get(index));
            fragmentTransaction.commitAllowingStateLoss();
            fragmentCurrent = mDeptList.get(index);
            updateDeptContainer();
        }
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // The back key takes the same level-by-level path as the title's back button and returns
        // true.
        onKeyBack();
        return true;
    }

    /**
     * 完成和关闭Activity
     * @param actObj Activity对象
     */
    private void finishActivity(Activity actObj) {
        if (actObj != null) {
            actObj.finish();
            if (AppContext.mStacks.contains(actObj)) {
                AppContext.mStacks.remove(actObj);
            }
        }
    }

    /**
     * 发送转发的消息
     */
    private void forwardMessage() {
        // The copy is sent as a one-to-one chat, in the outgoing direction, to the recipient set
        // in onDeptItemClick.
        mForwardMessage.setChatType(EMMessage.ChatType.Chat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);
    }

    @Override
    public void onDialogClick(View v) {
        forwardMessage();

        //发送消息后自动关闭转发页面
        while (AppContext.mStacks.size() > 0) {
            finishActivity(AppContext.mStacks.lastElement());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters this screen so the shared stack does not keep it when it closes by any other
        // route.
        AppContext.mStacks.remove(this);
        super.onDestroy();
    }
}

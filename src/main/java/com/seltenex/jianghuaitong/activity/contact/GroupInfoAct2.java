/*
 * Shows and edits one chat group's details. It loads the group named by the intent's group ID from
 * the IM server on a worker thread. Name, member count, block toggle and the exit-or-dissolve
 * label are then filled in on the UI thread. Next it pages the member IM numbers from the server
 * and asks the app backend for their profiles in chunks of PAGE_COUNT, one chunk after another.
 * Worker threads mostly report back through mHandler message codes, which show toasts or dialogs,
 * finish the screen or reload data. The static SelectContactFirstAct.mOnlyMemberSelected list is
 * shared with the contact picker: inflateUser refills it, onActivityResult reads it to add
 * members, and finish clears it.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAct2 extends BaseTranceAct implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Result codes that worker threads post to mHandler; their values stay apart from each other
     * and from the edit-commit codes below, since all share one handler switch.
     */
    private final int EXIT_OK = 1;
    private final int EXIT_FAILED = 2;
    private final int DISSOLUTION_OK = 3;
    private final int DISSOLUTION_FAILED = 4;
    private final int CLEAR_MSG_OK = 5;
    private final int CLEAR_MSG_FAILED = 6;
    private final int GET_MEMBER_LIST_OK = 7;
    private final int REQUEST_MEMBERS = 8;
    private final int ADD_MEMBER_SUCCESS = 9;
    private final int ADD_MEMBER_FAILED = 10;

    /**
     * Codes for the delayed auto-commit of the two editable fields; 1020 and 1021 cannot clash
     * with the result codes 1 to 10 in the same handler.
     */
    private static final int MSG_GROUP_NAME_EDIT = 1020;
    private static final int MSG_GROUP_NICKNAME_EDIT = 1021;

    private TextView mTitleLeft;
    private ScrollView mRoot;
    private NineGridImageView mAivGroupPic;
    private EditText mEtGroupName;
    private TextView mTvCount;
    private HorizontalScrollView mScrollview;
    private LinearLayout mAvatarContainer;
    private TextView mTvClearMsg;
    private CheckBox mCbShieldMsg;
    private EditText mEtNickName;
    private ImageView mIvEdit;
    private ImageView mIvNickEdit;
    private TextView mBtnExit;
    private EMGroup mGroup;
    private String mGroupID;
    /**
     * Turned on by tapping either edit icon and shared by both fields; until then the text
     * watchers do not schedule commits, so setText calls that fill in server data stay silent.
     */
    private boolean mHasEdit;
    /**
     * Consumed and reset by the next onResume; while set, that onResume skips its reload.
     */
    private boolean mAddingMembers;
    /**
     * Member IM numbers, written on the mMembersGet worker thread and read on the UI thread only
     * after GET_MEMBER_LIST_OK arrives, or later in onActivityResult.
     */
    private List<String> memberList;

    /**
     * Most IM numbers sent in one backend profile request. spliteList holds the chunks,
     * splitePageIndex is the next chunk to request and pageSize the chunk count; all three return
     * to empty and 0 when a fetch ends or fails.
     */
    private final int PAGE_COUNT = 20;
    int pageSize;
    int splitePageIndex;
    List<List<String>> spliteList = new ArrayList<>();

    /**
     * Profiles gathered across chunks; cleared only when chunk 0 answers, so one reload does not
     * pile onto the last.
     */
    List<GroupUserInfo> groupUserInfos = new ArrayList<>();

    /**
     * The current user's own profile entry, found in inflateUser; its group name restores the
     * nickname field when a nickname commit fails.
     */
    private GroupUserInfo myGroupInfo;

    /**
     * Result code set after the nickname is saved on the backend.
     */
    public static final int UPDATE_NICK = 1;

    @Override
    protected boolean setStatusBarLightStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info2);
        // Only the views and listeners are set up here; the first data load happens in onResume,
        // which follows onCreate.
        initUi();
    }

    /**
     * Data reloads on resume, so returning from the member-list screen shows the current members.
     * After adding members the reload follows the add instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAddingMembers) {
            mAddingMembers = false;
        } else {
            initData();
        }
    }

    /**
     * Binds the views, wires the click, editor and text listeners, and reads the group ID; it must
     * run before initData, which uses mGroupID and these views.
     */
    private void initUi() {
        mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mRoot = (ScrollView) findViewById(R.id.rootview);
        mAivGroupPic = (NineGridImageView) findViewById(R.id.act_group_info_headpic);
        mEtGroupName = (EditText) findViewById(R.id.act_group_info_group_name);
        mIvEdit = (ImageView) findViewById(R.id.act_group_info_group_name_edit);
        mTvCount = (TextView) findViewById(R.id.act_group_info_count);
        mScrollview = (HorizontalScrollView) findViewById(R.id.scroll_view);
        mAvatarContainer = (LinearLayout) findViewById(R.id.act_group_info_avatar_container);
        mTvClearMsg = (TextView) findViewById(R.id.act_group_info_clearmsg);
        mCbShieldMsg = (CheckBox) findViewById(R.id.act_group_info_shiled_message);

        findViewById(R.id.rl_group_qr_layout).setOnClickListener(this);

        mEtNickName = (EditText) findViewById(R.id.act_group_info_group_nickname);
        mIvNickEdit = (ImageView) findViewById(R.id.act_group_info_group_nickname_edit);
        mBtnExit = (TextView) findViewById(R.id.act_group_inf_exit);

        TextViewDrawableUtil.setDrawable(mTitleLeft,R.drawable.back_arrow_orange,0,0,30,50,10, TextViewDrawableUtil.LEFT);
        // Lets the scroll root draw under the status bar.
        mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mTitleLeft.setOnClickListener(this);
        mTvClearMsg.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mIvNickEdit.setOnClickListener(this);

        // Done on the keyboard commits at once and drops any pending delayed commit, so the same
        // name is not sent twice; returning true consumes the action.
        mEtGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mHandler.hasMessages(MSG_GROUP_NAME_EDIT)) {
                        mHandler.removeMessages(MSG_GROUP_NAME_EDIT);
                    }
                    result = commitGroupName();
                }
                return result;
            }
        });
        mEtNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mHandler.hasMessages(MSG_GROUP_NICKNAME_EDIT)) {
                        mHandler.removeMessages(MSG_GROUP_NICKNAME_EDIT);
                    }
                    result = commitGroupNickName();
                }
                return result;
            }
        });
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at 10 characters: pasting 12 keeps the first 10 and moves the
                // cursor to the end. The setText call re-enters this watcher with 10 characters,
                // so the cap does not fire again.
                String name = s.toString();
                if(name.length() > 10){
                    mEtGroupName.setText(name.substring(0,10));
                    mEtGroupName.setSelection(mEtGroupName.getText().toString().length());
                }
                // Debounce: each change restarts a 3000 ms timer, so the commit runs 3 s after the
                // last keystroke, and only once editing has been switched on.
                if (mHasEdit) {
                    if (mHandler.hasMessages(MSG_GROUP_NAME_EDIT)) {
                        mHandler.removeMessages(MSG_GROUP_NAME_EDIT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_GROUP_NAME_EDIT, 3000);
                }
            }
        });
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name.length() > 10){
                    mEtNickName.setText(name.substring(0,10));
                    mEtNickName.setSelection(mEtNickName.getText().toString().length());
                }
                // Same 3000 ms debounce as the group name, restarted by each change to the
                // nickname.
                if (mHasEdit) {
                    if (mHandler.hasMessages(MSG_GROUP_NICKNAME_EDIT)) {
                        mHandler.removeMessages(MSG_GROUP_NICKNAME_EDIT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_GROUP_NICKNAME_EDIT, 3000);
                }
            }
        });
        // The group ID used by every IM and backend call on this screen.
        mGroupID = this.getIntent().getStringExtra("EXTRA_GROUP_ID");
        memberList = new ArrayList<>();
    }

    /**
     * getGroupFromServer blocks, so it runs on a new thread and hands the result to the UI thread.
     * On HyphenateException it only logs, and mGroup keeps its old value (null on first load),
     * which is why onClick checks for null.
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    mGroup = EMClient.getInstance().groupManager()
                            .getGroupFromServer(mGroupID);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The name edit icon shows only when the current user's IM number
                            // equals the group owner.
                            mIvEdit.setVisibility(TextUtils.equals(mGroup.getOwner(),
                                    IHttpPost.getInstance().getUser().getUser_IM_Number()) ? View.VISIBLE
                                    : View.GONE);
                            mEtGroupName.setText(mGroup.getGroupName());
                            // The setText just above re-enters the name watcher; if editing was
                            // already switched on, it scheduled a commit of the server's own name,
                            // so that commit is dropped here.
                            mHandler.removeMessages(MSG_GROUP_NAME_EDIT);
                            mTvCount.setText(mGroup.getMemberCount() + "人");
                            // The owner gets the dissolve label, and anyone else gets the exit
                            // label, matching the branch onClick takes.
                            if (TextUtils.equals(
                                    IHttpPost.getInstance().getUser().getUser_IM_Number(),
                                    mGroup.getOwner())) {
                                mBtnExit.setText(getString(R.string.dissolution_group));
                            } else {
                                mBtnExit.setText(getString(R.string.exit_group));
                            }
                            List<String> blockedGroups = ContactManager.getInstance()
                                    .getAllBlockedGroupIds();
                            // The checkbox is set from the stored blocked-group IDs before its
                            // listener is attached, so restoring the state does not add or delete
                            // a blocked ID.
                            mCbShieldMsg.setChecked(blockedGroups.contains(mGroup.getGroupId()));
                            mCbShieldMsg.setOnCheckedChangeListener(GroupInfoAct2.this);
                            // mMembersGet reads mGroup, which is set by this point.
                            new Thread(mMembersGet).start();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds the group picture from the first 9 member logos at most: 12 members give 9 images and
     * 3 give 3. A null or empty list gives a single empty entry, so the group icon shows.
     */
    private void initNineGridImageView(NineGridImageView nineGridImageView, List<GroupUserInfo> groupUserInfoList) {
        List<String> userHeadImgs = new ArrayList<>();
        if (groupUserInfoList == null || groupUserInfoList.size() == 0) {
            userHeadImgs.add("");
        } else {
            // Caps the grid at nine images.
            int count = 9;
            count = groupUserInfoList.size() > 9 ? 9 : groupUserInfoList.size();
            for (int i = 0; i < count; i++) {
                GroupUserInfo groupUserInfo = groupUserInfoList.get(i);
                userHeadImgs.add(groupUserInfo.getUser_Logo());
            }
        }

        // Captured by the adapter below to tell a lone placeholder apart from a real member
        // without a logo.
        int size = userHeadImgs.size();
        NineGridImageViewAdapter<String> mNineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String userLogo) {
                if (TextUtils.isEmpty(userLogo)){
                    // Several images: a member with no logo gets the default avatar. A single
                    // empty entry means no profiles, so the group icon is shown.
                    if (size > 1 ){
                        Glide.with(context).load(R.drawable.ic_default_avatar).into(imageView);
                    }else{
                        Glide.with(context).load(R.drawable.my_group).into(imageView);
                    }
                }else{
                    // Each underscore in the stored logo becomes a slash, and the result is
                    // appended to HOST_IMAGE_URL; for example "a_b.jpg" loads HOST_IMAGE_URL +
                    // "a/b.jpg".
                    String url = IParams.URL.HOST_IMAGE_URL + userLogo.replaceAll("_", "/");
                    Glide.with(context).load(url).error(R.drawable.ic_default_avatar).into(imageView);
                    LogUtil.i("jason","onDisplayImage url="+url);
                }
            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        nineGridImageView.setAdapter(mNineGridImageViewAdapter);
        nineGridImageView.setImagesData(userHeadImgs);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_group_inf_exit:
                // mGroup is null until the first load succeeds, so the tap does nothing before
                // then.
                if (mGroup == null) {
                    break;
                }
                if (TextUtils.equals(
                        IHttpPost.getInstance().getUser().getUser_IM_Number(), mGroup.getOwner())) {
                    excuteDissolution();
                } else {
                    excuteExit();
                }
                break;
            case R.id.act_group_info_clearmsg:
                excuteDeleteConversation();
                break;
            case R.id.act_group_info_group_name_edit:
                // Unlocks the field, shows the keyboard and puts the cursor at the end; mHasEdit
                // makes later typing schedule the debounced commit.
                mHasEdit = true;
                mEtGroupName.setEnabled(true);
                mEtGroupName.setFocusable(true);
                mEtGroupName.setFocusableInTouchMode(true);
                mEtGroupName.setCursorVisible(true);
                mEtGroupName.requestFocus();
                openOrCloseKeyboard(mEtGroupName, true);
                mEtGroupName.setSelection(mEtGroupName.getText().toString().length());
                break;
            case R.id.act_group_info_group_nickname_edit:
                mHasEdit = true;
                mEtNickName.setEnabled(true);
                mEtNickName.setFocusable(true);
                mEtNickName.setFocusableInTouchMode(true);
                mEtNickName.setCursorVisible(true);
                mEtNickName.requestFocus();
                mEtNickName.findFocus();
                openOrCloseKeyboard(mEtNickName, true);
                mEtNickName.setSelection(mEtNickName.getText().toString().length());
                break;
            case R.id.rl_group_qr_layout:
                // The QR screen needs the group's name and ID, so it waits for mGroup.
                if (mGroup == null) {
                    break;
                }
                // Opens the QR screen through an implicit action, passing the group-QR type, name
                // and ID as extras.
                Intent groupQrCodeIntent = new Intent("android.intent.action.xiangyu_qr_code");
                groupQrCodeIntent.putExtra("EXTRA_QR_CODE_TYPE" , "VALUE_GROUP_QR_CODE");
                groupQrCodeIntent.putExtra("EXTRA_GROUP_NAME", mGroup.getGroupName());
                groupQrCodeIntent.putExtra("EXTRA_GROUP_ID", mGroup.getGroupId());
                startActivity(groupQrCodeIntent);
                break;
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Shows the soft keyboard for et, or hides it by its window token; only the show path is used
     * here.
     */
    private void openOrCloseKeyboard(EditText et, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(et, 0);
        } else {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * After the user confirms, deletes the group's conversation on a worker thread and posts
     * CLEAR_MSG_OK or CLEAR_MSG_FAILED, depending on the returned flag.
     */
    private void excuteDeleteConversation() {
        ExtAlertDialog.showSureDlg(GroupInfoAct2.this, null, "是否清空聊天记录？",
                getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        if (result == ExtAlertDialog.BTN_SURE) {
                            new Thread() {
                                @Override
                                public void run() {
                                    boolean deleted = EMClient.getInstance()
                                            .chatManager().deleteConversation(mGroupID, true);
                                    mHandler.sendEmptyMessage(deleted ? CLEAR_MSG_OK
                                            : CLEAR_MSG_FAILED);
                                }
                            }.start();

                        }
                    }
                });
    }

    /**
     * Owner-only path. After confirmation, destroyGroup blocks on a worker thread, and any
     * HyphenateException becomes DISSOLUTION_FAILED.
     */
    private void excuteDissolution() {
        ExtAlertDialog.showSureDlg(GroupInfoAct2.this, null,
                getString(R.string.confirm_Dissolution), null, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        if (result == ExtAlertDialog.BTN_SURE) {
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        EMClient.getInstance().groupManager()
                                                .destroyGroup(mGroupID);
                                        mHandler.sendEmptyMessage(DISSOLUTION_OK);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(DISSOLUTION_FAILED);
                                    }
                                }
                            }).start();

                        }
                    }
                });
    }

    /**
     * Member path. After confirmation, leaveGroup runs on a worker thread and posts EXIT_OK or
     * EXIT_FAILED.
     */
    private void excuteExit() {
        ExtAlertDialog.showSureDlg(GroupInfoAct2.this, null, getString(R.string.confirm_exit),
                null, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        if (result == ExtAlertDialog.BTN_SURE) {
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        EMClient.getInstance().groupManager().leaveGroup(mGroupID);
                                        mHandler.sendEmptyMessage(EXIT_OK);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(EXIT_FAILED);
                                    }
                                }
                            }).start();

                        }
                    }
                });
    }

    /**
     * Created as an activity field, so it is bound to the main thread's Looper; worker threads
     * send codes here and every branch runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXIT_OK:
                    Toast.makeText(GroupInfoAct2.this, getString(R.string.exit_group_ok),
                            Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case EXIT_FAILED:
                    ExtAlertDialog.showDialog(GroupInfoAct2.this, null,
                            getString(R.string.exit_group_failed));
                    break;
                case DISSOLUTION_OK:
                    Toast.makeText(GroupInfoAct2.this, getString(R.string.dissolution_ok),
                            Toast.LENGTH_LONG).show();
                    // RESULT_OK tells the caller the group is gone before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case DISSOLUTION_FAILED:
                    ExtAlertDialog.showDialog(GroupInfoAct2.this, null,
                            getString(R.string.dissolution_failed));
                    break;
                case CLEAR_MSG_OK:
                    Toast.makeText(GroupInfoAct2.this, getString(R.string.clear_msg_ok),
                            Toast.LENGTH_LONG).show();
                    break;
                case CLEAR_MSG_FAILED:
                    Toast.makeText(GroupInfoAct2.this, getString(R.string.clear_msg_failed),
                            Toast.LENGTH_LONG).show();
                    break;
                case GET_MEMBER_LIST_OK:
                    // memberList is complete by now, since the worker filled it before sending
                    // this code.
                    updateAvatarContainer(memberList);
                    break;
                case ADD_MEMBER_FAILED:
                    Toast.makeText(GroupInfoAct2.this,
                            getString(R.string.group_members_add_error), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case ADD_MEMBER_SUCCESS:
                    Toast.makeText(GroupInfoAct2.this,
                            getString(R.string.group_members_add_ok), Toast.LENGTH_SHORT).show();
                    // onResume skipped its reload while the add was running, so the reload happens
                    // here.
                    initData();
                    break;
                // A debounce timer ran out, so the matching field is committed.
                case MSG_GROUP_NAME_EDIT:
                    commitGroupName();
                    break;
                case MSG_GROUP_NICKNAME_EDIT:
                    commitGroupNickName();
                    break;
            }
        }
    };

    /**
     * Splits the member IM numbers into pages of PAGE_COUNT and starts loading them.
     */
    private void updateAvatarContainer(List<String> im_nums) {

        // For example, 45 IM numbers give pageSize 3 and chunks 0–19, 20–39 and 40–44. Each page
        // rescans the whole list and keeps the indexes in its range. Chunks are appended, so
        // spliteList must be empty; the fetch callbacks reset it.
        pageSize = getPageSize(im_nums);
        for (int i = 0; i < pageSize; i++) {
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < im_nums.size(); j++) {
                if (j >= i * PAGE_COUNT && j < (i + 1) * PAGE_COUNT) {
                    temp.add(im_nums.get(j));
                }
            }
            spliteList.add(temp);
        }
        mRequestDialog.show();
        fetchChunkUsers();
    }

    /**
     * Joins the chunk at splitePageIndex into a comma-separated request. On success it appends the
     * profiles and calls itself for the next chunk, so requests run one after another. An empty
     * chunk sends nothing and leaves the paging state as it is.
     */
    private void fetchChunkUsers() {

        StringBuilder builder = new StringBuilder();
        // Builds ",a,b,c"; replaceFirst then drops the leading comma to send "a,b,c".
        for (String im_num : spliteList.get(splitePageIndex)) {
            builder.append("," + im_num);
        }
        if (builder.length() > 0) {
            ContactManager.getInstance()
                    .getAllGroupUser(builder.toString().replaceFirst(",", ""), mGroupID, new ContactCallback<GroupAllUserEntity>() {
                        @Override
                        public void onResponseSuccess(GroupAllUserEntity groupAllUserEntity) {
                            dismissDialog();
                            // Only the first chunk clears earlier results, so later chunks add to
                            // the same list.
                            if (0 == splitePageIndex) {
                                groupUserInfos.clear();
                            }
                            groupUserInfos.addAll(groupAllUserEntity.getResult());
                            splitePageIndex++;
                            // With pageSize 3, chunks 0 and 1 each lead to another request. After
                            // chunk 2 the index becomes 3, which is over 2, so the strip is built.
                            if (splitePageIndex <= pageSize - 1) {
                                fetchChunkUsers();
                            } else {
                                // Resets the paging state so the next updateAvatarContainer starts
                                // from chunk 0 with an empty list.
                                spliteList.clear();
                                splitePageIndex = 0;
                                pageSize = 0;
                                inflateUser();
                            }
                            // Redraws the group picture after every chunk with the profiles
                            // gathered so far.
                            initNineGridImageView(mAivGroupPic, groupUserInfos);
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            LogUtil.d("-------> ", "获取群成员失败");
                            Toast.makeText(GroupInfoAct2.this, "获取群成员失败", Toast.LENGTH_SHORT).show();
                            // A failed chunk drops the remaining chunks and resets paging; any
                            // profiles that already arrived stay in groupUserInfos.
                            spliteList.clear();
                            splitePageIndex = 0;
                            pageSize = 0;
                            // 获取群信息失败，显示默认图标
                            initNineGridImageView(mAivGroupPic, null);

                        }
                    });
        }
    }

    /**
     * Rebuilds the avatar strip from the first seven profiles (indexes 0 to 6), then adds an add
     * tile and a delete tile. It also refills the shared selection list with the members shown,
     * which onActivityResult later compares against memberList.
     */
    private void inflateUser() {
        LogUtil.d("-------> ", "获取群成员成功，共" + groupUserInfos.size() + "个");
        mAvatarContainer.removeAllViews();
        // Emptied first so the refill below holds only this pass's members.
        SelectContactFirstAct.mOnlyMemberSelected.clear();

        for (final GroupUserInfo groupUserInfo : groupUserInfos) {
            // indexOf returns the first equal element; once it passes 6 the loop stops, so at most
            // seven member tiles are added.
            if(groupUserInfos.indexOf(groupUserInfo) > 6){
                break;
            }
            View view = LayoutInflater.from(this).inflate(
                    R.layout.aiv_user_head_pic, null);
            AvatarImageView aiv = (AvatarImageView) view
                    .findViewById(R.id.avatar_imageview);
            aiv.setImageResource(R.drawable.default_icon_load);
            if (null == groupUserInfo) {
                aiv.setImageResource(R.drawable.default_icon);
                return;
            } else if (TextUtils.equals(IHttpPost.getInstance().getUser()
                            .getUser_IM_Number(), groupUserInfo.getUser_IM_Number())) {
                myGroupInfo = groupUserInfo;
                mEtNickName.setText(myGroupInfo.getGroupName());
            } else {
                // Other members' tiles open the friend-add screen with that member's user ID.
                aiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent("android.intent.action.xiangyu_friend_add").
                                putExtra("EXTRA_USER_ID", groupUserInfo.getUser_Id()));
                    }
                });
            }
            if (!TextUtils.isEmpty(groupUserInfo.getUser_Logo())) {
                Glide.with(this)
                        .load(IParams.URL.HOST_IMAGE_URL + groupUserInfo.getUser_Logo().replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(aiv);
            } else {
                // With no logo, the last two characters of the name are drawn on orange: "ABCD"
                // shows "CD", and names of two characters or fewer show whole.
                aiv.setTextAndColor(groupUserInfo.getUser_Name().length() > 2 ?
                                groupUserInfo.getUser_Name().substring(groupUserInfo.getUser_Name().length() - 2)
                                : groupUserInfo.getUser_Name(),
                        Color.parseColor("#FF9913"));
            }
            // Copies the member into the shared selection list used by the contact picker.
            StructureBean bean = new StructureBean();
            bean.setUser_IM_Number(groupUserInfo.getUser_IM_Number());
            bean.setUser_Id(groupUserInfo.getUser_Id());
            bean.setUser_Name(groupUserInfo.getUser_Name());
            bean.setUser_Logo(groupUserInfo.getUser_Logo());
            SelectContactFirstAct.mOnlyMemberSelected.add(bean);
            mAvatarContainer.addView(view);
        }
        // The add tile opens the picker with request code 8, which onActivityResult checks.
        View addView = LayoutInflater.from(this).inflate(
                R.layout.aiv_user_head_pic, null);
        AvatarImageView add_aiv = (AvatarImageView) addView
                .findViewById(R.id.avatar_imageview);
        add_aiv.setImageResource(R.drawable.member_add);
        add_aiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent multiMemberIntent = new Intent("android.intent.action.xiangyu_select_contact_first");
                multiMemberIntent.putExtra("EXTRA_VISI_TYPE", true);
                multiMemberIntent.putExtra("EXTRA_ONLY_MEMBER", true);
                startActivityForResult(multiMemberIntent, 8);
            }
        });
        mAvatarContainer.addView(addView);

        // The delete tile opens the member list screen; when it closes, onResume reloads the
        // members.
        View deleteView = LayoutInflater.from(this).inflate(
                R.layout.aiv_user_head_pic, null);
        AvatarImageView del_aiv = (AvatarImageView) deleteView
                .findViewById(R.id.avatar_imageview);
        del_aiv.setImageResource(R.drawable.member_delete);
        del_aiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent multiMemberIntent = new Intent("android.intent.action.xiangyu_group_members");
                multiMemberIntent.putExtra("EXTRA_GROUP_ID", mGroupID);
                startActivity(multiMemberIntent);
            }
        });
        mAvatarContainer.addView(deleteView);
        // Scrolls the strip to its right end, where the add and delete tiles sit.
        mScrollview.fullScroll(View.FOCUS_RIGHT);
    }

    // 获取需要分组的页码
    private int getPageSize(List<String> im_nums) {
        // Ceiling division by PAGE_COUNT: 40 gives 2, 41 gives 3 and 0 gives 0.
        int pageSize;
        if (im_nums.size() % PAGE_COUNT != 0) {
            pageSize = (im_nums.size() / PAGE_COUNT) + 1;
        } else {
            pageSize = im_nums.size() / PAGE_COUNT;
        }
        return pageSize;
    }

    /**
     * Collects member IM numbers on a worker thread: the owner is added first, then pages of 20
     * are fetched by cursor, starting from an empty cursor.
     */
    private Runnable mMembersGet = new Runnable() {
        @Override
        public void run() {
            memberList.clear();
            memberList.add(mGroup.getOwner());
            EMCursorResult<String> result = null;
            // The loop stops on an exception, an empty cursor or a page shorter than 20. For
            // example, 45 members give pages of 20, 20 and 5, and the loop stops after the third.
            // Pages read before an error are kept, and GET_MEMBER_LIST_OK is still sent.
            do {
                try {
                    result = EMClient.getInstance().groupManager()
                            .fetchGroupMembers(mGroupID, result != null ? result.getCursor() : "", 20);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result != null) {
                    memberList.addAll(result.getData());
                }
            } while (result != null && !TextUtils.isEmpty(result.getCursor()) && result.getData().size() == 20);
            mHandler.sendEmptyMessage(GET_MEMBER_LIST_OK);
        }

    };

    /**
     * Acts only for request code 8 when the selection holds at least one IM number not already in
     * memberList. For example, a selection of the owner and A with both already members sends
     * nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picker sets no result; backing out of it leaves only current members selected.
        boolean picked = false;
        for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
            picked |= !memberList.contains(bean.getUser_IM_Number());
        }
        if (requestCode == 8 && picked) { // 添加群成员
            // Stops the onResume that follows this result from reloading while the add is still
            // running.
            mAddingMembers = true;
            new Thread() {
                public void run() {
                    StringBuilder builder = new StringBuilder();
                    // The whole selection is sent, existing members included, not just the newly
                    // picked ones.
                    for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
                        builder.append("," + bean.getUser_IM_Number());
                    }
                    // ",a,b" loses its leading comma and splits into ["a", "b"].
                    String[] allMembers = builder.toString().replaceFirst(",", "").split(",");
                    try {
                        EMClient.getInstance().groupManager().addUsersToGroup(mGroupID, allMembers);
                        mHandler.sendEmptyMessage(ADD_MEMBER_SUCCESS);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(ADD_MEMBER_FAILED);
                    }
                    // Cleared whether the add succeeded or failed.
                    SelectContactFirstAct.mOnlyMemberSelected.clear();
                }
            }.start();

        }
    }

    /**
     * The listener is attached only after the group loads, so mGroup is set here; the toggle adds
     * or removes this group's ID in ContactManager's blocked list.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ContactManager.getInstance().addBlockedGroupId(mGroup.getGroupId());
        } else {
            ContactManager.getInstance().deleteBlockedGroupId(mGroup.getGroupId());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static selection list so stale members do not carry into the next screen that
        // reads it.
        SelectContactFirstAct.mOnlyMemberSelected.clear();
    }

    /**
     * Locks the field, then sends the trimmed nickname to the backend with the user's IM number,
     * name and logo. Success sets UPDATE_NICK as the result. Failure puts back the saved nickname
     * when myGroupInfo is known. It always returns true so the Done action is consumed.
     */
    private boolean commitGroupNickName() {
        String nickname = mEtNickName.getText().toString().trim();
        mEtNickName.setEnabled(false);
        mEtNickName.setFocusable(false);
        mEtNickName.setFocusableInTouchMode(false);
        mEtNickName.setCursorVisible(false);

        // 修改群昵称
        IUserInfo me = IHttpPost.getInstance().getUser();
        ContactManager.getInstance()
                .GroupInformationAdd(mGroupID, me.getUser_IM_Number(), nickname, me.getUser_Name(), me.getUser_Logo(), new ContactCallback<GroupUserEntity>() {
                    @Override
                    public void onResponseSuccess(GroupUserEntity groupUserEntity) {
                        Toast.makeText(GroupInfoAct2.this, "修改群昵称成功", Toast.LENGTH_SHORT).show();
                        setResult(UPDATE_NICK);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        ExtAlertDialog.showDialog(GroupInfoAct2.this, null,"修改群昵称失败");
                        if (null != myGroupInfo) {
                            mEtNickName.setText(myGroupInfo.getGroupName());
                        }
                    }
                });
        return true;
    }

    /**
     * An empty trimmed name shows a dialog and leaves the field editable; otherwise the field is
     * locked and the rename runs in the background. Both paths return true so the Done action is
     * consumed.
     */
    private boolean commitGroupName() {
        String groupName = mEtGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ExtAlertDialog.showDialog(GroupInfoAct2.this, null, "群组名不能为空");
        } else {
            mEtGroupName.setEnabled(false);
            mEtGroupName.setFocusable(false);
            mEtGroupName.setFocusableInTouchMode(false);
            mEtGroupName.setCursorVisible(false);
            new EditGroupNameExcuter().execute(mGroup.getGroupId(), groupName);
        }
        return true;
    }

    /**
     * params[0] is the group ID and params[1] the new name. The rename and the refetch run in
     * doInBackground, and the result is shown in onPostExecute on the UI thread.
     */
    private class EditGroupNameExcuter extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean success;
            try {
                EMClient.getInstance().groupManager().changeGroupName(params[0], params[1]);
                // Refetches the group so mGroup carries the new name.
                mGroup = EMClient.getInstance().groupManager().getGroupFromServer(mGroupID);
                success = true;
            } catch (HyphenateException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                Toast.makeText(GroupInfoAct2.this, "修改群组名成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the group changed.
                setResult(RESULT_OK);
            } else {
                ExtAlertDialog.showDialog(GroupInfoAct2.this, null, "修改群组名失败");
                // The field is restored from mGroup, which was not refreshed on this failure path.
                mEtGroupName.setText(mGroup.getGroupName());
            }
        }

    }
}

/*
 * Shows one contact's profile from a user id passed in the launching intent: it fetches the user
 * detail, then fills in the avatar, the name with any remark, company, department, account, email,
 * album thumbnails, short-video thumbnails and signature. The loaded entity is kept in mUser, and
 * the main button, the work-circle row, the avatar's text-avatar fallback and the title-bar menu
 * read it only after the load has set it. The title-bar menu opens a permissions dialog. Its
 * callbacks send three friend flags to the server and copy them into mUser on success. Its remark
 * action opens an editor whose result is saved to the server and the local IM user store, then
 * announced with an EventBus event. The main button opens a chat for friends and a friend request
 * for anyone else.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.dialog.AvatarImageViewDialog;
import com.seltenex.jianghuaitong.dialog.ContactLimitsSettingDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.event.UpdateEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录：联系人详情
 */

public class ContactDetailAct extends BaseTitleAct implements View.OnClickListener {
    /**
     * Detail response, kept after a successful load. It stays null until then, so handlers that
     * need it return early. The permission callbacks update its flags in place.
     */
    private UserDetailEntity mUser;

    private AvatarImageView mIvContactAvatar;
    private TextView mTvContactName;
    private TextView mTvCompanyName;
    private TextView mTvDepartmentName;
    private TextView mTvMobileNumber;
    private TextView mTvContactEmail;
    private LinearLayout mLlWorkCircleContainer;
    private LinearLayout mLlWorkCirclePic;
    private LinearLayout mLlShortVideo;
    private LinearLayout mLlShortVideoList;
    private TextView mTvSignature;
    private Button mBtnSendMessage;
    // 是否已是好友
    private boolean mIsFriend;
    /**
     * Non-cancelable "updating" dialog, shown while permission changes are sent to the server.
     */
    private Dialog mUpdateDialog;
    /**
     * Logo path from the IM lookup. It is set only when the user has an IM number; when it is
     * non-empty, the avatar click shows it full-size.
     */
    private String mUserLogo;
    private ViewImgDialog mImgDialog;

    //修改备注
    private int SETTING_REMARK_REQUEST_CODE = 100;
    private IMUserlogoNicknameInfo mIMUserlogoNicknameInfo;//消息用户信息
    /**
     * Save-progress dialog for remark changes. showDialog and updateDialog switch its progress,
     * image and text views between the saving and saved states.
     */
    private Dialog mDialog;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;


    /**
     * Id from the intent. The detail request, the remark save and the short-video and work-circle
     * launches use it, not the id inside mUser.
     */
    private String mUserID;

    /**
     * 普通好友状态设置的弹出框
     */
    private ContactLimitsSettingDialog mLimitDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void init() {
        // super.init runs first, then the views are bound before initData, because the request
        // callback and listeners write to these fields.
        super.init();
        initView();
        initData();
    }

    private void initView() {
        mIvContactAvatar = (AvatarImageView) findViewById(R.id.iv_contact_avatar);
        mTvContactName = (TextView) findViewById(R.id.tv_contact_name);
        mTvCompanyName = (TextView) findViewById(R.id.act_contact_po1);
        mTvDepartmentName = (TextView) findViewById(R.id.act_contact_po2);
        mTvMobileNumber = (TextView) findViewById(R.id.tv_mobile_number);
        mTvContactEmail = (TextView) findViewById(R.id.tv_contact_email);
        mLlWorkCircleContainer = (LinearLayout) findViewById(R.id.ll_work_circle_container);
        mLlWorkCirclePic = (LinearLayout) findViewById(R.id.ll_work_circle);
        mLlShortVideo = (LinearLayout) findViewById(R.id.ll_short_video);
        mLlShortVideoList = (LinearLayout) findViewById(R.id.ll_short_video_list);
        mTvSignature = (TextView) findViewById(R.id.tv_signature);
        mBtnSendMessage = (Button) findViewById(R.id.btn_send_message);
    }



    private void initData(){
        // All dialogs are created once here and reused for the life of the page.
        mUpdateDialog=ExtAlertDialog.creatRequestDialog(this,"更新中...");
        mUpdateDialog.setCancelable(false);
        mDialog = ExtAlertDialog.createUpdateUserDialog(ContactDetailAct.this);
        mDlgProgress = (ProgressBar) mDialog.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);
        mImgDialog=new ViewImgDialog(this);
        // The right title button is shown with a "more" icon; its clicks arrive in
        // onTitleBarClickRight.
        mTvRight.setVisibility(View.VISIBLE);
        TextViewDrawableUtil.setDrawable(mTvRight,R.drawable.ic_more_white,0 ,0,60 ,60,10,TextViewDrawableUtil.RIGHT);
        mUserID = getIntent().getStringExtra("EXTRA_USER_ID");
        // 是否来自用户短视频的详情（点击用户短视频的用户头像进入该页面）
        mIsFromUserShortVideoDetail = getIntent().getBooleanExtra("FROM_USER_SHORT_VIDEO_DETAIL", false);
        // With an empty id no request is made, so the fields keep their layout defaults, but the
        // listeners below are still attached.
        if (!TextUtils.isEmpty(mUserID)) {
            showLoading(R.string.loading_data);
            ContactManager.getInstance().userDetail(mUserID, new ContactCallback<UserDetailEntity>() {
                @Override
                public void onResponseSuccess(UserDetailEntity iUserEntity) {
                    dismissDialog();
                    // mUser is assigned before setUpUserAvatar runs, because that method's IM
                    // callback reads mUser for the fallback name.
                    mUser=iUserEntity;
                    setUpUserAvatar(iUserEntity);
                    setContactName(iUserEntity.getResult().getUser_Name(), iUserEntity.getResult().getNoteName());
                    mTvCompanyName.setText(mUser.getResult().getCompany_Name());
                    mTvDepartmentName.setText(mUser.getResult().getDepartment_Name());
                    String mobileNumber = iUserEntity.getResult().getAccount();
                    //设置账号是否可见
                    if("1".equals(iUserEntity.getResult().getIsShowAccount())){
                        mobileNumber = CommonUtil.replaceMobileNumberWithChar(mobileNumber);
                    }
                    mTvMobileNumber.setText(mobileNumber);
                    mTvContactEmail.setText(iUserEntity.getResult().getEmail());
                    //设置用户相册
                    setUpUserAlbum(iUserEntity);
                    //设置用户短视频列表
                    setShortVideoImageList(iUserEntity);
                    // The signature is only overwritten when non-empty, so the layout's default
                    // text stays for users without one.
                    if (!TextUtils.isEmpty(iUserEntity.getResult().getSignature())) {
                        mTvSignature.setText(iUserEntity.getResult().getSignature());
                    }
                    //根据返回的是否好友字段，更新按钮显示
                    mIsFriend = "1".equals(mUser.getResult().getIsFriend());
                    mBtnSendMessage.setText(mIsFriend ? getString(R.string.send_message) : getString(R.string.add_friend));
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                }
            });
        }

        // Listeners are attached whether or not the load succeeds; each handler guards itself.
        mLlWorkCircleContainer.setOnClickListener(this);
        mLlShortVideo.setOnClickListener(this);
        mBtnSendMessage.setOnClickListener(this);
        mIvContactAvatar.setOnClickListener(this);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // The menu does nothing until the detail has loaded, because the dialog state comes from
        // mUser.
        if (mUser == null) {
            return;
        }
        // The dialog is built lazily and reused, so one LimitChangedListener serves every opening.
        if (mLimitDlg == null) {
            mLimitDlg = new ContactLimitsSettingDialog(this, new LimitChangedListener());
        }
        mLimitDlg.show();
        // The state is applied after show() on every opening. It comes from mUser's flags, which
        // the listener updates on success, so reopening shows the last saved choices.
        mLimitDlg.setCurrentState("1".equals(mUser.getResult().getIsNoSeeHim()),
                "1".equals(mUser.getResult().getIsNoLookMe()),
                "1".equals(mUser.getResult().getIsBlackList()));
    }

    /**
     * 设置用户头像
     *
     * @param iUserEntity 用户实体类
     */
    private void setUpUserAvatar(UserDetailEntity iUserEntity) {
        //没有 IM 账号时直接使用详情中的头像
        if (TextUtils.isEmpty(iUserEntity.getResult().getUser_IM_Number())) {
            // Without an IM number the detail's own logo is used. With no logo either, a text
            // avatar is drawn.
            UserDetailInfo userDetailInfo=iUserEntity.getResult();
            if (TextUtils.isEmpty(userDetailInfo.getUser_Logo())) {
                String imageUserName = userDetailInfo.getUser_Name();
                // The text avatar takes the last two characters of the name. For example, a
                // four-character name "ABCD" gives "CD", and a one- or two-character name is used
                // whole.
                mIvContactAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName,
                        Color.parseColor("#FF9913"));
            } else {
                // Stored paths use "_" in place of "/". Each one is replaced and appended to the
                // image host, so "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg". The placeholder shows
                // while loading, and ic_default_avatar shows on error.
                Glide.with(this)
                        .load(IParams.URL.HOST_IMAGE_URL + userDetailInfo.getUser_Logo().replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.ic_default_avatar)
                        .into(mIvContactAvatar);
            }
        } else {
            //有 IM 账号时按账号从服务器获取 User_Logo
            SXManager.getInstance().getUserByIM(iUserEntity.getResult().getUser_IM_Number(), new SXCallback<IMUserlogoNicknameInfo>() {
                @Override
                public void onResponseSuccess(IMUserlogoNicknameInfo response) {
                    // mUserLogo is stored even when empty, so an avatar click then falls back to
                    // the text-avatar dialog.
                    mUserLogo = response.User_Logo;
                    if (!TextUtils.isEmpty(response.User_Logo)) {
                        Glide.with(ContactDetailAct.this)
                                .load(IParams.URL.HOST_IMAGE_URL + response.User_Logo.replaceAll("_", "/"))
                                .placeholder(R.drawable.default_icon_load)
                                .error(R.drawable.ic_default_avatar)
                                .into(mIvContactAvatar);
                    } else {
                        String imageUserName = mUser.getResult().getUser_Name();
                        mIvContactAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName,
                                Color.parseColor("#FF9913"));
                    }
                }

                // On failure the avatar keeps its layout default and mUserLogo stays null.
                @Override
                public void onResponseFailure(BaseEntity entity) {

                }
            });
        }
    }

    /**
     * 设置用户昵称
     *
     * @param userName 用户昵称
     * @param nickname 备注名
     */
    private void setContactName(String userName, String nickname) {
        // A remark is appended in parentheses: "Li" with remark "Boss" shows "Li(Boss)". A null or
        // empty remark shows the name alone.
        if (!TextUtils.isEmpty(nickname)) {
            userName = userName + "(" + nickname + ")";
        }
        mTvContactName.setText(userName);
    }

    /**
     * 设置用户相册，现在只显示前 3 张图片
     *
     * @param iUserEntity 用户实体类
     */
    private void setUpUserAlbum(UserDetailEntity iUserEntity) {
        // Old thumbnails are cleared first, so a repeated call does not add duplicates.
        mLlWorkCirclePic.removeAllViews();
        String picStr = iUserEntity.getResult().getCard_Picture();
        if (!TextUtils.isEmpty(picStr)) {
            if(picStr.length()==0){
                mLlWorkCirclePic.setVisibility(View.GONE);
                return;
            }
            mLlWorkCirclePic.setVisibility(View.VISIBLE);
            // The value is a comma-separated list of paths. For example,
            // "a_1.jpg,b_2.jpg,c_3.jpg,d_4.jpg" gives four entries, of which the first three are
            // shown.
            String[] pics = picStr.split(",");
            List<String> list = Arrays.asList(pics);
            if (list != null && list.size() > 0) {
                // The count is capped at 3: five pictures give 3, and two give 2.
                int count = 3;
                if(list == null || list.size() <= 3){
                    count = list.size();
                }
                for (int index = 0; index < count; index++) {
                    String url = list.get(index);
                    // The view is inflated against the container with attachToRoot false, so it
                    // gets the container's layout params, and is then added explicitly.
                    ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.contact_detail_work_circle_layout, mLlWorkCirclePic, false);
                    // 使用默认库显示图片
                    Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + url.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).into(iv);
                    mLlWorkCirclePic.addView(iv);
                }
            }
        }else {
            mLlWorkCirclePic.setVisibility(View.GONE);
        }

    }

    /**
     * 设置短视频预览列表，最多显示三个
     *
     * @param iUserEntity 用户实体类
     */
    private void setShortVideoImageList(UserDetailEntity iUserEntity) {
        // Works like the album: cleared, split on commas and capped at three. A path without "_"
        // is used as is.
        mLlShortVideoList.removeAllViews();
        String shortImage = iUserEntity.getResult().getShort_image();
        // An empty value hides only the thumbnail list; the ll_short_video row stays clickable.
        if(TextUtils.isEmpty(shortImage)){
            mLlShortVideoList.setVisibility(View.GONE);
        }else {
            mLlShortVideoList.setVisibility(View.VISIBLE);
            String[] shortImageArray = shortImage.split(",");
            List<String> list = Arrays.asList(shortImageArray);
            if (list != null && list.size() > 0) {
                int count = 3;
                if(list == null || list.size() <= 3){
                    count = list.size();
                }
                for (int index = 0; index < count; index++) {
                    String url ;
                    if (list.get(index).contains("_")){
                        url = list.get(index).replaceAll("_", "/");
                    }else {
                        url = list.get(index);
                    }
                    ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.contact_detail_work_circle_layout, mLlShortVideoList, false);
                    // 使用默认库显示图片
                    Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + url).placeholder(R.drawable.default_icon_load).into(iv);
                    mLlShortVideoList.addView(iv);
                }
            }
        }

    }

    // 是否来自用户短视频的详情（点击用户短视频的用户头像进入该页面）
    private boolean mIsFromUserShortVideoDetail;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_message:
                if (mUser == null) {
                    break;
                }
                // Friends get a chat opened by the IM number with chatType 1. ActivityStackUtils
                // is then asked to finish every activity except HomeTabActivity.
                if (mIsFriend) {
                    Intent intent = new Intent("android.intent.action.xiangyu_chat");
                    intent.putExtra("userId",mUser.getResult().getUser_IM_Number());
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                    ActivityStackUtils.getInstance().finishAllExceptOneActivity(HomeTabActivity.class);
                } else {
                    // 未添加该用户好友，发起添加好友申请
                    Intent intent = new Intent("android.intent.action.xiangyu_send_friend_request");
                    // Non-friends get the friend-request screen with the user id, name, logo and
                    // account from the detail, and this page finishes.
                    UserDetailInfo userInfo=mUser.getResult();
                    intent.putExtra("EXTRA_USER_ID", userInfo.getUser_Id());
                    intent.putExtra("EXTRA_USER_NAME", userInfo.getUser_Name());
                    intent.putExtra("EXTRA_USER_LOGO", userInfo.getUser_Logo());
                    intent.putExtra("EXTRA_ACCOUNT", userInfo.getAccount());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.iv_contact_avatar:
                // The IM logo is shown full-size when one was found. Otherwise a dialog shows the
                // same last-two-character text used for the avatar.
                if (!TextUtils.isEmpty(mUserLogo)) {
                    mImgDialog.showImg(new String[]{mUserLogo},0);
                } else {
                    if (mUser != null) {
                        String userName = mUser.getResult().getUser_Name();
                        if (userName.length() > 2) {
                            userName = userName.substring(userName.length() - 2);
                        }
                        new AvatarImageViewDialog(this, userName).show();
                    }
                }
                break;
            case R.id.ll_short_video:
                // 若是来自用户短视频的详情，则直接结束该页面；否则的话打开用户短视频详情的页面
                if (mIsFromUserShortVideoDetail) {
                    finish();
                } else {
                    // USER_SHORT_VIDEO_DETAIL opens the user's short-video detail page for this same user
                    // id.
                    startActivityForResult(new Intent("com.seltenex.jianghuaitong.user_short_video_detail")
                            .putExtra("EXTRA_USER_ID", mUserID), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
                }
                break;
            // The dynamic-feed launch needs the loaded name, so it waits for mUser; the id comes
            // from mUserID.
            case R.id.ll_work_circle_container:
                // 跳到用户发布圈子动态界面
                if (mUser == null) {
                    break;
                }
                Intent intent = new Intent("android.intent.action.xiangyu_user_dynamic");
                // 将用户 id 和用户昵称传给圈子动态
                intent.putExtra("EXTRA_USER_ID", mUserID);
                intent.putExtra("EXTRA_USER_NAME", mUser.getResult().getUser_Name());
                startActivity(intent);
                break;
        }
    }

    /**
     * 跳到通用编辑页面实现备注更改
     */
    private void startActivityForResult() {
            // The editor is pre-filled with the current note name, and its result returns to
            // onActivityResult under SETTING_REMARK_REQUEST_CODE. This is only reached through
            // LimitChangedListener, which exists only after mUser has loaded.
            Intent intent = new Intent("android.intent.action.xiangyu_nomal_edit");
            intent.putExtra("EXTRA_NOMAL_EDIT_CONTENT", mUser.getResult().getNoteName());
            intent.putExtra("EXTRA_NOMAL_EDIT_TITLE", getString(R.string.setting_remark));
            startActivityForResult(intent, SETTING_REMARK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the remark editor is handled; every other request code and result
        // goes straight to super.
        if (requestCode == SETTING_REMARK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final String remarkName = data.getStringExtra("EXTRA_NOMAL_EDIT_RESULT");
            showDialog();
            // The info object is created once and reused; its User_Remark is overwritten on each
            // save.
            if(mIMUserlogoNicknameInfo==null)
            {
                mIMUserlogoNicknameInfo=new IMUserlogoNicknameInfo();
            }
                mIMUserlogoNicknameInfo.User_Remark=remarkName;
            // The wrapper is built before the request so the success callback can hand it to the
            // local IM user store.
            final IIMUserlogoNicknameEntity iimUserlogoNicknameEntity= new IIMUserlogoNicknameEntity();
            iimUserlogoNicknameEntity.result=mIMUserlogoNicknameInfo;
                // On success the name label is refreshed with the new remark and the local record
                // is replaced. The dialog switches to "saved" and closes after one second, and an
                // UpdateEvent is posted for other screens.
                SXManager.getInstance().setUserRemarkName(mUserID, remarkName, new SXCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        EaseDBImpl easeDB = EaseDBImpl.getInstance();
                        setContactName(mUser.getResult().getUser_Name(), remarkName);
                        easeDB.replaceIMUser(iimUserlogoNicknameEntity);
                        updateDialog();
                        EventBus.getDefault().post(new UpdateEvent());
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // On failure the progress dialog closes and an alert shows the server's
                        // code and message. The name label keeps the old remark.
                        dissmissDialog();
                        ExtAlertDialog.showDialog(ContactDetailAct.this, String.valueOf(entity.getCode()), entity.getMessage());
                    }
                });

        }
        // super is called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Connects the permissions dialog to the server and keeps mUser's flags in step with what the
     * server accepted.
     */
    private class LimitChangedListener implements ContactLimitsSettingDialog.OnStateChangedListener {
        @Override
        public void onStateChangedResult(boolean isCircleShield, boolean isCircleLimited, boolean isBlocked) {
            //传给服务器
            mUpdateDialog.show();
            // Each boolean is sent as "1" or "0". For example, shield on, limited off and blocked
            // on send "1", "0", "1".
            ContactManager.getInstance().CardParmission(mUser.getResult().getUser_Id(),
                    isCircleShield?"1":"0",
                    isCircleLimited?"1":"0",
                    isBlocked?"1":"0",
                    new ContactCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            // The dismiss is guarded so a dialog that is already closed is left
                            // alone.
                            if(mUpdateDialog!=null&&mUpdateDialog.isShowing())
                            {
                                mUpdateDialog.dismiss();
                            }
                            // Flags are copied into mUser only after success. A failed request
                            // keeps the old values, so the next opening of the dialog shows the
                            // previous state.
                            mUser.getResult().setIsNoSeeHim(isCircleShield?"1":"0");
                            mUser.getResult().setIsNoLookMe(isCircleLimited?"1":"0");
                            mUser.getResult().setIsBlackList(isBlocked?"1":"0");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            if(mUpdateDialog!=null&&mUpdateDialog.isShowing())
                            {
                                mUpdateDialog.dismiss();
                            }
                            ExtAlertDialog.showDialog(ContactDetailAct.this, entity.getCode() + "", entity.getMessage());
                        }
                    });
        }

        @Override
        public void onSetUserRemarkName() {
            // Calls the no-argument overload, which launches the remark editor.
            startActivityForResult();
        }
    }

    /**
     * Puts the shared dialog into its saving state: spinner shown, image hidden.
     */
    private void showDialog(){
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.saving));
        mDialog.show();
    }

    /**
     * Switches to the saved state, then closes the dialog after 1000 ms through the main-thread
     * path.
     */
    private void updateDialog(){
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(getString(R.string.save_ok));
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }
                }, 1000);
    }

    /**
     * Guarded dismiss shared by the success timer and the failure path, so a dialog that is
     * already closed is left alone.
     */
    private void dissmissDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

}

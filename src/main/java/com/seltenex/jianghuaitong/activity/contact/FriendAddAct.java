/*
 * Shows one person's profile and lets the viewer add them as a friend, chat, call, or open their
 * details. initData picks a source by which intent extra is present: a user ID starts a
 * user-detail request answered by this activity's onResponseSuccess, an account starts a
 * phone-contact lookup answered by PhoneContactUserCallback, and otherwise a parcelled IUserInfo
 * fills the screen at once. Which of mUser, mPhoneContact and mIntentUser is set records the path
 * taken, and onClick tests the same conditions to pick the data it passes on. Each path fills the
 * avatar and album through shared helpers. A friend-request screen is started for result, and
 * RESULT_OK brings a two-second success dialog and an UpdateEvent.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.adapter.HLvPicAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.event.UpdateEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.CallsMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;
import com.seltenex.jianghuaitong.module.contact.entity.IPhoneContactEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, album item listener, and callback for the user-detail
 * request; phone-contact lookups use the inner callback class instead.
 */
public class FriendAddAct extends BaseTranceAct implements View.OnClickListener, ContactCallback<UserDetailEntity>,AdapterView.OnItemClickListener{
	private TextView mTitleLeft;
	private TextView mTitleRight;
	private AvatarImageView mHead;
	private TextView mName;
	private TextView mSignature;
	
	private TextView mCompany;
	private TextView mName1;
	private TextView mTel;
	private TextView mDept;
	private TextView mEmail;
	private View mSendMsg;
	private View mVideoTrance;
	private View mIvTelephone;
	private LinearLayout mRoot;
	private TextView mNonePic;
	private HorizontalListView mPicContainer;
	private HLvPicAdapter mPicAdapter;
	/**
	 * Set only when the lookup by account succeeds; together with an empty mUserID and a non-empty
	 * mAccount it selects the first branch of onClick.
	 */
	private IPhoneContactEntity mPhoneContact;
	/**
	 * Set by onResponseSuccess on the user-ID path, and it selects the second branch of onClick.
	 */
	private UserDetailEntity mUser;
	/**
	 * Phone number taken from the intent, or on the parcel path copied from mIntentUser; it is
	 * used in the tel: and smsto: URIs.
	 */
	private String mAccount;
	private IUserInfo mIntentUser;
	private String mUserID;
	// pictures currently shown in the album
	private String mPicStr;

	@Override
	protected void onCreate(Bundle arg0) {
		// setContentView must run before initUi because findViewById needs the layout, and initUi
		// must run before initData because every data path writes into the found views.
		super.onCreate(arg0);
		setContentView(R.layout.activity_friend_add);
		initUi();
		initData();
	}

	@Override
	protected boolean setStatusBarLightStyle() {
		return true;
	}

	private void initUi() {
		mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
		mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
		
		mHead = (AvatarImageView) findViewById(R.id.act_contact_head);
		mName = (TextView) findViewById(R.id.act_contact_name);
		mSignature = (TextView) findViewById(R.id.act_contact_signature);
		mSendMsg = findViewById(R.id.act_contact_send_msg);
		mVideoTrance=findViewById(R.id.act_contact_video_trance);
		mIvTelephone=findViewById(R.id.iv_telephone);
		
		mCompany = (TextView) findViewById(R.id.act_contact_company);
		mName1 = (TextView) findViewById(R.id.act_contact_name1);
		mTel = (TextView) findViewById(R.id.act_contact_tel);
		mDept = (TextView) findViewById(R.id.act_contact_dept);
		mEmail = (TextView) findViewById(R.id.act_contact_email);
		
		mRoot = (LinearLayout) findViewById(R.id.rootview);
        mNonePic = (TextView) findViewById(R.id.act_contact_no_pic);
	    mPicContainer = (HorizontalListView) findViewById(R.id.act_contact_hlv);
	    mPicAdapter = new HLvPicAdapter(FriendAddAct.this);
		mPicContainer.setAdapter(mPicAdapter);
		mPicContainer.setOnItemClickListener(this);
		
		mTitleLeft.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
	
		mSendMsg.setOnClickListener(this);
		mVideoTrance.setOnClickListener(this);
		mIvTelephone.setOnClickListener(this);	
		findViewById(R.id.act_contact_detail_dynamic).setOnClickListener(this);
		findViewById(R.id.act_friend_addbtn).setOnClickListener(this);
		
		TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_arrow_orange, 30, 0, 60, 50, 10, TextViewDrawableUtil.LEFT);//Drawable_left
		
		// Lets the content lay out behind the status bar.
		mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//沉浸式
	}

	private void initData() {
		// The checks below give the user ID priority over the account, and the account priority
		// over the parcel, when the intent carries more than one.
		mUserID = getIntent().getStringExtra("EXTRA_USER_ID");
		mAccount = getIntent().getStringExtra("EXTRA_ACCOUNT");
		mIntentUser = (IUserInfo) getIntent().getParcelableExtra("EXTRA_USER");
		if (!TextUtils.isEmpty(mUserID)) {
			ContactManager.getInstance().userDetail(mUserID, this);
		} else if (!TextUtils.isEmpty(mAccount)) {
			//手机联系人时显示
			mSendMsg.setEnabled(false);
			// Chat and call stay disabled until the lookup shows a registered contact who is
			// already a friend, and the detail row stays unclickable until registered data
			// arrives.
			mIvTelephone.setEnabled(false);
			findViewById(R.id.act_contact_detail_dynamic).setClickable(false);
			ContactManager.getInstance().userFriendDetail(mAccount, new PhoneContactUserCallback());
			
		} else if(mIntentUser!=null){
			// Copied so that the call path, which dials mAccount, has a number on this path.
			mAccount = mIntentUser.getAccount();
			inflateUserInfo();
		}
	}

	
	/**
	 * Fills every view from the parcelled user without reading any friend status, so the add
	 * button is always shown and chat and call stay disabled.
	 */
	private void inflateUserInfo(){
	    mName.setText(mIntentUser.getUser_Name());
	    mSignature.setText(mIntentUser.getSignature());
	    String company = mIntentUser.getCompany_Name();
		// For example, a company of "ABC" gives "企业信息（ABC）", and an empty or null company leaves
		// just "企业信息".
		mCompany.setText("企业信息"+(TextUtils.isEmpty(company) ? ""  :"（"+company+"）" ));
		mName1.setText(mIntentUser.getUser_Name());
		mTel.setText(mIntentUser.getAccount());
		mDept.setText(mIntentUser.getDepartment_Name());
		mEmail.setText(mIntentUser.getEmail());
		findViewById(R.id.act_contact_detail_dynamic).setClickable(true);
		setUpUserAvatar(mIntentUser.getUser_IM_Number(), mIntentUser.getUser_Name());
		setUpUserAlbum(mIntentUser.getCard_Picture());
		findViewById(R.id.act_friend_addbtn).setVisibility(View.VISIBLE);
		mSendMsg.setEnabled(false);
		mIvTelephone.setEnabled(false);

	}
	
	@Override
	public void onClick(View v) {
		// The branches mirror initData. Until a response arrives on the user-ID or account path,
		// no branch matches unless the parcel was supplied, so every click, back included, does
		// nothing.
		if (TextUtils.isEmpty(mUserID) && !TextUtils.isEmpty(mAccount) && mPhoneContact != null) {
			switch (v.getId()) {
				case R.id.tv_titlebar_left:
					finish();
					break;
				case R.id.act_contact_detail_dynamic:// 详细资料
					// The detail screen is started through an action string rather than a class,
					// carrying the ID and name it needs.
					Intent gotoDetailDynamical = new Intent("android.intent.action.xiangyu_user_dynamic");
					gotoDetailDynamical.putExtra("EXTRA_USER_ID", mPhoneContact.getResult().getUser_Id());
					gotoDetailDynamical.putExtra("EXTRA_USER_NAME", mPhoneContact.getResult().getUser_Name());
					startActivity(gotoDetailDynamical);
					break;
	
				case R.id.iv_telephone:
					excutePhoneContactCall();
					break;
	
				case R.id.act_friend_addbtn:
					excutePhoneContactAdd();
					break;
	
				case R.id.act_contact_send_msg:
					Intent chat = new Intent("android.intent.action.xiangyu_chat");
					// The chat screen gets the contact's IM number as userId and a single-chat
					// type.
					chat.putExtra("userId", mPhoneContact.getResult().getUser_IM_Number());
					chat.putExtra("chatType", EMMessage.ChatType.Chat);
					startActivity(chat);
					break;		
					
			}
		} else if (mUser != null) {
			switch (v.getId()) {
				case R.id.tv_titlebar_left:
					finish();
					break;
				case R.id.act_contact_detail_dynamic:// 详细资料
					Intent gotoDetailDynamical = new Intent("android.intent.action.xiangyu_user_dynamic");
					gotoDetailDynamical.putExtra("EXTRA_USER_ID", mUserID);
					gotoDetailDynamical.putExtra("EXTRA_USER_NAME", mUser.getResult().getUser_Name());
					startActivity(gotoDetailDynamical);
					break;
	
				case R.id.iv_telephone:
					excuteSSUserCall();
					break;
	
				case R.id.act_friend_addbtn:
					// Started for result so that onActivityResult can confirm a sent request.
					Intent sendRequest = new Intent("android.intent.action.xiangyu_send_friend_request");
					sendRequest.putExtra("EXTRA_USER_ID", mUser.getResult().getUser_Id());
					sendRequest.putExtra("EXTRA_USER_NAME", mUser.getResult().getUser_Name());
					sendRequest.putExtra("EXTRA_USER_LOGO", mUser.getResult().getUser_Logo());
					sendRequest.putExtra("EXTRA_ACCOUNT", mUser.getResult().getAccount());
					startActivityForResult(sendRequest, REQUEST_ADD_FRIEND);
					break;
	
				case R.id.act_contact_send_msg:
					Intent chat = new Intent("android.intent.action.xiangyu_chat");
					chat.putExtra("userId", mUser.getResult().getUser_IM_Number());
					chat.putExtra("chatType", EMMessage.ChatType.Chat);
					startActivity(chat);
					break;		
				}
			} else if(mIntentUser!=null){
				switch (v.getId()) {
				case R.id.tv_titlebar_left:
					finish();
					break;
				case R.id.act_contact_detail_dynamic:
					Intent gotoDetailDynamical = new Intent("android.intent.action.xiangyu_user_dynamic");
					gotoDetailDynamical.putExtra("EXTRA_USER_ID", mIntentUser.getUser_Id());
					gotoDetailDynamical.putExtra("EXTRA_USER_NAME", mIntentUser.getUser_Name());
					startActivity(gotoDetailDynamical);
					break;
	
				case R.id.iv_telephone:
					// With no phone-contact response on this path, excutePhoneContactCall falls to
					// its confirm-and-dial dialog, which uses the account copied in initData.
					excutePhoneContactCall();
					break;
	
				case R.id.act_friend_addbtn:
					Intent sendRequest = new Intent("android.intent.action.xiangyu_send_friend_request");
					sendRequest.putExtra("EXTRA_USER_ID", mIntentUser.getUser_Id());
					sendRequest.putExtra("EXTRA_USER_NAME", mIntentUser.getUser_Name());
					sendRequest.putExtra("EXTRA_USER_LOGO", mIntentUser.getUser_Logo());
					sendRequest.putExtra("EXTRA_ACCOUNT", mIntentUser.getAccount());
					startActivityForResult(sendRequest, REQUEST_ADD_FRIEND);
					break;

				case R.id.act_contact_send_msg:
					if(mUser!=null){
						Intent chat = new Intent("android.intent.action.xiangyu_chat");
						chat.putExtra("userId", mPhoneContact.getResult().getUser_IM_Number());
						chat.putExtra("chatType", EMMessage.ChatType.Chat);
						startActivity(chat);
					}
				break;
				}
		}
	}


	/**
	 * Builds a call record for the loaded user and opens the call-type chooser, or shows the
	 * no-phone-number dialog when the user's account is empty.
	 */
	private void excuteSSUserCall() {
		if(TextUtils.isEmpty(mUser.getResult().getAccount())){
			ExtAlertDialog.showDialog(this,R.string.tip, R.string.no_phone_num);
		}else{
			if(mUser==null||mUser.getResult()==null){
				ExtAlertDialog.showDialog(this, null, "用户不存在");
			}
			// The record's calling-user fields and its single called member are both filled from
			// the same loaded user.
			CallsRecordsInfo callsRecordsInfo = new CallsRecordsInfo();
			callsRecordsInfo.setCall_User_Id(mUser.getResult().getUser_Id());
			callsRecordsInfo.setCall_User_Name(mUser.getResult().getUser_Name());
			callsRecordsInfo.setCall_User_Logo(mUser.getResult().getUser_Logo());
			callsRecordsInfo.setAccount(mUser.getResult().getAccount());
		
			ArrayList<CallsMemberInfo> list = new ArrayList<CallsMemberInfo>();
			CallsMemberInfo callsMemberInfo = new CallsMemberInfo();
			callsMemberInfo.setCalled_User_Id(mUser.getResult().getUser_Id());
			callsMemberInfo.setCalled_User_Name(mUser.getResult().getUser_Name());
			callsMemberInfo.setCalled_User_Logo(mUser.getResult().getUser_Logo());
			callsMemberInfo.setAccount(mUser.getResult().getAccount());
			list.add(callsMemberInfo);
			callsRecordsInfo.setCalled(list);
	
			Intent gotoSelCallType = new Intent("android.intent.xiangyu_action_sel_call_type");
			Bundle bundle = new Bundle();
			bundle.putParcelable("EXTRA_CALLS_MEMBER", callsRecordsInfo);
			gotoSelCallType.putExtras(bundle);
			startActivity(gotoSelCallType);
		}
	}

	/**
	 * Only a registered contact (state "1") goes to the in-app call-type chooser. Any other state,
	 * or a null mPhoneContact, asks the viewer to confirm a plain phone call to mAccount.
	 */
	private void excutePhoneContactCall() {
		if (mPhoneContact != null && "1".equals(mPhoneContact.getResult().getUserState())) {
			CallsRecordsInfo callsRecordsInfo = new CallsRecordsInfo();
			callsRecordsInfo.setCall_User_Id(mPhoneContact.getResult().getUser_Id());
			callsRecordsInfo.setCall_User_Name(mPhoneContact.getResult().getUser_Name());
			callsRecordsInfo.setCall_User_Logo(mPhoneContact.getResult().getUser_Logo());
			callsRecordsInfo.setAccount(mPhoneContact.getResult().getAccount());

			ArrayList<CallsMemberInfo> list = new ArrayList<CallsMemberInfo>();
			CallsMemberInfo callsMemberInfo = new CallsMemberInfo();
			callsMemberInfo.setCalled_User_Id(mPhoneContact.getResult().getUser_Id());
			callsMemberInfo.setCalled_User_Name(mPhoneContact.getResult().getUser_Name());
			callsMemberInfo.setCalled_User_Logo(mPhoneContact.getResult().getUser_Logo());
			callsMemberInfo.setAccount(mPhoneContact.getResult().getAccount());
			list.add(callsMemberInfo);
			callsRecordsInfo.setCalled(list);

			Intent gotoSelCallType = new Intent("android.intent.xiangyu_action_sel_call_type");
			Bundle bundle = new Bundle();
			bundle.putParcelable("EXTRA_CALLS_MEMBER", callsRecordsInfo);
			gotoSelCallType.putExtras(bundle);
			startActivity(gotoSelCallType);
		} else {
			ExtAlertDialog.showSureDlg(this, null, getString(R.string.call_to) + "：" + mAccount, null, new ExtAlertDialog.IExtDlgClick() {
				@Override
				public void Oclick(int result) {
					// Only a dialog result other than BTN_CANCEL dials. ACTION_CALL places the call directly
					// and needs the CALL_PHONE permission.
					if (result != ExtAlertDialog.BTN_CANCEL) {
						Intent intent = new Intent(Intent.ACTION_CALL);
						Uri data = Uri.parse("tel:" + mAccount);
						intent.setData(data);
						startActivity(intent);
					}
				}
			});
		}
	}

	private void excutePhoneContactAdd() {
		// State "0" opens the SMS app with an invitation, state "1" opens the friend-request
		// screen, and any other value does nothing. mPhoneContact is non-null here because onClick
		// only calls this from its first branch.
		if ("0".equals(mPhoneContact.getResult().getUserState())) {
			//给非姜话通用户发消息邀请
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mAccount));
			// The invite link carries the current user's ID and the invited number as query
			// parameters on the host-prefixed page.
			String smsContent = "我在好友开发的隐私保护聊天软件嘟客添加你为好友，请打开链接注册" + IParams.URL.HOST_IMAGE_URL + "/invitationAddFriend.aspx?User_Id=" + IHttpPost.getInstance().getUserID() + "&Account=" + mAccount;
			intent.putExtra("sms_body", smsContent);
			startActivity(intent);
		} else if ("1".equals(mPhoneContact.getResult().getUserState())) {
			//给姜话通用户发送好友请求
			Intent intent = new Intent("android.intent.action.xiangyu_send_friend_request");
			intent.putExtra("EXTRA_USER_ID", mPhoneContact.getResult().getUser_Id());
			intent.putExtra("EXTRA_USER_NAME", mPhoneContact.getResult().getUser_Name());
			intent.putExtra("EXTRA_USER_LOGO", mPhoneContact.getResult().getUser_Logo());
			intent.putExtra("EXTRA_ACCOUNT", mPhoneContact.getResult().getAccount());
			startActivityForResult(intent, REQUEST_ADD_FRIEND);
		}
	}

	@Override
	public void onResponseSuccess(UserDetailEntity iUserEntity) {
		// Stored first so that onClick's second branch becomes active once the views are filled.
		mUser = iUserEntity;
		mName.setText(iUserEntity.getResult().getUser_Name());
		mSignature.setText(iUserEntity.getResult().getSignature());
	
        String company = iUserEntity.getResult().getCompany_Name();
		mCompany.setText("企业信息"+(TextUtils.isEmpty(company) ? ""  : "（"+company+"）" ));
		mName1.setText(iUserEntity.getResult().getUser_Name());
		String mobileNumber = iUserEntity.getResult().getAccount();
		String isShowAccount = iUserEntity.getResult().getIsShowAccount(); // 0 显示  1 不显示
		// Only "1" masks the number through CommonUtil.replaceMobileNumberWithChar; any other
		// value, null included, shows it in full.
		if("1".equals(isShowAccount)){
			mobileNumber = CommonUtil.replaceMobileNumberWithChar(mobileNumber);
		}
		mTel.setText(mobileNumber);
		mDept.setText(iUserEntity.getResult().getDepartment_Name());
		mEmail.setText(iUserEntity.getResult().getEmail());
		setUpUserAvatar(iUserEntity.getResult().getUser_IM_Number(), iUserEntity.getResult().getUser_Name());
		setUpUserAlbum(iUserEntity.getResult().getCard_Picture());
		// "0" means not yet friends: the add button is shown and chat and call are disabled. Any
		// other value, null included, is treated as a friend.
		if ("0".equals(iUserEntity.getResult().getIsFriend())) {
			findViewById(R.id.act_friend_addbtn).setVisibility(View.VISIBLE);
			mSendMsg.setEnabled(false);
			mIvTelephone.setEnabled(false);
		} else {
			findViewById(R.id.act_friend_addbtn).setVisibility(View.GONE);
			mSendMsg.setEnabled(true);
			mIvTelephone.setEnabled(true);
		}
	}


	/**
	 * Keeps the raw string for onItemClick and splits it on commas, so "a.jpg,b.jpg" gives two
	 * items. A null or empty string hides the list and shows the no-picture text instead.
	 */
	private void setUpUserAlbum(String picStr) {
		mPicStr = picStr;
		if (!TextUtils.isEmpty(picStr) && picStr.length() != 0) {
			mPicContainer.setVisibility(View.VISIBLE);
			mNonePic.setVisibility(View.GONE);
			String[] pics = picStr.split(",");
			// Arrays.asList returns a fixed-size list backed by the split array.
			List<String> list = Arrays.asList(pics);
			mPicAdapter.updateAdapter(list, true);
		} else {
			mPicContainer.setVisibility(View.GONE);
			mNonePic.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Converts dp to pixels and rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * then 28.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	/**
	 * With no IM number, the avatar becomes text: the last two characters of the name, on a fixed
	 * colour. For example "Alice" gives "ce", and a name of two or fewer characters is used whole.
	 * Otherwise the logo is fetched asynchronously by IM number.
	 */
	private void setUpUserAvatar(final String im_num, final String user_name) {
		if(TextUtils.isEmpty(im_num)){
			mHead.setTextAndColor(user_name.length() > 2 ? user_name.substring(user_name.length() - 2) : user_name, Color.parseColor("#FF9913"));
		}else{
			SXManager.getInstance().getUserByIM(im_num, new SXCallback<IMUserlogoNicknameInfo>() {
				@Override
				public void onResponseSuccess(IMUserlogoNicknameInfo response) {
					// The lookup can return after the activity has started finishing, so views and
					// Glide are only touched while it is still live.
					if(!isFinishing()){
						if (!TextUtils.isEmpty(response.User_Logo)) {//头像已设置
							// Underscores in the logo path become slashes before the path is
							// appended to the image host, so "a_b.jpg" loads as "a/b.jpg".
							Glide.with(FriendAddAct.this)
								.load(IParams.URL.HOST_IMAGE_URL + response.User_Logo.replaceAll("_", "/"))
								.placeholder(R.drawable.default_icon_load)
								.error(R.drawable.ease_default_avatar)
								.into(mHead);
						} else {
							//头像未设置
							mHead.setTextAndColor(response.User_Name.length() > 2 ? response.User_Name.substring(response.User_Name.length() - 2) : response.User_Name, Color.parseColor("#FF9913"));
						}
					}
				}
	
				// A failed lookup is ignored and leaves the avatar as it was.
				@Override
				public void onResponseFailure(BaseEntity entity) {}
			});
		}
		
	}

	@Override
	public void onResponseFailure(BaseEntity entity) {
		// Shows the error code as the title and the message as the body.
		ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewImgDialog album = new ViewImgDialog(this);
		// Splitting mPicStr again yields the same order the adapter was given, so the clicked
		// position indexes the matching picture.
		album.showImg(mPicStr.split(","),position);
	}

	/**
	 * The one request code shared by all three launches of the friend-request screen.
	 */
	private final int REQUEST_ADD_FRIEND = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the friend-request screen counts. The UpdateEvent is posted on the
		// default EventBus for its subscribers.
		if (requestCode == REQUEST_ADD_FRIEND && resultCode == RESULT_OK) {
			showAddSuccessDialog();
			EventBus.getDefault().post(new UpdateEvent());
		}
	}

	private void showAddSuccessDialog() {
		final Dialog dlg = ExtAlertDialog.createAddFriendOkDialog(FriendAddAct.this);
		dlg.show();
		// The Handler is created on the main thread and auto-closes the dialog after 2000 ms. The
		// check skips dismissing when the activity is finishing or the dialog was already closed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing() && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		}, 2000);

	}
	
	//手机通讯录联系人查询数据成功后的回调
	private class PhoneContactUserCallback implements ContactCallback<IPhoneContactEntity> {
		@Override
		public void onResponseSuccess(IPhoneContactEntity response) {
			// Stored before the views are filled so that onClick's first branch becomes active.
			mPhoneContact = response;
			if ("0".equals(response.getResult().getUserState())) {// 0-未注册用户
				// An unregistered contact has no server profile, so the name comes from the
				// intent's EXTRA_USER_NAME. The avatar is forced to its text form, the album is
				// hidden, chat and call stay disabled from initData, and the detail row stays
				// unclickable.
				String userName = getIntent().getStringExtra("EXTRA_USER_NAME");
				mName.setText(userName);
				mName1.setText(userName);
				mTel.setText(mAccount);
				setUpUserAvatar(null, userName);
				setUpUserAlbum(null);
			} else {
				mName.setText(response.getResult().getUser_Name());
				mSignature.setText(response.getResult().getSignature());
			
			    String company = response.getResult().getCompany_Name();
			 	mCompany.setText("企业信息"+(TextUtils.isEmpty(company) ? ""  :"（"+company+"）" ));
				mName1.setText(response.getResult().getUser_Name());
				mTel.setText(response.getResult().getAccount());
				mDept.setText(response.getResult().getDepartment_Name());
				mEmail.setText(response.getResult().getEmail());
				findViewById(R.id.act_contact_detail_dynamic).setClickable(true);
				setUpUserAvatar(response.getResult().getUser_IM_Number(), response.getResult().getUser_Name());
				setUpUserAlbum(response.getResult().getCard_Picture());
				if ("0".equals(response.getResult().getFriendState())) {// 好友状态 0 没加为好友
					// Not yet a friend: only the add button appears, and chat and call remain
					// disabled from initData. Otherwise the button is hidden and both are enabled.
					findViewById(R.id.act_friend_addbtn).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.act_friend_addbtn).setVisibility(View.GONE);
					mSendMsg.setEnabled(true);
					mIvTelephone.setEnabled(true);
				}
			}
		}

		@Override
		public void onResponseFailure(BaseEntity entity) {
			// Same error dialog as the activity's own failure handler, with the code as title and
			// the message as body.
			ExtAlertDialog.showDialog(FriendAddAct.this, entity.getCode() + "", entity.getMessage());
		}
	}
}

/*
 * Shows one contact's details in one of two modes, chosen by the launching intent. A phone-book
 * contact takes its name and number straight from intent extras. A server user is fetched by ID
 * through ContactManager, and the reply arrives in onResponseSuccess, which fills the views, the
 * avatar and the picture strip. Once that reply is stored in mUser, the click handlers use it to
 * start calls, chats, dynamics and the limits dialog; until then most of them do nothing or show a
 * prompt. The limits dialog sends permission flags to the server and copies them into mUser. Its
 * remark option opens an edit screen, and onActivityResult sends the result to SXManager and
 * caches it in the local IM user table.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.adapter.HLvPicAdapter;
import com.seltenex.jianghuaitong.dialog.AvatarImageViewDialog;
import com.seltenex.jianghuaitong.dialog.ContactLimitsSettingDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.CallsMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 只显示用户名即昵称 用户不存在的问题需要处理
 */
public class ContactDetailAct2 extends BaseTranceAct implements View.OnClickListener, ContactCallback<UserDetailEntity>, AdapterView.OnItemClickListener{

	private TextView mTitleLeft;
	private TextView mNonePic;
    private TextView mTitleRight;
	private TextView mName;
	private TextView mSignature;
	private TextView mCompany;
	private TextView mName1;
	private TextView mTel;
	private TextView mDept;
	private TextView mEmail;
	private HorizontalListView mPicContainer;
	private ViewImgDialog mImgDialog;

	private HLvPicAdapter mPicAdapter;
	private AvatarImageView mHead;
	private View mSendMsg, mVideoTrance, mCall;
	private LinearLayout mRoot;
	/**
	 * Server reply for the shown user. It is null for phone-book contacts and until userDetail
	 * succeeds, and the null checks in onClick rely on that.
	 */
	private UserDetailEntity mUser;
    private ContactLimitsSettingDialog mLimitDlg;
	/**
	 * 表示是否是从手机通讯录联系人进来的
	 */
	private boolean isPhoneContact;
	/**
	 * 手机通讯录联系人的用户名和账号
	 */
	private String UserName, Account;
	/**
	 * Blocking "updating" dialog shown while a permission change is in flight. It is not
	 * cancelable, so the user waits for the reply callback that dismisses it.
	 */
	private Dialog mUpdateDialog;

	private String mUserID;

	/**
	 * Logo key from the IM lookup in setUpUserAvatar. When it is non-empty, a head tap opens the
	 * image viewer instead of the initials dialog.
	 */
	private String mUserLogo;

	/**
	 * Local IM cache row for this user, read after the details load. onActivityResult creates a
	 * fresh one if it is still null and writes the new remark into it.
	 */
	private IMUserlogoNicknameInfo mIMUserlogoNicknameInfo;
	private TextView mTvRemarkName;
	/**
	 * Request code that links the remark edit screen, started by the no-argument
	 * startActivityForResult, to the branch in onActivityResult.
	 */
	private int SETTING_REMARK_REQUEST_CODE =100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initUi looks up views, and initUi must run before
		// initData, which writes to those views and may start the network request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail2);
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
		mVideoTrance = findViewById(R.id.act_contact_video_trance);
		mCall = findViewById(R.id.act_contact_call);
		mCompany = (TextView) findViewById(R.id.act_contact_company);
		mName1 = (TextView) findViewById(R.id.act_contact_name1);
		mTel = (TextView) findViewById(R.id.act_contact_tel);
		mDept = (TextView) findViewById(R.id.act_contact_dept);
		mEmail = (TextView) findViewById(R.id.act_contact_email);
		mRoot = (LinearLayout) findViewById(R.id.rootview);
		mNonePic = (TextView) findViewById(R.id.act_contact_no_pic);

		mPicContainer = (HorizontalListView) findViewById(R.id.act_contact_hlv);

		mTvRemarkName = (TextView) findViewById(R.id.act_contact_remark);

		// The adapter starts empty; setUpUserAlbum fills it once the details arrive.
		mPicAdapter = new HLvPicAdapter(this);
		mPicContainer.setAdapter(mPicAdapter);
		mPicContainer.setOnItemClickListener(this);
		mTitleLeft.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
		// A single viewer is created here and reused for head taps; picture-strip taps create
		// their own viewer.
		mImgDialog = new ViewImgDialog(this);
		mHead.setOnClickListener(this);
		mSendMsg.setOnClickListener(this);
		mVideoTrance.setOnClickListener(this);
		mCall.setOnClickListener(this);
		findViewById(R.id.act_contact_detail_dynamic).setOnClickListener(this);

		TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_arrow_orange, 30, 0, 60, 50, 10, TextViewDrawableUtil.LEFT);
		TextViewDrawableUtil.setDrawable(mTitleRight, R.drawable.ic_more, 0, 0, 59, 17, 10, TextViewDrawableUtil.RIGHT);

		// Lets the layout extend under the status bar, together with the light status bar style
		// returned by setStatusBarLightStyle.
		mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		mUpdateDialog = ExtAlertDialog.creatRequestDialog(this, "更新中...");
		mUpdateDialog.setCancelable(false);
	}

	private void initData() {
		// The boolean extra picks the mode: true means the name and account come from extras and
		// no request is made.
		isPhoneContact = getIntent().getBooleanExtra("EXTRA_RESULT", false);
		if (isPhoneContact) {
			// 就不用再去云了
			UserName = getIntent().getStringExtra("EXTRA_USER_NAME");
			Account = getIntent().getStringExtra("EXTRA_ACCOUNT");
			// Initials are the last two characters of the name, e.g. "abcd" gives "cd", while a
			// name of two or fewer characters is shown whole. UserName must be present in the
			// intent here.
			mHead.setTextAndColor(UserName.length() > 2 ? UserName.substring(UserName.length() - 2) : UserName, Color.parseColor("#FF9913"));
			mName.setText(UserName);
			mName1.setText(UserName);
			mTel.setText(Account);
			// mUser stays null in this mode, so the send-message button is disabled rather than
			// left to do nothing.
			shieldUi();
		} else {
			mUserID = getIntent().getStringExtra("EXTRA_USER_ID");
			// With an empty or missing ID no request goes out, so mUser stays null and the views
			// keep their layout defaults.
			if (!TextUtils.isEmpty(mUserID))
				ContactManager.getInstance().userDetail(mUserID, this);
		}
	}

	private void shieldUi() {
		mSendMsg.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_contact_call:
			if (isPhoneContact) {
				// The number is read back from the TextView, which initData filled from the
				// EXTRA_ACCOUNT extra.
				final String tel = mTel.getText().toString().trim();
				if (TextUtils.isEmpty(tel)) {
					ExtAlertDialog.showDialog(this, R.string.tip, R.string.no_phone_num);
				} else {
					ExtAlertDialog.showSureDlg(this, null, getString(R.string.call_to)+"："+tel, null, new ExtAlertDialog.IExtDlgClick() {

						@Override
						public void Oclick(int press) {
							// Only a press other than BTN_CANCEL places the call.
							if (press != ExtAlertDialog.BTN_CANCEL) {
								// ACTION_CALL places the call directly instead of opening the
								// dialer, which on Android needs the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL);
								Uri data = Uri.parse("tel:" + tel);
								intent.setData(data);
								startActivity(intent);
							}
						}
					});
				}
			} else {
				if(mUser == null || mUser.getResult() == null){
					ExtAlertDialog.showDialog(this, null, "用户不存在");
					return;
				}
				// Builds a call record with the shown user both as the record's own user and as
				// its only called member, then passes it as a Parcelable extra to the call-type
				// screen.
				CallsRecordsInfo entity = new CallsRecordsInfo();
				entity.setCall_User_Id(mUser.getResult().getUser_Id());
				entity.setCall_User_Name(mUser.getResult().getUser_Name());
				entity.setCall_User_Logo(mUser.getResult().getUser_Logo());
				entity.setAccount(mUser.getResult().getAccount());
				ArrayList<CallsMemberInfo> list = new ArrayList<CallsMemberInfo>();
				CallsMemberInfo memberInfo=new CallsMemberInfo();
				memberInfo.setCalled_User_Id(mUser.getResult().getUser_Id());
				memberInfo.setCalled_User_Name(mUser.getResult().getUser_Name());
				memberInfo.setCalled_User_Logo(mUser.getResult().getUser_Logo());
				memberInfo.setAccount(mUser.getResult().getAccount());
				list.add(memberInfo);
				entity.setCalled(list);

				Intent intent = new Intent("android.intent.xiangyu_action_sel_call_type");
				Bundle bundle = new Bundle();
				bundle.putParcelable("EXTRA_CALLS_MEMBER", entity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.act_contact_detail_dynamic:
			// Only server users with loaded details open the dynamics screen, which receives the
			// ID from the launching intent and the name from the loaded details.
			if (!isPhoneContact && mUser != null && mUser.getResult() != null) {
				Intent intent = new Intent("android.intent.action.xiangyu_user_dynamic");
				intent.putExtra("EXTRA_USER_ID", mUserID);
				intent.putExtra("EXTRA_USER_NAME",mUser.getResult().getUser_Name());
				startActivity(intent);
			}
			break;
		case R.id.act_contact_head:

			if (isPhoneContact) {
				new AvatarImageViewDialog(ContactDetailAct2.this, UserName.length() > 2 ? UserName.substring(UserName.length() - 2) : UserName).show();
			} else {
				// A known logo opens the viewer at index 0; otherwise the initials dialog uses the
				// same last-two-characters rule as the avatar.
				if(!TextUtils.isEmpty(mUserLogo)){
					mImgDialog.showImg(new String[]{mUserLogo}, 0);
				}else{
					if (mUser != null) {
					    String userName = mUser.getResult().getUser_Name();
					    if(userName.length()>2){
							userName = userName.substring(userName.length()-2);
						}
						new AvatarImageViewDialog(ContactDetailAct2.this,userName).show();
					}
				}
			}
			break;
		case R.id.act_contact_send_msg:
			if (mUser == null || mUser.getResult() == null) break;
			// The chat screen is keyed by the IM number from the loaded details, not by the user
			// ID.
			Intent intent = new Intent("android.intent.action.xiangyu_chat");
			intent.putExtra("userId", mUser.getResult().getUser_IM_Number());
			// 单聊
			intent.putExtra("chatType", 1);
			startActivity(intent);
			break;
		case R.id.tv_titlebar_left:
			finish();
			break;
        case R.id.tv_titlebar_right:
            if (mUser == null || mUser.getResult() == null) break;
            // The dialog is created once and reused. setCurrentState runs after show on every
            // open, so the toggles reflect the latest flags in mUser, including those set by an
            // earlier successful change. Only "1" reads as true; any other value, null included,
            // reads as false.
            if (mLimitDlg == null) {
                mLimitDlg = new ContactLimitsSettingDialog(this, new LimitChangedListener());
            }
            mLimitDlg.show();
            mLimitDlg.setCurrentState("1".equals(mUser.getResult().getIsNoSeeHim()),
                    "1".equals(mUser.getResult().getIsNoLookMe()), "1".equals(mUser.getResult().getIsBlackList()));
            break;
        default:
			break;
		}
	}
	private void startActivityForResult(){
		// Opens the generic edit screen prefilled with the current remark text and titled with the
		// remark label. The result returns to onActivityResult under SETTING_REMARK_REQUEST_CODE.
		Intent intent = new Intent("android.intent.action.xiangyu_nomal_edit");
		intent.putExtra("EXTRA_NOMAL_EDIT_CONTENT",mTvRemarkName.getText().toString());
		intent.putExtra("EXTRA_NOMAL_EDIT_TITLE",getString(R.string.setting_remark));
		startActivityForResult(intent,SETTING_REMARK_REQUEST_CODE);
	}

    /**
     * Receives the limits dialog choices and the remark request. The permission path needs mUser
     * loaded, which the tv_titlebar_right case checks before showing the dialog.
     */
    private class LimitChangedListener implements ContactLimitsSettingDialog.OnStateChangedListener {

        @Override
        public void onStateChangedResult(final boolean isCircleShield, final boolean isCircleLimited, final boolean isBlocked) {
            // The three booleans are sent as "1"/"0" strings.
            mUpdateDialog.show();
            ContactManager.getInstance().CardParmission(mUser.getResult().getUser_Id(),
                    isCircleShield ? "1" : "0",
                    isCircleLimited ? "1" : "0",
                    isBlocked ? "1" : "0",
                    new ContactCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            // mUser is updated only on success, so after a failure the next
                            // opening of the dialog shows the previous state again.
                            mUser.getResult().setIsNoSeeHim(isCircleShield ? "1" : "0");
                            mUser.getResult().setIsNoLookMe(isCircleLimited ? "1" : "0");
                            mUser.getResult().setIsBlackList(isBlocked ? "1" : "0");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            // A failure shows the server code as the title and its message as the
                            // body; the local flags stay unchanged.
                            ExtAlertDialog.showDialog(ContactDetailAct2.this, "" + entity.getCode(), entity.getMessage());
                        }
                    });
        }

        @Override
        public void onSetUserRemarkName() {
        	startActivityForResult();
        }

    }

	@Override
	public void onResponseSuccess(UserDetailEntity iUserEntity) {
		mUser = iUserEntity;
		// The reply is stored before any view is touched, so the click handlers see the loaded
		// user as soon as this runs.
		mName.setText(iUserEntity.getResult().getUser_Name());
		//个人签名
		mSignature.setText(iUserEntity.getResult().getSignature());
		String company = iUserEntity.getResult().getCompany_Name();
		// With company "X" the label reads 企业信息（X）; with an empty company it shows the label
		// alone.
		mCompany.setText("企业信息" + (TextUtils.isEmpty(company) ? "" : "（" + company + "）"));
		mName1.setText(iUserEntity.getResult().getUser_Name());
		String mobileNumber = iUserEntity.getResult().getAccount();
		// When IsShowAccount is "1", the account is passed through
		// CommonUtil.replaceMobileNumberWithChar before display; otherwise it is shown as
		// returned.
		if("1".equals(iUserEntity.getResult().getIsShowAccount())){
			mobileNumber = CommonUtil.replaceMobileNumberWithChar(mobileNumber);
		}
		mTel.setText(mobileNumber);
		mEmail.setText(iUserEntity.getResult().getEmail());
		// The department row falls back to the company name when no department is set.
		if(TextUtils.isEmpty(iUserEntity.getResult().getDepartment_Name())){
			mDept.setText(iUserEntity.getResult().getCompany_Name());
		}else{
			mDept.setText(iUserEntity.getResult().getDepartment_Name());
		}
		String noteName = iUserEntity.getResult().getNoteName();
		// The remark is only overwritten when the server sends a note name; otherwise the layout
		// text remains and seeds the edit screen.
		if(!TextUtils.isEmpty(noteName))
			mTvRemarkName.setText(noteName);
		// 判断是IM用户还是非IM用户
		setUpUserAvatar(iUserEntity);
		setUpUserAlbum(iUserEntity);
		// The local IM cache is looked up by the user ID with every hyphen removed, e.g. "a-b-c"
		// becomes "abc".
		mIMUserlogoNicknameInfo = EaseDBImpl.getInstance().queryUserByIMLocal(mUserID.replace("-", ""));
	}

	/**
	 * 设置用户相册
	 * 
	 * @param iUserEntity
	 */
	private void setUpUserAlbum(UserDetailEntity iUserEntity) {
		// Card_Picture holds a comma-separated list. When it is empty, a placeholder text is
		// shown; otherwise "p1,p2" yields two adapter items.
		String picStr = iUserEntity.getResult().getCard_Picture();
		if (TextUtils.isEmpty(picStr) || picStr.length() == 0) {
			mPicContainer.setVisibility(View.GONE);
			mNonePic.setVisibility(View.VISIBLE);
		} else {
			mPicContainer.setVisibility(View.VISIBLE);
			mNonePic.setVisibility(View.GONE);
			String[] pics = picStr.split(",");
			List<String> list = Arrays.asList(pics);
			mPicAdapter.updateAdapter(list, true);
		}
	}

	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels by screen density, rounding to nearest by adding 0.5 before
		// truncating; e.g. 11dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 给用户设置头像
	 * 
	 * @param iUserEntity
	 */
	private void setUpUserAvatar(UserDetailEntity iUserEntity) {
		// A user without an IM number gets initials at once; otherwise the logo and name come from
		// an asynchronous IM lookup.
		if(TextUtils.isEmpty(iUserEntity.getResult().getUser_IM_Number())){
			String uName = iUserEntity.getResult().getUser_Name();
			mHead.setTextAndColor(uName.length() > 2 ? uName.substring(uName.length() - 2) : uName, Color.parseColor("#FF9913"));
		}else{
			SXManager.getInstance().getUserByIM(iUserEntity.getResult().getUser_IM_Number(),new SXCallback<com.seltenex.jianghuaitong.module.message.entity.IMUserlogoNicknameInfo>() {
				@Override
				public void onResponseSuccess(com.seltenex.jianghuaitong.module.message.entity.IMUserlogoNicknameInfo response) {
					// The key is stored even when empty, so a head tap can later choose between
					// the viewer and the initials dialog.
					mUserLogo = response.User_Logo;
					if (!TextUtils.isEmpty(response.User_Logo)) {
						// The logo key becomes a path by replacing every underscore with a slash,
						// e.g. "a_b.jpg" becomes "a/b.jpg", appended to the image host. A
						// placeholder shows while loading and the default avatar shows on error.
						Glide.with(ContactDetailAct2.this).load(IParams.URL.HOST_IMAGE_URL+ response.User_Logo.replaceAll("_", "/"))
								.placeholder(R.drawable.default_icon_load).error(R.drawable.ease_default_avatar).into(mHead);
					} else
						mHead.setTextAndColor(response.User_Name.length() > 2 ? response.User_Name.substring(response.User_Name.length() - 2) : response.User_Name, Color.parseColor("#FF9913"));
				}

				// On failure the head keeps its layout default and mUserLogo stays null, so a tap
				// falls back to the initials dialog.
				@Override
				public void onResponseFailure(BaseEntity entity) {

				}
			});

		}
	}

	@Override
	public void onResponseFailure(BaseEntity entity) {
		// A detail fetch failure shows the code and message; mUser stays null, so the guarded
		// actions remain inert.
		ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new viewer opens at the tapped position over the same comma-split list the adapter
		// received, so positions line up.
		ViewImgDialog dialog = new ViewImgDialog(this);
		dialog.showImg(mUser.getResult().getCard_Picture().split(","), position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for the remark request is handled; the edit screen's text then arrives in
		// EXTRA_NOMAL_EDIT_RESULT.
		if(requestCode == SETTING_REMARK_REQUEST_CODE && resultCode == RESULT_OK){
			final String remarkName = data.getStringExtra("EXTRA_NOMAL_EDIT_RESULT");
			if(mIMUserlogoNicknameInfo == null)mIMUserlogoNicknameInfo =  new IMUserlogoNicknameInfo();
			mIMUserlogoNicknameInfo.User_Remark = remarkName;
			// The wrapper is built now but written to the local table only after the server
			// accepts, so a failure leaves the cache unchanged.
			final IIMUserlogoNicknameEntity imUserlogoNicknameEntity = new IIMUserlogoNicknameEntity();
			imUserlogoNicknameEntity.result = mIMUserlogoNicknameInfo;
			mUserID.replace("-","");
			SXManager.getInstance().setUserRemarkName(mUserID, remarkName, new SXCallback<BaseEntity>() {
				@Override
				public void onResponseSuccess(BaseEntity baseEntity) {
					// On success the screen, the local IM table and a prompt with the server
					// message are all updated in that order.
					mTvRemarkName.setText(remarkName);
					EaseDBImpl.getInstance().replaceIMUser(imUserlogoNicknameEntity);
					ExtAlertDialog.showDialog(ContactDetailAct2.this,getString(R.string.prompt),baseEntity.getMessage());
				}

				@Override
				public void onResponseFailure(BaseEntity entity) {
					// On failure the remark text on screen stays as it was.
					ExtAlertDialog.showDialog(ContactDetailAct2.this, String.valueOf(entity.getCode()), entity.getMessage());
				}
			});
		}
		// super runs for every request code, so results for other requests still reach the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Sizes the dialog to the screen and fills it with the sender's avatar, name and greeting. A tap
 * on the open button sends one claim at a time to the endpoint chosen by chat type. An accepted
 * answer goes to showRedPacketDetail, which may notify the open callback and then starts the
 * detail screen with the extras SSRPDetailActivity reads. Tapping the close area notifies the
 * SDK's click listener, if one is set, before dismissing.
 */
package com.seltenex.jianghuaitong.redPacket.dialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.utils.RPRedPacketUtil;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Dialog for a received red packet. Opening it claims the packet through the single or group call,
 * then starts the detail screen, unless the dialog was closed before the answer came.
 */
public class RedPacketDialogFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * This callback is optional; when it is null, a successful claim still opens the detail screen
	 * but reports nothing.
	 */
	RPRedPacketUtil.RPOpenPacketCallback mRPOpenPacketCallback;
	private RedPacketInfo mRedPacketInfo;
	private TextView mTvGreeting, mTvOpenTitle;
	private Button mBtnOpenMoney;
	/**
	 * Blocks repeat taps while a claim is in flight. Both callbacks clear it before their isAdded
	 * check, so it resets even if the dialog has already gone.
	 */
	private boolean mCanGetRedPacket = true;


	public void setRpOpenPacketCallback(RPRedPacketUtil.RPOpenPacketCallback rpOpenPacketCallback) {
		mRPOpenPacketCallback = rpOpenPacketCallback;
	}

	/**
	 * Use this instead of the constructor. onCreate reads the packet info back from the arguments,
	 * and initView and initData dereference it, so a dialog built without it fails when its view
	 * is created.
	 */
	public static RedPacketDialogFragment init(RedPacketInfo redPacketInfo) {
		RedPacketDialogFragment redPacketDialogFragment = new RedPacketDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("money_info", redPacketInfo);
		redPacketDialogFragment.setArguments(args);
		return redPacketDialogFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mRedPacketInfo = getArguments().getParcelable("money_info");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Runs before inflation so the layout is built under a default configuration, such as a
		// font scale of 1, instead of the device's own settings.
		updateConfiguration();
		View view = inflater.inflate(R.layout.rp_open_packet_dialog, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		float dialogWidth = getResources().getDimension(R.dimen.dialogWidth);
		float dialogHeight = getResources().getDimension(R.dimen.dialogHeight);

		// The height follows the width by the ratio of the two dimension resources. For example, a
		// 300 by 400 pair gives about 1.33, so on a 1080 pixel window the dialog is 864 wide and
		// 1152 tall.
		float rate = dialogHeight / dialogWidth;

		int _dialogWidth = (int) (CommonUtil.getWindowWidth(getActivity()) * 0.80f);
		int _dialogHeight = (int) (_dialogWidth * rate);

		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout((_dialogWidth), (_dialogHeight));
			window.setGravity(Gravity.CENTER);
		}
	}

	private void initView(View view) {
		ImageView ivOpenBg = (ImageView) view.findViewById(R.id.iv_open_bg);

		// An open-background URL stored in the SDK preferences replaces the layout's image, and
		// the bundled background is shown if that load fails.
		if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl()))
			Glide.with(getActivity()).load(RPPreferenceManager.getInstance().getOpenUrl()).error(R.drawable.rp_open_packet_bg).into(ivOpenBg);

		AvatarImageView ivAvatar = (AvatarImageView) view.findViewById(R.id.iv_avatar);
		Glide.with(getActivity()).load(mRedPacketInfo.fromAvatarUrl).placeholder(R.drawable.default_icon).error(R.drawable.rp_avatar).into(ivAvatar);

		TextView tvUsername = (TextView) view.findViewById(R.id.tv_username);
		tvUsername.setText(mRedPacketInfo.fromNickName);

		mTvGreeting = (TextView) view.findViewById(R.id.tv_greeting);
		mTvGreeting.setText(mRedPacketInfo.redPacketGreeting);

		mTvOpenTitle = (TextView) view.findViewById(R.id.tv_open_title);
		mTvOpenTitle.setText(R.string.send_you_money);

		RelativeLayout rlClosed = (RelativeLayout) view.findViewById(R.id.layout_closed);
		rlClosed.setOnClickListener(this);

		mBtnOpenMoney = (Button) view.findViewById(R.id.btn_open_money);
		mBtnOpenMoney.setOnClickListener(this);
	}

	private void initData() {
		// In a single chat, if the signed-in user's IM number equals the sender id, the open
		// button and its title are hidden, leaving only the close area usable.
		if (mRedPacketInfo.chatType == 1 && IHttpPost.getInstance().getUser().getUser_IM_Number().equals(mRedPacketInfo.fromUserId)) {
			mBtnOpenMoney.setVisibility(View.GONE);
			mTvOpenTitle.setVisibility(View.GONE);
		}
	}

	public void updateConfiguration() {
		Resources resources = getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_open_money:
				if (mCanGetRedPacket) {
					setCanGetRedPacket(false);
					if (mRedPacketInfo.chatType == 1) {
						//个人领取红包详情
						PersonalManager.getInstance().getPersonalRedPacket(mRedPacketInfo.redPacketId, new IPersonalCallback<GetRedPacketEntity>() {
							@Override
							public void onResponseSuccess(GetRedPacketEntity result) {
								setCanGetRedPacket(true);
								// If the dialog was detached while the request ran, nothing more
								// happens, so no screen is started from a fragment that is no
								// longer attached.
								if (!isAdded()) return;
								// A null result leaves the dialog open with the button usable
								// again.
								if (result != null) {
									showRedPacketDetail(result);
									dismiss();
								}
							}

							@Override
							public void onResponseFailure(BaseEntity entity) {
								setCanGetRedPacket(true);
								if (!isAdded()) return;
								// A failure shows the server message in an alert and closes this
								// dialog. The single path titles the alert with a tip string,
								// while the group path below uses the numeric code.
								ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
								dismiss();
							}
						});
					} else if (mRedPacketInfo.chatType == 2) {
						//群领取红包详情
						PersonalManager.getInstance().getGroupRedPacket(mRedPacketInfo.redPacketId, new IPersonalCallback<GetRedPacketEntity>() {
							@Override
							public void onResponseSuccess(GetRedPacketEntity result) {
								setCanGetRedPacket(true);
								if (!isAdded()) return;
								if (result != null) {
									showRedPacketDetail(result);
									dismiss();
								}
							}

							@Override
							public void onResponseFailure(BaseEntity entity) {
								setCanGetRedPacket(true);
								if (!isAdded()) return;
								ExtAlertDialog.showDialog(getActivity(), String.valueOf(entity.getCode()), entity.getMessage());
								dismiss();
							}
						});
					}
				}
				break;
			case R.id.layout_closed:
				// The SDK's registered click listener gets to react to the close before the dialog
				// is dismissed.
				if (RedPacket.getInstance().getRPOnClickListener() != null)
					RedPacket.getInstance().getRPOnClickListener().onClosedButtonClick();
				dismiss();
				break;
		}
	}

	private void setCanGetRedPacket(boolean canGet) {
		mCanGetRedPacket = canGet;
	}

	private void showRedPacketDetail(GetRedPacketEntity giftDetailResponse) {
		// The open callback is told only when the response code is 100 and a callback is set, and
		// the message field is passed to it as the amount.
		if (giftDetailResponse.getCode() == 100 && mRPOpenPacketCallback != null) {
			String senderId = mRedPacketInfo.fromUserId;
			String senderNickname = mRedPacketInfo.fromNickName;
			String myAmount = giftDetailResponse.getMessage();
			mRPOpenPacketCallback.onSuccess(senderId, senderNickname, myAmount);
		}
		// The detail screen is started by this action string whatever the code, under the extra
		// keys SSRPDetailActivity reads.
		Intent intent = new Intent("com.seltenex.jianghuaitong.redPacket.ss_rp_detail");
		intent.putExtra("group_red_packet_type", mRedPacketInfo.redPacketType);
		intent.putExtra("redPacketInfo", mRedPacketInfo);
		intent.putExtra("EXTRA_PARCELABLE", giftDetailResponse);
		startActivity(intent);
	}
}

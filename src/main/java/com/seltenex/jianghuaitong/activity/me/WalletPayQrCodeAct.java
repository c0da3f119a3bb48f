/*
 * Shows a payment QR code drawn from a string that the server returns for the current user. init
 * either fetches wallet info first and runs checkUserState (when EXTRA_NEED_WALLET_INFO is true),
 * or requests the code straight away. checkUserState reads the cached user's account and card
 * flags and the wallet balance. It then prompts to open an account, bind a card or recharge, or
 * reloads the code. mOperationStatus records which prompt is on screen, so onDialogConfirmClick
 * can start the matching activity.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.WalletPromptDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.entity.IWalletQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

public class WalletPayQrCodeAct extends BaseTitleAct implements View.OnClickListener, 
WalletPromptDialog.OnConfirmDialogClickListener{
	private ImageView mIvCode;
	private TextView mTvType,mTvChangeType;
	/** 请求对话框 */
	private Dialog mRequestDlg;
	/**
	 * -1 until a prompt is shown; 0 means the open-account prompt and 1 the bind-card prompt. With
	 * any other value, confirming does nothing.
	 */
	private int mOperationStatus = -1;
	private WalletPromptDialog mWalletPromptDialog;
	/**
	 * Stays null unless getWalletInfo succeeds. When the activity starts without the extra, a tap
	 * on change type with both flags "1" shows the network message.
	 */
	private IWalletInfo mIWalletInfo;//钱包信息
	
	@Override
	protected int setLayout() {
		return R.layout.activity_wallet_pay_qr_code;
	}

	@Override
	protected void onChangedTitleBar(TextView left_btn, TextView center_tv,
			TextView right_btn) {
		super.onChangedTitleBar(left_btn, center_tv, right_btn);
		center_tv.setText("付款");
	}
	
	@Override
	protected void init() {
		super.init();
		mIvCode = (ImageView) findViewById(R.id.wallet_pay_qrcode);
		mTvType = (TextView) findViewById(R.id.wallet_pay_type);
		mTvChangeType = (TextView)findViewById(R.id.wallet_pay_change_type);
		mTvChangeType.setOnClickListener(this);
		
		mRequestDlg = ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
		mWalletPromptDialog = new WalletPromptDialog(this);
		mWalletPromptDialog.setListener(this);
		// The extra defaults to false, so the QR code is requested directly unless the caller asks
		// for wallet info.
		boolean isNeedWalletInfo = getIntent().getBooleanExtra("EXTRA_NEED_WALLET_INFO", false);
		if (isNeedWalletInfo) {
			getWalletInfo();
		} else {
			initData();
		}
	}
	
	private void getWalletInfo(){
		PersonalManager.getInstance().getWalletInfo(new IPersonalCallback<IWalletInfo>() {
			@Override
			public void onResponseSuccess(IWalletInfo iWalletInfo) {
				LogUtil.i("jason", "WalletAct getWalletInfo--> balance = "+iWalletInfo.getBalance());
				mIWalletInfo = iWalletInfo;
				checkUserState();
			}
			@Override
			public void onResponseFailure(BaseEntity entity) {
				LogUtil.i("WalletPayQrCodeAct", "code="+entity.getCode()+",message="+entity.getMessage());
				// A failure with code 3007 leads to the same open-account prompt and status as
				// checkUserState's not-opened branch.
				if (entity.getCode()==3007) {
					mOperationStatus = 0;
					mWalletPromptDialog.setContent("您未开户，是否立即创建账户");
					mWalletPromptDialog.show();
				} else {
					ExtAlertDialog.showDialog(WalletPayQrCodeAct.this,
                            entity.getCode()+"", entity.getMessage());
				}
			}
		});
	}
	
	private void initData() {
		mRequestDlg.show();
		// Hyphens are stripped from the user ID before the request, so "ab-12-cd" is sent as
		// "ab12cd".
		PersonalManager.getInstance().getqrcodeurl(
				IHttpPost.getInstance().getUserID().replaceAll("-", ""),
				new IPersonalCallback<IWalletQrCodeEntity>() {
					
			@Override
			public void onResponseSuccess(IWalletQrCodeEntity walletBaseEntity) {
				// Checked before dismissing because the dialog may already be closed.
				if (mRequestDlg != null && mRequestDlg.isShowing())
					mRequestDlg.dismiss();
				String info =walletBaseEntity.getQr_code();
				if (TextUtils.isEmpty(info)) {
					ExtAlertDialog.showDialog(WalletPayQrCodeAct.this,
							null, "未获取到二维码");
				} else {
					// Encodes the returned string as a 400 by 400 pixel QR bitmap.
					Bitmap bitmap = EncodingUtils
							.createQRCode(info, 400, 400,
									null);
					mIvCode.setImageBitmap(bitmap);
				}
			}
			
			@Override
			public void onResponseFailure(BaseEntity entity) {
				if (mRequestDlg != null && mRequestDlg.isShowing())
					mRequestDlg.dismiss();
				ExtAlertDialog.showDialog(WalletPayQrCodeAct.this,
                        entity.getCode()+"", entity.getMessage());
			}
		});
	}

	@Override
	public void onClick(android.view.View v) {
		// Only the change-type view registers this listener, so other clicks are ignored.
		if (v.getId()==R.id.wallet_pay_change_type) {
			checkUserState();
		}
	}
	
	private void checkUserState() {
		IUserInfo iUserInfo = IHttpPost.getInstance().getUser();
		String createdAccount = iUserInfo.getIsAccount();
		String boundCard = iUserInfo.getIsBcard();
		LogUtil.i("jason", "createdAccount="+createdAccount+",boundCard="+boundCard);
		// "1".equals treats a null flag as false, so a missing flag counts as not opened or not
		// bound.
		if ("1".equals(createdAccount)) {
			if ("1".equals(boundCard)) {
				//已经绑卡,检查余额
				if (mIWalletInfo==null) {
					ExtAlertDialog.showDialog(WalletPayQrCodeAct.this, null, "网络不给力，请稍后再试"); 
				} else if (Double.parseDouble(mIWalletInfo.getBalance())<3) {
					ExtAlertDialog.showSureDlg(this, null, "您的余额已小于3元，请充值", "充值", new ExtAlertDialog.IExtDlgClick() {
						@Override
						public void Oclick(int enter) {
							// Only a dialog result of 1 opens the recharge screen.
							if (enter==1) {
								startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
							}
						}
					});
				} else {
					initData();
				}
			} else {
				//未绑卡，提示是否跳转到绑卡页面
				mOperationStatus = 1;
				mWalletPromptDialog.setContent("您未绑卡，是否立即绑定银行卡");
				mWalletPromptDialog.show();
			}
		} else {
			//未开户，提示是否跳转到验证页面
			mOperationStatus = 0;
			mWalletPromptDialog.setContent("您未开户，是否立即创建账户");
			mWalletPromptDialog.show();
		}
	}
	
	@Override
	public void onDialogConfirmClick(View v) {
		// The status keeps the value of the last prompt shown, so confirming acts on whichever
		// prompt set it.
		if (mOperationStatus == 0) {
			startActivity(new Intent("android.intent.xiangyu_action_wallet_veri").putExtra("EXTRA_IS_OPENUSER", true));
		} else if (mOperationStatus == 1) {
			startActivity(new Intent("android.intent.xiangyu_action_wallet_cards"));
		}
	}

}

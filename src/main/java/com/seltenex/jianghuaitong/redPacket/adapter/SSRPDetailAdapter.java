/*
 * Binds each claim record of a red packet to a list row, showing the time, the amount with the
 * currency unit, a best-luck badge, and the claimer's name and avatar. The name and avatar come
 * from an asynchronous user lookup. Each row therefore tags its name view with its record and
 * ignores any answer that arrives after the row was rebound to another record.
 */
package com.seltenex.jianghuaitong.redPacket.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacket;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class SSRPDetailAdapter extends BaseQuickAdapter<GetRedPacket, BaseViewHolder> {
	public SSRPDetailAdapter(int layoutResId, @Nullable List<GetRedPacket> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final GetRedPacket getRedPacket) {
		helper.setText(R.id.tv_time, getRedPacket.getCreate_time());
		helper.setText(R.id.tv_item_money_amount, getRedPacket.getMoney() + mContext.getString(R.string.rmb_unit));

		final TextView tvBestIcon = helper.getView(R.id.tv_best_icon);
		if (getRedPacket.isBestLucky()) {
			tvBestIcon.setVisibility(View.VISIBLE);
		} else {
			tvBestIcon.setVisibility(View.GONE);
		}

		final View tvMoneyToUser = helper.getView(R.id.tv_money_to_user);
		// The tag is compared by identity in both callbacks. When a recycled holder is bound to a
		// new record it gets a new tag, so a late answer for the old record is dropped.
		tvMoneyToUser.setTag(R.id.tv_money_to_user, getRedPacket);
		SXManager.getInstance().queryUserByIMLocalFirst(getRedPacket.getUser_id(), new SXCallback<IMUserlogoNicknameInfo>() {
			@Override
			public void onResponseSuccess(IMUserlogoNicknameInfo result) {
				if (tvMoneyToUser.getTag(R.id.tv_money_to_user) != getRedPacket) {
					return;
				}
				AvatarImageView ivAvatarIcon = helper.getView(R.id.iv_item_avatar_icon);
				// Every underscore in the logo value becomes a slash before the fixed base is
				// prefixed, so a_b.png loads from the path a/b.png. If the load fails, the default
				// avatar is shown.
				Glide.with(mContext).load("http://203.0.113.10:8090" + result.User_Logo.replaceAll("_", "/")).error(R.drawable.rp_avatar).into(ivAvatarIcon);
				helper.setText(R.id.tv_money_to_user, result.User_Name);
			}

			@Override
			public void onResponseFailure(BaseEntity entity) {
				if (tvMoneyToUser.getTag(R.id.tv_money_to_user) != getRedPacket) {
					return;
				}
				// When the lookup fails, the raw user id stands in for the name and the avatar is
				// left as it was.
				helper.setText(R.id.tv_money_to_user, getRedPacket.getUser_id());
			}
		});
	}
}

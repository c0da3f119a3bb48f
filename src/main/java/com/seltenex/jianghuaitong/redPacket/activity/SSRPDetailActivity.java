/*
 * Shows the result of opening a red packet. It reads the claim response and the packet info from
 * the launching intent, sets up the title bar, and passes both objects to SSRPDetailFragment,
 * which it adds into the detail container. View injection runs before initData because initData
 * uses the injected title bar.
 */
package com.seltenex.jianghuaitong.redPacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.widget.RPTitleBar;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.redPacket.fragment.SSRPDetailFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ss_rp_detail)
public class SSRPDetailActivity extends BaseTranceAct {

	@ViewInject(R.id.title_bar)
	private RPTitleBar mRPTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// These two keys match the extras that RedPacketDialogFragment.showRedPacketDetail puts on
		// its intent, so renaming either side breaks the hand-off between them.
		GetRedPacketEntity getRedPacketEntity = intent.getParcelableExtra("EXTRA_PARCELABLE");
		RedPacketInfo redPacketInfo = intent.getParcelableExtra("redPacketInfo");
		mRPTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				finish();
			}
		});
		mRPTitleBar.setRightImageLayoutVisibility(View.GONE);
		mRPTitleBar.setSubTitle(getString(R.string.ss_rp_red_packet_sub_title));
		getSupportFragmentManager().beginTransaction().add(R.id.detail_fragment_container, SSRPDetailFragment.init
				(getRedPacketEntity, redPacketInfo)).commit();
	}

	@Override
	protected boolean setStatusBarLightStyle() {
		return false;
	}
}

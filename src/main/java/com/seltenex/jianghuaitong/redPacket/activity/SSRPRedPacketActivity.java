/*
 * Hosts the screen for sending a red packet and picks the form from the chat type in the launching
 * intent. Type 1 adds the single-send fragment; type 2 adds the group-send fragment and switches
 * to the group title. The title bar is set up after the fragment is added, and its back area hides
 * the keyboard before closing.
 */
package com.seltenex.jianghuaitong.redPacket.activity;

import android.os.Bundle;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.widget.RPTitleBar;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.redPacket.fragment.GroupSendRedPacketFragment;
import com.seltenex.jianghuaitong.redPacket.fragment.SingleSendRedPacketFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ss_rp_activity_red_packet)
public class SSRPRedPacketActivity extends BaseTranceAct {

	@ViewInject(R.id.title_bar)
	private RPTitleBar mRPTitleBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initData();
	}

	private void initData() {
		// The extra must be present, because a missing one leaves redPacketInfo null and the next
		// line throws.
		RedPacketInfo redPacketInfo = getIntent().getParcelableExtra("red_packet_info");
		int chatType = redPacketInfo.chatType;
		// A chat type other than 1 or 2 adds no fragment, so the container stays empty and only
		// the title bar is configured.
		if (chatType == 1) {
			getSupportFragmentManager().beginTransaction().add(R.id.money_fragment_container, SingleSendRedPacketFragment
					.init(redPacketInfo)).commit();
		} else if (chatType == 2) {
			getSupportFragmentManager().beginTransaction().add(R.id.money_fragment_container, GroupSendRedPacketFragment
					.init(redPacketInfo)).commit();
		}
		mRPTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				finish();
			}
		});
		if (chatType == 2) {
			mRPTitleBar.setTitle(getString(R.string.title_send_group_money));
		}

		mRPTitleBar.setRightImageLayoutVisibility(View.GONE);
		mRPTitleBar.setSubTitle(getString(R.string.ss_rp_red_packet_sub_title));
	}

	@Override
	protected boolean setStatusBarLightStyle() {
		return false;
	}
}

/* Stand-in for the red-packet SDK UI (not served): its send screen. It hosts the send form (SingleChatPacketFragment), whose pay step
 * answers unpaid unless a test turns payment on. */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.singlechat.SingleChatPacketFragment;

/**
 * Send screen for the packet in the "red_packet_info" extra (one-to-one or group, one amount).
 */
public class RPRedPacketActivity extends RPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedPacketInfo info = getIntent().getParcelableExtra("red_packet_info");
        if (info == null) {
            finish();
            return;
        }
        mTitleBar.setTitle(getString(R.string.rp_stub_send_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rp_stub_container, SingleChatPacketFragment.newInstance(info)).commit();
        }
    }
}

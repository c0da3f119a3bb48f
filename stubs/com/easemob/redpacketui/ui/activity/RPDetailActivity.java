/* Stand-in for the red-packet SDK UI (not served): its packet detail screen: the packet from the intent (or looked up by its "ID" extra
 * in RPService) with its greeting, amount and takers. */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;

import java.util.Map;

/**
 * Detail of the packet in the "red_packet_info" extra, or of the one whose id is the "ID" extra.
 */
public class RPDetailActivity extends RPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle(getString(R.string.rp_stub_detail_title));
        RedPacketInfo info = getIntent().getParcelableExtra("red_packet_info");
        if (info == null) {
            info = RPService.find(getIntent().getStringExtra("ID"), RPService.currentUserId());
        }
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        mContent.addView(text);
        if (info == null) {
            text.setText(R.string.rp_stub_not_found);
            return;
        }
        StringBuilder detail = new StringBuilder(getString(R.string.rp_stub_from, info.fromNickName));
        detail.append('\n').append(info.redPacketGreeting == null ? "" : info.redPacketGreeting);
        if (info.redPacketAmount != null) {
            detail.append('\n').append(getString(R.string.rp_stub_amount, info.redPacketAmount));
        }
        for (Map.Entry<String, String> taker : RPService.takers(info.redPacketId).entrySet()) {
            detail.append('\n').append(getString(R.string.rp_stub_taken_by, taker.getKey(), taker.getValue()));
        }
        text.setText(detail);
    }
}

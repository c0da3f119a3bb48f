/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named detail dialog of a random packet (ui.singlechat.d):
 * amount, greeting and who took how much, from RPService. */
package com.easemob.redpacketui.ui.singlechat;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;

import java.util.Map;

/**
 * Detail of a random packet.
 */
public class d extends PacketDialog {

    public static d a(RedPacketInfo info) {
        d dialog = new d();
        dialog.setArguments(args(info));
        return dialog;
    }

    /** Shows another packet in this dialog. */
    public void b(RedPacketInfo info) {
        update(info);
    }

    @Override
    CharSequence title() {
        return getString(R.string.rp_stub_from, info().fromNickName);
    }

    @Override
    CharSequence message() {
        RedPacketInfo info = info();
        StringBuilder text = new StringBuilder();
        if (info.redPacketAmount != null) {
            text.append(getString(R.string.rp_stub_amount, info.redPacketAmount)).append('\n');
        }
        if (info.redPacketGreeting != null) {
            text.append(info.redPacketGreeting).append('\n');
        }
        for (Map.Entry<String, String> taker : RPService.takers(info.redPacketId).entrySet()) {
            text.append(getString(R.string.rp_stub_taken_by, taker.getKey(), taker.getValue())).append('\n');
        }
        return text.toString().trim();
    }
}

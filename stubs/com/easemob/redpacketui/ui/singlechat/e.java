/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named random-packet send dialog (ui.singlechat.e). It is a
 * paying step: it pays through RPService, which answers unpaid unless a test turns payment on. */
package com.easemob.redpacketui.ui.singlechat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

import java.util.Locale;
import java.util.Random;

/**
 * Sends a one-to-one packet of a random amount between the packet limits.
 */
public class e extends PacketDialog {

    /**
     * The packet to send, marked "random", with a random amount between the minimum and maximum
     * packet amount and the first greeting when it has none.
     */
    public static e a(RedPacketInfo info) {
        RPPreferenceManager prefs = RPPreferenceManager.getInstance();
        long min = Math.round(Double.parseDouble(prefs.getMinLimit()) * 100);
        long max = Math.round(Double.parseDouble(prefs.getLimit()) * 100);
        long cents = min + (long) (new Random().nextDouble() * (max - min + 1));
        info.redPacketType = "random";
        info.redPacketAmount = String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
        e dialog = new e();
        dialog.setArguments(args(info));
        return dialog;
    }

    @Override
    CharSequence title() {
        return getString(R.string.rp_stub_send_title);
    }

    @Override
    CharSequence message() {
        RedPacketInfo info = info();
        String greeting = TextUtils.isEmpty(info.redPacketGreeting)
                ? getResources().getStringArray(R.array.rp_stub_greetings)[0] : info.redPacketGreeting;
        return getString(R.string.rp_stub_amount, info.redPacketAmount) + "\n" + greeting;
    }

    @Override
    CharSequence actionLabel() {
        return getString(R.string.rp_stub_put_money);
    }

    /** Pays; paid: the registered send callback gets the id and packet; unpaid: a toast says why. */
    @Override
    void onAction() {
        final RedPacketInfo info = info();
        if (TextUtils.isEmpty(info.redPacketGreeting)) {
            info.redPacketGreeting = getResources().getStringArray(R.array.rp_stub_greetings)[0];
        }
        final Context app = getActivity().getApplicationContext();
        RPService.pay(info, new RPValueCallback<String>() {
            @Override
            public void onSuccess(String redPacketId) {
                RPSendPacketCallback callback = RedPacket.getInstance().getRPSendPacketCallback();
                if (callback != null) {
                    callback.onGenerateRedPacketId(redPacketId);
                    callback.onSendPacketSuccess(info);
                }
            }

            @Override
            public void onError(String code, String message) {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

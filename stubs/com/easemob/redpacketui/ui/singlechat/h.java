/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named open dialog of a packet meant for one member
 * (ui.singlechat.h): the open dialog g with the extra line the server sends with it. */
package com.easemob.redpacketui.ui.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Open dialog of a "member" packet; also shows the strength line.
 */
public class h extends g {

    private static final String ARG_STRENGTH = "strength";

    public static h a(RedPacketInfo info, String strength) {
        h dialog = new h();
        Bundle args = args(info);
        args.putString(ARG_STRENGTH, strength);
        dialog.setArguments(args);
        return dialog;
    }

    /** Shows another packet and strength line in this dialog. */
    public void b(RedPacketInfo info, String strength) {
        getArguments().putString(ARG_STRENGTH, strength);
        update(info);
    }

    @Override
    CharSequence message() {
        String strength = getArguments().getString(ARG_STRENGTH);
        CharSequence greeting = super.message();
        return TextUtils.isEmpty(strength) ? greeting : greeting + "\n" + strength;
    }
}

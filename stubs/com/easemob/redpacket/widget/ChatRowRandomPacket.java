/* Stand-in for the red-packet SDK (not served): the chat row of a random red-packet message: the red-packet row with its own label. */
package com.easemob.redpacket.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.redpacketui.R;
import com.hyphenate.chat.EMMessage;

/**
 * Row of a random red-packet message.
 */
public class ChatRowRandomPacket extends ChatRowRedPacket {

    public ChatRowRandomPacket(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int labelRes() {
        return R.string.rp_stub_random_label;
    }
}

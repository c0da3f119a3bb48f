/* Stand-in for the red-packet SDK (not served): the chat row of an open-packet notice ("is_open_money_msg"), built in code: a
 * centred grey line "RECEIVER took SENDER's red packet" from the money_receiver / money_sender
 * attributes. */
package com.easemob.redpacket.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Row of an open-packet notice.
 */
public class ChatRowRedPacketAck extends EaseChatRow {

    private TextView mText;

    public ChatRowRedPacketAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        TextView text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setTextSize(12);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(text, params);
    }

    @Override
    protected void onFindViewById() {
        mText = (TextView) getChildAt(0);
    }

    @Override
    protected void onSetUpView() {
        mText.setText(getResources().getString(R.string.rp_stub_ack,
                message.getStringAttribute("money_receiver", ""),
                message.getStringAttribute("money_sender", "")));
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /** A notice has nothing to open. */
    @Override
    protected void onBubbleClick() {
    }
}

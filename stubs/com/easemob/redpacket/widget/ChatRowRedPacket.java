/* Stand-in for the red-packet SDK (not served): the chat row of a red-packet message ("is_money_msg"), built in code: a red bubble
 * with the greeting ("note" attribute) and a label. A click on it goes to the list's listener (the
 * app's ChatFragment opens the packet). */
package com.easemob.redpacket.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Row of a red-packet message, on the right when sent, on the left when received.
 */
public class ChatRowRedPacket extends EaseChatRow {

    private TextView mGreeting;

    public ChatRowRedPacket(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /** The label under the greeting. */
    protected int labelRes() {
        return R.string.rp_stub_label;
    }

    @Override
    protected void onInflateView() {
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(VERTICAL);
        bubble.setPadding(24, 16, 24, 16);
        bubble.setBackgroundColor(getResources().getColor(R.color.rp_money_red_light));
        TextView greeting = new TextView(context);
        greeting.setTextColor(Color.WHITE);
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(11);
        label.setText(labelRes());
        bubble.addView(greeting);
        bubble.addView(label);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START;
        addView(bubble, params);
    }

    @Override
    protected void onFindViewById() {
        bubbleLayout = getChildAt(0);
        mGreeting = (TextView) ((ViewGroup) bubbleLayout).getChildAt(0);
    }

    @Override
    protected void onSetUpView() {
        mGreeting.setText(message.getStringAttribute("note", ""));
        // A recycled row may show a message of the other direction.
        LayoutParams params = (LayoutParams) bubbleLayout.getLayoutParams();
        params.gravity = message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START;
        bubbleLayout.setLayoutParams(params);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /** Only reached when the list has no listener; opening a packet is the listener's job. */
    @Override
    protected void onBubbleClick() {
    }
}

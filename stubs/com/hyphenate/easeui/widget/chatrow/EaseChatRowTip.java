/* Stand-in for the EaseUI library's notice row (not in the project, not served): the grey line
 * left where a message was withdrawn (a text message with cus_is_tip_msg = "1"). */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * "You withdrew a message" for one's own withdrawal, "NAME withdrew a message" (NAME from the
 * message's "name" attribute) for another's.
 */
public class EaseChatRowTip extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowTip(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_create_group_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetUpView() {
        if (message.direct() == EMMessage.Direct.SEND) {
            contentView.setText(R.string.ease_msg_you_recalled);
        } else {
            contentView.setText(getResources().getString(R.string.ease_msg_recalled,
                    message.getStringAttribute("name", message.getFrom())));
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}

/* Stand-in for the Hyphenate helpdesk (kefu) UI library's chat screen (not served): a plain chat
 * with the customer-service number over the chat stand-in. */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * Shows the title it is given and the text messages of the conversation with the service number,
 * and sends what is typed to that number.
 */
public class ServiceChatActivity extends Activity {

    private String serviceNumber;
    private ArrayAdapter<String> messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpdesk_activity_chat);
        serviceNumber = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        ((TextView) findViewById(R.id.helpdesk_chat_title)).setText(getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.helpdesk_chat_messages)).setAdapter(messages);
        input = (EditText) findViewById(R.id.helpdesk_chat_input);
        findViewById(R.id.helpdesk_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showMessages();
    }

    private void send() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, serviceNumber));
        input.setText("");
        showMessages();
    }

    private void showMessages() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(serviceNumber);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                // Only text bodies are listed, and the list is rebuilt only in onCreate and after
                // a send, so replies show up late; the helpdesk library's own chat screen also
                // shows other message kinds and refreshes as messages arrive.
                if (message.getBody() instanceof EMTextMessageBody) {
                    messages.add(((EMTextMessageBody) message.getBody()).getMessage());
                }
            }
        }
    }
}

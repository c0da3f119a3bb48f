/* Stand-in for the EaseUI library's EaseChatPrimaryMenu (not in the project, not served): the
 * text field and buttons at the bottom of the chat screen. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;

/**
 * The text field, the expression button, the "more" button (extend menu) and, while there is
 * text, the send button in its place.
 */
public class EaseChatPrimaryMenu extends LinearLayout {

    /** Told about the buttons. */
    public interface EaseChatPrimaryMenuListener {
        /**
         * This stub's listener has no callback for a voice button, unlike EaseUI's, whose primary
         * menu also has a press-to-speak button and reports its touches to the listener.
         */
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();
    }

    private final EditText editText;
    private final Button buttonSend;
    private final Button buttonMore;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        buttonSend = (Button) findViewById(R.id.btn_send);
        buttonMore = (Button) findViewById(R.id.btn_more);
        ImageView faceView = (ImageView) findViewById(R.id.iv_face);

        buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.trim().length() > 0 && listener != null) {
                    editText.setText("");
                    listener.onSendBtnClicked(content);
                }
            }
        });
        buttonMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        faceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleEmojiconClicked();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = s.length() > 0;
                buttonSend.setVisibility(hasText ? VISIBLE : GONE);
                buttonMore.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Inserts text at the cursor. */
    public void onTextInsert(CharSequence text) {
        int start = Math.max(0, editText.getSelectionStart());
        editText.getEditableText().insert(start, text);
    }
}

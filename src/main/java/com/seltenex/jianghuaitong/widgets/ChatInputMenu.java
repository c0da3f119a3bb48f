package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltenex.jianghuaitong.module.found.bean.Emojicon;

/**
 * Input bar under a comment list: a text field and a send button. Send passes the trimmed text to
 * the listener and empties the field; showInputHint turns the field into a reply to someone.
 * There is no expression panel, so the two expression calls of the listener are not made.
 */
public class ChatInputMenu extends LinearLayout {
    private static final String DEFAULT_HINT = "说点什么吧...";

    private EditText mEditText;
    private Button mBtnSend;
    private ChatInputMenuListener mListener;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        mEditText = new EditText(context);
        mEditText.setMaxLines(4);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnSend = new Button(context);
        mBtnSend.setText("发送");
        addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        init();
    }

    /** Starts a fresh comment: empty field, default hint. */
    public void init() {
        mEditText.setText("");
        mEditText.setHint(DEFAULT_HINT);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        mListener = listener;
    }

    /** Shows "回复 nickname:" as the hint, focuses the field and opens the keyboard. */
    public void showInputHint(String nickname) {
        mEditText.setHint(TextUtils.isEmpty(nickname) ? DEFAULT_HINT : "回复 " + nickname + ":");
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hands the text to the listener; blank text is not sent. */
    private void send() {
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mEditText.setText("");
        mEditText.setHint(DEFAULT_HINT);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        if (mListener != null) {
            mListener.onSendMessage(content);
        }
    }

    /**
     * Told what the user sends from the menu.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(Emojicon emojicon);

        void onDeleteExpression();
    }
}

/*
 * Provides a comment and reply box with a text field and a send button that appears only when text
 * is present. setData picks the target: null replies to the publisher, and a ReplyInfo replies to
 * that reply's author. Send passes the trimmed text and the stored dynamic position to the
 * matching ReplyListener callback, then resets the box. Making the view VISIBLE or GONE schedules
 * a Timer task. After 300 ms the task posts to a Handler, which gives or removes focus on the
 * handler's thread. The timer exists only while the view is attached.
 */
package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reply text input
 */

public class ReplyInputLayout extends LinearLayout {
    private Context mContext;
    private Button mBtnSend;
    private EditText mEtContent;
    private ICardListEntity.ReplyInfo mReplyInfo;
    Timer timer;
    private int replyPosition = -1;
    private int dynamicPosition = -1;
    private ReplyListener replyListener;
    /**
     * Created with the looper of the constructing thread. Timer tasks run on the Timer's own
     * thread, so they touch the EditText only through this handler: 1000 focuses it and 1001
     * unfocuses it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
            } else if (msg.what == 1001) {
                mEtContent.setFocusableInTouchMode(false);
                mEtContent.clearFocus();
            }
        }
    };

    public ReplyInputLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, finds the views and creates the timer, and the
     * remaining methods depend on those fields.
     */
    public ReplyInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.comment_input_layout, this);
        mEtContent = (EditText) findViewById(R.id.comment_input_et);
        mBtnSend = (Button) findViewById(R.id.comment_input_send);
        timer = new Timer();
        initListen();
    }

    public ReplyInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A Timer cannot be reused once cancelled, so a new one is created when the view is
        // reattached. The mEtContent check limits this to instances built by the inflating
        // constructor.
        if (timer == null && mEtContent != null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling drops pending focus tasks. Setting the timer to null then makes setVisibility
        // skip scheduling until the view is reattached.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setData(@Nullable ICardListEntity.ReplyInfo comment, int dynamic_position, int comment_position, ReplyListener replyListener) {
        mReplyInfo = comment;
        this.dynamicPosition = dynamic_position;
        this.replyPosition = comment_position;
        this.replyListener = replyListener;
        // For example, a ReplyInfo whose Replyer_Name is "A" makes the hint read "回复 A".
        if (comment != null) {
            mEtContent.setHint("回复 " + comment.Replyer_Name);
        } else {
            mEtContent.setHint("评论");
        }
    }

    /**
     * Calling setText("") triggers afterTextChanged, which hides the send button. mReplyInfo is
     * not reset here.
     */
    public void clearData() {
        dynamicPosition = -1;
        replyPosition = -1;
        mEtContent.setHint("评论");
        mEtContent.setText("");
        mEtContent.clearFocus();
    }

    private void initListen() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text still shows the button, which is why onClick re-checks the
                // trimmed text.
                if (s.length() > 0) {
                    mBtnSend.setVisibility(VISIBLE);
                } else {
                    mBtnSend.setVisibility(GONE);
                }
                mBtnSend.clearFocus();
            }
        });
        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the trimmed text is empty, only a toast is shown and the typed text is
                // kept.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    Toast.makeText(mContext, "评论与回复的内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (replyListener != null) {
                        if (mReplyInfo != null) {
                            replyListener.onReplyToOther(mEtContent.getText().toString().trim(), mReplyInfo, dynamicPosition);
                        } else {
                            replyListener.onReplyToPublisher(mEtContent.getText().toString().trim(), dynamicPosition);
                        }
                    }
                    // The box is reset after the callback runs, even when no listener was set.
                    clearData();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The timer is null while the view is detached, so visibility then changes without any
        // focus handling.
        if (timer == null) {
            return;
        }
        // Only VISIBLE and GONE schedule a task. INVISIBLE changes no focus.
        if (visibility == VISIBLE) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1000);
                }
            }, 300);
        } else if (visibility == GONE) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1001);
                }
            }, 300);
        }
    }

    public interface ReplyListener {
        void onReplyToPublisher(String content, int dynamicPosition);

        void onReplyToOther(String content, ICardListEntity.ReplyInfo data, int dynamicPosition);
    }
}

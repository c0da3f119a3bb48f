package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * Bottom panel for typing a 6-digit pay password or SMS code on its own number pad. Every key
 * reports the digits so far; the sixth digit closes the panel and reports the finished code.
 */
public class BFSelectPopupWindow extends PopupWindow {

    public static final int CODE_LENGTH = 6;

    /**
     * Key labels in pad order; the blank key does nothing.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "←"};
    private static final int KEY_DELETE = 11;

    private final OnPopWindowClickListener mListener;
    private OnPopWindowDismissListener mDismissListener;
    private final TextView mTvTitle;
    private final TextView mTvInput;
    private final StringBuilder mCode = new StringBuilder();
    /**
     * Set when the panel closes itself after the last digit, so the close is not reported as a
     * cancel.
     */
    private boolean mCompleted;

    public BFSelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        super(context);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bf_password, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.dialogstyle);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mTvTitle = (TextView) view.findViewById(R.id.bf_pop_title);
        mTvInput = (TextView) view.findViewById(R.id.bf_pop_input);
        view.findViewById(R.id.bf_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GridView keyboard = (GridView) view.findViewById(R.id.bf_pop_keyboard);
        keyboard.setNumColumns(3);
        keyboard.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, KEYS));
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onKey(position);
            }
        });

        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only a close by the user (close button, back, outside touch) counts as giving up.
                if (!mCompleted && mDismissListener != null) {
                    mDismissListener.onPopWindowDismiss();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleResID) {
        mTvTitle.setText(titleResID);
    }

    public void setOnPopWindowDismissListener(OnPopWindowDismissListener listener) {
        mDismissListener = listener;
    }

    private void onKey(int position) {
        if (mCompleted) {
            return;
        }
        if (position == KEY_DELETE) {
            if (mCode.length() > 0) {
                mCode.deleteCharAt(mCode.length() - 1);
            }
        } else if (KEYS[position].length() > 0 && mCode.length() < CODE_LENGTH) {
            mCode.append(KEYS[position]);
        } else {
            return;
        }
        // One dot per typed digit; the digits themselves are never shown.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mCode.length(); i++) {
            dots.append('●');
        }
        mTvInput.setText(dots);

        boolean complete = mCode.length() == CODE_LENGTH;
        if (complete) {
            mCompleted = true;
            dismiss();
        }
        if (mListener != null) {
            mListener.onPopWindowClickListener(mCode.toString(), complete);
        }
    }

    /**
     * Gets the digits after each key; complete is true once all six are in.
     */
    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String psw, boolean complete);
    }

    /**
     * Told when the user closes the panel before finishing the code.
     */
    public interface OnPopWindowDismissListener {
        void onPopWindowDismiss();
    }
}

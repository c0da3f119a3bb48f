/*
 * Wraps a date-time layout with a title and confirm and cancel buttons, and reports which button
 * was tapped to a listener. Both buttons dismiss first and then call back. The title view is
 * looked up in onCreate, so setTitle and getTitle work only after the dialog has been shown.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public class DateTimePickDialog extends Dialog {
    private View mDown;
    private View mCancel;
    private TextView title;
    private DateTimePickerBtnClickedListener listener;

    public DateTimePickDialog(Context context) {
        // A theme id of 0 makes Dialog fall back to its default dialog theme.
        this(context, 0);

    }

    public DateTimePickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.date_time_dialog);
        title = (TextView) findViewById(R.id.title);
        mDown = findViewById(R.id.sure);
        mCancel = findViewById(R.id.ext_dialog_btn);

        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onComfirm();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * A String argument binds to this overload rather than to Dialog's setTitle(CharSequence), and
     * it writes to the layout's own title view.
     */
    public void setTitle(String txt) {
        title.setText(txt);
    }
    public String getTitle() {
        // Returns trimmed text, so leading or trailing spaces passed to setTitle are not returned.
        return title.getText().toString().trim();
    }

    public void setDateTimePickerBtnClickedListener(DateTimePickerBtnClickedListener listener) {
        this.listener = listener;
    }

    public interface DateTimePickerBtnClickedListener {
        void onComfirm();

        void onCancel();
    }

}

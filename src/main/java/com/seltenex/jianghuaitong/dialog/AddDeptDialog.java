/*
 * Shows a dialog with one text field for a department name and confirm and cancel buttons. Confirm
 * passes the trimmed, non-empty name to the registered callback and closes the dialog. A blank
 * entry closes it without a callback. Cancel closes it through cancel() without calling back. The
 * theme and back-key handling come from BaseDialog.
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seltenex.jianghuaitong.R;

public class AddDeptDialog extends BaseDialog {
    private EditText mEtName;
    private View mDown;
    private View mCancel;
    private OnAddDeptCallback callback;

    public AddDeptDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_dept);

        mEtName = (EditText) findViewById(R.id.et_dialog_adddept_name);
        mDown = findViewById(R.id.tv_dialog_adddept_down);
        mCancel = findViewById(R.id.tv_dialog_adddept_cancel);

        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name made only of spaces counts as empty, so the dialog
                // closes without reaching the callback.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    dismiss();
                } else {
                    if (callback != null) {
                        callback.onAdded(name);
                    }

                    dismiss();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(), unlike dismiss(), also notifies any OnCancelListener set on the dialog
                // before it closes.
                cancel();
            }
        });

    }

    /**
     * The click handler reads this field when the button is tapped, so the callback can be set
     * before or after show().
     */
    public void setOnAddDeptCallback(OnAddDeptCallback callback) {
        this.callback = callback;
    }

    public interface OnAddDeptCallback {
        void onAdded(String name);
    }

}

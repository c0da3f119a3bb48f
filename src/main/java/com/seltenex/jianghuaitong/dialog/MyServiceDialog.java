/*
 * Confirm/cancel dialog for reaching service by phone. Confirming closes this dialog and opens a
 * second ExtAlertDialog confirmation, and a call intent for the fixed number starts only if that
 * dialog reports BTN_SURE.
 */
package com.seltenex.jianghuaitong.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.seltenex.jianghuaitong.R;

public class MyServiceDialog extends BaseDialog {

    private View mDown;
    private View mCancel;
    private Context mContext;

    public MyServiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_service);
        mDown = findViewById(R.id.dialog_friend_add_confirm);
        mCancel = findViewById(R.id.dialog_friend_add_cancel);
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed before the follow-up is shown, so the two never stack;
                // the stored context, not this dialog, shows the follow-up and starts the call.
                dismiss();
                ExtAlertDialog.showSureDlg(mContext, null, "010-55550100", "拨打", new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        // Only result BTN_SURE places the call. ACTION_CALL dials directly and needs the
                        // CALL_PHONE permission.
                        if (result == ExtAlertDialog.BTN_SURE) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55550100"));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes without any call being attempted.
                cancel();
            }
        });
    }

}

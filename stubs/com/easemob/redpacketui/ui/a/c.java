/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named notice dialog (ui.a.c), a plain alert with one message. */
package com.easemob.redpacketui.ui.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A notice: a message and an OK button.
 */
public class c extends DialogFragment {

    /** Type of a notice about an error the red-packet server answered; it gets the alert title. */
    public static final int TYPE_SERVER_ERROR = 1;

    private static final String ARG_TYPE = "type";
    private static final String ARG_MESSAGE = "message";

    public static c a(int type, String message) {
        c dialog = new c();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null);
        if (getArguments().getInt(ARG_TYPE) == TYPE_SERVER_ERROR) {
            builder.setTitle(android.R.string.dialog_alert_title);
        }
        return builder.create();
    }
}

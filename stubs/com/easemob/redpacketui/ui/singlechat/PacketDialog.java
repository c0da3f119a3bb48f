/* Stand-in for the red-packet SDK UI (not served): the common part of its packet dialogs (d, e, g, h), plain alert dialogs. */
package com.easemob.redpacketui.ui.singlechat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * A dialog about one packet, kept in the "money_info" argument: a title, a message and at most one
 * action button besides the close button.
 */
abstract class PacketDialog extends DialogFragment {

    private static final String ARG_INFO = "money_info";

    static Bundle args(RedPacketInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        return args;
    }

    RedPacketInfo info() {
        return getArguments().getParcelable(ARG_INFO);
    }

    /** Replaces the packet; a dialog already showing shows the new one. */
    void update(RedPacketInfo info) {
        getArguments().putParcelable(ARG_INFO, info);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            dialog.setTitle(title());
            ((AlertDialog) dialog).setMessage(message());
        }
    }

    abstract CharSequence title();

    abstract CharSequence message();

    /** Label of the action button, or null for none. */
    CharSequence actionLabel() {
        return null;
    }

    /** The action button was pressed; the dialog closes. */
    void onAction() {
    }

    /** The close button was pressed; the dialog closes. */
    void onClose() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title())
                .setMessage(message())
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClose();
                    }
                });
        if (actionLabel() != null) {
            builder.setPositiveButton(actionLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onAction();
                }
            });
        }
        return builder.create();
    }
}

package com.seltenex.jianghuaitong.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * The app's stock dialogs: alerts with one or two buttons ({@code showDialog}, {@code showSureDlg}),
 * waiting dialogs for requests and calls ({@code creat…Dialog}) and short result notes
 * ({@code create…OkDialog}). The {@code show…} methods show at once; the {@code creat…} ones
 * return the dialog for the caller to show and dismiss.
 */
public class ExtAlertDialog {

    /**
     * Result passed to {@link IExtDlgClick#Oclick(int)} for the cancel (left) button.
     */
    public static final int BTN_CANCEL = 0;
    /**
     * Result passed for the confirm (right) button, and for the only button of a one-button alert.
     */
    public static final int BTN_SURE = 1;

    /**
     * Told which button closed the alert: {@link #BTN_CANCEL} or {@link #BTN_SURE}. Closing with
     * the back key reports nothing.
     */
    public interface IExtDlgClick {
        void Oclick(int result);
    }

    private ExtAlertDialog() {
    }

    /* ---------------- one-button alerts ---------------- */

    /**
     * Shows a message with an OK button; a null or empty title shows none.
     */
    public static void showDialog(Context context, String title, String message) {
        showDialog(context, title, message, null);
    }

    public static void showDialog(Context context, int titleResID, int messageResID) {
        showDialog(context, titleResID, messageResID, null);
    }

    public static void showDialog(Context context, int titleResID, int messageResID, IExtDlgClick click) {
        showDialog(context, text(context, titleResID), text(context, messageResID), click);
    }

    /**
     * With a listener the alert can only be closed by its button, so the listener always runs
     * (with {@link #BTN_SURE}).
     */
    public static void showDialog(Context context, String title, String message, IExtDlgClick click) {
        show(context, title, message, null, text(context, R.string.confirm), click == null, click);
    }

    /* ---------------- two-button alerts ---------------- */

    /**
     * Cancel and confirm buttons; a null sureText shows the default confirm text.
     */
    public static void showSureDlg(Context context, String title, String message, String sureText, IExtDlgClick click) {
        showSureDlg(context, title, message, null, sureText, true, click);
    }

    public static void showSureDlg(Context context, int titleResID, int messageResID, int sureTextResID, IExtDlgClick click) {
        showSureDlg(context, text(context, titleResID), text(context, messageResID), text(context, sureTextResID), click);
    }

    /**
     * @param cancelable false keeps the alert up until a button is pressed
     */
    public static void showSureDlg(Context context, String title, String message, String sureText,
                                   boolean cancelable, IExtDlgClick click) {
        showSureDlg(context, title, message, null, sureText, cancelable, click);
    }

    /**
     * Null button texts show the default cancel and confirm texts.
     */
    public static void showSureDlg(Context context, String title, String message, String cancelText,
                                   String sureText, boolean cancelable, IExtDlgClick click) {
        show(context, title, message,
                cancelText != null ? cancelText : text(context, R.string.cancel),
                sureText != null ? sureText : text(context, R.string.confirm),
                cancelable, click);
    }

    /**
     * Tells a member that only the group owner may change the group's name.
     */
    public static void showGroupPromptDialog(Context context, String ownerName, IExtDlgClick click) {
        String message = String.format(text(context, R.string.only_group_owner_can_edit),
                TextUtils.isEmpty(ownerName) ? "" : ownerName);
        showDialog(context, text(context, R.string.prompt), message, click);
    }

    /* ---------------- waiting dialogs (not shown) ---------------- */

    /**
     * A spinner with the given text, for the time a request runs. Back closes it; a touch outside
     * does not.
     */
    public static Dialog creatRequestDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    /**
     * A request spinner with the default "requesting" text.
     */
    public static Dialog createRequestTipDialog(Context context) {
        return createLoadingDialog(context, text(context, R.string.requesting));
    }

    /**
     * A spinner while a call is being set up; the caller animates its text view (R.id.tvLoad).
     */
    public static Dialog creatCallingDialog(Context context, String message) {
        Dialog dialog = createLoadingDialog(context, message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A spinner while a video loads.
     */
    public static Dialog createVideoLoadingDialog(Context context) {
        return createLoadingDialog(context, text(context, R.string.loading));
    }

    /**
     * A spinner that can turn into a result: its R.id.dlg_progress, R.id.dlg_img and R.id.dlg_text
     * views are looked up and switched by the caller (e.g. "saving…" then "saved").
     */
    public static Dialog createUpdateUserDialog(Context context) {
        return createResultDialog(context, text(context, R.string.saving), true);
    }

    /* ---------------- result notes (not shown) ---------------- */

    /**
     * A check mark with the given text; the caller shows it briefly and dismisses it.
     */
    public static Dialog createOkDialog(Context context, String message) {
        return createResultDialog(context, message, false);
    }

    public static Dialog createModifyPasswordOkDialog(Context context) {
        return createResultDialog(context, text(context, R.string.modify_password_success), false);
    }

    public static Dialog createModifyPasswordOkDialog(Context context, String message) {
        return createResultDialog(context, message, false);
    }

    public static Dialog createAddFriendOkDialog(Context context) {
        return createResultDialog(context, text(context, R.string.friend_request_sent), false);
    }

    /* ---------------- building ---------------- */

    private static void show(Context context, String title, String message, String cancelText,
                             String sureText, boolean cancelable, final IExtDlgClick click) {
        Activity activity = findActivity(context);
        // A dialog needs a live window; alerts for a closing screen are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = newDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ext_alert, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) view.findViewById(R.id.ext_dlg_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.ext_dlg_message);
        TextView btnCancel = (TextView) view.findViewById(R.id.ext_dlg_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.ext_dlg_sure);

        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btnSure.setText(sureText);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (click != null) {
                    click.Oclick(BTN_SURE);
                }
            }
        });
        if (cancelText == null) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (click != null) {
                        click.Oclick(BTN_CANCEL);
                    }
                }
            });
        }
        dialog.show();
    }

    private static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = newDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ext_loading, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tvLoad)).setText(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog createResultDialog(Context context, String message, boolean inProgress) {
        Dialog dialog = newDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ext_result, null);
        dialog.setContentView(view);
        view.findViewById(R.id.dlg_progress).setVisibility(inProgress ? View.VISIBLE : View.GONE);
        ImageView img = (ImageView) view.findViewById(R.id.dlg_img);
        img.setImageResource(R.drawable.icon_selected);
        img.setVisibility(inProgress ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dlg_text)).setText(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The content view is set right away (not in onCreate), so callers can look up its views
     * before the first show.
     */
    private static Dialog newDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The text of a string resource, or null for 0.
     */
    private static String text(Context context, int resID) {
        return resID == 0 ? null : context.getString(resID);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

/*
 * Builds this activity's dialogs with the app's MyAlertDialogStyle: a spinner progress dialog
 * returned unshown for the caller to show, a confirm/cancel dialog, a one-button alert and an item
 * list with a cancel button.
 */
package com.seltenex.jianghuaitong.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.seltenex.jianghuaitong.R;

@SuppressLint("NewApi")
public class DialogUtil {

	protected Activity activity;

	public DialogUtil(Activity activity) {
		this.activity = activity;
	}

	public ProgressDialog getLoddingDialog(String text) {
		ProgressDialog dialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		// A null text falls back to a default waiting message.
		dialog.setMessage(text == null ? "请稍后..." : text);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return dialog;
	}

	public void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener cancelClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
		builder.setTitle(title);
		// Blank lines before and after the message pad it vertically.
		builder.setMessage("\n\r" + msg + "\n\r\n\r");
		builder.setPositiveButton("确认", okClick);
		builder.setNegativeButton("取消", cancelClick);
		AlertDialog dialog = builder.create();
		// Not cancelable: back presses and outside taps do not close it, only the buttons do.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void alert(String title, String msg, DialogInterface.OnClickListener okClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确认", okClick);
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	public void showListDialog(String title, String[] strs, DialogInterface.OnClickListener onclick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
		if (title != null)
			builder.setTitle(title);
		builder.setItems(strs, onclick);
		// A null listener still closes the dialog when Cancel is tapped.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}

/*
 * Runs the update flow in steps. checkUpdate asks CLoginManager for the latest version, compares
 * its Version_Number with the installed version code, and opens a dialog when a newer one has an
 * address. Confirming calls download, which resolves the address and starts DownloadManager behind
 * a progress dialog. The listener's answer is handled on the UI thread, which opens the installer
 * or shows a failure toast. The held activity hosts every dialog and intent.
 */
package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.UpdateDialog;
import com.seltenex.jianghuaitong.download.DownloadManager;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IVersionEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;

/**
 * Asks the server for the latest version and, when it is newer than the installed one, offers
 * it; a required update cannot be put off. The package is fetched by the app's DownloadManager,
 * with UpdateDialog shown meanwhile, and handed to the installer.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private final Activity mActivity;

    public UpdateManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Checks in the background; nothing is shown when the app is up to date or the check fails.
     */
    public void checkUpdate() {
        CLoginManager.getInstance().checkversion(new ILoginCallback<IVersionEntity>() {
            @Override
            public void onResponseFailure(BaseEntity entity) {
                LogUtil.i(TAG, "version check failed: " + (entity == null ? null : entity.getMessage()));
            }

            @Override
            public void onResponseSuccess(IVersionEntity entity) {
                // A null answer or a null result shows nothing.
                IVersionEntity.IVersion latest = entity == null ? null : entity.result;
                // Only a strictly higher number prompts, so an equal version is left alone. The
                // finishing check keeps the dialog from being attached to an activity that is
                // going away.
                if (latest != null && latest.Version_Number > installedVersion()
                        && !TextUtils.isEmpty(latest.Download_Address) && !mActivity.isFinishing()) {
                    showUpdateDialog(latest);
                }
            }
        });
    }

    private long installedVersion() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // getLongVersionCode exists from API 28, where the int versionCode field is
            // deprecated; older systems read the field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, any server version above 0 counts as newer.
            return 0;
        }
    }

    private void showUpdateDialog(final IVersionEntity.IVersion latest) {
        // Only exactly 1 makes the update required; any other value leaves it optional.
        final boolean required = latest.Is_Require == 1;
        // When the update is required the dialog cannot be cancelled, so the back key and outside
        // taps cannot close it and only the two buttons can.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(latest.Update_Content) ? "有新版本可以更新" : latest.Update_Content)
                .setCancelable(!required)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(latest.Download_Address);
                    }
                });
        if (required) {
            // A required update leaves no way on without it.
            builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mActivity.finish();
                }
            });
        } else {
            // A null listener just closes the dialog.
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    private void download(String address) {
        // Relative addresses are joined to HOST_IMAGE_URL with exactly one slash, so both
        // "apk/a.apk" and "/apk/a.apk" become HOST_IMAGE_URL + "/apk/a.apk". "https" also starts
        // with "http", so secure links pass through unchanged.
        String url = address.startsWith("http") ? address
                : IParams.URL.HOST_IMAGE_URL + (address.startsWith("/") ? "" : "/") + address;
        // The time-stamped name gives each download its own file in the app's external files
        // folder, so an earlier file is not overwritten.
        final File apk = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update_" + System.currentTimeMillis() + ".apk");
        final UpdateDialog dialog = new UpdateDialog(mActivity);
        dialog.showDialog("正在下载新版本");
        DownloadManager.getInstance().startDownload(url, "update", apk.getPath(), false, true,
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onFinish(String savePath) {
                        // The dialog and the activity must be touched on the UI thread;
                        // runOnUiThread runs the block at once when the call is already there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dissmissDialog();
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                // The authority must equal the one the app's FileProvider is
                                // declared with, and the apk's folder must be among its shared
                                // paths, or getUriForFile throws.
                                install.setDataAndType(FileProvider.getUriForFile(mActivity,
                                        mActivity.getPackageName() + ".fileprovider", apk),
                                        "application/vnd.android.package-archive");
                                // The read grant lets the installer open the content URI.
                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mActivity.startActivity(install);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Exception e) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dissmissDialog();
                                Toast.makeText(mActivity, "新版本下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}

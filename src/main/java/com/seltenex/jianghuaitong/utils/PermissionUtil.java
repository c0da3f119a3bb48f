/*
 * Checks the camera permission on Android 6.0 (API 23) and later. If it is not granted, it shows a
 * dialog that cannot be dismissed by tapping outside or pressing back and that explains video
 * calls need the camera. The dialog's confirm button starts the runtime permission request; its
 * cancel button only closes the dialog.
 */
package com.seltenex.jianghuaitong.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * desc: 再次请求权限
 */

public class PermissionUtil {

  /**
   * Only the camera permission is listed: index 0 is what gets checked, and the whole array is
   * what gets requested, so adding entries would request them without checking them.
   */
  private String[] permissions = new String[]{Manifest.permission.CAMERA};
  private AlertDialog dialog;

  public void requestCameraPermission(final Context context){
    //sdk版本低于23则不需要请求
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    //获取权限情况
    int permissionResult = ContextCompat.checkSelfPermission(context, permissions[0]);
    //未授予权限
    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
      //拒绝了则提示原因
      showDialogTipUserRequestPermission(context);
      return;
    }
  }

  private void showDialogTipUserRequestPermission(final Context context) {
    new AlertDialog.Builder(context)
        .setTitle("照相机权限不可用")
        .setMessage("视频通话需要您开启照相机权限")
        .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            //请求权限
            startRequestPermission(context);
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setCancelable(false)
        .show();
  }

  private void startRequestPermission(Context context) {
    // The cast requires the Context to be an Activity, or a ClassCastException is thrown; the
    // result is delivered to that Activity's onRequestPermissionsResult with request code 321.
    ActivityCompat.requestPermissions((Activity) context, permissions,321);
  }


}

/*
 * Checks runtime permissions against the application context. lacksPermissions returns true as
 * soon as any named permission is denied, and false when all are granted or when no names are
 * passed.
 */
package com.seltenex.jianghuaitong.utils.recordvideo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    private final Context mContext;

    public PermissionHelper(Context context) {
        // The application context is kept rather than the caller's context, so this helper never
        // holds an Activity.
        mContext = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... perms) {
        for (String perm : perms) {
            if (lacksPermission(perm)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String perm) {
        return ContextCompat.checkSelfPermission(mContext, perm) ==
                PackageManager.PERMISSION_DENIED;
    }
}

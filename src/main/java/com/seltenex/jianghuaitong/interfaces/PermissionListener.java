/*
 * Reports the outcome of a permission request: granted, with or without the granted names, or
 * denied with the denied names.
 */
package com.seltenex.jianghuaitong.interfaces;

import java.util.List;

/**
 * 权限接口
 *
 */
public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantPermission);

    void onDenied(List<String> deniedPermission);
}

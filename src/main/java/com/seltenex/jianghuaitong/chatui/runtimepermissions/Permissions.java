package com.seltenex.jianghuaitong.chatui.runtimepermissions;

/**
 * This is the result of checking one permission.
 */
enum Permissions {
    GRANTED,      // Granted already.
    DENIED,       // Previously denied by the user.
    NOT_FOUND     // Not declared in the manifest.
}

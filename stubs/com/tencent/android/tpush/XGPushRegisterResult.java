/* Stand-in for the Tencent XG push SDK (not served; an outside service): the answer to registerPush. */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * The device token and account of a registration.
 */
public class XGPushRegisterResult {

    private final String token;
    private final String account;

    XGPushRegisterResult(Intent intent) {
        this.token = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
        this.account = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACCOUNT);
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}

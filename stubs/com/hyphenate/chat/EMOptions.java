/* Stand-in for the Hyphenate chat SDK (not served): the options given to EMClient.init. */
package com.hyphenate.chat;

/**
 * Options kept by EMClient; the stand-in has no server, so they are only recorded.
 */
public class EMOptions {

    private String appKey;
    private boolean acceptInvitationAlways = true;
    private boolean autoLogin = true;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}

/* Stand-in for the Hyphenate chat SDK (not served): the voice/video call manager, of which the
 * app only reads the broadcast action for incoming calls. */
package com.hyphenate.chat;

/**
 * Calls need the SDK's native media engine; the stand-in places none, so no incoming-call
 * broadcast is ever sent. The action is the application's package plus ".action.incomingcall".
 */
public class EMCallManager {

    private final EMClient client;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    /** The broadcast action an incoming call would be announced with. */
    public String getIncomingCallBroadcastAction() {
        String packageName = client.getContext() != null ? client.getContext().getPackageName() : "com.hyphenate";
        return packageName + ".action.incomingcall";
    }
}

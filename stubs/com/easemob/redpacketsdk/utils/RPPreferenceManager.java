/* Stand-in for the red-packet SDK (not served): the red-packet settings the server would send: limits, greetings and the dialog background. */
package com.easemob.redpacketsdk.utils;

/**
 * Red-packet settings. The server that sends them can't be had, so these are the stand-in's
 * settings: the same limits the app's send screens start with, no greetings of its own (the
 * screens then use their bundled list) and no background URL (the bundled image is used).
 */
public class RPPreferenceManager {

    private static final RPPreferenceManager INSTANCE = new RPPreferenceManager();

    private final String mLimit = "100";
    private final String mMinLimit = "0.01";
    private final int mMaxPacketCount = 100;
    private final String[] mGreetings = new String[0];
    private final String mOpenUrl = "";

    public static RPPreferenceManager getInstance() {
        return INSTANCE;
    }

    /** Largest amount of one packet, in yuan. */
    public String getLimit() {
        return mLimit;
    }

    /** Smallest amount of one packet, in yuan. */
    public String getMinLimit() {
        return mMinLimit;
    }

    /** Most packets one group send may hold. */
    public int getMaxPacketCount() {
        return mMaxPacketCount;
    }

    public String[] getGreetings() {
        return mGreetings.clone();
    }

    /** URL of the open dialog's background image, empty for none. */
    public String getOpenUrl() {
        return mOpenUrl;
    }
}

/* Stand-in for the red-packet SDK UI (not served): the guard against double clicks. */
package com.easemob.redpacketui.utils;

import android.os.SystemClock;

/**
 * Tells whether a click follows the last accepted one too closely.
 */
public class ClickUtils {

    /** Clicks closer than this to the last accepted one are repeats. */
    private static final long MIN_INTERVAL_MS = 1000;

    private static long sLastClick = -1;

    /**
     * True for a click within {@link #MIN_INTERVAL_MS} of the last accepted click (ignore it);
     * false accepts the click and starts a new interval.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick >= 0 && now - sLastClick < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    /**
     * Forgets the last click, as a new process does. Tests, which share this class while each
     * restarts the clock, call it between runs; nothing in the program calls it.
     */
    public static synchronized void reset() {
        sLastClick = -1;
    }
}

/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named double-click guard (utils.b). It means the same as
 * ClickUtils.isFastClick, so it delegates to it. */
package com.easemob.redpacketui.utils;

/**
 * Double-click guard; see {@link ClickUtils#isFastClick()}.
 */
public class b {

    /** True when the click should be ignored as a repeat. */
    public static boolean a() {
        return ClickUtils.isFastClick();
    }
}

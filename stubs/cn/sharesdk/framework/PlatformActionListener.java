/* Stand-in for ShareSDK (not served; an outside service): receives the outcome of a platform action. */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a {@link Platform} action (action is one of the Platform.ACTION_* values).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}

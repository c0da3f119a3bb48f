/* Stand-in for ShareSDK (not served; an outside service): the signed-in account of a platform (none here). */
package cn.sharesdk.framework;

/**
 * The account signed in on a platform; the stand-in never signs one in, so all values are null.
 */
public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

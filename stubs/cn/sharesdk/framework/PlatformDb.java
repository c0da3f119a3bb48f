/* Stand-in for ShareSDK (not served; an outside service): the signed-in account of a platform (none here). */
package cn.sharesdk.framework;

/**
 * The account signed in on a platform; the stand-in signs one in only
 * when a test asks for it (Platform.testSignedInUserId), so the values are null otherwise.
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

    void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}

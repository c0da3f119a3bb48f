/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): the checked exception its blocking calls throw. */
package com.hyphenate.exceptions;

/**
 * Thrown by the stand-in chat SDK when a call cannot be done (not signed in, unknown group,
 * missing attribute, no permission...). The code is one of the stand-in's own codes below.
 */
public class HyphenateException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Nobody is signed in. */
    public static final int NOT_LOGGED_IN = 201;
    /** The message or its attribute is missing or of another type. */
    public static final int INVALID_VALUE = 500;
    /** No group with that id. */
    public static final int GROUP_NOT_FOUND = 600;
    /** The user is not (or already) a member. */
    public static final int GROUP_MEMBERSHIP = 602;
    /** The current user may not do this in the group. */
    public static final int GROUP_PERMISSION = 603;
    /** The group is full. */
    public static final int GROUP_FULL = 604;

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public HyphenateException(String description) {
        this(INVALID_VALUE, description);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}

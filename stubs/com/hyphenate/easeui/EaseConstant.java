/* Stand-in for the EaseUI library's EaseConstant (the rest of EaseUI is not in the project and
 * not served): the keys and values the chat screens pass between each other. */
package com.hyphenate.easeui;

/**
 * Intent/argument keys of the chat screen and message attribute names. The app's
 * {@code chatui.Constant} extends this class.
 */
public class EaseConstant {

    /** Argument of the chat screen: 1 single chat, 2 group chat, 3 chat room. */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /** Argument of the chat screen: the IM id of the other user or of the group. */
    public static final String EXTRA_USER_ID = "userId";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /** Message attribute: the text message stands for a big expression (a picture). */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /** Message attribute: the identity code of the big expression. */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /** Message attribute: the IM ids a group message mentions, or "ALL". */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    /** Message attribute: no notification sound/vibration for this message. */
    public static final String MESSAGE_ATTR_IGNORE_NOTIFICATION = "em_ignore_notification";
}

/*
 * Keeps string keys for the chat screens in one class; extending EaseConstant lets callers reach
 * the library's constants through it as well.
 */
package com.seltenex.jianghuaitong.chatui;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{
    
    
    
    /**新的好友*/
    public static final String NEW_FRIENDS_USERNAME="item_new_friends";
    /**群聊头像*/
    public static final String GROUP_USERNAME = "item_groups";
    /**聊天室头像*/
    public static final String CHAT_ROOM = "item_chatroom";
    /**聊天机器人头像*/
    public static final String CHAT_ROBOT = "item_robots";
    
    
    /**
     * Three distinct account-state codes, so a string comparison tells each case apart.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    
}

/* Stand-in for the Hyphenate chat SDK (not served): the body of a command message. */
package com.hyphenate.chat;

/**
 * The action of a CMD message; command messages are delivered but kept in no conversation.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}

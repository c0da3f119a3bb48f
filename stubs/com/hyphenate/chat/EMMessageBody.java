/* Stand-in for the Hyphenate chat SDK (not served): the base of message bodies. */
package com.hyphenate.chat;

/**
 * The content of an EMMessage; one subclass per message type.
 */
public abstract class EMMessageBody {
}

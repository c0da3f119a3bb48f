/* Stand-in for the Hyphenate chat SDK (not served): the body of a voice message. */
package com.hyphenate.chat;

import java.io.File;

/**
 * A recorded voice file with its length in seconds.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        this(voiceFile.getAbsolutePath(), length);
    }

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}

/* Stand-in for the Hyphenate chat SDK (not served): the body of a file message. */
package com.hyphenate.chat;

import java.io.File;

/**
 * Any file, with its size in bytes.
 */
public class EMNormalFileMessageBody extends EMFileMessageBody {

    private final long fileSize;

    public EMNormalFileMessageBody(File file) {
        this(file.getAbsolutePath(), file.length());
    }

    EMNormalFileMessageBody(String localUrl, long fileSize) {
        super(localUrl);
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }
}

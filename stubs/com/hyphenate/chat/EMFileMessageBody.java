/* Stand-in for the Hyphenate chat SDK (not served): the base of bodies that carry a file. */
package com.hyphenate.chat;

import java.io.File;

/**
 * A file known by its local path and, once uploaded, by its remote URL.
 */
public abstract class EMFileMessageBody extends EMMessageBody {

    private String localUrl;
    private String remoteUrl;
    private String fileName;

    protected EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new File(localUrl).getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + (localUrl != null ? localUrl : remoteUrl);
    }
}

/* Stand-in for the Hyphenate chat SDK (not served): the body of an image message. */
package com.hyphenate.chat;

import java.io.File;

/**
 * An image file with its thumbnail (local path and remote URL).
 */
public class EMImageMessageBody extends EMFileMessageBody {

    private String thumbnailLocalPath;
    private String thumbnailUrl;
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
    }

    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }

    /** The local thumbnail; the image itself until a thumbnail is set. */
    public String thumbnailLocalPath() {
        return thumbnailLocalPath != null ? thumbnailLocalPath : getLocalUrl();
    }

    String ownThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }
}

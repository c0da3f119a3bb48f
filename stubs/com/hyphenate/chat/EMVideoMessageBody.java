/* Stand-in for the Hyphenate chat SDK (not served): the body of a video message. */
package com.hyphenate.chat;

/**
 * A video file with its duration, size and thumbnail (local path and remote URL).
 */
public class EMVideoMessageBody extends EMFileMessageBody {

    private String localThumb;
    private String thumbnailUrl;
    private final int duration;
    private long videoFileLength;

    public EMVideoMessageBody(String videoPath, String thumbPath, int duration, long videoFileLength) {
        super(videoPath);
        this.localThumb = thumbPath;
        this.duration = duration;
        this.videoFileLength = videoFileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return videoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }
}

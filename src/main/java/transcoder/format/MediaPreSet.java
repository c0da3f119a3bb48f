/*
 * Holds a time range plus target video and audio encoding values as public fields, with no checks.
 */
package transcoder.format;

public class MediaPreSet {
    public QTTimeRange timeRange;
    public long audioTimeAlpha;

    public int videoBitRate;
    public int videoHeight;
    public int videoWidth;
    public int videoRotation;
    public int keyFrameInterval;
    public int videoframeRate;

    public int audioBitRate;
    public int audioChannelCount;
    public int audioSampleRate;
}

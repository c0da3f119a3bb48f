package com.seltenex.jianghuaitong.utils;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins recorded MP4 segments, one after the other, into one MP4 without re-encoding. All
 * segments must come from the same recorder (same codecs and sizes).
 */
public class VideoComposer {

    private static final String TAG = "VideoComposer";
    /** Gap between the last sample of a segment and the first of the next (one frame at 30 fps). */
    private static final long SEGMENT_GAP_US = 33333;
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private final List<String> mVideoList;
    private final String mOutputPath;

    public VideoComposer(ArrayList<String> videoList, String outputPath) {
        mVideoList = videoList == null ? new ArrayList<String>() : new ArrayList<String>(videoList);
        mOutputPath = outputPath;
    }

    /**
     * Joins picture and sound of the segments; false when nothing could be written.
     */
    public boolean joinVideo() {
        return join(true);
    }

    /**
     * Joins the pictures only, dropping the recorded sound (background music is added later).
     */
    public boolean joinVideoWithoutBackgroundMusic() {
        return join(false);
    }

    @SuppressLint("WrongConstant")
    private boolean join(boolean withAudio) {
        if (mVideoList.isEmpty() || mOutputPath == null) {
            return false;
        }
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        for (String path : mVideoList) {
            if (videoFormat == null) {
                videoFormat = trackFormat(path, "video/");
            }
            if (withAudio && audioFormat == null) {
                audioFormat = trackFormat(path, "audio/");
            }
        }
        if (videoFormat == null) {
            LogUtil.e(TAG, "no video track in the segments");
            return false;
        }
        // Written beside the output first, since the output may be one of the segments.
        File temp = new File(mOutputPath + ".joining");
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(temp.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotationOf(mVideoList.get(0)));
            int videoTrack = muxer.addTrack(videoFormat);
            int audioTrack = audioFormat != null ? muxer.addTrack(audioFormat) : -1;
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            long offset = 0;
            for (String path : mVideoList) {
                long end = copyTrack(path, "video/", muxer, videoTrack, offset, buffer, Long.MAX_VALUE);
                if (audioTrack >= 0) {
                    end = Math.max(end, copyTrack(path, "audio/", muxer, audioTrack, offset, buffer, Long.MAX_VALUE));
                }
                offset = end + SEGMENT_GAP_US;
            }
            muxer.stop();
            started = false;
            muxer.release();
            muxer = null;
            File out = new File(mOutputPath);
            if (out.exists()) {
                out.delete();
            }
            return temp.renameTo(out);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "join failed: " + e.getMessage());
            temp.delete();
            return false;
        } finally {
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // the muxer is unusable anyway
                }
            }
        }
    }

    /** Format of the first track of that kind ("video/" or "audio/") in the file, or null. */
    static MediaFormat trackFormat(String path, String mimePrefix) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int index = findTrack(extractor, mimePrefix);
            return index < 0 ? null : extractor.getTrackFormat(index);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot read " + path + ": " + e.getMessage());
            return null;
        } finally {
            extractor.release();
        }
    }

    static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the samples of the file's first track of that kind, shifted by offsetUs, stopping at
     * limitUs (source time). Returns the shifted time of the last sample copied (offsetUs when
     * there was none).
     */
    @SuppressLint("WrongConstant")
    static long copyTrack(String path, String mimePrefix, MediaMuxer muxer, int muxerTrack, long offsetUs,
                          ByteBuffer buffer, long limitUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        long last = offsetUs;
        try {
            extractor.setDataSource(path);
            int index = findTrack(extractor, mimePrefix);
            if (index < 0) {
                return last;
            }
            extractor.selectTrack(index);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                if (time > limitUs) {
                    break;
                }
                info.set(0, size, offsetUs + time, extractor.getSampleFlags());
                muxer.writeSampleData(muxerTrack, buffer, info);
                last = Math.max(last, offsetUs + time);
                extractor.advance();
            }
            return last;
        } finally {
            extractor.release();
        }
    }

    /** Rotation the recorder noted in the file (0, 90, 180 or 270). */
    static int rotationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return r == null ? 0 : Integer.parseInt(r);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to do
            }
        }
    }
}

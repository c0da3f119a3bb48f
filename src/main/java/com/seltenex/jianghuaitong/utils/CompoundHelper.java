package com.seltenex.jianghuaitong.utils;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Puts background music under a video: the video's pictures with the music's sound, cut to the
 * video's length, written to a new MP4 without re-encoding. The music must be in a codec MP4
 * accepts (AAC); otherwise the video is written out without it.
 */
public class CompoundHelper {

    private static final String TAG = "CompoundHelper";
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private final String mVideoPath;
    private final String mMusicPath;
    private final String mOutputPath;

    private CompoundHelper(String videoPath, String musicPath, String outputPath) {
        mVideoPath = videoPath;
        mMusicPath = musicPath;
        mOutputPath = outputPath;
    }

    public static CompoundHelper createCompoundHelper(String videoPath, String musicPath, String outputPath) {
        return new CompoundHelper(videoPath, musicPath, outputPath);
    }

    /**
     * Writes the output on the calling thread (call it off the main thread). True when the
     * output has the music; false when it is the plain video or could not be written.
     */
    public boolean start() {
        MediaFormat videoFormat = VideoComposer.trackFormat(mVideoPath, "video/");
        if (videoFormat == null) {
            return false;
        }
        MediaFormat audioFormat = mMusicPath == null ? null : VideoComposer.trackFormat(mMusicPath, "audio/");
        if (audioFormat != null && mux(videoFormat, audioFormat)) {
            return true;
        }
        LogUtil.i(TAG, "music not added, the video is kept as it is");
        copy(mVideoPath, mOutputPath);
        return false;
    }

    private boolean mux(MediaFormat videoFormat, MediaFormat audioFormat) {
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(VideoComposer.rotationOf(mVideoPath));
            int videoTrack = muxer.addTrack(videoFormat);
            int audioTrack = muxer.addTrack(audioFormat);
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            long videoEnd = VideoComposer.copyTrack(mVideoPath, "video/", muxer, videoTrack, 0, buffer, Long.MAX_VALUE);
            VideoComposer.copyTrack(mMusicPath, "audio/", muxer, audioTrack, 0, buffer, videoEnd);
            muxer.stop();
            started = false;
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot add the music: " + e.getMessage());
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

    private static void copy(String from, String to) {
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(new File(to));
                try {
                    FileUtils.copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot copy the video: " + e.getMessage());
        }
    }
}

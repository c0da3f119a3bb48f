/*
 * Re-encodes the video track of each input file in turn: samples are decoded onto a surface, drawn
 * through an effect layer onto the encoder's input surface, and the encoded output is written to
 * the muxer. setup must run before stepPipeline. It starts the encoder and makes its EGL surface
 * current before building the decoder. Each step moves data from extractor to decoder, then from
 * decoder to encoder, then from encoder to muxer. Across files, the decoder's end flags and the
 * extractor's lastFileVideoMaxPts carry the time base forward. The encoder is ended only when the
 * last file's decoder reports end of stream.
 */
package transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public class VideoTrackTranscoder implements TrackTranscoder {
    private static final String TAG = "VideoTrackTranscoder";
    private static final int DRAIN_STATE_NONE = 0;
    private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    /**
     * NONE means no progress was possible, SHOULD_RETRY_IMMEDIATELY means call again at once, and
     * CONSUMED means a buffer was handled.
     */
    private static final int DRAIN_STATE_CONSUMED = 2;


    private final long mTimeAlpha;
    private final MyMediaExtractor mExtractor;
    private final MediaFormat mOutputFormat;
    private final QueuedMuxer mMuxer;

    private final int outVideoRotation;


    private OutputSurface mDecoderOutputSurfaceWrapper;
    private InputSurface mEncoderInputSurfaceWrapper;
    private EffectLayer effectLayer;

    private MyMediaCodec mDecoder;
    private MyMediaCodec mEncoder;

    private boolean mEncoderStarted;
    private boolean mDecoderStarted;
    private long mWrittenPresentationTimeUs;

    private long mDocoderOutPresentationTimeUs;//文件内的时间，没有+上一个文件的持续时间


    public VideoTrackTranscoder(MyMediaExtractor extractor, int rotation,
                                 long audioTimeAlpha, int trackIndex, MediaFormat outputFormat,
                                 QueuedMuxer muxer, EffectLayer effectLayer) {
        mExtractor = extractor;
        this.outVideoRotation = rotation;
        this.effectLayer = effectLayer;
        // Only a negative offset is used. For example, -30,000 gives 30,000 added to each video
        // sample time, and any positive value gives 0.
        mTimeAlpha = audioTimeAlpha > 0 ? 0 : -audioTimeAlpha;
        mOutputFormat = outputFormat;
        mMuxer = muxer;
    }

    @Override
    public void setup() {
        mEncoder = MyMediaCodec
                .createEncoderByType(mOutputFormat.getString(MediaFormat.KEY_MIME));

        mEncoder.configure(mOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        mEncoderInputSurfaceWrapper = new InputSurface(mEncoder.createInputSurface());
        //这里的makeCurrent必须在decoder之前调用，因为Surface在选择egl时也需要，不过也没办法
        // InputSurface本来就需要用到egl
        mEncoderInputSurfaceWrapper.makeCurrent();
        mEncoder.start();
        mEncoder.name = "videoEncoder";
        mEncoderStarted = true;

        MediaFormat mDecoderFormat = mExtractor.getTrackFormat(mExtractor.mVideoTrackIndex);
        //因为有的时候系统设置解码器时没将他的transform考虑进去就自动设置了输出限制,实际上设置视频render时就设置了
        if (mDecoderFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            mDecoderFormat.setInteger(MediaFormat.KEY_ROTATION, 0);
        }
        int w = mOutputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int h = mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // The drawing surface is sized to the encoder's output width and height.
        mDecoderOutputSurfaceWrapper = new OutputSurface(effectLayer, w, h, outVideoRotation);
        mDecoderOutputSurfaceWrapper.setCurrentInputVideoRotation(mExtractor.currentInputVideoRotation);
        mDecoderOutputSurfaceWrapper.setCurrentInputVideoHeight(mExtractor.currentInputVideoHeight);
        mDecoderOutputSurfaceWrapper.setCurrentInputVideoWidth(mExtractor.currentInputVideoWidth);
        mDecoder = MyMediaCodec.createDecoderByType(mDecoderFormat.getString(MediaFormat.KEY_MIME));
        mDecoder.name = "videoDocoder";
        mDecoder.configure(mDecoderFormat, mDecoderOutputSurfaceWrapper.getSurface(), null, 0);
        mDecoder.start();
        // Exposing the decoder on the extractor lets drainDecoder check mExtractor.mVideoDecoder
        // together with the audio decoder before switching files.
        mExtractor.outputSurface = mDecoderOutputSurfaceWrapper;
        mDecoderStarted = true;

        mExtractor.mVideoDecoder = mDecoder;
    }

    @Override
    public MediaFormat getDeterminedFormat() {
        // Stays null until the encoder reports its output format in drainEncoder.
        return mActualOutputFormat;
    }
    private MediaFormat mActualOutputFormat;

    @Override
    public boolean stepPipeline() {
        boolean busy = false;

        int status;

        while (drainExtractor(0) != DRAIN_STATE_NONE) busy = true;
        do {
            status = drainDecoder(0);
            if (status != DRAIN_STATE_NONE) busy = true;
            // NOTE: not repeating to keep from deadlock when encoder is full.
        } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);
        while (drainEncoder(0) != DRAIN_STATE_NONE) busy = true;

        return busy;
    }

    @Override
    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    @Override
    public boolean isFinished() {
        // True only after the encoder's end of stream arrives while on the last file.
        return mEncoder.isOutPutEOS;
    }

    @Override
    public void release() {
        // Each reference is nulled after release, so a second call does nothing.
        if (mDecoderOutputSurfaceWrapper != null) {
            mDecoderOutputSurfaceWrapper.release();
            mDecoderOutputSurfaceWrapper = null;
        }
        if (mEncoderInputSurfaceWrapper != null) {
            mEncoderInputSurfaceWrapper.release();
            mEncoderInputSurfaceWrapper = null;
        }

        if (mDecoder != null) {
            if (mDecoderStarted) mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }
        if (mEncoder != null) {
            if (mEncoderStarted) mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

    }

    private int drainExtractor(long timeoutUs) {

        if (mDecoder.isInPutEOS) {
            return DRAIN_STATE_NONE;
        }

        int trackIndex = mExtractor.getSampleTrackIndex();

        // A negative index passes this check so that it can reach the end-of-input branch below.
        if (trackIndex >= 0 && trackIndex != mExtractor.mVideoTrackIndex) {
            return DRAIN_STATE_NONE;
        }

        int result = mDecoder.dequeueInputBuffer(timeoutUs);
        if (result < 0) return DRAIN_STATE_NONE;

        long sampleTime = mExtractor.getSampleTime() + mTimeAlpha;

        // Example: with a range ending at 10,000,000, a sample at 10,010,000 ends this file's
        // input.
        boolean drained = trackIndex < 0 || (mExtractor.timeRange != null && sampleTime >= mExtractor.timeRange.endTime);

        if (drained) {
            if (trackIndex < 0)
                System.out.println("Drain Extractor no track");
            mExtractor.advance();
            // Setting the input flag makes later calls return at once for this file.
            mDecoder.isInPutEOS = true;
            //考虑到这种情况，如果文件的音轨更长，视频轨会ending，实际上要一直到这个文件音轨也结束才能切换到下一个文件，
            // 因为可以直接插入文件没有音频和视频时间戳不连续的问题
            mDecoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }

        ByteBuffer[] decoderInputBuffers = mDecoder.getInputBuffers();
        ByteBuffer inputBuffer = decoderInputBuffers[result];

        int sampleSize = mExtractor.readSampleData(inputBuffer, 0);
        boolean isKeyFrame = (mExtractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        // The time queued here is the in-file time plus the offset; the previous files' base is
        // added only when the frame is rendered.
        mDecoder.queueInputBuffer(result, 0, sampleSize, sampleTime, isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        mExtractor.advance();

        return DRAIN_STATE_CONSUMED;
    }


    private int drainDecoder(long timeoutUs) {
        if (mDecoder.isOutPutEOS) return DRAIN_STATE_NONE;

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int result = mDecoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Both changes are reported as a retry so the loop dequeues again straight away.
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            //一个文件结束
            // The last frame's own duration is added so the next file's first frame comes after it.
            mExtractor.lastFileVideoMaxPts += mDocoderOutPresentationTimeUs
                    + 1000000L / mOutputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            //这里的这个标记只是为了结束这个解码器，因为后续他的输入没有了所以永远不会出现结束的标记
            mDecoder.isOutPutEOS = true;
            if (!mExtractor.isLastFile()) {
                //如果不是最后一个文件，就不进行真正的结束
                mDocoderOutPresentationTimeUs = 0;
                // Whichever decoder reaches output end second triggers the file switch.
                if (mExtractor.mAudioDecoder.isOutPutEOS && mExtractor.mVideoDecoder.isOutPutEOS) {
                    mExtractor.nextFile();
                }
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            } else {
                // On the last file the encoder gets its end signal, and size 0 keeps this buffer
                // from being rendered.
                mEncoder.signalEndOfInputStream();
                bufferInfo.size = 0;
            }
        }

        if (bufferInfo.presentationTimeUs > mDocoderOutPresentationTimeUs) {
            mDocoderOutPresentationTimeUs = bufferInfo.presentationTimeUs;
        }

        boolean doRender = bufferInfo.size > 0;
        // Passing true sends the frame to the decoder's output surface for the draw below.
        mDecoder.releaseOutputBuffer(result, doRender);

        if (bufferInfo.presentationTimeUs == 0) {
            Log.e("videoDecoder pts", "" + bufferInfo.presentationTimeUs);
        }

        mEncoderInputSurfaceWrapper.getHeight();
        if (doRender) {
            // The time is in nanoseconds and uses the largest output time seen so far in this
            // file. Example: base 2,033,333 plus 40,000 gives 2,073,333,000.
            long time = (mExtractor.lastFileVideoMaxPts + mDocoderOutPresentationTimeUs) * 1000;

            // Waits for the released frame to arrive on the surface, then draws it and hands it to
            // the encoder with swapBuffers.
            mDecoderOutputSurfaceWrapper.awaitNewImage();

            mDecoderOutputSurfaceWrapper.drawImage(time);
            mEncoderInputSurfaceWrapper.setPresentationTime(time);
            mEncoderInputSurfaceWrapper.swapBuffers();
        }
        return DRAIN_STATE_CONSUMED;

    }

    private int drainEncoder(long timeoutUs) {
        if (mEncoder.isOutPutEOS) return DRAIN_STATE_NONE;

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        int result = mEncoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The muxer track is registered once; a second format change throws.
                if (mActualOutputFormat != null)
                    throw new RuntimeException("Video output format changed twice.");
                mActualOutputFormat = mEncoder.getOutputFormat();
                mMuxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, mActualOutputFormat);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        // Any data buffer that arrives before the format is known throws.
        if (mActualOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }


        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            //只有最后一个文件才真正结束编码器
            if (mExtractor.isLastFile()) {
                mEncoder.isOutPutEOS = true;
            }
            // Size and time are cleared but the flags are kept, so the muxer gets an empty
            // end-of-stream sample.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
        }

        // Codec config data is not written as a sample
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            mEncoder.releaseOutputBuffer(result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        mMuxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, encoderOutputBuffers[result], bufferInfo);
        // Records the time of the last written sample.
        mWrittenPresentationTimeUs = bufferInfo.presentationTimeUs;

        mEncoder.releaseOutputBuffer(result, false);

        return DRAIN_STATE_CONSUMED;

    }

}

/*
 * Copies one track's samples from a multi-file extractor into the muxer without decoding, shifting
 * each sample's timestamp so that files follow one another. The constructor takes the track format
 * from the extractor, registers it with the muxer and allocates one reusable direct buffer. Each
 * stepPipeline call writes at most one sample. When the current file runs out, the call records
 * where this track ended, and the file is switched only once both the video and audio end flags on
 * the shared extractor are set. On the last file it writes a single empty end-of-stream sample and
 * then stops. Video timestamps subtract the fixed offset and audio timestamps add it.
 */
package transcoder.engine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PassThroughTrackTranscoder implements TrackTranscoder {
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private final QueuedMuxer.SampleType mSampleType;
    private final int mTrackIndex;
    /**
     * Subtracted from video timestamps and added to audio timestamps in stepPipeline.
     */
    private final long mTimeAlpha;
    private final QueuedMuxer mMuxer;
    private final MyMediaExtractor mExtractor;
    private long mWrittenPresentationTimeUs;
    /**
     * Gap between the last two increasing output timestamps, used as the length of the final
     * sample of a file.
     */
    private long mLastSampleDurationUs;
    private boolean mIsEOS;
    private ByteBuffer mBuffer;
    private MediaFormat mActualOutputFormat;
    private int mBufferSize;

    public PassThroughTrackTranscoder(MyMediaExtractor extractor, int trackIndex,
                                      long audioTimeAlpha,
                                      QueuedMuxer muxer,
                                      QueuedMuxer.SampleType sampleType) {
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        mMuxer = muxer;
        mSampleType = sampleType;
        mTimeAlpha = audioTimeAlpha;
        mActualOutputFormat = mExtractor.getTrackFormat(mTrackIndex);
        mMuxer.setOutputFormat(mSampleType, mActualOutputFormat);

        // Small reported max input sizes are scaled up to leave room for larger samples
        mBufferSize = mActualOutputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        // Example: a reported size of 500 becomes 50,000 bytes, while 1000 or more is kept as is.
        if (mBufferSize < 1000) mBufferSize *= 100;

        mBuffer = ByteBuffer.allocateDirect(mBufferSize).order(ByteOrder.nativeOrder());
    }

    @Override
    public void setup() {
    }

    @Override
    public MediaFormat getDeterminedFormat() {
        return mActualOutputFormat;
    }

    @SuppressLint("Assert")
    @Override
    public boolean stepPipeline() {
        boolean busy = false;

        // Once end of stream is written, every call returns false without touching the extractor.
        if (mIsEOS) return busy;

        int trackIndex = mExtractor.getSampleTrackIndex();
        // A negative index means the current file has no samples left. The end of the last written
        // sample becomes this track's base offset for the next file.
        if (trackIndex < 0) {

            // 这里本来只是一个音频或者视频结束应该不需要判断这个，现在判断是因为如果这个文件的视频更长，那么
            //音频track就可能是结束状态了，如果这个文件的音频更长，那么实际上视频将一直处于没有trackIndex
            //的状态，同样需要切换到下一个文件
            if (mSampleType == QueuedMuxer.SampleType.VIDEO) {
                // Example: last written time 4,960,000 with spacing 40,000 gives a base of
                // 5,000,000 for the next file.
                mExtractor.lastFileVideoMaxPts = mWrittenPresentationTimeUs + mLastSampleDurationUs;
                mExtractor.isVideoEnd = true;
            } else {
                mExtractor.lastFileAudioMaxPts = mWrittenPresentationTimeUs + mLastSampleDurationUs;
                mExtractor.isAudioEnd = true;
            }

            // Whichever track's transcoder sees its end second calls nextFile; until then this
            // call returns false and recomputes the same base.
            if (!mExtractor.isLastFile()) {
                ((Buffer) mBuffer).clear();
                //如果同时只有一个也结束但仍然切换会导致下一个文件某一个track的第一帧时间戳比上一个更大
                if (mExtractor.isVideoEnd && mExtractor.isAudioEnd) {
                    mExtractor.nextFile();
                    busy = true;
                }
            } else {
                ((Buffer) mBuffer).clear();
                // A zero-length sample carrying only the end-of-stream flag, written once because
                // mIsEOS blocks later calls.
                mBufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mMuxer.writeSampleData(mSampleType, mBuffer, mBufferInfo);
                mIsEOS = true;
                busy = true;
            }

        } else if (trackIndex == (mSampleType == QueuedMuxer.SampleType.VIDEO
                ? mExtractor.mVideoTrackIndex : mExtractor.mAudioTrackIndex)) {
            // The index is the current file's, as each file may order its tracks differently.
            ((Buffer) mBuffer).clear();
            int sampleSize = mExtractor.readSampleData(mBuffer, 0);
            assert (sampleSize <= mBufferSize);
            boolean isKeyFrame = (mExtractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            long outPts = 0;
            if (mSampleType == QueuedMuxer.SampleType.VIDEO) {
                // Example: base 5,000,000, in-file sample time 120,000 and offset 0 give
                // 5,120,000.
                outPts = mExtractor.lastFileVideoMaxPts + mExtractor.getSampleTime() - mTimeAlpha;
            } else {
                outPts = mExtractor.lastFileAudioMaxPts + mExtractor.getSampleTime() + mTimeAlpha;
            }
            mBufferInfo.set(0, sampleSize, outPts, flags);
            mMuxer.writeSampleData(mSampleType, mBuffer, mBufferInfo);
            // This value plus the last sample spacing becomes the base for the next file once this
            // file's track ends.
            if (outPts > mWrittenPresentationTimeUs) mLastSampleDurationUs = outPts - mWrittenPresentationTimeUs;
            // Spacing only changes when the time increases, so an equal or earlier timestamp keeps
            // the previous spacing.
            mWrittenPresentationTimeUs = outPts;

            Log.e("测试测试", "" + mExtractor.fileIndex);
            // Advancing only after a write leaves samples of the other track for that track's
            // transcoder, which gets false here.
            mExtractor.advance();

            busy = true;

        }

        return busy;
    }

    @Override
    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    @Override
    public boolean isFinished() {
        return mIsEOS;
    }

    @Override
    public void release() {
    }
}

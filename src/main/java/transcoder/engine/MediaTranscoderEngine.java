/*
 * Runs one blocking transcode of a list of input URIs into a single MPEG-4 file. setDataSource
 * must be called first. transcodeVideo then opens a MyMediaExtractor on the first file, creates
 * the muxer, sums input durations in setupMetadata, and builds either pass-through or re-encoding
 * track transcoders that share one QueuedMuxer. The native trancode call then runs the work. The
 * Java step loops report progress as the mean of the video and audio written time over mDurationUs
 * and stop early once isCancel is set. Pipeline members are released in finally, with the muxer
 * last.
 */
package transcoder.engine;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import transcoder.format.MediaPreSet;
import transcoder.utils.MediaExtractorUtils;

public class MediaTranscoderEngine {
    private static final String TAG = "MediaTranscoderEngine";
    private MediaMuxer mMuxer;
    private MyMediaExtractor mExtractor;
    private TrackTranscoder mVideoTrackTranscoder;
    private TrackTranscoder mAudioTrackTranscoder;
    private ProgressCallback mProgressCallback;
    /**
     * Expected output length in microseconds. setupMetadata sets it to the sum of the input
     * durations, and a preset time range then replaces it with end minus start. Progress is
     * divided by it, so the loops report only while it is positive.
     */
    private long mDurationUs;
    static {
        System.loadLibrary("nativeTool");
    }

    /**
     * Negative value sent to callbacks when the total duration is not known, as the
     * ProgressCallback contract allows.
     */
    private static final double PROGRESS_UNKNOWN = -1.0;
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    /**
     * Progress is computed on every 10th loop iteration rather than on each step.
     */
    private static final long PROGRESS_INTERVAL_STEPS = 10;
    private boolean isCancel = false;
    public boolean isCancel(){
        return isCancel;
    }
    private ArrayList<Uri> mUris;

    private Context context;


    public void setDataSource(Context context,ArrayList<Uri> uris){
        this.context = context;
        mUris = uris;
    }


    public ProgressCallback getProgressCallback() {
        return mProgressCallback;
    }

    /**
     * Sets the progress callback.
     *
     * @param progressCallback The callback, or null to clear the callback.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        mProgressCallback = progressCallback;
    }

    /**
     * Volatile so that a thread polling getProgress sees the latest value written by the working
     * thread.
     */
    private volatile double mProgress;

    /**
     * Gets the current progress.
     *
     * @return The current progress.
     */
    public double getProgress() {
        return mProgress;
    }

    /**
     * Run video transcoding. Blocks current thread.
     *
     * @param outPath        File path for output.
     * @param formatStrategy Output format strategy.
     * @param effectLayer    Effects drawn onto the video.
     * @param isPassThough   Copy the tracks without re-encoding.
     */
    public void transcodeVideo(
           String outPath,  MediaPreSet formatStrategy,EffectLayer effectLayer,boolean isPassThough)
            throws IOException, InterruptedException {
        // Both checks run before anything is opened, so failing here leaves nothing to release.
        if (outPath == null) {
            throw new NullPointerException("Output path cannot be null.");
        }
        if (mUris == null) {
            throw new IllegalStateException("Data source is not set.");
        }

        try {

                // nextFile opens the URI at fileIndex 0, selects its tracks and moves fileIndex to
                // 1. This makes the extractor ready before the track transcoders read its formats.
                mExtractor = new MyMediaExtractor();
                mExtractor.setDataSourceFiles(context,mUris);
                mExtractor.nextFile();
            // The muxer must exist before setupMetadata, which sets its orientation hint.
            mMuxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            setupMetadata(context,formatStrategy);
            // The pass-through path ignores the preset time range, so mDurationUs stays the sum of
            // all inputs.
            if(isPassThough){
                setupTrackTranscoders(formatStrategy);
            }else {
                // With a range from 2,000,000 to 7,000,000 us, the extractor seeks to the sync
                // sample closest to 2,000,000 and mDurationUs becomes 5,000,000.
                if(formatStrategy.timeRange!=null){
                      mExtractor.timeRange =   formatStrategy.timeRange;
                    mExtractor.seekTo(formatStrategy.timeRange.startTime,MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    mDurationUs = formatStrategy.timeRange.endTime -formatStrategy.timeRange.startTime;
                }
                setupTrackTranscoders(formatStrategy,effectLayer);
            }
            // The native loop runs here; mMuxer.stop is reached only if it and the setup returned
            // without throwing.
            trancode(context);

            mMuxer.stop();
        } catch (Exception e) {
            Log.e("trascoder",Log.getStackTraceString(e));
            throw e;
        } finally {
            // Each member is set to null after release so the engine holds no released objects. A
            // RuntimeException here is turned into an Error.
            try {
                if (mVideoTrackTranscoder != null) {
                    mVideoTrackTranscoder.release();
                    mVideoTrackTranscoder = null;
                }
                if (mAudioTrackTranscoder != null) {
                    mAudioTrackTranscoder.release();
                    mAudioTrackTranscoder = null;
                }
                if (mExtractor != null) {
                    mExtractor.release();
                    mExtractor = null;
                }
            } catch (RuntimeException e) {
                // Too fatal to make alive.
                throw new Error("Could not shutdown extractor, codecs and muxer pipeline.", e);
            }
            // The muxer is released in its own block after the codecs and extractor; a failure
            // here is logged and rethrown.
            try {
                if (mMuxer != null) {
                    mMuxer.release();
                    mMuxer = null;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to release muxer.", e);
                throw e;
            }
        }
    }

    /**
     * Adds each input's METADATA_KEY_DURATION, given in milliseconds, to mDurationUs as
     * microseconds. For example, inputs of 3000 ms and 4500 ms give 7,500,000 us. Inputs are read
     * by the counter i, and the orientation hint is set while i is at the last input.
     */
    private void setupMetadata(Context context,MediaPreSet formatStrategy) throws IOException {
        mDurationUs = 0;
        int i =0;
        int inputCount = mUris.size();
        for (Uri path:mUris) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(context,mUris.get(i));
            if(formatStrategy!=null)
            {
             if(i==inputCount-1)
             {

                 try {

                     // The hint comes from the preset's videoRotation, not from the file's
                     // rotation metadata.
                     mMuxer.setOrientationHint(formatStrategy.videoRotation);
                     String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                     int rotationDegrees = Integer.parseInt(rotationString);
                 } catch (NumberFormatException e) {
                     Log.w(TAG, "Rotation metadata missing or not numeric.", e);
                 }
             }
                i++;
            }

            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration makes Long.parseLong throw NumberFormatException,
            // which leaves transcodeVideo through its catch block.
            long duration = Long.parseLong(time) * 1000;
            mDurationUs += duration;
            } finally {
                // The retriever is released on every iteration, even when parsing throws.
                retriever.release();
            }
        }
        Log.d(TAG, "Duration (us): " + mDurationUs);
    }

    /**
     * Both tracks are copied without re-encoding by PassThroughTrackTranscoder through a shared
     * QueuedMuxer. The listener does nothing because copied formats are not validated. Tracks are
     * selected only after both transcoders are set up.
     */
    private void setupTrackTranscoders(MediaPreSet formatStrategy) {
        MediaExtractorUtils.TrackResult trackResult = MediaExtractorUtils.getFirstVideoAndAudioTrack(mExtractor);
        QueuedMuxer.Listener listener = new QueuedMuxer.Listener() {
            @Override
            public void onDetermineOutputFormat() {

            }
        };
        QueuedMuxer queuedMuxer = new QueuedMuxer(mMuxer, listener);

        mVideoTrackTranscoder = new PassThroughTrackTranscoder(
                mExtractor, trackResult.mVideoTrackIndex,formatStrategy.audioTimeAlpha, queuedMuxer, QueuedMuxer.SampleType.VIDEO);
        mVideoTrackTranscoder.setup();
        mAudioTrackTranscoder = new PassThroughTrackTranscoder(

                mExtractor, trackResult.mAudioTrackIndex,formatStrategy.audioTimeAlpha, queuedMuxer, QueuedMuxer.SampleType.AUDIO);
        mAudioTrackTranscoder.setup();
        mExtractor.selectTrack(trackResult.mVideoTrackIndex);
        mExtractor.selectTrack(trackResult.mAudioTrackIndex);
    }


    /**
     * Builds an H.264 video format using the preset's size, frame rate, key-frame interval and bit
     * rate. Builds an AAC-LC audio format using the preset's sample rate, channel count and bit
     * rate. Then creates and sets up the re-encoding transcoders that write through one
     * QueuedMuxer.
     */
    private void setupTrackTranscoders(MediaPreSet formatStrategy,EffectLayer effectLayer) {


        MediaExtractorUtils.TrackResult trackResult = MediaExtractorUtils.getFirstVideoAndAudioTrack(mExtractor);

        MediaFormat videoOutputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, formatStrategy.videoWidth,formatStrategy.videoHeight);
        videoOutputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,formatStrategy.keyFrameInterval);
        videoOutputFormat.setInteger(MediaFormat.KEY_FRAME_RATE,formatStrategy.videoframeRate);
        // COLOR_FormatSurface makes the encoder take frames from an input Surface rather than from
        // byte buffers.
        videoOutputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoOutputFormat.setInteger(MediaFormat.KEY_BIT_RATE, formatStrategy.videoBitRate);

        MediaFormat audioOutputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, formatStrategy.audioSampleRate,formatStrategy.audioChannelCount);
        audioOutputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioOutputFormat.setInteger(MediaFormat.KEY_BIT_RATE, formatStrategy.audioBitRate);
        // Validate the format.
        if (videoOutputFormat == null && audioOutputFormat == null) {
            throw new InvalidOutputFormatException("MediaFormatStrategy returned pass-through for both video and audio. No transcoding is necessary.");
        }

        // When QueuedMuxer calls onDetermineOutputFormat, the formats reported by both track
        // transcoders are passed to the validators. Both fields must already be assigned by then.
        QueuedMuxer queuedMuxer = new QueuedMuxer(mMuxer, new QueuedMuxer.Listener() {
            @Override
            public void onDetermineOutputFormat() {
                MediaFormatValidator.validateVideoOutputFormat(mVideoTrackTranscoder.getDeterminedFormat());
                MediaFormatValidator.validateAudioOutputFormat(mAudioTrackTranscoder.getDeterminedFormat());
            }
        });

        // The effect layer goes to the video transcoder, so overlays are drawn while frames are
        // re-encoded.
        mVideoTrackTranscoder = new VideoTrackTranscoder (mExtractor,formatStrategy.videoRotation,
                formatStrategy.audioTimeAlpha,trackResult.mVideoTrackIndex,
                videoOutputFormat, queuedMuxer, effectLayer);

        mVideoTrackTranscoder.setup();
        mAudioTrackTranscoder = new AudioTrackTranscoder(
                mExtractor, formatStrategy.audioTimeAlpha,trackResult.mAudioTrackIndex, audioOutputFormat, queuedMuxer);
        mAudioTrackTranscoder.setup();
        mExtractor.selectTrack(trackResult.mVideoTrackIndex);
        mExtractor.selectTrack(trackResult.mAudioTrackIndex);
    }

 /**
  * Native entry point that transcodeVideo calls with the context to run the pipelines.
  */
 public native boolean trancode(Context context);

    /**
     * Each iteration steps only the video transcoder, and the loop ends when both transcoders
     * report finished or cancel is set.
     */
    private void  transcode(Context currentTranscoderContext){

        long loopCount = 0;
        while (!(mVideoTrackTranscoder.isFinished()&& mAudioTrackTranscoder.isFinished())) {
            mVideoTrackTranscoder.stepPipeline();
            loopCount++;

            if (mDurationUs > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {

                // Each track's share is its written presentation time over mDurationUs, capped at
                // 1.0, or exactly 1.0 once it is finished. With mDurationUs 10,000,000, video
                // written to 4,000,000 and audio finished, progress is (0.4 + 1.0) / 2 = 0.7.
                double    videoProgress = mVideoTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mVideoTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                double    audioProgress = mAudioTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mAudioTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                    double progress = (videoProgress + audioProgress) / 2.0;
                mProgress = progress;
                System.out.println("mDurationUs" + mDurationUs +"audioProgress:" + audioProgress +"videoProgress"+videoProgress+"progress:"+progress);
                if (mProgressCallback != null) {

                    mProgressCallback.onProgress(progress);
                }


            }


            if (isCancel()) {
                break;
            }
        }
        System.out.println("abc stop");
    }
    /**
     * If the duration is not positive, PROGRESS_UNKNOWN is reported once before the loop and no
     * progress is reported during it.
     */
    private void runPipelines() {
        long loopCount = 0;
        if (mDurationUs <= 0) {
            double progress = PROGRESS_UNKNOWN;
            mProgress = progress;
               if (mProgressCallback != null) {

                   mProgressCallback.onProgress(progress);
               }
        }
        while (!(mVideoTrackTranscoder.isFinished() && mAudioTrackTranscoder.isFinished())) {
            // Because of short-circuit evaluation, audio is stepped only in rounds where the video
            // step did no work.
            boolean stepped = mVideoTrackTranscoder.stepPipeline()
                    || mAudioTrackTranscoder.stepPipeline();
            loopCount++;

            if (mDurationUs > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {

                    double    videoProgress = mVideoTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mVideoTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                double    audioProgress = mAudioTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mAudioTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                double progress = (videoProgress + audioProgress) / 2.0;
                        mProgress = progress;
                System.out.println("mDurationUs" + mDurationUs +"audioProgress:" + audioProgress +"videoProgress"+videoProgress+"progress:"+progress);
                  if (mProgressCallback != null) {
                   mProgressCallback.onProgress(progress);
                   }


           }
            Log.e("once","========>");
            // If neither track did work, the loop sleeps 10 ms instead of spinning. An interrupt
            // is only logged, and the loop goes on.
            if (!stepped) {
                try {
                    Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                } catch (InterruptedException e) {
                    Log.e("Trascoder",Log.getStackTraceString(e));
                }
            }
            if(isCancel()){
                break;
            }
        }
    }

    /**
     * Callback for progress change.
     *
     * @see #setProgressCallback(ProgressCallback)
     */
    public interface ProgressCallback {
        /**
         * Called when transcode progress has been changed.
         *
         * @param progress Progress in [0.0, 1.0] range, or negative value if progress is unknown.
         */
        void onProgress(double progress);
    }
    /**
     * The loops read this flag once per iteration after stepping, so the current step always
     * completes before they stop.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}

/*
 * Presents several input files as one extractor stream. nextFile swaps the underlying
 * MediaExtractor to fileUris[fileIndex] and moves fileIndex on, and isLastFile reports when every
 * URI has been opened. On each switch it records the new file's track indices, video size and
 * rotation, passes them to the attached OutputSurface, and resets the attached decoders to the new
 * formats. The other methods forward to the current extractor, so setDataSourceFiles and a first
 * nextFile must come before them.
 */
package transcoder.engine;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import transcoder.format.QTTimeRange;

public class MyMediaExtractor {
    private MediaExtractor mediaExtractor;
    public int fileIndex= 0;
    private ArrayList<Uri> fileUris;
    private Context contex;
    public QTTimeRange timeRange;
    public long lastFileAudioMaxPts;
    public long lastFileVideoMaxPts;
    public int currentInputVideoHeight;
    public int currentInputVideoWidth;
    public int currentInputVideoRotation;
    public OutputSurface outputSurface;
    public   int mAudioTrackIndex;
    public   int mVideoTrackIndex;
    public   MyMediaCodec mAudioDecoder;
    public   MyMediaCodec mVideoDecoder;
    public boolean isAudioEnd,isVideoEnd;
    public int getSampleFlags(){

        return mediaExtractor.getSampleFlags();

    }

    /**
     * Any exception from the read is logged and thrown on, as nextFile does, so no empty sample
     * stands in for a lost one. A -1 end-of-samples result is passed through unchanged.
     */
    public int readSampleData(ByteBuffer byteBuf, int offset){
        Log.e(byteBuf.remaining()+"======》》》",offset+"");
            int sampleCount = 0;
            try {
                sampleCount = mediaExtractor.readSampleData(byteBuf, offset);
            } catch (Exception e) {
                Log.e("abc",Log.getStackTraceString(e));
                throw new RuntimeException(e);
            }
            return sampleCount;

    }
    public MediaFormat getTrackFormat(int index){
        return mediaExtractor.getTrackFormat(index);
    }
    public void release(){
        mediaExtractor.release();
    }
    public void setDataSourceFiles(Context context,ArrayList<Uri> uris) {
      contex = context;
      fileUris = uris;

    }



    public void seekTo(long timeUs, int mode){
        mediaExtractor.seekTo(timeUs, mode);
    }



    /**
     * The previous extractor is released before the next one is opened, so only one input is open
     * at a time.
     */
    public void   nextFile(){
         try {

             if ( mediaExtractor!=null) {
                 mediaExtractor.release();
             }
             mediaExtractor = new MediaExtractor();
         mediaExtractor.setDataSource(contex, fileUris.get(fileIndex),null);

        int trackcount = mediaExtractor.getTrackCount();

        MediaFormat currentVideoFormat = null;
            MediaFormat currentAudioFormat = null;

            // Every video and audio track is selected. If a file has several of one kind, the last
            // one sets the stored index and format.
            for (int i = 0; i < trackcount; i++) {
                MediaFormat format = getTrackFormat(i);
                if(format.getString(MediaFormat.KEY_MIME).startsWith("video/"))
                {
                    selectTrack(i);
                    currentVideoFormat = format;
                    mVideoTrackIndex= i;
                }else if(format.getString(MediaFormat.KEY_MIME).startsWith("audio/")){
                    selectTrack(i);
                    currentAudioFormat = format;
                    mAudioTrackIndex = i;
                }
            }

            // A file with no video track leaves currentVideoFormat null, and this line then throws
            // NullPointerException.
            currentInputVideoWidth = currentVideoFormat.getInteger(MediaFormat.KEY_WIDTH);
            currentInputVideoHeight= currentVideoFormat.getInteger(MediaFormat.KEY_HEIGHT);
             MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
             mediaMetadataRetriever.setDataSource(contex,fileUris.get(fileIndex));
             String mVideoRotationMeta = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
             mediaMetadataRetriever.release();
        // Missing rotation metadata makes parseInt throw NumberFormatException, which the
        // IOException catch below does not handle.
        currentInputVideoRotation = Integer.parseInt( mVideoRotationMeta);
             if(outputSurface!=null) {
                 outputSurface.setCurrentInputVideoRotation(currentInputVideoRotation);
                 outputSurface.setCurrentInputVideoHeight(currentInputVideoHeight);
                 outputSurface.setCurrentInputVideoWidth(currentInputVideoWidth);
             }

            if(mVideoDecoder != null){
                // The decoder's rotation key is zeroed; the rotation is carried separately in
                // currentInputVideoRotation and passed to outputSurface above.
                if (currentVideoFormat.containsKey(MediaFormat.KEY_ROTATION))
                {
                    currentVideoFormat.setInteger(MediaFormat.KEY_ROTATION,0);
                }
                mVideoDecoder.setmFormat(currentVideoFormat);
                mVideoDecoder.reset();


                Log.e("recreate deocder:","videoDecoder");
            }

             if(mAudioDecoder != null){
                 mAudioDecoder.setmFormat(currentAudioFormat);
                 mAudioDecoder.reset();

                 Log.e("recreate deocder:","audioDecoder");

             }

            // The end flags are cleared so readers treat the new file as not yet drained.
            isVideoEnd = false;
            isAudioEnd = false;

            // The index moves on only after the whole switch succeeds. With three URIs, the third
            // nextFile leaves fileIndex at 3.
            fileIndex++;




        }catch (IOException e) {
             Log.e("abc",Log.getStackTraceString(e));
             throw new RuntimeException(e);
        }

    }

    /**
     * True once fileIndex has reached the list size; for example, it is true after the third
     * nextFile when there are three URIs.
     */
    public boolean isLastFile(){

        return fileUris.size()<= fileIndex;
    }
    public void  selectTrack(int index){
        mediaExtractor.selectTrack(index);
    }

    public long getSampleTime(){

        return mediaExtractor.getSampleTime();
    }

    public boolean advance(){

        return mediaExtractor.advance();
    }
    public int getTrackCount(){

        return mediaExtractor.getTrackCount();
    }
    public int getSampleTrackIndex(){

        return mediaExtractor.getSampleTrackIndex();
    }
}

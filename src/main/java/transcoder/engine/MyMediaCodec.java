/*
 * Wraps a MediaCodec and remembers the format, surface, crypto and flags passed to configure. This
 * lets reset tear the codec down and build a fresh decoder for a new format. Other calls forward
 * directly to the codec. The public EOS flags are kept for callers, and reset clears them.
 */
package transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MyMediaCodec {

    private MediaCodec mediaCodec;
    private MediaCrypto mCrypto;
    private  int mflags;
    public MediaFormat mFormat;
    private   Surface mSurface;
    public void setmFormat(MediaFormat mFormat) {
        this.mFormat = mFormat;
    }

    public boolean isInPutEOS = false;
    private String mineType;
    public boolean isOutPutEOS = false;
    public String name ="";
    /**
     * A codec creation IOException is rethrown as IllegalStateException. mineType is recorded only
     * after the codec exists.
     */
    public static MyMediaCodec  createEncoderByType(String mimeType){

        MyMediaCodec myMediaCodec = new MyMediaCodec();
        try {
            myMediaCodec.mediaCodec = MediaCodec.createEncoderByType(mimeType);
            myMediaCodec.mineType = mimeType;
        } catch (IOException e) {
            e.printStackTrace();
            throw  new IllegalStateException(e);
        }

        return  myMediaCodec;
    }

    public static  MyMediaCodec createDecoderByType( String mimeType){
        MyMediaCodec myMediaCodec = new MyMediaCodec();
        try {
            myMediaCodec.mineType = mimeType;
            myMediaCodec.mediaCodec = MediaCodec.createDecoderByType(mimeType);

        } catch (IOException e) {
            e.printStackTrace();
            throw  new IllegalStateException(e);
        }
        return  myMediaCodec;
    }
    /**
     * Stops and releases the current codec, then creates a decoder for the MIME type in mFormat.
     * Precondition: mFormat is set by configure or setmFormat. The new codec is always a decoder,
     * whichever factory made the first one. MyMediaExtractor.nextFile calls setmFormat and then
     * reset when it switches files.
     */
    public void reset(){
        mediaCodec.stop();
        mediaCodec.release();
        try {
             mineType= mFormat.getString(MediaFormat.KEY_MIME);

            mediaCodec = MediaCodec.createDecoderByType(mineType);

        } catch (IOException e) {
            e.printStackTrace();
            throw  new IllegalStateException(e);
        }


        isOutPutEOS  = false;
        isInPutEOS = false;
        // The surface, crypto and flags saved by configure are reused, so a video decoder keeps
        // rendering to the same surface across files.
        mediaCodec.configure(mFormat, mSurface, mCrypto, mflags);
        mediaCodec.start();
    }
  public   void start(){
        mediaCodec.start();
    }
    public   void release(){
        mediaCodec.release();
    }
    public   void stop(){
        mediaCodec.stop();
    }
    public  Surface createInputSurface (){
        return mediaCodec.createInputSurface();

    }
    public  void signalEndOfInputStream (){
        mediaCodec.signalEndOfInputStream();

    }

    public   int  dequeueInputBuffer(long timeoutUs){
        int res =  mediaCodec.dequeueInputBuffer(timeoutUs);

        return res;
    }
    public   int  dequeueOutputBuffer(MediaCodec.BufferInfo info,long timeoutUs){
        int res =  mediaCodec.dequeueOutputBuffer(info,timeoutUs);

        return res;
    }

    public  void  queueInputBuffer(int index,
                                  int offset, int size, long presentationTimeUs, int flags){
        mediaCodec.queueInputBuffer(index, offset,  size,  presentationTimeUs,  flags);
    }

    public   void releaseOutputBuffer(int index,
                            boolean render){
        mediaCodec.releaseOutputBuffer(index, render);
    }

    public  MediaFormat getOutputFormat(){
       return mediaCodec.getOutputFormat();
    }
    public void  configure ( MediaFormat format, Surface surface, MediaCrypto crypto,
                          int flags)
    {
        // The arguments are stored before configuring so that reset can repeat this configuration
        // later.
        this.mFormat = format;
        this.mSurface= surface;
        this.mCrypto = crypto;
        this.mflags = flags;
        mediaCodec.configure(format, surface, crypto, flags);
    }


    public   ByteBuffer[] getOutputBuffers(){
        return mediaCodec.getOutputBuffers();
    }

    public ByteBuffer[] getInputBuffers(){
        return mediaCodec.getInputBuffers();
    }


    /**
     * From API 21, buffers are fetched by index; older versions index into the buffer array
     * instead. getOutputBuffer below does the same.
     */
    public ByteBuffer getInputBuffer(int index ){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mediaCodec.getInputBuffer(index);
        } else {
            return mediaCodec.getInputBuffers()[index];
        }
    }


    public ByteBuffer getOutputBuffer(int index ){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mediaCodec.getOutputBuffer(index);
        } else {
            return mediaCodec.getOutputBuffers()[index];
        }
    }
}

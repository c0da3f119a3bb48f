package com.seltenex.jianghuaitong.videocompress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs ffmpeg commands (e.g. re-encoding a video smaller before upload). The ffmpeg program is
 * looked for in the app's files folder ("ffmpeg") and then on the system PATH. Listeners are
 * called on the main thread; each output line of ffmpeg is passed as progress.
 */
public class Compressor {

    private static final String BINARY_NAME = "ffmpeg";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private File mBinary;

    public Compressor(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Finds the ffmpeg program; onLoadFail when there is none on this device.
     */
    public void loadBinary(final InitListener listener) {
        mBinary = findBinary();
        if (listener == null) {
            return;
        }
        if (mBinary != null) {
            listener.onLoadSuccess();
        } else {
            listener.onLoadFail("ffmpeg was not found on this device");
        }
    }

    /**
     * Runs ffmpeg with the arguments in cmd (separated by spaces, as in "-y -i in.mp4 out.mp4") on
     * a worker thread. onExecSuccess gets the last output line when ffmpeg exits with 0,
     * onExecFail the reason otherwise.
     */
    public void execCommand(final String cmd, final CompressListener listener) {
        if (mBinary == null) {
            mBinary = findBinary();
        }
        final File binary = mBinary;
        if (binary == null) {
            post(listener, false, "ffmpeg was not found on this device");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<String>();
                command.add(binary.getAbsolutePath());
                for (String arg : cmd.trim().split("\\s+")) {
                    if (arg.length() > 0) {
                        command.add(arg);
                    }
                }
                String last = "";
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            last = line;
                            final String progress = line;
                            if (listener != null) {
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onExecProgress(progress);
                                    }
                                });
                            }
                        }
                    } finally {
                        reader.close();
                    }
                    int exit = process.waitFor();
                    post(listener, exit == 0, exit == 0 ? last : "ffmpeg exited with " + exit + ": " + last);
                } catch (IOException e) {
                    post(listener, false, e.getMessage());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    post(listener, false, "interrupted");
                }
            }
        }).start();
    }

    private void post(final CompressListener listener, final boolean success, final String message) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onExecSuccess(message);
                } else {
                    listener.onExecFail(message);
                }
            }
        });
    }

    private File findBinary() {
        File own = new File(mContext.getFilesDir(), BINARY_NAME);
        if (own.isFile() && own.canExecute()) {
            return own;
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File candidate = new File(dir, BINARY_NAME);
                if (candidate.isFile() && candidate.canExecute()) {
                    return candidate;
                }
            }
        }
        return null;
    }
}

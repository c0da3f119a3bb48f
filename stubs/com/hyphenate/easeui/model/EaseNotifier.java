/* Stand-in for the EaseUI library's EaseNotifier (not in the project, not served): the sound and
 * vibration that tell the user a message has arrived. */
package com.hyphenate.easeui.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

/**
 * Vibrates and plays the default notification tone for a new message, at most once a second and
 * never for a message flagged {@code em_ignore_notification} or while the ringer is silent.
 */
public class EaseNotifier {

    /** Messages closer together than this get one tone. */
    private static final long MIN_INTERVAL_MS = 1000;
    private static final long[] VIBRATE_PATTERN = {0, 180, 80, 120};

    private final Context context;
    private long lastNotifyTime;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    /** Forgets earlier notifications: the next message is told at once. */
    public synchronized void reset() {
        lastNotifyTime = 0;
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (message != null && message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IGNORE_NOTIFICATION, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime < MIN_INTERVAL_MS) {
            return;
        }
        lastNotifyTime = now;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
        if (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone tone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) {
                tone.play();
            }
        }
    }
}

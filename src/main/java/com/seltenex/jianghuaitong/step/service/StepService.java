/*
 * Turns step-sensor events into a running total for the current date and answers bound clients
 * with it through a Messenger. onCreate loads today's stored count and registers one sensor. Each
 * event goes through addSteps, which writes the total to the step table via FoundManager once
 * enough steps are unsaved. currentSteps and addSteps first call rollOverDay, so a date change
 * saves the finished day and reloads from the new day's record. The shared count fields are
 * changed only inside synchronized methods. onDestroy unregisters the sensor and saves the rest.
 */
package com.seltenex.jianghuaitong.step.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.step.bean.StepEntity;
import com.seltenex.jianghuaitong.step.constant.Constant;
import com.seltenex.jianghuaitong.step.utils.TimeUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;

/**
 * Counts the day's steps with the step sensor and keeps them in the local step table. A bound
 * client sends {@link Constant#MSG_FROM_CLIENT} with a replyTo messenger and gets back
 * {@link Constant#MSG_FROM_SERVER} whose data holds "steps" (today's count).
 */
public class StepService extends Service implements SensorEventListener {

    private static final String TAG = "StepService";
    /** Steps counted between two writes to the table. */
    private static final int SAVE_EVERY = 20;

    /**
     * Replies are handled on the main looper. A MSG_FROM_CLIENT without replyTo returns false and
     * is left unhandled.
     */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == Constant.MSG_FROM_CLIENT && msg.replyTo != null) {
                Message reply = Message.obtain(null, Constant.MSG_FROM_SERVER);
                Bundle data = new Bundle();
                // currentSteps may roll the day over first, so a query just after midnight gets
                // the new day's stored count.
                data.putInt("steps", currentSteps());
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "reply failed: " + e.getMessage());
                }
                return true;
            }
            return false;
        }
    }));

    private SensorManager mSensorManager;
    private String mDate;
    private int mSteps;
    /**
     * Steps added since the last successful save. Only a successful save or loadToday resets it,
     * so after a failed write every later step tries to save again.
     */
    private int mUnsaved;
    /** Last reading of the cumulative counter sensor, -1 before the first one. */
    private float mLastCounter = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        loadToday();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Sensor detector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            // Only one sensor is registered. When both exist the cumulative counter is used, so
            // each step is counted by one sensor only.
            if (counter != null) {
                mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (detector != null) {
                mSensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                LogUtil.i(TAG, "no step sensor on this device");
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // reloads today's count from the table.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int added = 0;
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float value = event.values[0];
            // The counter runs since boot; only the growth since the last reading is new.
            if (mLastCounter >= 0 && value >= mLastCounter) {
                added = (int) (value - mLastCounter);
            }
            mLastCounter = value;
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            added = 1;
        }
        if (added > 0) {
            addSteps(added);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Steps below the save threshold are written here before the service goes away.
        save();
        super.onDestroy();
    }

    private synchronized int currentSteps() {
        rollOverDay();
        return mSteps;
    }

    private synchronized void addSteps(int added) {
        rollOverDay();
        mSteps += added;
        mUnsaved += added;
        // Example: with 15 unsaved, a jump of 7 makes 22, which saves and resets the count to 0.
        if (mUnsaved >= SAVE_EVERY) {
            save();
        }
    }

    /** At midnight the finished day is saved and counting starts again from the new day's record. */
    private void rollOverDay() {
        // rollOverDay holds the lock only through its callers. save runs before loadToday so the
        // finished day is stored under its own date before mDate changes.
        if (!TimeUtil.getCurrentDate().equals(mDate)) {
            save();
            loadToday();
        }
    }

    private synchronized void loadToday() {
        mDate = TimeUtil.getCurrentDate();
        mSteps = 0;
        mUnsaved = 0;
        try {
            StepEntity entity = FoundManager.getInstance().getCurDataByDate(mDate);
            if (entity != null && entity.getSteps() != null) {
                // A stored value that is not a number throws NumberFormatException, which is
                // caught below, leaving today's count at 0.
                mSteps = Integer.parseInt(entity.getSteps().trim());
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "cannot read today's steps: " + e.getMessage());
        }
    }

    private synchronized void save() {
        if (mDate == null) {
            return;
        }
        try {
            StepEntity entity = new StepEntity(mDate, String.valueOf(mSteps));
            // The row is looked up by date on each save: it is inserted the first time and updated
            // afterwards.
            if (FoundManager.getInstance().getCurDataByDate(mDate) == null) {
                FoundManager.getInstance().addNewData(entity);
            } else {
                FoundManager.getInstance().updateCurData(entity);
            }
            mUnsaved = 0;
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "cannot save steps: " + e.getMessage());
        }
    }
}

/*
 * Checks whether the device can count steps in two ways: the instance method asks the package
 * manager for the step-counter system feature, while the static method asks the sensor manager for
 * a default step-counter or step-detector sensor.
 */
package com.seltenex.jianghuaitong.step.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.content.pm.PackageManager;

/**
 * 计步传感器状态检测工具
 */

public class StepCountCheckUtil {

    private Context context;

    private boolean hasSensor;

    public StepCountCheckUtil(Context context) {
        this.context = context;
        // The feature check runs once here and its result is stored for the life of the object.
        hasSensor = isSupportStepCountSensor();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isSupportStepCountSensor() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Either sensor type on its own is enough for true.
        return stepCounter != null || stepDetector != null;
    }

}

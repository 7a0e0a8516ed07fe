/*
 * Registers one accelerometer listener and maps each reading to a quarter-turn direction. The
 * direction is kept in a static field, so all instances write the same value and getDirection
 * needs no instance. start and stop are paired through hasStarted.
 */
package com.cv.faceapi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the gravity sensor and keeps the device direction in quarter turns:
 * 0 landscape, 1 portrait, 2 reverse landscape, 3 upside-down portrait.
 */
public class Accelerometer {

    /**
     * This value is shared by every instance and is kept after stop. It reads 0 until the first
     * reading arrives.
     */
    private static int direction = 0;

    private final SensorManager sensorManager;
    private boolean hasStarted = false;

    private final SensorEventListener accListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // The larger of the x and y gravity components decides. For example, x=1.2 and y=9.6
            // on an upright phone gives 1. When the two are equal, the y branch is taken.
            if (Math.abs(x) > Math.abs(y)) {
                direction = x > 0 ? 0 : 2;
            } else {
                direction = y > 0 ? 1 : 3;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context ctx) {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (hasStarted || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer, hasStarted stays false, so a later stop does
        // nothing and start may try again.
        if (sensor != null) {
            hasStarted = true;
            sensorManager.registerListener(accListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (!hasStarted) {
            return;
        }
        hasStarted = false;
        sensorManager.unregisterListener(accListener);
    }

    public static int getDirection() {
        return direction;
    }
}

/*
 * Converts each accelerometer reading into a translation of the view, scaled by screen density.
 * The constructor only looks up the SensorManager. initSensor() registers this object as the
 * listener at UI rate, and stopSensor() unregisters it. The two calls must be paired, or readings
 * keep arriving and keep moving the view.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

/**
 * Moves a background image against the tilt of the phone (accelerometer), between
 * initSensor() and stopSensor().
 */
public class SensorUtils implements SensorEventListener {

    /**
     * Shift in dp per m/s² of acceleration. A full 9.81 m/s² on one axis moves the image about 39
     * dp.
     */
    private static final float SHIFT_PER_G = 4f;

    private final ImageView imageView;
    private final SensorManager sensorManager;

    public SensorUtils(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void initSensor() {
        // With no sensor service, both initSensor and stopSensor do nothing.
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no listener, so the image stays where it is.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Multiplying by density turns the dp shift into pixels. On a 2.0 density screen, an x
        // reading of 3 m/s² gives 3 × 4 × 2 = 24, applied as -24 px.
        float density = imageView.getResources().getDisplayMetrics().density;
        // X is negated so the image moves opposite the sideways tilt, while Y uses the reading
        // unchanged.
        imageView.setTranslationX(-event.values[0] * SHIFT_PER_G * density);
        imageView.setTranslationY(event.values[1] * SHIFT_PER_G * density);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Opens ElitaActivity when the default accelerometer detects a shake. The context constructor
 * stores the context and registers the listener at once. onSensorChanged handles at most one
 * reading per 200 ms, computes each axis's change from the previous handled reading, and compares
 * a scaled magnitude of that change against 2000. Stop unregisters the listener.
 */
package hc.com.robot.ui.robotelita.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradetro.hwrobot.ui.robotelita.activity.ElitaActivity;

/**
 * 传感器
 */
public class SensorEven implements SensorEventListener {
    private Context mContext;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private float LastX;
    private float LastY;
    private float LastZ;
    private long LastTime;

    public SensorEven(Context mContext) {
        this.mContext = mContext;
        Start();
    }

    public SensorEven() {
        Stop();
    }

    /**
     * If there is no sensor service or no accelerometer, registration is skipped silently and no
     * readings ever arrive.
     */
    public void Start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void Stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long lTime = System.currentTimeMillis();
        // Readings less than 200 ms after the last handled one are dropped. LastTime moves forward
        // only for handled readings.
        if (lTime - LastTime < 200) {
            return;
        }
        LastTime = lTime;
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // The first handled reading is compared against the zero-initialized LastX/Y/Z, so its
        // delta is the raw reading. A device at rest gives about 9.8, which scales to 490, below
        // the threshold.
        float resultX = x - LastX;
        float resultY = y - LastY;
        float resultZ = z - LastZ;
        LastX = x;
        LastY = y;
        LastZ = z;
        // The magnitude is scaled by the fixed 200 ms interval, not the measured elapsed time. For
        // example, deltas of (30, 20, 20) give sqrt(1700) ≈ 41.2, then /200*10000 ≈ 2062, which
        // reaches 2000.
        double resultSpeed = Math.sqrt(resultX * resultX + resultY * resultY + resultZ * resultZ)
                / 200 * 10000;
        // 摇动速度超过阈值时打开ElitaActivity
        if (resultSpeed >= 2000) {
            // Each qualifying reading starts the activity again, limited only by the 200 ms
            // throttle, so a sustained shake can launch it repeatedly.
            Intent intent = new Intent(mContext, ElitaActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}

/*
 * Turns accelerometer readings into a coarse device orientation and hands it to one registered
 * callback. A lazily created shared instance keeps the sensor manager and accelerometer. start
 * looks them up once from a Context and registers at the normal rate, and stop unregisters. Each
 * reading becomes an angle from 0 to 359, which is then snapped to 90, 180 or 0 before the
 * callback set through setOnShakeListener is called. Readings that arrive while no listener is set
 * are dropped.
 */
package cc.zenrirex.app.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener{

    private Sensor sensor;
    private SensorManager sensorManager;
    private ShakeListener$OnShakeListener listener;

    private static ShakeListener instance;

    public static ShakeListener getInstance(){
        if(instance == null){
            instance = new ShakeListener();
        }
        return instance;
    }

    public void start(Context context) {
        if (sensorManager == null){
            sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        }
        // The accelerometer is looked up only once, so later start calls reuse it; if the device
        // has none, nothing is registered.
        if(sensorManager != null && sensor == null){
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            try {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(){
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int direction = -1;
        float[] values = sensorEvent.values;
        // The axes are negated so the angle below is measured against gravity instead of the
        // measured acceleration.
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        // This is the squared length of the in-plane component; comparing squares avoids a square
        // root.
        float magnitude = x * x + y * y;
        // Only compute a direction when the device is not lying flat
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            // Example: held upright, values[1] is about 9.8, so y is -9.8 and x is 0; atan2(9.8,
            // 0) gives 90 degrees, direction becomes 90 - 90 = 0, and the listener receives 90.
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            direction = 90 - Math.round(angle);
            // The loops wrap the value into 0 to 359, since 90 minus an angle from -180 to 180 can
            // range from -90 to 270.
            while (direction >= 360) {
                direction -= 360;
            }
            while (direction < 0) {
                direction += 360;
            }
        }
        if(listener != null){
            // Each 90-degree sector around 0, 90, 180 and 270 maps to one value. A flat reading
            // (-1) falls into the first branch, so 90 is reported for it too.
            if(direction > 315 || direction <= 45){
                listener.onDirectionChanged(90);
            }
            else if(direction > 45 && direction <= 135){
                listener.onDirectionChanged(180);
            }
            else if(direction > 135 && direction <= 225){
                listener.onDirectionChanged(90);
            }
            else if(direction > 225 && direction <= 315){
                listener.onDirectionChanged(0);
            }
        }
    }

    public void setOnShakeListener(ShakeListener$OnShakeListener listener){
        this.listener = listener;
    }
}

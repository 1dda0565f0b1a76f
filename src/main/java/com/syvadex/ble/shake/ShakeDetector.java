/*
 * Watches the accelerometer and reports a single shake. After start registers it, each reading is
 * smoothed, the smoothed part is subtracted to leave sudden motion, and a big enough jolt calls
 * the listener and unregisters. Call setListener before start, and call start again after each
 * shake.
 */
package com.syvadex.ble.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// 摇一摇传感器
public class ShakeDetector implements SensorEventListener {
	private boolean registered;
	private SensorManager sensorManager;
	private ShakeListener listener;
	private final float filterFactor = 0.1f;
	private float filteredX;
	private float filteredY;
	private float filteredZ;

	public ShakeDetector(Context context) {
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		if (!registered) {
			if (this.sensorManager == null)
				throw new UnsupportedOperationException();
			// Throws when there is no accelerometer, since getDefaultSensor then returns null and
			// registration fails.
			if (!this.sensorManager.registerListener(this, this.sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL))
				throw new UnsupportedOperationException();
			registered = true;
		}
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	public void stop() {
		if (this.sensorManager != null) {
			this.sensorManager.unregisterListener(this);
		}
		this.registered = false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// A low-pass filter with weight 0.1 tracks gravity and slow tilt; subtracting it
			// leaves quick changes. Filtered values start at zero and persist across stop and
			// start.
			filteredX = x * filterFactor + filteredX * (1.0f - filterFactor);
			filteredY = y * filterFactor + filteredY * (1.0f - filterFactor);
			filteredZ = z * filterFactor + filteredZ * (1.0f - filterFactor);
			float highPassX = x - filteredX;
			float highPassY = y - filteredY;
			float highPassZ = z - filteredZ;
			// Only positive jolts of at least 10 m/s² count. At rest the first reading gives z
			// 9.8, filteredZ 0.98 and highPassZ 8.82, just under the threshold.
			if ((highPassX >= 10.0f) || (highPassY >= 10.0f)
					|| (highPassZ >= 10.0f)) {
				this.listener.onShake();
				this.stop();
			}
		}
	}
}

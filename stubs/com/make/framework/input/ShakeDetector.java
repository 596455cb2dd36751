/* Replacement of the maker's game framework: tells when the device is shaken (accelerometer). */
package com.make.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		void onShake();
	}

	/** A reading past this many g is a shake. */
	private static final float SHAKE_THRESHOLD = 2.5f;
	private final SensorManager manager;
	private OnShakeListener listener;

	public ShakeDetector(Context context) {
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void unregisterOnShakeListener(OnShakeListener listener) {
		this.listener = null;
	}

	public void start() {
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		manager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float g = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (g > SHAKE_THRESHOLD && listener != null)
			listener.onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

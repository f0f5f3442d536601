/*
 * Keeps one static accelerometer registration for the whole app. start replaces any earlier
 * registration and forgets the previous reading. Each sensor event is then compared with the one
 * before it to spot a jolt. The listener list is static and outlives start and stop, so a screen
 * has to remove itself when it no longer wants shake calls.
 */
package cn.obvimex.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Feels shakes through the accelerometer and tells every added listener once per shake.
 */
public class ShakeSensor {
	public interface OnShakeListener {
		void onShake();
	}

	/** Change of acceleration between two readings, in m/s², that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 12;
	/** Time after a shake before the next one counts. */
	private static final long SHAKE_PAUSE = 1000;

	private static final ArrayList<OnShakeListener> listeners = new ArrayList<OnShakeListener>();
	private static SensorManager sensorManager;
	private static float[] last;
	private static long nextShakeTime;

	private static final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// The platform may reuse the event's values array, so without the clone last and now
			// could be the same array.
			float[] now = event.values.clone();
			if (last != null) {
				// Example: readings (0, 0, 9.8) and then (20, 0, 9.8) are 20 apart, which is over
				// the threshold of 12. Gravity is in both readings, so it cancels out.
				float dx = now[0] - last[0], dy = now[1] - last[1], dz = now[2] - last[2];
				long time = SystemClock.uptimeMillis();
				if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD
						&& time >= nextShakeTime) {
					// Readings during the next second are ignored, so one shake's back-and-forth
					// motion calls the listeners only once.
					nextShakeTime = time + SHAKE_PAUSE;
					// Iterates over a copy, so a listener may add or remove listeners inside
					// onShake.
					for (OnShakeListener l : new ArrayList<OnShakeListener>(listeners)) {
						l.onShake();
					}
				}
			}
			last = now;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static void start(Context context) {
		// Drops any earlier registration first, so calling start twice never leaves two
		// registrations.
		stop();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
			sensorManager = null;
		}
		// Clearing last stops the first reading after a restart from being compared with a reading
		// taken before it.
		last = null;
		nextShakeTime = 0;
	}

	public static void addShakeListener(OnShakeListener listener) {
		// Duplicates are skipped, so each listener is called once per shake.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeShakeListener(OnShakeListener listener) {
		listeners.remove(listener);
	}
}

/*
 * Wraps the platform SensorManager so a caller can switch single sensor types on and off and
 * receive their readings through one My_Sensor_Event_Listener. Sensor_Aktivieren checks that the
 * type exists, registers this object as the listener for the first sensor of that type and records
 * the outcome in a per-type flag. onSensorChanged sorts incoming events by sensor type and
 * forwards their values to the matching listener method. Sensoren_Abmelden uses the flags and the
 * stored Sensor objects to unregister the sensors recorded as registered.
 */
package de.milavel.sensoren;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class My_Sensor_Manager implements SensorEventListener {

	/**
	 * Aliases of the platform type ids. Registration, status and dispatch all compare against
	 * these five, so any other type is never registered.
	 */
	public static int ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
	public static int MAGNETIC_FIELD = Sensor.TYPE_MAGNETIC_FIELD;
	public static int ORIENTATION = Sensor.TYPE_ORIENTATION;
	public static int GYROSCOPE = Sensor.TYPE_GYROSCOPE;
	public static int LIGHT = Sensor.TYPE_LIGHT;
	// SENSOR_DELAY_FASTEST 0us
	// SENSOR_DELAY_GAME 20.000 us
	// SENSOR_DELAY_NORMAL 200.000us
	// SENSOR_DELAY_UI 60.000us
	public static int SENSOR_DELAY_FASTEST = SensorManager.SENSOR_DELAY_FASTEST;
	public static int SENSOR_DELAY_GAME = SensorManager.SENSOR_DELAY_GAME;
	public static int SENSOR_DELAY_NORMAL = SensorManager.SENSOR_DELAY_NORMAL;
	public static int SENSOR_DELAY_UI = SensorManager.SENSOR_DELAY_UI;

	boolean ready = false;
	Context context = null;
	SensorManager manager = null;
	My_Sensor_Event_Listener mListener = null;

	/**
	 * One flag per type, true only after registerListener succeeded. Sensoren_Abmelden unregisters
	 * only the flagged types.
	 */
	boolean accelerometer_registriert = false;
	boolean gyroscope_registriert = false;
	boolean light_registriert = false;
	boolean magnetic_field_registriert = false;
	boolean orientation_registriert = false;

	/**
	 * Sensor chosen at registration for each type, kept so unregistering targets that same sensor.
	 */
	Sensor accSensor = null;
	Sensor gSensor = null;
	Sensor lSensor = null;
	Sensor mSensor = null;
	Sensor oSensor = null;

	/**
	 * context is assigned first because Init_SensorManager reads it to obtain the system sensor
	 * service.
	 */
	public My_Sensor_Manager(Context context, My_Sensor_Event_Listener mListener) {
		this.context = context;
		Init_SensorManager();
		// mListener must be non-null before any sensor is activated, since onSensorChanged calls
		// it without a null check.
		this.mListener = mListener;
	}

	private void Init_SensorManager() {
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * True when the device lists at least one sensor of the type. On a device without a gyroscope
	 * the list is empty, so the result is false.
	 */
	private boolean Check_Sensor_Exists(int sensor_Typ) {
		return (manager.getSensorList(sensor_Typ).size() > 0);
	}

	/**
	 * Checking existence first keeps Sensor_Registrieren from calling get(0) on an empty list. A
	 * type the device has but that is none of the five constants still ends with false from
	 * Sensor_Registrieren, and Set_Registriert_Status then ignores it.
	 */
	public void Sensor_Aktivieren(int sensor_Typ, int sensor_delay) {
		if (Check_Sensor_Exists(sensor_Typ)) {
			boolean regis = Sensor_Registrieren(sensor_Typ, sensor_delay);
			Set_Registriert_Status(sensor_Typ, regis);
		} else {
			Log.i("MMA SENSOR_MANAGER", "Sensor " + sensor_Typ + " existiert nicht.");
			Set_Registriert_Status(sensor_Typ, false);
		}
	}

	/**
	 * Uses the first sensor listed for the type. A refused registerListener or an exception yields
	 * false.
	 */
	private boolean Sensor_Registrieren(int sensor_Typ, int sensor_delay) {
		boolean result = false;
		try {
			if (sensor_Typ == ACCELEROMETER) {
				accSensor = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				if (manager.registerListener(this, accSensor, sensor_delay)) {
					result = true;
				} else {
					result = false;
				}
			} else if (sensor_Typ == GYROSCOPE) {
				gSensor = manager.getSensorList(Sensor.TYPE_GYROSCOPE).get(0);
				if (manager.registerListener(this, gSensor, sensor_delay)) {
					result = true;
				} else {
					result = false;
				}
			} else if (sensor_Typ == MAGNETIC_FIELD) {
				mSensor = manager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).get(0);
				if (manager.registerListener(this, mSensor, sensor_delay)) {
					result = true;
				} else {
					result = false;
				}
			} else if (sensor_Typ == LIGHT) {
				lSensor = manager.getSensorList(Sensor.TYPE_LIGHT).get(0);
				if (manager.registerListener(this, lSensor, sensor_delay)) {
					result = true;
				} else {
					result = false;
				}
			} else if (sensor_Typ == ORIENTATION) {
				oSensor = manager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
				if (manager.registerListener(this, oSensor, sensor_delay)) {
					result = true;
				} else {
					result = false;
				}
			} else {
				Log.i("MMA SENSOR_MANAGER", "Sensor " + sensor_Typ + " unbekannte Sensoren.");
			}

		} catch (Exception e) {
			Log.i("MMA SENSOR_MANAGER", "Sensor " + sensor_Typ + " konnte nicht registriert werden.");
			result = false;
		}

		return result;
	}

	/**
	 * Types other than the five constants leave every flag unchanged.
	 */
	private void Set_Registriert_Status(int sensor_Typ, boolean status) {
		if (sensor_Typ == ACCELEROMETER) {
			accelerometer_registriert = status;
		} else if (sensor_Typ == GYROSCOPE) {

			gyroscope_registriert = status;
		} else if (sensor_Typ == LIGHT) {

			light_registriert = status;
		} else if (sensor_Typ == MAGNETIC_FIELD) {
			magnetic_field_registriert = status;
		} else if (sensor_Typ == ORIENTATION) {
			orientation_registriert = status;
		}
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Called by the platform for each registered sensor. Light forwards only values[0], while the
	 * other four types forward three axis values. Events of any other type are dropped.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == ACCELEROMETER) {
			mListener.onAccelerometerSensor(event, event.values[0], event.values[1], event.values[2]);
		} else if (event.sensor.getType() == ORIENTATION) {
			mListener.onOrientationSensor(event, event.values[0], event.values[1], event.values[2]);
		} else if (event.sensor.getType() == LIGHT) {
			mListener.onLightSensor(event, event.values[0]);
		} else if (event.sensor.getType() == MAGNETIC_FIELD) {
			mListener.onMagneticFieldSensor(event, event.values[0], event.values[1], event.values[2]);
		} else if (event.sensor.getType() == GYROSCOPE) {
			mListener.onGyroscopeSensor(event, event.values[0], event.values[1], event.values[2]);
		}
	}

	/**
	 * Each flag is checked on its own and cleared after unregistering. A second call therefore
	 * does nothing, and the types can be activated again later with Sensor_Aktivieren.
	 */
	public void Sensoren_Abmelden() {
		if (accelerometer_registriert) {
			manager.unregisterListener(this, accSensor);
			Set_Registriert_Status(ACCELEROMETER, false);
		}
		if (orientation_registriert) {
			manager.unregisterListener(this, oSensor);
			Set_Registriert_Status(ORIENTATION, false);
		}
		if (light_registriert) {
			manager.unregisterListener(this, lSensor);
			Set_Registriert_Status(LIGHT, false);
		}
		if (magnetic_field_registriert) {
			manager.unregisterListener(this, mSensor);
			Set_Registriert_Status(MAGNETIC_FIELD, false);
		}
		if (gyroscope_registriert) {
			manager.unregisterListener(this, gSensor);
			Set_Registriert_Status(GYROSCOPE, false);
		}
	}
}

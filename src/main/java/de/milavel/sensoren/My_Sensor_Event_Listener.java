package de.milavel.sensoren;

import android.hardware.SensorEvent;

/**
 * Callbacks for each supported sensor type; x, y, z are event.values[0..2].
 */
public interface My_Sensor_Event_Listener {

	// Gesendet bei Accelerometer Änderung. [m/s^2]
	void onAccelerometerSensor(SensorEvent event, float x, float y, float z);

	// Gyroscope Sensor. -> Rotationsrate [rad/s]
	void onGyroscopeSensor(SensorEvent event, float x, float y, float z);

	// Lichtwert in [lx]
	void onLightSensor(SensorEvent event, float lightWert);

	// Magnetfeld in [µTesla]
	void onMagneticFieldSensor(SensorEvent event, float x, float y, float z);

	// Orientierungs Sensor (veraltet).
	void onOrientationSensor(SensorEvent event, float x, float y, float z);

}

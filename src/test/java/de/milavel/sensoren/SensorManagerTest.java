/*
 * Checks that My_Sensor_Manager registers itself for the sensors the device has and passes each
 * event's values to the callback for its sensor type. It must also unregister on
 * Sensoren_Abmelden. The device's sensors come from Robolectric's shadow sensor manager.
 */
package de.milavel.sensoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorManagerTest {

	StringBuilder heard = new StringBuilder();

	/**
	 * Each callback appends a tag, so the final string shows which callbacks ran and in what
	 * order; gyro, mag and ori are expected never to appear.
	 */
	My_Sensor_Event_Listener listener = new My_Sensor_Event_Listener() {
		public void onAccelerometerSensor(SensorEvent e, float x, float y, float z) { heard.append("acc " + x + " " + y + " " + z + ";"); }
		public void onGyroscopeSensor(SensorEvent e, float x, float y, float z) { heard.append("gyro;"); }
		public void onLightSensor(SensorEvent e, float light) { heard.append("light " + light + ";"); }
		public void onMagneticFieldSensor(SensorEvent e, float x, float y, float z) { heard.append("mag;"); }
		public void onOrientationSensor(SensorEvent e, float x, float y, float z) { heard.append("ori;"); }
	};

	@Test
	public void registersExistingSensorsForwardsTheirEventsAndUnregisters() {
		ShadowSensorManager shadow = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		// Only accelerometer and light are added, so the gyroscope request below finds no sensor
		// and must not throw.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));

		My_Sensor_Manager m = new My_Sensor_Manager(RuntimeEnvironment.getApplication(), listener);
		m.Sensor_Aktivieren(My_Sensor_Manager.ACCELEROMETER, My_Sensor_Manager.SENSOR_DELAY_GAME);
		m.Sensor_Aktivieren(My_Sensor_Manager.LIGHT, My_Sensor_Manager.SENSOR_DELAY_UI);
		m.Sensor_Aktivieren(My_Sensor_Manager.GYROSCOPE, My_Sensor_Manager.SENSOR_DELAY_GAME);
		// The manager itself is the registered SensorEventListener.
		assertTrue(shadow.hasListener(m));

		SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		SensorEvent acc = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { 1, 2, 3 }).build();
		SensorEvent light = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_LIGHT), new float[] { 300 }).build();
		shadow.sendSensorEventToListeners(acc);
		shadow.sendSensorEventToListeners(light);
		// Accelerometer values arrive as x, y, z in order; for light only values[0] is passed on.
		assertEquals("acc 1.0 2.0 3.0;light 300.0;", heard.toString());

		m.Sensoren_Abmelden();
		assertFalse(shadow.hasListener(m));
	}
}

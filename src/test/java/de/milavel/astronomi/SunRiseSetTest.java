/*
 * Tests SunRiseSet on Robolectric: rise and set strings fall in plausible local windows for a
 * given location and for the null fallback, print as zero-padded HH:mm across many longitudes, and
 * Update_Times hands the current phase and its progress to listeners. Tests change the default
 * time zone, and tearDown restores it.
 */
package de.milavel.astronomi;

import static org.junit.Assert.*;

import android.content.Context;
import android.location.Location;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SunRiseSetTest {

	TimeZone saved = TimeZone.getDefault();
	Context context = RuntimeEnvironment.getApplication();
	SunRiseSet sun = new SunRiseSet(context);
	/**
	 * One slot per listener; Heard expects the first six filled and the seventh still null, so a
	 * seventh registration must never be called.
	 */
	String[] heard = new String[7];

	@After
	public void tearDown() {
		TimeZone.setDefault(saved);
	}

	/**
	 * Plain string comparison works because the times are zero-padded, e.g. "06:12" lies strictly
	 * between "05:00" and "07:40".
	 */
	private void Between(String time, String from, String to) {
		assertTrue(time, time.compareTo(from) > 0 && time.compareTo(to) < 0);
	}

	@Test
	public void sunriseAndSunsetInTheLocalZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		Location l = new Location("test");
		l.setLatitude(40.7);
		l.setLongitude(-74.0);
		sun.Set_Position(context, l);
		Between(sun.Get_Sunrise_Time_TO_String(), "05:00", "07:40");
		Between(sun.Get_Sunset_Time_TO_String(), "16:15", "20:45");

		// no location: latitude 50, longitude 20
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
		sun.Set_Position(context, null);
		Between(sun.Get_Sunrise_Time_TO_String(), "04:00", "07:50");
		Between(sun.Get_Sunset_Time_TO_String(), "15:20", "21:10");
	}

	@Test
	public void timesPrintAsHoursAndMinutes() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		Location l = new Location("test");
		boolean hour_0 = false;
		// on the equator sunrise moves from about 02:00 to 00:30 GMT, 24 seconds a step
		for (double lon = 60; lon <= 82; lon += 0.1) {
			l.setLongitude(lon);
			sun.Set_Position(context, l);
			String rise = sun.Get_Sunrise_Time_TO_String(), set = sun.Get_Sunset_Time_TO_String();
			assertTrue(rise, rise.matches("([01]\\d|2[0-3]):[0-5]\\d"));
			assertTrue(set, set.matches("([01]\\d|2[0-3]):[0-5]\\d"));
			// Proves some sunrise lands before 01:00 and still prints as "00:", not "0:" or "24:".
			hour_0 |= rise.startsWith("00:");
		}
		assertTrue(hour_0);
	}

	private void Heard(String phase, double progress) {
		for (int i = 0; i < 6; i++) {
			assertTrue(heard[i], heard[i].startsWith(phase + " "));
			assertEquals(progress, Double.parseDouble(heard[i].substring(phase.length() + 1)), 0.005);
		}
		assertNull(heard[6]);
	}

	@Test
	public void eachPhaseReachesSixListenersWithItsProgress() {
		for (int i = 0; i < 7; i++) {
			final int n = i;
			sun.SetListener(new SunRiseSet_Listener() {
				public void es_ist_hell(float f) { heard[n] = "hell " + f; }
				public void es_wird_hell(float f) { heard[n] = "wird_hell " + f; }
				public void es_wird_dunkel(float f) { heard[n] = "wird_dunkel " + f; }
				public void es_ist_dunkel(float f) { heard[n] = "dunkel " + f; }
			});
		}
		Calendar c = Calendar.getInstance();
		double now = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0 + c.get(Calendar.SECOND) / 3600.0;
		// twilight lasts 0.0217 of a day
		sun.Update_Times(now - 4, now + 4);
		// The day from rise to set is 8/24 day less 0.0217 of dawn, and 4/24 - 0.0217 of it has
		// passed, so progress is 0.145 / 0.3116, about 0.465.
		Heard("hell", (4 / 24.0 - 0.0217) / (8 / 24.0 - 0.0217));
		sun.Update_Times(now - 0.25, now + 8);
		Heard("wird_hell", 0.25 / 24 / 0.0217);
		sun.Update_Times(now - 8, now - 0.25);
		Heard("wird_dunkel", 0.25 / 24 / 0.0217);
		sun.Update_Times(now - 10, now - 2);
		// Night runs 1 - 8/24 - 0.0217 = 0.645 day, and 2/24 - 0.0217 of it has passed, about
		// 0.096.
		Heard("dunkel", (2 / 24.0 - 0.0217) / (1 - 8 / 24.0 - 0.0217));
		sun.Update_Times(now + 1, now + 10);
		// Both times lie ahead, so the last sunset counts as 14 hours ago (10 - 24) in a 15-hour
		// night up to the next rise: (0.5833 - 0.0217) / (0.625 - 0.0217), about 0.93.
		Heard("dunkel", (1 - 10 / 24.0 - 0.0217) / (1 - 9 / 24.0 - 0.0217));
	}
}

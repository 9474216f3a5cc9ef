/*
 * Computes today's sunrise and sunset as decimal clock hours from latitude, longitude, day of year
 * and the default time zone offset. It then sorts the current time of day into one of four light
 * phases and reports a progress value to registered listeners. Set_Position stores the position,
 * derives the zone offset and the day, computes both times and calls Update_Times. Update_Times
 * turns all times into fractions of a day, and SetTagesstatus picks the phase method, which
 * computes fortschritt and notifies the listener slots in order. Until Set_Position runs,
 * sonnenaufgang and sonnenuntergang are 0, and the string getters show those values.
 */
package de.milavel.astronomi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.Time;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class SunRiseSet {

	// Listener Object´s
	SunRiseSet_Listener mListener1 = null;
	/**
	 * Slots are filled in order by SetListener, and notification walks them in order, stopping at
	 * the first empty slot.
	 */
	SunRiseSet_Listener mListener2 = null;
	SunRiseSet_Listener mListener3 = null;
	SunRiseSet_Listener mListener4 = null;
	SunRiseSet_Listener mListener5 = null;
	SunRiseSet_Listener mListener6 = null;

	// Konstanten werden berechnet
	private double pi = Math.PI; // PI
	/**
	 * Multiplying degrees by this factor gives radians.
	 */
	private double rad = pi / 180; // Winkelgrad pro Bogenmass
	/**
	 * Used only as sin(h) in zeitdifferenz, as the sun's altitude at rise and set.
	 */
	private double h = -50.0 / 60.0 * this.rad; // Verschiebung des Horizontes
	// (=-0,8333 Grad) mittlerer Radius der
	// Sonnenscheibe
	private double b = 0; // geogr. Breite Zeit-/Winkelmass

	/**
	 * These defaults, in degrees and hours, apply until Set_Position replaces them; b stays 0
	 * until then.
	 */
	private double breite = 50;
	private double laenge = 8.5;
	private int zeitzone = 2;
	private int tag = 1;

	/**
	 * Decimal hours of local clock time, for example 6.5 means 06:30.
	 */
	private double sonnenaufgang = 0;
	private double sonnenuntergang = 0;
	private Date d = null;

	// Millisekunden Rechnung
	long current_milli_now = 0;
	/**
	 * Start of today in milliseconds, derived in Update_Times.
	 */
	long current_milli_without_time = 0;
	long current_milli_time_of_day = 0;

	/**
	 * Fractions of a day from 0 to 1, for example 6:00 is 0.25.
	 */
	float tageszeit_float_sonnenaufgang = 0.0f;
	float tageszeit_float_sonnenuntergang = 0.0f;
	float tageszeit_float_aktuell = 0.0f;
	/**
	 * 0.0217 × 1440 min ≈ 31.2 min is the length of both the brightening and the darkening phase.
	 */
	float dauer_sonnenauf_und_untergang = 0.02170f; // ca. 31 min

	// Aktuelle Location
	Location location = null;

	float fortschritt = 0.0f;

	LocationManager myLm = null;
	TimeZone st = null;
	// Variablen
	Context context = null;

	public SunRiseSet(Context c) {
		context = c;

		d = new Date(System.currentTimeMillis());
	}

	/**
	 * Takes the first empty of six slots, and a seventh listener is dropped without notice.
	 * Registering the same listener twice uses two slots, so it is notified twice.
	 */
	public void SetListener(SunRiseSet_Listener mListener) {
		if (mListener1 == null) {
			mListener1 = mListener;
		} else if (mListener2 == null) {
			mListener2 = mListener;
		} else if (mListener3 == null) {
			mListener3 = mListener;
		} else if (mListener4 == null) {
			mListener4 = mListener;
		} else if (mListener5 == null) {
			mListener5 = mListener;
		} else if (mListener6 == null) {
			mListener6 = mListener;
		}
	}

	/**
	 * Setzt mit Hilfe der location die aktuelle Position
	 */
	public void Set_Position(Context ac, Location location) {

		this.location = location;

		// A null location falls back to latitude 50 and longitude 20, not to the field default of
		// 8.5.
		if (null != location) {

			breite = location.getLatitude();
			// zeitdifferenz needs the latitude in radians.
			b = breite * this.rad;
			laenge = location.getLongitude();
		} else {
			breite = 50;
			b = breite * this.rad;
			laenge = 20;
		}

		st = SimpleTimeZone.getDefault();
		d.setTime(System.currentTimeMillis());
		// Hour offset of the zone, plus one hour while daylight time is in effect.
		zeitzone = st.getRawOffset() / 3600000;
		if (st.inDaylightTime(d))
			zeitzone += 1;

		// Tagesberechnung
		Time t = new Time();
		t.set(System.currentTimeMillis());
		t.normalize(true);
		// yearDay counts from 0 for January 1, and it feeds the day number t of the formulas.
		tag = t.yearDay;
		// Feststellen Sonnenaufgang und Untergang Zeiten
		sonnenaufgang = aufgang(tag);
		sonnenuntergang = untergang(tag);

		// Pushes the new times and the current phase to the listeners at once.
		Update_Times();
	}

	// Get´s
	public String Get_Sunset_Time_TO_String() {

		DecimalFormat f = new DecimalFormat("#0");
		// The cast truncates toward zero, so 18.75 gives hour 18 and a remaining 0.75 × 60 = 45
		// minutes.
		int h = (int) sonnenuntergang;
		// Minutes are rounded, and 60 carries into the hour. Hours are not wrapped, so values
		// below 0 or from 24 up print as they are.
		int m = Integer.parseInt(f.format(((sonnenuntergang - h) * 60)));
		// Example: 18.9958 gives 59.75 minutes, which formats as 60 and becomes 19:00.
		if (m == 60) {
			h++;
			m = 0;
		}

		String time = "";
		// Pads hours below 10 with a leading zero, so 5 prints as 05.
		if (h == 00) {
			time = time + "00";
		} else if (h < 10) {
			time = time + 0 + h;
		} else {
			time = time + h;
		}
		time = time + ":";
		if (m == 00) {
			time = time + "00";
		} else if (m < 10) {
			time = time + 0 + m;
		} else {
			time = time + m;
		}
		return time;

	}

	// Get´s
	public String Get_Sunrise_Time_TO_String() {

		DecimalFormat f = new DecimalFormat("#0");
		int h = (int) sonnenaufgang;
		// Mirrors the sunset getter, for example 5.5 gives 05:30.
		int m = Integer.parseInt(f.format(((sonnenaufgang - h) * 60)));
		if (m == 60) {
			h++;
			m = 0;
		}

		String time = "";
		if (h == 00) {
			time = time + "00";
		} else if (h < 10) {
			time = time + 0 + h;
		} else {
			time = time + h;
		}
		time = time + ":";
		if (m == 00) {
			time = time + "00";
		} else if (m < 10) {
			time = time + 0 + m;
		} else {
			time = time + m;
		}
		return time;

	}

	public void Update_Times() {

		// aktuelle Millisekunden feststellen
		current_milli_now = System.currentTimeMillis();

		// Nur die Aktuelle Tageszeit egal ob heute/morgen/übermorgen
		// aktuelle Uhrzeit feststellen
		d.setTime(current_milli_now);
		// Local clock time in ms from Date's fields, for example 14:30:15 gives 52215000.
		// Milliseconds below one second are left out.
		current_milli_time_of_day = (d.getHours() * 60 * 60 * 1000)
				+ (d.getMinutes() * 60 * 1000) + (d.getSeconds() * 1000);

		// Tagesbeginn in Millisekunden
		current_milli_without_time = current_milli_now
				- current_milli_time_of_day;

		// Floats füllen
		tageszeit_float_sonnenaufgang = (float) (sonnenaufgang / 24);
		// Example: sunrise 6.0 h gives 0.25.
		tageszeit_float_sonnenuntergang = (float) (sonnenuntergang / 24);
		// Example: 52215000 / 86400000 ≈ 0.6043.
		tageszeit_float_aktuell = (float) (current_milli_time_of_day / 86400000.0);

		SetTagesstatus();

	}

	/**
	 * Same steps as Update_Times() but with hours from the caller. The stored times and the string
	 * getters stay unchanged.
	 */
	public void Update_Times(double msonnenaufgang, double msonnenuntergang) {

		// aktuelle Millisekunden feststellen
		current_milli_now = System.currentTimeMillis();

		// Nur die Aktuelle Tageszeit egal ob heute/morgen/übermorgen
		// aktuelle Uhrzeit feststellen
		d.setTime(current_milli_now);
		current_milli_time_of_day = (d.getHours() * 60 * 60 * 1000)
				+ (d.getMinutes() * 60 * 1000) + (d.getSeconds() * 1000);

		// Tagesbeginn in Millisekunden
		current_milli_without_time = current_milli_now
				- current_milli_time_of_day;

		// Floats füllen
		tageszeit_float_sonnenaufgang = (float) (msonnenaufgang / 24);
		tageszeit_float_sonnenuntergang = (float) (msonnenuntergang / 24);
		tageszeit_float_aktuell = (float) (current_milli_time_of_day / 86400000.0);

		SetTagesstatus();

	}

	// Nach Sonnenaufgang und nach Sonnenuntergang Helligkeit schrittweise anpassen
	private void SetTagesstatus() {

		// Example with sunrise 0.25 and sunset 0.75: 0.26 brightens, since it is up to 0.2717. 0.5
		// is bright, 0.76 darkens, and 0.8 is dark.
		if (tageszeit_float_aktuell <= tageszeit_float_sonnenaufgang) {
			Es_Ist_Dunkel();
		} else if (tageszeit_float_aktuell <= tageszeit_float_sonnenaufgang
				+ dauer_sonnenauf_und_untergang) {
			Es_Wird_Hell();
		} else if (tageszeit_float_aktuell <= tageszeit_float_sonnenuntergang) {
			Es_Ist_Hell();
		} else if (tageszeit_float_aktuell <= tageszeit_float_sonnenuntergang
				+ dauer_sonnenauf_und_untergang) {
			Es_Wird_Dunkel();
		} else {
			Es_Ist_Dunkel();
		}

	}

	private void Es_Ist_Hell() {

		// Runs from 0 when brightening ends to 1 at sunset. Example at 0.5: (0.5 − 0.2717) / (0.75
		// − 0.2717) ≈ 0.477.
		fortschritt = (tageszeit_float_aktuell - (tageszeit_float_sonnenaufgang + dauer_sonnenauf_und_untergang))
				/ (tageszeit_float_sonnenuntergang - (tageszeit_float_sonnenaufgang + dauer_sonnenauf_und_untergang));

		// Each listener is reached only when every earlier slot is set.
		if (mListener1 != null) {
			mListener1.es_ist_hell(fortschritt);
			if (mListener2 != null) {
				mListener2.es_ist_hell(fortschritt);
				if (mListener3 != null) {
					mListener3.es_ist_hell(fortschritt);
					if (mListener4 != null) {
						mListener4.es_ist_hell(fortschritt);
						if (mListener5 != null) {
							mListener5.es_ist_hell(fortschritt);
							if (mListener6 != null) {
								mListener6.es_ist_hell(fortschritt);
							}
						}
					}
				}
			}
		}

	}

	private void Es_Ist_Dunkel() {

		// Zwischen Sonnenuntergang und Sonnenaufgang
		if (tageszeit_float_aktuell >= tageszeit_float_sonnenuntergang) {

			// The divisor is the night length, wrapped over midnight, for example 1 − 0.7717 +
			// 0.25 = 0.4783. At 0.8 the progress is 0.0283 / 0.4783 ≈ 0.059.
			fortschritt = (tageszeit_float_aktuell - (tageszeit_float_sonnenuntergang + dauer_sonnenauf_und_untergang))
					/ (1 - (tageszeit_float_sonnenuntergang + dauer_sonnenauf_und_untergang) + tageszeit_float_sonnenaufgang);
		} else if (tageszeit_float_aktuell <= tageszeit_float_sonnenaufgang) {

			// After midnight the part of the night before midnight is added. At 0.1: (0.1 +
			// 0.2283) / 0.4783 ≈ 0.686, reaching 1 at sunrise.
			fortschritt = (tageszeit_float_aktuell + (1 - (tageszeit_float_sonnenuntergang + dauer_sonnenauf_und_untergang)))
					/ (1
							- (tageszeit_float_sonnenuntergang + dauer_sonnenauf_und_untergang) + tageszeit_float_sonnenaufgang);
		}

		if (mListener1 != null) {
			mListener1.es_ist_dunkel(fortschritt);
			if (mListener2 != null) {
				mListener2.es_ist_dunkel(fortschritt);
				if (mListener3 != null) {
					mListener3.es_ist_dunkel(fortschritt);
					if (mListener4 != null) {
						mListener4.es_ist_dunkel(fortschritt);
						if (mListener5 != null) {
							mListener5.es_ist_dunkel(fortschritt);
							if (mListener6 != null) {
								mListener6.es_ist_dunkel(fortschritt);
							}
						}
					}
				}
			}
		}

	}

	private void Es_Wird_Hell() {

		// Runs from 0 at sunrise to 1 one transition later. At 0.26: 0.01 / 0.0217 ≈ 0.46.
		fortschritt = (tageszeit_float_aktuell - tageszeit_float_sonnenaufgang)
				/ dauer_sonnenauf_und_untergang;

		if (mListener1 != null) {
			mListener1.es_wird_hell(fortschritt);
			if (mListener2 != null) {
				mListener2.es_wird_hell(fortschritt);
				if (mListener3 != null) {
					mListener3.es_wird_hell(fortschritt);
					if (mListener4 != null) {
						mListener4.es_wird_hell(fortschritt);
						if (mListener5 != null) {
							mListener5.es_wird_hell(fortschritt);
							if (mListener6 != null) {
								mListener6.es_wird_hell(fortschritt);
							}
						}
					}
				}
			}
		}

	}

	private void Es_Wird_Dunkel() {

		// Runs from 0 at sunset to 1 one transition length later.
		fortschritt = (tageszeit_float_aktuell - tageszeit_float_sonnenuntergang)
				/ dauer_sonnenauf_und_untergang;

		if (mListener1 != null) {
			mListener1.es_wird_dunkel(fortschritt);
			if (mListener2 != null) {
				mListener2.es_wird_dunkel(fortschritt);
				if (mListener3 != null) {
					mListener3.es_wird_dunkel(fortschritt);
					if (mListener4 != null) {
						mListener4.es_wird_dunkel(fortschritt);
						if (mListener5 != null) {
							mListener5.es_wird_dunkel(fortschritt);
							if (mListener6 != null) {
								mListener6.es_wird_dunkel(fortschritt);
							}
						}
					}
				}
			}
		}

	}

	// Sonnendeklination errechnen
	private double sonnendeklination(double t) {
		// Result is in radians: 0 at t = 79.35, with extremes of ±0.40954.
		return 0.40954 * (Math.sin(0.0172 * (t - 79.35)));
	}

	// Halbtagsbogen (Zeitdifferenz Mittag zu Sonnenhöchststand oder
	// Sonnenuntergang bzw. Sonnenaufgang)
	private double zeitdifferenz(double deklination) {
		// acos gives the hour angle in radians, and ×12/π turns it into hours. If the argument
		// leaves [−1, 1], acos returns NaN, which carries into both times.
		return (12 * Math
				.acos((Math.sin(h) - Math.sin(b) * Math.sin(deklination))
						/ (Math.cos(b) * Math.cos(deklination)))) / pi;
	}

	// Zeitgleichung
	private double zeitgleichung(double t) {
		// Result is in hours and is subtracted from noon in both local-time methods.
		return -0.1752 * Math.sin(0.03343 * t + 0.5474) - 0.134
				* Math.sin(0.018234 * t - 0.1939);
	}

	// aktuelle Zeit (Aufgang)
	private double aufgang(double t) {
		// Converts local mean time to zone time. Example with longitude 8.5 and zone 2: 12 − 0.567
		// + 2 ≈ 13.43.
		return aufgang_Ortszeit(t) - laenge / 15 + zeitzone;
	}

	// aktuelle Zeit (Untergang)
	private double untergang(double t) {
		return untergang_Ortszeit(t) - laenge / 15 + zeitzone;
	}

	// laengenunabhaengige Ortszeit des Sonnenaufgangs
	private double aufgang_Ortszeit(double t) {
		double deklination = sonnendeklination(t);
		// Noon minus the half-day arc, corrected by the equation of time.
		return 12 - zeitdifferenz(deklination) - zeitgleichung(t);
	}

	// laengenunabhaengige Ortszeit des Sonnenuntergangs
	private double untergang_Ortszeit(double t) {
		double deklination = sonnendeklination(t);
		return 12 + zeitdifferenz(deklination) - zeitgleichung(t);
	}

}

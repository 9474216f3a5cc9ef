/*
 * Static helpers that parse a string and commit it to SharedPreferences under a key, using the put
 * method that matches a My_Pref_Types value. Put picks the typed helper and catches parse
 * failures. The typed helpers can also be called directly, and then those failures reach the
 * caller.
 */
package de.milavel.my_pref_views;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class My_Pref_Helper {

	public static void Put(String Value, String Key, SharedPreferences mPrefs,
			My_Pref_Types typ) {
		// With INT, a value like "abc" makes parseInt throw before putInt, so nothing is written
		// and only a log line results. A null typ matches no branch and also writes nothing.
		try {
			if (typ == My_Pref_Types.INT) {
				Put_Int(Value, Key, mPrefs);
			} else if (typ == My_Pref_Types.STRING) {
				Put_String(Value, Key, mPrefs);
			} else if (typ == My_Pref_Types.BOOLEAN) {
				Put_Boolean(Value, Key, mPrefs);
			} else if (typ == My_Pref_Types.FLOAT) {
				Put_Float(Value, Key, mPrefs);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("MMA", "My_Pref_Helper: Validierungs Fehler!");
		}
	}

	public static void Put_String(String Value, String Key,
			SharedPreferences mPrefs) {
		Editor edi = mPrefs.edit();
		edi.putString(Key, Value);
		edi.commit();
	}

	public static void Put_Int(String Value, String Key,
			SharedPreferences mPrefs) {
		Editor edi = mPrefs.edit();
		edi.putInt(Key, Integer.parseInt(Value));
		edi.commit();
	}

	public static void Put_Float(String Value, String Key,
			SharedPreferences mPrefs) {
		Editor edi = mPrefs.edit();
		edi.putFloat(Key, Float.parseFloat(Value));
		edi.commit();
	}

	/**
	 * Boolean.parseBoolean never throws: only "true" in any letter case becomes true, and every
	 * other string, null included, stores false.
	 */
	public static void Put_Boolean(String Value, String Key,
			SharedPreferences mPrefs) {
		Editor edi = mPrefs.edit();
		edi.putBoolean(Key, Boolean.parseBoolean(Value));
		edi.commit();
	}
}

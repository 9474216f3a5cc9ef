/*
 * Tests the preference-bound views on Robolectric. Each view loads its value from
 * SharedPreferences when Set_SharedPreferences binds it and writes the user's change back under
 * its key. My_Pref_Helper.Put parses a string by its declared type before storing it. Listeners
 * are driven directly or through performClick, and prefs are read back afterwards.
 */
package de.milavel.my_pref_views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import mma.wallpaper.midnight.lite.ColorPickerDialog;
import mma.wallpaper.midnight.lite.R;

@RunWith(RobolectricTestRunner.class)
public class PrefViewsTest {

	Activity context = Robolectric.buildActivity(Activity.class).setup().get();
	SharedPreferences prefs = context.getSharedPreferences("P", 0);
	/**
	 * Set by the spinner's action listener to "key=value".
	 */
	String heard = null;

	@Test
	public void seekbarRestoresAndStoresOnReleaseOrOnEachUserStep() {
		My_Pref_Seekbar bar = new My_Pref_Seekbar(context, null);
		bar.Set_SharedPreferences(prefs, "S", false);
		// Nothing is stored yet under "S", so the bar shows 50.
		assertEquals(50, bar.getProgress());
		prefs.edit().putInt("S", 30).commit();
		bar.Set_SharedPreferences(prefs, "S", false);
		assertEquals(30, bar.getProgress());
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// With false as the third argument, a user step alone stores nothing.
		l.onProgressChanged(bar, 70, true);
		assertEquals(30, prefs.getInt("S", 0));
		// onStopTrackingTouch stores the bar's own progress, so that progress is set to 70 first.
		bar.setProgress(70);
		l.onStopTrackingTouch(bar);
		assertEquals(70, prefs.getInt("S", 0));

		// With true, each step made by the user is stored at once, and steps with fromUser false
		// are ignored.
		bar.Set_SharedPreferences(prefs, "S", true);
		l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onProgressChanged(bar, 10, false);
		assertEquals(70, prefs.getInt("S", 0));
		l.onProgressChanged(bar, 90, true);
		assertEquals(90, prefs.getInt("S", 0));
	}

	@Test
	public void spinnerAndToggleRestoreAndStore() {
		My_Pref_Spinner spinner = new My_Pref_Spinner(context, null);
		spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new String[] { "a", "b", "c" }));
		prefs.edit().putInt("SP", 2).putBoolean("T", false).commit();
		spinner.Set_Action_Listener((key, value) -> heard = key + "=" + value);
		spinner.Set_SharedPreferences(prefs, "SP", My_Pref_Types.INT);
		assertEquals(2, spinner.getSelectedItemPosition());
		// Choosing position 1 stores it and tells the action listener the key and value.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
		assertEquals(1, prefs.getInt("SP", 0));
		assertEquals("SP=1", heard);

		My_Pref_TogleButton toggle = new My_Pref_TogleButton(context, null);
		toggle.Set_SharedPreferences(prefs, "T");
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertTrue(prefs.getBoolean("T", false));
	}

	@Test
	public void colourButtonShowsTheStoredColourAndStoresThePick() {
		prefs.edit().putInt("C", 0xFF102030).commit();
		My_Pref_Color_Button button = new My_Pref_Color_Button(context, null);
		button.Set_SharedPreferences(prefs, "C");
		assertEquals(0xFF102030, ((ColorDrawable) button.getBackground()).getColor());
		// The text is white on the dark stored colour; after the default white is picked, it turns
		// black.
		assertEquals(Color.WHITE, button.getCurrentTextColor());

		button.performClick();
		ColorPickerDialog d = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.def_color).performClick();
		assertFalse(d.isShowing());
		assertEquals(Color.WHITE, prefs.getInt("C", 0));
		assertEquals(Color.BLACK, button.getCurrentTextColor());
	}

	@Test
	public void helperParsesAndStoresTypedValuesAndLogsABadNumber() {
		My_Pref_Helper.Put("42", "I", prefs, My_Pref_Types.INT);
		My_Pref_Helper.Put("1.5", "F", prefs, My_Pref_Types.FLOAT);
		// Upper-case "TRUE" is accepted as true.
		My_Pref_Helper.Put("TRUE", "B", prefs, My_Pref_Types.BOOLEAN);
		My_Pref_Helper.Put("abc", "S", prefs, My_Pref_Types.STRING);
		assertEquals(42, prefs.getInt("I", 0));
		assertEquals(1.5f, prefs.getFloat("F", 0), 0);
		assertTrue(prefs.getBoolean("B", false));
		assertEquals("abc", prefs.getString("S", null));

		// "4x" is no int, so nothing is stored and an error is logged under tag MMA.
		My_Pref_Helper.Put("4x", "BAD", prefs, My_Pref_Types.INT);
		assertFalse(prefs.contains("BAD"));
		assertEquals("My_Pref_Helper: Validierungs Fehler!", ShadowLog.getLogsForTag("MMA").get(0).msg);

		My_Pref_Button button = new My_Pref_Button(context, null, "Title");
		button.Set_SharedPreferences(prefs, "PB");
		assertEquals("Title", button.getText().toString());
		// Clicking the plain button stores nothing under its key.
		button.performClick();
		assertFalse(prefs.contains("PB"));
	}
}

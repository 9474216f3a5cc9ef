/*
 * Settings screen for the wallpaper: onCreate loads each control from the shared preferences file
 * named by PREFS_NAME, and each control writes its new value back under its own key as soon as it
 * changes. Toggle and color buttons report through onClick, seek bars through onProgressChanged,
 * spinners through onItemSelected, and the color picker through colorChanged, which also repaints
 * the matching button. The string values of the key constants are what is stored in the file, so
 * changing one leaves earlier saved settings unread. Every create also bumps a stored open
 * counter, and one button opens the store page of the full version.
 */
package mma.wallpaper.midnight.lite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class Settings extends Activity implements View.OnClickListener,
		ColorPickerDialog.OnColorChangedListener, DialogInterface.OnCancelListener, SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener, 
		CompoundButton.OnCheckedChangeListener {

	// Settings
	public static String PREFS_NAME = "MIDNIGHT";

	/**
	 * Key for how many times onCreate has run; Increase_Settings_Counter maintains it.
	 */
	public static String K_SETTINGS_COUNTER = "SET_COUNT";
	public static String K_AUTO_SCROLL = "AUTO_SCR";
	public static String K_FPS = "FPS";

	public static String CLOUD_SPEED = "CLOUD_SPEED";
	public static String CLOUD_COLOR = "CLOUD_COLOR";
	public static String MOON_COLOR = "MOON_COLOR";
	public static String HEIGHT_HORIZON = "HORIZONT";
	public static String K_PARTIKEL_BY_TOUCH ="K7";
	

	/**
	 * Short keys such as these are stored as they stand; the file holds the string value, not the
	 * constant's name.
	 */
	public static String K_SCENE = "K1";
	public static String K_MOON = "K6";
	public static String K_BACKGROUND = "K2";
	public static String K_BACKGROUNDCOLOR = "K3";

	public static String K_FOREGROUND = "K4";
	public static String K_PARTIKEL = "K5";

	// Buttons
	SharedPreferences mPrefs = null;

	Button kaufe_die_vollversion = null;
	SeekBar fps = null;
	SeekBar cloud_speed = null;
	SeekBar horizont = null;

	ToggleButton auto_scroll = null;
	ToggleButton partikel_touch = null;

	public Button backgroundColor = null;
	public Button cloudColor = null;
	public Button moonColor = null;

	public Spinner background = null;
	public Spinner moon = null;
	public Spinner foreground = null;
	public Spinner partikel = null;

	/**
	 * In-memory copy of the open counter; it is filled from mPrefs in onCreate before
	 * Increase_Settings_Counter adds one.
	 */
	public int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// Must be set before any control is restored, because every default lookup below and every
		// listener reads mPrefs.
		mPrefs = getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		// The stored count is read first so the increment builds on it: a stored 4 becomes 5 and
		// is committed at once.
		counter = mPrefs.getInt(K_SETTINGS_COUNTER, 0);
		Increase_Settings_Counter();
		Init_Purchase_Button();
		// Toggle button
		auto_scroll = (ToggleButton) findViewById(R.id.toggleButton_auto_scroll);
		auto_scroll.setChecked(mPrefs.getBoolean(K_AUTO_SCROLL, true));
		// Saving happens in onClick, which reads isChecked() after the click has already toggled
		// the button; the switch defaults to on when the key is absent.
		auto_scroll.setOnClickListener(this);

		partikel_touch = (ToggleButton) findViewById(R.id.toggleButton_p_touch);
		partikel_touch.setChecked(mPrefs.getBoolean(K_PARTIKEL_BY_TOUCH, true));
		partikel_touch.setOnClickListener(this);
		// seekbar
		fps = (SeekBar) findViewById(R.id.seekBar_fps);
		// The listener is attached before setProgress, so restoring the stored value may fire
		// onProgressChanged and write the same value back; the default is 50 when the key is
		// unset.
		fps.setOnSeekBarChangeListener(this);
		fps.setProgress(mPrefs.getInt(K_FPS, 50));

		cloud_speed = (SeekBar) findViewById(R.id.seekBar_Scrolspeed);

		cloud_speed.setOnSeekBarChangeListener(this);
		cloud_speed.setProgress(mPrefs.getInt(CLOUD_SPEED, 50));

		horizont = (SeekBar) findViewById(R.id.seekBarHorizont);
		horizont.setOnSeekBarChangeListener(this);
		// The horizon height defaults to 0 rather than 50 when the key is unset.
		horizont.setProgress(mPrefs.getInt(HEIGHT_HORIZON, 0));

		// Spinner
		foreground = (Spinner) findViewById(R.id.spinner_foreground);
		// Spinner choices are stored as list positions, so reordering a spinner's entries changes
		// what a saved position means; the listener set first lets onItemSelected write the
		// restored position back.
		foreground.setOnItemSelectedListener(this);
		foreground.setSelection(mPrefs.getInt(K_FOREGROUND, 0));

		background = (Spinner) findViewById(R.id.spinner_background);
		background.setOnItemSelectedListener(this);
		background.setSelection(mPrefs.getInt(K_BACKGROUND, 0));

		moon = (Spinner) findViewById(R.id.Spinner_Moon);
		moon.setOnItemSelectedListener(this);
		moon.setSelection(mPrefs.getInt(K_MOON, 0));

		partikel = (Spinner) findViewById(R.id.spinner_partikel);
		partikel.setOnItemSelectedListener(this);
		partikel.setSelection(mPrefs.getInt(K_PARTIKEL, 0));

		// Color_Picker

		backgroundColor = (Button) findViewById(R.id.button_background_color);
		backgroundColor.setOnClickListener(this);
		// The button face previews the stored color, white when nothing is saved yet.
		backgroundColor.setBackgroundColor(mPrefs.getInt(K_BACKGROUNDCOLOR,
				Color.WHITE));

		cloudColor = (Button) findViewById(R.id.Button_cloud_color);
		cloudColor.setOnClickListener(this);
		cloudColor.setBackgroundColor(mPrefs.getInt(CLOUD_COLOR, Color.WHITE));

		moonColor = (Button) findViewById(R.id.Button_Moon_Color);
		moonColor.setOnClickListener(this);
		moonColor.setBackgroundColor(mPrefs.getInt(MOON_COLOR, Color.WHITE));

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields assigned in onCreate; a view that
		// matches none of them does nothing.
		if (v == auto_scroll) {
			SharedPreferences.Editor edi = mPrefs.edit();
			edi.putBoolean(K_AUTO_SCROLL, auto_scroll.isChecked());
			edi.commit();

		}else if(v==partikel_touch)
		{
			SharedPreferences.Editor edi = mPrefs.edit();
			edi.putBoolean(K_PARTIKEL_BY_TOUCH, partikel_touch.isChecked());
			edi.commit();
		}

		else if (v == backgroundColor) {
			// The dialog gets this activity for its callbacks, the preference key, the current
			// color (white if unset) and white as its default; colorChanged later uses the key it
			// receives to choose where to store and which button to repaint.
			ColorPickerDialog c = new ColorPickerDialog(this, this, this,
					K_BACKGROUNDCOLOR, mPrefs.getInt(K_BACKGROUNDCOLOR,
							Color.WHITE), Color.WHITE);
			c.show();
		} else if (v == cloudColor) {
			ColorPickerDialog c = new ColorPickerDialog(this, this, this,
					CLOUD_COLOR, mPrefs.getInt(CLOUD_COLOR, Color.WHITE),
					Color.WHITE);
			c.show();
		} else if (v == moonColor) {
			ColorPickerDialog c = new ColorPickerDialog(this, this, this,
					MOON_COLOR, mPrefs.getInt(MOON_COLOR, Color.WHITE),
					Color.WHITE);
			c.show();
		}
	}

	@Override
	public void colorChanged(String key, int color) {
		Log.i("MMA", key + " " + color);
		SharedPreferences.Editor edi = mPrefs.edit();
		// The color is saved under the received key even when that key matches none of the three
		// branches below.
		edi.putInt(key, color);
		edi.commit();

		// Keys are compared with equals because the string arrives through the dialog callback.
		if (key.equals(Settings.K_BACKGROUNDCOLOR)) {
			backgroundColor.setBackgroundColor(color);
		} else if (key.equals(CLOUD_COLOR)) {
			cloudColor.setBackgroundColor(color);
		} else if (key.equals(MOON_COLOR)) {
			moonColor.setBackgroundColor(color);
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Log.i("MMA", "onCancel " + dialog.toString());
		// Cancelling stores nothing, so the saved color and the button face stay as they were.
		dialog.dismiss();

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so programmatic setProgress and user drags are handled alike, and
		// each call commits synchronously, writing every intermediate value of a drag.
		if (seekBar == fps) {
			SharedPreferences.Editor edi = mPrefs.edit();
			edi.putInt(K_FPS, progress);
			edi.commit();
		} else if (seekBar == cloud_speed) {
			SharedPreferences.Editor edi = mPrefs.edit();
			edi.putInt(CLOUD_SPEED, progress);
			edi.commit();
		} else if (seekBar == horizont) {
			SharedPreferences.Editor edi = mPrefs.edit();
			edi.putInt(HEIGHT_HORIZON, progress);
			edi.commit();
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Increments and saves the open counter.
	 */
	private void Increase_Settings_Counter() {
		// Example: the very first open reads 0 in onCreate and stores 1.
		counter++;
		SharedPreferences.Editor edi = mPrefs.edit();
		edi.putInt(K_SETTINGS_COUNTER, counter);
		edi.commit();
	}

	private void Init_Purchase_Button() {
		kaufe_die_vollversion = (Button) findViewById(R.id.button_purchase);
		// An anonymous listener keeps this button out of the shared onClick; it opens the store
		// page through an ACTION_VIEW intent.
		kaufe_die_vollversion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri
						.parse("https://play.google.com/store/apps/details?id=mma.wallpaper.midnight");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// One editor serves all branches; when parent matches no known spinner, the commit has
		// nothing to write.
		SharedPreferences.Editor edi = mPrefs.edit();
		if (parent == foreground) {

			edi.putInt(K_FOREGROUND, position);

		} else if (parent == background) {

			edi.putInt(K_BACKGROUND, position);

		} else if (parent == moon) {

			edi.putInt(K_MOON, position);

		} else if (parent == partikel) {

			edi.putInt(K_PARTIKEL, position);

		}
		edi.commit();
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

}

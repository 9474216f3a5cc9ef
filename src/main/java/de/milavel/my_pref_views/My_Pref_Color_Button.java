/*
 * Button that shows and edits a color stored as an int preference. Set_SharedPreferences paints
 * the button with the stored color and installs a click listener that opens a ColorPickerDialog,
 * passing this button as its OnColorChangedListener. colorChanged writes the chosen color and
 * repaints the button. The fields hold the preferences, the key and the current color between
 * these calls, so Set_SharedPreferences must run before a click.
 */
package de.milavel.my_pref_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import mma.wallpaper.midnight.lite.ColorPickerDialog;

public class My_Pref_Color_Button extends Button implements ColorPickerDialog.OnColorChangedListener {
	
	
	SharedPreferences mPrefs = null;
	String prefKey = "";
	String value = "";
	Context context = null;
	/**
	 * Current color, handed to the picker so it opens on the value already shown.
	 */
	int color = Color.WHITE;
	
	public My_Pref_Color_Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public void Set_SharedPreferences(SharedPreferences mPrefs, String prefKey) {
		this.mPrefs = mPrefs;
		this.prefKey = prefKey;
		
		// A missing key falls back to white. Threshold example: pure red gives 255 + 0 + 0 = 255 <
		// 380, so the text is white; mid gray gives 128 + 128 + 128 = 384, so the text is black.
		color = mPrefs.getInt(this.prefKey, Color.WHITE);
		setBackgroundColor(color);
		// Summe R+G+B (0 - 765): dunkler Hintergrund -> weiße Schrift, sonst schwarze
		if ((Color.red(color) + Color.green(color) + Color.blue(color)) < 380) {
			this.setTextColor(Color.WHITE);
		} else {
			this.setTextColor(Color.BLACK);
		}
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ColorPickerDialog cpd = new ColorPickerDialog(null, context, My_Pref_Color_Button.this, prefKey, color, Color.WHITE);
				cpd.show();
			}
		});
	}


	/**
	 * Stores the color under the key it receives rather than prefKey, and commits only after the
	 * background and text color are updated.
	 */
	@Override
	public void colorChanged(String key, int color) {
		SharedPreferences.Editor edi = mPrefs.edit();
		edi.putInt(key, color);
		this.color = color;
		setBackgroundColor(color);
		// Summe R+G+B (0 - 765): dunkler Hintergrund -> weiße Schrift, sonst schwarze
		if ((Color.red(color) + Color.green(color) + Color.blue(color)) < 380) {
			this.setTextColor(Color.WHITE);
		} else {
			this.setTextColor(Color.BLACK);
		}
		edi.commit();
	}
}

/*
 * Button showing a caller-supplied title. Set_SharedPreferences keeps the given SharedPreferences
 * in mPrefs and attaches a click listener whose handler performs no action, so clicks write no
 * preference.
 */
package de.milavel.my_pref_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class My_Pref_Button extends Button {
	SharedPreferences mPrefs = null;
	String prefKey = "";
	String value = "";

	/**
	 * The title argument replaces any text the layout attributes set in the super constructor.
	 */
	public My_Pref_Button(Context context, AttributeSet attrs, String title) {
		super(context, attrs);
		this.setText(title);
	}


	public void Set_SharedPreferences(SharedPreferences mPrefs, String prefKey) {
		this.mPrefs = mPrefs;


		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}

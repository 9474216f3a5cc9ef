/*
 * ToggleButton that mirrors a boolean preference. It starts in the stored state, and each change
 * of the checked state is committed through My_Pref_Helper.Put_Boolean.
 */
package de.milavel.my_pref_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class My_Pref_TogleButton extends ToggleButton {

	SharedPreferences mPrefs = null;
	String prefKey = "";

	public My_Pref_TogleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void Set_SharedPreferences(SharedPreferences mPrefs, String prefKey) {
		this.mPrefs = mPrefs;
		this.prefKey = prefKey;
		// A missing key counts as checked. The listener is added after this call, so the initial
		// state is not rewritten.
		this.setChecked(mPrefs.getBoolean(prefKey, true));

		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				My_Pref_Helper.Put_Boolean("" + isChecked, prefKey, mPrefs);
			}
		});
	}
}

/*
 * Spinner whose selected position is saved as an int preference. Set_SharedPreferences restores
 * the stored position. After that, each selection writes the position and notifies an optional
 * My_Pref_Action_Listener set through Set_Action_Listener.
 */
package de.milavel.my_pref_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class My_Pref_Spinner extends Spinner {

	SharedPreferences mPrefs = null;
	String prefKey = "";
	My_Pref_Types typ = My_Pref_Types.INT;
	String value = "";
	My_Pref_Action_Listener mListener = null;

	public My_Pref_Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void Set_Action_Listener(My_Pref_Action_Listener mListener) {
		this.mListener = mListener;
	}


	public void Set_SharedPreferences(SharedPreferences mPrefs, String prefKey,
			My_Pref_Types typ) {
		this.mPrefs = mPrefs;
		this.prefKey = prefKey;

		try {
			// The default position is 0. Any exception here is only printed, and the selection
			// listener below is still installed.
			this.setSelection(mPrefs.getInt(this.prefKey, 0));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				value = "" + position;

				// TODO: Validierung des Types noch realisieren!
				Editor edi = mPrefs.edit();
				edi.putInt(prefKey, position);
				// The listener runs before commit, so reading mPrefs inside it still returns the
				// previous position.
				if (mListener != null) {
					mListener.on_Update_Pref(prefKey, "" + position);
				}
				edi.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
}

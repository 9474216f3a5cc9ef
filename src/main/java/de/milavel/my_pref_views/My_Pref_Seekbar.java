/*
 * SeekBar bound to an int preference. Set_SharedPreferences loads the stored progress, then writes
 * the progress back when the user releases the thumb, and also on every user-driven change if the
 * flag is set.
 */
package de.milavel.my_pref_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class My_Pref_Seekbar extends SeekBar {

	SharedPreferences mPrefs = null;
	String prefKey = "";
	boolean updateonprogresschange = false;

	public My_Pref_Seekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void Set_SharedPreferences(SharedPreferences mPrefs,
			String pref_Seekbar_Standardkey,
			boolean pref_update_onprogresschange) {

		this.mPrefs = mPrefs;
		this.prefKey = pref_Seekbar_Standardkey;
		updateonprogresschange = pref_update_onprogresschange;
		// Without a stored value the bar starts at half of max, truncated: max 100 gives 50, and
		// max 5 gives 2. The listener is attached afterwards, so this initial setProgress is not
		// written back.
		this.setProgress(mPrefs.getInt(this.prefKey,
				(int) (this.getMax() / 2f)));

		this.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Editor edi = mPrefs.edit();
				edi.putInt(prefKey, seekBar.getProgress());
				edi.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Programmatic changes, where fromUser is false, are never written here.
				if (updateonprogresschange) {
					if (fromUser) {
						Editor edi = mPrefs.edit();
						edi.putInt(prefKey, progress);
						edi.commit();
					}
				}
			}
		});
	}
}

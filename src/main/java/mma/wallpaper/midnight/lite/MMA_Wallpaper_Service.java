/*
 * A wallpaper service that opens the Settings preference file and gives each engine a Renderer
 * loaded from it. It resumes the engine when the settings counter key changes.
 */
package mma.wallpaper.midnight.lite;

import android.content.SharedPreferences;
import android.util.Log;

import mma.wallpaper.My_2D_GL_Wallpaper;

public class MMA_Wallpaper_Service extends My_2D_GL_Wallpaper implements SharedPreferences.OnSharedPreferenceChangeListener
{

	public SharedPreferences mPrefs = null;

	@Override
	public void onCreate ()
	{
		super.onCreate();
		prefName = Settings.PREFS_NAME;
		mPrefs = getSharedPreferences(Settings.PREFS_NAME, 0);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		// The initial call passes a null key. It matches no key and does nothing until an engine
		// with a renderer exists.
		onSharedPreferenceChanged(mPrefs, null);
	}

	@Override
	public void Set_Renderer (My_2D_GL_Wallpaper.MyEngine e)
	{
		e.renderer = new mma.wallpaper.midnight.lite.Renderer(this);
		e.renderer.Load_Prefs(mPrefs);
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String arg1)
	{
		if (this.engine != null && this.engine.renderer != null)
		{
			Log.i("MMA", "ARG1 " + arg1);

			// Calling equals on the constant keeps a null arg1 from throwing.
			if (Settings.K_SETTINGS_COUNTER.equals(arg1))
			{
				engine.onResume();
			}
		}
	}
}

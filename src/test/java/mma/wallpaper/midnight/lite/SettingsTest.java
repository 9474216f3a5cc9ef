/*
 * Seeds the preferences and builds the wallpaper service and engine so a live Renderer exists. It
 * then opens Settings and checks that its views show the stored values and that each change is
 * stored and reaches the renderer at once. It also checks that the colour picker stores its pick
 * and the purchase button opens the full version's store page.
 */
package mma.wallpaper.midnight.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mma.wallpaper.My_2D_GL_Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	SharedPreferences prefs;
	Renderer renderer;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0);
		prefs.edit().putBoolean(Settings.K_AUTO_SCROLL, false).putInt(Settings.CLOUD_SPEED, 20)
				.putInt(Settings.K_FOREGROUND, 3).putInt(Settings.MOON_COLOR, Color.BLUE).commit();
		MMA_Wallpaper_Service service = Robolectric.buildService(MMA_Wallpaper_Service.class).create().get();
		// The renderer is built before Settings opens; the test expects edits made in Settings to
		// reach it.
		renderer = (Renderer) ((My_2D_GL_Wallpaper.MyEngine) service.onCreateEngine()).renderer;
	}

	@Test
	public void restoresStoresAndReachesTheRunningWallpaper() {
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		// Opening Settings raises the counter from 0 to 1.
		assertEquals(1, prefs.getInt(Settings.K_SETTINGS_COUNTER, 0));
		assertFalse(s.auto_scroll.isChecked());
		assertEquals(20, s.cloud_speed.getProgress());
		assertEquals(3, s.foreground.getSelectedItemPosition());
		assertEquals(Color.BLUE, ((ColorDrawable) s.moonColor.getBackground()).getColor());

		s.auto_scroll.performClick();
		assertTrue(prefs.getBoolean(Settings.K_AUTO_SCROLL, false));
		assertTrue(renderer.scroll_automatik);
		s.partikel_touch.performClick();
		assertFalse(renderer.show_touch);
		s.cloud_speed.setProgress(60);
		// Progress 60 reaches the renderer as 12, a fifth.
		assertEquals(12, renderer.cloud_speed, 0);
		s.horizont.setProgress(30);
		// Horizon progress 30 arrives as y_offset 60, doubled.
		assertEquals(60, renderer.y_offset, 0);
		s.fps.setProgress(40);
		assertEquals(40, prefs.getInt(Settings.K_FPS, 0));

		Spinner[] spinners = { s.foreground, s.background, s.moon, s.partikel };
		String[] keys = { Settings.K_FOREGROUND, Settings.K_BACKGROUND, Settings.K_MOON, Settings.K_PARTIKEL };
		for (int i = 0; i < 4; i++) {
			// Position 2 is chosen on each spinner in turn. Only the foreground and particle
			// indices are checked on the renderer, and the scene change sets load_new.
			spinners[i].getOnItemSelectedListener().onItemSelected(spinners[i], null, 2, 2);
			assertEquals(2, prefs.getInt(keys[i], 0));
		}
		assertEquals(2, renderer.foreground_index);
		assertEquals(2, renderer.partikel_index);
		assertTrue(renderer.load_new);
	}

	@Test
	public void colourButtonsOpenThePickerAndStoreThePick() {
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		s.moonColor.performClick();
		ColorPickerDialog d = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.def_color).performClick();
		assertFalse(d.isShowing());
		assertEquals(Color.WHITE, prefs.getInt(Settings.MOON_COLOR, 0));
		assertEquals(Color.WHITE, ((ColorDrawable) s.moonColor.getBackground()).getColor());
		// White was picked, so each channel is 255/255 = 1.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, renderer.moon_color.Get_Color_Float_Array(), 0);
	}

	@Test
	public void purchaseOpensTheFullVersionsStorePage() {
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		s.kaufe_die_vollversion.performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=mma.wallpaper.midnight", i.getDataString());
	}
}

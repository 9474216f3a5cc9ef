/*
 * Starts the launcher activity on Robolectric and clicks its buttons. Each link button starts a
 * VIEW intent for its own address and leaves the activity open, while the wallpaper button starts
 * a chooser wrapping ACTION_SET_WALLPAPER and finishes the activity. MMA_Activity must show an
 * empty layout.
 */
package de.milavel.livewallpaper_launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.milavel.wallpaperengine.R;
import mma.wallpaper.midnight.lite.MMA_Activity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void buttonsOpenTheirPagesAndSetWallpaperOpensTheChooser() {
		Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(l.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Parallel arrays: buttons[i] must open urls[i].
		int[] buttons = { R.id.Button_Facebook, R.id.Button_Google_Play, R.id.button_My_Add };
		String[] urls = { "https://www.facebook.com/Example.Studio?ref=hl", "https://play.google.com/store/search?q=example-studio&c=apps",
				"https://play.google.com/store/apps/details?id=com.example.slidinggame" };
		for (int i = 0; i < 3; i++) {
			l.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each click is matched with
			// the intent it started, not an earlier one.
			Intent intent = shadowOf(l).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
		assertFalse(l.isFinishing());
		l.findViewById(R.id.Button_Set_wallpaper).performClick();
		Intent chooser = shadowOf(l).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SET_WALLPAPER, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		assertTrue(l.isFinishing());
	}

	@Test
	public void mmaActivityShowsAnEmptyLayout() {
		MMA_Activity a = Robolectric.buildActivity(MMA_Activity.class).setup().get();
		ViewGroup content = a.findViewById(android.R.id.content);
		// The first child of the content frame is the activity's own LinearLayout root, expected
		// to have no children.
		assertEquals(0, ((LinearLayout) content.getChildAt(0)).getChildCount());
	}
}

/*
 * Opens ColorPickerDialog with navy as the current colour and white as the default, then touches
 * its base-colour strip and shade field. It checks the colour reported to the listener and that
 * both buttons report and close the dialog.
 */
package mma.wallpaper.midnight.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerDialogTest {

	static final int NAVY = 0xFF000064;
	int reported = 0;
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private ColorPickerDialog Open() {
		ColorPickerDialog d = new ColorPickerDialog(null, activity, (key, color) -> reported = color, "K", NAVY, Color.WHITE);
		d.show();
		// Runs the main looper's pending work so the dialog is laid out before it is touched.
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	private static void Touch(View v, float x, float y) {
		// A single ACTION_DOWN at view-local coordinates; no move or up follows.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void stripSetsTheBaseColourAndTheFieldPicksAShade() {
		ColorPickerDialog d = Open();
		Button select = d.findViewById(R.id.select_color);
		// text readable on each button's own colour: navy and white
		assertEquals(Color.WHITE, select.getCurrentTextColor());
		assertEquals(Color.BLACK, ((Button) d.findViewById(R.id.def_color)).getCurrentTextColor());

		Touch(d.findViewById(R.id.color_all), 10, 10);
		assertEquals(NAVY, reported);
		View field = d.findViewById(R.id.imageView1);
		Touch(field, 128, 64);
		// The same hue lower in the field is darker: red near 0x80 and green near 0x40, about half
		// of 0xFF and 0x80.
		assertEquals(0xFFFF8000, reported);
		Touch(field, 128, 200);
		assertTrue(Color.red(reported) > 0x70 && Color.red(reported) < 0x90);
		assertTrue(Color.green(reported) > 0x38 && Color.green(reported) < 0x48);

		int shade = reported;
		reported = 0;
		// Select reports the last picked shade, not the starting navy.
		select.performClick();
		assertEquals(shade, reported);
		assertFalse(d.isShowing());
	}

	@Test
	public void defaultReportsTheDefaultColourAndCloses() {
		ColorPickerDialog d = Open();
		d.findViewById(R.id.def_color).performClick();
		assertEquals(Color.WHITE, reported);
		assertFalse(d.isShowing());
	}
}

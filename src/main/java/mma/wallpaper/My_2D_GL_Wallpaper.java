/*
 * Base live-wallpaper service: onCreateEngine builds a new MyEngine and keeps the latest one in
 * engine. The engine constructor lets the subclass fill renderer through Set_Renderer, hands it to
 * GL, starts continuous rendering, opens the preferences named prefName, registers for changes,
 * and pushes one initial pass with a null key. Pause and resume switch the render mode and forward
 * to the renderer's hooks, and touches are converted from screen pixels into the renderer's
 * virtual coordinates.
 */
package mma.wallpaper;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * 
 * Base wallpaper service that drives the OpenGl ES 1 version of my
 * renderer
 * 
 * */

public abstract class My_2D_GL_Wallpaper extends GLWallpaperService {

	public MyEngine engine = null;
	/**
	 * Read in the MyEngine constructor, so subclasses must assign it before an engine is created.
	 */
	public String prefName = "";
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		
		engine = new MyEngine();
		return engine;
	}

	public class MyEngine extends GLEngine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		public My_2D_GL_Renderer renderer = null;
		public SharedPreferences mPrefs = null;

		public MyEngine() {

			super();

			// Set_Renderer must assign renderer here; setRenderer on the next line receives
			// whatever it holds.
			Set_Renderer(this);
			
			setRenderer(renderer);

			Set_Render_Mode(true);
			
			mPrefs = getSharedPreferences(prefName, 0);

			mPrefs.registerOnSharedPreferenceChangeListener(this);

			// A null key signals the renderer to read all of its settings at startup.
			onSharedPreferenceChanged(mPrefs, null);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			renderer.onMyDestroy();
		}

		@Override
		public void onPause() {
			super.onPause();
			renderer.onMyPause();
			Set_Render_Mode(false);
		}

		@Override
		public void onResume() {
			super.onResume();
			renderer.onMyResume();
			// Restarts frame timing so the paused interval does not arrive as one large deltaTime.
			renderer.Reset_DeltaTime();
			Set_Render_Mode(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Y is flipped to a bottom-left origin; for example, on a 480x800 display with a
			// 480x800 viewport, a touch at (240, 200) becomes (240, 600).
			if (renderer != null)
				renderer.onTouch(event.getX() / renderer.display_width
						* renderer.viewport_width, (renderer.display_height - event
						.getY())
						/ renderer.display_height * renderer.viewport_height);

		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);

			Log.i("MMA", "offsets " + xOffset + " " + yOffset + " " + xOffsetStep + " " + yOffsetStep + " " + xPixelOffset + " " + yPixelOffset);
			
			renderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
					yOffsetStep, xPixelOffset, yPixelOffset);

		}

		public void Set_Render_Mode(boolean b) {

			if (b == true) {
				Log.i("MMA", "RENDERMODE_CONTINUOUSLY");
				setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			} else {
				Log.i("MMA", "RENDERMODE_WHEN_DIRTY");
				setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			}
		}
		
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {

			if (renderer != null) {
				// Any exception from the renderer's preference handling is logged, so it never
				// reaches the listener caller.
				try {

					renderer.onSharedPreferenceChanged(prefs, key);

				} catch (Exception e) {
					Log.e("MMA", "onSharedPreferenceChanged " + key, e);
				}
			}

		}
	}

	/*
	 * Abstract functions
	 */
	public abstract void Set_Renderer(MyEngine engine);


}

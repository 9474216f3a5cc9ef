package mma.wallpaper.midnight.lite;

import static org.junit.Assert.*;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import mma.wallpaper.My_2D_GL_Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	MMA_Wallpaper_Service service;
	My_2D_GL_Wallpaper.MyEngine engine;
	Renderer renderer;

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
		service = Robolectric.buildService(MMA_Wallpaper_Service.class).create().get();
		engine = (My_2D_GL_Wallpaper.MyEngine) service.onCreateEngine();
		renderer = (Renderer) engine.renderer;
	}

	@Test
	public void startsAndRendersFrames() throws Exception {
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		long end = System.currentTimeMillis() + 10000;
		while ((renderer.cloud_x_offset == 0 || renderer.vogel_emitter.partikel.isEmpty() || renderer.rauch_emitter.partikel.isEmpty())
				&& System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(renderer.cloud_x_offset > 0);
		assertFalse(renderer.vogel_emitter.partikel.isEmpty());
		assertFalse(renderer.rauch_emitter.partikel.isEmpty());
		engine.onDestroy();
	}
}

/*
 * Exercises the wallpaper end to end in two ways. Start runs the engine with its own render
 * thread, and Wait_For polls renderer fields. Surface and Frame call the renderer's callbacks on
 * GL_Recorder's GL from the test thread, so exact GL calls and drawn coordinates can be checked.
 * Preference commits play the settings screen's part and are expected to reach the renderer before
 * the next assertion. The engine is destroyed after each test.
 */
package mma.wallpaper.midnight.lite;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import de.milavel.modul_gl_meshs.Mesh;
import mma.wallpaper.GL_Recorder;
import mma.wallpaper.My_2D_GL_Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	MMA_Wallpaper_Service service;
	My_2D_GL_Wallpaper.MyEngine engine;
	Renderer renderer;
	SharedPreferences prefs;
	GL_Recorder rec = new GL_Recorder();

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
		service = Robolectric.buildService(MMA_Wallpaper_Service.class).create().get();
		engine = (My_2D_GL_Wallpaper.MyEngine) service.onCreateEngine();
		renderer = (Renderer) engine.renderer;
		// The service's own preferences; tests expect a commit here to update renderer fields at
		// once.
		prefs = service.mPrefs;
	}

	@After
	public void tearDown() {
		// Also stops the render thread started by Start.
		engine.onDestroy();
	}

	/** Plays the system's part: surface, size and visibility; the engine's render thread draws. */
	private void Start() {
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);
	}

	/**
	 * Polls every 10 ms for up to 10 s; the final assert reports a timeout.
	 */
	private static void Wait_For(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	/** Without a render thread: the renderer draws on the recording GL when the test says. */
	private void Surface() {
		renderer.onSurfaceCreated(rec.gl, null);
		renderer.onSurfaceChanged(rec.gl, 320, 470);
		engine.onVisibilityChanged(true);
	}

	private void Frame() {
		renderer.onDrawFrame(rec.gl);
	}

	/**
	 * can_add is private, so it is read by reflection.
	 */
	private static boolean Can_Add(Object emitter) throws Exception {
		Field f = emitter.getClass().getDeclaredField("can_add");
		f.setAccessible(true);
		return f.getBoolean(emitter);
	}

	@Test
	public void startsAndRendersFrames() throws Exception {
		Start();
		Wait_For(() -> renderer.cloud_x_offset > 0 && !renderer.vogel_emitter.partikel.isEmpty()
				&& !renderer.rauch_emitter.partikel.isEmpty());
		assertFalse(renderer.draw_flagge);
	}

	@Test
	public void hidingPausesAndShowingOrOpeningSettingsResumes() throws Exception {
		Start();
		Wait_For(() -> renderer.cloud_x_offset > 0);
		engine.onVisibilityChanged(false);
		// Lets a frame already in progress finish before the value is held.
		Thread.sleep(200);
		float held = renderer.cloud_x_offset;
		Thread.sleep(500);
		assertEquals(held, renderer.cloud_x_offset, 0);

		engine.onVisibilityChanged(true);
		Wait_For(() -> renderer.cloud_x_offset != held);
		// deltaTime was reset: the paused half second does not arrive as one step (clouds wrap at 800)
		assertTrue(((renderer.cloud_x_offset - held) % 800 + 800) % 800 < 2);

		engine.onVisibilityChanged(false);
		Thread.sleep(200);
		float held2 = renderer.cloud_x_offset;
		// A changed settings counter must resume drawing even while hidden.
		prefs.edit().putInt(Settings.K_SETTINGS_COUNTER, 7).commit();
		Wait_For(() -> renderer.cloud_x_offset != held2);
	}

	@Test
	public void touchSpawnsParticlesThatMoveWhileShown() throws Exception {
		Surface();
		// Touch (160, 235) on the 320x470 surface maps to (240, 400) in the 480x800 viewport: 160
		// x 1.5 and 235 x 800/470.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 235, 0));
		Dark_Partikel p = (Dark_Partikel) renderer.emitter.partikel.get(0);
		assertEquals(240, p.x, 0.01);
		assertEquals(400, p.y, 0.01);
		// the spawn delay of 0.2 s runs out only after 0.2 s
		renderer.emitter.Update(0.15f);
		assertFalse(Can_Add(renderer.emitter));
		renderer.emitter.Update(0.15f);
		assertTrue(Can_Add(renderer.emitter));
		Frame();
		assertTrue(p.y > 400);

		// Switching touch particles off freezes the live particle too.
		prefs.edit().putBoolean(Settings.K_PARTIKEL_BY_TOUCH, false).commit();
		float y = p.y;
		Frame();
		assertEquals(y, p.y, 0);
	}

	@Test
	public void launcherOffsetsScrollOnlyWithoutAutoScroll() throws Exception {
		Surface();
		// With auto scroll on, the launcher offset 0.25 gives x_offset 0.5, and frames keep moving
		// it. With auto scroll off, it follows the launcher's 0.25.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, -80, 0);
		assertEquals(0.5f, renderer.x_offset, 0);
		Frame();
		Thread.sleep(50);
		Frame();
		assertTrue(renderer.x_offset > 0.5f);

		prefs.edit().putBoolean(Settings.K_AUTO_SCROLL, false).commit();
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, -80, 0);
		assertEquals(0.25f, renderer.x_offset, 0);
		rec.Clear();
		Frame();
		// the sky moves by x_offset * -100 from the viewport's centre
		assertEquals("glTranslatef[375.0, 400.0, 0.0]", rec.Calls("glTranslatef").get(0));
	}

	@Test
	public void newSceneReloadsTheForegroundInTheNextFrame() {
		Surface();
		prefs.edit().putBoolean(Settings.K_AUTO_SCROLL, false).commit();
		for (int scene : new int[] { 1, 2, 3, 4, 5, 0 }) {
			prefs.edit().putInt(Settings.K_FOREGROUND, scene).commit();
			// Each commit sets load_new; the next frame loads the scene and clears it.
			assertTrue(renderer.load_new);
			rec.Clear();
			Frame();
			assertFalse(renderer.load_new);
			if (scene == 2) // leaving scene 1 frees both of its textures
				assertEquals(2, new HashSet<>(rec.Calls("glDeleteTextures")).size());
			rec.Clear();
			Frame();
			// flags at x_offset 0 and y_offset 0 in scene 5 only
			assertEquals(scene == 5, rec.Calls("glTranslatef[379.0, 430.0, 0.0]").size() == 1);
		}
	}

	@Test
	public void otherIndicesAndColoursReachTheRenderer() {
		Surface();
		prefs.edit().putInt(Settings.K_BACKGROUND, 2).putInt(Settings.K_MOON, 1).putInt(Settings.K_PARTIKEL, 2).commit();
		rec.Clear();
		Frame();
		// One texture each for background, moon and particles; changing only the particle index
		// generates one.
		assertEquals(3, rec.Calls("glGenTextures").size());
		assertEquals(2, renderer.background_index);
		prefs.edit().putInt(Settings.K_PARTIKEL, 1).commit();
		rec.Clear();
		Frame(); // only the particle texture
		assertEquals(1, rec.Calls("glGenTextures").size());

		prefs.edit().putInt(Settings.CLOUD_COLOR, 0xFF336699).commit();
		rec.Clear();
		Frame();
		// 0x33, 0x66 and 0x99 over 255 give 0.2, 0.4 and 0.6; the alpha 0.3 differs from the
		// colour's own 1.0.
		assertTrue(rec.Calls("glColor4f").contains("glColor4f[0.2, 0.4, 0.6, 0.3]"));
	}

	@Test
	public void meshesShowTheirFrameAndCell() {
		Surface();
		rec.Clear();
		Dark_Partikel d = new Dark_Partikel(renderer.partikel, 100, 100, new Random(1));
		d.Update(0.25f); // frame 2 of the 4x4 sheet
		d.Draw(rec.gl);
		Flagge f = new Flagge(renderer.flagge, new float[] { 0, 0 }, 1);
		f.Update(0.3f); // frame 7 of 5x5 cells of 0.05 from (0, 0.75)
		f.Draw(rec.gl, 0, 0);
		renderer.clouds_m.render(Mesh.PrimitiveType.TriangleFan);

		// Mode 6 is GL_TRIANGLE_FAN. Frame 2 starts at vertex 2 x 4 = 8, and its 0.25 cell sits at
		// column 2, row 0, so u runs 0.5 to 0.75 and v runs 0 to 0.25, bottom edge first.
		assertEquals("glDrawArrays[6, 8, 4]", rec.Calls("glDrawArrays").get(0));
		// A 90 x 90 quad centred on the origin.
		assertArrayEquals(new float[] { -45, -45, 45, -45, 45, 45, -45, 45 }, rec.drawn_vertices.get(0), 1e-5f);
		assertArrayEquals(new float[] { 0.5f, 0.25f, 0.75f, 0.25f, 0.75f, 0, 0.5f, 0 }, rec.drawn_texcoords.get(0), 1e-5f);
		// Frame 7 in 5 columns is column 2, row 1: first vertex 28, u from 0.1, and v from 0.75 +
		// 0.05 = 0.8.
		assertEquals("glDrawArrays[6, 28, 4]", rec.Calls("glDrawArrays").get(1));
		assertArrayEquals(new float[] { 0.1f, 0.85f, 0.15f, 0.85f, 0.15f, 0.8f, 0.1f, 0.8f }, rec.drawn_texcoords.get(1), 1e-5f);
		// the clouds take the upper half of clouds.png
		assertArrayEquals(new float[] { -400, -250, 400, -250, 400, 250, -400, 250 }, rec.drawn_vertices.get(2), 1e-5f);
		assertArrayEquals(new float[] { 0, 0.5f, 1, 0.5f, 1, 0, 0, 0 }, rec.drawn_texcoords.get(2), 1e-5f);
	}

	@Test
	public void aNewGlContextGetsItsOwnTextures() {
		Surface();
		GL_Recorder next = new GL_Recorder();
		renderer.onSurfaceCreated(next.gl, null);
		rec.Clear();
		renderer.onDrawFrame(next.gl);
		// After a new context, textures are bound on the new GL only.
		assertTrue(rec.Calls("glBindTexture").isEmpty());
		assertFalse(next.Calls("glBindTexture").isEmpty());
	}

	@Test
	public void surfaceChangePicksViewportAndOrientation() {
		// the surface, not the 320x470 display, sets the GL viewport
		renderer.onSurfaceChanged(rec.gl, 320, 430);
		// Portrait keeps a 480x800 viewport whatever the surface size.
		assertEquals(480, renderer.viewport_width, 0);
		assertEquals(800, renderer.viewport_height, 0);
		assertEquals(Configuration.ORIENTATION_PORTRAIT, renderer.display_orientation);
		assertEquals(400, renderer.top_translation[0], 0);
		assertEquals("glViewport[0, 0, 320, 430]", rec.Calls("glViewport").get(0));

		// In landscape the viewport becomes 800x480 and x_offset is reset to 0.
		RuntimeEnvironment.setQualifiers("+land");
		renderer.x_offset = 0.7f;
		renderer.onSurfaceChanged(rec.gl, 470, 320);
		assertEquals(800, renderer.viewport_width, 0);
		assertEquals(480, renderer.viewport_height, 0);
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, renderer.display_orientation);
		assertEquals(0, renderer.x_offset, 0);
	}

	@Test
	public void backgroundColourTintsTheMoonTowardItsDominantChannel() {
		renderer.SetBackgroundColor(Color.RED);
		// The dominant channel gets 0.8 + 0.2 x c/255 and the others 0.8, so red 255 gives (1,
		// 0.8, 0.8).
		assertArrayEquals(new float[] { 1, 0.8f, 0.8f, 1 }, renderer.moon_color.Get_Color_Float_Array(), 1e-6f);
		renderer.SetBackgroundColor(Color.rgb(10, 20, 200));
		assertArrayEquals(new float[] { 0.8f, 0.8f, 0.8f + 0.2f * 200 / 255f, 1 }, renderer.moon_color.Get_Color_Float_Array(), 1e-6f);
		renderer.SetBackgroundColor(Color.rgb(200, 200, 10));
		// With red and green tied at 200, the test expects plain white.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, renderer.moon_color.Get_Color_Float_Array(), 0);
	}
}

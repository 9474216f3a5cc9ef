/*
 * Abstract OpenGL ES 1 renderer for a 2D live wallpaper. Each frame it measures the elapsed
 * seconds into deltaTime, clears the screen to clear_color, sets an orthographic projection over a
 * virtual viewport of 800x480 or 480x800 units, calls the subclass's Draw, and then sleeps fps
 * milliseconds. When the surface changes, it picks the viewport shape from the surface's
 * proportions and reports the orientation through Viewport_Change. Every surface creation brings a
 * new GL context, so Load_Ressourcen runs each time, after Dispose has dropped the old context's
 * resources. Subclasses supply drawing, touch, preference and offset handling through the abstract
 * hooks.
 */
package mma.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.Log;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_helper.Render_Helper;
import de.milavel.modul_gl_helper.Ressourcen_Manager;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class My_2D_GL_Renderer implements GLWallpaperService.Renderer {

	protected Ressourcen_Manager resM = new Ressourcen_Manager();
	/**
	 * True once Load_Ressourcen has run, so a later onSurfaceCreated first calls Dispose.
	 */
	private boolean ready = false;
	protected Context context = null;
	protected SharedPreferences myPrefs = null;

	/**
	 * Size of the virtual coordinate space used by the projection and by onTouch; it stays
	 * landscape 800x480 until SetViewport runs.
	 */
	public float viewport_width = 800.0f;
	public float viewport_height = 480.0f;
	public float display_width = 800.0f;
	public float display_height = 480.0f;

	/**
	 * Real pixels per virtual unit, set in SetViewport; they stay zero before the first surface
	 * change.
	 */
	public float display_scale_x = 0.0f;
	public float display_scale_y = 0.0f;

	/**
	 * Running total of all measured seconds; nothing in this class resets it.
	 */
	private float delta = 0.0f;
	private long currentFrameStart = 0;
	/**
	 * Starts when the renderer is made, so the first Berechne_DeltaTime measures from then unless
	 * Reset_DeltaTime has stamped it since.
	 */
	private long lastFrameStart = System.nanoTime();
	protected float deltaTime = 0f;
	/**
	 * Used as the sleep length in milliseconds after every frame, so a larger value gives fewer
	 * frames.
	 */
	long fps = 5; // in milli
	float fps_verzoegerung = 0;

	public int display_orientation = 0;
	protected Random rand = new Random();
	
	public Render_Helper ren_h = null;

	protected My_Color clear_color = new My_Color(new float[] { 0.2f, 0.2f,
			0.2f, 1.0f });

	public My_2D_GL_Renderer(Context con) {
		// constructor
		ren_h = new Render_Helper();
		
		context = con;
	}

	// *************** BUILT IN FUNCTIONS ***************

	@Override
	public void onDrawFrame(GL10 gl) {

		// Runs before Draw so that deltaTime already holds this frame's interval when the subclass
		// reads it.
		Berechne_DeltaTime();

		// Only RGB is taken from clear_color; alpha is always forced to 1.
		gl.glClearColor(clear_color.Get_Color_Float_Array()[0],
				clear_color.Get_Color_Float_Array()[1],
				clear_color.Get_Color_Float_Array()[2], 1.0f);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// The projection is rebuilt every frame, so a viewport change from SetViewport takes
		// effect on the next frame.
		Set_Projektion_2d(gl);

		Draw(gl);
		
		
		
		// fps einstellungen
		try {

			// verzögerung wird aus unterschiedlichen ergebnis eines feldes in
			// abhängigkeit der intervall variable erstellt
			fps_verzoegerung = (fps - (deltaTime * 1000f - fps));
			// Sleeping on the render thread after drawing makes each frame take roughly its draw
			// time plus fps ms.
			Thread.sleep(fps);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * muss evtl nach neustarts oder pause aufgerufen werden um delta nicht
	 * über zu bekommen
	 */
	public void Reset_DeltaTime() {

		// Both stamps are taken back to back, so deltaTime is near zero and the next frame
		// measures from now rather than across the paused period.
		lastFrameStart = System.nanoTime();

		currentFrameStart = System.nanoTime();

		deltaTime = (currentFrameStart - lastFrameStart) / 1000000000f;

		lastFrameStart = currentFrameStart;

		delta = delta + deltaTime;

	}

	private void Berechne_DeltaTime() {

		currentFrameStart = System.nanoTime();

		deltaTime = (currentFrameStart - lastFrameStart) / 1000000000f;

		lastFrameStart = currentFrameStart;

		delta = delta + deltaTime;

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		SetViewport(gl, width, height);

	}

	public void SetViewport(GL10 gl, int width, int height) {

		// Uses the surface's width and height, which need not match the display metrics.
		display_height = height;
		display_width = width;

		display_orientation = context.getResources().getConfiguration().orientation;

		Log.i("MMA", "Display W: " + display_width + " H: " + display_height);
		Log.i("MMA",
				"width: " + display_width + " height: " + display_height
						+ " orientation: " + display_orientation);

		// For example, a 720x1280 portrait display gets a 480x800 viewport; a square display
		// matches neither branch and keeps the previous viewport.
		if (display_height > display_width) {
			viewport_height = 800;
			viewport_width = 480;

		} else if (display_width > display_height) {
			viewport_height = 480;
			viewport_width = 800;

		}

		// For example, a 1280x720 display over 800x480 gives scales of 1.6 and 1.5.
		display_scale_x = (display_width / viewport_width);
		display_scale_y = (display_height / viewport_height);

		Log.i("MMA", "Viewport W: " + viewport_width + " H: " + viewport_height);

		// GL covers every real pixel while the projection maps virtual units, so GL does the
		// scaling.
		gl.glViewport(0, 0, (int) display_width, (int) display_height);
		Viewport_Change(context.getResources().getConfiguration().orientation);

	}



	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		if (ready)
			Dispose();
		Load_Ressourcen(gl);
		ready = true;

	}

	public void Set_Projektion_2d(GL10 gl) {

		gl.glMatrixMode(GL10.GL_PROJECTION);

		gl.glLoadIdentity();

		// The origin is at the bottom left, matching the coordinates onTouch receives.
		GLU.gluOrtho2D(gl, 0, viewport_width, 0, viewport_height);

	}

	// ************** EVENTS ***********************

	public void Set_My_Prefs(SharedPreferences share_p) {
		myPrefs = share_p;
	}

	/*
	 * Koordinaten relativ zur Mitte des Viewports (0,0) werden in
	 * Viewport-Koordinaten umgerechnet
	 */
	public float Get_X_Vom_Zentrum(float x) {
		// For example, in landscape Get_X_Vom_Zentrum(-100) gives 400 - 100 = 300.
		return (viewport_width / 2f) + x;
	}

	public float Get_Y_Vom_Zentrum(float y) {
		return (viewport_height / 2f) + y;
	}

	public abstract void Load_Ressourcen(GL10 g);

	public abstract void Load_Prefs(SharedPreferences s_p);

	public abstract void Draw(GL10 gl);

	/**
	 * x und y in Viewport-Koordinaten, Ursprung links unten
	 */
	public abstract void onTouch(float x, float y);

	public abstract void Dispose();

	public abstract void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);

	/**
	 * 
	 * Do something when preferences change
	 * 
	 * @param prefs
	 *            the sharedpreferences that have been changed
	 * 
	 * @param key
	 *            the key name that has been changed
	 * 
	 */
	public abstract void onSharedPreferenceChanged(SharedPreferences prefs,
			String key);

	public abstract void Viewport_Change(int current_orientation);
	
	/*
	 * fps an zeit in milli
	 */
	public void SetFrames_Per_Second(long fps_milli) {
		fps = fps_milli;
	}

	public void onMyPause() {

	}

	public void onMyResume() {

	}

	public void onMyDestroy() {

	}

}

/*
 * Renders a layered, scrolling night scene on top of My_2D_GL_Renderer: a tinted background with a
 * moon, two drifting cloud bands plus a mirrored band, up to three foreground layers, optional
 * flags and smoke, a black band, birds and touch particles. Load_Ressourcen builds meshes and
 * textures per GL context, and SetSzene sets up the foreground for the chosen scene index.
 * Preference callbacks have no GL10 handle, so they only store values and raise load_new flags. The
 * next Draw sees load_new and spends that frame in Load_NEW replacing the assets. Horizontal
 * scrolling comes from x_offset, set either by launcher offsets or by the built-in auto-scroll.
 */
package mma.wallpaper.midnight.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_helper.Render_Helper;
import de.milavel.modul_gl_helper.Render_Helper.BlendMode;
import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_meshs.Mesh.PrimitiveType;
import de.milavel.modul_gl_meshs.Mesh_Generator;
import de.milavel.modul_gl_texturen.Texture;
import de.milavel.modul_gl_texturen.TextureLoader;
import de.milavel.modul_gl_texturen.TextureLoader.Textur_Resolution;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.My_2D_GL_Renderer;
import mma.wallpaper.Touch_Partikel_Emitter;

public class Renderer extends My_2D_GL_Renderer
{
	/**
	 * Touch particles are spawned in onTouch and are drawn and advanced only while show_touch is
	 * set. Birds and smoke have their own emitters so each can be drawn with its own texture
	 * bound.
	 */
	Touch_Partikel_Emitter emitter = new Touch_Partikel_Emitter(100);
	Touch_Partikel_Emitter vogel_emitter = new Touch_Partikel_Emitter(20);
	Touch_Partikel_Emitter rauch_emitter = new Touch_Partikel_Emitter(20);
	/**
	 * Countdown timers in deltaTime units; a bird or smoke puff spawns when the matching timer
	 * reaches zero.
	 */
	float vogel_time = 0.0f, rauch_time = 0.0f;
	Random rand = new Random();

	/**
	 * load_new is the master flag that Draw checks; the four load_new_* flags tell Load_NEW which
	 * assets to replace.
	 */
	boolean scroll_automatik = false, load_new = false, load_new_foreground = false, load_new_background = false, load_new_moon = false,
		load_new_partikel = false, show_touch = true;

	/**
	 * Draw reads only index 0, as the horizontal base of the background and foreground layers.
	 * Viewport_Change sets it to 400.
	 */
	float[] top_translation = new float[]{0.0f, 0.0f};
	float[] bottom_translation = new float[]{0.0f, 0.0f};
	float[] char_translation = new float[]{0.0f, 0.0f};
	/**
	 * y_offset lifts the horizon: foreground layers, mirrored clouds, smoke, flags and the black
	 * band all shift up by it. x_offset is the scroll position, normally 0 to 1.
	 */
	float r,g, b,	
		y_offset = 80.0f, 
		x_offset = 0.5f;

	/**
	 * Direction of the auto-scroll sweep: true moves x_offset toward 1, false moves it back toward
	 * 0.
	 */
	boolean automatik_left = true;
	
	float textur_x_offset = 0.0f, 
		textur_x_offset_2 = 0.0f, 
		
		speed_faktor = 1.0f;

	
	Mesh blackMesh = null;
	
	Mesh partikel = null;
	
	Mesh flagge = null;
	/**
	 * The three flags share one frame mesh and differ only in the position and float passed to
	 * Flagge. They are drawn only in scene 5 but updated on every frame.
	 */
	Flagge flag_1 = null, flag_2 = null, flag_3 = null;
	boolean draw_flagge = false, draw_rauch = false;
	
	Mesh rauch_m = null;
	Texture rauch_t = null;
	Texture vogel_t = null;
	
	Texture clouds_t = null;
	Texture partikel_t = null;
	Mesh fog_m = null, clouds_m = null, vogel_m = null;
	
	Mesh background_m = null;
	Texture background_t = null, background_moon_t = null;
	My_Color background_c = new My_Color(new float[]{0.4f, 1.0f, 0.5f, 1.0f}), 
		cloud_color = new My_Color(new float[]{1.0f, 0.0f, 1.0f, 1.0f}),
		moon_color = new My_Color(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
	
	float cloud_transparenz = 0.2f;

	Texture foreground_t_1 = null, foreground_t_2 = null, foreground_t_3 = null;
	Mesh foreground_m_1 = null;
	boolean draw_m2 = false;
	Mesh foreground_m_2 = null;
	Mesh foreground_m_3 = null;

	/**
	 * Vertical base of each foreground layer before y_offset is added; SetSzene sets these per
	 * scene.
	 */
	float bottom_y_1 = 0.0f, bottom_y_2  = 0.0f, bottom_y_3 = 0.0f;

	/**
	 * Asset indices from preferences, used to build file names such as "foreground_2.png" or
	 * "p3.png".
	 */
	int foreground_index = 0, background_index = 0, moon_index = 0, partikel_index = 0;

	/**
	 * cloud_x_offset and cloud_x_offset2 scroll the near and far cloud bands and wrap at 800, the
	 * width of the cloud mesh.
	 */
	float rotation = 0.0f, cloud_speed = 10.0f, cloud_x_offset = 0.0f, cloud_x_offset2 = 0.0f;

	public Renderer(Context context)
	{
		super(context);
	}

	@Override
	public void Load_Ressourcen(GL10 gl)
	{
		// One generator serves all meshes built here. Each group is guarded by a null check, so a
		// repeated call keeps existing objects and loads only what is missing.
		Mesh_Generator g = new Mesh_Generator();
		if (flagge == null)
		{
			flagge = g.Get_Frame_Mesh(gl, 5, 5, 50, 50, 0, 0.75f, 0.05f, 0.05f);
			flag_1 = new Flagge(flagge, new float[]{379, 430}, 0.7f);
			flag_2 = new Flagge(flagge, new float[]{450, 366}, 0.5f);
			flag_3 = new Flagge(flagge, new float[]{316, 379}, 0.3f);
		}
		if (clouds_m == null)
		{
			clouds_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "clouds.png").textur;
			clouds_m = g.Get_Rectangle_Mesh(gl, 800, 500, 0, 0, 1, 0.5f);
			fog_m = g.Get_Rectangle_Mesh(gl, 800, 500, 0, 0.5f, 1, 0.5f);
			rauch_m = g.Get_Rectangle_Mesh(gl, 50, 50, 0, 0, 1, 1);
			rauch_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "rauch.png").textur;
		}
		if (background_m == null)
		{
			background_m = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);
			// Background and moon use separate indices, so background_index 2 with moon_index 0
			// pairs "background_2_gray.jpg" with "background_0_gray_moon.png". Both are drawn on
			// the same mesh.
			background_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "background_"+background_index+"_gray.jpg").textur;
			background_moon_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "background_"+moon_index+"_gray_moon.png").textur;
		}
		if (blackMesh == null)
			blackMesh = g.Get_Rectangle_Mesh(gl, 800, 400, 0, 0, 1, 1);
		if (partikel == null)
		{
			partikel = g.Get_Frame_Mesh(gl, 4, 4, 90, 90);
			partikel_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "p"+partikel_index+".png").textur;
		}
		if (vogel_t == null)
		{
			vogel_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "vogel.png").textur;
			vogel_m = g.Get_Frame_Mesh(gl, 5, 5, 50, 50);
		}

		// Runs unconditionally, so the scene's draw flags and bottom_y values are refreshed even
		// when every mesh already exists.
		SetSzene(gl, foreground_index, g);
	}
	
	/**
	 * Chooses which optional parts a scene draws (second layer, flags, smoke) and where each
	 * foreground layer sits, for index values 0 to 5. Meshes and textures are created only while
	 * foreground_m_1 is null. Switching scenes therefore relies on Load_NEW nulling the foreground
	 * fields first; otherwise only the flags and heights change.
	 */
	public void SetSzene(GL10 gl, int index, Mesh_Generator g)
	{		
		if (index == 0)
		{
			draw_m2 = false;
			draw_flagge = false;
			draw_rauch = true;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 256, 0, 0, 1, 0.25f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 330, 0, 0.25f, 1, 0.4f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_1 = foreground_t_3;
				foreground_t_2 = foreground_t_3;
			}
			
			bottom_y_1 = 226;
			bottom_y_3 = 263;
		}
		else
			if (index == 5)
		{
			draw_m2 = false;
			draw_flagge = true;
			draw_rauch = false;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 200, 0, 0.35f, 1, 0.25f);
				foreground_m_2 = g.Get_Rectangle_Mesh(gl, 800, 100, 0, 0.6f, 1, 0.15f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 330, 0, 0, 1, 0.35f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_1 = foreground_t_3;
				foreground_t_2 = foreground_t_3;
			}
			
			bottom_y_1 = 195;
			bottom_y_2 = 145;
			bottom_y_3 = 260;
		}
		else if (index == 2)
		{
			draw_m2 = true;
			draw_flagge = false;
			draw_rauch = false;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);
				foreground_m_2 = g.Get_Rectangle_Mesh(gl, 800, 700, 0, 0.37f, 1, 0.63f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 350, 0, 0, 1, 0.35f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_2 = foreground_t_3;
				// Scenes 1 to 3 also load "foreground_<index>_2.png" for layers that need separate
				// artwork; the other layers share foreground_t_3.
				foreground_t_1 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+"_2.png").textur;
			}
			
			bottom_y_1 = 445;
			bottom_y_2 = 470;
			bottom_y_3 = 260;
		}
		else if (index == 3)
		{
			draw_m2 = true;
			draw_flagge = false;
			draw_rauch = false;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);
				foreground_m_2 = g.Get_Rectangle_Mesh(gl, 800, 400, 0, 0.5f, 1, 0.5f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 400, 0, 0, 1, 0.5f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_2 = foreground_t_3;
				foreground_t_1 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+"_2.png").textur;
			}
			
			bottom_y_1 = 345;
			bottom_y_2 = 300;
			bottom_y_3 = 270;
		}
		else if (index == 4)
		{
			draw_m2 = false;
			draw_flagge = false;
			draw_rauch = false;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 300, 0, 0.35f, 1, 0.3f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 300, 0, 0, 1, 0.35f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_2 = foreground_t_3;
				foreground_t_1 = foreground_t_3;
			}
			
			bottom_y_1 = 700;
			bottom_y_2 = 345;
			bottom_y_3 = 245;
		}
		if (index == 1)
		{
			draw_m2 = true;
			draw_flagge = false;
			draw_rauch = false;
			if (foreground_m_1 == null)
			{
				foreground_m_1 = g.Get_Rectangle_Mesh(gl, 800, 400, 0, 0.55f, 1, 0.45f);
				foreground_m_2 = g.Get_Rectangle_Mesh(gl, 800, 400, 0, 0.0f, 1, 0.55f);
				foreground_m_3 = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 0.8f);
				foreground_t_3 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+".png").textur;
				foreground_t_2 = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "foreground_"+foreground_index+"_2.png").textur;
				foreground_t_1 = foreground_t_2;
			}
			
			bottom_y_1 = 295;
			bottom_y_2 = 500;
			bottom_y_3 = 465;
		}
	}
	
	/**
	 * Called from Draw with the GL context and consumes the flags set by
	 * onSharedPreferenceChanged. The foreground branch disposes the old layers, nulls every
	 * foreground field and calls SetSzene, whose null check then rebuilds the layers for the new
	 * foreground_index.
	 */
	public void Load_NEW(GL10 gl)
	{
		Mesh_Generator g = new Mesh_Generator();
		
		if (load_new_foreground)
		{
			load_new_foreground = false;
			if (this.foreground_m_1 != null)
				foreground_m_1.dispose();
			if (foreground_m_2 != null)
				foreground_m_2.dispose();
			if (foreground_m_3 != null)
				foreground_m_3.dispose();
			if (this.foreground_t_1 != null)
				foreground_t_1.dispose();
			if (foreground_t_2 != null)
				foreground_t_2.dispose();
			if (foreground_t_3 != null)
				foreground_t_3.dispose();
				
			// Nulling all six fields is what makes SetSzene's null check rebuild the scene.
			// Texture fields that aliased one object are cleared together.
			foreground_m_1 = null;
			foreground_m_2 = null;
			foreground_m_3 = null;
			foreground_t_1 = null;
			foreground_t_2 = null;
			foreground_t_3 = null;
			SetSzene(gl, foreground_index, g);			
		}

		if (load_new_background)
		{
			if (background_m != null)
			{
				background_m.dispose();
				background_t.dispose();
				background_m = null;
				background_t = null;
			}			
			load_new_background = false;
			background_m = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);
			background_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "background_"+background_index+"_gray.jpg").textur;			
		}
		
		if (load_new_moon)
		{
			load_new_moon = false;
			if (background_moon_t != null)
			{
				background_moon_t.dispose();
				background_moon_t = null;
			}
			background_moon_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "background_"+moon_index+"_gray_moon.png").textur;
		}
		
		if (load_new_partikel)
		{
			load_new_partikel = false;
			if (partikel_t != null)
			{
				partikel_t.dispose();
				partikel_t = null;
			}
			partikel_t = TextureLoader.Load_Texture(gl, context, Textur_Resolution.HIGH, "p"+partikel_index+".png").textur;
		}

		// Cleared only after every requested reload has run, so Draw resumes normal drawing on the
		// next call.
		load_new = false;
	}

	@Override
	public void Draw(GL10 gl)
	{
		// A reload frame skips all drawing and all updates, so timers, clouds and particles also
		// pause for that frame.
		if (load_new)
			Load_NEW(gl);
		else
		{
			// Depth testing is off, so the scene is painted back to front and the order of the
			// draw calls below is the layer order.
			ren_h.GL_BLEND(gl, true);
			ren_h.GL_TEXTURE_2D(gl, true);
			ren_h.GL_COLOR_MATERIAL(gl, true);
			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING_2);
			ren_h.GL_DEPTH_TEST(gl, false);

			background_c.Set_To_GL(gl);		
			
			gl.glPushMatrix();			
			background_t.bind();			
			// Each layer moves by x_offset times its own factor: -100 for the sky, and -240, -270
			// and -320 for the foreground layers. At x_offset 0.5 the sky shifts 50 units and
			// layer 3 shifts 160, so nearer layers slide further.
			gl.glTranslatef(top_translation[0]+x_offset*-100.0f, 400, 0);
			background_m.render(PrimitiveType.TriangleFan);
			
			// The moon reuses the background's transform and mesh, so it scrolls with the sky;
			// only the tint and texture change.
			moon_color.Set_To_GL(gl);		
			background_moon_t.bind();
			background_m.render(PrimitiveType.TriangleFan);			
			gl.glPopMatrix();
			
			gl.glColor4f(1,1,1, 1);
			// Birds and smoke are drawn before the clouds, so the clouds pass in front of them.
			vogel_t.bind();
				vogel_emitter.Draw(gl);			
			if (draw_rauch)
			{
				ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
				rauch_t.bind();
				rauch_emitter.Draw(gl);
			}
			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
					
			// The near band is drawn twice, 800 apart, so that as cloud_x_offset runs from 0 to
			// 800 one copy covers the gap the other leaves.
			cloud_color.Set_To_GL(gl, .3f);
			clouds_t.bind();
			gl.glPushMatrix();
				gl.glTranslatef(400+cloud_x_offset+x_offset*-100.0f, 550+4, 0);
				clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			gl.glPushMatrix();
				gl.glTranslatef(-400+cloud_x_offset+x_offset*-100.0f, 550+4, 0);
				clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			gl.glColor4f(1,1,1, 1);
			
			gl.glPushMatrix();
			foreground_t_1.bind();
			gl.glTranslatef(top_translation[0]+x_offset*-240.0f, bottom_y_1+y_offset, 0);						
			foreground_m_1.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			
			if (draw_m2)
			{
				foreground_t_2.bind();
			gl.glPushMatrix();
				gl.glTranslatef(top_translation[0]+x_offset*-270.0f, bottom_y_2+y_offset, 0);						
				foreground_m_2.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			}
			
			// The far band uses alpha 0.7, the stronger parallax factor -270, and its own offset
			// moving at two thirds of cloud_speed.
			cloud_color.Set_To_GL(gl, .7f);
			clouds_t.bind();
			ren_h.GL_BLENDING_MODUS(gl, BlendMode.NORMALES_BLENDING);
			gl.glPushMatrix();
			gl.glTranslatef(400+cloud_x_offset2+x_offset*-270.0f, 750+4, 0);
			clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			gl.glPushMatrix();
				gl.glTranslatef(-400+cloud_x_offset2+x_offset*-270, 750+4, 0);
			clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();		
			
			// mirrored clouds below the horizon
			cloud_color.Set_To_GL(gl, .4f);
			ren_h.GL_BLENDING_MODUS(gl, BlendMode.NORMALES_BLENDING_2);
			gl.glPushMatrix();
				gl.glTranslatef(400+cloud_x_offset+(x_offset*-320.0f), 100+y_offset, 0);
				// Flipping y turns the band into a reflection. It follows cloud_x_offset like the
				// near band but sits at 100+y_offset, so it tracks the horizon.
				gl.glScalef(1,-1,1);			
				clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			gl.glPushMatrix();
				gl.glTranslatef(-400+cloud_x_offset+(x_offset*-320.0f), 100+y_offset, 0);
				gl.glScalef(1,-1,1);
				clouds_m.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			ren_h.GL_BLENDING_MODUS(gl, BlendMode.NORMALES_BLENDING_2);
			
			
			gl.glColor4f(1,1,1, 1);
			gl.glPushMatrix();			
			foreground_t_3.bind();
				gl.glTranslatef(top_translation[0]+x_offset*-320.0f, bottom_y_3+y_offset, 0);						
				foreground_m_3.render(PrimitiveType.TriangleFan);		
			gl.glPopMatrix();

			if (draw_flagge)
			{
				gl.glPushMatrix();
				// The flags use layer 3's parallax factor, -320, so they move together with that
				// layer's artwork.
				flag_1.Draw(gl, x_offset*-320.0f, y_offset);
				flag_2.Draw(gl, x_offset*-320.0f, y_offset);
				flag_3.Draw(gl, x_offset*-320.0f, y_offset);
				gl.glPopMatrix();
			}

			// Texturing is switched off so the black colour fills the band untextured, then
			// switched back on for the particles that follow.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(0,0,0, 1);
			gl.glPushMatrix();
			gl.glTranslatef(400, -100+y_offset, 0);
			blackMesh.render(PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(1,1,1, 1);

			partikel_t.bind();
			if (show_touch)
			{
				emitter.Draw(gl);
				// Touch particles advance only while shown, so turning show_touch off freezes them
				// in place.
				emitter.Update(deltaTime);
			}
			
			flag_1.Update(deltaTime);
			flag_2.Update(deltaTime);
			flag_3.Update(deltaTime);

			vogel_emitter.Update(deltaTime);
			vogel_time += -deltaTime;
			// When the timer runs out a bird is spawned, and the next wait is random in [0, 3);
			// for example, nextFloat 0.4 gives 1.2.
			if (vogel_time <= 0.0f)
			{
				vogel_emitter.add_Partikel(new Vogel(vogel_m, rand, viewport_height));
				vogel_time = rand.nextFloat() *3;
			}
			
			rauch_emitter.Update(deltaTime);
			rauch_time += -deltaTime;
			// The smoke timer counts down in every scene, but puffs are added only when draw_rauch
			// is set, at most one per 0.2. The start x, 395 + x_offset*-320, uses layer 3's
			// parallax so the smoke stays at its source.
			if (draw_rauch && rauch_time <= 0.0f)
			{
				rauch_emitter.add_Partikel(new Rauch_Partikel(rauch_m, 395+x_offset*-320, 280+y_offset, cloud_speed, rand));
				rauch_time = 0.2f;
			}
			
			// Wrapping subtracts 800 rather than resetting, which keeps the overshoot: 795 plus 10
			// becomes 805, then 5.
			cloud_x_offset += cloud_speed *deltaTime;
			if (cloud_x_offset > 800)
				cloud_x_offset += -800.0f;
			
			cloud_x_offset2 += cloud_speed/1.5f *deltaTime;
			if (cloud_x_offset2 > 800)
				cloud_x_offset2 += -800.0f;
						
			if (scroll_automatik)
			{
				// The sweep runs only in portrait. In other orientations the view is held at x_offset 0.
				if (display_orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if (automatik_left)
					{				
						// x_offset moves 0.02 per unit of deltaTime, so a sweep from 0 to 1 takes
						// 50 units. Any overshoot is clamped and the direction flips.
						x_offset = (float) (x_offset + 0.02 *deltaTime);
						if (x_offset > 1.0f)
						{
							x_offset = 1.0f;
							automatik_left = false;
						}
					}
					else
					{			
						x_offset = (float) (x_offset - 0.02 *deltaTime);
						if (x_offset < 0.0f)
						{
							x_offset = 0.0f;
							automatik_left = true;
						}
					}	
				}
				else
				{
					x_offset = 0.0f;
					automatik_left = true;
				}
			}
		}
	}

	@Override
	public void Dispose()
	{
		// Called when a new GL context replaces the old one, whose textures are gone with it. Only
		// the references are dropped, so the null checks in Load_Ressourcen and SetSzene load every
		// texture again.
		Log.i("MMA", "Dispose()");
		clouds_m = null;
		background_m = null;
		partikel = null;
		vogel_t = null;
		foreground_m_1 = null;
	}

	@Override
	public void Viewport_Change(int orientation)
	{

		// Landscape also resets x_offset to 0, while portrait keeps the current scroll position.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			x_offset = 0.0f;
			top_translation[0] = 400;
			top_translation[1] = 442;
			bottom_translation[0] = 400;
			bottom_translation[1] = 200;
		}
		else
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			top_translation[0] = 400;
			top_translation[1] = 702;
			bottom_translation[0] = 400;
			bottom_translation[1] = 200;
		}
	}

	@Override
	public void onTouch(float x_pos, float y_pos)
	{
		try
		{
			// Any exception from building or adding the particle is printed and swallowed, so a
			// touch never throws to the caller.
			if (this.emitter != null)
				emitter.add_Partikel(new Dark_Partikel(partikel, x_pos, y_pos, rand));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
	{
		// While auto-scroll is on, launcher page offsets are ignored and the sweep in Draw
		// controls x_offset.
		if (!scroll_automatik)
			x_offset = xOffset;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences mPrefs, String arg1)
	{
		// Every change re-reads all simple settings, whatever key changed. Asset indices are
		// handled only for the changed key and only when the value differs, because loading them
		// needs GL work deferred to Draw.
		Log.i("MMA", "onSharedPreferenceChanged " + arg1);
		// The stored value is subtracted from 55, so the default 55 passes 0 and a stored 25
		// passes 30.
		this.SetFrames_Per_Second(55 - mPrefs.getInt(Settings.K_FPS, 55));
		background_c.Set_Color(mPrefs.getInt(Settings.K_BACKGROUNDCOLOR, Color.WHITE));
		
		show_touch = mPrefs.getBoolean(Settings.K_PARTIKEL_BY_TOUCH, true);

		cloud_color.Set_Color(mPrefs.getInt(Settings.CLOUD_COLOR, Color.WHITE));
		moon_color.Set_Color(mPrefs.getInt(Settings.MOON_COLOR, Color.WHITE));
		// A stored HEIGHT_HORIZON of 50 gives y_offset 100.
		y_offset = (mPrefs.getInt(Settings.HEIGHT_HORIZON, 0) *2);
		scroll_automatik = mPrefs.getBoolean(Settings.K_AUTO_SCROLL, true);
		if (!scroll_automatik)
			x_offset = 0;

		// Integer division happens before the result becomes a float, so a stored 52 gives 10, the
		// same as 50.
		cloud_speed = mPrefs.getInt(Settings.CLOUD_SPEED, 50) /5;
		
		if (Settings.K_FOREGROUND.equals(arg1))
		{
			if (this.foreground_index != mPrefs.getInt(Settings.K_FOREGROUND, 0))
			{
				foreground_index = mPrefs.getInt(Settings.K_FOREGROUND, 0);
				load_new_foreground = true;
				load_new = true;
			}
		}
		else
			if (Settings.K_BACKGROUND.equals(arg1))
		{
			if (this.background_index != mPrefs.getInt(Settings.K_BACKGROUND, 0))
			{
				background_index = mPrefs.getInt(Settings.K_BACKGROUND, 0);
				load_new_background = true;
				load_new = true;
			}
		}
		else if (Settings.K_MOON.equals(arg1))
		{
			if (this.moon_index != mPrefs.getInt(Settings.K_MOON, 0))
			{
				moon_index = mPrefs.getInt(Settings.K_MOON, 0);
				load_new_moon = true;
				load_new = true;
			}
		}
		else if (Settings.K_PARTIKEL.equals(arg1))
		{
			if (this.partikel_index != mPrefs.getInt(Settings.K_PARTIKEL, 0))
			{
				partikel_index = mPrefs.getInt(Settings.K_PARTIKEL, 0);
				load_new_partikel = true;
				load_new = true;
			}
		}
	}

	/**
	 * Tints the moon toward the strictly dominant channel: red 255, green 0, blue 0 gives r 1 and
	 * a moon of 1.0, 0.8, 0.8. When no channel is strictly largest, as with gray or equal red and
	 * green, the moon is set to white.
	 */
	public void SetBackgroundColor(int color)
	{
		r = Color.red(color) / 255.0f;
		g = Color.green(color) / 255.0f;
		b = Color.blue(color) / 255.0f;
		
		if (r > g && r > b)
			moon_color.Set_Color(0.8f+r*0.2f, 0.8f, 0.8f, 1);
		
		else
			if (g > r && g > b)
		{
			moon_color.Set_Color(0.8f, 0.8f+g*0.2f, 0.8f, 1);			
		}
		else
			if (b > g && b > r)
		{
			moon_color.Set_Color(0.8f, 0.8f, 0.8f+b*0.2f, 1);
		}
		else
			moon_color.Set_Color(1, 1, 1, 1);

	}

	/**
	 * Reads every setting, including the asset indices, without raising load flags. The indices
	 * therefore take effect only when Load_Ressourcen or Load_NEW next loads assets.
	 */
	@Override
	public void Load_Prefs(SharedPreferences mPrefs)
	{
		cloud_speed = mPrefs.getInt(Settings.CLOUD_SPEED, 50) /5;
		y_offset = (mPrefs.getInt(Settings.HEIGHT_HORIZON, 0) *2);
		scroll_automatik = mPrefs.getBoolean(Settings.K_AUTO_SCROLL, true);
		
		show_touch = mPrefs.getBoolean(Settings.K_PARTIKEL_BY_TOUCH, true);
		
		
		if (!scroll_automatik)
			x_offset = 0;
		this.SetFrames_Per_Second(55 - mPrefs.getInt(Settings.K_FPS, 55));
		background_c.Set_Color(mPrefs.getInt(Settings.K_BACKGROUNDCOLOR, Color.WHITE));
		
		cloud_color.Set_Color(mPrefs.getInt(Settings.CLOUD_COLOR, Color.WHITE));
		moon_color.Set_Color(mPrefs.getInt(Settings.MOON_COLOR, Color.WHITE));		

		moon_index = mPrefs.getInt(Settings.K_MOON, 0);

		foreground_index = mPrefs.getInt(Settings.K_FOREGROUND, 0);
		background_index = mPrefs.getInt(Settings.K_BACKGROUND, 0);
		partikel_index = mPrefs.getInt(Settings.K_PARTIKEL, 0);
	}
}

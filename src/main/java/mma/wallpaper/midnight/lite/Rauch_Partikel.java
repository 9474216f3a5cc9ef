/*
 * A smoke particle that lives a random 0 to 4 seconds. As its time runs down it grows from size 0,
 * fades from alpha 1 to 0, rises 20 units per second and drifts with a wind-shifted speed. Draw
 * applies its gray color with the current alpha before rendering.
 */
package mma.wallpaper.midnight.lite;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_meshs.Mesh;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.Partikel;

public class Rauch_Partikel extends Partikel
{
	
	Mesh m = null;
	float x = 0.0f, y = 0.0f, zeit = 4.0f, max_zeit = 4.0f, alpha = 1.0f, winkel = 0.0f, size = 0.0f;
	float max_size=3.0f;
	float speed = +400.0f;
	float x_speed = 0.0f;
	float frame = 0.0f;
	My_Color color = null;
	
	public Rauch_Partikel (Mesh m, float x, float y, float wind, Random rand) {
		this.m = m;
		this.x = x;
		this.y = y;
		// The gray level is between 0 and 0.5, so the particle is always a darker gray.
		float c = rand.nextFloat() * 0.5f;
		this.color = new My_Color(new float[] { c, c, c, 1.0f });
		zeit = rand.nextFloat() * 4.0f; 
		max_zeit = zeit;
		winkel = rand.nextInt(360);
		size=0.0f;
		// x_speed lies in the range from wind - 10 to wind + 9.
		x_speed = rand.nextInt(20) + wind - 10.0f;
	}
	
	public void Update(float deltaTime)
	{
		// grows and fades out over its lifetime
		zeit -= deltaTime;
		// For example, with max_zeit 3, after one second size is 1 and alpha is 2/3.
		size = max_zeit - zeit;
		alpha = zeit/max_zeit;
		if (frame > 15.0f) {frame = 0; }
		y += (20.0f*deltaTime);
		x += (x_speed*deltaTime);
		if(zeit <= 0) dispose();
	}

	public void Draw(GL10 gl) {
		color.Set_To_GL(gl, alpha);
		gl.glPushMatrix();
			gl.glTranslatef(x,y,0);
			gl.glScalef(size,size,1);
			gl.glRotatef(winkel, 0.0f, 0.0f, 1.0f);
			if (m != null)
			{
				m.render(Mesh.PrimitiveType.TriangleFan);
			}
		gl.glPopMatrix();
	}

}

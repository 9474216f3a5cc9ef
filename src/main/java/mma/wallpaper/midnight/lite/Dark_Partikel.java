/*
 * A spinning particle that first rises and then falls. Update starts it at +400 scaled by size and
 * lowers its speed by 600 per second down to -1000. It also cycles a 16-frame counter and disposes
 * of the particle below y = -50. Draw renders the current frame's quad as a triangle fan.
 */
package mma.wallpaper.midnight.lite;

import de.milavel.modul_gl_meshs.Mesh;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.Partikel;

public class Dark_Partikel extends Partikel
{

	Mesh m = null;
	float x = 0.0f, y = 0.0f;
	float winkel = 0.0f;
	float size = 1.0f;
	float speed = +400.0f;
	float x_speed = 0.0f;
	float frame = 0.0f;

	public Dark_Partikel(Mesh m, float x, float y, Random rand)
	{
		this.m = m;
		this.x = x;
		this.y = y;

		winkel = rand.nextInt(360);
		size = (0.3f + (rand.nextFloat()*0.7f));
		x_speed = rand.nextInt(20) - 10;
	}
	
	public void Update(float deltaTime)
	{
		if (speed > -1000.0f) speed -= (deltaTime*600.0f);
		frame = frame+(10.0f*deltaTime);
		if (frame > 15.0f) { frame = 0; }
		y += (size*speed*deltaTime);
		winkel += (size*50.0f*deltaTime);
		// Sideways drift is applied per Update call and does not depend on deltaTime.
		x += (x_speed*size);
		if(y < -50.0f) dispose();
	}
	
	public void Draw(GL10 gl)
	{
		gl.glPushMatrix();

			gl.glTranslatef(x,y,0);
			gl.glScalef(size,size,0.0f);
			gl.glRotatef(winkel, 0.0f, 0.0f, 1.0f);

			// frame 3.7 selects vertices 12 to 15.
			if (m != null)	m.render(Mesh.PrimitiveType.TriangleFan, ((int)frame)*4, 4);

		gl.glPopMatrix();
	}
}

/*
 * An animated sprite at a fixed position. Update advances the frame at 25 per second and wraps
 * after 20. Draw renders that frame's four vertices at the position plus the given offset.
 */
package mma.wallpaper.midnight.lite;

import android.util.Log;

import de.milavel.modul_gl_meshs.Mesh;

import javax.microedition.khronos.opengles.GL10;

public class Flagge {

	Mesh m = null;
	float[] position = new float[] { 200, 400, 0 };
	float frame = 0.0f;
	float size = 1.0f;
	
	public Flagge(Mesh m, float[] position, float size) {
		this.position = position;
		this.m = m;
		this.size = size;
	}

	public void Update(float deltaTime)
	{
		frame = frame+(25.0f*deltaTime);
		if (frame > 20.0f) {frame = 0; }
	}
	
	public void Draw (GL10 gl, float xoffset, float yoffset)
	{
		gl.glPushMatrix();
		gl.glTranslatef(position[0]+xoffset, position[1]+yoffset, 0);
		gl.glScalef(size, size, 1.0f);
		
		// frame can reach 20, which uses vertices 80 to 83, so the mesh needs 21 quads.
		m.render(Mesh.PrimitiveType.TriangleFan, ((int)frame)*4, 4);
		Log.i("MMA", ""+(int)frame);
		gl.glPopMatrix();
	}
}

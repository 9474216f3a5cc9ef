/*
 * Scene object made from a single ready-made mesh and texture that never moves by itself, since
 * Update and Create_Meshs do nothing. It owns both resources: it disposes the previous one when a
 * setter replaces it, and both on Dispose. Drawing tints, translates by the position plus the
 * scroll offset times the current orientation's factor, and renders a triangle fan; the texture is
 * bound only through Bind_Textur.
 */
package mma.wallpaper.objekte;

import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_texturen.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Simple_Objekt extends Objekt {

	Mesh mesh = null;
	Texture texture = null;

	public Simple_Objekt(Mesh mesh, Texture texture) {
		// A null GL is fine here because this class's Create_Meshs ignores it; the mesh and
		// texture arrive through the setters instead.
		super(null);
		SetTexture(texture);
		SetMesh(mesh);
	}

	@Override
	public void Update(float deltaTime) {

	}

	@Override
	public void Draw_Portrait_Mode(GL10 gl, float x_offset, float y_offset,
			int orientation) {
		gl.glPushMatrix();

		color.Set_To_GL(gl);

		// Only x uses the scroll factor; the y offset is added unscaled.
		gl.glTranslatef(position[0] + (x_offset_faktor_portrait * x_offset),
				position[1] + y_offset, 0);
		mesh.render(Mesh.PrimitiveType.TriangleFan);

		gl.glPopMatrix();

	}

	@Override
	public void Draw_Landscape_Mode(GL10 gl, float x_offset, float y_offset,
			int orientation) {
		gl.glPushMatrix();

		color.Set_To_GL(gl);

		gl.glTranslatef(position_landscape_mode[0]
				+ (x_offset_faktor_landscape * x_offset),
				position_landscape_mode[1] + y_offset, 0);
		mesh.render(Mesh.PrimitiveType.TriangleFan);

		gl.glPopMatrix();

	}

	@Override
	protected void Create_Meshs(GL10 gl) {

	}

	public void SetTexture(Texture t) {
		if (texture != null) {
			// Replacing a texture disposes the old one, so the caller must not keep using it.
			texture.dispose();
			texture = null;
		}
		texture = t;
	}

	public void SetMesh(Mesh m) {
		if (mesh != null) {
			mesh.dispose();
			mesh = null;
		}
		mesh = m;
	}

	public void Bind_Textur() {
		texture.bind();
	}

	@Override
	public void Dispose() {
		mesh.dispose();
		texture.dispose();
		// After this both fields are null, so any later draw, bind or Dispose call throws
		// NullPointerException.
		mesh = null;
		texture = null;
	}

}

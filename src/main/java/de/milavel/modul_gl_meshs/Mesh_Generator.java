package de.milavel.modul_gl_meshs;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds quads centred on the origin. Texture coordinates run from the top left of the image
 * (u right, v down), so the quad's top edge shows v.
 */
public class Mesh_Generator {

	/**
	 * One quad of width x height showing the texture region from (u, v) of size uWidth x vHeight.
	 */
	public Mesh Get_Rectangle_Mesh(GL10 gl, float width, float height, float u, float v, float uWidth, float vHeight) {
		return Get_Frame_Mesh(gl, 1, 1, width, height, u, v, uWidth, vHeight);
	}

	/**
	 * Sprite sheet over the whole texture: cols x rows cells, frame i is vertices 4i..4i+3.
	 */
	public Mesh Get_Frame_Mesh(GL10 gl, int cols, int rows, float width, float height) {
		return Get_Frame_Mesh(gl, cols, rows, width, height, 0, 0, 1.0f / cols, 1.0f / rows);
	}

	/**
	 * Sprite sheet whose first cell starts at (u, v); frames run row by row.
	 */
	public Mesh Get_Frame_Mesh(GL10 gl, int cols, int rows, float width, float height, float u, float v, float cellWidth, float cellHeight) {
		float[] vertices = new float[cols * rows * 8];
		float[] texCoords = new float[cols * rows * 8];
		float x = width / 2f, y = height / 2f;
		for (int i = 0; i < cols * rows; i++) {
			float left = u + (i % cols) * cellWidth, top = v + (i / cols) * cellHeight;
			System.arraycopy(new float[] { -x, -y, x, -y, x, y, -x, y }, 0, vertices, i * 8, 8);
			System.arraycopy(new float[] { left, top + cellHeight, left + cellWidth, top + cellHeight,
					left + cellWidth, top, left, top }, 0, texCoords, i * 8, 8);
		}
		return new Mesh(gl, vertices, texCoords);
	}
}

package de.milavel.modul_gl_meshs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D vertices (x, y) with texture coordinates (u, v) in direct buffers, drawn on the GL10 the mesh
 * was built with.
 */
public class Mesh {

	public enum PrimitiveType {
		TriangleFan(GL10.GL_TRIANGLE_FAN);

		final int gl_mode;

		PrimitiveType(int gl_mode) {
			this.gl_mode = gl_mode;
		}
	}

	GL10 gl = null;
	FloatBuffer vertices = null;
	FloatBuffer texCoords = null;
	int vertex_count = 0;

	public Mesh(GL10 gl, float[] vertices, float[] texCoords) {
		this.gl = gl;
		this.vertices = Get_Buffer(vertices);
		this.texCoords = Get_Buffer(texCoords);
		vertex_count = vertices.length / 2;
	}

	private static FloatBuffer Get_Buffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public void render(PrimitiveType type) {
		render(type, 0, vertex_count);
	}

	/**
	 * Draws count vertices from first on, e.g. frame i of a frame mesh as (i*4, 4).
	 */
	public void render(PrimitiveType type, int first, int count) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(type.gl_mode, first, count);
	}

	public void dispose() {
		vertices = null;
		texCoords = null;
		vertex_count = 0;
	}
}

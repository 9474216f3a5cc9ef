/*
 * Implements GL10 as a dynamic proxy whose handler logs every call with its arguments and hands
 * out texture names 1, 2, 3 and so on. It keeps the last vertex and texture-coordinate buffers so
 * each glDrawArrays can copy its range. Tests read the log with Calls(prefix) and empty it with
 * Clear.
 */
package mma.wallpaper;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test GL10 that records each call and, for every glDrawArrays, the vertices and texture
 * coordinates of the drawn range.
 */
public class GL_Recorder {

	public final List<String> calls = new ArrayList<>();
	public final List<float[]> drawn_vertices = new ArrayList<>(), drawn_texcoords = new ArrayList<>();
	private FloatBuffer vertices, texcoords;
	private int names = 0;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, m, a) -> {
				String name = m.getName();
				// Inside the lambda, this is the recorder, so calls from the render thread share
				// one lock with Calls and Clear on the test thread.
				synchronized (this) {
					calls.add(name + (a == null ? "[]" : Arrays.deepToString(a)));
					if (name.equals("glGenTextures"))
						((int[]) a[1])[(Integer) a[2]] = ++names;
					else if (name.equals("glVertexPointer"))
						vertices = (FloatBuffer) a[3];
					else if (name.equals("glTexCoordPointer"))
						texcoords = (FloatBuffer) a[3];
					else if (name.equals("glDrawArrays")) {
						drawn_vertices.add(Range(vertices, (Integer) a[1], (Integer) a[2]));
						drawn_texcoords.add(Range(texcoords, (Integer) a[1], (Integer) a[2]));
					}
				}
				// Calls returning int answer 0; a call returning boolean answers whether its first
				// argument is the proxy, which makes equals work by identity.
				return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? proxy == a[0] : null;
			});

	/**
	 * Two floats per vertex, so first 2 and count 4 read floats 4 to 11; the absolute get leaves
	 * the buffer position untouched.
	 */
	private static float[] Range(FloatBuffer b, int first, int count) {
		float[] out = new float[count * 2];
		for (int i = 0; i < out.length; i++)
			out[i] = b.get(first * 2 + i);
		return out;
	}

	public synchronized List<String> Calls(String prefix) {
		List<String> out = new ArrayList<>();
		for (String c : calls)
			if (c.startsWith(prefix))
				out.add(c);
		return out;
	}

	public synchronized void Clear() {
		calls.clear();
		drawn_vertices.clear();
		drawn_texcoords.clear();
	}
}

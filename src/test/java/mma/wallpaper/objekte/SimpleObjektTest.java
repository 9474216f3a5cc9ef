/*
 * Checks that Simple_Objekt draws through GL and frees the resources it replaces. Each test drives
 * the object with a GL_Recorder's gl, then asserts on the logged calls that Calls selects by text.
 */
package mma.wallpaper.objekte;

import static org.junit.Assert.*;

import android.content.res.Configuration;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_meshs.Mesh_Generator;
import de.milavel.modul_gl_texturen.Texture;
import mma.wallpaper.GL_Recorder;

@RunWith(RobolectricTestRunner.class)
public class SimpleObjektTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty recorder.
	 */
	GL_Recorder rec = new GL_Recorder();

	@Test
	public void drawsAtTheOrientationsPositionWithItsScrollFactor() {
		Simple_Objekt o = new Simple_Objekt(new Mesh_Generator().Get_Rectangle_Mesh(rec.gl, 10, 10, 0, 0, 1, 1), new Texture(rec.gl, 1));
		o.Set_Position(100, 200, 300, 50);
		o.Set_XOffset_Faktor(300, 100);
		o.SetColor(1, 0.5f, 0, 1);
		o.Rendern(rec.gl, 0.5f, 10, Configuration.ORIENTATION_PORTRAIT);
		o.Rendern(rec.gl, 0.5f, 10, Configuration.ORIENTATION_LANDSCAPE);
		// Expected values are position minus 0.5 times the orientation's factor, plus 10
		// vertically: portrait 100-150=-50, 200+10=210; landscape 300-50=250, 50+10=60.
		assertEquals(List.of("glTranslatef[-50.0, 210.0, 0.0]", "glTranslatef[250.0, 60.0, 0.0]"), rec.Calls("glTranslatef"));
		assertEquals(List.of("glColor4f[1.0, 0.5, 0.0, 1.0]", "glColor4f[1.0, 0.5, 0.0, 1.0]"), rec.Calls("glColor4f"));
		// Mode 6 is GL_TRIANGLE_FAN over four vertices, once per render.
		assertEquals(2, rec.Calls("glDrawArrays[6, 0, 4]").size());
	}

	@Test
	public void replacingOrDisposingReleasesMeshAndTexture() {
		// One-element array so the anonymous subclass can count on an effectively final local.
		int[] disposed = { 0 };
		Mesh first = new Mesh(rec.gl, new float[8], new float[8]) {
			@Override
			public void dispose() {
				disposed[0]++;
			}
		};
		Simple_Objekt o = new Simple_Objekt(first, new Texture(rec.gl, 7));
		o.SetTexture(new Texture(rec.gl, 8));
		o.SetMesh(new Mesh(rec.gl, new float[8], new float[8]));
		assertEquals(1, disposed[0]);
		assertEquals(List.of("glDeleteTextures[1, [7], 0]"), rec.Calls("glDeleteTextures"));
		o.Dispose();
		// Dispose deletes only the current texture, so 7 is not deleted twice.
		assertEquals(List.of("glDeleteTextures[1, [7], 0]", "glDeleteTextures[1, [8], 0]"), rec.Calls("glDeleteTextures"));
	}
}

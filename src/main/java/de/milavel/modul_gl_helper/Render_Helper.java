package de.milavel.modul_gl_helper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Switches GL capabilities on or off and sets the blend function.
 */
public class Render_Helper {

	/**
	 * NORMALES_BLENDING for straight alpha, NORMALES_BLENDING_2 for premultiplied alpha (Android's
	 * bitmaps as uploaded).
	 */
	public enum BlendMode {
		NORMALES_BLENDING, NORMALES_BLENDING_2
	}

	public void GL_BLEND(GL10 gl, boolean on) {
		Set_Capability(gl, GL10.GL_BLEND, on);
	}

	public void GL_TEXTURE_2D(GL10 gl, boolean on) {
		Set_Capability(gl, GL10.GL_TEXTURE_2D, on);
	}

	public void GL_COLOR_MATERIAL(GL10 gl, boolean on) {
		Set_Capability(gl, GL10.GL_COLOR_MATERIAL, on);
	}

	public void GL_DEPTH_TEST(GL10 gl, boolean on) {
		Set_Capability(gl, GL10.GL_DEPTH_TEST, on);
	}

	public void GL_BLENDING_MODUS(GL10 gl, BlendMode mode) {
		if (mode == BlendMode.NORMALES_BLENDING)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		else
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void Set_Capability(GL10 gl, int cap, boolean on) {
		if (on)
			gl.glEnable(cap);
		else
			gl.glDisable(cap);
	}
}

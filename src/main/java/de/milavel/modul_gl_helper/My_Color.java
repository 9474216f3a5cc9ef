/*
 * Wraps an RGBA array without copying it and loads it as the GL colour; Set_Color writes into that
 * same array, so any holder of the array sees each change.
 */
package de.milavel.modul_gl_helper;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

/**
 * RGBA colour as float[4], each channel 0..1.
 */
public class My_Color {

	float[] color = null;

	public My_Color(float[] rgba) {
		color = rgba;
	}

	public float[] Get_Color_Float_Array() {
		return color;
	}

	public void Set_Color(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/**
	 * Android colour int, each channel divided by 255.
	 */
	public void Set_Color(int c) {
		Set_Color(Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f, Color.alpha(c) / 255f);
	}

	public void Set_To_GL(GL10 gl) {
		Set_To_GL(gl, color[3]);
	}

	/**
	 * The alpha given here overrides the stored alpha for this call only; the array keeps its own.
	 */
	public void Set_To_GL(GL10 gl, float alpha) {
		gl.glColor4f(color[0], color[1], color[2], alpha);
	}
}

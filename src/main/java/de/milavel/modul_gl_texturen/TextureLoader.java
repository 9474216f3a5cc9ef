package de.milavel.modul_gl_texturen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads an image from the app's assets into a GL texture; the result carries it in textur.
 */
public class TextureLoader {

	public enum Textur_Resolution {
		HIGH
	}

	public Texture textur = null;

	/**
	 * A missing or unreadable file throws, so the caller sees it.
	 */
	public static TextureLoader Load_Texture(GL10 gl, Context context, Textur_Resolution res, String fileName) {
		Bitmap bitmap;
		try (InputStream in = context.getAssets().open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Textur " + fileName, e);
		}
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		TextureLoader loader = new TextureLoader();
		loader.textur = new Texture(gl, ids[0]);
		loader.textur.bind();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return loader;
	}
}

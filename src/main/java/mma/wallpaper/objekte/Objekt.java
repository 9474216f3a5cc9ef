/*
 * Abstract base for scene objects that keeps a tint color plus separate portrait and landscape
 * positions and scroll factors, and leaves mesh creation, updating, drawing and disposal to
 * subclasses. Rendern picks the portrait or landscape draw method from the orientation on each
 * call. The constructor calls Create_Meshs before any subclass field initializers have run, so an
 * override must not depend on its own initialized fields.
 */
package mma.wallpaper.objekte;

import android.content.res.Configuration;

import de.milavel.modul_gl_helper.My_Color;

import javax.microedition.khronos.opengles.GL10;

public abstract class Objekt {

	protected abstract void Update(float deltaTime);

	protected abstract void Draw_Portrait_Mode(GL10 gl, float x_offset,
			float y_offset, int orientation);

	protected abstract void Draw_Landscape_Mode(GL10 gl, float x_offset,
			float y_offset, int orientation);

	protected abstract void Create_Meshs(GL10 gl);

	public abstract void Dispose();

	/**
	 * Opaque white by default; SetColor changes this object in place.
	 */
	protected My_Color color = new My_Color(new float[] { 1, 1, 1, 1 });
	/*
	 * 
	 * Soll auf das Orientation glesenen werden?
	 * 
	 * statt es Position-Variable gibt es zwei Positionsvariablen
	 * 
	 * position --> Portrait Mode position_landscape_mode --> Landscape_Mode
	 * 
	 * So kann man bei getauschter Orientantion-Mode das Objekt Positionieren
	 */

	protected float position[] = { 0, 0 };
	protected float position_landscape_mode[] = { 0, 0 };

	protected float x_offset_faktor_portrait = 300;
	protected float x_offset_faktor_landscape = 0;

	/*
	 * 
	 * Position im Portrait- und Landscape-Mode
	 */
	public void Set_Position(float x, float y, float x_lm, float y_lm) {
		position[0] = x;
		position[1] = y;

		position_landscape_mode[0] = x_lm;
		position_landscape_mode[1] = y_lm;

	}

	/*
	 * 
	 * Faktor beim Scrollen
	 */
	public void Set_XOffset_Faktor(float x_portrait, float x_landscape) {
		// Both factors are stored negated; Simple_Objekt multiplies the factor by the scroll
		// offset, so factor 300 with offset 0.5 shifts x by -150.
		x_offset_faktor_portrait = -1 * x_portrait;
		x_offset_faktor_landscape = -1 * x_landscape;
	}

	public void SetColor(float r, float g, float b, float a) {
		color.Set_Color(r, g, b, a);
	}

	public Objekt(GL10 gl) {
		Create_Meshs(gl);
	}

	public void Rendern(GL10 gl, float x_scroll_offset, float y_scroll_offset,
			int orientation) {
		// Any orientation other than landscape, including square or undefined, takes the portrait
		// path.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			Draw_Landscape_Mode(gl, x_scroll_offset, y_scroll_offset,
					orientation);
		else
			Draw_Portrait_Mode(gl, x_scroll_offset, y_scroll_offset,
					orientation);
	}

}

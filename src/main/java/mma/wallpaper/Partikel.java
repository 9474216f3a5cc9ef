package mma.wallpaper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of all particles; dispose() only marks the particle, Touch_Partikel_Emitter drops it in its
 * next Update.
 */
public abstract class Partikel {

	public boolean die = false;

	public abstract void Update(float deltaTime);

	public abstract void Draw(GL10 gl);

	public void dispose() {
		die = true;
	}
}

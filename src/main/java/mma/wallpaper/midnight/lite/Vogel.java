/*
 * Bird particle that crosses the scene left to right while climbing and sinking; the constructor
 * randomises it, Update moves and animates it per time step, and Draw renders its current frame.
 */
package mma.wallpaper.midnight.lite;

import de.milavel.modul_gl_meshs.Mesh;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.Partikel;

public class Vogel extends Partikel {

	Mesh m = null;
	float frame = 0;
	float position[] = { -50, 240 };

	float y_offset = 0;
	float speed = 15;
	boolean up = true;
	float size = 1;


	public Vogel(Mesh m, Random rand, float display_height) {
		this.m = m;
		frame = rand.nextInt(20);
		position[0] = -50;
		// It starts off-screen at x -50, with y between display_height-100 and up to a third of
		// the height below that; nextInt throws when display_height is under 3.
		position[1] = display_height - 100
				- rand.nextInt((int) (display_height / 3));
		// Speed lands in [15, 30) and size in [0.3, 1.0).
		speed = 15 + rand.nextFloat() * speed;
		size = 0.3f + ( rand.nextFloat() * (1-0.3f));
	}

	@Override
	public void Update(float deltaTime) {
		position[0] += 5 * speed * deltaTime;

		if (position[0] > 850)
			dispose();

		if (up) {
			if (frame < 24)
				frame += speed * deltaTime;
			else
				frame = 0;

			// Descent begins only once the climb passes 60*size and the wing frame sits at 16;
			// while descending, frame stays frozen and y falls at half speed.
			if (y_offset > 60 * size)
				if ((int) frame == 16)
					up = false;

		}

		if (up)
			y_offset += speed * deltaTime;
		else {
			y_offset -= (speed / 2) * deltaTime;
			if (y_offset <= 0)
				up = true;
		}

	}

	@Override
	public void Draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position[0], position[1] + y_offset, 0);
		gl.glScalef(size, size, 0);
		// Each frame takes four consecutive vertices, so frame 5 starts at vertex 20.
		m.render(Mesh.PrimitiveType.TriangleFan, (int)frame * 4, 4);
		gl.glPopMatrix();

	}

}

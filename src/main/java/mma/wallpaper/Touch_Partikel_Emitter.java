/*
 * Holds up to max_particles live particles. Update counts down a cooldown timer and advances every
 * particle, removing dead or null ones, and Draw renders each remaining particle. An exception in
 * either loop clears the whole list.
 */
package mma.wallpaper;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Touch_Partikel_Emitter {

	public ArrayList<Partikel> partikel = new ArrayList<Partikel>();
	boolean can_add = true;
	float max_born_time = 0.2f; // in sekunden
	float current_born_time = max_born_time;
	int max_particles = 100;

	public Touch_Partikel_Emitter(int max_p) {
		max_particles = max_p;
	}

	public void add_Partikel(Partikel p) {

		// At the cap, the particle is dropped without notice.
		if (partikel.size() < max_particles) {

			partikel.add(p);

			// Every accepted particle restarts the cooldown at max_born_time.
			current_born_time = max_born_time;
			can_add = false;

		}

	}

	public void Update(float deltaTime) {

		if (current_born_time > 0) {

			current_born_time = current_born_time - deltaTime;

			if (current_born_time <= 0) {

				can_add = true;

			}

		}

		try {
			// particle update
			for (int i = 0; i < partikel.size(); i++) {

				if (partikel.get(i) != null) {
					partikel.get(i).Update(deltaTime);
					if (partikel.get(i).die) {
						partikel.remove(i);
						// Stepping back after a removal keeps the element that shifted into slot i
						// from being skipped.
						i--;
					}
				} else {
					partikel.remove(i);
					i--;
				}

			}
		} catch (Exception e) {
			// On any failure during the update, every particle is discarded rather than left half
			// updated.
			partikel.clear();
		}

	}

	public void Draw(GL10 gl) {
		try {
			// particle draw
			for (int i = 0; i < partikel.size(); i++) {

				if (partikel.get(i) != null) {

					partikel.get(i).Draw(gl);

				} else {
					partikel.remove(i);
					i--;
				}

			}
		} catch (Exception e) {
			partikel.clear();
		}
	}

	public void Remove_Particles() {

		partikel.clear();

	}

}

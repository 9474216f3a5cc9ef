package de.milavel.astronomi;

/**
 * Globale Listener klasse!!
 * 
 */
public interface SunRiseSet_Listener {

	/**
	 * Progress in 0..1 across the bright or dark phase.
	 */
	public void es_ist_hell(float fortschritt);

	/**
	 * Progress in 0..1 across the roughly 31-minute twilight.
	 */
	public void es_wird_hell(float fortschritt);

	public void es_wird_dunkel(float fortschritt);

	public void es_ist_dunkel(float fortschritt);

}

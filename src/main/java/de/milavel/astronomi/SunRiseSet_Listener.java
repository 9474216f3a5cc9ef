package de.milavel.astronomi;

/**
 * Globale Listener klasse!!
 * 
 */
public interface SunRiseSet_Listener {

	/**
	 * Progress in 0..1 across the bright or dark phase, not a fixed clock range.
	 */
	public void es_ist_hell(float fortschritt_zwischen_18_und_6);

	/**
	 * Progress in 0..1 across the roughly 31-minute twilight.
	 */
	public void es_wird_hell(float fortschritt_in_einer_stunde);

	public void es_wird_dunkel(float fortschritt_in_einer_stunde);

	public void es_ist_dunkel(float fortschritt_zwischen_18_und_6);

}

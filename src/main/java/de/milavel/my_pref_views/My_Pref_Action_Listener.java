/*
 * Callback that My_Pref_Spinner invokes with a preference key and the new value as text.
 */
package de.milavel.my_pref_views;

public interface My_Pref_Action_Listener {
	public void on_Update_Pref(String key, String value);
}

/*
 * Value kinds that My_Pref_Helper.Put uses to choose how to parse a string.
 */
package de.milavel.my_pref_views;

public enum My_Pref_Types {
	FLOAT, BOOLEAN, INT, STRING
}

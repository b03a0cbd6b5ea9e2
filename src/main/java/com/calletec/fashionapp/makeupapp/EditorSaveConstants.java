/*
 * Holds two distinct int constants, 0 and 1, and no behaviour.
 */
package com.calletec.fashionapp.makeupapp;

public class EditorSaveConstants {
	
	public static final int RESTORE_SAVED_BITMAP = 0;
	public static final int RESTORE_PREVIEW_BITMAP = 1;

}

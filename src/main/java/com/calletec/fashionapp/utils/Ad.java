/*
 * Holds two process-wide static flags; call homeNotPressed or homeDefault before manageAd, which
 * stores the inverse of the home flag as the ad flag.
 */
package com.calletec.fashionapp.utils;

public class Ad {

	private static boolean isAdShow = true;
	private static boolean isHomePressed = true;

	public static void manageAd() {
		if (isHomePressed) {
			isAdShow = false;
		} else {
			isAdShow = true;
		}
	}

	public static void homeNotPressed() {
		isHomePressed = false;
	}
	public static void homeDefault() {
		isHomePressed = true;
	}
	
	public static boolean isAdShow() {
		return isAdShow;
	}

	public static void setDefault() {

		isAdShow = true;
		isHomePressed = true;
	}
}

/*
 * Stores one process-wide string; calling setText on any instance changes what the static getText
 * returns.
 */
package com.braredor.skoda.skodacare.domain;

public class TextStr {

	private static String text = "";

	public static String getText() {
		return text;
	}

	public void setText(String text) {
		TextStr.text = text;
	}

}

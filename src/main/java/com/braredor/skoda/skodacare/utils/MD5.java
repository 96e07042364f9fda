/*
 * Hex-encodes an MD5 digest; ContactService uses it to name cache files after their paths.
 */
package com.braredor.skoda.skodacare.utils;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * Lower-case hex MD5 (32 characters) of the UTF-8 bytes of s.
	 */
	public static String Md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 and %02x pads to two digits, e.g. 10
				// becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}

/*
 * String helper that falls back when the value has no characters.
 */
package com.mv.emdev.utils;

public class LengthUtils {

	/** returns the value, or the default when the value is null or empty */
	public static String safeString(String value, String defaultValue) {
		return value != null && value.length() > 0 ? value : defaultValue;
	}

}
